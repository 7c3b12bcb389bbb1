// Stand-in for the DLNA helper library's MIME type value (the library is unknown).
package dlna.media;

public final class MimeType {

    private final String value;

    private MimeType(String value) {
        this.value = value;
    }

    public static MimeType of(String value) {
        return new MimeType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
