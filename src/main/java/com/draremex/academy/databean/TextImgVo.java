package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Piece of rich text: a text run or an image url.
 */
public class TextImgVo implements Serializable {
    private String type; // "text" or "img"
    private String content;

    public static final String IMG = "img";

    public boolean isImage() {
        return IMG.equals(type);
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
