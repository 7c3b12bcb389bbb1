// Stand-in for lzy ImagePicker's DataHolder: hands large lists between its screens in memory.
package com.lzy.imagepicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataHolder {
    public static final String DH_CURRENT_IMAGE_FOLDER_ITEMS = "dh_current_image_folder_items";
    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, List> data = new HashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public void save(String id, List object) {
        data.put(id, object);
    }

    public Object retrieve(String id) {
        return data.get(id);
    }
}
