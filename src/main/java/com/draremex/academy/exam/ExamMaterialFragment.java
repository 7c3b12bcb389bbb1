/*
 * Shows a material-based question with the shared material text on top, a draggable divider
 * button, and a child fragment below holding the sub-question. initExamData starts the chain:
 * showDatas adds the child fragment, posts initQuestionContent, and the material's image-load
 * callback finally sizes the split in initSlideButton. Touch drags on the button and keyboard
 * PopInputEvent messages both resize the split through reLayout. The fields totalHeight,
 * totalMargin, materialHeight, fragHeight and elasticBeyond hold the split state across these
 * calls.
 */
package com.draremex.academy.exam;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.event.PopInputEvent;
import com.draremex.academy.exam.net.bean.OutlinesStatusVo;
import com.draremex.academy.utils.AnalyzeUtils;
import com.draremex.academy.utils.BitmapUtils;
import com.draremex.academy.utils.CommonAppUtils;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.ScreenUtils;
import com.draremex.academy.utils.StatusBarUtilsOld;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

/**
 * 可拖动的材料题，内部包含对应子题页面
 */
public class ExamMaterialFragment extends BaseExamFragment implements View.OnTouchListener {

    @BindView(R.id.iv_slide_button)
    ImageView iv_slide_button;
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @BindView(R.id.ll_material_wrapper)
    LinearLayout ll_material_wrapper;
    @BindView(R.id.ll_material_body)
    LinearLayout ll_material_body;
    @BindView(R.id.ll_question_wrapper)
    LinearLayout ll_question_wrapper;
    @BindView(R.id.sv_material)
    ScrollView sv_material;
    @BindView(R.id.ll_question)
    LinearLayout ll_question;
    @BindView(R.id.ll_title_label)
    LinearLayout ll_title_label;
    @BindView(R.id.ll_background)
    LinearLayout ll_background;

    /**
     * Squared, so that after the square-root damping in onTouch the bounce adds at most 5 times
     * 20dp.
     */
    private static float ELASTIC_OFFSET = (float) Math.pow(DimentionUtils.convertDpToPx(20), 2);//回弹距离
    private static int SLIDE_BUTTON_MAX_OFFSET = DimentionUtils.convertDpToPx(0);//拖动条上下最大阀值
    private static int MAX_BOTTOM_DISTANCE = DimentionUtils.convertDpToPx(70);//拖动到距离底部最大距离
    private static int MIN_TOP_DISTANCE = DimentionUtils.convertDpToPx(80);//拖动到距离顶部最小距离

    /**
     * Pixels the drag went past the material's height, later replaced by its damped value and read
     * again when the finger lifts.
     */
    private double elasticBeyond;//超过临界值的像素

    View fragView;
    BaseExamFragment fragment;
    FragmentTransaction transaction;
    FragmentManager fm;
    int materialHeight;
    int fragHeight;
    int statusBarHeight1;//statusBarHeight
    int titleHeight;//title的高度

