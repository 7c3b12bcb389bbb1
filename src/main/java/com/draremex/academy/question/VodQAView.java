/*
 * Renders one question-and-answer item: the question text with up to three images, an optional
 * teacher answer, and like and favourite toggles with counts. bindData is the entry point. It
 * fills the question part and then the answer part. After that it either wires the like and
 * favourite bars for a top-level item or hides them for a follow-up item. Grid cell sizes are
 * computed once in init from the screen width, and showImages reuses them for both image grids. A
 * like or favourite click flips the shared QAStatisticsVo in place, animates the icon, updates the
 * count and sends the new state through DataProvider.
 */
package com.draremex.academy.question;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.QAAnswerVo;
import com.draremex.academy.databean.QAStatisticsVo;
import com.draremex.academy.databean.QuestionAnswerVo;
import com.draremex.academy.databean.QuestionVo;
import com.draremex.academy.databean.TextImgVo;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.CountView.CountView;
import com.draremex.academy.view.ExpandableTextView;
import com.draremex.academy.view.custom.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;
import com.draremex.academy.R;

public class VodQAView extends FrameLayout {

    /**
     * Image lists longer than this are cut to their first three entries before the grid is sized,
     * so a grid has one to three columns.
     */
    private static final int MAX_PICTURE_COUNT = 3;
    @BindView(R.id.first_label_tv)
    ExpandableTextView firstLabelTv;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.grid_question_image)
    CustomGridView gridQuestionImage;
    @BindView(R.id.ll_question)
    LinearLayout llQuestion;
    @BindView(R.id.grid_answer_image)
    CustomGridView gridAnswerImage;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.txt_like)
    CountView txtLike;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.txt_collect)
    CountView txtCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_answer_bottom)
    LinearLayout llAnswerBottom;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.v_collection_divider_like)
    View vCollectionDividerLike;
    @BindView(R.id.iv_teacher_head)
    CircleImageView ivTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_answer_content)
    ExpandableTextView tvAnswerContent;
    @BindView(R.id.tv_answer_time)
    TextView tvAnswerTime;
    /**
     * 图片最大高度
     */
    private int mImageMaxWidth;
    /**
     * Holds the inflating context cast to BaseAppActivity. Because init does the cast, this view
     * must be created from such an activity or construction fails with a ClassCastException. Its
     * isFinish result guards the delayed grid resize.
     */
    private BaseAppActivity mActivity;
    /**
     * 内容总宽度（扣除左右padding的宽度）
     */
    private float mContentWidth;
    /**
     * 内容和答案 3张图片展示时的宽度
     */
    private int mImageWidth;
    /**
     * 追问答案 3张图片展示时的宽度
     */
    private int mImageChildWidth;

    public interface QuestionViewClickListener {
        void onLikeViewClick();

        void onCollectViewClick();
    }

    /**
     * Optional. When it is null, a like or favourite click still toggles the local state and calls
     * DataProvider.
     */
    private QuestionView.QuestionViewClickListener listener;

    public void setQuestionViewClickListener(QuestionView.QuestionViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each constructor ends in init, so the layout is inflated and its fields are bound before
     * bindData can run.
     */
    public VodQAView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public VodQAView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodQAView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VodQAView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the item layout as a child of this FrameLayout.
        // The bind call then fills every @BindView field from that layout through
        // VodQAView_ViewBinding.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_vod_qa, this);
        ButterKnife.bind(this, contentView);
        mActivity = (BaseAppActivity) context;
        // The 180dp value is used as the height of a one-image grid and is also passed to the
        // image adapter.
        mImageMaxWidth = ScreenUtils.dip2px(mActivity, 180);//gridView的高宽设置为一样的
        // Screen width minus four edge_space paddings; for example, a 1080px screen with a 45px
        // edge_space gives 1080 - 180 = 900px.
        mContentWidth = ScreenUtils.
                getScreenWidth(mActivity) - ScreenUtils.getPixelSize(mActivity, R.dimen.edge_space) * 2 * 2;
        // Side of one cell when three images share a row with two 10dp gaps. The subtraction is
        // cast to int before the integer division by 3, so any remainder is dropped; at density 3
        // this is (900 - 60) / 3 = 280px.
        mImageWidth = (int) (mContentWidth - ScreenUtils.dip2px(mActivity, 10) * 2) / 3;
        // Same formula with 25dp gaps, giving (900 - 150) / 3 = 250px at density 3.
        mImageChildWidth = (int) (mContentWidth - ScreenUtils.dip2px(mActivity, 25) * 2) / 3;
    }

    /**
     * 获取问答类数据
     *
     * @param qaInfo: 投放到视图的问答数据
     * @return 是否有正式回答
     */
    public boolean bindData(final QuestionAnswerVo qaInfo) {
        // Shorthand for a top-level item, which has no follow-up label and shows the like and
        // favourite bars.
        return bindData(qaInfo, false, 0);
    }

    /**
     * 获取问答类数据
     *
     * @param qaInfo: 投放到视图的问答数据
     * @param isChild: 是否追问
     * @param index:   追问序号
     */
    public boolean bindData(final QuestionAnswerVo qaInfo, boolean isChild, int index) {

        // A null item, or one without a question, hides only llQuestion and returns false. The
        // answer, like and favourite views are not touched in that case.
        if (checkQuestionAnswerVo(qaInfo)) {
            llQuestion.setVisibility(GONE);
            return false;
        }

        llQuestion.setVisibility(VISIBLE);
        // The question is filled before the answer. The returned flag only reports whether an
        // answer object exists, not whether it has any text or images.
        initQuestion(qaInfo, isChild, index);
        boolean hasAnswer = initAnswer(qaInfo);

        // The margin object is changed in place. A follow-up item gets a 14dp gap above the answer
        // bottom bar, while a top-level item gets a negative 8dp margin that pulls the bar upward.
        ViewGroup.LayoutParams layoutParams = llAnswerBottom.getLayoutParams();
        if (isChild) {
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((MarginLayoutParams) layoutParams).setMargins(0, ScreenUtils.dip2px(getContext(), 14), 0, 0);
            }
        } else {
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((MarginLayoutParams) layoutParams).setMargins(0, ScreenUtils.dip2px(getContext(), -8), 0, 0);
            }
        }


        // The divider is hidden in child mode and shown again for top-level items.
        if (!isChild) {
            vCollectionDividerLike.setVisibility(View.VISIBLE);
            initLike(qaInfo);
            initCollect(qaInfo);
        } else {
            // Follow-up items carry no like or favourite controls, so both bars are hidden and no
            // click listeners are set on them.
            llCollect.setVisibility(View.GONE);
            llLike.setVisibility(View.GONE);
            vCollectionDividerLike.setVisibility(View.GONE);

        }
        return hasAnswer;
    }

    private boolean checkQuestionAnswerVo(QuestionAnswerVo qaInfo) {
        // True means there is no question to show.
        return qaInfo == null || qaInfo.getQuestionVo() == null;
    }

    private void initQuestion(QuestionAnswerVo qaInfo, boolean isChild, int index) {
        // The content of image pieces is collected for the grid. Text pieces are joined in order
        // with no separator, so the parts "ab" and "cd" show as "abcd".
        QuestionVo questionVo = qaInfo.getQuestionVo();
        StringBuilder contentBuilder = new StringBuilder();
        List<String> questionImages = new ArrayList<>();
        for (TextImgVo contentTextImg : questionVo.getQuestionContentArray()) {
            if (contentTextImg.isImage()) {
                questionImages.add(contentTextImg.getContent());
            } else {
                contentBuilder.append(contentTextImg.getContent());
            }
        }

        // When there are only images or the text is blank, the text view is hidden and ivIcon is
        // shown in its place.
        if (StringUtils.isBlank(contentBuilder.toString())) {
            firstLabelTv.setVisibility(GONE);
            ivIcon.setVisibility(VISIBLE);
        } else {
            ivIcon.setVisibility(GONE);
            firstLabelTv.setVisibility(VISIBLE);
            // The text width set next is the screen width minus two edge_space paddings, for
            // example 1080 - 90 = 990px. That is wider than mContentWidth, which subtracts four
            // paddings.
            firstLabelTv.setTextLineSpace(12.0f, 1.2f);
            //设置TextView的宽度
            firstLabelTv.setTextViewWidthPx(ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.getPixelSize(mActivity, R.dimen.edge_space) * 2);
            firstLabelTv.setTextColor(R.color.text_body_color);
            if (isChild) {
                // Follow-up items prefix the text with a label built from the index, so index 2
                // gives 追问2, set 10dp apart from the text.
                firstLabelTv.setContentFirstLabel("追问" + index);
                firstLabelTv.setFirstLabelMarginEnd(DimentionUtils.convertDpToPx(10));
            }
            firstLabelTv.setText(contentBuilder.toString());
        }
        // The question grid is sized with the top-level cell width.
        showImages(questionImages, gridQuestionImage, false);
    }

    /**
     * Hides the grid for a null or empty list. Otherwise it sets one column per image and sizes
     * the grid before handing the images to the adapter. The adapter may later report a new size,
     * which is then applied through the grid's message queue.
     */
    private void showImages(List<String> answerImages, CustomGridView gridView, boolean isChild) {
        if (ListUtils.isEmpty(answerImages)) {
            gridView.setVisibility(View.GONE);
            return;
        }

        gridView.setVisibility(VISIBLE);
        if (answerImages.size() > MAX_PICTURE_COUNT) {
            // subList is a view of the caller's list; five images become the first three.
            answerImages = answerImages.subList(0, MAX_PICTURE_COUNT);
        }
        // Holds the column count, which is 1 to 3 after the cap.
        int columnWidth = answerImages.size();
        // The cast requires the grid's parent to be a LinearLayout.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        gridView.setNumColumns(columnWidth);
        int width = mImageWidth;
        int height = mImageWidth;
        if (isChild) {
            width = mImageChildWidth;
            height = mImageChildWidth;
        }
        // Three cells give 3 × 280 + 2 × 30 = 900px at density 3, the full content width, and two
        // cells give 2 × 280 + 30 = 590px. One cell keeps the single-cell width and uses
        // mImageMaxWidth as its height, for example 280 × 540px.
        if (columnWidth == 3) {
            width = height * 3 + ScreenUtils.dip2px(mActivity, 10) * 2;
        } else if (columnWidth == 2) {
            width = height * 2 + ScreenUtils.dip2px(mActivity, 10);
        } else if (columnWidth == 1) {
            height = mImageMaxWidth;
        }
        // These sizes are applied right away and also given to the adapter, so the grid has a size
        // before any image loads.
        layoutParams.width = width;
        layoutParams.height = height;
        gridView.setLayoutParams(layoutParams);

        QuestionAnswerImageAdapter adapter = new QuestionAnswerImageAdapter(mActivity, answerImages, width, height, mImageMaxWidth);
        // The callback writes the reported size into the same params object and applies it through
        // post. Both steps are skipped if the activity is null or finishing. The check is repeated
        // inside the posted runnable because the activity can finish in between.
        adapter.setImageParamListener((newWidth, newHeight) -> {
            if (mActivity == null || mActivity.isFinish()) {
                return;
            }

            layoutParams.width = newWidth;
            layoutParams.height = newHeight;
            gridView.post(() -> {
                if (mActivity == null || mActivity.isFinish()) {
                    return;
                }
                gridView.setLayoutParams(layoutParams);
            });
        });
        gridView.setAdapter(adapter);
    }

    /**
     * 初始化回答内容
     *
     * @param qaInfo: 回答数据
     * @return 是否有回答
     */
    private boolean initAnswer(QuestionAnswerVo qaInfo) {
        // With no answer object, the whole answer block is hidden and the method returns false. An
        // answer with no content still counts as answered and returns true.
        QAAnswerVo answerVo = qaInfo.getAnswerVo();
        if (answerVo == null) {
            llAnswer.setVisibility(GONE);
            return false;
        }

        llAnswer.setVisibility(VISIBLE);

        // The avatar is loaded with the application context rather than the activity, and a
        // default teacher head drawable is passed along with it.
        ImageLoader.load(mActivity.getApplicationContext(), answerVo.getAnswerCreateByAvatar(), ivTeacherHead, R.drawable.header_teacher_question);
        String answerCreateByName = answerVo.getAnswerCreateByName();
        // A null or empty name falls back to the fixed label 神秘人.
        tvTeacherName.setText(TextUtils.isEmpty(answerCreateByName) ? "神秘人" : answerCreateByName);

        StringBuilder contentBuilder = new StringBuilder();
        List<String> answerImages = new ArrayList<>();
        // The answer is split the same way as the question: text pieces are joined in order and
        // image pieces go to the answer grid.
        for (TextImgVo contentTextImg : answerVo.getAnswerContentArray()) {
            if (contentTextImg.isImage()) {
                answerImages.add(contentTextImg.getContent());
            } else {
                contentBuilder.append(contentTextImg.getContent());
            }
        }

        if (StringUtils.isBlank(contentBuilder.toString())) {
            tvAnswerContent.setVisibility(GONE);
        } else {
            tvAnswerContent.setVisibility(VISIBLE);
            tvAnswerContent.setTextLineSpace(12.0f, 1.2f);
            //设置TextView的宽度
            tvAnswerContent.setTextViewWidthPx(ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.getPixelSize(mActivity, R.dimen.edge_space) * 2);
            tvAnswerContent.setTextColor(R.color.color_333333);
            tvAnswerContent.setText(contentBuilder.toString());
        }

        // The answer grid is also sized with the top-level cell width.
        showImages(answerImages, gridAnswerImage, false);

        tvAnswerTime.setText(TimeUtils.getFormatDate(answerVo.getAnswerCreateDate()));

        return true;
    }

    /**
     * 点赞
     */
    private void initLike(final QuestionAnswerVo qaInfo) {
        // If there is no statistics object, the like bar is hidden.
        final QAStatisticsVo qaStatisticsVo = qaInfo.getQaStatisticsVo();
        if (qaStatisticsVo == null) {
            llLike.setVisibility(View.GONE);
            return;
        }

        llLike.setVisibility(View.VISIBLE);
        // The icon is reset to the selector on every bind, which replaces any animation drawable
        // left by an earlier click. Its selected state mirrors isSupported.
        ivLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thumb_selector));
        ivLike.setSelected(qaStatisticsVo.isSupported());
        txtLike.setCount(qaStatisticsVo.getSupportCustomerCount());
        txtLike.setTextSize(DimentionUtils.convertSpToPx(12));
        txtLike.setTextNormalColor(getContext().getResources().getColor(R.color.text_gray_color));
        // On click, the outside listener runs first, then the local toggle, then the request.
        // Because the toggle has already flipped isSupported, qaThumb receives the new state. For
        // example, clicking an unliked item with count 5 shows 6, starts the animation and sends
        // true.
        llLike.setOnClickListener(view -> {
            if (listener != null) {
                listener.onLikeViewClick();
            }
            onLikeViewChange(qaStatisticsVo);
            DataProvider.qaThumb(getContext(), qaInfo, qaStatisticsVo.isSupported());
        });
    }

    /**
     * 点赞状态改变
     */
    public void onLikeViewChange(QAStatisticsVo qaStatisticsVo) {
        // Branches on the current isSupported. A liked item loses one from its count and gets the
        // plain selector back; an unliked item gains one and plays the thumb_list frames once. The
        // flag is then flipped and copied to the icon's selected state. Any exception is logged
        // and not rethrown, so steps done before it stay applied.
        try {
            if (qaStatisticsVo.isSupported()) {
                txtLike.minusCount();
                ivLike.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thumb_selector));
            } else {
                txtLike.addCount();
                AnimationDrawable animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.thumb_list);
                ivLike.setImageDrawable(animationDrawable);
                animationDrawable.setOneShot(true);
                animationDrawable.start();
            }
            qaStatisticsVo.setIsSupported(!qaStatisticsVo.isSupported());
            ivLike.setSelected(qaStatisticsVo.isSupported());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }


    /**
     * 收藏点击逻辑
     */
    private void initCollect(final QuestionAnswerVo qaInfo) {
        // Works like initLike but for favourites, reading and writing the same QAStatisticsVo
        // instance as the like bar.
        final QAStatisticsVo statistics = qaInfo.getQaStatisticsVo();
        if (statistics == null) {
            llCollect.setVisibility(View.GONE);
            return;
        }

        llCollect.setVisibility(View.VISIBLE);
        ivCollect.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.collect_selector));
        ivCollect.setSelected(statistics.isFavorite());
        txtCollect.setCount(statistics.getFavoriteCustomerCount());
        txtCollect.setTextSize(DimentionUtils.convertSpToPx(12));
        txtCollect.setTextNormalColor(getContext().getResources().getColor(R.color.text_gray_color));
        // Follows the same order as a like click: listener, local toggle, then qaCollect with the
        // already flipped isFavorite. For example, an item that was not yet a favourite sends
        // true.
        llCollect.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCollectViewClick();
            }
            onCollectViewChange(statistics);
            DataProvider.qaCollect(getContext(), qaInfo, statistics.isFavorite());
        });
    }

    /**
     * 收藏状态改变
     */
    public void onCollectViewChange(QAStatisticsVo collectStatistics) {
        // Follows the same flow as onLikeViewChange, but on isFavorite and the favourite count,
        // with collect_list as the one-shot animation.
        try {
            if (collectStatistics.isFavorite()) {
                txtCollect.minusCount();
                ivCollect.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.collect_selector));
            } else {
                txtCollect.addCount();
                AnimationDrawable animationDrawable = (AnimationDrawable) mActivity.getResources().getDrawable(R.drawable.collect_list);
                ivCollect.setImageDrawable(animationDrawable);
                animationDrawable.setOneShot(true);
                animationDrawable.start();
            }
            collectStatistics.setIsFavorite(!collectStatistics.isFavorite());
            ivCollect.setSelected(collectStatistics.isFavorite());
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
