/*
 * Shows one short-answer exam question, takes a typed answer of up to 300 characters plus images,
 * and can switch to an analysis view. Loading runs through initExamData: it builds the image
 * grids, then showDatas uses the practice/exam and browse flags to either restore the saved answer
 * or show the analysis. Gallery and camera images are compressed, uploaded and appended to
 * mSelectData, a list passed to both grid adapters. Each edit, image change or answer goes through
 * refreshDoState, which writes the text, image paths and done state back into examStatistic and
 * the question object.
 */
package com.draremex.academy.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.R;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.ExamOutlineVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamRecordAnswerVo;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.UploadImageQiniuRequest;
import com.draremex.academy.question.QuestionImagePickerAdapter;
import com.draremex.academy.question.QuestionTwoColumnTagAdapter;
import com.draremex.academy.question.QustionAnswerImageItemDecoration;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.CommonAppUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ImageCompressor;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.PermissionProcessor;
import com.draremex.academy.view.EditWatcherView;
import com.draremex.academy.view.ReboundScrollView;
import com.draremex.academy.view.custom.GridImageItemDecoration;
import com.draremex.academy.view.popwindow.AddPictureDialog;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ExceptionLogger;
import com.lzy.imagepicker.ImagePicker;

public class ShortAnswerFragment extends BaseExamFragment {
    @BindView(R.id.rl_background)
    RelativeLayout rl_background;

    @BindView(R.id.editWatcher)
    EditWatcherView editWatcher;


    @BindView(R.id.ll_exam_analyze)
    LinearLayout ll_exam_analyze;
    @BindView(R.id.ed_user_input)
    EditText ed_user_input;

    @BindView(R.id.rv_input_picture)
    RecyclerView rv_input_picture;

    @BindView(R.id.ll_anlifenxi)
    LinearLayout ll_anlifenxi;

    @BindView(R.id.tv_my_answer_subjective)
    TextView tv_my_answer_subjective;
    @BindView(R.id.tv_no_exam_point)
    TextView tv_no_exam_point;
    @BindView(R.id.rv_my_answer_picture)
    RecyclerView rv_my_answer_picture;
    @BindView(R.id.ll_my_answer_anliwenxi)
    LinearLayout ll_my_answer_anliwenxi;

    @BindView(R.id.iv_exam_status)
    ImageView iv_exam_status;

    @BindView(R.id.iv_teacher_score)
    ImageView iv_teacher_score;
    @BindView(R.id.tv_ts_score_value)
    TextView mTsScoreValue;
    @BindView(R.id.tv_ts_feedback)
    TextView mTsFeedback;
    @BindView(R.id.area_teacher_score)
    LinearLayout mAreaTeacherScore;
    @BindView(R.id.answer_done)
    TextView mAnswerDone;
    @BindView(R.id.ll_anli_question_body)
    LinearLayout ll_anli_question_body;
    @BindView(R.id.scrollView)
    ReboundScrollView scrollView;

    /**
     * Cap on answer images; passed to both adapters and used to set the gallery picker's select
     * limit to whatever room is left.
     */
    private static final int MaxImgCount = 3;
    /**
     * Request codes matched in onActivityResult; the camera uses a literal request code instead,
     * and both must stay in step with the calls that start those activities.
     */
    private static final int REQUEST_IMAGE_PICKER = 1;
    private static final int REQUEST_IMAGE_PREVIEW = 2;

