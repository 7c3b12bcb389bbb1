/*
 * The outer class declares no fields of its own. The profile lives in the nested DataEntity, which
 * has getters only and no setters. Province and city each come as a name together with a numeric
 * id.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Reply of getUserInfo.
 */
public class UserDetailInfo implements Serializable {

    /**
     * Profile of the user.
     */
    public static class DataEntity implements Serializable {
        private String nickName;
        private String headImageUrl;
        private String mobile;
        /**
         * Both the field and getGendar use this spelling, so keep it when referring to the value
         * elsewhere.
         */
        private String gendar; // "f" or "m"
        /**
         * Because this is a String, callers must parse it, for example with Long.parseLong, before
         * using it as a time.
         */
        private String birthday; // millis as text
        private String description;
        private String province;
        /**
         * Being an int, it reads 0 when no value was set; the same holds for cityId.
         */
        private int provinceId;
        private String city;
        private int cityId;

        public String getNickName() {
            return nickName;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public String getGendar() {
            return gendar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getDescription() {
            return description;
        }

        public String getProvince() {
            return province;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getCity() {
            return city;
        }

        public int getCityId() {
            return cityId;
        }
    }
}
