package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the qiniu image upload: the keys of the uploaded images and their url prefix.
 */
public class ImageQiniuResponse implements Serializable {
    private String imagePre; // url prefix the uploaded keys are appended to
    private ArrayList<String> imageList;

    public void addList(List<String> list) {
        if (list == null) {
            return;
        }
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        imageList.addAll(list);
    }

    public String getImagePre() {
        return imagePre;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }
}
