/*
 * Carries the text a page asks to copy. Only Gson parsing fills it, since it has no setter.
 */
package com.draremex.academy.main.bean;

/**
 * Params of Common/CopyToClipboard.
 */
public class CopyBean {
    private String text;

    public String getText() {
        return text;
    }
}
