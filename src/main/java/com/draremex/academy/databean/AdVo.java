package com.draremex.academy.databean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * Advert from the server. PublicDBHelper stores it to remember whether it was shown and how often
 * it was closed; generateId must run before it is looked up or saved.
 */
@DatabaseTable(tableName = "AdVo")
public class AdVo implements Serializable {
    @DatabaseField(id = true)
    private long id; // local key, see generateId
    @DatabaseField
    private int adId;
    @DatabaseField
    private int categoryId;
    @DatabaseField
    private int position;
    @DatabaseField
    private int type;
    @DatabaseField
    private String imgUrl;
    @DatabaseField
    private String contentUrl;
    @DatabaseField
    private String param;
    @DatabaseField
    private boolean alert; // already shown once
    @DatabaseField
    private int closeTimes; // times the user closed it

    /**
     * The same advert can be placed in several positions and categories; each placement is counted
     * on its own.
     */
    public void generateId() {
        id = ((long) adId * 100 + position) * 1000 + categoryId;
    }

    public long getId() {
        return id;
    }

    public int getAdId() {
        return adId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getParam() {
        return param;
    }

    public boolean isAlert() {
        return alert;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public int getCloseTimes() {
        return closeTimes;
    }

    public void setCloseTimes(int closeTimes) {
        this.closeTimes = closeTimes;
    }
}
