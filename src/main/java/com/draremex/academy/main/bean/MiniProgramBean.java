package com.draremex.academy.main.bean;

/**
 * Params of a WeChat mini-program share: the program to open and the card shown in the chat
 * (thumbData is a base64 data URL).
 */
public class MiniProgramBean {
    private MiniProgObjBean miniProgObj;
    private ShareMsgInfoBean shareMsgInfo;

    public MiniProgObjBean getMiniProgObj() {
        return miniProgObj;
    }

    public ShareMsgInfoBean getShareMsgInfo() {
        return shareMsgInfo;
    }

    public static class MiniProgObjBean {
        private String webpageUrl;
        private String userName;
        private String path;

        public String getWebpageUrl() {
            return webpageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getPath() {
            return path;
        }
    }

    public static class ShareMsgInfoBean {
        private String title;
        private String description;
        private String thumbData;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getThumbData() {
            return thumbData;
        }
    }
}
