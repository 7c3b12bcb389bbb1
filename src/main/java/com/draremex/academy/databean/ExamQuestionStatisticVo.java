/*
 * Holds one question's statistics and the user's history with it: analysis as TextImgVo parts,
 * answer images, how many customers did it and their correct rate as text, an often-chosen wrong
 * answer, time and hardness, the last answer and result, linked videos, the user's done and error
 * counts, and favorite and removed flags. Almost every field has a setter, so callers update this
 * object in place. It can point to an ExamDayVo that itself holds a statistic object, so the two
 * may reference each other, and Java serialization writes such a cycle once without looping.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionStatisticVo implements Serializable {
    private List<TextImgVo> analysisArray;
    private List<String> answerImgs;
    private ExamDayVo dayExamVo;
    /**
     * doState starts at NOT_DONE rather than null, so a fresh object reads as not done with no
     * setter call; every other state is set only from outside this class.
     */
    private DoState doState = DoState.NOT_DONE;
    /**
     * doneCorrectRate and hardLevel are Strings, so this class does no arithmetic on them.
     */
    private String doneCorrectRate;
    private int doneCustomerCount;
    private String easyErrorAnswer;
    /**
     * examQuestionId has no setter, so it keeps the value the object was built with.
     */
    private int examQuestionId;
    private int examTime;
    private String hardLevel;
    private int lastDoneTime;
    private QuestionAnswerVo lastQA;
    private String lastResult;
    private int qaCount;
    private List<VideoVo> videoVoList;
    /**
     * iDoneCount and iDoneErrorCount are separate counters, and nothing here keeps the error count
     * at or below the done count.
     */
    private int iDoneCount;
    private int iDoneErrorCount;
    private boolean favorite;
    private boolean removed;

    public List<TextImgVo> getAnalysisArray() {
        return analysisArray;
    }

    public void setAnalysisArray(List<TextImgVo> analysisArray) {
        this.analysisArray = analysisArray;
    }

    public List<String> getAnswerImgs() {
        return answerImgs;
    }

    public void setAnswerImgs(List<String> answerImgs) {
        this.answerImgs = answerImgs;
    }

    public ExamDayVo getDayExamVo() {
        return dayExamVo;
    }

    public void setDayExamVo(ExamDayVo dayExamVo) {
        this.dayExamVo = dayExamVo;
    }

    public DoState getDoState() {
        return doState;
    }

    public void setDoState(DoState doState) {
        this.doState = doState;
    }

    public String getDoneCorrectRate() {
        return doneCorrectRate;
    }

    public void setDoneCorrectRate(String doneCorrectRate) {
        this.doneCorrectRate = doneCorrectRate;
    }

    public int getDoneCustomerCount() {
        return doneCustomerCount;
    }

    public void setDoneCustomerCount(int doneCustomerCount) {
        this.doneCustomerCount = doneCustomerCount;
    }

    public String getEasyErrorAnswer() {
        return easyErrorAnswer;
    }

    public void setEasyErrorAnswer(String easyErrorAnswer) {
        this.easyErrorAnswer = easyErrorAnswer;
    }

    public int getExamQuestionId() {
        return examQuestionId;
    }

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    public String getHardLevel() {
        return hardLevel;
    }

    public void setHardLevel(String hardLevel) {
        this.hardLevel = hardLevel;
    }

    public int getLastDoneTime() {
        return lastDoneTime;
    }

    public void setLastDoneTime(int lastDoneTime) {
        this.lastDoneTime = lastDoneTime;
    }

    public QuestionAnswerVo getLastQA() {
        return lastQA;
    }

    public void setLastQA(QuestionAnswerVo lastQA) {
        this.lastQA = lastQA;
    }

    public String getLastResult() {
        return lastResult;
    }

    public void setLastResult(String lastResult) {
        this.lastResult = lastResult;
    }

    public int getQaCount() {
        return qaCount;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }

    public List<VideoVo> getVideoVoList() {
        return videoVoList;
    }

    public void setVideoVoList(List<VideoVo> videoVoList) {
        this.videoVoList = videoVoList;
    }

    public int getiDoneCount() {
        return iDoneCount;
    }

    public void setiDoneCount(int iDoneCount) {
        this.iDoneCount = iDoneCount;
    }

    public int getiDoneErrorCount() {
        return iDoneErrorCount;
    }

    public void setiDoneErrorCount(int iDoneErrorCount) {
        this.iDoneErrorCount = iDoneErrorCount;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }

    public enum DoState {
        NOT_DONE, DONE, CORRECT, WRONG, NOT_SHOW
    }
}
