/*
 * Holds the exam screens' shared state in static fields, along with the helpers that read and
 * change it. Launchers such as doExam, doWrongExam, doTrueExam and doSimulation set mExamType,
 * isPracticeMode and isBroswerMode, reset the cached records they own, and then start an activity.
 * Predicates like isNeedTitle, canFastAnswer and isDuringOeStExam read those flags later, so a
 * launcher must run before the screens query them. Converters turn server answer-sheet and record
 * beans into ExamQuestionVo lists and record objects, and the statistics helpers merge those
 * records back into questions and outline nodes. Tree builders map an ExamOutlineTreeVo hierarchy
 * to TreeNode views, and findNext steps through the mNextOutlines list that saveCurrentLevelNode
 * fills.
 */
package com.draremex.academy.exam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CustomDate;
import com.draremex.academy.databean.ExamDayVo;
import com.draremex.academy.databean.ExamMaterialVo;
import com.draremex.academy.databean.ExamModuleType;
import com.draremex.academy.databean.ExamOutlineStatisticVo;
import com.draremex.academy.databean.ExamOutlineTreeVo;
import com.draremex.academy.databean.ExamPaperCategoryVo;
import com.draremex.academy.databean.ExamPaperEntity;
import com.draremex.academy.databean.ExamPaperRecordVo;
import com.draremex.academy.databean.ExamPaperReportVo;
import com.draremex.academy.databean.ExamPaperResultSaveVo;
import com.draremex.academy.databean.ExamPaperStatisticVo;
import com.draremex.academy.databean.ExamProcessVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.ExamRecordAnswerVo;
import com.draremex.academy.databean.ExamRecordVo;
import com.draremex.academy.databean.ExamReportVo;
import com.draremex.academy.databean.ExamVo;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.NewExamCommonData;
import com.draremex.academy.databean.NewExamDetailVo;
import com.draremex.academy.databean.NewExamPaperCardVo;
import com.draremex.academy.databean.NewExamPaperCategoryVo;
import com.draremex.academy.databean.NewExamPaperVo;
import com.draremex.academy.databean.NewExamQuestionVo;
import com.draremex.academy.databean.NewExamRecordReportVo;
import com.draremex.academy.databean.NewExamTypeQuestionVo;
import com.draremex.academy.databean.NewExamVo;
import com.draremex.academy.databean.NewOutLineCardVo;
import com.draremex.academy.databean.PaperResultSaveVo;
import com.draremex.academy.databean.SubjectVo;
import com.draremex.academy.databean.TextImgVo;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetExamProcessRequest;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.NetWorkUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.nodes.ExamReportThreeView.ExamReportHolder;
import com.draremex.academy.view.nodes.OutlineNodeHolder;
import com.draremex.academy.view.nodes.WrongCollectNodeHolder;
import com.draremex.academy.view.popwindow.ExamProgressPopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.unnamed.b.atv.model.TreeNode;
import com.draremex.academy.R;

/**
 * 以后所有的试题共有的功能和类型都写在这里
 *
 */
public class CommonExam {

    /**
     * Shared new-interface exam data. getPaperReport takes its NewExamCommonData as a parameter
     * and does not read this field.
     */
    public static NewExamCommonData newExamCommonData = null;


    public static int mExamTextMode = 0;
    /**
     * Exam type codes stored in mExamType. Each launcher assigns one before starting its activity,
     * and getExamTypeName maps most of them to a display label.
     */
    public static final int CHAPTER = 101;// 章节
    public static final int RIGHT_CHALLENGE = 102;// 连对挑战
    public static final int VOD_TEST = 103;// 微课
    public static final int WRONGLIST = 104;// 错题集
    public static final int COLLECTION = 105;// 收藏夹
    public static final int PAPER = 107;// 试卷
    public static final int DAY_EXAM = 109;// 每日一题

    /**
     * isOeOrStExamType treats only these two codes as paper-style exams. Paper-style exams keep
     * their answers in mLastPaperRecordVo instead of mLastRecordVo.
     */
    public static final int TRUE_EXAM = 1023; // 历年真题
    public static final int SIMULATION_TEST = 1025;//模拟测试

    public static final int LIVE_TEST = 111;// 直播

    /**
     * These values coincide with CHAPTER and RIGHT_CHALLENGE, so a comparison against mExamType
     * cannot tell them apart from those exam types.
     */
    public static final int NOT_DONE = 101;// 未完成
    public static final int DONE = 102;// 已完成

    /**
     * OUTLINE_TEST is assigned by setOutlineTestType and doOutlineExamAgain. QA_RELATIVE_EXAM is
     * assigned by toRelativeExam and checked by isSingleQuestionMode. getExamTypeName has no label
     * for OUTLINE_TEST.
     */
    public static final int OUTLINE_TEST = 120; // 考纲练习
    public static final int QA_RELATIVE_EXAM = 135;//问答关联试题
    public static final int SMARTTEST = 200; //快速智能练习

    /**
     * Type tags on TextImgVo pieces. The record converters append "text" contents to the answer
     * string and collect "img" contents into the image list. setIndex numbers only the first
     * "text" piece of a title.
     */
    public static final String TEXT_ANSWER = "text";
    public static final String IMAGE_ANSWER = "img";

    // 状态
    public static final int RIGHT = 0;
    public static final int ERROR = 1;
    public static final int NODO = 2;

    // 主观题 的 answer id
    public static final int SUBJECTIVE = 3;



    /**
     * Starts at -1, which is outside any valid list index.
     */
    public static int mSelectedPage = -1;

    /**
     * mPaperReport is the report that getFeedBackState inspects in browse mode.
     */
    public static ExamReportVo mExamReport;// 错题报告
    public static ExamPaperReportVo mPaperReport;
    /**
     * Ordered outlines used for automatic continuation. doExam empties this list and refills it
     * through saveCurrentLevelNode, and findNext returns the entry that follows mCurrentOutline.
     */
    public static List<ExamOutlineTreeVo> mNextOutlines;

    // 支持继续考试
    public static ExamPaperEntity mCurPaperVo;
    /**
     * Answer record for past-paper and simulation exams. doTrueExam, doSimulation and
     * doOutlineExamAgain reset it to null, so findExamRecordByIdPaper and isDoNothing start from
     * no record.
     */
    public static ExamPaperRecordVo mLastPaperRecordVo;
    public static ExamOutlineTreeVo mCurrentOutline; //当前考试考的考纲（章目录或者小节目录）
    public static ArrayList<ExamQuestionVo> mExamData;//考试的试题
    /**
     * Answer record for the non-paper modes. doExam, doWrongExam, doCollectExam and toRelativeExam
     * set it to null before they launch.
     */
    public static ExamRecordVo mLastRecordVo;//最后的考试记录
    public static ExamPaperResultSaveVo mPaperResultSave;
    public static PaperResultSaveVo paperResultSaveVo;

    //保留之前的考试模式。 比如需要打开别的考试模式，之后还要回到以前的考试模式
    public static PreExamType mPrePreExamType;
    /**
     * Root of the full outline tree. doExam passes it to saveCurrentLevelNode, and the statistics
     * helpers look up parent outlines in it, so it must be assigned before either runs.
     */
    public static ExamOutlineTreeVo mOutlineTree;


    public static List<ExamPaperCategoryVo> mPaperCategoryVos;


    /**
     * Passed unchanged as the difficulty argument of the progress request in
     * popExamProgressWindow.
     */
    public static String mExamDifficulty = "111";


    /**
     * These mode flags are global. Each launcher overwrites them, so whichever launcher ran last
     * determines what isNeedTitle, canFastAnswer, getFeedBackState and the other predicates
     * report.
     */
    public static boolean isBroswerMode = false;
    public static boolean isNightMode = false;
    public static boolean isPracticeMode;//当前模式是否为练习模式
    /**
     * 0 means no exam type has been set yet. isOeOrStExamType and getFeedBackState check for that
     * value explicitly.
     */
    public static int mExamType;
    /**
     * @return 当前考试模式是否为考试模式
     */
    public static boolean isDuringOeStExam(){
        // True only when neither browse nor practice mode is on. doSimulation always sets up this
        // case, and doTrueExam sets it up when called with isPracticeMode false.
        return (!isBroswerMode)&&isPracticeMode==false;
    }





    /**
     * 模拟测试 和 真题是否显示提示页面
     */
    public static boolean isOeStTipPageEnabled(){
        // Hard-wired to false, so callers never see the tip page.
        return false;
    }

    /**
     * @return 当前考试是否为OeOrSt考试模式
     */
    public static boolean isOeOrStExamType() {

        // Tests the shared mExamType. The overload below applies the same two-code test to a code
        // passed in by the caller.
        if (mExamType != 0 && (mExamType == TRUE_EXAM || mExamType == SIMULATION_TEST)) {
            return true;
        }
        return false;
    }

    public static boolean isOeOrStExamType(int examType){
        if(examType == TRUE_EXAM || examType == SIMULATION_TEST){
            return true;
        }else{
            return false;
        }
    }


    /**
     * Codes without a case, such as LIVE_TEST and OUTLINE_TEST, keep the default label 未知.
     */
    public static String getExamTypeName(int examType){
        String examTypeName = "未知";
        switch (examType) {
            case CHAPTER:
                examTypeName = "章节精练";
                break;
            case RIGHT_CHALLENGE:
                examTypeName = "连对挑战";
                break;
            case DAY_EXAM:
                examTypeName = "每日一题";
                break;
            case VOD_TEST:
                examTypeName = "课后练习";
                break;
            case WRONGLIST:
                examTypeName = "错题集";
                break;
            case COLLECTION:
                examTypeName = "收藏夹";
                break;
            case PAPER:
                examTypeName = "试卷";
                break;
            case SMARTTEST:
                examTypeName = "快速智能练习";
                break;
            case QA_RELATIVE_EXAM:
                examTypeName = "问答关联试题";
                break;
            case SIMULATION_TEST:
                examTypeName = "模拟测试";
                break;
            case TRUE_EXAM:
                examTypeName = "历年真题";
                break;
            default:

        }
        return examTypeName;
    }
    /**
     * 获取考试中第一个没有做的考试的题号
     *
     * @param examData
     * @return
     */
    public static int findExamFirstNotDoIndex(List<ExamQuestionVo> examData) {
        // Scans the list in order and returns numInExam of the first question whose statistics are
        // NOT_DONE. Null questions and questions without statistics are skipped. A result of 0
        // means either no unanswered question or a first unanswered question numbered 0.
        if (examData != null) {
            for (ExamQuestionVo exam : examData) {
                if (exam != null && exam.getExamQuestionStatisticVo() != null && exam.getExamQuestionStatisticVo().getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                    return exam.getNumInExam();
                }
            }
        }
        return 0;
    }

    /**
     * 根据考试题目的id查找 之前的答案
     *
     * @param id
     * @return
     */
    public static ExamRecordAnswerVo findExamRecordById(int id) {
        // Returns the first answer whose item id matches. Later duplicates with the same id are
        // never reached. Null answer entries are not skipped here, unlike the paper variant below.
        if (mLastRecordVo == null) {
            return null;
        }
        List<ExamRecordAnswerVo> recordAnswerVoList = mLastRecordVo.getExamRecordAnswerVos();
        if (!ListUtils.isEmpty(recordAnswerVoList)) {
            for (ExamRecordAnswerVo aa : recordAnswerVoList) {
                if (aa.getItemId() == id) {
                    return aa;
                }
            }
        }
        return null;
    }

    public static ExamRecordAnswerVo findExamRecordByIdPaper(int idInPaper) {
        // Same linear search over the paper record used by past-paper and simulation exams, but
        // null entries are skipped.
        if (mLastPaperRecordVo == null) {
            return null;
        }
        List<ExamRecordAnswerVo> recordAnswerVoList = mLastPaperRecordVo.getExamRecordAnswerVos();
        if (!ListUtils.isEmpty(recordAnswerVoList)) {
            for (ExamRecordAnswerVo aa : recordAnswerVoList) {
                if (aa == null) {
                    continue;
                }
                if (aa.getItemId() == idInPaper) {
                    return aa;
                }
            }
        }
        return null;
    }


