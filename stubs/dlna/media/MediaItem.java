// Stand-in for the DLNA helper library's media item (the library is unknown): a URI, its length
// ("H:MM:SS") and its resources.
package dlna.media;

import java.util.ArrayList;
import java.util.List;

public class MediaItem {

    private String uri;
    private String duration;
    private final List<MediaResource> resources = new ArrayList<>();

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void addResource(MediaResource resource) {
        resources.add(resource);
    }

    public List<MediaResource> getResources() {
        return resources;
    }
}
