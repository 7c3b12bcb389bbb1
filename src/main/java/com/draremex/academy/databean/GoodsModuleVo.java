/*
 * Summary of one module of a goods item: ids, name, type, a completeness text, video and live
 * totals with finished counts, progress, teachers, a live in progress, and tag flags.
 * getSuitableDateInt turns the suitableDate string into an int and falls back to 0. needShowTag is
 * the only field callers can set.
 */
package com.draremex.academy.databean;

import android.text.TextUtils;
import java.io.Serializable;
import java.util.List;

/**
 * Module of a goods item (video course or live series) in the course lists.
 */
public class GoodsModuleVo implements Serializable {
    private int moduleId;
    private String moduleName;
    private int goodsId;
    private int goodsCatalogId;
    private int categoryId;
    private int type; // 0 video module, otherwise live module
    private String complete; // "Yes" when the module is complete
    private int videoTotal;
    private int finishVideoTotal;
    private int liveTotal;
    private int finishLiveTotal;
    private int progress;
    private String suitableDate;
    private String teacherUrl;
    private List<TeacherVo> teacherList;
    private LiveVo onLiving;
    private boolean newModule;
    private boolean needShowTag;

    /**
     * suitableDate holds the exam season year, e.g. "2024"; 0 when it is missing or not a number.
     */
    public int getSuitableDateInt() {
        // A null or empty value returns 0 before any parsing. trim lets " 2024 " parse as 2024.
        // Text such as "2024a", a blank " " that trims to "", or a number above Integer.MAX_VALUE
        // throws NumberFormatException, which is caught below and also gives 0.
        try {
            return TextUtils.isEmpty(suitableDate) ? 0 : Integer.parseInt(suitableDate.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getGoodsCatalogId() {
        return goodsCatalogId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getType() {
        return type;
    }

    public String getComplete() {
        return complete;
    }

    public int getVideoTotal() {
        return videoTotal;
    }

    public int getFinishVideoTotal() {
        return finishVideoTotal;
    }

    public int getLiveTotal() {
        return liveTotal;
    }

    public int getFinishLiveTotal() {
        return finishLiveTotal;
    }

    public int getProgress() {
        return progress;
    }

    public String getSuitableDate() {
        return suitableDate;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public List<TeacherVo> getTeacherList() {
        return teacherList;
    }

    public LiveVo getOnLiving() {
        return onLiving;
    }

    public boolean isNewModule() {
        return newModule;
    }

    public boolean isNeedShowTag() {
        return needShowTag;
    }

    /**
     * This is the only setter in the class, so needShowTag is the one field that changes on an
     * existing object.
     */
    public void setNeedShowTag(boolean needShowTag) {
        this.needShowTag = needShowTag;
    }
}
