/*
 * Carries one picked image as its path, its File and its in-memory Bitmap.
 */
package com.draremex.academy.databean;

import android.graphics.Bitmap;
import java.io.File;
import java.io.Serializable;

/**
 * An image the user picked, with its file and loaded bitmap.
 */
public class Picture implements Serializable {
    private String filePath;
    private File file;
    /**
     * Because the bitmap is transient, Java serialization skips it, so a deserialized Picture has
     * a null bitmap until setBitmap runs again.
     */
    private transient Bitmap bitmap;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
