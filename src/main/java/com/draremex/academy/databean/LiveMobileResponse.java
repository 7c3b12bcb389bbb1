/*
 * Server reply for a mobile live or its recording: what the list shows (name, cover, anchor, start
 * time), two play addresses, separate counters for the live and the recording, and the data for
 * joining the chat room. Almost every field has only a getter; id and type alone can be set.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * A mobile (phone-camera) live or its recording, with the chat room it uses.
 */
public class LiveMobileResponse implements Serializable {
    private long id;
    private String name;
    private int type; // 0 live, 1 recorded video
    private int status;
    private String liveCover;
    private String anchorName;
    private String anchorAvatar;
    /**
     * playUrl and videoUrl are both kept; nothing here picks one by type or status, so the caller
     * chooses.
     */
    private String playUrl;
    private String videoUrl;
    private long videoId;
    private long startTime;
    /**
     * Watch and like counts come in live and video pairs (watchCount with videoWatchCount,
     * likeCount with videoLikeCount), and currentWatchCount stands apart; each getter returns its
     * field as received.
     */
    private int watchCount;
    private int videoWatchCount;
    private int currentWatchCount;
    private int likeCount;
    private int videoLikeCount;
    private boolean onlineStatus;
    /**
     * The five chat fields from here down are read only and come as one set from the reply.
     */
    private String groupId;
    private String identifier;
    private String userSig;
    private String chatSdkAppId;
    private String chatSdkAccountType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public String getLiveCover() {
        return liveCover;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getVideoId() {
        return videoId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public int getVideoWatchCount() {
        return videoWatchCount;
    }

    public int getCurrentWatchCount() {
        return currentWatchCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getVideoLikeCount() {
        return videoLikeCount;
    }

    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getChatSdkAppId() {
        return chatSdkAppId;
    }

    public String getChatSdkAccountType() {
        return chatSdkAccountType;
    }
}
