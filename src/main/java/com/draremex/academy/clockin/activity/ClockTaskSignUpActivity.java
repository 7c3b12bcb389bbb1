/*
 * Shows a clock-in task's detail page and lets the user sign up for it. A ClockTaskSignUpPresenter
 * is built in onCreate and started with the launching Intent. The screen is filled through the
 * ClockTaskSignUpContract.IView methods this class implements: showPartOne fills the summary card,
 * showPartTwo fills the detail card, the HTML description and the sign-up button, and
 * signUpSuccess or signUpFailed handle the sign-up outcome. The isChanged flag is shared by the
 * header back icon and onBackPressed, so the caller gets RESULT_OK once a sign-up has put the task
 * into the waiting state. A sign-up that ends in status 2 opens MyClockInActivity, and its return
 * closes this page with RESULT_OK.
 */
package com.draremex.academy.clockin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.R2;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.contract.ClockTaskSignUpContract;
import com.draremex.academy.clockin.presenter.ClockTaskSignUpPresenter;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.TimeUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.ShadowLayout;
import com.draremex.academy.view.dialog.CommonDialog;

import java.util.Calendar;

public class ClockTaskSignUpActivity extends BaseActivity implements ClockTaskSignUpContract.IView {
    public static final String TITLE = "TITLE";
    /**
     * Date format passed to TimeUtils.formatDate for every date on the page: a four-digit year,
     * then a two-digit month and a two-digit day, joined by dots.
     */
    public static final String PATTERN = "yyyy.MM.dd";
    /**
     * Appended after the closing html tag of the description page, which adds trailing line breaks
     * below the content.
     */
    public static final String END_STRING = "<br><br><br><br>";

    /**
     * Request code for opening MyClockInActivity; onActivityResult acts only on results that carry
     * it.
     */
    private static final int REQUSET_MY_CLOCK_PAGE_CODE = 1001;

    @BindView(R2.id.iv_type_label)
    ImageView ivTypeLabel;

    @BindView(R2.id.tv_title)
    TextView tvTitle;

    @BindView(R2.id.tv_module_name)
    TextView tvModuleName;

    @BindView(R2.id.tv_time)
    TextView tvTime;

    @BindView(R2.id.tv_person_number)
    TextView tvPersonNumber;

    @BindView(R2.id.tv_clock_in)
    TextView tvClockIn;

    @BindView(R2.id.layout_shadow)
    ShadowLayout layoutShadow;

