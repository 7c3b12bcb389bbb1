package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * What a push does inside the app once opened: type "dialog" shows the image at url, whose click
 * follows jump.
 */
public class PushModelAction implements Serializable {
    private String type;
    private String url;
    private JumpBean jump;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public JumpBean getJump() {
        return jump;
    }

    public static class JumpBean implements Serializable {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
