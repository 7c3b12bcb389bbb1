/*
 * Carries the subject, category, goods and module a live belongs to. When a LiveDownload is built
 * with a module, its constructor copies the category, subject, module and goods ids and names from
 * here over the values taken from the live, and suitableDate becomes the download's year.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

/**
 * Goods module a live belongs to, handed to the live screen and kept with its downloads.
 */
public class LiveMoudle implements Serializable {
    private int subjectId;
    private String subjectName;
    private int categoryId;
    private int goodsId;
    private String goodsName;
    private int goodsCatelogId;
    private int moduleId;
    private String moduleName;
    /**
     * Copied into the year column of LiveDownload, so it is stored with each download made from
     * this module.
     */
    private int suitableDate;

    @Override
    public String toString() {
        // Log text only: it shows the ids and the module name but leaves out the subject and goods
        // names, goodsCatelogId and suitableDate.
        return "LiveMoudle{subjectId=" + subjectId + ", categoryId=" + categoryId + ", goodsId=" + goodsId
                + ", moduleId=" + moduleId + ", moduleName='" + moduleName + "'}";
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsCatelogId(int goodsCatelogId) {
        this.goodsCatelogId = goodsCatelogId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getSuitableDate() {
        return suitableDate;
    }

    public void setSuitableDate(int suitableDate) {
        this.suitableDate = suitableDate;
    }
}
