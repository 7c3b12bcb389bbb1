/*
 * Holds the activated study cards from the reply. The outer class has no fields of its own, and
 * each card's values sit in a nested DataBean that is read through getters.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Study cards the user has activated (ActivateHistoryRequest), one DataBean per card.
 */
public class ActivateHistoryBean implements Serializable {

    public static class DataBean implements Serializable {
        private String goodsName;
        private boolean expired;
        /**
         * Milliseconds, as text.
         */
        private String serviceEndTime;
        /**
         * remainingDays is kept as the server sends it; nothing here ties it to expired or
         * serviceEndTime.
         */
        private int remainingDays;

        public String getGoodsName() {
            return goodsName;
        }

        public boolean isExpired() {
            return expired;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public int getRemainingDays() {
            return remainingDays;
        }
    }
}
