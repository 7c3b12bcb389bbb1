/*
 * A Parcelable holder for one entry in a list of the day's activity. It carries a user id, name,
 * head image URL, an epoch-millisecond creation time, a duration, like and punch-card counts, and
 * an int canLike flag. The Parcel constructor and writeToParcel move all ten fields in identical
 * order, and CREATOR rebuilds instances from a Parcel for Android components. There is no logic
 * beyond the accessors.
 */
package com.draremex.academy.clockin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TodayDynamicBean implements Parcelable {

    /**
     * canLike : 1
     * createDate : 1568192003000
     * customerId : 456
     * dayId : 50
     * duration : 20
     * headImg : http://baidu.com
     * id : 2
     * likeNum : 1
     * name : test
     * punchCardNum : 1
     */

    private int canLike;
    /**
     * Epoch milliseconds kept as a long; it is moved with readLong and writeLong so that it is not
     * truncated.
     */
    private long createDate;
    private int customerId;
    private int dayId;
    private int duration;
    private String headImg;
    private int id;
    private int likeNum;
    private String name;
    private int punchCardNum;

    public TodayDynamicBean() {}

    /**
     * Reads fields in the same order as writeToParcel: int, long, three ints, String, two ints,
     * String, int. A change to either side must be mirrored in the other.
     */
    protected TodayDynamicBean(Parcel in) {
        this.canLike = in.readInt();
        this.createDate = in.readLong();
        this.customerId = in.readInt();
        this.dayId = in.readInt();
        this.duration = in.readInt();
        // readString can return null, matching a null headImg written on the other side.
        this.headImg = in.readString();
        this.id = in.readInt();
        this.likeNum = in.readInt();
        this.name = in.readString();
        this.punchCardNum = in.readInt();
    }

    /**
     * This public static CREATOR is what Android uses to rebuild the bean. newArray returns an
     * array of null slots.
     */
    public static final Creator<TodayDynamicBean> CREATOR = new Creator<TodayDynamicBean>() {
        @Override
        public TodayDynamicBean createFromParcel(Parcel in) {
            return new TodayDynamicBean(in);
        }

        @Override
        public TodayDynamicBean[] newArray(int size) {
            return new TodayDynamicBean[size];
        }
    };

    /**
     * The write order defines the parcel layout that the protected constructor relies on. The
     * flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(canLike);
        dest.writeLong(createDate);
        dest.writeInt(customerId);
        dest.writeInt(dayId);
        dest.writeInt(duration);
        dest.writeString(headImg);
        dest.writeInt(id);
        dest.writeInt(likeNum);
        dest.writeString(name);
        dest.writeInt(punchCardNum);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCanLike() {
        return canLike;
    }

    public void setCanLike(int canLike) {
        this.canLike = canLike;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getDayId() {
        return dayId;
    }

    public void setDayId(int dayId) {
        this.dayId = dayId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPunchCardNum() {
        return punchCardNum;
    }

    public void setPunchCardNum(int punchCardNum) {
        this.punchCardNum = punchCardNum;
    }
}