    public static ExamQuestionVo findQuestionByDate(List<ExamQuestionVo> examQuestionVos,
                                                    CustomDate customDate) {

        // Returns null for an empty list or a missing date. Questions lacking statistics or a
        // day-exam entry are passed over.
        if (ListUtils.isEmpty(examQuestionVos) || customDate == null) {
            return null;
        }

        for (ExamQuestionVo examQuestionVo : examQuestionVos) {
            if (examQuestionVo != null && examQuestionVo.getExamQuestionStatisticVo() != null && examQuestionVo.getExamQuestionStatisticVo().getDayExamVo() != null) {
                String dateStr = examQuestionVo
                        .getExamQuestionStatisticVo().getDayExamVo().getDate();
                // The day-exam date is a millisecond epoch string, so a non-numeric value makes
                // Long.parseLong throw. Calendar.getInstance uses the device time zone, so year,
                // month and day are compared in local calendar terms. For example, a stamp falling
                // on day 3 of month 5 locally matches a CustomDate with month 5 and day 3 of that
                // year.
                Date date = new Date(Long.parseLong(dateStr));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;// ！！！注意，系统的月份是 0 - 11
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                if (year == customDate.getYear() && month == customDate.getMonth() && day == customDate.getDay()) {
                    return examQuestionVo;
                }
            }
        }

        return null;
    }

    public static boolean isSingleQuestionMode(){
        // Only question-and-answer related exams show a single question.
        if(mExamType == CommonExam.QA_RELATIVE_EXAM){
            return true;
        }
        return false;
    }

    public static boolean isSingleChoice(int examQuestionTypeId) {
        // A1 and A2 codes also count as single choice, so removeSubjectQuestion and
        // containsObjectiveItems treat them as objective questions.
        return examQuestionTypeId == ExamQuestionType.SINGLE_CHOICE.value() || examQuestionTypeId == ExamQuestionType.A1.value() || examQuestionTypeId == ExamQuestionType.A2.value();
    }

    public static TreeNode getExamReportNode(Activity activity, ExamOutlineTreeVo outline,
                                                   SparseArray<Integer> mCountArray) {

        // Returns a fresh root node whose subtree mirrors every level of the outline's children.
        TreeNode node0 = TreeNode.root();

        addExamReportChildren(activity, node0, outline, mCountArray);

        return node0;
    }

    /**
     * Recursively attaches one ExamReportHolder node for each child outline, in list order.
     */
    private static void addExamReportChildren(Activity activity, final TreeNode rootNode, ExamOutlineTreeVo rootOutline, SparseArray<Integer> mCountArray) {
        if (rootOutline == null || rootOutline.getChildren() == null) {
            return;
        }
        for (int i = 0; i < rootOutline.getChildren().size(); i++) {
            TreeNode node = null;
            ExamOutlineTreeVo outline = rootOutline.getChildren().get(i);
            ExamOutlineStatisticVo a = outline.getOutlineStatisticVo();
            if (a != null && mCountArray != null) {
                // Outlines absent from mCountArray get 0, so every child with statistics receives
                // a value. The statistics object on the outline itself is changed.
                int count = mCountArray.get(outline.getOutlineId(), 0);
                a.setShowOutlinePage(count);
            }
            node = new TreeNode(outline).setViewHolder(new ExamReportHolder(activity));
            // Unlike the outline and wrong-collect builders, recursion here only needs a non-null
            // children list, so leaf outlines also become nodes.
            if (outline.getChildren() != null) {
                addExamReportChildren(activity, node, outline, mCountArray);
            }
            rootNode.addChildren(node);

        }
    }

    /**
     * 取得章节下考试章节目
     * @param cacheTree
     * @return
     */

    public static TreeNode getOutlineNode(ExamOutlineTreeVo cacheTree, Activity activity, List<Integer> mOutlineIds,boolean isOutlineForChapterList) {
        // The whole tree is passed both as the cached tree handed to each holder and as the
        // starting level to expand.
        TreeNode node0 = TreeNode.root();
        addOutlineChildren(node0, cacheTree, cacheTree, activity, mOutlineIds,isOutlineForChapterList);
        return node0;
    }
    /**
     * 递归键值章节下测试
     * @param node
     * @param cacheTree
     * @param outlineTree
     * @param activity
     * @param mOutlineIds
     */
    private static void addOutlineChildren(final TreeNode node, ExamOutlineTreeVo cacheTree,
                                           ExamOutlineTreeVo outlineTree,Activity activity,  List<Integer> mOutlineIds,boolean isOutlineForChapterList) {
        if (node == null || cacheTree == null||outlineTree==null) {
            return;
        }
        List<ExamOutlineTreeVo> treeVos = outlineTree.getChildren();
        if(ListUtils.isEmpty(treeVos)){
            return;
        }
        for (ExamOutlineTreeVo outlineTreeVo : treeVos) {
            TreeNode node1 = null;
            // Every holder receives the same cacheTree, the same mOutlineIds list object and the
            // same flag, so changes made by one holder to that list are visible to all the others.
            node1 = new TreeNode(outlineTreeVo).setViewHolder(new OutlineNodeHolder(activity, cacheTree, mOutlineIds,isOutlineForChapterList));// 将刚才的对象传入节点中
            List<ExamOutlineTreeVo> children = outlineTreeVo.getChildren();
            if (ListUtils.isNotEmpty(children)) {
                //递归，如果第一条数据里面有数据
                if(ListUtils.isNotEmpty(children.get(0).getChildren())){
                    addOutlineChildren(node1,cacheTree, outlineTreeVo, activity, mOutlineIds,isOutlineForChapterList);
                }
            }
            node.addChildren(node1);

        }

    }

    public static TreeNode getWrongCollectNode(ExamOutlineTreeVo outline, FragmentActivity activity, List<Integer> mOutlineIds) {
        TreeNode node0 = TreeNode.root();
        // Same root-then-recurse pattern as getOutlineNode, using WrongCollectNodeHolder views.
        addWrongCollectChildren(node0, outline, outline, activity, mOutlineIds);
        return node0;
    }

    private static void addWrongCollectChildren(TreeNode node, ExamOutlineTreeVo rootOutline,
                                                ExamOutlineTreeVo outline, FragmentActivity activity, List<Integer> mOutlineIds) {
        if (node == null || rootOutline == null || outline == null) {
            return;
        }
        List<ExamOutlineTreeVo> children = outline.getChildren();
        TreeNode node1 = null;
        if(ListUtils.isEmpty(children)){
            return;
        }
        for (ExamOutlineTreeVo outlineTreeVo : children) {
            node1 = new TreeNode(outlineTreeVo).setViewHolder(new WrongCollectNodeHolder(activity, rootOutline, mOutlineIds));// 将刚才的对象传入节点中

            List<ExamOutlineTreeVo> children1 = outlineTreeVo.getChildren();
            if (ListUtils.isNotEmpty(children1)) {
                // Same first-child depth rule as addOutlineChildren, so the deepest outlines are
                // not added as nodes.
                if (ListUtils.isNotEmpty(children1.get(0).getChildren())) {
                    addWrongCollectChildren(node1, rootOutline, outlineTreeVo, activity, mOutlineIds);
                }
            }
            node.addChildren(node1);

        }
    }

    /**
     * 获取试题的id
     *
     * @param examQuestionVos
     * @return
     */

    public static StringBuilder getExamIds(List<ExamQuestionVo> examQuestionVos) {
        // Joins non-null question ids with commas and no trailing separator. For example, ids 5,
        // null and 9 give "5,9". An empty or null list gives an empty builder.
        StringBuilder ids = new StringBuilder();
        if (!ListUtils.isEmpty(examQuestionVos)) {
            for (int i = 0; i < examQuestionVos.size(); i++) {
                ExamQuestionVo questionVo = examQuestionVos.get(i);
                if (questionVo == null) {
                    continue;
                }
                if (ids.length() != 0) {
                    ids.append(",");
                }
                ids.append(questionVo.getExamQuestionId());

            }
        }
        return ids;
    }

    /**
     * 是否需要显示题号
     * @return
     */
    public static boolean isNeedTitle() {
        boolean needTitle = true;
        // Question numbers are hidden for related-question exams, for daily questions, and for
        // right-answer challenges outside browse mode.
        if (mExamType == QA_RELATIVE_EXAM || mExamType == DAY_EXAM
                || ( mExamType == RIGHT_CHALLENGE && ! isBroswerMode)) {
            needTitle = false;
        }
        return needTitle;
    }

    public static boolean isDoNothing(ArrayList<ExamQuestionVo> mExamData) {
        // Compares how many questions are answered now with how many answers the last record
        // holds. Paper-style exams use mLastPaperRecordVo, and other exams use mLastRecordVo.
        if (mExamData == null) {
            return true;
        }
        if (isOeOrStExamType()) {
            if (mLastPaperRecordVo == null || mLastPaperRecordVo.getExamRecordAnswerVos() == null) {
                // With no record, the result is true only when no question has been answered.
                return checkDoExamCount(mExamData) == 0 ? true : false;
            }
            // With a record, the result is true when the counts match. For example, 3 stored
            // answers and 3 answered questions give true, and 4 answered questions give false.
            return mLastPaperRecordVo.getExamRecordAnswerVos().size() == checkDoExamCount(mExamData);
        }
        if (mLastRecordVo == null || mLastRecordVo.getExamRecordAnswerVos() == null) {
            return checkDoExamCount(mExamData) == 0 ? true : false;
        } else {
            return mLastRecordVo.getExamRecordAnswerVos().size() == checkDoExamCount(mExamData);
        }

    }


    /**
     * Adds to the question's done and error counters once for each record answer carrying this
     * question's id. It creates the statistics object if missing.
     */
    public static void calculateStaticsForPaperQuestion(ExamQuestionVo curPaperExamVo,
                                                        ExamPaperRecordVo curRecord) {

        if (curRecord == null || curPaperExamVo == null) {
            return;
        }

        ExamQuestionStatisticVo examStaticVo;
        examStaticVo = curPaperExamVo.getExamQuestionStatisticVo();
        if (examStaticVo == null) {
            examStaticVo = new ExamQuestionStatisticVo();
            curPaperExamVo.setExamQuestionStatisticVo(examStaticVo);
        }

        List<ExamRecordAnswerVo> examRecordAnswers = curRecord.getExamRecordAnswerVos();

        // The record's answer list must be non-null, because it is iterated without a check.
        for (ExamRecordAnswerVo examRecordAnswerVo : examRecordAnswers) {
            if (examRecordAnswerVo == null) {
                continue;
            }

            int answerExamId = examRecordAnswerVo.getItemId();
            if (answerExamId != curPaperExamVo.getExamQuestionId()) {
                continue;
            }
            // Counts accumulate on whatever values are already stored. Calling this twice for the
            // same record therefore doubles the contribution.
            examStaticVo.setiDoneCount(examStaticVo.getiDoneCount() + 1);
            if (!examRecordAnswerVo.isCorrect()) {
                examStaticVo.setiDoneErrorCount(examStaticVo.getiDoneErrorCount() + 1);
            }
        }
    }

    /**
     * 可否快速答题
     */
    public static boolean canFastAnswer() {
        // Practice mode allows it in any exam type. Otherwise only the right-answer challenge
        // allows it.
        return isPracticeMode || (mExamType == CommonExam.RIGHT_CHALLENGE);
    }

    //试卷答题卡分区使用
    public static String parseTypeIdToStr(int type) {
        // Maps paper-category type codes to section titles for the answer card, and unmatched
        // codes yield 未知. The single, multiple, uncertain, short-answer, matching, A1, A2, A3/4
        // and B codes are the same values as in ExamQuestionType.
        String result = "未知";
        switch (type) {
            case 1113:
                result = "其它";
                break;
            case 1115:
                result = "单项选择题";
                break;
            case 1117:
                result = "多项选择题";
                break;
            case 1119:
                result = "不定项选择题";
                break;
            case 1121:
                result = "问答题";
                break;
            case 1123:
                result = "计算题";
                break;
            case 1125:
                result = "综合题";
                break;
            case 1127:
                result = "简答题";
                break;
            case 1129:
                result = "计算问答题";
                break;
            case 1131:
                result = "计算分析题";
                break;
            case 1133:
                result = "案例分析题";
                break;
            case 1135:
                result = "名词解释";
                break;
            case 1137:
                result = "判断题";
                break;
            case 1139:
                result = "填空题";
                break;
            case 1141:
                result = "论述题";
                break;
            case 1143:
                result = "材料分析题";
                break;
            case 1145:
                result = "简析题";
                break;
            case 1147:
                result = "完形填空题";
                break;
            case 1149:
                result = "阅读理解题";
                break;
            case 1169:
                result = "配伍选择题";
                break;
            case 1171:
                result = "综合分析选择题";
                break;
            case 1185:
                result = "综合分析题";
                break;
            case 1283:
                result = "A1型题";
                break;
            case 1285:
                result = "A2型题";
                break;
            case 1287:
                result = "A3/4型题";
                break;
            case 1289:
                result = "B型题";
                break;
        }
        return result;
    }