    /**
     * Adapter for the editable image grid shown while answering.
     */
    private QuestionImagePickerAdapter mPickerAdapter;
    /**
     * Adapter for the read-only image grid under "my answer" in the analysis view; showAnalysis
     * turns off its add slot.
     */
    private QuestionImagePickerAdapter mPickerAdapter2;
    /**
     * Selected or restored answer images, handed to both adapters. loadAnswerImages and the
     * preview result change it in place, but onDelete replaces the reference, so later updates
     * must push it to the adapters again.
     */
    private List<ImageItem> mSelectData;
    /**
     * True from the start of compression until the upload has begun or compression fails; both
     * answer buttons refuse to act while it is set.
     */
    private boolean comPressingImage;
    private ImagePicker imagePicker;
    /**
     * Text shown as "my answer" in the analysis; taken from the stored last result, or from the
     * input box when the user answers.
     */
    String userAnswer;
    TextWatcher textWatcher;
    /**
     * Teacher-feedback flag with three states: null hides the feedback area, true shows the score
     * and comment, false shows the "no feedback" text.
     */
    Boolean mFeedBackState;
    /**
     * Stored record for this question, looked up when the paper report is not a new one; it
     * supplies the teacher comment and score.
     */
    private ExamRecordAnswerVo lastRecord;


    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root view's layout parameters are not resolved against the
        // container and the view is not attached here.
        return inflater.inflate(R.layout.fragment_exam_short_answer,null);
    }

    @Override
    public void loadExamDetailSuccess() {
        super.loadExamDetailSuccess();
        // Fills the parts that depend on the loaded details: out-of-outline icon, teacher score
        // area, emoji filter and the 300-character watcher.
        showExamDetails();
    }


    @Override
    public void loadExamDetailError(Throwable e) {
        super.loadExamDetailError(e);
    }

    @Override
    public void initExamData() {
        //输入框不自动保存和恢复状态
        ed_user_input.setSaveEnabled(false);
        // Falls back to the host activity when the field is unset, and stops if the fragment is
        // detached, since later steps use the activity for dialogs and handlers.
        if (parentActivity == null) {
            parentActivity = (ExamActivity) getActivity();
            if (parentActivity == null) {
                return;
            }
        }

        // showDatas has to run first: it creates mSelectData, the adapters and imagePicker, which
        // the listener below and super.initExamData rely on.
        showDatas();
        scrollView.setVisibility(View.VISIBLE);

        super.initExamData();

        // One click handler for both image grids. Position -1 is the add slot and opens the
        // picture dialog; any other position opens the preview at that index.
        QuestionImagePickerAdapter.OnItemClickListener listener = new QuestionImagePickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AnalyzeUtils.event("题库综合数据_点击添加图片按钮");
                switch (position) {
                    case -1:
                        final AddPictureDialog addPicturePopWindow = new AddPictureDialog();
                        addPicturePopWindow.setOnItemClickListener(new AddPictureDialog.OnItemClickListener() {
                                        @Override
                                        public void onShotClick() {
                                            // The camera opens only after the permission check
                                            // passes; the same request code is handled in
                                            // onActivityResult.
                                            getPermissionProcessor()
                                                    .checkAndRequestCameraPermission(ShortAnswerFragment.this,
                                                            new PermissionProcessor.PermissionCallback() {
                                                                @Override
                                                                public void onPermissionsGranted() {
                                                                    imagePicker.takePicture(ShortAnswerFragment.this, 1001);
                                                                    addPicturePopWindow.dismiss();
                                                                }

                                                                @Override
                                                                public void onPermissionsDenied() {
                                                                    showNotifyToast("请授予相机权限哦");

                                                                }

                                                                @Override
                                                                public void onPermissionsAllGranted() {

                                                                }
                                                            });
                                        }

                                        @Override
                                        public void onSelectClick() {
                                            //普通图片选择模式,使用多选模式
                                            ImagePicker.getInstance().setSelectLimit(MaxImgCount - mSelectData.size());
                                            Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                                            startActivityForResult(intent, REQUEST_IMAGE_PICKER);
                                            addPicturePopWindow.dismiss();
                                        }

                                        @Override
                                        public void onCancelClick() {
                                            addPicturePopWindow.dismiss();
                                        }
                                    });
                        addPicturePopWindow.show(getChildFragmentManager(), "addimg");
                        break;
                    default:
                        //打开预览
                        Intent intentPreview = new Intent(getActivity(), ImagePreviewDelActivity.class);
                        // The preview gets the current selection and the tapped index; its result
                        // code is handled in onActivityResult, where the list is read back.
                        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) mSelectData);
                        intentPreview.putExtra("selected_image_position", position);
                        //是否可以删除
                        if (hasShowAnalysis) {
                            //解析模式，不能做删除动作
                            intentPreview.putExtra(ImagePreviewDelActivity.EXTRA_CAN_DELETE, false);
                        } else {
                            intentPreview.putExtra(ImagePreviewDelActivity.EXTRA_CAN_DELETE, true);
                        }
                        startActivityForResult(intentPreview, REQUEST_IMAGE_PREVIEW);
                        break;
                }
            }

            @Override
            public void onDelete(List<ImageItem> images) {
                // Takes the adapter's remaining list as the new selection, then saves it so the
                // stored image paths drop the deleted image.
                mSelectData = images;
                refreshDoState(true);
            }
        };

        // The adapters exist only if showDatas found statistics, so each one is checked before the
        // listener is attached.
        if (mPickerAdapter != null)
            mPickerAdapter.setOnItemClickListener(listener);

        if (mPickerAdapter2 != null)
            mPickerAdapter2.setOnItemClickListener(listener);

        // Passes the question to the base class to load its outline status.
        loadOutlinesStatus(mExamQuestionVo);
    }

    private void showExamDetails() {
        // The out-of-outline icon shows only when the question is flagged and the global setting
        // allows the tag.
        if (mExamQuestionVo.isOutOfOutline() && CommonExam.isShowOutOfOutlineTag()) {
            iv_exam_status.setVisibility(View.VISIBLE);
            iv_exam_status.setImageResource(R.drawable.over_exam_icon);
        } else {
            iv_exam_status.setVisibility(View.GONE);
        }

        if (mExamQuestionVo.isMaterial()) {
            tv_question_type_label.setVisibility(View.GONE);
        }

        // Stores the feedback flag for showDatas; a null value leaves the teacher score area in
        // its layout default.
        mFeedBackState = CommonExam.getFeedBackState();
        if(mFeedBackState!=null){
            mAreaTeacherScore.setVisibility(View.VISIBLE);
            setTeacherScoreVisibility(mFeedBackState);
        }

        // Emoji input is filtered out, and the watcher caps the box at 300 characters; the answer
        // buttons check that same limit through isBeyondLimit.
        InputFilter[] filters = {CommonUtils.getInputFilterProhibitEmoji()};
        ed_user_input.setFilters(filters);

        editWatcher.setEditText(ed_user_input,300);
    }

    private void showDatas() {
        // Everything below depends on the statistics object; when it is null, no adapters, image
        // list or answer state are set up.
        examStatistic = mExamQuestionVo.getExamQuestionStatisticVo();

        if (examStatistic != null)
            curQA = examStatistic.getLastQA();

        if (examStatistic != null) {

            tv_question_type_label.setText(mExamQuestionVo.getExamQuestionType());

            // Both adapters get the same list object, so in-place changes to mSelectData reach
            // both once setImageData or a refresh is called.
            mSelectData = new ArrayList<>();
            mPickerAdapter = new QuestionImagePickerAdapter(getActivity(), mSelectData, MaxImgCount, true);
            mPickerAdapter2 = new QuestionImagePickerAdapter(getActivity(), mSelectData, MaxImgCount, true);

            imagePicker = ImagePicker.getInstance();
            rv_input_picture.setLayoutManager(new GridLayoutManager(getActivity(), 3));

            rv_input_picture.addItemDecoration(new QustionAnswerImageItemDecoration(getResources().getDimensionPixelSize(R.dimen.qa_img_grid_spacing)));

            rv_my_answer_picture.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            rv_my_answer_picture.addItemDecoration(new QustionAnswerImageItemDecoration(getResources().getDimensionPixelSize(R.dimen.qa_img_grid_spacing)));

            // Each grid gets two decorations: the spacing from resources plus a 10dp grid spacing
            // over three columns.
            rv_input_picture.addItemDecoration(new GridImageItemDecoration(DimentionUtils.convertDpToPx(10), 3));
            rv_my_answer_picture.addItemDecoration(new GridImageItemDecoration(DimentionUtils.convertDpToPx(10), 3));
            rv_input_picture.setAdapter(mPickerAdapter);
            rv_my_answer_picture.setAdapter(mPickerAdapter2);

            // With no analysis items a plain "no analysis" text view is added; otherwise the text
            // and image items are rendered into the same container.
            if (examStatistic == null || !ListUtils.isNotEmpty(examStatistic.getAnalysisArray())) {
                TextView textView = new TextView(getActivity());
                textView.setText("暂无解析");//解析为空的时候
                textView.setTextSize(14.0F);
                textView.setTextColor(getResources().getColor(R.color.text_body_color));
                //设置行间距
                textView.setLineSpacing(0,1.4f);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(layoutParams);

                ll_exam_analyze.addView(textView);
            } else {
                CommonAppUtils.setTextImgVo((BaseAppActivity) mActivity, ll_exam_analyze, examStatistic.getAnalysisArray(), 14, getResources().getColor(R.color.text_body_color));
            }

            List<ExamOutlineVo> relateOutline = mExamQuestionVo.getOutlineVo();
            if (ListUtils.isNotEmpty(relateOutline)) {
                // Sorts outlines by page number ascending, e.g. pages 5, 2, 9 become 2, 5, 9; only
                // the first one after sorting decides isHasAnalysisOrVideo.
                Collections.sort(relateOutline, new Comparator<ExamOutlineVo>() {
                    @Override
                    public int compare(ExamOutlineVo lhs, ExamOutlineVo rhs) {
                        return lhs.getShowOutlinePage() - rhs.getShowOutlinePage();
                    }
                });

                isHasAnalysisOrVideo = relateOutline.get(0).isHasAnalysisOrVideo();
            }

            // The adapter gets the outline list even when it is null or empty; in that case the
            // "no exam point" text is shown.
            relativePointAdapter = new QuestionTwoColumnTagAdapter(getActivity(), relateOutline);
            gv_relative_point.setAdapter(relativePointAdapter);

            if (ListUtils.isEmpty(mExamQuestionVo.getOutlineVo()))
            {
                tv_no_exam_point.setVisibility(View.VISIBLE);
            }

            initQA();


            // Starts as the stored last result; browse mode clears it below for questions not
            // done, so the analysis then shows "not answered" instead of leftover text.
            userAnswer = mExamQuestionVo.getExamQuestionStatisticVo().getLastResult();
            // In exam mode the show-analysis button is hidden and only the done button is shown.
            if (CommonExam.isPracticeMode) {
                mAnswerDone.setVisibility(View.GONE);
            } else {
                tv_showAnalysis.setVisibility(View.GONE);
                mAnswerDone.setVisibility(View.VISIBLE);
            }
            //不是已经保存过解析数据的
            if (!hasShowAnalysis) {
                if (CommonExam.isPracticeMode) {//练习
                    if (CommonExam.isBroswerMode) {//浏览
                        if (examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                            userAnswer = null;
                        }
                        showAnalysis(true);
                    } else {//非浏览
                        if (examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW) {
                            resumeUserAnswer();
                        } else if (examStatistic.getDoState() != ExamQuestionStatisticVo.DoState.NOT_DONE) {//不是还没有开始做
                            showAnalysis(true);
                        } else {
                            showAnalysis(false);
                        }
                    }

                } else {//试卷
                    if (CommonExam.isBroswerMode) {//浏览
                        if (examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE) {
                            userAnswer = null;
                        }
                        showAnalysis(true);
                    } else {//非浏览
                        if (examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_SHOW) {
                            resumeUserAnswer();
                        } else if (examStatistic.getDoState() != ExamQuestionStatisticVo.DoState.NOT_DONE) {
                            resumeUserAnswer();
                        } else {
                            showAnalysis(false);
                        }

                    }

                }

            }

            // Scores are cast to int and so truncated, e.g. a score of 7.9 shows as "7分". Without
            // a stored record the score shows as "0分" and the comment is hidden.
            if(mFeedBackState != null){
                if (mFeedBackState) {

                    //检测历史记录
                    if (CommonExam.mPaperReport != null && CommonExam.mPaperReport.isFromNew()) {
                        String comment = mExamQuestionVo.getComment();
                        double customerScore = mExamQuestionVo.getCustomerScore();
                        if (TextUtils.isEmpty(comment)) {
                            mTsFeedback.setVisibility(View.GONE);
                            mTsScoreValue.setText((int) customerScore + "分");
                        } else {
                            mTsFeedback.setVisibility(View.VISIBLE);
                            mTsFeedback.setText(comment);
                            mTsScoreValue.setText((int) customerScore + "分");
                        }
                    } else {
                        lastRecord = CommonExam.findExamRecordByIdPaper(mExamQuestionVo.getExamQuestionId());
                        if(lastRecord == null){
                            mTsFeedback.setVisibility(View.GONE);
                            mTsScoreValue.setText("0分");
                        }else {
                            mTsFeedback.setVisibility(View.VISIBLE);
                            mTsFeedback.setText(lastRecord.getComment());
                            mTsScoreValue.setText((int)lastRecord.getScore() + "分");
                        }

                    }
                } else {
                    mTsFeedback.setText(R.string.st_teacher_feedback_none);
                }
            }

            // Runs only when statistics exist, after this class has set up its own views.
            super.initDatas();
        }
    }

    private void setTeacherScoreVisibility(boolean visibility){
        if(visibility){
            mTsScoreValue.setVisibility(View.VISIBLE);
        }else {
            mTsScoreValue.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the images from the stored paths and puts the saved text back into the input box,
     * then saves with autoSave false, so in practice mode an answered question stays NOT_SHOW and
     * its analysis stays hidden.
     */
    private void resumeUserAnswer() {
        //历史记录恢复
        loadAnswerImages();
        if (ListUtils.isNotEmpty(mSelectData) && mPickerAdapter != null) {
            mPickerAdapter.setImageData(mSelectData);
        }

        ed_user_input.setText(examStatistic.getLastResult());
        refreshDoState(false);
    }

    /**
     * Clears the list in place before refilling it, so both adapters, which share the reference,
     * keep the same list object; each stored path becomes a new ImageItem.
     */
    private void loadAnswerImages() {
        mSelectData.clear();
        for (String path : examStatistic.getAnswerImgs()) {
            ImageItem item = new ImageItem();
            item.path = path;
            mSelectData.add(item);
        }
    }

    /**
     * Hides both buttons, takes the typed text for the analysis view, and saves with autoSave
     * true, which marks the question DONE; only practice mode then shows the analysis.
     */
    private void onUserAnswer() {
        tv_showAnalysis.setVisibility(View.GONE);
        mAnswerDone.setVisibility(View.GONE);
        userAnswer = ed_user_input.getText().toString();

        refreshDoState(true);
        if (CommonExam.isPracticeMode) {
            showAnalysis(true);
        }
    }

    /**
     * Uploads the given images as one request under the "subjective_exam" tag. The items are
     * appended to mSelectData only after the upload succeeds, so a failed upload leaves the
     * selection unchanged.
     */
    private void uploadImage(final List<ImageItem> imageItems) {
        List<File> list = new ArrayList<>();
        for (int i = 0; i < imageItems.size(); i++) {
            list.add(new File(imageItems.get(i).path));
        }
        UploadImageQiniuRequest request = new UploadImageQiniuRequest(list, "subjective_exam");
        RequestExcutor.execute(mActivity, request, new HxJsonCallBack<ImageQiniuResponse>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<ImageQiniuResponse> response) {
                // Skips all updates if the fragment was detached while the request ran, since the
                // views and resources would no longer be usable.
                if (isAdded() && response != null) {
                    parentActivity.closeProgressDialog();

                    // The same ImageItem objects are appended here and rewritten below, so the new
                    // remote paths also appear in mSelectData.
                    mSelectData.addAll(imageItems);
                    if (mPickerAdapter != null) {
                        mPickerAdapter.setImageData(mSelectData);
                    }
                    if (mPickerAdapter2 != null) {
                        mPickerAdapter2.setImageData(mSelectData);
                    }
                    ImageQiniuResponse qiniuResponse = response.data;
                    if (qiniuResponse != null) {
                        List<String> urlList = qiniuResponse.getImageList();
                        // URLs replace the local paths of the newly uploaded images when their
                        // counts match. Each path becomes getImagePre() plus its URL entry, and
                        // earlier images keep their paths.
                        if (urlList != null && mSelectData != null && imageItems.size() == urlList.size()) {
                            int i = 0;
                            for (ImageItem item : imageItems) {
                                // For example, prefix "P" and URLs "a" and "b" give paths "Pa" and
                                // "Pb".
                                item.path = String.format("%s%s", qiniuResponse.getImagePre(), urlList.get(i));
                                i++;
                            }

                        }
                    }
                    // Runs after the path rewrite, so the stored answer images get the remote
                    // paths when the counts matched.
                    refreshDoState(true);
                }
            }

            @Override
            public void onFail(Throwable error) {
                showNotifyToast("上传图片失败,请稍后重试");
                // Closes the progress dialog that the compression step opened before the upload.
                parentActivity.closeProgressDialog();
            }
        });
    }

    @Override
    public void enableNightMode(boolean isNightMode) {
        super.enableNightMode(isNightMode);

        // Only the input grid adapter is redrawn here; the read-only grid is not refreshed by this
        // method.
        if (mPickerAdapter != null)
            mPickerAdapter.notifyDataSetChanged();

        mAnswerDone.setSelected(isNightMode);
        ed_user_input.setTextColor(isNightMode ? getResources().getColor(R.color.text_title_color_night) : getResources().getColor(R.color.text_title_color));

        mTsScoreValue.setTextColor(isNightMode ? getResources().getColor(R.color.text_orange_color_night) : getResources().getColor(R.color.text_orange_color));

        iv_teacher_score.setImageResource(isNightMode ? R.drawable.header_teacher_night : R.drawable.header_teacher);
        CommonAppUtils.enableNightMode(rl_background, isNightMode);
    }

    @Override
    public void changeTextSizeMode() {
        CommonAppUtils.changeTextSizeMode(rl_background);
    }

    @Override
    protected void initTextSize() {
        CommonUtils.initTextSizeMode(rl_background);
    }

    @Override
    protected void initQuestionContent() {
        if (mExamQuestionVo != null) {
            // Past-paper questions with a paper number, unless they are material questions, pass
            // that number to the renderer along with the title.
            if(mExamQuestionVo.isPastPaper() && !TextUtils.isEmpty(mExamQuestionVo.getPastPaperNo()) && !mExamQuestionVo.isMaterial()){
                CommonAppUtils.setTextImgVo((BaseAppActivity) mActivity, ll_anli_question_body, mExamQuestionVo.getTitleArray(), 15, getResources().getColor(R.color.text_title_color), mExamQuestionVo.getPastPaperNo(), null);
            }else {
                CommonAppUtils.setTextImgVo((BaseAppActivity) mActivity, ll_anli_question_body, mExamQuestionVo.getTitleArray(), 15, getResources().getColor(R.color.text_title_color));
            }
        }
    }

    @Override
    public void showAnalysis(boolean hasShow) {
        super.showAnalysis(hasShow);
        // Hiding keeps the input visible. Showing also hides the input box, the character counter
        // and both buttons, and sets hasShowAnalysis, which makes the preview read-only.
        if (!hasShow) {
            ll_analysis.setVisibility(View.GONE);
        } else {
            // In practice or browse mode the parent's handler gets a message whose what is this
            // question's number in the exam, if the parent exposes a handler.
            if (CommonExam.isPracticeMode || CommonExam.isBroswerMode){
                Handler handler = parentActivity != null ? parentActivity.getOnShowHandler() : null;
                if (handler != null){
                    handler.sendEmptyMessage(mExamQuestionVo.getNumInExam());
                }
            }
            scrollView.setCanScroll(true);
            hasShowAnalysis = true;
            ll_analysis.setVisibility(View.VISIBLE);
            tv_showAnalysis.setVisibility(View.GONE);
            mAnswerDone.setVisibility(View.GONE);
            ed_user_input.setVisibility(View.GONE);
            editWatcher.setVisibility(View.GONE);
            // The "not answered" text appears only when there is no text and no stored image;
            // text-empty answers with images leave the label as it is.
            if (!TextUtils.isEmpty(userAnswer)) {
                tv_my_answer_subjective.setText(userAnswer);
            } else if (ListUtils.isEmpty(examStatistic.getAnswerImgs())) {
                tv_my_answer_subjective.setText("您未作答");
            }

            // Rebuilds mSelectData from the stored paths so the analysis grid shows what was
            // saved, not the unsaved picker state.
            loadAnswerImages();

            // The video row shows only when the statistics contain at least one video; it scrolls
            // horizontally.
            if (examStatistic.getVideoVoList() != null && examStatistic.getVideoVoList().size() > 0) {
                analysis_video.setVisibility(View.VISIBLE);
                ExamAnalysisVideoAdapter mVideoAdapter = new ExamAnalysisVideoAdapter(examStatistic.getVideoVoList(), mActivity);
                analysis_video_recycler_view.setAdapter(mVideoAdapter);
                analysis_video_recycler_view.setHasFixedSize(false);
                analysis_video_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                mVideoAdapter.notifyDataSetChanged();

            } else {
                analysis_video.setVisibility(View.GONE);
            }

            // The read-only grid gets the images with its add slot disabled, and the editable grid
            // is hidden.
            if (mPickerAdapter2 != null) {
                mPickerAdapter2.setImageData(mSelectData);
                mPickerAdapter2.disableAdding(true);
            }

            rv_input_picture.setVisibility(View.GONE);
            showRemind(exam_focus_remind_view,isHasAnalysisOrVideo);
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each finished text edit saves with autoSave true while the fragment is attached, so
        // typing marks the question DONE in practice mode.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAdded())
                    refreshDoState(true);
            }
        };
        ed_user_input.addTextChangedListener(textWatcher);

        ed_user_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                // Reports the focus event to the analytics agent before the hint logic runs.
                VdsAgent.onFocusChange(this, v, hasFocus);
                if (ed_user_input != null) {
                    // The hint is removed while the box has focus and put back when focus leaves.
                    if (hasFocus) {
                        ed_user_input.setHint(null);
                    } else {
                        ed_user_input.setHint("从这里开始答题");
                    }
                }
            }
        });
        tv_showAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //显示
                if (CommonExam.isPracticeMode) {
                    if (comPressingImage) {
                        showNotifyToast("图片正在上传中，请稍后...");
                    } else if (editWatcher.isBeyondLimit()) {
                        showNotifyToast("最多只能输入300字哦");
                    } else {
                        onUserAnswer();
                    }
                }
            }
        });

        mAnswerDone.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Applies the same two checks and then asks the listener to move on; the answer
                // itself is already saved by refreshDoState.
                if (comPressingImage) {
                    showNotifyToast("图片正在上传中，请稍后...");
                } else if (editWatcher.isBeyondLimit()) {
                    showNotifyToast("最多只能输入300字哦");
                } else {
                    if(mOnInteractionListener != null){
                        mOnInteractionListener.onNext();
                    }
                }

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each scroll re-checks whether the focus reminder should show.
                showRemind(exam_focus_remind_view,isHasAnalysisOrVideo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1004 and 1005 are checked before the request code; the gallery result is
        // matched to REQUEST_IMAGE_PICKER and the preview result to REQUEST_IMAGE_PREVIEW.
        if (resultCode == 1004) {
            if (data != null && requestCode == REQUEST_IMAGE_PICKER) {
                //添加图片返回
                @SuppressWarnings("unchecked") final ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Collects the returned paths so the compressor can work on the same files that
                // uploadImage later reads.
                List<String> compressPaths = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    compressPaths.add(images.get(i).path);
                }

                ImageCompressor compressor = new ImageCompressor();
                compressor.setOnCompressCompleteListener(new ImageCompressor.OnCompressCompleteListener() {
                    @Override
                    public void onSuccess() {
                        // Upload starts only if the fragment is still attached; the flag is
                        // cleared only after the asynchronous upload has been started.
                        if (isAdded()) {
                            uploadImage(images);
                            comPressingImage = false;
                        }
                    }

                    @Override
                    public void onFailure() {
                        comPressingImage = false;
                        parentActivity.closeProgressDialog();
                        showNotifyToast("图片压缩失败！");
                    }
                });
                // This is set before compression starts so both buttons refuse to proceed while
                // images are being processed. onSuccess clears it after the upload starts, and
                // onFailure clears it too.
                comPressingImage = true;
                // The dialog stays open until the upload finishes or compression fails.
                parentActivity.showProgressDialog();
                compressor.compressBitmap(getActivity(), compressPaths, 1000);

            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_IMAGE_PREVIEW) {
                // The preview returns the list left after any deletions; it is copied into the
                // existing mSelectData object and then saved.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (mSelectData != null) {
                    //保证操作的引用正确性
                    mSelectData.clear();
                    mSelectData.addAll(images);

                    if (mPickerAdapter != null) {
                        mPickerAdapter.setImageData(mSelectData);
                    }

                }
                refreshDoState(true);
                // After the analysis is shown, the editable grid loses its add slot again once the
                // preview updates it.
                if (hasShowAnalysis) {
                    if (mPickerAdapter != null)
                        mPickerAdapter.disableAdding(true);
                }

                if (examStatistic == null)
                    return;

            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            //照相图片返回
            ImageItem imageItem = new ImageItem();
            try {
                // The camera wrote to the picker's take-image file; if it cannot be read, the
                // error is logged and the shot is dropped.
                imageItem.path = imagePicker.getTakeImageFile().getAbsolutePath();
            } catch (Exception e) {
                ExceptionLogger.log(e);
                return;
            }


            final List<ImageItem> imageItems = new ArrayList<>();
            imageItems.add(imageItem);

            List<String> compressPaths = new ArrayList<>();
            compressPaths.add(imageItem.path);
            ImageCompressor compressor = new ImageCompressor();
            compressor.setOnCompressCompleteListener(new ImageCompressor.OnCompressCompleteListener() {
                @Override
                public void onSuccess() {
                    // After the upload starts, the picker's selection is reset to just this photo.
                    uploadImage(imageItems);
                    imagePicker.clearSelectedImages();
                    imagePicker.addSelectedImageItem(0, imageItem, true);
                    comPressingImage = false;
                }

                @Override
                public void onFailure() {
                    comPressingImage = false;
                    parentActivity.closeProgressDialog();
                    showNotifyToast("图片压缩失败！");
                }
            });
            // Same guard as the picker path. It is cleared once compression fails, or succeeds and
            // the upload has started.
            comPressingImage = true;
            parentActivity.showProgressDialog();
            compressor.compressBitmap(getActivity(), compressPaths, 1000);
        }
    }

    /**
     * 提交状态
     */
    protected void refreshDoState(boolean autoSave) {

        // Browse mode never writes answer state, and without statistics there is nothing to save.
        if (CommonExam.isBroswerMode || examStatistic == null) {
            return;
        }

        // Read before ifHasAnswer, because that call overwrites the state; only a move from
        // NOT_DONE to answered bumps the counts, so the first keystroke adds 1 and later ones add
        // nothing.
        boolean wasNotDone = examStatistic.getDoState() == ExamQuestionStatisticVo.DoState.NOT_DONE;
        boolean hasAnswer = ifHasAnswer(autoSave);

        //状态为未做,但是又有答案,遂变为已写答案
        if (wasNotDone && hasAnswer) {
            //录入已做数量
            examStatistic.setiDoneCount(examStatistic.getiDoneCount() + 1);

            //录入答题卡数量
            examStatistic.setDoneCustomerCount(examStatistic.getDoneCustomerCount() + 1);


        }

        // The text and image paths are saved on every call, even when the counts do not change.
        examStatistic.setLastResult(ed_user_input.getText().toString());
        // The selection replaces the stored image list, and null items and empty paths are
        // skipped.
        if (mSelectData != null) {
            // The statistics object's own list is cleared and refilled in place, so
            // loadAnswerImages later reads this saved set.
            List<String> answerImgs = examStatistic.getAnswerImgs();
            answerImgs.clear();
            for (ImageItem item : mSelectData) {
                if (item != null && !TextUtils.isEmpty(item.path)) {
                    answerImgs.add(item.path);
                }
            }
        }

        //录入线上的更新对象
        mExamQuestionVo.setExamQuestionStatisticVo(examStatistic);
    }

    /**
     * There is an answer if at least one image is selected or the text is not empty. Practice mode
     * enables both buttons and stores DONE when autoSave is true, NOT_SHOW when false. Exam mode
     * enables only the done button and stores DONE or NOT_DONE.
     */
    private boolean ifHasAnswer(boolean autoSave) {

        //录入是否有答案
        boolean hasAnswer = (!ListUtils.isEmpty(mSelectData) || !TextUtils.isEmpty(ed_user_input.getText()));
        if (CommonExam.isPracticeMode) {
            tv_showAnalysis.setEnabled(hasAnswer);
            mAnswerDone.setEnabled(hasAnswer);
            if (hasAnswer) {
                //自动保存的时候,按照已回答处理
                examStatistic.setDoState(autoSave ? ExamQuestionStatisticVo.DoState.DONE : ExamQuestionStatisticVo.DoState.NOT_SHOW);
            } else {
                examStatistic.setDoState(ExamQuestionStatisticVo.DoState.NOT_DONE);
            }
        } else {
            mAnswerDone.setEnabled(hasAnswer);
            examStatistic.setDoState(hasAnswer ? ExamQuestionStatisticVo.DoState.DONE : ExamQuestionStatisticVo.DoState.NOT_DONE);
        }
        return hasAnswer;
    }
}
