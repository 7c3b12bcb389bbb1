// Stand-in for the DLNA helper library's play item (the library is unknown): what is cast, with
// its title and ids for the DIDL-Lite metadata.
package dlna.media;

import java.util.ArrayList;
import java.util.List;

public class PlayItem {

    private String id;
    private String parentId;
    private String title;
    private List<MediaItem> items = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    /** The first media item, or null. */
    public MediaItem getMediaItem() {
        return items == null || items.isEmpty() ? null : items.get(0);
    }
}
