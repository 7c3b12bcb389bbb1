// Stand-in for Cling's UPnP response status (Cling is not on Maven Central).
package org.fourthline.cling.model.message;

public class UpnpResponse {

    /**
     * Cling's UpnpResponse has no such constant; there 501 is Status.NOT_IMPLEMENTED.
     */
    public static final int ACTION_FAILED = 501;

    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return statusCode + " " + statusMessage;
    }
}
