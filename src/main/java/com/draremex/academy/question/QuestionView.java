/*
 * Renders one question-and-answer entry: bindData fills the top-level question, its answer, an
 * action row and a nested list of follow-up questions built as child views. Each content array is
 * split into joined text plus at most three images, laid out in a grid sized from the screen
 * width. Taps start network requests (live info, video info, score, delete) behind a progress
 * dialog, open other screens, or flip like and collect state locally before reporting it. Night
 * drawables and colors are used only when both CommonExam.isNightMode and this view's isExam flag
 * are true. The flags that rendering reads should be set before bindData.
 */
package com.draremex.academy.question;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.QAAnswerVo;
import com.draremex.academy.databean.QAStatisticsVo;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.databean.QuestionVo;
import com.draremex.academy.databean.TextImgVo;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.exam.CommonExam;
import com.draremex.academy.exam.NightMode;
import com.draremex.academy.exam.StarView;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.listener.OnImageParamListener;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.HxStringCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.DeleteQaRequest;
import com.draremex.academy.network.requests.GetLiveVoRequest;
import com.draremex.academy.network.requests.GetVideoVoRequest;
import com.draremex.academy.network.requests.QAAppraisalAddingRequest;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.SobotUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.CountView.CountView;
import com.draremex.academy.view.custom.CustomGridView;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.academy.view.dialog.QAScoreDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

/**
 * 问题视图
 */
public class QuestionView extends QuestionBaseView implements NightMode {
    /**
     * Host context, cast in init. Dialogs, requests and string lookups go through it, and async
     * callbacks check isFinish before touching views.
     */
    private BaseAppActivity mActivity;
    /**
     * 内容的总宽度，屏幕宽度 - 左右边距
     */
    private float mContentWidth;
    /**
     * 三张图片并排时单张的宽度，留10dp间隙
     */
    private int mImageWidth;

    /**
     * Cell width for follow-up question grids: the content width minus two 25dp gaps, divided by
     * three.
     */
    private int mImageChildWidth;
    /**
     * 只有一张图片时的尺寸，180dp
     */
    private int mImageMaxWidth;

    /**
     * Overwritten by every bindData. When true, the further-ask button is hidden on answered
     * top-level questions.
     */
    private boolean noFurtherAsk;

    /**
     * Value 1 passes source code 207 to the live and video screens. Any other value passes 208.
     */
    private int questionMode;

    /**
     * When true, modify and cancel are hidden for both the top-level question and the follow-ups,
     * even on the user's own unanswered question.
     */
    private boolean noModifyAndCancel;


    /**
     * Receives onCancel after a successful delete and onFurtherAsk when a further question is
     * allowed. It may be null, and then those calls are skipped.
     */
    private OnActionListener mOnActionListener;

    /**
     * Last non-null item passed to bindData, kept so enableNightMode can redraw it. Binding null
     * hides the layout but leaves the previous item stored here.
     */
    private QuestionAnswerVo mQuestionAnswerVo;
    /**
     * Whole top-level block. It is hidden when bindData receives null.
     */
    @BindView(R.id.layoutQuestion)
    LinearLayout layoutQuestion;

    /**
     * Holds the follow-up child views. showChilds clears and refills it on each call.
     */
    @BindView(R.id.layoutChild)
    LinearLayout layoutChild;
    /**
     * Modify and cancel row, shown only for the user's own unanswered, non-service question.
     */
    @BindView(R.id.layoutQuestionCancel)
    LinearLayout layoutQuestionCancel;
    /**
     * Like, collect and further-ask row, shown only once the question has an answer.
     */
    @BindView(R.id.layoutQuestionLike)
    LinearLayout layoutQuestionLike;
    @BindView(R.id.layoutQuestionPlus)
    LinearLayout layoutQuestionPlus;
    @BindView(R.id.imvChildBack)
    ImageView imvChildBack;
    @BindView(R.id.txtQuestionService)
    TextView txtQuestionService;
    @BindView(R.id.txtQuestionModify)
    TextView txtQuestionModify;
    @BindView(R.id.txtQuestionCancel)
    TextView txtQuestionCancel;
    @BindView(R.id.txtQuestionPlus)
    TextView txtQuestionPlus;
    /**
     * Wrapper around layoutChild. It is hidden when there are no follow-up entries to show.
     */
    @BindView(R.id.layoutChildOutside)
    FrameLayout layoutChildOutside;