    /**
     * 进入章节 , 非考纲 ，同步mOutlineId 和 outlineName
     *
     * @param context
     * @param outlineId
     * @param outlineName
     */

    public static void doExam(Context context, int outlineId, String outlineName) {

        // Wraps the id and name in a new ExamOutlineTreeVo and passes it to the outline overload.
        ExamOutlineTreeVo outlineTreeVo = new ExamOutlineTreeVo(outlineId, outlineName);
        doExam(context, outlineTreeVo);
    }



    /**
     * 考考纲的题目(只考最后一级的)
     * @param context
     * @param outlineTreeVo
     */
    public static void doExam(Context context, ExamOutlineTreeVo outlineTreeVo) {

        if(outlineTreeVo == null){
            return ;
        }

        // 判断网络，是否可以专题
        if (!NetWorkUtils.isNetworkConnected(context)) {
            ToastAlone.longToast(context.getString(R.string.error_net));
            return;
        }

        // The mode flags change before the question-count check, so they are switched even when
        // the toast branch starts nothing.
        isBroswerMode = false;

        mExamType = CommonExam.CHAPTER;
        isPracticeMode = true;
        // A missing statistics object counts as having questions. Only an explicit count of 0 or
        // less shows the toast.
        if ((outlineTreeVo.getOutlineStatisticVo() != null) && outlineTreeVo.getOutlineStatisticVo().getExamCount() <= 0) {
            ToastAlone.shortToast("老师还未上传试题");

        } else {
            mCurrentOutline = outlineTreeVo;//点击那个，当前的考试章节就是哪个。
            // The old continuation list is emptied and the last record dropped before
            // saveCurrentLevelNode runs. That method only appends to mNextOutlines, so skipping
            // the clear would leave outlines from the previous launch at the front.
            if(mNextOutlines != null){
                mNextOutlines.clear();
            }
            mLastRecordVo = null;
            // Searches mOutlineTree using the clicked outline's depth as the reference. If
            // mOutlineTree is null nothing is collected, and findNext then returns null.
            saveCurrentLevelNode(mOutlineTree, outlineTreeVo);

            Intent it = new Intent(context, ExamChapterTrainActivity.class);
            it.putExtra("BUSINESS_ID", outlineTreeVo.getOutlineId());
            it.putExtra("EXAM_TITLE", outlineTreeVo.getOutlineName());
            context.startActivity(it);
        }


    }
    // 考错题
    public static void doWrongExam(Context context, ExamOutlineTreeVo outlineVo, boolean isBroswerMode){
        if(outlineVo == null){
            return ;
        }

        // 判断网络，是否可以专题
        if (!NetWorkUtils.isNetworkConnected(context)) {
            ToastAlone.longToast(context.getString(R.string.error_net));
            return;
        }
        // The parameter shadows the static field, so the assignment qualifies the field with the
        // class name.
        CommonExam.isBroswerMode = isBroswerMode;

        mExamType = CommonExam.WRONGLIST;
        isPracticeMode = true;
        mLastRecordVo = null;

        // BUSINESS_ID and EXAM_TITLE use the same extra keys as the chapter launcher, filled from
        // the outline id and name.
        Intent it = new Intent(context, ExamWrongActivity.class);
        it.putExtra("BUSINESS_ID", outlineVo.getOutlineId());
        it.putExtra("EXAM_TITLE", outlineVo.getOutlineName());
        context.startActivity(it);


    }
    public static void doWrongExam(Context context, ExamOutlineTreeVo outlineVo){
        doWrongExam(context, outlineVo, false);
    }

    public static void doCollectExam(Context context, ExamOutlineTreeVo outlineVo, boolean isBroswerMode){
        if(outlineVo == null){
            return ;
        }

        // 判断网络，是否可以专题
        if (!NetWorkUtils.isNetworkConnected(context)) {
            ToastAlone.longToast(context.getString(R.string.error_net));
            return;
        }
        // The same shadowing as doWrongExam. Favourites use COLLECTION mode and
        // ExamCollectActivity but otherwise follow the same steps.
        CommonExam.isBroswerMode = isBroswerMode;

        mExamType = CommonExam.COLLECTION;
        isPracticeMode = true;
        mLastRecordVo = null;

        Intent it = new Intent(context, ExamCollectActivity.class);
        it.putExtra("BUSINESS_ID", outlineVo.getOutlineId());
        it.putExtra("EXAM_TITLE", outlineVo.getOutlineName());
        context.startActivity(it);

    }

    public static void doCollectExam(Context context, ExamOutlineTreeVo outlineVo){
        doCollectExam(context, outlineVo, false);
    }

    /**
     * Accepts a Context, an ExamTabFragment or an Activity. The flags are set before the type
     * checks, so any non-null argument switches to smart-test practice mode.
     */
    public static void doSmartTest(Object object) {
        if (object == null) {
            return;
        }
        mExamType = CommonExam.SMARTTEST;
        isPracticeMode = true;
        isBroswerMode = false;

        // The network check only shows a toast. It does not return, so the launch below still
        // happens while offline.
        if (object instanceof Context) {
            Context context = (Context) object;
            if (!NetWorkUtils.isNetworkConnected(context)) {
                ToastAlone.longToast(AppContext.getContext().getString(R.string.error_net));
            }
        } else {
            if (!NetWorkUtils.isNetworkConnected(AppContext.getContext())) {
                ToastAlone.longToast(AppContext.getContext().getString(R.string.error_net));
            }
        }

        // The fragment case is tested first so the result returns to the fragment through
        // startActivityForResult. An object that is neither fragment nor activity only gets its
        // flags changed.
        if (object instanceof ExamTabFragment) {
            ((ExamTabFragment) object).startActivityForResult(new Intent(((ExamTabFragment) object).getContext(), ExamActivity.class), 1242);
        } else if (object instanceof Activity) {
            ((Activity) object).startActivity(new Intent((Activity) object, ExamActivity.class));
        }
    }

    /**
     * Returns the subject id of the first paper with a matching id, or 0 when none matches. List
     * entries must be non-null.
     */
    public static int findSubjectIdByPapers(long currentPaperId, List<ExamPaperEntity> allPaperVos) {
        if (!ListUtils.isEmpty(allPaperVos)) {
            for (ExamPaperEntity examPaperVo : allPaperVos) {
                if (examPaperVo.getPaperId() == currentPaperId) {
                    return examPaperVo.getSubjectId();
                }
            }
        }
        return 0;
    }

    /**
     * 进入微课相关
     *
     * @param context
     * @param outLineId
     * @param videoId
     * @param outLineName
     */
    public static void doVodTest(final FragmentActivity context, int outLineId, int videoId,
            String outLineName) {

        // Nothing happens for a missing activity, an outline id of 0 or an empty name.
        if (context == null || outLineId == 0 || TextUtils.isEmpty(outLineName)) {
            return;
        }

        CommonExam.mExamType = CommonExam.VOD_TEST; // 训练附属课程
        CommonExam.isPracticeMode = true;
        CommonExam.isBroswerMode = false;

        Intent it = new Intent(context, ExamVodTestActivity.class);
        it.putExtra("BUSINESS_ID", outLineId);
        it.putExtra("EXAM_TITLE", outLineName);
        // The video id travels under the SUBJECT_ID key.
        it.putExtra("SUBJECT_ID", videoId);
        context.startActivity(it);
    }

    /**
     * 历年真题
     *
     * @param context
     * @param paperCategoryId
     * @param trueTitle
     */
    public static void doTrueExam(Context context, int paperCategoryId, String trueTitle, boolean isPracticeMode, int subjectId) {
        // The caller chooses practice or exam mode. Both paper fields are cleared so the new paper
        // starts without a cached paper or record.
        if (context == null) {
            return;
        }
        isBroswerMode = false;
        CommonExam.isPracticeMode = isPracticeMode;
        mExamType = TRUE_EXAM;
        mCurPaperVo = null;
        mLastPaperRecordVo = null;
        Intent it = new Intent(context, ExamChapterActivity.class);
        it.putExtra("BUSINESS_ID", paperCategoryId);
        it.putExtra("EXAM_TITLE", trueTitle); //获取试题名
        it.putExtra("SUBJECT_ID", subjectId);
        context.startActivity(it);
    }



    /**
     * Same launch as doTrueExam, except that practice mode is always off.
     */
    public static void doSimulation(Context context, int paperCategoryId, String trueTitle, int subjectId) {
        if (context == null) {
            return;
        }
        isBroswerMode = false;
        isPracticeMode = false;
        mExamType = SIMULATION_TEST;
        mCurPaperVo = null;
        mLastPaperRecordVo = null;
        Intent it = new Intent(context, ExamChapterActivity.class);
        it.putExtra("BUSINESS_ID", paperCategoryId);
        it.putExtra("EXAM_TITLE", trueTitle); //获取试题名
        it.putExtra("SUBJECT_ID", subjectId);
        context.startActivity(it);
    }


    /**
     * Unlike doOutlineExamAgain, this keeps mCurPaperVo and mLastPaperRecordVo and remembers the
     * current type through setOutlineTestType.
     */
    public static void doOutlineExam(Context context, int paperCategoryId, String trueTitle, int subjectId, int oeChapterType) {
        if (context == null) {
            return;

        }
        isBroswerMode = false;
        isPracticeMode = true;

        // setOutlineTestType stores mExamType together with the flag values assigned just above,
        // then switches to OUTLINE_TEST.
        setOutlineTestType();
        Intent it = new Intent(context, ExamOutlineTrainActivity.class);
        it.putExtra("BUSINESS_ID", paperCategoryId);
        it.putExtra("EXAM_TITLE", trueTitle); //获取试题名
        it.putExtra("SUBJECT_ID", subjectId);
        it.putExtra("CATEGORY_ID",oeChapterType);
        context.startActivity(it);
    }

    /**
     * Switches straight to OUTLINE_TEST without saving the previous type, and clears both paper
     * fields before launching.
     */
    public static void doOutlineExamAgain(Context context, int paperCategoryId, String trueTitle, int subjectId, int oeChapterType) {
        if (context == null) {
            return;

        }
        isBroswerMode = false;
        isPracticeMode = true;
        mExamType = OUTLINE_TEST;

        mCurPaperVo = null;
        mLastPaperRecordVo = null;

        Intent it = new Intent(context, ExamOutlineTrainActivity.class);
        it.putExtra("BUSINESS_ID", paperCategoryId);
        it.putExtra("EXAM_TITLE", trueTitle); //获取试题名
        it.putExtra("SUBJECT_ID", subjectId);
        it.putExtra("CATEGORY_ID",oeChapterType);
        context.startActivity(it);
    }

    /**
     * Saves only when not already in OUTLINE_TEST. A second call therefore keeps the first saved
     * type instead of overwriting it with OUTLINE_TEST.
     */
    private static void setOutlineTestType() {
        if(mExamType != OUTLINE_TEST){
            PreExamType preExamType = new PreExamType();
            preExamType.setmExamType(mExamType);
            preExamType.setBroswerMode(isBroswerMode);
            preExamType.setPracticeMode(isPracticeMode);
            mPrePreExamType = preExamType;
            mExamType = OUTLINE_TEST;
        }
    }

    /**
     * Restores the saved flags and type, then drops the saved copy. With nothing saved it does
     * nothing, so a second call is harmless.
     */
    public static void releaseExamType() {
        if(CommonExam.mPrePreExamType != null){
            PreExamType preExamType = CommonExam.mPrePreExamType;
            CommonExam.isBroswerMode = preExamType.isBroswerMode();
            CommonExam.isPracticeMode = preExamType.isPracticeMode();
            CommonExam.mExamType = preExamType.getmExamType();
            CommonExam.mPrePreExamType = null;
        }
    }

    /**
     * 相关试题（问答页面）
     *
     *
     *@param context
     * @param questionId
     */

    public static void toRelativeExam(Context context, int questionId,boolean isQuestionId,String liveId) {
        // A null context is ignored without a message. An id of 0 shows a toast and starts
        // nothing.
        if (context != null) {
            if (questionId == 0) {
                ToastAlone.shortToast("问答ID有误！");
                return;
            }
            mExamType = QA_RELATIVE_EXAM; // 问答关联试题
            Intent it = new Intent(context, ExamActivity.class);
            mLastRecordVo = null;
            isPracticeMode = true;
            // Related questions open in practice and browse mode together.
            isBroswerMode = true;//解析
            it.putExtra("QUESTION_ID", questionId);// 问答id
            it.putExtra("QUESTION_HELP_ID", liveId);
            it.putExtra("IS_QUESTION_ID", isQuestionId);
            context.startActivity(it);
        }
    }

