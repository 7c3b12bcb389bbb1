/*
 * Describes one exam paper in a list: ids, category and subject, title and subtitle, year, star
 * level, a suggested answer time, a record id with a recordStatus flag, an access flag, a status
 * code and an ExamPaperStatisticVo with done counts and scores. Only paperId, categoryId, title,
 * adviseAnswerTime, status and paperStatisticVo have setters, so the rest keep the values they
 * were built with.
 */
package com.draremex.academy.databean;

import java.io.Serializable;

public class ExamPaperEntity implements Serializable {
    private int adviseAnswerTime;
    private int categoryId;
    private String categoryName;
    private String createTime;
    private int paperId;
    /**
     * paperStatisticVo is null until it is set, so code that reads its score or status must check
     * it first.
     */
    private ExamPaperStatisticVo paperStatisticVo;
    private long recordId;
    private float starLevel;
    private String subTitle;
    private int subjectId;
    private String subjectShortName;
    private String title;
    private int year;
    private boolean hasAuthority;
    private boolean recordStatus;
    /**
     * status is a plain int with no mapping here, unlike the paper status that
     * ExamPaperStatisticVo turns into an enum.
     */
    private int status;

    public int getAdviseAnswerTime() {
        return adviseAnswerTime;
    }

    public void setAdviseAnswerTime(int adviseAnswerTime) {
        this.adviseAnswerTime = adviseAnswerTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public ExamPaperStatisticVo getPaperStatisticVo() {
        return paperStatisticVo;
    }

    public void setPaperStatisticVo(ExamPaperStatisticVo paperStatisticVo) {
        this.paperStatisticVo = paperStatisticVo;
    }

    public long getRecordId() {
        return recordId;
    }

    public float getStarLevel() {
        return starLevel;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectShortName() {
        return subjectShortName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getYear() {
        return year;
    }

    public boolean isHasAuthority() {
        return hasAuthority;
    }

    public boolean isRecordStatus() {
        return recordStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
