/*
 * Holds one question as the app works with it: ids and type, title and options as TextImgVo parts,
 * the material it belongs to, outlines, paper category, past-paper data, the full and customer
 * scores, a comment, the subject, a statistics object and a local load status. Most fields have
 * both a getter and a setter, so callers fill and change the object in place. The option and
 * outline setters copy the list they are given, genId assigns a fresh local id, and
 * TypeListComparator orders groups of questions by the type of each group's first question.
 */
package com.draremex.academy.databean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class ExamQuestionVo implements Serializable {
    private int examQuestionId;
    private ExamQuestionStatisticVo examQuestionStatisticVo;
    private String examQuestionType;
    private int examQuestionTypeId;
    private String examResult;
    /**
     * examStatus has no default, so a new question reads null here rather than NOTLOAD until
     * setExamStatus is called, and code that checks for NOTLOAD must also handle null.
     */
    private ExamStatus examStatus;
    private int materiaId;
    private String materialName;
    private List<TextImgVo> materialTitleArray;
    private int materialTypeId;
    private String materialTypeNamee;
    private int materialQuestionTypeId;
    private int numInExam;
    private List<ExamQuestionOptionVo> optionVos;
    private List<ExamOutlineVo> outlineVo;
    private int paperCategoryId;
    private int paperCategoryTypeId;
    private String pastPaperNo;
    private boolean isPastPaper;
    private long questionRecordDetailId;
    private double score;
    private double customerScore;
    private String comment;
    private int subjectId;
    private String subjectShortName;
    private List<TextImgVo> titleArray;
    /**
     * isMaterial decides which type id TypeListComparator reads for this question.
     */
    private boolean isMaterial;
    private boolean outOfOutline;
    private long createAt;
    /**
     * id is null until genId is called and is separate from examQuestionId, so copies of one
     * question can share examQuestionId yet differ here.
     */
    private String id;
    private int answerQuestionStatus;

    public int getExamQuestionId() {
        return examQuestionId;
    }

    public void setExamQuestionId(int examQuestionId) {
        this.examQuestionId = examQuestionId;
    }

    public ExamQuestionStatisticVo getExamQuestionStatisticVo() {
        return examQuestionStatisticVo;
    }

    public void setExamQuestionStatisticVo(ExamQuestionStatisticVo examQuestionStatisticVo) {
        this.examQuestionStatisticVo = examQuestionStatisticVo;
    }

    public String getExamQuestionType() {
        return examQuestionType;
    }

    public void setExamQuestionType(String examQuestionType) {
        this.examQuestionType = examQuestionType;
    }

    public int getExamQuestionTypeId() {
        return examQuestionTypeId;
    }

    public void setExamQuestionTypeId(int examQuestionTypeId) {
        this.examQuestionTypeId = examQuestionTypeId;
    }

    public String getExamResult() {
        return examResult;
    }

    public void setExamResult(String examResult) {
        this.examResult = examResult;
    }

    public ExamStatus getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(ExamStatus examStatus) {
        this.examStatus = examStatus;
    }

    public int getMateriaId() {
        return materiaId;
    }

    public void setMateriaId(int materiaId) {
        this.materiaId = materiaId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public List<TextImgVo> getMaterialTitleArray() {
        return materialTitleArray;
    }

    public void setMaterialTitleArray(List<TextImgVo> materialTitleArray) {
        this.materialTitleArray = materialTitleArray;
    }

    public int getMaterialTypeId() {
        return materialTypeId;
    }

    public void setMaterialTypeId(int materialTypeId) {
        this.materialTypeId = materialTypeId;
    }

    public String getMaterialTypeNamee() {
        return materialTypeNamee;
    }

    public void setMaterialTypeNamee(String materialTypeNamee) {
        this.materialTypeNamee = materialTypeNamee;
    }

    public int getMaterialQuestionTypeId() {
        return materialQuestionTypeId;
    }

    public void setMaterialQuestionTypeId(int materialQuestionTypeId) {
        this.materialQuestionTypeId = materialQuestionTypeId;
    }

    public int getNumInExam() {
        return numInExam;
    }

    public void setNumInExam(int numInExam) {
        this.numInExam = numInExam;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this question.
     */
    public List<ExamQuestionOptionVo> getOptionVos() {
        return optionVos;
    }

    public List<ExamOutlineVo> getOutlineVo() {
        return outlineVo;
    }

    /**
     * Takes the options of the new API's question details, which are read like the old ones.
     */
    public void setOptionVos(List<? extends ExamQuestionOptionVo> optionVos) {
        // The wildcard lets a list of any ExamQuestionOptionVo subtype come in, and copying it
        // into a new ArrayList stores a list typed as ExamQuestionOptionVo, so later changes to
        // the caller's list do not reach this question. The option objects themselves are shared,
        // not copied, and null stays null rather than becoming an empty list.
        this.optionVos = optionVos == null ? null : new ArrayList<ExamQuestionOptionVo>(optionVos);
    }

    /**
     * Takes the outlines of the new API's question details, which are read like the old ones.
     */
    public void setOutlineVo(List<? extends ExamOutlineVo> outlineVo) {
        // Works like setOptionVos: a list of a subtype is copied into a new ArrayList of
        // ExamOutlineVo, null stays null, and the outline objects stay shared with the caller.
        this.outlineVo = outlineVo == null ? null : new ArrayList<ExamOutlineVo>(outlineVo);
    }

    /**
     * Gives the question a new local id, e.g. when a material's child is copied out as its own
     * question.
     */
    public void genId() {
        // Each call makes a new random UUID string, so calling it twice on one question changes
        // its id again.
        id = UUID.randomUUID().toString();
    }

    public int getPaperCategoryId() {
        return paperCategoryId;
    }

    public void setPaperCategoryId(int paperCategoryId) {
        this.paperCategoryId = paperCategoryId;
    }

    public int getPaperCategoryTypeId() {
        return paperCategoryTypeId;
    }

    public void setPaperCategoryTypeId(int paperCategoryTypeId) {
        this.paperCategoryTypeId = paperCategoryTypeId;
    }

    public String getPastPaperNo() {
        return pastPaperNo;
    }

    public void setPastPaperNo(String pastPaperNo) {
        this.pastPaperNo = pastPaperNo;
    }

    public boolean isPastPaper() {
        return isPastPaper;
    }

    public void setIsPastPaper(boolean isPastPaper) {
        this.isPastPaper = isPastPaper;
    }

    public long getQuestionRecordDetailId() {
        return questionRecordDetailId;
    }

    public void setQuestionRecordDetailId(long questionRecordDetailId) {
        this.questionRecordDetailId = questionRecordDetailId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getCustomerScore() {
        return customerScore;
    }

    public void setCustomerScore(double customerScore) {
        this.customerScore = customerScore;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * subjectId and subjectShortName have getters only, so they keep the values the question was
     * built with.
     */
    public String getSubjectShortName() {
        return subjectShortName;
    }

    public List<TextImgVo> getTitleArray() {
        return titleArray;
    }

    public void setTitleArray(List<TextImgVo> titleArray) {
        this.titleArray = titleArray;
    }

    public boolean isMaterial() {
        return isMaterial;
    }

    public void setIsMaterial(boolean isMaterial) {
        this.isMaterial = isMaterial;
    }

    public boolean isOutOfOutline() {
        return outOfOutline;
    }

    public void setOutOfOutline(boolean outOfOutline) {
        this.outOfOutline = outOfOutline;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getAnswerQuestionStatus() {
        return answerQuestionStatus;
    }

    public void setAnswerQuestionStatus(int answerQuestionStatus) {
        this.answerQuestionStatus = answerQuestionStatus;
    }

    /**
     * Orders groups of same-type questions by their type id: the material type for material
     * questions, else the paper category type, else the question type.
     */
    public static class TypeListComparator implements Comparator<List<ExamQuestionVo>> {
        @Override
        public int compare(List<ExamQuestionVo> lhs, List<ExamQuestionVo> rhs) {
            // Reads only the first question of each list, so every list must be non-empty, since
            // get(0) throws IndexOutOfBoundsException otherwise, and all questions in a list are
            // taken to share one type. The sign of the difference sets the order, which holds
            // while the type ids are small enough that subtracting them cannot overflow an int.
            return typeIdOf(lhs.get(0)) - typeIdOf(rhs.get(0));
        }

        private static int typeIdOf(ExamQuestionVo questionVo) {
            if (questionVo.isMaterial()) {
                return questionVo.getMaterialTypeId();
            }
            // Example: a material question with materialTypeId 3 gives 3, and a question with
            // paperCategoryTypeId 0 and examQuestionTypeId 5 gives 5, so comparing them yields 3 -
            // 5 = -2 and the material group sorts first; a paperCategoryTypeId of 2 would give 2
            // whatever the question type is.
            return questionVo.getPaperCategoryTypeId() == 0 ? questionVo.getExamQuestionTypeId() : questionVo.getPaperCategoryTypeId();
        }
    }

    /**
     * Whether the question's details have been fetched.
     */
    public enum ExamStatus {
        NOTLOAD, LOADING, LOAD, LOADERROR
    }
}
