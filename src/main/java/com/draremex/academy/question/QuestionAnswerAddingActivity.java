/*
 * Runs a screen where the user writes a supplementary or follow-up question with text and images,
 * then submits it. beforeInit copies intent extras into fields, initViews builds the image
 * fragment, header and editor, and each text or image change calls updateSubmitStatus to enable
 * the header's submit text. On submit, local images are uploaded first by uploadImages, whose
 * success merges the returned keys with already-remote images and calls uploadContent; with no
 * local files uploadContent is called directly. A progress dialog shows meanwhile, the request
 * callbacks switch its message, and its dismissal sets the activity result and finishes.
 */
package com.draremex.academy.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppPermissionActivity;
import com.draremex.academy.base.BaseImageAddFragment;
import com.draremex.academy.databean.ImageQiniuResponse;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.QAStatisticsVo;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.databean.QuestionVo;
import com.draremex.academy.event.FinishEvent;
import com.draremex.academy.event.QuestionAddSuccessEvent;
import com.draremex.academy.listener.OnImageAddFinishListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.QAQuestionAddingRequest;
import com.draremex.academy.network.requests.UploadImageQiniuRequest;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.dialog.CommonDialog;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

/**
 * 答疑补充提问／追问
 */

public class QuestionAnswerAddingActivity extends BaseAppPermissionActivity {
    /**
     * Typing is not blocked above this length; the counter is marked selected and submit is
     * disabled instead.
     */
    private static final int MAX_CHAR = 300;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.txt_sum)
    TextView txtSum;

    @BindView(R.id.layout_image)
    FrameLayout layoutImage;
    @BindView(R.id.txt_question_type)
    TextView txtQuestionType;
    @BindView(R.id.txt_subject)
    TextView txtSubject;
    @BindView(R.id.layout_question_type)
    LinearLayout layoutQuestionType;
    @BindView(R.id.question_line)
    View
            questionLine;

    /**
     * Submit control placed in the header's right slot; only updateSubmitStatus and initHeader
     * change its enabled state.
     */
    private TextView mTxtRight;
    private BaseImageAddFragment mBaseImageAddFragment;

    /**
     * Items whose path starts with "http" count as already uploaded, others as local files;
     * submitQuestion replaces this list with the fragment's current one.
     */
    private ArrayList<ImageItem> mImageItems;
    /**
     * Image name-to-URL map sent with the content; its values are returned to the caller when the
     * dialog is dismissed after a successful follow-up.
     */
    private Map<String, String> mImageMaps;
    /**
     * Starting enabled state, true when the intent brought non-empty content or at least one
     * image.
     */
    private boolean mSubmitEnabled;

    /**
     * Zero selects the further-question hint; any other value is formatted into the other hint.
     */
    private int mNum;
    private String mQuestionContent;
    private int mQuestionId;
    /**
     * Built from the server response on success and returned to the caller on dismissal; stays
     * null if the request fails.
     */
    private QuestionAnswerVo mReturnQuestion;
    /**
     * Set only in uploadContent's success callback; it decides whether follow-up data is returned
     * on dismissal.
     */
    private boolean mIsSubmittedOK;
    /**
     * Defaults to 1; type 1 flags a new question on the event, type 2 posts that event.
     */
    private int mQuestionType;
    /**
     * When true, a successful submit posts QuestionAddSuccessEvent whatever the type.
     */
    private boolean isUpmdata;
    /**
     * Null until the first submit, so the two tip methods do nothing before then.
     */
    private CommonDialog mTipDialog;
    private int mQuestionSourceId;
    private int mQuestionSourceType;
    private String mHelpId;
    private String mHelpTitle;
    private int outlineId;
    /**
     * Defaults to -1; only value 1, together with type 1, returns the intent data on dismissal.
     */
    private int mJumpPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_add);
    }

    @Override
    protected void beforeInit() {
        super.beforeInit();

        // These fields must be filled before initViews runs, since initHeader and initEdit read
        // the content, count, source type and enabled state.
        Intent intent = getIntent();
        mQuestionContent = intent.getStringExtra("QUESTION_SUBMIT_CONTENT");
        mImageItems = (ArrayList<ImageItem>) intent.getSerializableExtra
                ("QUESTION_SUBMIT_IMAGE_LIST");
        mQuestionId = intent.getIntExtra("QUESTION_ID", -1); // -1 当无任何问题传入时
        mNum = intent.getIntExtra("QUESTION_NUM", 0);
        mQuestionType = intent.getIntExtra("QUESTION_SUBMIT_TYPE", 1);
        // Example: empty content with one image gives true; null content and no images gives
        // false.
        mSubmitEnabled = !TextUtils.isEmpty(mQuestionContent) || ListUtils.isNotEmpty(mImageItems);
        isUpmdata = intent.getBooleanExtra("UPDATE", false);
        mQuestionSourceId = intent.getIntExtra("QUESTION_SOURCE_ID", 0);
        mQuestionSourceType = intent.getIntExtra("QUESTION_SOURCE_TYPE", 1);
        mHelpId = intent.getStringExtra("QUESTION_HELP_ID");
        mHelpTitle = intent.getStringExtra("QUESTION_HELP_TITLE");
        outlineId = intent.getIntExtra("question_outlineId", 0);

        mJumpPage = intent.getIntExtra("question_page", -1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initHeader has to run before initEdit, because initEdit can call updateSubmitStatus,
        // which uses mTxtRight; the fragment comes first so its images are readable there.
        initImageFragment();
        initHeader();
        initEdit();
    }

    private void initHeader() {
        String questionTytpeString = "";
        // Types 1 and 5 share a label; any other value leaves the string empty, which hides the
        // type row and its divider below.
        switch (mQuestionSourceType) {
            case 1:
            case 5:
                questionTytpeString = "课程问题";
                break;
            case 2:
                questionTytpeString = "试题问题";
                break;
            case 3:
                questionTytpeString = "教材问题";
                break;
            default:
                break;
        }

        if (StringUtils.isBlank(questionTytpeString)) {
            layoutQuestionType.setVisibility(View.GONE);
            questionLine.setVisibility(View.GONE);
        } else {
            layoutQuestionType.setVisibility(View.VISIBLE);
            questionLine.setVisibility(View.VISIBLE);
            txtQuestionType.setText(questionTytpeString);
            txtSubject.setText(mHelpTitle);
        }

        mTxtRight = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_title_text,
                null);
        // Starts from the intent-derived state until the first text or image change re-evaluates
        // it.
        mTxtRight.setEnabled(mSubmitEnabled);
        mTxtRight.setText("提交");
        mTxtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuestion();
            }
        });

        // Back icon and system back both go through close(false), so the result is
        // RESULT_CANCELED.
        header.setLeftIcon(R.drawable.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(false);
            }
        });

        header.setRightView(mTxtRight, null);
    }

    private void initEdit() {
        // A prefilled draft gets the cursor at its end and refreshed counter and submit state, so
        // a draft over 300 characters shows as over the limit at once.
        if (StringUtils.isNotBlank(mQuestionContent)) {
            edtContent.setText(mQuestionContent);
            edtContent.setSelection(mQuestionContent.length());
            txtSum.setText(String.valueOf(mQuestionContent.length()));
            updateSumInfo();
            updateSubmitStatus();
        } else {
            txtSum.setText(String.valueOf(0));
            if (mNum == 0) {
                edtContent
                        .setHint(getResources().getString(R.string.qa_adding_edit_hint_further));
            } else {
                edtContent.setHint(getResources().getString(R.string.qa_adding_edit_hint, mNum));
            }
        }

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // If emoji were removed, setText re-enters this watcher with the filtered text,
                // and the counter and submit state are updated on that second pass.
                String newContent = StringUtils.filterEmoji(content);
                if (!editable.toString().equalsIgnoreCase(newContent)) {
                    ToastAlone.shortToast(R.string.emoji_not_supported);
                    edtContent.setText(newContent);
                    // setText resets the cursor, so it is moved back to the end.
                    edtContent.setSelection(edtContent.getText().length());
                    return;
                }

                txtSum.setText(String.valueOf(editable.length()));
                updateSumInfo();
                updateSubmitStatus();
            }
        });
    }

    /**
     * 初始化imageAddFragment
     */
    private void initImageFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Receives the intent's list, which may be null, so prefilled images appear in the picker.
        mBaseImageAddFragment = BaseImageAddFragment.newInstance(mImageItems, 3);
        transaction.add(R.id.layout_image, mBaseImageAddFragment);
        // commitAllowingStateLoss commits even after state has been saved, at the cost of the
        // fragment possibly not being restored.
        transaction.show(mBaseImageAddFragment).commitAllowingStateLoss();

        mBaseImageAddFragment.setAddFinishListener(new OnImageAddFinishListener() {
            @Override
            public void onImageAddFinish() {
                // Re-evaluates the submit state after images are added.
                updateSubmitStatus();
            }
        });
    }

    private void updateSumInfo() {
        // Example: 301 characters selects the counter for its over-limit style, 300 does not.
        boolean errorFont = edtContent.length() > MAX_CHAR;
        txtSum.setSelected(errorFont);
    }

    private void updateSubmitStatus() {
        // Text enables submit only at 1 to 300 chars. Images need at least one item. Over 300
        // chars disables submit even with images. Images are read from the fragment when present;
        // mImageItems is replaced by the fragment's list only in submitQuestion.
        boolean charEnable = (edtContent.length() > 0) && (edtContent.length() <= MAX_CHAR);
        List<ImageItem> images = mBaseImageAddFragment != null
                ? mBaseImageAddFragment.getImageDatas() : mImageItems;
        boolean imgEnable = ListUtils.isNotEmpty(images);

        if (edtContent.length() > MAX_CHAR) {
            mTxtRight.setEnabled(false);
        } else {
            mTxtRight.setEnabled(charEnable || imgEnable);
        }
    }

    /**
     * 1 上传图片 2 拼接json 3 上传内容
     */
    private void uploadImages(List<File> srcFileList) {
        Ln.e("uploadImages");
        // The response supplies the stored keys and a common prefix used to form each image URL.
        RequestExcutor.execute(this, new UploadImageQiniuRequest(srcFileList, "question_exam"),
                new HxJsonCallBack<ImageQiniuResponse>(this) {

            @Override
            public void onSuccess(LzyResponse<ImageQiniuResponse> response) {
                if (response != null) {
                    ImageQiniuResponse responseData = response.data;
                    if (responseData != null) {
                        List<String> keysLists = responseData.getImageList();
                        // With no keys returned, neither the content request nor a dialog update
                        // follows.
                        if (ListUtils.isEmpty(keysLists)) {
                            return;
                        }
                        if (ListUtils.isEmpty(mImageItems)) { //新增场景
                            mImageMaps = new LinkedHashMap<>();
                            String key;
                            String value;
                            for (String keyName : keysLists) {
                                key = keyName;
                                // Example: prefix "p/" and key "a.jpg" map "a.jpg" to "p/a.jpg".
                                value = String.format("%s%s", responseData.getImagePre(), keyName);
                                mImageMaps.put(key, value);
                            }
                            uploadContent(mQuestionContent, getImagesJson(mImageMaps));
                        } else {
                            // Starts from the already-remote images under generated names and adds
                            // the new uploads; being a HashMap, the JSON order is not kept.
                            Map<String, String> imageMaps = getImageMaps();//原来的数据
                            for (String keyName : keysLists) {
                                imageMaps.put(keyName, String.format("%s%s", responseData
                                        .getImagePre(), keyName));
                            }
                            uploadContent(mQuestionContent, getImagesJson(imageMaps));
                            // Assigned after the request starts; it is read only when the dialog
                            // is dismissed.
                            mImageMaps = imageMaps;
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Upload failure skips the content request and shows the error text with the
                // dialog button enabled.
                submitFailedTips();
            }
        });
    }

    private void submitSuccessTips() {
        // Enables the dialog's button and replaces the "submitting" text; skipped if isFinish() is
        // true or no dialog exists.
        if (!isFinish() && mTipDialog != null) {
            mTipDialog.setPositiveEnable(true);
            mTipDialog.setPositiveText(getString(R.string.bind_phone_success_dialog_btn));
            mTipDialog.setMessage(getString(R.string.qa_adding_question_submit_succeeded));
        }
    }

    private void submitFailedTips() {
        if (!isFinish() && mTipDialog != null) {
            mTipDialog.setPositiveEnable(true);
            mTipDialog.setPositiveText(getString(R.string.bind_phone_success_dialog_btn));
            mTipDialog.setMessage(getString(R.string.error_submit));
        }
    }

    private void uploadContent(String content, String images) {
        Ln.e("uploadContent content = " + content + " images = " + images);
        // One request carries type, target question, source id and type, help id, text, image JSON
        // and outline id.
        RequestExcutor.execute(this, new QAQuestionAddingRequest(mQuestionType, mQuestionId,
                mQuestionSourceId, mQuestionSourceType, mHelpId, content, images, outlineId), new
                HxJsonCallBack<QuestionVo>(this) {
                    @Override
                    public void onSuccess(LzyResponse<QuestionVo> response) {
                        if (!isFinish()) {
                            /**
                             * 提交成功
                             */
                            mIsSubmittedOK = true;
                            /**
                             * 更新问题列表
                             */
                            mReturnQuestion = new QuestionAnswerVo();
                            mReturnQuestion.setQuestionVo(response.data);
                            QAStatisticsVo qaStatisticsVo = new QAStatisticsVo();
                            // An empty statistics object is attached to the returned question.
                            mReturnQuestion.setQaStatisticsVo(qaStatisticsVo);

                            QuestionAddSuccessEvent event = new QuestionAddSuccessEvent();
                            if (mQuestionType == 1) {
                                event.newQA = true;
                            }
                            event.newQuestionAnswerVo = mReturnQuestion;
                            // Type 2 or update mode broadcasts the new question; otherwise only a
                            // FinishEvent is posted and the event built above is dropped.
                            if (mQuestionType == 2 ||
                                    isUpmdata) {
                                EventBus.getDefault().post(event);
                            } else {
                                EventBus.getDefault().post(new FinishEvent());
                            }
                            submitSuccessTips();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        submitFailedTips();
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        close(false);
    }

    private void close(boolean clickSubmmit) {
        // Submit passes true so the result already set in onDismiss is kept; every other path sets
        // RESULT_CANCELED first.
        hideIME();
        if (!clickSubmmit) {
            this.setResult(RESULT_CANCELED);
        }
        this.finish();
    }


    /**
     * Names each remote image with a random number plus ".jpg", seeded from the list's hashCode so
     * the names depend on the list contents.
     */
    private Map<String, String> getImageMaps() {
        Map<String, String> imageMaps = new HashMap<>();
        Random random;
        if (ListUtils.isNotEmpty(mImageItems)) {
            random = new Random(mImageItems.hashCode());
            for (ImageItem item : mImageItems) {
                // Local paths are left out here; they are uploaded and added in uploadImages.
                if (item.path.startsWith("http")) {
                    imageMaps.put(random.nextInt() + ".jpg", item.path);
                }
            }
        }
        // Empty when there are no items, which getImagesJson turns into "{}".
        return imageMaps;
    }

    /**
     * mImageMaps----->{imageName:imageKey}, imageName的值需要用双引号引起来
     */
    private String getImagesJson(Map<String, String> imageMaps) {
        StringBuilder json = new StringBuilder();
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : imageMaps.entrySet()) {
            // Each entry becomes a quoted pair, e.g. key "k" with value "v" gives "k":"v".
            String listString = "\"" + entry.getKey() + "\":\"" + entry.getValue() + "\"";
            list.add(listString);
        }
        for (int i = 0; i < list.size(); i++) {
            json.append(list.get(i));
            if (i < list.size() - 1) {
                json.append(",");
            }
        }
        // Braces wrap the comma-joined pairs: two entries give {"k":"v","m":"n"}, no entries give
        // {}.
        json.insert(0, "{");
        json.append("}");
        return json.toString();
    }

    public void hideIME() {
        SystemUtils.hideInputMethod(this, edtContent);
    }

    private void submitQuestion() {
        // The fragment's list becomes the source for both getImageMaps and the upload list below.
        if (mBaseImageAddFragment != null) {
            mImageItems = (ArrayList<ImageItem>) mBaseImageAddFragment.getImageDatas();
        }
        List<File> srcFileList = new ArrayList<>();
        if (ListUtils.isNotEmpty(mImageItems)) {
            for (ImageItem item : mImageItems) {
                if (!item.path.startsWith("http")) {
                    srcFileList.add(new File(item.path));
                }
            }
        }
        // Read before either request starts, so uploadImages' later callback sends this text.
        mQuestionContent = edtContent.getText().toString();
        // No local files: the content goes out at once with only the remote images.
        if (ListUtils.isEmpty(srcFileList)) {
            Map<String, String> imageMaps = getImageMaps();
            uploadContent(mQuestionContent, getImagesJson(imageMaps));
            mImageMaps = imageMaps;
        } else {
            uploadImages(srcFileList);
        }

        /**
         * 提交问题
         */
        mTipDialog = CommonDialog.create()
                .setMessage("提交中...")
                .setBtnType(CommonDialog.BtnType.SINGLE)
                .setPositiveEnable(false)
                .show(getSupportFragmentManager());
        // Runs the dialog's pending fragment transaction now so getDialog() below refers to a
        // created dialog.
        getSupportFragmentManager().executePendingTransactions();
        // Both success and failure end here once the dialog is dismissed: the result is chosen,
        // then the screen closes.
        mTipDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // 返回更新后的问答
                Intent intentData = new Intent();
                if (mReturnQuestion != null) {
                    intentData.putExtra("QUESTION_UPDATE_DATA", mReturnQuestion);
                }

                // Successful follow-ups return the question id, text and image URLs; a type-1
                // submit with page 1 returns the intent; everything else, failures included,
                // returns a bare RESULT_OK.
                if (mQuestionType != 1 &&
                        mIsSubmittedOK) { // 追问/追答
                    intentData.putExtra("QUESTION_ID", mQuestionId);
                    intentData.putExtra("QUESTION_SUBMIT_CONTENT", mQuestionContent);
                    if (null != mImageMaps) {
                        ArrayList<String> arrayList = new ArrayList<>(mImageMaps.values());
                        intentData.putExtra("QUESTION_SUBMIT_IMAGE_LIST", arrayList);
                    }
                    setResult(RESULT_OK, intentData);
                } else if (mQuestionType == 1 &&
                        mJumpPage == 1) {
                    setResult(RESULT_OK, intentData);
                } else {
                    setResult(RESULT_OK);
                }

                // Passing true keeps the result set above instead of overwriting it with
                // RESULT_CANCELED.
                close(true);
            }
        });
    }
}