    /**
     * Concatenates the contents of the non-image pieces in order. Returns null for an empty or
     * null list, and an empty string when every piece is an image.
     */
    public static String parseImageTextToContent(List<TextImgVo> answerArray) {


        if (ListUtils.isEmpty(answerArray)) {
            return null;
        }
        StringBuilder answer = new StringBuilder();
        for (TextImgVo i : answerArray) {

            if (!i.isImage()) {
                answer.append(i.getContent());
            }
        }
        return answer.toString();
    }

    public static List<String> parseImageTextToList(List<TextImgVo> answerArray) {
        // The list is allocated before the empty check, but an empty input returns null rather
        // than this list, so callers must handle null.
        List<String> answerImgs = new ArrayList<String>();
        if (ListUtils.isEmpty(answerArray)) {
            return null;
        }
        for (TextImgVo i : answerArray) {

            if (i.isImage()) {
                answerImgs.add(i.getContent());
            }
        }

        return answerImgs;
    }


    /**
     * Marks the question as loaded and copies analysis, scoring, favourite, question-and-answer,
     * title, material, answer, option and outline data from the detail bean. The question's
     * statistics object is reused when present.
     */
    public static void addExamDetailToExamQuestion(ExamQuestionVo examQuestionVo, NewExamDetailVo examDetail) {
        if (examQuestionVo == null||examDetail == null) {
            return;
        }
        // 更新试题状态
        examQuestionVo.setExamStatus(ExamQuestionVo.ExamStatus.LOAD);
        ExamQuestionStatisticVo examQuestionStatisticVo = null;
        if (examQuestionVo.getExamQuestionStatisticVo() == null) {
            examQuestionStatisticVo = new ExamQuestionStatisticVo();
        } else {
            examQuestionStatisticVo = examQuestionVo.getExamQuestionStatisticVo();
        }
        //考试的解析数据
        NewExamDetailVo.ExamAnalysisBean examAnalysisBean = examDetail.getExamAnalysis();
        // The detail's analysis bean must be non-null, since its fields are read without a check.
        examQuestionStatisticVo.setAnalysisArray(examAnalysisBean.getAnalysisArray());
        examQuestionStatisticVo.setiDoneCount(examAnalysisBean.getCustomerDoneCount());
        examQuestionStatisticVo.setiDoneErrorCount(examAnalysisBean.getCustomerErrorCount());
        examQuestionStatisticVo.setHardLevel(String.valueOf(examAnalysisBean.getDifficultyLevel()));
        examQuestionStatisticVo.setDoneCorrectRate(examAnalysisBean.getDoneCorrectRate());
        examQuestionStatisticVo.setDoneCustomerCount(examAnalysisBean.getDoneCustomerCount());
        examQuestionStatisticVo.setEasyErrorAnswer(examAnalysisBean.getEasyErrorAnswer());
        //设置老师Ai评分
        NewExamDetailVo.CustomerAnswerBean teaheraiAnswer = examDetail.getCustomerAnswer();
        // Both score and customer score are taken from the customer answer's score. Without a
        // customer answer, the existing scores stay.
        if(teaheraiAnswer != null){
            examQuestionVo.setScore(teaheraiAnswer.getCustomerScore());
            examQuestionVo.setCustomerScore(teaheraiAnswer.getCustomerScore());
            examQuestionVo.setComment(teaheraiAnswer.getComment());
        }


        examQuestionStatisticVo.setFavorite(examDetail.isFavorite());
        //试题问答的个数
        examQuestionStatisticVo.setQaCount(examDetail.getQaCount());
        //最后的问答
        examQuestionStatisticVo.setLastQA(examDetail.getQa());//试题的问答
        //试题课程视频列表
        examQuestionStatisticVo.setVideoVoList(examAnalysisBean.getVideoVoList());
        examQuestionVo.setExamQuestionStatisticVo(examQuestionStatisticVo);

        //设置题目的描述
        NewExamDetailVo.ExamQuestionBean question = examDetail.getExamQuestion();
        // The detail's question bean must also be non-null.
        examQuestionVo.setTitleArray(question.getExamQuestionTitleArray());
        //考试材料
        List<TextImgVo> materialArray = question.getExamMaterialTitleArray();
        examQuestionVo.setMaterialTitleArray(materialArray);
        //是否是往年真题
        examQuestionVo.setIsPastPaper(question.isIsPastPaper());
        examQuestionVo.setPastPaperNo(question.getPastPaperNo());
        //试题正确答案
        examQuestionVo.setExamResult(question.getExamAnswer());

        //试题 选项
        List<NewExamDetailVo.OptionsBean> optionsVos = question.getOptions();
        examQuestionVo.setOptionVos(optionsVos);

        //试题知识点关联
        List<NewExamDetailVo.OutlinesBean> outlines = examDetail.getOutlines();
        // With no outlines the question is flagged as out of outline. Otherwise the outline list
        // is stored and the flag is left as it was.
        if (ListUtils.isEmpty(outlines)) {
            examQuestionVo.setOutOfOutline(true);
        } else {
            examQuestionVo.setOutlineVo(outlines);
        }
    }

    /**
     * 将ExamVo集合转换成服务器需要参数的请求格式
     * @param exams
     * @return
     */
    public static NewExamVo ExamToRequestBody(List<ExamQuestionVo> exams) {
        // The default request includes analysis, question, outline and question-and-answer data
        // for the paper module.
        return ExamToRequestBody(exams, true, ExamModuleType.ExamPaper.getType());
    }

    /**
     * includeOther controls analysis, question, outline and question-and-answer parts together.
     * Favourite data is always requested.
     */
    public static NewExamVo ExamToRequestBody(List<ExamQuestionVo> exams,boolean includeOther,int module){
        NewExamVo examsRequestVo = new NewExamVo();
        examsRequestVo.setIncludeAnalysis(includeOther); //设置考试分析
        examsRequestVo.setIncludeExam(includeOther);//设置试题
        examsRequestVo.setIncludeFavorite(true);
        examsRequestVo.setIncludeOutline(includeOther);//设置考试概要
        examsRequestVo.setIncludeQa(includeOther);//是否包含Qa
        examsRequestVo.setModule(module);

        // exams must be non-null and free of null entries, because its size and each element are
        // read without checks.
        List<NewExamVo.ExamQuestionsBean> questionsBean = new ArrayList<>(exams.size());
        for (ExamQuestionVo examQuestion : exams) {
            NewExamVo.ExamQuestionsBean question = new NewExamVo.ExamQuestionsBean();
            // Zero ids are left unset on the request bean, and so is the material id for
            // non-material questions.
            if (examQuestion.getExamQuestionId() != 0){
                question.setQuestionId(examQuestion.getExamQuestionId());
            }
            if (examQuestion.isMaterial()){
                question.setMaterialId(examQuestion.getMateriaId());
            }
            if (examQuestion.getQuestionRecordDetailId() != 0){
                question.setQuestionRecordDetailId(examQuestion.getQuestionRecordDetailId());
            }
            questionsBean.add(question);
        }
        examsRequestVo.setExamQuestions(questionsBean);
        return examsRequestVo;
    }


    /**
     * 设置所有题目的题号（包含材料题题内）
     *
     * @param data
     */

    public static void setIndex(ArrayList<ExamQuestionVo> data, boolean forceShow) {

        //title : 1.   2.   3.
        if (ListUtils.isEmpty(data)) {
            return;
        }

        // Numbering follows list position. Null entries keep their slot, so a null at position 1
        // makes the next question number 2.
        for (int i = 0; i < data.size(); i++) {
            ExamQuestionVo examQuestionVo = data.get(i);
            if (examQuestionVo == null) {
                continue;
            }

            // numInExam is set to the zero-based index. The visible prefix below adds 1.
            examQuestionVo.setNumInExam(i);

            List<TextImgVo> titleArray = examQuestionVo.getTitleArray();
            if (!forceShow) {   //强制显示的题号，不会进行这次判断和页面匹配
                if (titleArray == null) {
                    continue;
                }
            }
            // With forceShow true, a null title array is not skipped, so callers forcing numbers
            // must supply titles.
            for (int j = 0; j < titleArray.size(); j++) {
                TextImgVo textImgVo = titleArray.get(j);
                if (TEXT_ANSWER.equals(textImgVo.getType())) {
                    String content = textImgVo.getContent();
                    // A '.' at position 1, 2 or 3 is taken as an existing number, so nothing is
                    // added. For example, "12.Foo" has its dot at 2 and stays unchanged, while
                    // "Foo" at index 2 becomes "3.Foo".
                    if (content.indexOf('.') != 1 && content.indexOf('.') != 2
                        && content.indexOf('.') != 3) {
                        textImgVo.setContent((examQuestionVo.getNumInExam() + 1) + "." + textImgVo.getContent());
                    }
                    // Only the first text piece of a title is checked or numbered, whatever its
                    // content.
                    break;
                }
            }

        }
    }

    /**
     * Same numbering, skipping questions without titles.
     */
    public static void setIndex(ArrayList<ExamQuestionVo> data) {
        setIndex(data, false);
    }


    /**
     * 考纲自动遍历
     */

    public static ExamOutlineTreeVo findNext() {

        // Both the continuation list and the current outline are required. Without either there is
        // no next outline.
        if (ListUtils.isEmpty(mNextOutlines)) {
            return null;
        }


        if (mCurrentOutline == null) {

            return null;
        }

        int outlineId = mCurrentOutline.getOutlineId();

        int size = mNextOutlines.size();

        for (int i = 0; i < size; i++) {
            ExamOutlineTreeVo outline = mNextOutlines.get(i);
            if (outline == null) {
                continue;
            }
            if (outline.getOutlineId() != outlineId) {
                continue;
            }

            // Checks that index i+1 exists. For example, with 3 entries a match at i=1 returns the
            // entry at index 2, and a match at i=2 returns null.
            if (size >= (i + 1) + 1) {
                return mNextOutlines.get(i + 1);

            } else {
                return null;
            }

        }

        return null;
    }


    /**
     * Copies only the paper's advised time, category, name, id and status, plus its exam mode as
     * the statistics' done mode.
     */
    public static ExamPaperEntity convertToPaperVo(NewExamPaperCardVo cardVo) {


        if (cardVo == null) {
            return null;
        }

        // The card's paper bean must be non-null.
        NewExamPaperVo paperVo = cardVo.getPaperVo();


        ExamPaperEntity paperEntity = new ExamPaperEntity();
        paperEntity.setAdviseAnswerTime(paperVo.getAdviseAnswerTime());
        paperEntity.setCategoryId(cardVo.getCategoryId());
        paperEntity.setTitle(paperVo.getPaperName());
        paperEntity.setPaperId(paperVo.getPaperId());
        paperEntity.setStatus(paperVo.getStatus());
        ExamPaperStatisticVo paperStatisticVo = new ExamPaperStatisticVo();
        paperStatisticVo.setDoneExamMode(paperVo.getExamMode());
        paperEntity.setPaperStatisticVo(paperStatisticVo);

        return paperEntity;
    }


    /**
     * Groups questions into one list per type, in order of first appearance, then sorts the groups
     * with ExamQuestionVo.TypeListComparator. Returns null for an empty or null input.
     */
    public static List<List<ExamQuestionVo>> sortExamByType(List<ExamQuestionVo> mExamData) {


        if (ListUtils.isEmpty(mExamData)) return null;
        List<List<ExamQuestionVo>> typeListExamQuestion = new ArrayList<>();  //二维数组，同类型问题在同一个数组里
        for (ExamQuestionVo questionVo : mExamData) {

            if (questionVo == null) {
                continue;
            }
            if(questionVo.isMaterial()){
                List<ExamQuestionVo> typeList = findListByTypeId(typeListExamQuestion, questionVo.getMaterialTypeId());
                if(typeList != null){
                    typeList.add(questionVo);
                }else{//说明之前没有该类型的题目
                    List<ExamQuestionVo> newTypeList = new ArrayList<>();
                    newTypeList.add(questionVo);
                    typeListExamQuestion.add(newTypeList);
                }
            }else {
                // Non-material questions are keyed by paper-category type, falling back to
                // question type when that is 0. Material questions are keyed by material type.
                // This is the same rule findListByTypeId applies to each group's first entry.
                List<ExamQuestionVo> typeList = findListByTypeId(typeListExamQuestion,
                        questionVo.getPaperCategoryTypeId() == 0 ? questionVo.getExamQuestionTypeId() : questionVo.getPaperCategoryTypeId());
                if(typeList != null){ //找到同类型的题目
                    typeList.add(questionVo);
                }else{//说明之前没有该类型的题目
                    List<ExamQuestionVo> newTypeList = new ArrayList<>();
                    newTypeList.add(questionVo);
                    typeListExamQuestion.add(newTypeList);
                }
            }

        }
        //移除异常的0个元素的问题
        for(int i =  typeListExamQuestion.size()-1; i >=0; i--){
            // Walks backward so removing an entry does not shift indexes still to be visited.
            if(ListUtils.isEmpty(typeListExamQuestion.get(i))){
                typeListExamQuestion.remove(i);
            }
        }
        Collections.sort(typeListExamQuestion,new ExamQuestionVo.TypeListComparator());

    return typeListExamQuestion;


    }

