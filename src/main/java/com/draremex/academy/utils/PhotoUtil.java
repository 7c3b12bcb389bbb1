/*
 * Rotates a bitmap with a Matrix into a new bitmap; a null bitmap gives null.
 */
package com.draremex.academy.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class PhotoUtil {

    /**
     * A copy of bitmap turned clockwise by angle degrees.
     */
    public static Bitmap rotaingImageView(Bitmap bitmap, int angle) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Filtering smooths the rotated pixels; at 90 or 270 degrees the width and height of the
        // result swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
