// Stand-in for the DLNA helper library's media resource (the library is unknown): its MIME type.
package dlna.media;

public class MediaResource {

    private final MimeType mimeType;

    public MediaResource(MimeType mimeType) {
        this.mimeType = mimeType;
    }

    public MimeType getMimeType() {
        return mimeType;
    }
}