    @BindView(R2.id.webview_desc)
    WebView webviewDesc;
    @BindView(R2.id.header)
    Header header;
    @BindView(R2.id.clock_in_name)
    TextView clockInName;
    @BindView(R2.id.clock_in_people_number)
    TextView clockInPeopleNumber;
    @BindView(R2.id.clock_in_date)
    TextView clockInDate;
    @BindView(R2.id.clock_in_time)
    TextView clockInTime;
    @BindView(R2.id.ll_clock_in_detail)
    LinearLayout llClockInDetail;
    @BindView(R2.id.iv_sign_up)
    ImageView ivSignUp;
    @BindView(R2.id.iv_wait)
    ImageView ivWait;
    @BindView(R2.id.iv_bg)
    ImageView ivBg;
    @BindView(R2.id.view_line)
    View viewLine;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.iv_over)
    ImageView ivOver;
    @BindView(R2.id.tv_desc_title)
    TextView tvDescTitle;

    private ClockTaskSignUpPresenter mPresenter;
    /**
     * Set only when a sign-up leaves the task in status 1; both back paths read it to decide
     * whether to return RESULT_OK.
     */
    private boolean isChanged = false;

    /**
     * The layout is set before the presenter is created and started, because any show method
     * called during start writes to the bound views.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        setStatusBarLightMode();
        mPresenter = new ClockTaskSignUpPresenter(this);
        mPresenter.start(getIntent());
        // The clock-in label stays hidden on this page; no other method here makes it visible.
        tvClockIn.setVisibility(View.GONE);
    }

    /**
     * Builds the participant line as styled text in which the number follows a two-character
     * prefix, so the digits occupy indices 2 up to fullLength+2 (exclusive). For example, a total
     * of 128 gives fullLength 3, so indices 2 to 4 get the orange colour, the 17sp size and bold.
     * The over icon is hidden each time the line is rendered.
     */
    private void handleTotalPerson(ClockInTaskBean data) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已有");
        builder.append(String.valueOf(data.getFakeApplyTotalNum()));
        builder.append("人参加");
        int fullLength=String.valueOf(data.getFakeApplyTotalNum()).length();
        builder.setSpan(data.getFakeApplyTotalNum(), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0xFFFF7E00), 2, fullLength+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(DimentionUtils.convertSpToPx(17)), 2, fullLength+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 2, fullLength+2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvPersonNumber.setText(builder);
        ivOver.setVisibility(View.GONE);
    }

    /**
     * Maps the label code to a corner icon: 2 shows the hot icon, 3 the new icon, 4 the
     * teacher-recommend icon and 5 the will-start icon. Code 1 and any unlisted value hide the
     * icon.
     */
    private void handleLabel(ClockInTaskBean data) {
        switch (data.getLabel()) {
            case 1:
                ivTypeLabel.setVisibility(View.GONE);
                break;
            case 2:
                ivTypeLabel.setVisibility(View.VISIBLE);
                ivTypeLabel.setImageResource(R.mipmap.ic_hot);
                break;
            case 3:
                ivTypeLabel.setVisibility(View.VISIBLE);
                ivTypeLabel.setImageResource(R.mipmap.ic_new);
                break;
            case 4:
                ivTypeLabel.setVisibility(View.VISIBLE);
                ivTypeLabel.setImageResource(R.mipmap.ic_teacher_recommend);
                break;
            case 5:
                ivTypeLabel.setVisibility(View.VISIBLE);
                ivTypeLabel.setImageResource(R.mipmap.ic_will_start);
                break;
            default:
                ivTypeLabel.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Titles the header with the task name and wires the back icon. The icon follows the same rule
     * as onBackPressed: it returns RESULT_OK only when isChanged is set, then finishes.
     */
    @Override
    public void initHeaderView(ClockInTaskBean clockInTaskBean) {
        header.setCenterText(clockInTaskBean.getName());
        header.setLeftIcon(R.mipmap.title_back, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isChanged) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }


    /**
     * Fills the summary card. A task the user has not joined, with applyType 2, shows the sign-up
     * deadline. Every other case shows the study range: begin and end dates in PATTERN, joined by
     * the range character.
     */
    @Override
    public void showPartOne(ClockInTaskBean bean) {
        handleLabel(bean);
        tvTitle.setText(bean.getName());
        tvModuleName.setText(bean.getSubjectName());
        String timeStr=null;
        if (!bean.isMyTask() && bean.getApplyType()== 2){
            timeStr = "报名截止时间:" + TimeUtils.formatDate(bean.getApplyEndTime(), PATTERN);
        }else {
            timeStr = TimeUtils.formatDate(bean.getStudyBeginTime(), PATTERN) + "至" + TimeUtils.formatDate(bean.getStudyEndTime(), PATTERN);
        }
        tvTime.setText(timeStr);
        handleTotalPerson(bean);
    }

    /**
     * Fills the detail card. The date line follows the same rule as showPartOne, except that the
     * study range carries a time prefix. The method then loads the HTML description and sets the
     * sign-up button state.
     */
    @Override
    public void showPartTwo(ClockInTaskBean bean) {
        clockInName.setText(bean.getName());
        clockInPeopleNumber.setText("参与人数: " + bean.getFakeApplyTotalNum() + "人");
        String timeStr=null;
        if (!bean.isMyTask() && bean.getApplyType() == 2) {
            timeStr = "报名截止时间:" + TimeUtils.formatDate(bean.getApplyEndTime(), PATTERN);
        } else {
            timeStr = "时间: " + TimeUtils.formatDate(bean.getStudyBeginTime(), PATTERN) + "至" + TimeUtils.formatDate(bean.getStudyEndTime(), PATTERN);
        }

        clockInDate.setText(timeStr);


        // The description is wrapped in a page with no body margin and a style that forces every
        // img to full width, so images fit the WebView's width. END_STRING is appended after the
        // closing tag.
        final String html = "<html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0'>" + bean.getDesc() + "</body></html>" + END_STRING;
        webviewDesc.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // VdsAgent receives exactly the same arguments as the WebView load above.
        VdsAgent.loadDataWithBaseURL((View) webviewDesc, null, html, "text/html", "utf-8", null);
        // Single-column layout and a transparent background let the description render inside the
        // card.
        webviewDesc.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webviewDesc.getSettings().setJavaScriptEnabled(true);
        webviewDesc.setBackgroundColor(Color.TRANSPARENT);

        // A description containing an img tag hides the background image and the description
        // title, and sets the divider's end margin to 15dp. Otherwise the background image is
        // shown and the margin is 87dp. A null description takes the else branch. The margin is
        // changed only when the divider's layout params support margins.
        if (bean.getDesc() != null && bean.getDesc().contains("<img")) {
            ivBg.setVisibility(View.GONE);
            tvDescTitle.setVisibility(View.GONE);
            if (viewLine.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) viewLine.getLayoutParams()).setMarginEnd(DimentionUtils.convertDpToPx(15));
            }
        } else {
            ivBg.setVisibility(View.VISIBLE);
            if (viewLine.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) viewLine.getLayoutParams()).setMarginEnd(DimentionUtils.convertDpToPx(87));
            }
        }


        // A task the user has already joined with status 1 shows the waiting icon in place of the
        // sign-up button. Every other combination shows the button.
        if (bean.isMyTask() && bean.getStatus() == 1) {
            ivSignUp.setVisibility(View.GONE);
            ivWait.setVisibility(View.VISIBLE);
        } else {
            ivSignUp.setVisibility(View.VISIBLE);
            ivWait.setVisibility(View.GONE);
        }
        // The click is handed to the presenter's signUp. The listener is set again on each
        // showPartTwo call.
        ivSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPresenter.signUp();
            }
        });
    }

    /**
     * Shows a single-button offline dialog that cannot be cancelled. Confirming returns RESULT_OK
     * and closes the page. The negative callback is empty because only one button is shown.
     */
    @Override
    public void showOffLineDialog() {
        CommonDialog.create().setTitle("下线通知").setMessage("由于课程安排原因，该打卡营已下线，请挑选一个新的打卡营继续学习吧。").setPositiveText("我知道了")
                .setBtnType(CommonDialog.BtnType.SINGLE).setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onNegativeClick() {
            }
        }).show(getSupportFragmentManager()).setCancelable(false);
    }

    /**
     * Marks the bean as the user's task, then branches on status. Status 1 swaps in the waiting
     * icon and sets isChanged. Status 2 opens MyClockInActivity for a result. Any other status
     * changes only the bean's flag.
     */
    @Override
    public void signUpSuccess(ClockInTaskBean bean) {
        bean.setMyTask(true);
        if (bean.getStatus() == 1) {
            ivSignUp.setVisibility(View.GONE);
            ivWait.setVisibility(View.VISIBLE);
            isChanged = true;
        } else if (bean.getStatus() == 2) {
            // For applyType 2, the study window starts at midnight of the server-time day, in the
            // device's time zone, and covers learnCycle days inclusive. Example: learnCycle 7 with
            // a server time of 15:30 on day 10 gives a start of day 10 at 00:00 and an end of day
            // 16 at 00:00. A learnCycle of 1 makes the end equal the start.
            if (bean.getApplyType() == 2) {
                SharedSession sharedSession = SharedSession.getInstance();
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(sharedSession.getServerTime());
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                startCalendar.set(Calendar.MILLISECOND, 0);
                bean.setStudyBeginTime(startCalendar.getTimeInMillis());
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                endCalendar.add(Calendar.DAY_OF_MONTH, bean.getLearnCycle() - 1);
                long endTime = endCalendar.getTimeInMillis();
                bean.setStudyEndTime(endTime);
                Ln.e("startTime=" + startCalendar.getTimeInMillis() + ",endTime=" + endTime + ",learnCycle=" + bean.getLearnCycle());
            }
            MyClockInActivity.goMyClockInActivityPage(this, bean, REQUSET_MY_CLOCK_PAGE_CODE);
        }
    }

    /**
     * Only shows a short toast; the buttons and isChanged are left as they were.
     */
    @Override
    public void signUpFailed() {
        ToastAlone.shortToast("报名失败!");
    }

    /**
     * Same RESULT_OK rule as the header back icon. The result is set before super finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (isChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Any result for the my-clock request closes this page with RESULT_OK, whatever its result
     * code. Other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUSET_MY_CLOCK_PAGE_CODE) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
