/*
 * Carries a work room's introduction, name, picture, recommend value, star rating, id and its list
 * of VideoVo items, and can be written to and rebuilt from an Android Parcel. writeToParcel and
 * the protected Parcel constructor must handle the fields in the same order. CREATOR is the entry
 * point through which the platform rebuilds instances.
 */
package com.draremex.academy.databean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WorkRoomOutlineBean implements Parcelable {

    private String introduction;
    private String name;
    private String pictureUrl;
    private int recommend;
    private double star;
    private int workRoomId;
    private List<VideoVo> videoVoList;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public double getStar() {
        return star;
    }

    public void setStar(double star) {
        this.star = star;
    }

    public int getWorkRoomId() {
        return workRoomId;
    }

    public void setWorkRoomId(int workRoomId) {
        this.workRoomId = workRoomId;
    }

    public List<VideoVo> getVideoVoList() {
        return videoVoList;
    }

    public void setVideoVoList(List<VideoVo> videoVoList) {
        this.videoVoList = videoVoList;
    }

    public WorkRoomOutlineBean() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Parcel constructor reads in exactly this order, so
        // adding or moving a field needs the same change on both sides.
        dest.writeString(this.introduction);
        dest.writeString(this.name);
        dest.writeString(this.pictureUrl);
        dest.writeInt(this.recommend);
        dest.writeDouble(this.star);
        dest.writeInt(this.workRoomId);
        // Each list element is written through Parcel.writeValue, so every VideoVo in the list
        // must be a type a Parcel can write.
        dest.writeList(this.videoVoList);
    }

    protected WorkRoomOutlineBean(Parcel in) {
        this.introduction = in.readString();
        this.name = in.readString();
        this.pictureUrl = in.readString();
        this.recommend = in.readInt();
        this.star = in.readDouble();
        this.workRoomId = in.readInt();
        // A fresh ArrayList is assigned before readList fills it, so after unparcelling
        // videoVoList is never null.
        this.videoVoList = new ArrayList<VideoVo>();
        // The class loader of VideoVo lets readList resolve the element class when it rebuilds
        // each entry.
        in.readList(this.videoVoList, VideoVo.class.getClassLoader());
    }

    /**
     * createFromParcel delegates to the protected constructor; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<WorkRoomOutlineBean> CREATOR = new Creator<WorkRoomOutlineBean>() {
        @Override
        public WorkRoomOutlineBean createFromParcel(Parcel source) {
            return new WorkRoomOutlineBean(source);
        }

        @Override
        public WorkRoomOutlineBean[] newArray(int size) {
            return new WorkRoomOutlineBean[size];
        }
    };
}