    public QuestionView(Context context) {
        super(context);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates item_question_answer_data into this view, binds the fields, then precomputes pixel
     * sizes. The context must be a BaseAppActivity, or the cast throws. Example with a 1080px
     * screen, edge_space 45px and density 3: content width is 1080 - 90 = 990. Then mImageWidth =
     * (990 - 60) / 3 = 310, mImageChildWidth = (990 - 150) / 3 = 280, and mImageMaxWidth = 540.
     * The int cast happens before the division by three, so the division is integer division.
     */
    @Override
    protected void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View parentView = layoutInflater.inflate(R.layout.item_question_answer_data, this);
        ButterKnife.bind(this, parentView);
        mActivity = (BaseAppActivity) getContext();
        mImageMaxWidth = ScreenUtils.dip2px(mActivity, 180);
        mContentWidth = ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.getPixelSize(mActivity, R.dimen.edge_space) * 2;
        mImageWidth = (int) (mContentWidth - ScreenUtils.dip2px(mActivity, 10) * 2) / 3;
        mImageChildWidth = (int) (mContentWidth - ScreenUtils.dip2px(mActivity, 25) * 2) / 3;
    }

    /**
     * Stores the flags first because showOther reads noFurtherAsk during this call. Rendering then
     * runs in order: question, answer, action row, follow-ups. A null vo only hides layoutQuestion
     * and leaves the other views as they were.
     */
    public void bindData(QuestionAnswerVo vo, boolean noFurtherAsk, int questionMode) {
        this.noFurtherAsk = noFurtherAsk;
        this.questionMode = questionMode;
        if (vo == null) {
            layoutQuestion.setVisibility(GONE);
        } else {
            mQuestionAnswerVo = vo;
            layoutQuestion.setVisibility(VISIBLE);
            showQuestion(this, vo.getQuestionVo(), false, 0);
            showAnswer(this, vo.getAnswerVo(), vo.getQuestionVo(), false);
            showOther(vo);
            showChilds(vo.getDetail());

        }
    }


