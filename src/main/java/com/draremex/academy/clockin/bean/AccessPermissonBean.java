/*
 * Holds the server's answer on whether the user may enter the clock-in flow. The outer object
 * carries the server date, a log message id and the fields m and s, and wraps a nested DataBean
 * with two boolean flags and a list of integer task ids. It is a plain mutable holder with
 * accessors only and no logic. Callers read the flags and ids through getData().
 */
package com.draremex.academy.clockin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 进入打卡流程权限判断
 */
public class AccessPermissonBean implements Serializable {

    /**
     * Kept as a String, not a parsed number, so callers must convert it before doing any date
     * arithmetic.
     */
    private String currServerDate;
    /**
     * Stays null until setData is called, so getData().isEntranceFlag() throws unless the payload
     * included data.
     */
    private DataBean data;
    private String logMessageId;
    private String m;
    private int s;

    public String getCurrServerDate() {
        return currServerDate;
    }

    public void setCurrServerDate(String currServerDate) {
        this.currServerDate = currServerDate;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getLogMessageId() {
        return logMessageId;
    }

    public void setLogMessageId(String logMessageId) {
        this.logMessageId = logMessageId;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    /**
     * Static nested holder, so it can be built without an outer instance; it declares no
     * Serializable of its own.
     */
    public static class DataBean {
        /**
         * bouncedFlag : false
         * entranceFlag : false
         * taskIdList : []
         */

        private boolean bouncedFlag;
        private boolean entranceFlag;
        /**
         * The getter returns this same reference, so a caller changing the list changes the bean;
         * it is null if never set.
         */
        private List<Integer> taskIdList;

        public boolean isBouncedFlag() {
            return bouncedFlag;
        }

        public void setBouncedFlag(boolean bouncedFlag) {
            this.bouncedFlag = bouncedFlag;
        }

        public boolean isEntranceFlag() {
            return entranceFlag;
        }

        public void setEntranceFlag(boolean entranceFlag) {
            this.entranceFlag = entranceFlag;
        }

        public List<Integer> getTaskIdList() {
            return taskIdList;
        }

        public void setTaskIdList(List<Integer> taskIdList) {
            this.taskIdList = taskIdList;
        }
    }
}
