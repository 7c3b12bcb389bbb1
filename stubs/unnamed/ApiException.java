// Stand-in for the HTTP library's exception for a reply with an error status (404 or 5xx); its
// message is shown to the user.
package unnamed;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