    /**
     * Finds a group by computing the key of its first element. Empty groups and groups whose first
     * element is null never match. Returns null when no group has the key.
     */
    public static List<ExamQuestionVo> findListByTypeId(List<List<ExamQuestionVo>> typeListExamQuestion, int type) {

        if(ListUtils.isEmpty(typeListExamQuestion)){
            return null;
        }

        for (List<ExamQuestionVo> list : typeListExamQuestion) {

            if(ListUtils.isNotEmpty(list)){
                ExamQuestionVo questionVo =  list.get(0);
                if(questionVo !=null){//材料题按材料类型，其余按试卷分类类型或题目类型归为同一列
                    int currentTypeId = questionVo.getPaperCategoryTypeId() == 0 ?
                            questionVo.getExamQuestionTypeId() : questionVo.getPaperCategoryTypeId();
                    // The material type overrides the other key, so a material group and a plain
                    // group never share a list unless their numeric ids coincide.
                    if(questionVo.isMaterial()){
                        currentTypeId = questionVo.getMaterialTypeId();
                    }
                    if(currentTypeId==type){
                        return list;
                    }

                }

            }
        }
        return null;
    }


    /**
     * Rebuilds a paper answer record from the answer card. The current page starts at 1, and
     * answers are collected for every question whose status is not 2.
     */
    public static ExamPaperRecordVo convertToRecordVo(NewExamPaperCardVo newCardVo) {


        if (newCardVo == null) {
            return null;
        }
        ExamPaperRecordVo examPaperRecordVo = new ExamPaperRecordVo();
        // The card's paper bean must be non-null.
        examPaperRecordVo.setDoneTime(newCardVo.getPaperVo().getTakeTotalTime());//设置答卷时长
        int currPageNo = 1;
        examPaperRecordVo.setCurrPageNo(currPageNo);

        List<NewExamPaperCategoryVo> paperCategoryVos = newCardVo.getPaperCategoryVos();
        if (!ListUtils.isEmpty(paperCategoryVos)) {

            List<ExamRecordAnswerVo> examAnswers = new ArrayList<>();
            int total = 0;
            boolean isFind = false;  // 是否已经找到了第一道没有答的题目
            for (int i = 0; i < paperCategoryVos.size(); i++) {
                NewExamPaperCategoryVo paperCategoryVo = paperCategoryVos.get(i);
                List<NewExamQuestionVo> examQuestionVos = paperCategoryVo.getExamQuestionVos();
                // Each category's question list must be non-null, because it is iterated without a
                // check.
                for (NewExamQuestionVo answer : examQuestionVos) {
                    total++;
                    // total counts questions across all categories, starting at 1. For example,
                    // with two categories of 2 and 3 questions, where the first status-2 question
                    // is the second item of the second category, the current page becomes 4.
                    if (answer.getAnswerQuestionStatus() == 2 && isFind == false) {

                        currPageNo = total;
                        isFind = true;
                        examPaperRecordVo.setCurrPageNo(currPageNo);
                    }
                    if (answer.getAnswerQuestionStatus() == 2) {
                        continue;
                    }
                    ExamRecordAnswerVo examAnswer = new ExamRecordAnswerVo();

                    // The plain customer answer wins. When it is empty, text pieces are joined
                    // into the answer and image pieces are collected. When both are empty, the
                    // answer stays unset.
                    if (StringUtils.isEmpty(answer.getCustomerAnswer())) {
                        List<TextImgVo> textImgVos = answer.getAnswerArray();

                        if (!ListUtils.isEmpty(textImgVos)) {
                            StringBuilder sbAnswer = new StringBuilder();
                            List<String> answerImgs = new ArrayList<String>();

                            for (TextImgVo textImgVo : textImgVos) {
                                if (TEXT_ANSWER.equals(textImgVo.getType())) {
                                    sbAnswer.append(textImgVo.getContent());
                                }

                                if (IMAGE_ANSWER.equals(textImgVo.getType())) {
                                    answerImgs.add(textImgVo.getContent());
                                }
                            }

                            examAnswer.setAnswerImgs(answerImgs);
                            examAnswer.setAnswer(sbAnswer.toString());
                        }
                    } else {
                        examAnswer.setAnswer(answer.getCustomerAnswer());
                    }

                    // Any non-zero material id marks the answer as a material answer.
                    examAnswer.setMaterial(answer.getMaterialId() != 0);
                    examAnswer.setExamQuestionTypeId(answer.getExamQuestionTypeId());
                    examAnswer.setItemId(answer.getExamQuestionId());
                    examAnswer.setMaterialId(answer.getMaterialId());
                    // Status 0 means correct, and every other kept status is stored as incorrect.
                    boolean isCroct = answer.getAnswerQuestionStatus() == 0 ? true : false;
                    examAnswer.setIsCorrect(isCroct);

                    examAnswers.add(examAnswer);

                }

            }
            examPaperRecordVo.setExamRecordAnswerVos(examAnswers);
            // The status is set only when categories exist. A card without categories returns a
            // record with its time, page 1 and no answer list.
            examPaperRecordVo.setStatus(0);
        }


        return examPaperRecordVo;
    }

    /**
     * Same conversion as convertToRecordVo for outline answer cards, with the record id copied as
     * well.
     */
    public static ExamRecordVo convertToExamRecodeVo(NewOutLineCardVo xkCardResultVo) {
        if (xkCardResultVo == null) {
            return null;
        }

        ExamRecordVo examRecordVo = new ExamRecordVo();
        examRecordVo.setRecordId(xkCardResultVo.getRecordId());//RecordId
        examRecordVo.setDoneTime(xkCardResultVo.getTakeTotalTime());//设置答卷时长
        int currPageNo = 1;
        examRecordVo.setCurrPageNo(currPageNo);

        List<NewExamTypeQuestionVo> paperCategoryVos = xkCardResultVo.getExamTypeQuestionVos();
        if (!ListUtils.isEmpty(paperCategoryVos)) {

            List<ExamRecordAnswerVo> examAnswers = new ArrayList<>();
            int total = 0;
            boolean isFind = false;  // 是否已经找到了第一道没有答的题目
            for (int i = 0; i < paperCategoryVos.size(); i++) {
                NewExamTypeQuestionVo paperCategoryVo = paperCategoryVos.get(i);
                List<NewExamQuestionVo> examQuestionVos = paperCategoryVo.getExamQuestionVos();
                // Same per-question handling as the paper converter: status 2 sets the page and is
                // skipped, and all other statuses become answers.
                for (NewExamQuestionVo answer : examQuestionVos) {
                    total++;
                    if (answer.getAnswerQuestionStatus() == 2 && isFind == false) {

                        currPageNo = total;
                        isFind = true;
                        examRecordVo.setCurrPageNo(currPageNo);
                    }
                    if (answer.getAnswerQuestionStatus() == 2) {
                        continue;
                    }
                    ExamRecordAnswerVo examAnswer = new ExamRecordAnswerVo();
                    //如果用户答案为空
                    if (StringUtils.isEmpty(answer.getCustomerAnswer())) {
                        List<TextImgVo> textImgVos = answer.getAnswerArray();
                        //答案不为空
                        if (!ListUtils.isEmpty(textImgVos)) {
                            StringBuilder sbAnswer = new StringBuilder();
                            List<String> answerImgs = new ArrayList<String>();
                            //遍历答案
                            for (TextImgVo textImgVo : textImgVos) {
                                //是文字类型
                                if (TEXT_ANSWER.equals(textImgVo.getType())) {
                                    sbAnswer.append(textImgVo.getContent());
                                }
                                //图片
                                if (IMAGE_ANSWER.equals(textImgVo.getType())) {
                                    answerImgs.add(textImgVo.getContent());
                                }
                            }
                            //设置练习中的图片答案
                            examAnswer.setAnswerImgs(answerImgs);
                            //设置文字答案
                            examAnswer.setAnswer(sbAnswer.toString());
                        }
                    } else {
                        //字符类型答案
                        examAnswer.setAnswer(answer.getCustomerAnswer());
                    }
                    //设置是否材料题
                    examAnswer.setMaterial(answer.getMaterialId() != 0);
                    //设置试题类型
                    examAnswer.setExamQuestionTypeId(answer.getExamQuestionTypeId());
                    //试题ID
                    examAnswer.setItemId(answer.getExamQuestionId());
                    //材料Id
                    examAnswer.setMaterialId(answer.getMaterialId());
                    //是否对的
                    boolean isCroct = answer.getAnswerQuestionStatus() == 0 ? true : false;
                    examAnswer.setIsCorrect(isCroct);
                    examAnswers.add(examAnswer);

                }

            }
            // Unlike the paper converter, no status is set on this record.
            examRecordVo.setExamRecordAnswerVos(examAnswers);
        }

        return examRecordVo;

    }


    public static int calculateDescendingLevel(ExamOutlineTreeVo outineVo){

        // Depth counted along first children only, starting from 0.
        return calculateDescendingLevel(outineVo, 0);
    }
    /**
     * 计算目录下的目录级别  ， 到了无目录  的level 面
     * @param
     */

    private static int calculateDescendingLevel(ExamOutlineTreeVo outineVo, int level){

        int tempLevel = level;

        if(outineVo == null){
            return 0;
        }
        if(ListUtils.isNotEmpty(outineVo.getChildren())){
            // Each step follows the first child. For example, root with first child A and A with a
            // leaf child gives 2, and a leaf gives 0. A null node returns 0 even in the middle of
            // recursion.
            tempLevel = calculateDescendingLevel(outineVo.getChildren().get(0),tempLevel + 1);
        }

        return tempLevel;
    }

    public static int calculateAscendLevel(ExamOutlineTreeVo rootTree , ExamOutlineTreeVo outlineVo){
        // Counts the ancestors of outlineVo by repeated id lookups in rootTree.
        return calculateAscendLevel(rootTree, outlineVo, 0);
    }

    private static int calculateAscendLevel(ExamOutlineTreeVo rootTree , ExamOutlineTreeVo outlineVo ,int level){

        int tempLevel = level;

        // outlineVo must be non-null. An ancestor is counted only when it is found and its id is
        // above 0. For example, a leaf whose parent has id 10 and whose grandparent has id 0 gives
        // 1.
        ExamOutlineTreeVo parentTreeVo = findOutlineById(rootTree,outlineVo.getParentId());

        if(parentTreeVo != null && parentTreeVo.getOutlineId() > 0){
            tempLevel = calculateAscendLevel(rootTree,parentTreeVo,tempLevel + 1);
        }
        return tempLevel;
    }

    /**
     * 考纲目录树
     * @param statisticVo
     * @param ids
     */
    public static void obtainExamOutlineIds(ExamOutlineTreeVo statisticVo, List<Integer> ids){

        // Appends the ids of all leaf outlines depth-first, in child order. A null list or node
        // adds nothing.
        if(ids == null){
            return ;
        }
        if(statisticVo == null){
            return ;
        }
        // has no children
        if(ListUtils.isEmpty(statisticVo.getChildren())){
            ids.add(statisticVo.getOutlineId());
        }else{
            for (ExamOutlineTreeVo evo : statisticVo.getChildren()) {
                obtainExamOutlineIds(evo,ids);
            }
        }
    }

