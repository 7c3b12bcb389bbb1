package com.draremex.academy.clockin.bean;

import java.io.Serializable;

/**
 * The counts on a share card; the data is DataBean.
 */
public class RankListCountData implements Serializable {

    public static class DataBean implements Serializable {
        private int punchCardNum;    // clocked days
        private int totalDuration;    // study minutes
        private String percentage;    // share of the camp's members the user passed

        public int getPunchCardNum() {
            return punchCardNum;
        }

        public int getTotalDuration() {
            return totalDuration;
        }

        public String getPercentage() {
            return percentage;
        }
    }
}
