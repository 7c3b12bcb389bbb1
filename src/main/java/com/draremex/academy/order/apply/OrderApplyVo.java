/*
 * Serializable holder for one row of the order application form, with a title, a hint text, an
 * editable flag and a right-side image resource id. Being Serializable lets instances go into a
 * Bundle or Intent extra.
 */
package com.draremex.academy.order.apply;

import java.io.Serializable;

import com.draremex.academy.R;

public class OrderApplyVo implements Serializable {
    private String title;
    private String textHint;
    /**
     * Drawable resource id, not a bitmap.
     */
    private int rightImage;
    private boolean isEditable;

    public OrderApplyVo(String title, String textHint, boolean isEditable, int rightImage) {
        this.title = title;
        this.textHint = textHint;
        this.rightImage = rightImage;
        this.isEditable = isEditable;
    }

    public OrderApplyVo(String title, String textHint, boolean isEditable) {
        // Defaults the right-side image to the arrow drawable when the caller gives none.
        this(title, textHint, isEditable, R.drawable.arrow_right);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextHint() {
        return textHint;
    }

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }

    public int getRightImage() {
        return rightImage;
    }

    public void setRightImage(int rightImage) {
        this.rightImage = rightImage;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

}
