/*
 * Holds a camp's ranking. Each DataBean row carries a member's id, name, head image, clocked days
 * and study minutes, and is read only through getters.
 */
package com.draremex.academy.clockin.bean;

import java.io.Serializable;

/**
 * A camp's ranking; the rows are DataBean.
 */
public class RankListData implements Serializable {

    /**
     * Serializable like its outer class, so a row can be put in an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {
        private int customerId;
        private String name;
        private String headImg;
        private int dayNum;    // clocked days
        private int duration;    // study minutes

        public int getCustomerId() {
            return customerId;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getDayNum() {
            return dayNum;
        }

        public int getDuration() {
            return duration;
        }
    }
}
