/*
 * Carries four common response fields (a code, a title, an enabled flag and a timestamp) and can
 * be passed either through an Android Parcel or by Java serialization.
 */
package com.draremex.highendclass.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 类描述：  基础类
 */
public class BaseInfo implements Parcelable, Serializable {
        /**
         * 错误码
         */
        public int code;
        /**
         * 错误信息
         */
        public String title;
        /**
         * 哪儿的开关
         */
        public boolean enabled;
        /**
         * 时间返回
         */
        public long timestamp;


    public BaseInfo() {

    }
    //Parcelable
    @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order int, string, byte, long, and the Parcel constructor
            // must read them in exactly that order or later values are misread. enabled goes as a
            // byte: 1 for true, 0 for false.
            dest.writeInt(this.code);
            dest.writeString(this.title);
            dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
            dest.writeLong(this.timestamp);
        }

        protected BaseInfo(Parcel in) {
            this.code = in.readInt();
            this.title = in.readString();
            this.enabled = in.readByte() != 0;
            this.timestamp = in.readLong();
        }

        public static final Parcelable.Creator<BaseInfo> CREATOR = new Parcelable.Creator<BaseInfo>() {
            @Override
            public BaseInfo createFromParcel(Parcel source) {
                // Parcel uses this static CREATOR to rebuild objects; it always yields a plain
                // BaseInfo.
                return new BaseInfo(source);
            }

            @Override
            public BaseInfo[] newArray(int size) {
                return new BaseInfo[size];
            }
        };
}