    /**
     * Shows a progress dialog and fetches live info by id. On success, if the host is still alive,
     * it closes the dialog and opens the live screen with code 207 or 208. If the host has already
     * finished, it returns before closing the dialog. A null response closes the dialog and opens
     * nothing.
     */
    private void requestLiveVo(int liveId) {
        if (mActivity == null || mActivity.isFinish()) {
            return;
        }
        mActivity.showProgressDialog();
        RequestExcutor.execute(mActivity, new GetLiveVoRequest(liveId), new HxJsonCallBack<LiveVo>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<LiveVo> s) {
                if (mActivity.isFinish()) {
                    return;
                }
                mActivity.closeProgressDialog();
                if (s != null) {
                    CommonStart.toLiveActivity(mActivity, s.data, questionMode == 1 ? 207 : 208);
                }
            }

            @Override
            public void onFail(Throwable error) {
                mActivity.closeProgressDialog();
            }
        });
    }


    /**
     * The request is keyed by the source id as a string plus the category id. An empty result
     * shows a no-permission toast. Otherwise only the first VideoVo is opened, and the real source
     * id is passed along.
     */
    private void requestVideoVo(final QuestionVo questionVo) {
        if (mActivity == null || mActivity.isFinish() || questionVo == null) {
            return;
        }
        mActivity.showProgressDialog();
        int categoryId = questionVo.getCategoryId();
        RequestExcutor.execute(mActivity, new GetVideoVoRequest(String.valueOf(questionVo.getQuestionSourceId()), categoryId), new HxJsonCallBack<List<VideoVo>>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<List<VideoVo>> s) {
                if (mActivity.isFinish()) {
                    return;
                }
                mActivity.closeProgressDialog();
                if (s != null) {
                    final List<VideoVo> data = s.data;
                    if (ListUtils.isEmpty(data)) {
                        mActivity.showNotifyToast("你没有当前视频的权限");
                        return;
                    }
                    CommonStart.toVodActivityAddSourceId(mActivity, data.get(0), questionMode == 1 ? 207 : 208, questionVo.getRealQuestionSourceId());
                }
            }

            @Override
            public void onFail(Throwable error) {
                mActivity.closeProgressDialog();
            }
        });
    }


    /**
     * 评价问题
     */
    private void requestEvalute(final QAAnswerVo answerVo, String content, final int score, final TextView txtEvaluate, final StarView ratingBar) {
        // Sends the score as a string together with the answer id. On success it stores the score
        // on answerVo, so later redraws of this item show stars instead of the button, and swaps
        // the given button for the star view. On failure, with the host alive, it closes the
        // dialog and toasts.
        if (mActivity == null || mActivity.isFinish() || answerVo == null) {
            return;
        }
        mActivity.showProgressDialog();
        RequestExcutor.execute(mActivity, new QAAppraisalAddingRequest(String.valueOf(answerVo.getAnswerId()), content, String.valueOf(score)), new HxJsonCallBack<String>(mActivity) {
            @Override
            public void onSuccess(LzyResponse<String> s) {
                Ln.e("requestEvalute s = " + s);
                if (mActivity.isFinish() || txtEvaluate == null || ratingBar == null) {
                    return;
                }
                mActivity.closeProgressDialog();
                answerVo.setAnswerScore(score);
                ratingBar.setStars(score, CommonExam.isNightMode && isExam);
                ratingBar.setVisibility(VISIBLE);
                txtEvaluate.setVisibility(GONE);
            }

            @Override
            public void onFail(Throwable error) {
                if (mActivity.isFinish()) {
                    return;
                }
                mActivity.closeProgressDialog();
                mActivity.showNotifyToast("评价失败");
            }
        });
    }

    /**
     * Shared by the top-level question (isChild false, index 0) and the follow-ups (isChild true,
     * index counted from 1). A follow-up's label is a string resource with the index appended, so
     * the third follow-up ends in "3". A top-level question of source type 1 or 5 uses the lesson
     * label, and any other type uses the server's type name.
     */
    private void showQuestion(QuestionBaseView holder, final QuestionVo questionVo, boolean isChild, int index) {
        if (questionVo == null) {
            return;
        }
        String questionType = questionVo.getQuestionSourceTypeName();
        if (isChild) {
            questionType = mActivity.getString(R.string.qa_answer_ask_after) + index;
        } else {
            if (questionVo.getQuestionSourceType() == 1 || questionVo.getQuestionSourceType() == 5) {
                questionType = mActivity.getString(R.string.qa_answer_lesson);
            }
        }
        holder.txtQuestionType.setText(questionType);
        holder.txtQuestionType.setBackgroundResource(CommonExam.isNightMode && isExam ? R.drawable.shape_orange_solid_cornor_night : R.drawable.shape_orange_solid_cornor);
        holder.txtQuestionTime.setText(TimeUtils.getMinute(questionVo.getCreateDate(), false));
        // Splits the pieces in order: images go to the list and text pieces are joined with no
        // separator. For example, [text "A", image u1, text "B"] gives "AB" and [u1].
        StringBuilder stringBuilder = new StringBuilder();
        List<String> imageList = new ArrayList<>();
        List<TextImgVo> questionContentArray = questionVo.getQuestionContentArray();
        for (TextImgVo textImgVo : questionContentArray) {
            if (textImgVo.isImage()) {
                imageList.add(textImgVo.getContent());
            } else {
                stringBuilder.append(textImgVo.getContent());
            }
        }
        String text = stringBuilder.toString();
        // Blank joined text hides the content view, so an image-only question shows just the grid.
        if (StringUtils.isBlank(text)) {
            holder.txtQuestionContent.setVisibility(GONE);
        } else {
            holder.txtQuestionContent.setVisibility(VISIBLE);
            holder.txtQuestionContent.setTextViewWidthPx(mContentWidth);
            holder.txtQuestionContent.setTextLineSpace(12f, 1.2f);
            holder.txtQuestionContent.setText(text);
            holder.txtQuestionContent.setTextColor(CommonExam.isNightMode && isExam ? R.color.text_body_color_night : R.color.text_body_color);
        }
        showImages(imageList, holder.gridQuestionImage, isChild);
        if (isChild) {
            holder.layoutPointView.setVisibility(GONE);
            holder.layoutSubject.setVisibility(GONE);
        } else {
            // invisible is set by a blank subject but cleared again when an outline name exists.
            // So the subject row is hidden only when both are blank, or when showSubject is false.
            // Example: subject blank and outline "X" gives a hidden txtSubject, a visible point
            // text and a shown row.
            boolean invisible = false;
            boolean isPointViewShow = false;
            if (StringUtils.isBlank(questionVo.getSubjectName())) {
                holder.txtSubject.setVisibility(GONE);
                invisible = true;
            } else {
                holder.txtSubject.setText(questionVo.getSubjectName());
                holder.txtSubject.setVisibility(VISIBLE);
            }

            if (StringUtils.isBlank(questionVo.getOutlineName())) {
                holder.txtQuestionPoint.setVisibility(GONE);
            } else {
                holder.txtQuestionPoint.setText("考点：" + questionVo.getOutlineName());
                holder.txtQuestionPoint.setVisibility(VISIBLE);
                invisible = false;
            }


            holder.layoutSubject.setVisibility(invisible || !showSubject ? GONE : VISIBLE);
            Drawable testDrawable = ContextCompat.getDrawable(mActivity, R.drawable.question_view_test);
            switch (questionVo.getQuestionSourceType()) {
                case 1:
                    holder.txtPointView.setText("查看视频");
                    Drawable videoDrawable = ContextCompat.getDrawable(mActivity, R.drawable.question_view_video);
                    holder.txtPointView.setCompoundDrawablesWithIntrinsicBounds(videoDrawable, null, null, null);
                    isPointViewShow = questionVo.getQuestionSourceId() > 0;
                    break;
                case 2:
                    holder.txtPointView.setCompoundDrawablesWithIntrinsicBounds(testDrawable, null, null, null);
                    holder.txtPointView.setText("查看试题");
                    isPointViewShow = questionVo.getQuestionId() > 0;
                    break;
                case 5:
                    holder.txtPointView.setText("查看直播");
                    Drawable liveVideoDrawable = ContextCompat.getDrawable(mActivity, R.drawable.question_view_video);
                    holder.txtPointView.setCompoundDrawablesWithIntrinsicBounds(liveVideoDrawable, null, null, null);
                    isPointViewShow = questionVo.getQuestionSourceId() > 0;
                    break;
                default:
                    holder.layoutPointView.setVisibility(GONE);
                    break;
            }
            // The link row needs both a positive id from the switch above and showLinkView.
            holder.layoutPointView.setVisibility(isPointViewShow && showLinkView ? VISIBLE : GONE);
            // A new listener replaces the old one on each render and reads the source type again
            // at tap time. Type 2 opens the related exam directly, with no request.
            holder.txtPointView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (questionVo.getQuestionSourceType()) {
                        case 1:
                            requestVideoVo(questionVo);
                            break;
                        case 5:
                            requestLiveVo(questionVo.getQuestionSourceId());
                            break;
                        case 2:
                            CommonExam.toRelativeExam(mActivity, questionVo.getQuestionId(), true, "");
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }


    /**
     * Read only while showQuestion runs, so setShowLinkView affects later renders only.
     */
    boolean showLinkView = true;

    /**
     * Shows at most the first three images, with one column per image. With cells of 310 and 10dp
     * = 30: three images give 990 x 310, two give 650 x 310, and one gives 310 x 540, since a
     * single image gets the 180dp height. Follow-ups start from 280 instead, so three give 900 x
     * 280. The adapter also receives mImageMaxWidth.
     */
    private void showImages(List<String> questionImages, final CustomGridView gridQuestionImage, boolean isChild) {
        if (ListUtils.isEmpty(questionImages)) {
            gridQuestionImage.setVisibility(GONE);
        } else {
            gridQuestionImage.setVisibility(VISIBLE);
            if (questionImages.size() > 3) {
                // subList is a view over the list passed in. Both callers build that list locally
                // for this call.
                questionImages = questionImages.subList(0, 3);
            }
            final List<String> images = questionImages;
            int length = images.size();
            final LinearLayout.LayoutParams gridParam = (LinearLayout.LayoutParams) gridQuestionImage.getLayoutParams();
            gridQuestionImage.setNumColumns(length);
            int width = mImageWidth, height = mImageWidth;
            if (isChild) {
                width = mImageChildWidth;
                height = mImageChildWidth;
            }
            if (length == 3) {
                width = height * 3 + ScreenUtils.dip2px(mActivity, 10) * 2;
            } else if (length == 2) {
                width = height * 2 + ScreenUtils.dip2px(mActivity, 10);
            } else if (length == 1) {
                height = mImageMaxWidth;
            }
            gridParam.width = width;
            gridParam.height = height;
            gridQuestionImage.setLayoutParams(gridParam);
            QuestionAnswerImageAdapter imageAdapter = new QuestionAnswerImageAdapter(mActivity, images, width, height, mImageMaxWidth);
            // The adapter can report a new size. The shared gridParam object is updated at once,
            // and the params are re-applied in a posted runnable unless the host has finished by
            // then.
            imageAdapter.setImageParamListener(new OnImageParamListener() {
                @Override
                public void onImageParam(final int width, final int height) {
                    if (mActivity == null || mActivity.isFinish()) {
                        return;
                    }
                    gridParam.width = width;
                    gridParam.height = height;
                    gridQuestionImage.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity == null || mActivity.isFinish()) {
                                return;
                            }
                            gridQuestionImage.setLayoutParams(gridParam);
                        }
                    });
                }
            });
            gridQuestionImage.setAdapter(imageAdapter);

        }
    }


    /**
     * For a top-level call it hides the holder's follow-up modify row, which only
     * showOther(holder, vo) uses for children. A null answer shows the waiting tip instead of the
     * answer block.
     */
    private void showAnswer(final QuestionBaseView holder, final QAAnswerVo answerVo, QuestionVo questionVo, boolean isChild) {
        if (!isChild) {
            holder.layoutQuestionChildCancel.setVisibility(GONE);
        }
        if (answerVo == null) {//没有回答
            holder.layoutAnswer.setVisibility(GONE);
            holder.txtAnswerTips.setVisibility(VISIBLE);
        } else {//已回答
            holder.txtAnswerTips.setVisibility(GONE);
            holder.layoutAnswer.setVisibility(VISIBLE);
            holder.txtAnswerTime.setText("回答于" + TimeUtils.getMinute(answerVo.getAnswerCreateDate(), false));
            holder.txtAnswerContent.setTextViewWidthPx(mContentWidth);
            holder.txtAnswerContent.setTextLineSpace(12f, 1.2f);
            holder.txtAnswerContent.setTextColor(CommonExam.isNightMode && isExam ? R.color.text_title_color_night : R.color.text_title_color);
            StringBuilder stringBuilder = new StringBuilder();
            List<String> imageList = new ArrayList<>();
            List<TextImgVo> questionContentArray = answerVo.getAnswerContentArray();
            for (TextImgVo textImgVo : questionContentArray) {
                if (textImgVo.isImage()) {
                    imageList.add(textImgVo.getContent());
                } else {
                    stringBuilder.append(textImgVo.getContent());
                }
            }

            String text = stringBuilder.toString();
            if (StringUtils.isBlank(text)) {
                holder.txtAnswerContent.setVisibility(GONE);
            } else {
                holder.txtAnswerContent.setVisibility(VISIBLE);
                holder.txtAnswerContent.setText(text);
            }
            showImages(imageList, holder.gridAnswerImage, isChild);
            //回答人头像
            ImageLoader.load(mActivity, answerVo.getAnswerCreateByAvatar(), holder.imvTeacher, R.drawable.header_teacher_question);
            holder.txtTeacher.setText(answerVo.getAnswerCreateByName() + "老师");
            //自己提的非客服问题才可评价
            if (questionVo != null && questionVo.getQuestionSourceType() != 4 && questionVo.isMyQuestion()) {
                holder.layoutEvaluate.setVisibility(VISIBLE);
                if (answerVo.getAnswerScore() <= 0) {
                    holder.txtEvaluate.setVisibility(VISIBLE);
                    holder.txtEvaluate.setBackgroundResource(CommonExam.isNightMode && isExam ? R.drawable.blue_oval_shape_night : R.drawable.blue_oval_shape);
                    holder.starView.setVisibility(GONE);
                    // The tap opens the score dialog under tag "score_button". On submit,
                    // requestEvalute gets this holder's button and star view, so only this row
                    // changes.
                    holder.txtEvaluate.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QAScoreDialog alertDialog = QAScoreDialog.newDialog(new QAScoreDialog.ScoreRatingListener() {
                                @Override
                                public void onScoreSubmit(int score, String content) {
                                    requestEvalute(answerVo, content, score, holder.txtEvaluate, holder.starView);
                                }
                            });
                            alertDialog.show(mActivity.getSupportFragmentManager(), "score_button");
                        }
                    });
                } else {
                    holder.txtEvaluate.setVisibility(GONE);
                    holder.starView.setVisibility(VISIBLE);
                    holder.starView.setStars(answerVo.getAnswerScore(), CommonExam.isNightMode && isExam);
                }
            } else {
                holder.layoutEvaluate.setVisibility(GONE);
            }
        }
    }

    /**
     * Follow-up version of showOther. The modify and cancel row is shown only when vo is non-null,
     * unanswered, created by the current SharedSession uid, and noModifyAndCancel is false.
     * Follow-ups get no like, collect or further-ask controls.
     */
    private void showOther(final QuestionBaseView holder, final QuestionAnswerVo vo) {
        //没有回答过的问题，可以被修改和取消
        if (vo == null || vo.getAnswerVo() != null || (vo != null && vo.getQuestionVo().getQuestionCreateBy() != SharedSession.getInstance().getUid())
                || noModifyAndCancel) {
            holder.layoutQuestionChildCancel.setVisibility(GONE);
        } else {
            holder.layoutQuestionChildCancel.setVisibility(VISIBLE);
            holder.txtQuestionChildModify.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyAsk(vo);
                }
            });
            holder.txtQuestionChildCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAsk(vo);
                }
            });
        }
    }

    /**
     * Top-level action row, in three exclusive states. Type 4 shows only the service button, which
     * opens Sobot. An unanswered question shows the modify and cancel row when the user asked it
     * and it is allowed. An answered question shows like, collect and further ask. A null vo or
     * question leaves the row as it was.
     */
    private void showOther(final QuestionAnswerVo vo) {
        if (vo == null) {
            return;
        }
        QuestionVo questionVo = vo.getQuestionVo();
        if (questionVo == null) {
            return;
        }
        boolean isService = questionVo.getQuestionSourceType() == 4;
        //客服答疑，点击打开客服
        if (isService) {
            txtQuestionService.setVisibility(VISIBLE);
            layoutQuestionLike.setVisibility(GONE);
            layoutQuestionCancel.setVisibility(GONE);
            txtQuestionService.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SobotUtils.startSobot(mActivity);
                }
            });
        } else {
            //没有回答过的问题，可以被修改和取消
            if (vo.getAnswerVo() == null) {
                txtQuestionService.setVisibility(GONE);
                layoutQuestionLike.setVisibility(GONE);
                if (vo.getQuestionVo().getQuestionCreateBy() == SharedSession.getInstance().getUid() && !noModifyAndCancel) {
                    layoutQuestionCancel.setVisibility(VISIBLE);
                } else {
                    layoutQuestionCancel.setVisibility(GONE);
                }
                // These listeners are attached even when the row is hidden, so they are only
                // reachable once it becomes visible.
                txtQuestionModify.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modifyAsk(vo);
                    }
                });
                txtQuestionCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelAsk(vo);
                    }
                });
            } else {
                txtQuestionService.setVisibility(GONE);
                layoutQuestionCancel.setVisibility(GONE);
                layoutQuestionLike.setVisibility(VISIBLE);
                if (noFurtherAsk) {
                    layoutQuestionPlus.setVisibility(GONE);
                } else {
                    layoutQuestionPlus.setVisibility(VISIBLE);
                }
                // Further asking is blocked while any detail entry lacks an answer. Example: two
                // details with the second unanswered gives a toast and no callback. All of detail
                // is checked here, not only the entries that showChilds shows as follow-ups.
                txtQuestionPlus.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasNoAnswer = false;
                        List<QuestionAnswerVo> questionAnswerVos = vo.getDetail();
                        if (ListUtils.isNotEmpty(questionAnswerVos)) {
                            for (QuestionAnswerVo questionAnswerVo : questionAnswerVos) {
                                if (questionAnswerVo.getAnswerVo() == null) {
                                    hasNoAnswer = true;
                                    break;
                                }
                            }
                        }
                        if (hasNoAnswer) {
                            mActivity.showNotifyToast(R.string.qa_answer_ask_plus_tips);
                        } else {
                            if (mOnActionListener != null) {
                                mOnActionListener.onFurtherAsk(vo);
                            }
                        }

                    }
                });

                //点赞视图
                initLike(vo);
                //收藏视图
                initCollect(vo);
            }
        }
    }

    /**
     * Optional. It is notified before the local like or collect state flips.
     */
    private QuestionViewClickListener listener;

    public void setQuestionViewClick(QuestionViewClickListener listener){
        this.listener = listener;
    }
    /**
     * Both callbacks carry no data and fire before the toggle and before the server call.
     */
    public interface QuestionViewClickListener{
        void onLikeViewClick();
        void onCollectViewClick();
    }

    /**
     * The branch is chosen by the state before the tap. An active like is undone with the themed
     * selector, and a new like plays the one-shot animation. The flag is flipped only afterwards.
     * Any exception, including a failed cast to AnimationDrawable, is logged, and the count may
     * already have changed by then.
     */
    public void onLikeViewChange(QAStatisticsVo statisticsVo) {
        try {
            if (statisticsVo.isSupported()) {
                txtLike.minusCount();
                ivLike.setImageDrawable(mActivity.getResources().getDrawable(CommonExam.isNightMode && isExam ? R.drawable.thumb_selector_night : R.drawable.thumb_selector));
            } else {
                txtLike.addCount();
                AnimationDrawable animation = (AnimationDrawable) mActivity.getResources().getDrawable(CommonExam.isNightMode && isExam ? R.drawable.thumb_list_night : R.drawable.thumb_list);
                ivLike.setImageDrawable(animation);
                animation.setOneShot(true);
                animation.start();
            }
            statisticsVo.setIsSupported(!statisticsVo.isSupported());
            ivLike.setSelected(statisticsVo.isSupported());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Mirrors onLikeViewChange for collect. A favorite item is decremented and gets the static
     * selector; otherwise the count goes up and the one-shot animation plays. The flag is then
     * flipped and the selected state matched. Any exception is logged.
     */
    public void onCollectViewChange(QAStatisticsVo statisticsVo) {
        try {
            if (statisticsVo.isFavorite()) {
                txtCollect.minusCount();
                ivCollect.setImageDrawable(mActivity.getResources().getDrawable(CommonExam.isNightMode && isExam ? R.drawable.collect_selector_night : R.drawable.collect_selector));
            } else {
                txtCollect.addCount();
                AnimationDrawable animation = (AnimationDrawable) mActivity.getResources().getDrawable(CommonExam.isNightMode && isExam ? R.drawable.collect_list_night : R.drawable.collect_list);
                ivCollect.setImageDrawable(animation);
                animation.setOneShot(true);
                animation.start();
            }
            statisticsVo.setIsFavorite(!statisticsVo.isFavorite());
            ivCollect.setSelected(statisticsVo.isFavorite());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * Like counter. Its zero text and count are set in initLike.
     */
    @BindView(R.id.txtLike)
    CountView txtLike;

    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.llLike)
    LinearLayout llLike;

    /**
     * Returns quietly when there are no statistics, leaving the previous like state on screen. On
     * a tap: the external listener first, then the local toggle, then DataProvider.qaThumb with
     * the flag after the toggle. Example: not supported, count 4, then a tap gives count 5,
     * selected, and qaThumb(..., true).
     */
    private void initLike(final QuestionAnswerVo questionAnswerVo) {
        final QAStatisticsVo statisticsVo = questionAnswerVo.getQaStatisticsVo();
        if (statisticsVo == null) {
            return;
        }
        ivLike.setImageDrawable(mActivity.getResources().getDrawable(CommonExam.isNightMode && isExam ? R.drawable.thumb_selector_night : R.drawable.thumb_selector));
        ivLike.setSelected(statisticsVo.isSupported());
        txtLike.setZeroText("点赞");
        txtLike.setCount(statisticsVo.getSupportCustomerCount());//刷新
        txtLike.setTextSize(DimentionUtils.convertSpToPx(12));
        txtLike.setTextNormalColor(getContext().getResources().getColor(CommonExam.isNightMode && isExam ? R.color.text_gray_color_night : R.color.text_gray_color));

        llLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onLikeViewClick();
                }
                onLikeViewChange(statisticsVo);
                DataProvider.qaThumb(getContext(), questionAnswerVo, statisticsVo.isSupported());
            }
        });
    }

    @BindView(R.id.txtCollect)
    CountView txtCollect;


    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.llCollect)
    LinearLayout llCollect;

    /**
     * Takes effect at once, unlike the flags that are read only during rendering.
     */
    public void setShowTopDivider(boolean showTopDivider) {
        dividerTop.setVisibility(showTopDivider ? VISIBLE : GONE);
    }

    @BindView(R.id.dividerTop)
    View dividerTop;

    /**
     * Same pattern as initLike. qaCollect receives the favorite flag as it stands after the local
     * toggle.
     */
    private void initCollect(final QuestionAnswerVo questionAnswerVo) {
        final QAStatisticsVo statisticsVo = questionAnswerVo.getQaStatisticsVo();
        if (statisticsVo == null) {
            return;
        }
        ivCollect.setImageDrawable(mActivity.getResources().getDrawable(CommonExam.isNightMode && isExam ? R.drawable.collect_selector_night : R.drawable.collect_selector));
        ivCollect.setSelected(statisticsVo.isFavorite());
        txtCollect.setZeroText("收藏");
        txtCollect.setCount(statisticsVo.getFavoriteCustomerCount());
        txtCollect.setTextSize(DimentionUtils.convertSpToPx(12));
        txtCollect.setTextNormalColor(getContext().getResources().getColor(CommonExam.isNightMode && isExam ? R.color.text_gray_color_night : R.color.text_gray_color));
        llCollect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCollectViewClick();
                }
                onCollectViewChange(statisticsVo);
                DataProvider.qaCollect(getContext(), questionAnswerVo, statisticsVo.isFavorite());
            }
        });
    }

    /**
     * Always hides this view's childLine and sets the follow-up background first. Empty detail, or
     * detail with no further-question entries, hides the wrapper. If the host has finished, it
     * returns without touching the container. Otherwise layoutChild is cleared and rebuilt, so
     * redraws do not duplicate children.
     */
    private void showChilds(List<QuestionAnswerVo> detail) {
        childLine.setVisibility(GONE);
        imvChildBack.setBackgroundResource(CommonExam.isNightMode && isExam ? R.drawable.question_plus_back_night : R.drawable.question_plus_back);
        if (ListUtils.isEmpty(detail)) {
            layoutChildOutside.setVisibility(GONE);
            return;
        }
        if (mActivity == null || mActivity.isFinish()) {
            return;
        }
        List<QuestionAnswerVo> childVos = new ArrayList<>();
        for (QuestionAnswerVo vo : detail) {
            if (vo.getQuestionVo() != null && vo.getQuestionVo().isFurtherQuestion()) {
                childVos.add(vo);
            }
        }

        if (ListUtils.isEmpty(childVos)) {
            layoutChildOutside.setVisibility(GONE);
            return;
        } else {
            layoutChild.removeAllViews();
            layoutChildOutside.setVisibility(VISIBLE);
        }
        int i = 0;
        for (QuestionAnswerVo questionAnswerVo : childVos) {
            // Each follow-up is an anonymous QuestionBaseView that inflates
            // item_question_answer_child. Entries are numbered from 1 in list order, and the last
            // one's divider is hidden. Example: three details, of which two are further questions,
            // give labels 1 and 2.
            QuestionBaseView holder = new QuestionBaseView(getContext()) {
                @Override
                protected void init() {
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                    View parentView = layoutInflater.inflate(R.layout.item_question_answer_child, this, true);
                    ButterKnife.bind(this, parentView);
                }
            };
            showQuestion(holder, questionAnswerVo.getQuestionVo(), true, i + 1);
            showAnswer(holder, questionAnswerVo.getAnswerVo(), questionAnswerVo.getQuestionVo(), true);
            showOther(holder, questionAnswerVo);
            if (i == childVos.size() - 1) {
                holder.childLine.setVisibility(GONE);
            }
            layoutChild.addView(holder);
            i++;
        }
    }


    /**
     * Replaces any earlier listener. Null turns the callbacks off.
     */
    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }


    /**
     * onCancel fires only after the server confirms the delete. onFurtherAsk fires only when every
     * detail entry has an answer.
     */
    public interface OnActionListener {
        void onCancel(QuestionAnswerVo vo);

        void onFurtherAsk(QuestionAnswerVo vo);
    }

    /**
     * For source type 3, the category and subject come from the question's own category and
     * subject ids. For other types, the source id is passed as the category and the subject id
     * stays null. The text and images are rebuilt from the question through CommonQuestion.
     */
    private void modifyAsk(QuestionAnswerVo vo) {
        if (vo == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        QuestionVo questionVo = vo.getQuestionVo();
        if (questionVo != null) {
            String subjectId = null;
            int categoryId = questionVo.getQuestionSourceId();
            if (questionVo.getQuestionSourceType() == 3) {
                categoryId = questionVo.getCategoryId();
                subjectId = String.valueOf(questionVo.getSubjectId());
            }
            CommonStart.toQuestionAddActivity(mActivity, questionVo.getQuestionId(), 2,
                    categoryId, questionVo.getQuestionSourceType(), subjectId, questionVo.getSubjectName(),
                    CommonQuestion.getTextFromQuestion(questionVo), CommonQuestion.getImgsFromQuestion(questionVo),
                    0, 1);
        }
    }

    /**
     * Asks for confirmation first. Confirming sends a delete by question id with no progress
     * dialog, and success only notifies the listener, which must update the list itself. Failure
     * and the negative button do nothing.
     */
    private void cancelAsk(final QuestionAnswerVo vo) {
        if (vo == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final QuestionVo questionVo = vo.getQuestionVo();
        if (questionVo != null) {
            CommonDialog.create().setBtnType(CommonDialog.BtnType.DOUBLE)
                    .setMessage("确认删除吗？").setOnBtnClickListener(new OnBtnClickListener() {
                @Override
                public void onPositiveClick() {
                    RequestExcutor.execute(mActivity, new DeleteQaRequest(questionVo.getQuestionId()), new HxStringCallBack(mActivity) {
                        @Override
                        public void onSuccess(String s) {
                            if (mOnActionListener != null) {
                                mOnActionListener.onCancel(vo);
                            }
                        }

                        @Override
                        public void onFail(Throwable error) {

                        }
                    });
                }

                @Override
                public void onNegativeClick() {

                }
            }).show(mActivity.getSupportFragmentManager());
        }
    }

    /**
     * Read only during rendering, so it must be set before bindData or a redraw.
     */
    public void setNoModifyAndCancel(boolean noModifyAndCancel) {
        this.noModifyAndCancel = noModifyAndCancel;
    }

    public void setShowLinkView(boolean showLinkView) {
        this.showLinkView = showLinkView;
    }

    /**
     * Ignores its argument and redraws from CommonExam.isNightMode and isExam. It does nothing
     * until a non-null item has been bound. Follow-ups are rebuilt here before the action row, but
     * both read the stored flags.
     */
    @Override
    public void enableNightMode(boolean isNightMode) {
        if (mQuestionAnswerVo != null) {
            showQuestion(this, mQuestionAnswerVo.getQuestionVo(), false, 0);
            showAnswer(this, mQuestionAnswerVo.getAnswerVo(), mQuestionAnswerVo.getQuestionVo(), false);
            showChilds(mQuestionAnswerVo.getDetail());
            showOther(mQuestionAnswerVo);
        }
    }

    /**
     * Read by showQuestion. When false, the subject row is hidden with GONE.
     */
    private boolean showSubject = true;

    /**
     * Applies INVISIBLE at once, which keeps the row's space, but the next showQuestion uses GONE
     * when false.
     */
    public void showSubject(boolean show) {
        layoutSubject.setVisibility(show ? VISIBLE : INVISIBLE);
        showSubject = show;
    }

    /**
     * Together with CommonExam.isNightMode, it selects the night resources. setIsExam does not
     * redraw, so call it before bindData or call enableNightMode afterwards.
     */
    private boolean isExam = false;


    public void setIsExam(boolean exam) {
        isExam = exam;
    }
}