    /**
     * Recomputes done and correct counts for one outline from the questions listed in its examIds,
     * then repeats this for its children and for its ancestors found in mOutlineTree.
     */
    public static void saveStatisticsToOutLine(ArrayList<ExamQuestionVo> data, ExamOutlineTreeVo stacVo){
        if(ListUtils.isEmpty(data)){
            return;
        }
        if(stacVo == null){
            return ;
        }

        if(ListUtils.isEmpty(stacVo.getExamIds())){
            return ;
        }

        // Outlines with exam ids must carry a statistics object, because it is used without a
        // check.
        ExamOutlineStatisticVo mCurOutlineStatVo = stacVo.getOutlineStatisticVo();

        // init ok  ,just calculate
        mCurOutlineStatVo.setCorrectExamCount(0);
        mCurOutlineStatVo.setDoneExamCount(0);


        // Counts are zeroed first, so recomputing the same outline several times, as happens when
        // siblings each update their parent, gives the same totals.
        for(int i = 0 ;i <stacVo.getExamIds().size() ; i++){
            for (int j = 0; j < data.size(); j++) {

                // Each id is matched against every question, and null questions are not skipped.
                // The cost is examIds size times data size.
                if (stacVo.getExamIds().get(i) == data.get(j).getExamQuestionId()) {

                    ExamQuestionStatisticVo examQuestionStatisticVo = data.get(j).getExamQuestionStatisticVo();
                    if (examQuestionStatisticVo == null) {
                        continue;
                    }

                    if ( examQuestionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                        continue;
                    }

                    mCurOutlineStatVo.setDoneExamCount(mCurOutlineStatVo.getDoneExamCount() + 1);
                    if (examQuestionStatisticVo.getDoState() ==  ExamQuestionStatisticVo.DoState.CORRECT) {
                        mCurOutlineStatVo.setCorrectExamCount(mCurOutlineStatVo.getCorrectExamCount() + 1);
                        // The rate divides by all choice questions in data, not by this outline's
                        // questions. For example, 4 correct with 10 choice questions in data gives
                        // 0.4. When nothing is correct, the previous rate stays.
                        mCurOutlineStatVo.setCorrectRate((float) mCurOutlineStatVo.getCorrectExamCount() / removeSubjectQuestion(data).size());
                    }
                }

            }

        }


        // Children are updated before the parent chain, and each child also walks up to its own
        // parent.
        if(ListUtils.isNotEmpty(stacVo.getChildren())){
            for (ExamOutlineTreeVo childOutline : stacVo.getChildren()) {
                saveStatisticsToOutLine(data,childOutline);
            }
        }
        // A parent id missing from mOutlineTree gives null, which ends the upward walk.
        saveStatisticsToParent(data,findOutlineById(mOutlineTree,stacVo.getParentId()));



    }

    /**
     * Uses the same counting as saveStatisticsToOutLine but only walks upward, ignoring children.
     */
    private static void saveStatisticsToParent(ArrayList<ExamQuestionVo> data, ExamOutlineTreeVo stacVo){
        if(ListUtils.isEmpty(data)){
            return;
        }
        if(stacVo == null){
            return ;
        }

        if(ListUtils.isEmpty(stacVo.getExamIds())){
            return ;
        }

        ExamOutlineStatisticVo mCurOutlineStatVo = stacVo.getOutlineStatisticVo();

        // init ok  ,just calculate
        mCurOutlineStatVo.setCorrectExamCount(0);
        mCurOutlineStatVo.setDoneExamCount(0);


        for(int i = 0 ;i <stacVo.getExamIds().size() ; i++){
            for (int j = 0; j < data.size(); j++) {

                if (stacVo.getExamIds().get(i) == data.get(j).getExamQuestionId()) {

                    ExamQuestionStatisticVo examQuestionStatisticVo = data.get(j).getExamQuestionStatisticVo();
                    if (examQuestionStatisticVo == null) {
                        continue;
                    }

                    if ( examQuestionStatisticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                        continue;
                    }

                    mCurOutlineStatVo.setDoneExamCount(mCurOutlineStatVo.getDoneExamCount() + 1);
                    if (examQuestionStatisticVo.getDoState() ==  ExamQuestionStatisticVo.DoState.CORRECT) {
                        mCurOutlineStatVo.setCorrectExamCount(mCurOutlineStatVo.getCorrectExamCount() + 1);
                        mCurOutlineStatVo.setCorrectRate((float) mCurOutlineStatVo.getCorrectExamCount() / removeSubjectQuestion(data).size());
                    }
                }

            }

        }

        // Recursion stops when the parent lookup returns null, which includes a missing or null
        // mOutlineTree.
        ExamOutlineTreeVo parent = findOutlineById(mOutlineTree,stacVo.getParentId());
        if(parent != null){
            saveStatisticsToParent(data,parent);
        }

    }

    /**
     * Depth-first search for the node with this id. Nodes whose children list is null are returned
     * as null before their own id is checked, so a matching node must have a non-null children
     * list.
     */
    public static ExamOutlineTreeVo findOutlineById(ExamOutlineTreeVo rootTree, int parentId) {

        if(rootTree == null || rootTree.getChildren() == null){
            return null;
        }

        if(rootTree.getOutlineId() == parentId){
            return rootTree;
        }
        ExamOutlineTreeVo resultTree = null;
        for(ExamOutlineTreeVo treeVo : rootTree.getChildren()){
            resultTree = findOutlineById(treeVo,parentId);
            if(resultTree != null){
                break;
            }
        }
        return resultTree;

    }


   /**
    * Appends to mNextOutlines, in tree order, every descendant of examOutlineTreeVo whose
    * first-child depth equals that of cacheTreeVo and that has at least one question. It creates
    * the list when missing.
    */
   public static void saveCurrentLevelNode(ExamOutlineTreeVo examOutlineTreeVo, ExamOutlineTreeVo cacheTreeVo){

       if(examOutlineTreeVo == null||cacheTreeVo == null){
           return ;
       }
       if(mNextOutlines == null){
           mNextOutlines = new ArrayList<>();
       }
       if(!ListUtils.isEmpty(examOutlineTreeVo.getChildren())){
           //获取上级目录的层级
           int level = calculateDescendingLevel(cacheTreeVo);
           for(int i = 0 ; i < examOutlineTreeVo.getChildren().size() ; i++){
               ExamOutlineTreeVo outlineTreeVo = examOutlineTreeVo.getChildren().get(i);
               int innerLevel = calculateDescendingLevel(outlineTreeVo);
               // Example: if the clicked outline is a leaf, level is 0, so every leaf under the
               // tree with a question count above 0 is collected. Nodes shallower than level are
               // skipped along with their subtrees.
               if(innerLevel == level && outlineTreeVo != null && outlineTreeVo.getOutlineStatisticVo() != null && outlineTreeVo.getOutlineStatisticVo().getExamCount() > 0){
                   mNextOutlines.add(outlineTreeVo);
               }else if(innerLevel > level){
                   saveCurrentLevelNode(outlineTreeVo,cacheTreeVo);
               }
           }
       }
    }

    /**
     * Keeps only choice questions: single, A1, A2, multiple, matching and uncertain. Short-answer,
     * A3/4 and B questions are dropped. Always returns a new list, which is empty for empty input.
     */
    public static List<ExamQuestionVo> removeSubjectQuestion(List<ExamQuestionVo> data) {

        List<ExamQuestionVo> newData = new ArrayList<>();
        if(!ListUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) == null) {
                    continue;
                }
                ExamQuestionVo examQuestionVo = data.get(i);
                int type = examQuestionVo.getExamQuestionTypeId();