    @Override
    protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragView = inflater.inflate(R.layout.fragment_exam_material, container, false);
        return fragView;
    }

    private void initType() {
        if (mExamQuestionVo != null) {
            // Single, multiple, matched and uncertain choice questions get an ExamFragment. Every
            // other type gets a ShortAnswerFragment. Both receive the same listener and the
            // question under the key "EXAM_DATA".
            if (CommonExam.isSingleChoice(mExamQuestionVo.getExamQuestionTypeId()) ||
                    mExamQuestionVo.getExamQuestionTypeId() == CommonExam.ExamQuestionType.MULTI_CHOICE.value()
                    || mExamQuestionVo.getExamQuestionTypeId() == CommonExam.ExamQuestionType.PEI_WU_CHOICE.value()
                    || mExamQuestionVo.getExamQuestionTypeId() == CommonExam.ExamQuestionType.UNCERTAIN_CHOICE.value()) {//选择题
                fm = getChildFragmentManager();
                transaction = fm.beginTransaction();
                fragment = new ExamFragment();
                fragment.setOnInteractionListener(mOnInteractionListener);
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXAM_DATA", mExamQuestionVo);
                fragment.setArguments(bundle);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.ll_question_wrapper, fragment,
                        transaction.replace(R.id.ll_question_wrapper, fragment));
                // Allowing state loss lets the commit run even after the host saved its state, at
                // the cost of the change possibly not surviving a restore.
                transaction.commitAllowingStateLoss();
            } else {//问答题
                fm = getChildFragmentManager();
                transaction = fm.beginTransaction();
                fragment = new ShortAnswerFragment();
                fragment.setOnInteractionListener(mOnInteractionListener);
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXAM_DATA", mExamQuestionVo);
                fragment.setArguments(bundle);
                VdsAgent.onFragmentTransactionReplace(transaction, R.id.ll_question_wrapper, fragment,
                        transaction.replace(R.id.ll_question_wrapper, fragment));
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void loadExamDetailSuccess() {
        super.loadExamDetailSuccess();
        showExamDetails();
    }

    @Override
    public void loadExamDetailError(Throwable e) {
        super.loadExamDetailError(e);
    }

    @Override
    public void initExamData() {
        showDatas();
        ll_background.setVisibility(View.VISIBLE);
        super.initExamData();
    }

    private void showExamDetails() {
        // Types 102 and 109 get a 10dp top margin on the title label by changing its existing
        // layout params in place.
        if (CommonExam.mExamType == 109 || CommonExam.mExamType == 102) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_title_label.getLayoutParams();
            layoutParams.setMargins(0, DimentionUtils.convertDpToPx(10), 0, 0);
        }
    }

    /**
     * 显示数据
     */
    private void showDatas() {
        //找一下对应的position在outlineStatusVos里面的内容 更新outlineStatusVo
        loadOutlinesStatus(mExamQuestionVo);
        initType();
        // Posting defers the content setup until the wrapper's pending layout has run. The isAdded
        // check skips it if the fragment was detached in the meantime.
        ll_material_wrapper.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    initQuestionContent();
                }
            }
        });
        tv_question_type_label.setText(mExamQuestionVo.getMaterialTypeNamee());
        super.initDatas();
    }

    @Override
    protected void refreshOutlineStatus(List<OutlinesStatusVo> outlineStatusVos) {
        if (fragment != null) {
            fragment.refreshOutlineStatus(outlineStatusVos);
        }
    }

    /**
     * 初始化拖动按钮
     */
    private void initSlideButton() {
        // Runs from delayed callbacks, so the fragment may already be detached and getContext
        // unusable.
        if (!isAdded()) {
            return;
        }
        iv_slide_button.setOnTouchListener(this);
        statusBarHeight1 = StatusBarUtilsOld.getStatusBarHeight(getContext());//statusBarHeight
        materialHeight = ll_material_wrapper.getHeight();
        Ln.e("materialHeight = " + materialHeight);
        titleHeight = DimentionUtils.convertDpToPx(102);
        // Available height for the split is the screen minus a fixed 102dp title area and the
        // status bar.
        fragHeight = ScreenUtils.getScreenHeight(getContext()) - titleHeight - statusBarHeight1;
        Ln.e("iv_slide_button.getHeight = " + iv_slide_button.getHeight());
        // Example: with fragHeight 1000 and a 60px button, material taller than 560px places the
        // button at 500px and caps the scroll view at 560px. Shorter material keeps the layout's
        // own placement below the material.
        if (materialHeight > fragHeight / 2 + iv_slide_button.getHeight()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_slide_button.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                params.removeRule(RelativeLayout.BELOW);
            params.setMargins(0, fragHeight / 2, 0, 0);
            iv_slide_button.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) sv_material.getLayoutParams();
            iv_slide_button.measure(0, 0);
            params.height = fragHeight / 2 + iv_slide_button.getHeight();
            sv_material.setLayoutParams(params);
        }
    }

    /**
     * 更改字体大小
     */
    @Override
    public void changeTextSizeMode() {
        CommonAppUtils.changeTextSizeMode(ll_material_wrapper);
    }

    /**
     * 初始化字体大小
     */
    @Override
    protected void initTextSize() {
        CommonUtils.initTextSizeMode(ll_background);
    }

    /**
     * 显示题目内容
     */
    @Override
    protected void initQuestionContent() {
        if (mExamQuestionVo == null) return;
        //显示材料题的正文
        CommonAppUtils.setTextImgVo((BaseAppActivity) mActivity, ll_material_body, mExamQuestionVo.getMaterialTitleArray(), 15, getResources().getColor(R.color.text_title_color), mExamQuestionVo.getPastPaperNo(), new BitmapUtils.LoadCompleteListener() {
            @Override
            public void onLoadComplete() {
                // Image loading finishes asynchronously, so the fragment may have been removed by
                // then.
                if (isAdded()) {
                    //如果不延迟，就获取不到材料题的高度。
                    ll_material_body.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initSlideButton();
                        }
                    }, 0);
                }
            }
        });
    }

    @Override
    public void showAnalysis(boolean isShow) {
    }

    /**
     * 是否夜间模式
     */
    @Override
    public void enableNightMode(boolean isNightMode) {
        CommonAppUtils.enableNightMode(ll_background, isNightMode);
        tv_question_type_label.setBackground(getResources().getDrawable(isNightMode ? R.drawable.shape_gray_oval_night : R.drawable.shape_gray_oval));
        iv_slide_button.setSelected(isNightMode);
        // The label and button follow the argument, but the background colour follows the static
        // CommonExam.isNightMode flag.
        ll_background.setBackgroundColor(getResources().getColor(CommonExam.isNightMode ? R.color.nightBackGroundColor2 : R.color.list_background_color));
    }

    private int totalHeight;
    private int totalMargin;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns true, so the button consumes the whole gesture and receives every MOVE
        // and UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                AnalyzeUtils.event("题库综合数据_使用分屏按钮");
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen Y plus 10dp, minus the title area and status bar, gives the requested
                // scroll view height in fragment coordinates.
                int dy = (int) event.getRawY();
                dy = dy + DimentionUtils.convertDpToPx(10);
                totalHeight = dy - titleHeight - statusBarHeight1;
                Ln.e("dy:" + dy + "totalHeight:" + totalHeight
                        + " materialHeight :" + materialHeight
                        + "  fragHeight :" + fragHeight);
                // The height is clamped to at least 80dp, or the material height if that is
                // smaller. It is also capped at 4/9 of fragHeight while the activity's input is
                // up, and at fragHeight minus 70dp. The host activity must be an ExamActivity or
                // this cast fails.
                totalHeight = Math.max(totalHeight, Math.min(MIN_TOP_DISTANCE, materialHeight));//拖到最上
                if (((ExamActivity) (getActivity())).isPopInput) {//选中输入框
                    totalHeight = Math.min(totalHeight, fragHeight * 4 / 9);//最多展示到 4/9
                }
                totalHeight = Math.min(totalHeight, fragHeight - MAX_BOTTOM_DISTANCE);//拖到最下(距离底部固定距离,防止拖出去了)
                materialHeight = ll_material_wrapper.getHeight();
                // Example: materialHeight 400 and a drag to 500 give totalMargin 400 and scroll
                // height 400. The overshoot is 100, which is damped to 5*sqrt(100)=50, so the
                // button sits at 450 while the material stops growing.
                totalMargin = Math.min(totalHeight, materialHeight + SLIDE_BUTTON_MAX_OFFSET);
                float toElasticHeight = Math.min(totalHeight, materialHeight + SLIDE_BUTTON_MAX_OFFSET + ELASTIC_OFFSET);
                totalHeight = Math.min(totalHeight, materialHeight);
                elasticBeyond = toElasticHeight - totalMargin;//超过变化的值 view整体高度和滑块距离顶部都不会变化.在此基础上增加滚动的距离就是超过的距离
                if (elasticBeyond > 0) {
                    elasticBeyond = 5 * Math.sqrt(elasticBeyond);//距离的根号,开根是为了形成一种回弹的效果
                    reLayout(totalHeight, (int) (totalMargin + elasticBeyond));//滚动直接给高度就行了
                } else {
                    reLayout(totalHeight, totalMargin);
                }
                Ln.e("sv height = " + sv_material.getLayoutParams().height
                        + "  margin = " + ((RelativeLayout.LayoutParams) iv_slide_button.getLayoutParams()).topMargin);
                break;
            case MotionEvent.ACTION_UP:
                if (elasticBeyond > 0) {
                    // On release the extra margin shrinks from its full value to 1% over 200ms.
                    // The button eases back toward totalMargin with the scroll height unchanged.
                    ValueAnimator animator = ValueAnimator.ofFloat(1, 0.01f);
                    animator.setDuration(200);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            reLayout(totalHeight, (int) (totalMargin + elasticBeyond * value));
                        }
                    });
                    animator.start();
                }
                break;
        }
        return true;
    }

    /**
     * 重新设置view的margin和height
     */
    private void reLayout(int totalHeight, int totalMargin) {
        if (!isAdded()) {
            return;
        }
        Ln.e("reLayout:  totalHeight=" + totalHeight + "     totalMargin=" + totalMargin);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_slide_button.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            params.removeRule(RelativeLayout.BELOW);
        // The button is placed 28dp above the requested margin. removeRule only exists from API
        // 17, so older devices keep any BELOW rule from the layout.
        params.setMargins(0, totalMargin - DimentionUtils.convertDpToPx(28), 0, 0);
        iv_slide_button.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) sv_material.getLayoutParams();
        params.height = totalHeight;
        sv_material.setLayoutParams(params);
        // Resets a fixed 15dp bottom padding on the material wrapper on every relayout.
        ll_material_wrapper.setPadding(0, 0, 0, DimentionUtils.convertDpToPx(15));
    }

    /**
     * 弹出输入键盘铺平
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopInput(PopInputEvent popInputEvent) {
        // Only the visible, attached page reacts, since every material page may receive the same
        // event.
        if (!isAdded() || !mIsVisible) {
            return;
        }
        // A split that was never set (0) or one taller than a third of fragHeight is reduced to
        // exactly a third. For example, fragHeight 900 gives a height of 300 with the button at
        // 300 minus 28dp. A smaller split is left as it is.
        if ((totalHeight == 0) || (totalHeight > fragHeight * 3 / 9)) {
            totalHeight = fragHeight * 3 / 9;
            reLayout(totalHeight, totalHeight + SLIDE_BUTTON_MAX_OFFSET);
        }
    }
}
