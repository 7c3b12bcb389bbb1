package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Reply of the message list.
 */
public class MessageInfo implements Serializable {

    /**
     * One message of the user.
     */
    public static class DataEntity implements Serializable {
        private long createDate;
        private String content;

        public long getCreateDate() {
            return createDate;
        }

        public String getContent() {
            return content;
        }
    }
}