                // 只保留选择类题目
                if (isSingleChoice(type)
                        || type == ExamQuestionType.MULTI_CHOICE.value()
                        || type == ExamQuestionType.PEI_WU_CHOICE.value()
                        || type == ExamQuestionType.UNCERTAIN_CHOICE.value()) {
                    newData.add(examQuestionVo);
                }
            }

        }
    return newData;
    }

    /**
     * Turns one answer-card entry into an unloaded ExamQuestionVo with its statistics, and appends
     * it to the list.
     */
    public static void saveAnswerSheetToList(NewExamQuestionVo questionVo , List<ExamQuestionVo> examQuestionVos) {
        if(examQuestionVos == null){
            return ;
        }
        // A null entry still appends a null, so positions in the list keep matching the card.
        if(questionVo == null){
            examQuestionVos.add(null);
            return ;
        }

        ExamQuestionVo exam = new ExamQuestionVo();
        exam.setPaperCategoryId(questionVo.getPaperCategoryId());
        exam.setExamStatus(ExamQuestionVo.ExamStatus.NOTLOAD);
        exam.setPaperCategoryTypeId(questionVo.getPaperCategoryTypeId());
        exam.setExamQuestionId(questionVo.getExamQuestionId());
        exam.setExamQuestionTypeId(questionVo.getExamQuestionTypeId());
        // The display type name comes from the paper-category type, not the question's own type.
        String question = parseTypeIdToStr(questionVo.getPaperCategoryTypeId());
        exam.setExamQuestionType(question);
        long materialId = questionVo.getMaterialId();
        if(materialId == 0){
            exam.setIsMaterial(false);
        }else{
            exam.setIsMaterial(true);
            // Material questions get the category type as their material type. Their own question
            // type is kept as the material question type.
            String materialType = parseTypeIdToStr(questionVo.getPaperCategoryTypeId());
            exam.setMaterialTypeNamee(materialType);
            int questionTypeId = exam.getExamQuestionTypeId();
            exam.setMaterialQuestionTypeId(questionTypeId);//材料的题目子类的type
            exam.setMaterialTypeId(questionVo.getPaperCategoryTypeId());
            exam.setMateriaId((int) materialId);
        }

        exam.setQuestionRecordDetailId(questionVo.getQuestionRecordDetailId());
        exam.setAnswerQuestionStatus(questionVo.getAnswerQuestionStatus());
        ExamQuestionStatisticVo statisticVo = new ExamQuestionStatisticVo();
        //保存最后做题的时间，!=0表示已经做过的
        statisticVo.setLastDoneTime(questionVo.getDoneTime());
        // Exam time and last done time both take the card's done time.
        statisticVo.setExamTime(questionVo.getDoneTime());
        // Without answer pieces, the plain customer answer is the last result. Otherwise, text
        // pieces form the result and image pieces form the image list.
        if(ListUtils.isEmpty(questionVo.getAnswerArray())){
            statisticVo.setLastResult(questionVo.getCustomerAnswer());
        }else{
            statisticVo.setAnswerImgs(parseImageTextToList(questionVo.getAnswerArray()));
            statisticVo.setLastResult(parseImageTextToContent(questionVo.getAnswerArray()));
        }

        // Status 0 maps to correct, 1 to wrong and 3 to done. Any other status, including 2, maps
        // to not done.
        if (questionVo.getAnswerQuestionStatus() == 0) {
            statisticVo.setDoState(ExamQuestionStatisticVo.DoState.CORRECT);
        } else if(questionVo.getAnswerQuestionStatus() == 1){
            statisticVo.setDoState(ExamQuestionStatisticVo.DoState.WRONG);
        }else if(questionVo.getAnswerQuestionStatus() == 3){
            statisticVo.setDoState(ExamQuestionStatisticVo.DoState.DONE);
        }else{
            statisticVo.setDoState(ExamQuestionStatisticVo.DoState.NOT_DONE);
        }



        exam.setExamQuestionStatisticVo(statisticVo);
        examQuestionVos.add(exam);
    }

    /**
     * Appends a plain question as-is, or appends each non-null sub-question of a material after
     * copying the material's id, name, title and type onto it.
     */
    public static void saveExamQuestionToList(ExamVo examVo, List<ExamQuestionVo> examData) {

        if (examData == null) {
            return;
        }
        // An empty entry adds a null placeholder so list positions stay aligned.
        if(examVo == null || (examVo.getExamMaterialVo() == null && examVo.getExamQuestionVo()==null)){  //在分析页，0道题有可能
            examData.add(null);
            return;
        }
        if (!examVo.isMaterial()) {
            examData.add(examVo.getExamQuestionVo());

        } else {
            ExamMaterialVo mMaterial = examVo.getExamMaterialVo();
            if (mMaterial == null) {
                return;
            }

            List<ExamQuestionVo> mExamQuestionVos = mMaterial.getExamQuestionVos();
            if (mExamQuestionVos == null) {
                return;
            }

            int size = mExamQuestionVos.size();

            for (int i = 0; i < size; i++) {
                ExamQuestionVo examQuestionVo1 = mExamQuestionVos.get(i);
                if (examQuestionVo1 == null) {
                    continue;
                }
                //把材料题的内容拷贝个试题的子试题
                examQuestionVo1.setMateriaId(mMaterial.getExamMaterialId());
                examQuestionVo1.setMaterialName(mMaterial.getTitle());
                examQuestionVo1.setMaterialTitleArray(mMaterial.getTitleArray());
                examQuestionVo1.setMaterialTypeNamee(mMaterial.getExamMaterialType());
                examQuestionVo1.setMaterialTypeId(mMaterial.getExamMaterialTypeId());//材料的type

                // A1 and A2 materials are flattened: their sub-questions become ordinary questions
                // whose type name and id are replaced by the material's type.
                if (mMaterial.getExamMaterialTypeId() == ExamQuestionType.A1.value() || mMaterial
                        .getExamMaterialTypeId() == ExamQuestionType.A2.value()
                        ) {
                    examQuestionVo1.setIsMaterial(false);
                    //需要把笨年的type ,type id 都传入过去，不过替换成了 子题目的type id, 否则之后会解析错误
                    examQuestionVo1.setExamQuestionType(mMaterial.getExamMaterialType());
                    examQuestionVo1.setExamQuestionTypeId(mMaterial.getExamMaterialTypeId());
                } else {
                    examQuestionVo1.setIsMaterial(true);
                }
                // The creation time is stamped before genId is called on each sub-question.
                examQuestionVo1.setCreateAt(System.currentTimeMillis());
                examQuestionVo1.genId();

                // 表示原本是材料下的题型 ， 不至于之后二次解析 导致材料 被变成普通题型下的问题
                examQuestionVo1.setMaterialQuestionTypeId(mMaterial.getExamMaterialTypeId());
                examData.add(examQuestionVo1);

            }
        }

    }



    /**
     * Copies a saved-but-uncommitted answer from the matching last record onto the question's
     * statistics, creating the statistics object when needed.
     */
    public static void saveNotCommitQuestionStatistics(ExamQuestionVo examQuestionVo) {

        if(examQuestionVo == null) {
            return;
        }
        boolean hasRecord;
        ExamRecordAnswerVo recordAnswerVo;
        // Paper-style exams look in the paper record, and other exams look in the general record.
        // hasRecord requires that record to be present.
        if (isOeOrStExamType()) {//历年真题模拟测试
           recordAnswerVo = findExamRecordByIdPaper(examQuestionVo.getExamQuestionId());
            hasRecord = (mLastPaperRecordVo != null);
        } else {
            recordAnswerVo = findExamRecordById(examQuestionVo.getExamQuestionId());
            hasRecord = (mLastRecordVo != null);
        }

        // 更新做题记录
        if (recordAnswerVo != null && hasRecord) {
            // The statistics object is created before reading, so the code below can write to it
            // directly.
            if(examQuestionVo.getExamQuestionStatisticVo() == null){
                ExamQuestionStatisticVo statisticVo = new ExamQuestionStatisticVo();
                examQuestionVo.setExamQuestionStatisticVo(statisticVo);
            }
            ExamQuestionStatisticVo examQuestionStatisticVo = examQuestionVo.getExamQuestionStatisticVo();
            //考虑一些一些条件的虚假答案
            if(TextUtils.isEmpty(recordAnswerVo.getAnswer()) && ListUtils.isEmpty(recordAnswerVo.getAnswerImgs())){

            }else{
                // Runs only when the record holds some text or images. Empty answers leave the
                // result and state untouched.
                examQuestionStatisticVo.setLastResult(recordAnswerVo.getAnswer());
                //考试时间和最后一次做题的时间一致，都为上一次做答的时间
                examQuestionStatisticVo.setExamTime(examQuestionStatisticVo.getLastDoneTime());

                //问答题只有我已经做的
                if(!isSubjective(examQuestionVo)){
                    // Short-answer questions are marked done rather than right or wrong. Other
                    // types take their state from the record's correct flag.
                    examQuestionStatisticVo.setDoState(recordAnswerVo.isCorrect() ? ExamQuestionStatisticVo.DoState.CORRECT : ExamQuestionStatisticVo.DoState.WRONG);
                } else{
                    examQuestionStatisticVo.setDoState(ExamQuestionStatisticVo.DoState.DONE);
                }
            }

            // Images are copied even when the text answer is empty.
            if (ListUtils.isNotEmpty(recordAnswerVo.getAnswerImgs())) {
                examQuestionStatisticVo.setAnswerImgs(recordAnswerVo.getAnswerImgs());
            }


        }
    }



    /**
     * Only the short-answer type counts as subjective. A null question gives false.
     */
    public static boolean isSubjective(ExamQuestionVo examQuestionVo) {
        return examQuestionVo!=null && examQuestionVo.getExamQuestionTypeId() == ExamQuestionType.SHORT_ANSWER.value();
    }

    /**
     * Attaches each server statistic to the question with the same id and applies any uncommitted
     * answer. Questions without a match get an empty statistics object.
     */
    public static void saveExamStatic(List<ExamQuestionVo> mExamData, List<ExamQuestionStatisticVo> statisticVos){

        if(ListUtils.isEmpty(statisticVos) || mExamData == null){
            return ;
        }

        for(int i = 0 ; i < mExamData.size() ; i++){
            ExamQuestionVo examQuestionVo = mExamData.get(i);
            if(examQuestionVo == null){
                continue;
            }
            for(int j = 0 ; j < statisticVos.size() ; j++){
                ExamQuestionStatisticVo examQuestionStatisticVo = statisticVos.get(j);
                // Neither list may hold null statistics, because ids are read from them directly.
                if(examQuestionVo.getExamQuestionId() == examQuestionStatisticVo.getExamQuestionId()){
                    examQuestionVo.setExamQuestionStatisticVo(examQuestionStatisticVo);
                    saveNotCommitQuestionStatistics(examQuestionVo);
                    // Matched statistics are removed from the caller's list, so each one is used
                    // once. A second question with the same id then finds no match.
                    statisticVos.remove(j);
                    break;
                }
            }
            // Every non-null question leaves this loop with a statistics object.
            if(examQuestionVo.getExamQuestionStatisticVo() == null){// 没有后台缓存的信息
                examQuestionVo.setExamQuestionStatisticVo(new ExamQuestionStatisticVo());
            }
        }

    }

    /**
     * 考试中将未做的题目移除
     */
    public static ArrayList<ExamQuestionVo> removeNotDoneExam(List<ExamQuestionVo> allExams, int index) {

        // Keeps answered questions plus the question whose numInExam equals index, even if that
        // one is unanswered. Returns a new list, which is empty for null input.
        ArrayList<ExamQuestionVo> tempExams = new ArrayList<>();
        if (allExams == null) {
            return tempExams;
        }
        for (int i = 0; i <= allExams.size() - 1; i++) {
            ExamQuestionVo exam = allExams.get(i);

            if (exam == null) {
                continue;
            }


            // The current question is kept whatever its state.
            if (exam.getNumInExam() == index) {

                tempExams.add(exam);
                continue;

            }


            ExamQuestionStatisticVo staticVo = exam.getExamQuestionStatisticVo();
            /**
             * 题目没做
             */
            if (staticVo == null|| staticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                continue;
            }

            /**
             * 题目已做
             */
            tempExams.add(exam);
        }

        return tempExams;

    }


    /**
     * 计算未做题目的数目
     * @param allExams
     * @return
     */
    public static int checkNotDoExamCount(List<ExamQuestionVo> allExams) {
        // Counts non-null questions that are unanswered or have no statistics. Null entries are
        // not counted.
        int notDoneCount = 0;
        if (allExams == null) return notDoneCount;

        for (int i = 0; i < allExams.size(); i++) {
            if (allExams.get(i) == null) {
                continue;
            }
            ExamQuestionStatisticVo staticVo = allExams.get(i).getExamQuestionStatisticVo();
            if (staticVo == null || staticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                notDoneCount++;
            }
        }

        return notDoneCount;

    }


    public static int checkDoExamCount(final List<ExamQuestionVo> allExams) {
        if (ListUtils.isEmpty(allExams)) {
            return 0;
        }

        // Answered count equals size minus nulls minus unanswered. For example, 5 entries with 1
        // null and 2 unanswered give 2.
        return ((allExams.size() - Collections.frequency(allExams, null) - checkNotDoExamCount(allExams)));

    }


    /**
     * 进度情况
     *
     */

    public static void popExamProgressWindow(
            final BaseAppActivity activity, final View viewtop,
                                             ExamOutlineTreeVo outlineVo) {



        // outlineVo's statistics must be non-null. An outline with no answered questions gets a
        // toast and no request.
        if (outlineVo == null
                || outlineVo.getOutlineStatisticVo().getDoneExamCount() <= 0) {

            ToastAlone.shortToast("您还没有做过题目哦");
            return;
        }

        // The progress dialog is closed in both callbacks below.
        activity.showProgressDialog();




        // The subject comes from the saved subject index through getSubjectId, which gives 0 when
        // the index is out of range.
        GetExamProcessRequest getExamProcessRequest = new GetExamProcessRequest(SharedSession.getInstance().getCategoryId()
                , getSubjectId(SharedConfig.getInstance().getExamSubjectIndex()), outlineVo.getOutlineId(), mExamDifficulty);

        RequestExcutor.execute(activity, getExamProcessRequest, new HxJsonCallBack<List<ExamProcessVo>>(activity) {
            @Override
            public void onSuccess(LzyResponse<List<ExamProcessVo>> response) {

                // The dialog is closed before the window is shown, which centres it over viewtop.
                activity.closeProgressDialog();

                ExamProgressPopWindow examProgressPopWindow = new ExamProgressPopWindow(activity, response.data);
                examProgressPopWindow.showAtLocation(viewtop, Gravity.CENTER, 0, 0);
                VdsAgent.showAtLocation((PopupWindow) examProgressPopWindow, viewtop, Gravity.CENTER, 0, 0);
            }

            @Override
            public void onFail(Throwable e) {
                // On failure only the dialog closes. No message is shown here.
                activity.closeProgressDialog();
            }
        });

    }

    /**
     * Correct answers divided by the number of choice questions, then passed to
     * CommonUtils.convertRate. For example, 6 correct out of 8 choice questions gives 0.75 before
     * conversion. The result is 0 when there are no choice questions.
     */
    public static int calculateRightRate(List<ExamQuestionVo> allExams){

        if(ListUtils.isEmpty(allExams)){
            return 0;
        }
        // The denominator leaves out short-answer and other non-choice types. The numerator counts
        // every question in the correct state.
        int subCount = removeSubjectQuestion(allExams).size();
        int correctCount = 0;

        int correctRate = 0;
        for (int i = 0; i < allExams.size(); i++) {
            if (allExams.get(i) == null) {
                continue;
            }
            ExamQuestionStatisticVo staticVo = allExams.get(i).getExamQuestionStatisticVo();
            if (staticVo == null || staticVo.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                continue;
            }

            if (staticVo.getDoState() == ExamQuestionStatisticVo.DoState.CORRECT) {
                correctCount++;
            } else if(staticVo.getDoState() == ExamQuestionStatisticVo.DoState.WRONG){

            }


        }

        if (subCount > 0){

            float rate = (float) correctCount /(float) subCount;
            correctRate = CommonUtils.convertRate(rate);
        }
        return correctRate;
    }

    /**
     * 按难度筛选试题
     *
     */
    public static List<ExamQuestionVo> findExamsByDifficulty(List<ExamQuestionVo> examQuestionVos,String difficulty){

        // Questions without statistics are skipped. Hard levels must be numeric strings, because
        // Float.parseFloat reads them.
        List<ExamQuestionVo> result = new ArrayList<>();
        if(ListUtils.isEmpty(examQuestionVos)){
            return result;
        }
        for(int i = 0 ;i < examQuestionVos.size() ; i++){
            ExamQuestionVo examQuestionVo = examQuestionVos.get(i);
            if(examQuestionVo == null || examQuestionVo.getExamQuestionStatisticVo() == null){
                continue;
            }
            // Below 3 is easy, from 3 up to 5 is medium, and 5 or more is hard. For example, a
            // level of "4" lands in medium. Any other difficulty text matches no case and gives an
            // empty list.
            switch (difficulty){
                case "易":
                    if(Float.parseFloat(examQuestionVo.getExamQuestionStatisticVo().getHardLevel()) < 3){
                        result.add(examQuestionVo);
                    }
                    break;
                case "中":
                    if(Float.parseFloat(examQuestionVo.getExamQuestionStatisticVo().getHardLevel()) < 5
                            && Float.parseFloat(examQuestionVo.getExamQuestionStatisticVo().getHardLevel()) >= 3){
                        result.add(examQuestionVo);
                    }
                    break;
                case "难":
                    if(Float.parseFloat(examQuestionVo.getExamQuestionStatisticVo().getHardLevel()) >= 5){
                        result.add(examQuestionVo);
                    }
                    break;
            }
        }
        return result;
    }

    /**
     * True when at least one non-null question has the short-answer type.
     */
    public static boolean containsSubjectiveItems(List<ExamQuestionVo> questions){
        if(ListUtils.isEmpty(questions)){
            return false;
        }
        for(ExamQuestionVo question : questions){
            if(question == null){
                continue;
            }
            if(question.getExamQuestionTypeId() == ExamQuestionType.SHORT_ANSWER.value()){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否需要显示超出考纲
     */
    public static boolean isShowOutOfOutlineTag(){
        // Every type except the video-course test shows the tag.
        return mExamType != VOD_TEST;
    }


    /**
     * True when at least one question has a choice type from the same set removeSubjectQuestion
     * keeps.
     */
    public static boolean containsObjectiveItems(List<ExamQuestionVo> completeQuestions){
        if(completeQuestions == null){
            return false;
        }
        for(ExamQuestionVo examQuestionVo : completeQuestions){
            if(examQuestionVo == null){
                continue;
            }
            int type = examQuestionVo.getExamQuestionTypeId();
            if(isSingleChoice(type)||
                    (type == ExamQuestionType.MULTI_CHOICE.value()) ||
                    (type == ExamQuestionType.UNCERTAIN_CHOICE.value()) ||
                    (type == ExamQuestionType.PEI_WU_CHOICE.value())){
                return true;
            }
        }
        return false;
    }

    /**
     * 模拟测试浏览模式下的批改反馈状态，无法判断时返回 null
     */

    public static Boolean getFeedBackState(){

        // Stays null unless in browse mode, in a simulation, with a paper report that needs
        // correcting.
        Boolean needFeedBack = null;
        if(isBroswerMode){
            if(mExamType != 0 && mPaperReport != null){
                if(mExamType == SIMULATION_TEST){
                    if(mPaperReport.isNeedCorrected()){
                        // Reports built by getPaperReport are marked new and use numeric check
                        // statuses. Status 3 gives true, statuses 1 and 2 give false, and anything
                        // else stays null.
                        if(mPaperReport.isFromNew()){
                            switch (mPaperReport.getStatus()){
                                case 1:
                                    needFeedBack = false;
                                    break;
                                case 2:
                                    needFeedBack = false;
                                    break;
                                case 3:
                                    needFeedBack = true;
                                    break;
                            }
                        }else{
                            // Older reports use the paper status enum. Only FEEDBACK gives true,
                            // and values without a case stay null.
                            switch(mPaperReport.getPaperStatus())
                            {
                                case TO_FEEDBACK:
                                    needFeedBack = false;
                                    break;
                                case FEEDBACK:
                                    needFeedBack = true;
                                    break;
                                case TO_SENSOR:
                                    needFeedBack = false;
                                    break;
                                case SENSOR_FAILED:
                                    needFeedBack = false;
                                    break;
                                default:
                                    break;

                            }
                        }

                    }
                }

            }

        }
        return needFeedBack;
    }

    /**
     * 由新接口的考试记录报告生成试卷报告
     */
    public static ExamPaperReportVo getPaperReport(NewExamCommonData examCommonData){
        // This local variable shadows the static field, so the report is only returned and the
        // static mPaperReport is left unchanged.
        ExamPaperReportVo mPaperReport = null;
        // examCommonData and its record report must be non-null.
        NewExamRecordReportVo newExamRecord = examCommonData.getRecordReportVo();
        mPaperReport = new ExamPaperReportVo();
        mPaperReport.setAvgScore(newExamRecord.getAvgScore());//平均分
        mPaperReport.setFromNew(true);//表示是新的数据
        mPaperReport.setPaperScore(newExamRecord.getPaperScore());
        mPaperReport.setSubjectiveScore(newExamRecord.getSubjectiveScore());//主观题得分
        mPaperReport.setTotalTime(newExamRecord.getTakeTotalTime());//考试总时间
        mPaperReport.setNeedCorrected(newExamRecord.isCheckService());//是否需要批阅

        mPaperReport.setDefeatRate(String.valueOf(newExamRecord.getDefeatRate()));

        mPaperReport.setScore(newExamRecord.getCustomerScore());
        mPaperReport.setObjectiveScore(newExamRecord.getObjectiveScore());//客观题得分

        mPaperReport.setStatus(newExamRecord.getCheckStatus());//批阅状态
        return mPaperReport;

    }




    /**
     * 获取每日一题的试题
     * 因为有误材料题和子试题结构
     *
     * @param exams
     */
    public static ArrayList<ExamQuestionVo> getExamsFromDayExamVo(List<ExamDayVo>exams) {
        // Builds the daily-question list, attaching each day's statistics and done state to that
        // day's question. It records the first question added on the day matching the server date
        // in mTodayExam.
        ArrayList<ExamQuestionVo> result = new ArrayList<>();
        if (exams == null) {
            return result;
        }
        for (int i = 0; i < exams.size(); i++) {
            ExamDayVo examDayVo = exams.get(i);
            // start is the list size before this day adds anything. It marks where this day's
            // questions begin.
            int start = result.size();
            if (examDayVo == null) {
                continue;
            }
            ExamVo examVo = examDayVo.getExamVo();

            // Entries without any question still go through saveExamQuestionToList, which adds a
            // null placeholder.
            if (examVo == null || (examVo.getExamMaterialVo() == null && examVo.getExamQuestionVo() == null)) {
                saveExamQuestionToList(examVo, result); ///// 加入到quetions 中
            } else {

                // 添加record 到exam
                // 获取examQuestionVo

                ExamQuestionVo exam = examVo.getExamQuestionVo();
                // For a material, the first sub-question stands in for the day and receives the
                // statistics.
                if(exam == null){
                    if(examVo.getExamMaterialVo() ==null || ListUtils.isEmpty(examVo.getExamMaterialVo().getExamQuestionVos())){

                    }else{
                        exam = examVo.getExamMaterialVo().getExamQuestionVos().get(0);
                    }
                }
                if (exam == null) {
                    continue;
                }

                ExamQuestionStatisticVo statisticVo = examDayVo.getExamQuestionStatisticVo();

                if (statisticVo == null) {
                    statisticVo = new ExamQuestionStatisticVo();
                }
                // 配置
                exam.setExamQuestionStatisticVo(statisticVo);
                statisticVo.setDayExamVo(examDayVo);

                ExamQuestionStatisticVo.DoState doState = null;
                /**
                 * 已完成的题目按对错设置状态，简答题不判错
                 */
                if (examDayVo.isFinished()) {
                    // Code 1127 is the short-answer type. An unfinished-as-wrong short answer
                    // leaves doState null, so setDoState receives null.
                    if (examDayVo.isCorrect()) {//日日一题
                        doState = ExamQuestionStatisticVo.DoState.CORRECT;
                    } else if (exam.getExamQuestionTypeId() == 1127) {

                    } else {
                        doState = ExamQuestionStatisticVo.DoState.WRONG;
                    }
                    //设置之前的做题时间
                    statisticVo.setExamTime(statisticVo.getLastDoneTime()); //设置考试时间
                } else {
                    doState = ExamQuestionStatisticVo.DoState.NOT_DONE;
                }

                // Written through the question's statistics, which is the same object assigned
                // just above.
                exam.getExamQuestionStatisticVo().setDoState(doState);
                saveExamQuestionToList(examVo, result); ///// 加入到quetions 中
            }
            String da = examDayVo.getDate();
            // The day string must be a numeric epoch value. Only the day of month is compared with
            // the server date.
            CustomDate date = DateUtil.date2CustomDate(new Date(Long.parseLong(da)));
            if (date.getDay() == DateUtil.date2CustomDate(SharedSession.getInstance().getServerDate()).getDay()) {
                // This indexes result by the first position added for this day.
                if (start < result.size()) {
                    mTodayExam = result.get(start);
                }
            }
        }

        return result;
    }

    /**
     * Snapshot of the mode flags and exam type, written by setOutlineTestType and restored by
     * releaseExamType.
     */
    public static class PreExamType{
        private boolean isBroswerMode;
        private boolean isPracticeMode;
        private int mExamType;

        public boolean isBroswerMode() {
            return isBroswerMode;
        }

        public void setBroswerMode(boolean broswerMode) {
            isBroswerMode = broswerMode;
        }

        public boolean isPracticeMode() {
            return isPracticeMode;
        }

        public void setPracticeMode(boolean practiceMode) {
            isPracticeMode = practiceMode;
        }

        public int getmExamType() {
            return mExamType;
        }

        public void setmExamType(int mExamType) {
            this.mExamType = mExamType;
        }
    }


    /**
     * The first question added for today's date by getExamsFromDayExamVo. It is not cleared when
     * no day matches.
     */
    public static ExamQuestionVo mTodayExam;

    /**
     * 按年份设置模块是否显示年份标签
     * @param subject
     */

    public static void setYearTag(SubjectVo subject){
        if(subject == null){
            return ;
        }
        List<GoodsModuleVo> modules = subject.getModules();
        if(modules == null){
            return ;
        }
        // Tags a module whenever its year differs from the previous module's. For example, years
        // A, A, B give true, false, true. Starting from 0 means a first module with year 0 gets no
        // tag.
        int currentYear = 0;
        for(GoodsModuleVo module : modules){
            int year = module.getSuitableDateInt();
            if(year != currentYear){
                module.setNeedShowTag(true);
                currentYear = year;
            }else{
                module.setNeedShowTag(false);
            }
        }
    }

    /**
     * Reads the session subject list. An index past the end, or an empty list, gives 0. A null
     * entry falls back to the first subject.
     */
    public static int getSubjectId(int index){
        List<SubjectVo> subjectVos = SharedSession.getInstance().getExamSubjects();
        int subjectId = 0;
        if(!ListUtils.isEmpty(subjectVos)){
            // A negative index passes this check and then fails in get.
            if(index < subjectVos.size()){
                SubjectVo subjectVo = subjectVos.get(index);
                if(subjectVo == null){
                    subjectVo = subjectVos.get(0);
                    if(subjectVo == null){
                        return 0;
                    }
                }
                subjectId = subjectVo.getSubjectId();
            }
        }
        return subjectId;
    }

    /**
     * Same lookup rules as getSubjectId, returning the short name or an empty string.
     */
    public static String getSubjectName(int index){
        List<SubjectVo> subjectVos = SharedSession.getInstance().getExamSubjects();
        String subjectName = "";
        if(!ListUtils.isEmpty(subjectVos)){
            if(index < subjectVos.size()){
                SubjectVo subjectVo = subjectVos.get(index);
                if(subjectVo == null){
                    subjectVo = subjectVos.get(0);
                    if(subjectVo == null){
                        return "";
                    }
                }
                subjectName = subjectVo.getSubjectShortName();
            }
        }
        return subjectName;
    }

    /**
     * Returns null rather than an empty list when there are no subjects. Entries must be non-null.
     */
    public static List<String> getSubjectNameList(){
        List<SubjectVo> subjectVos = SharedSession.getInstance().getExamSubjects();
        List<String> names = null;
        if(!ListUtils.isEmpty(subjectVos)){
            names = new ArrayList<>();
            for(SubjectVo vo : subjectVos){
                names.add(vo.getSubjectShortName());
            }
        }
        return names;
    }

    /**
     * Question-type codes used throughout for type checks. The numbers match the answer-card codes
     * in parseTypeIdToStr.
     */
    public enum ExamQuestionType{
        SINGLE_CHOICE(1115),  //单项选择
        MULTI_CHOICE(1117),  //多向选择
        PEI_WU_CHOICE(1169),  //配伍选择
        SHORT_ANSWER(1127),  //简答题
        UNCERTAIN_CHOICE(1119), //不定项选择
        A1(1283),//A1型题
        A2(1285),//A2型
        A34(1287),//A34型
        B(1289)//B型


        ;

        private int value;

        public int value(){
            return value;
        }

        ExamQuestionType(int value){
            this.value = value;
        }

        /**
         * This overload takes a numeric code and returns null for unknown codes, unlike the
         * name-based Enum valueOf, which throws.
         */
        public static ExamQuestionType valueOf(int value) {
            switch (value) {
                case 1115:
                    return SINGLE_CHOICE;
                case 1117:
                    return MULTI_CHOICE;
                case 1119:
                    return UNCERTAIN_CHOICE;
                case 1127:
                    return SHORT_ANSWER;
                case 1169:
                    return PEI_WU_CHOICE;

                case 1283:
                    return A1;
                case 1285:
                    return A2;
                case 1287:
                    return A34;
                case 1289:
                    return B;
            }
            return null;
        }
    }


    /**
     * Serializable so it can be passed in intents or bundles. Codes 3 and 2 select wrong-only or
     * full analysis.
     */
    public enum ExamReportMode implements Serializable {
        WrongAnalysis(3),
        AllAnalysis(2)
        ;

        int value;
        ExamReportMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Codes other than 2 and 3 give null.
         */
        public static ExamReportMode valueOf(int value) {
            switch (value){
                case 2:
                    return AllAnalysis;
                case 3:
                    return WrongAnalysis;
            }
            return null;
        }
    }
}
