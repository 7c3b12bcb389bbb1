/*
 * Shows one clock-in camp's progress. The camp comes from the launching intent, and the rest of
 * the screen depends on it. The camp's date range is stored in SharedSession, and the whole
 * calendar is fetched. The selected day then drives two requests, one for its videos and one for
 * its dynamics, and the video response decides which buttons ClockInButtonLayout shows. A
 * successful clock-in reloads the calendar. It then starts either the offer dialog or the share
 * dialog, and sets two flags that shareDialogDismiss later uses to play a streak animation and
 * prompt for notifications. Returning from the video player saves the play position and reloads
 * the calendar after a delay.
 */
package com.draremex.academy.clockin.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.R2;
import com.draremex.academy.clockin.adapter.TodayDynamicAdapter;
import com.draremex.academy.clockin.adapter.TodayStatusAdapter;
import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.bean.TodayDynamicBean;
import com.draremex.academy.clockin.bean.VideoListBean;
import com.draremex.academy.view.calendar.OnCalendarClickListener;
import com.draremex.academy.clockin.calendar.SharedSession;
import com.draremex.academy.clockin.calendar.month.MonthCalendarView;
import com.draremex.academy.clockin.calendar.week.WeekCalendarView;
import com.draremex.academy.clockin.common.ClockStatus;
import com.draremex.academy.clockin.dao.ClockInDurationRecordDao;
import com.draremex.academy.clockin.db.bean.VideoPlayIndexBean;
import com.draremex.academy.clockin.db.dao.VideoPlayIndexDao;
import com.draremex.academy.clockin.fragment.OfferClassDialogFragment;
import com.draremex.academy.clockin.fragment.ShareDiaLogFragment;
import com.draremex.academy.clockin.request.GetPunchCardCalendar;
import com.draremex.academy.clockin.request.GetPunchCardTodayDynamic;
import com.draremex.academy.clockin.request.GetPunchCardVideoList;
import com.draremex.academy.clockin.request.GetPunchcardClock;
import com.draremex.academy.clockin.request.GetPunchcardFixClock;
import com.draremex.academy.clockin.request.ShareRequest;
import com.draremex.academy.clockin.views.CalendarLayout;
import com.draremex.academy.clockin.views.ClockInButtonLayout;
import com.draremex.academy.clockin.views.MyClockInHelper;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.VideoVo;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.event.GiveExpLessonEvent;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.BaseRequest;
import com.draremex.academy.network.requests.GetExperimentGoodsConfig;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.SpUtil;
import com.draremex.academy.utils.statusbar.StatusBarCompat;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;
import com.draremex.academy.view.DrawableCenterTextView;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.custom.CustomListView;
import com.draremex.academy.view.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import unnamed.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that a permission result can finish the photo save
 * started from the share dialog.
 */
public class MyClockInActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra key that both getIntentData and goMyClockInActivityPage use; when it is missing
     * the activity finishes in onCreate.
     */
    public static final String KEY_CLOCK_IN_TASK = "key_clockIn_task";
    private final String TAG = "MyClockInActivity";

    /**
     * Created on the first successful video response and reused after that, so the adapter and the
     * button lambdas keep pointing at this same list instance.
     */
    private List<VideoVo> mVideoVoListBeans;
    /**
     * Stays null until the first video response arrives; requestVideo uses that null to decide
     * between building the adapter and refreshing it.
     */
    private TodayStatusAdapter mTodayStatusAdapter;

    @BindView(R2.id.imv_left)
    ImageView imvLeft;
    @BindView(R2.id.imv_right)
    ImageView imvRight;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_title_time)
    TextView tv_title_time;
    @BindView(R2.id.tv_people_number)
    TextView tv_people_number;
    @BindView(R2.id.cly_container)
    CalendarLayout clyContainer;
    @BindView(R2.id.clv_status_list)
    CustomListView clv_status_list;
    @BindView(R.id.mClockInButtonLayout)
    ClockInButtonLayout mClockInButtonLayout;
    @BindView(R.id.header)
    Header header;
    @BindView(R2.id.tv_clockin_number)
    TextView tv_clockin_number;
    @BindView(R2.id.txt_year_month)
    BoldTextView txtYearMonth;
    @BindView(R.id.month_calendar)
    MonthCalendarView monthCalendar;
    @BindView(R.id.week_calendar)
    WeekCalendarView weekCalendar;
    @BindView(R2.id.txt_pack_up)
    TextView txtPackUp;
    @BindView(R2.id.fl_null_data)
    View fl_null_data;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R2.id.lv_status_container)
    View lv_status_container;
    @BindView(R.id.animation_view)
    LottieAnimationView mlottieAnimationView;
    @BindView(R.id.today_dynamic)
    CustomListView mTodayDynamic;
    @BindView(R2.id.tv_chance_number)
    TextView tv_chance_number;
    /**当下日历*/
    private ClockInCalendarBean mTodayCalendarBean;
    /**
     * Camp from the intent. onCreate finishes when it is null, so later methods read it without
     * checking.
     */
    private ClockInTaskBean mClockInTaskBean;
    /**
     * Calendar entry for the selected day, matched by year, month and day. It can be null when no
     * entry matches, and it is replaced on every calendar reload.
     */
    private ClockInCalendarBean mSelectCalendarBean;
    /**
     * Holds the last non-empty calendar response, and is null before it. Day lookup and the streak
     * checks read from it.
     */
    private List<ClockInCalendarBean> mCalendarDatas;
    /**
     * Selected date. The month is 1 to 12, which matches the value updateCalendar derives from
     * Calendar.MONTH plus one.
     */
    private int mSelectYear;
    private int mSelectMonth;
    private int mSelectDay;
    /**
     * Mirrors the calendar open listener. While it is true, a video response does not reveal the
     * video list.
     */
    private boolean isOpen = false;
    /**
     * Set by managePunchCardOrigin after a clock-in. shareDialogDismiss consumes it once to decide
     * whether to offer the notification prompt.
     */
    private boolean isCallClockInterface = false;

    /**
     * Message 1 reloads the calendar. onActivityResult posts it, and onDestroy removes it so that
     * no reload runs after the activity is gone.
     */
    private Handler mH = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; any other message does nothing beyond the default handling.
            if (msg.what == 1) {
                requestCalendarByALL(mClockInTaskBean.getId());
            }
        }
    };
    /**
     * Backing list for mTodayDynamicAdapter. It is cleared and refilled in place, never
     * reassigned.
     */
    private List<TodayDynamicBean> mTodayDynamicBeans;
    private TodayDynamicAdapter mTodayDynamicAdapter;
    @BindView(R2.id.linear_certificate)
    View linear_certificate;
    @BindView(R2.id.dcv_certificate)
    DrawableCenterTextView dcv_certificate;
    /**
     * Taken from clyContainer; it owns the month and week calendars and reports clicks and page
     * changes back to this activity.
     */
    private MyClockInHelper myClockInHelper;
    /**
     * Most recent share dialog. onPermissionsGranted uses it to save the photo once storage
     * permission arrives.
     */
    private ShareDiaLogFragment mShareUICertification;
    /**
     * Set when a clock-in opens the share flow, and cleared by shareDialogDismiss after it checks
     * for a streak animation.
     */
    private boolean isNeedCheckAnima = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read before the layout is inflated, so that a missing camp can
        // finish the activity without building any views.
        getIntentData();
        if (mClockInTaskBean == null) {
            finish();
            return;
        }
        // Measures only the layout inflation time and logs it.
        long t = System.currentTimeMillis();
        setContentView(R.layout.activity_my_clockin);
        Ln.e("jdoe:time=" + (System.currentTimeMillis() - t));
        setStatusBar();
        initViewData();
        // Needs the inflated layout, because it looks up the share views with findViewById.
        preLoadShareBg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one goStudy passes when it opens the video player. Without a
        // selected day there is no day id under which to save the position.
        if (resultCode == RESULT_OK && requestCode == 1
                && mSelectCalendarBean != null) {
            // An extra of -1 means the player reported no position, so nothing is saved.
            int index = data.getIntExtra("video_index", -1);
            if (index != -1) {
                saveVideoPlayIndex(index);
            }
            showProgressDialog();
            // The reload goes through mH message 1, so it is cancelled if the activity is
            // destroyed within the 500 ms.
            mH.sendEmptyMessageDelayed(1, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed reload before the shared state below is released.
        mH.removeCallbacksAndMessages(null);
        // Resets the duration record to -1, which undoes the camp id that initViewData set.
        setClockInDurationRecord(-1);
        SharedSession.release();
    }

    private void getIntentData() {
        // Expects a Parcelable ClockInTaskBean; goMyClockInActivityPage writes it under the same
        // key.
        mClockInTaskBean = getIntent().getParcelableExtra(KEY_CLOCK_IN_TASK);
        if (mClockInTaskBean == null) {
            showNotifyToast("暂无打卡营数据！");
        } else {
            //设置打卡营日历数据全局共享
            SharedSession sharedSession = SharedSession.getInstance();
            // Turns the study begin and end times into calendar entries, which become the bounds
            // the calendar views share.
            sharedSession.setStartCalendar(ClockInCalendarBean.getFlagCalendar(mClockInTaskBean.getStudyBeginTime()));
            sharedSession.setEndCalendar(ClockInCalendarBean.getFlagCalendar(mClockInTaskBean.getStudyEndTime()));
            ClockInCalendarBean beginCalendar = sharedSession.getStartCalendar();
            ClockInCalendarBean endCalendar = sharedSession.getEndCalendar();
            //当下日历
            mTodayCalendarBean = sharedSession.getTodayCalendar();
            // Clamps the initial selection into the camp range. After the end date the end day is
            // chosen; inside the range today is chosen; before the start the begin day is chosen.
            // For example, opening a camp that ended yesterday gives a positive compare, so the
            // end day is selected.
            int compareTo = mTodayCalendarBean.compareTo(endCalendar);
            if (compareTo > 0) {
                sharedSession.setSelectCalendar(endCalendar);
            } else if (compareTo <= 0 && mTodayCalendarBean.compareTo(beginCalendar) >= 0) {
                sharedSession.setSelectCalendar(mTodayCalendarBean);
            } else {
                sharedSession.setSelectCalendar(beginCalendar);
            }
        }
    }

    private void initViewData() {
        // Stores the camp id as the current duration record; onDestroy resets it to -1.
        setClockInDurationRecord(mClockInTaskBean.getId());
        myClockInHelper = clyContainer.getMyClockInHelper();
        // setOnCalendarClickListener (设置回调)
        myClockInHelper.setOnCalendarClickListener(new OnCalendarClickListener() {
            @Override
            public void onClickDate(boolean highLightDate, boolean flagDate, boolean currentDate, int year, int month, int day) {
                // Year and month are stored on every click. The day is stored only for highlighted
                // dates that are either current or flagged.
                mSelectYear = year;
                mSelectMonth = month;
                if (highLightDate) {
                    if (currentDate) { //选中
                        mSelectDay = day;
                    } else if (flagDate) { //点击日期
                        ClockInCalendarBean curCalendarBean = null;
                        mSelectDay = day;
                        curCalendarBean = new ClockInCalendarBean(year, month, day);
                        int compareTo = curCalendarBean.compareTo(mTodayCalendarBean);
                        // Only today or an earlier day loads data. Later flagged days update
                        // mSelectDay but request nothing.
                        if (compareTo <= 0) {
                            // Collapses the expanded calendar after a click on a past day.
                            if (isOpen) {
                                showUpButton();
                            }
                            //查询出数据
                            mSelectCalendarBean = getClockInCalendarBeanByTime(year, month, day);
                            if (mSelectCalendarBean != null) {
                                requestVideoAndDynamic(mSelectCalendarBean);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageChange(int page, int year, int month, int week) {
                // Keeps the year and month label in step with the page the user swipes to.
                txtYearMonth.setText(getYearMonth(year, month));
            }

            @Override
            public void onPageChange(boolean hasValidData, int direction) {
                Ln.e("aaaaaaaaaaaaaaaaaaaa isValid:"+hasValidData+",direction:"+direction);
                // The sign of direction gives which way the page moved. When no valid data exists
                // that way, the arrow on that side is marked selected and the opposite arrow is
                // cleared. With direction 0, both arrows are cleared only when data is valid.
                if (direction < 0) {
                    if (hasValidData) {
                        imvLeft.setSelected(false);
                    } else {
                        imvLeft.setSelected(true);
                        imvRight.setSelected(false);
                    }
                } else if (direction > 0) {
                    if (hasValidData) {
                        imvRight.setSelected(false);
                    } else {
                        imvRight.setSelected(true);
                        imvLeft.setSelected(false);
                    }
                } else {
                    if (hasValidData) {
                        imvRight.setSelected(false);
                        imvLeft.setSelected(false);
                    }
                }
            }

            @Override
            public void onClickOut(int year, int month, int day) {

            }
        });
        //点击展开回调
        myClockInHelper.setOnCalendarOpenListener((isOpen) -> {
            // Called with the new open state. Open shows the collapse icon and text and calls
            // switchWeekAndMonth(true); closed does the reverse.
            this.isOpen = isOpen;
            if (isOpen) {
                Drawable drawable = getResources().getDrawable(R.mipmap.clock_calendar_up);
                // setCompoundDrawables uses the drawable's own bounds, so the bounds must be set
                // first or the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtPackUp.setCompoundDrawables(null, null, drawable, null);
                txtPackUp.setText(R.string.clock_calendar_up);
                switchWeekAndMonth(true);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.clock_calendar_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                txtPackUp.setCompoundDrawables(null, null, drawable, null);
                txtPackUp.setText(R.string.clock_calendar_down);
                switchWeekAndMonth(false);
            }
        });
        header.setCenterText("我的打卡");
        header.setRootBackgroundColor(Color.parseColor("#EBF4FF"));
        // The left header icon closes the screen.
        header.setLeftIcon(R.mipmap.title_back, v -> MyClockInActivity.this.finish());
        updateHeadInfo(mClockInTaskBean);
        //当月日历数据
        mSelectYear = myClockInHelper.getCurrentSelectYear();
        mSelectMonth = myClockInHelper.getCurrentSelectMonth();
        mSelectDay = myClockInHelper.getCurrentSelectDay();
        txtYearMonth.setText(getYearMonth(mSelectYear, mSelectMonth));
        mTodayDynamicBeans = new ArrayList<>();
        mTodayDynamicAdapter = new TodayDynamicAdapter(this, mTodayDynamicBeans, mClockInTaskBean.getId());
        mTodayDynamic.setAdapter(mTodayDynamicAdapter);
        // Starts in the collapsed layout, with the video list visible and layoutTitle hidden.
        switchWeekAndMonth(false);
        // The progress dialog is closed by both callbacks of requestCalendarByALL.
        showProgressDialog();
        requestCalendarByALL(mClockInTaskBean.getId());
    }

    @Override
    public void setStatusBar() {
        StatusBarCompat.setStatusBarColor(getActivity(),
                Color.parseColor("#EBF4FF"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above this requests dark status bar icons, so they stay readable on
            // the light background colour set above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @OnClick({R2.id.imv_left, R2.id.imv_right, R2.id.txt_pack_up, R2.id.dcv_example, R2.id.dcv_share, R2.id.dcv_certificate})
    public void onViewClicked(View view) {
        // Dispatches on the view id. The arrows page the calendar, pack-up collapses it, example
        // opens the ranking list, and share and certificate open the share dialog with layout type
        // 3 and 2.
        int i = view.getId();
        if (i == R.id.imv_left) {
            changeCalendarMonth(true);
        } else if (i == R.id.imv_right) {
            changeCalendarMonth(false);
        } else if (i == R.id.txt_pack_up) {
            showUpButton();
        }else if(i == R.id.dcv_example){
            Intent intent = new Intent(this, RankingListActivity.class);
            intent.putExtra("CLOCK_IN_TASK_DATA", (Parcelable) mClockInTaskBean);
            startActivity(intent);
        }else if(i == R.id.dcv_share){
            manageShareCountData(3, mClockInTaskBean.getId());
        }else if(i == R.id.dcv_certificate){
            manageShareCountData(2, mClockInTaskBean.getId());
        }
    }

    /**
     * @param isPre true 以前日历, false next日历
     */
    private void changeCalendarMonth(boolean isPre) {
        // Steps one month without touching the stored selection. Going back from month 1 gives
        // month 12 of the previous year, and going forward from month 12 gives month 1 of the next
        // year.
        int curYear = mSelectYear;
        int curMonth = mSelectMonth;
        if (isPre) {
            if (curMonth <= 1) {
                curYear--;
                curMonth = 12;
            } else {
                curMonth--;
            }
        } else {
            if (curMonth == 12) {
                curYear++;
                curMonth = 1;
            } else {
                curMonth++;
            }
        }
        // Rebuilds the calendar for the target month, carrying over the currently selected day
        // number.
        myClockInHelper.initData(false, false, curYear, curMonth, mSelectDay);
    }


    /**
     * 收起展开日历按钮
     */
    private void showUpButton() {
        // Closes the calendar rather than opening it.
        myClockInHelper.setCalendarOpen(false);
    }

    private String getYearMonth(int year, int month) {
        // Formats the year and month label, for example year 2000 and month 3 give 2000年3月, with
        // no zero padding.
        return String.format("%s年%s月", year, month);
    }

    /**
     * Linear scan over the loaded data, which returns the first entry whose derived year, month
     * and day match. An empty or null list returns null.
     */
    private ClockInCalendarBean getClockInCalendarBeanByTime(int year, int month, int day) {
        if (ListUtils.isEmpty(mCalendarDatas)) {
            return null;
        }
        for (ClockInCalendarBean calendarBean : mCalendarDatas) {
            if (calendarBean.getYear() == year && calendarBean.getMonth() == month && calendarBean.getDayA() == day) {
                return calendarBean;
            }
        }
        return null;
    }

    /**
     * 获取全部日期
     *
     * @param taskId
     */
    private void requestCalendarByALL(int taskId) {
        // Always fetches without cache. Both callbacks close the progress dialog, and on success a
        // null response leaves the current data untouched.
        RequestExcutor.execute(this, CacheMode.NO_CACHE, new GetPunchCardCalendar(taskId),
                new HxJsonCallBack<List<ClockInCalendarBean>>(this) {
                    @Override
                    public void onFail(Throwable e) {
                        closeProgressDialog();
                        showNotifyToast("获取日历数据失败！");
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<ClockInCalendarBean>> response) {
                        closeProgressDialog();
                        if (response != null) {
                            updateCalendar(response.data);
                        }
                    }
                });
    }

    private void requestVideoAndDynamic(ClockInCalendarBean selectCalendarBean) {
        // Starts two independent requests; their responses can arrive in either order.
        requestVideo(selectCalendarBean);
        requestTodayDynamic(selectCalendarBean);
    }

    private void requestTodayDynamic(ClockInCalendarBean mSelectCalendarBean) {
        // The parameter shadows the field of the same name, so the request uses the day that was
        // passed in.
        RequestExcutor.execute(this, CacheMode.NO_CACHE,
                new GetPunchCardTodayDynamic(mClockInTaskBean.getId(), mSelectCalendarBean.getId()),
                new HxJsonCallBack<List<TodayDynamicBean>>(this) {
                    @Override
                    public void onFail(Throwable e) {
                        showList(false);
                    }

                    @Override
                    public void onSuccess(LzyResponse<List<TodayDynamicBean>> response) {
                        if (response == null) {
                            showList(false);
                            return;
                        }
                        List<TodayDynamicBean> dynamicBeans = response.data;
                        // An empty result shows the placeholder but leaves the old items in the
                        // hidden list.
                        if (ListUtils.isEmpty(dynamicBeans)) {
                            showList(false);
                            return;
                        }
                        // Refills the list in place so that the adapter's list reference stays
                        // valid.
                        mTodayDynamicBeans.clear();
                        mTodayDynamicBeans.addAll(dynamicBeans);
                        showList(true);
                        mTodayDynamicAdapter.notifyDataSetChanged();
                    }

                    // Switches between the empty placeholder and the dynamics list; exactly one of
                    // the two is visible afterwards.
                    private void showList(boolean isShow) {
                        if (isShow) {
                            fl_null_data.setVisibility(View.GONE);
                            mTodayDynamic.setVisibility(View.VISIBLE);
                        } else {
                            fl_null_data.setVisibility(View.VISIBLE);
                            mTodayDynamic.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * 获取当天视频列表数据
     */
    private void requestVideo(ClockInCalendarBean selectCalendarBean) {
        RequestExcutor.execute(this, CacheMode.NO_CACHE,
                new GetPunchCardVideoList(mClockInTaskBean.getId(), selectCalendarBean.getId()),
                new HxJsonCallBack<VideoListBean>(this) {
                    @Override
                    public void onFail(Throwable e) {
                        lv_status_container.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(LzyResponse<VideoListBean> response) {
                        if (response == null) {
                            lv_status_container.setVisibility(View.GONE);
                        } else {
                            // The video list is revealed only while the calendar is collapsed,
                            // which matches switchWeekAndMonth.
                            if (!isOpen) {
                                lv_status_container.setVisibility(View.VISIBLE);
                            }
                            VideoListBean dariyVideo = response.data;
                            // The first response builds the adapter. An empty or null video list
                            // becomes a new ArrayList, so later addAll calls have a list to work
                            // on.
                            if (mTodayStatusAdapter == null) {
                                mVideoVoListBeans = dariyVideo.getVideoVoList();
                                if (ListUtils.isEmpty(mVideoVoListBeans)) {
                                    mVideoVoListBeans = new ArrayList<>();
                                }
                                mTodayStatusAdapter = new TodayStatusAdapter(getActivity(), mVideoVoListBeans);
                                clv_status_list.setAdapter(mTodayStatusAdapter);
                            } else {
                                // Later responses reuse the adapter, and its contents are replaced
                                // only when the new list is non-empty.
                                List<VideoVo> videoVoList = dariyVideo.getVideoVoList();
                                if (ListUtils.isNotEmpty(videoVoList)) {
                                    mVideoVoListBeans.clear();
                                    mVideoVoListBeans.addAll(videoVoList);
                                    mTodayStatusAdapter.notifyDataSetChanged();
                                }
                            }
                            //补卡机会数量
                            updateClockComplete(mTodayCalendarBean, mSelectCalendarBean, dariyVideo.getRemainFixNum());

                            //打卡条件是否满足
                            ClockStatus.lookTimeStatus(MyClockInActivity.this, mClockInTaskBean.getId(),
                                    mClockInTaskBean.getLowestWatchTime() * 60, dariyVideo.getRemainFixNum(),
                                    mSelectCalendarBean,
                                    mTodayCalendarBean,
                                    mVideoVoListBeans);
                            // Runs last, after the list, the label and lookTimeStatus have been
                            // updated for this response.
                            updateClockStatus(mTodayCalendarBean, mSelectCalendarBean);
                        }
                    }
                });
    }

    private void requestClock(int taskId, ClockInCalendarBean clockInCalendarBean, boolean isFixClock) {
        BaseRequest baseRequest;
        // A make-up clock-in and a normal clock-in use different request classes with the same
        // task and day ids.
        if (isFixClock) {
            baseRequest = new GetPunchcardFixClock(taskId, clockInCalendarBean.getId());
        } else {
            baseRequest = new GetPunchcardClock(taskId, clockInCalendarBean.getId());
        }
        RequestExcutor.execute(this, CacheMode.NO_CACHE, baseRequest, new HxJsonCallBack<Boolean>(this) {
            @Override
            public void onFail(Throwable e) {
                if (isFixClock) {
                    showNotifyToast("补卡失败");
                } else {
                    showNotifyToast("打卡失败");
                }
            }

            @Override
            public void onSuccess(LzyResponse<Boolean> response) {
                // Success means a non-null response whose Boolean data is true.
                if (response != null && response.data) {
                    if (mSelectCalendarBean != null) {
                        // The reload is asynchronous, so the two setters below update the current
                        // object first. When the response arrives, updateCalendar replaces it.
                        requestCalendarByALL(mClockInTaskBean.getId());
                        //更新选中日历状态
                        mSelectCalendarBean.setStatus(1);
                        if(isFixClock){
                            mSelectCalendarBean.setIsFixClock(1);
                        }
                    }
                    // The offer and share flow follows only a normal clock-in; a make-up clock-in
                    // stops after the reload.
                    if (!isFixClock) {
                        //显示优课提醒弹窗
                        int uid = 0;
                        // If reading the uid throws, it stays 0 and the preference key ends in 0.
                        try {
                            uid = com.draremex.academy.common.SharedSession.getInstance().getUid();
                        } catch (Exception e) {
                            Ln.e(e);
                        }
                        // A per-uid flag, written in showOfferClassDialog, so that the offer
                        // dialog appears at most once for each user.
                        boolean dialogShown = SpUtil.getInstance().getBoolean("IS_PUNCH_OFFER_CLASS_DIALOG_SHOW" + uid, false);
                        int id = mClockInTaskBean.getId();
                        List<Integer> taskIdList = SharedSession.getInstance().getTaskIdList();
                        boolean isMatch = false;
                        if (ListUtils.isNotEmpty(taskIdList)) {
                            for (Integer taskId : taskIdList) {
                                // Each entry is compared with this camp's id. The Integer is
                                // unboxed, so this is a value comparison.
                                if (taskId == id) {
                                    isMatch = true;
                                }
                            }
                        }
                        // The offer dialog is only shown on a 7-day streak, when it has not yet
                        // been shown for this uid, and when the camp id is listed. Otherwise the
                        // normal share flow runs at once.
                        if(ClockStatus.isContinuationClockin(7,mCalendarDatas) && !dialogShown && isMatch){
                            //优课提醒请求
                            getOfferClass();
                            //拿优课
                            EventBus.getDefault().postSticky(new GiveExpLessonEvent());
                            //显示拿优课的布局
                            showOfferClassDialog(clockInCalendarBean,uid);
                        }else {
                            //打卡原来的逻辑
                            managePunchCardOrigin(clockInCalendarBean);
                        }

                    }
                }
            }
        });
    }

    private void managePunchCardOrigin(ClockInCalendarBean clockInCalendarBean) {
        // Marks that a clock-in just happened, which shareDialogDismiss later reads for the
        // notification prompt.
        isCallClockInterface = true;//点击打卡按钮
        // Compares the clocked day with the camp end. The end day opens the certificate share
        // (type 2) and reveals the certificate entry. An earlier day opens the normal share (type
        // 1). A later day opens no dialog.
        int result = clockInCalendarBean.compareTo(SharedSession.getInstance().getEndCalendar());
        Ln.i("card punch manageShareCountData");
        if (result == 0) {//打卡成功 如果是结束日期当日显示证书图标
            manageShareCountData(2, mClockInTaskBean.getId());
            linear_certificate.setVisibility(View.VISIBLE);
            dcv_certificate.setVisibility(View.VISIBLE);
        } else if (result < 0) {//显示分享弹窗
            manageShareCountData(1, mClockInTaskBean.getId());
        }
        Ln.i("card punch manageShareCountData isNeedCheckAnima = true");
        // Set even when no dialog opened, in which case it waits for the next shareDialogDismiss
        // call.
        isNeedCheckAnima = true;
    }

    /**
     * 打卡成功显示拿优课的弹窗
     */
    private void showOfferClassDialog(ClockInCalendarBean clockInCalendarBean,int uid) {
        OfferClassDialogFragment offerClassDialog = new OfferClassDialogFragment();
        // Layout type 2 chooses the dialog's layout; its meaning lives in
        // OfferClassDialogFragment.
        offerClassDialog.setMlayoutType(2);
        offerClassDialog.show(MyClockInActivity.this.getActivity().getSupportFragmentManager());
        // The flag is written as soon as the dialog is shown, so it counts as seen even if the
        // user never closes it.
        SpUtil.getInstance().putBoolean("IS_PUNCH_OFFER_CLASS_DIALOG_SHOW" + uid, true);
        offerClassDialog.setCallback(new OfferClassDialogFragment.OfferClassCloseCallback() {
            @Override
            public void onclose() {
                // Closing continues the normal clock-in share flow. The go-to button below starts
                // a different screen and does not call it.
                managePunchCardOrigin(clockInCalendarBean);
            }

            @Override
            public void onGotoClicked() {
                Intent intent = new Intent();
                // Implicit intent by action string, with an extra that the receiving screen reads.
                intent.setAction("com.draremex.main.home");
                intent.putExtra("IS_FROM_GO_TO_DETAIL", true);
                MyClockInActivity.this.getActivity().startActivity(intent);
            }
        });
    }

    private void manageAnimation() {
        Ln.i("manageAnimation enter");
        // The 7-day check runs first and the 3-day one is an else-if, so a 7-day streak never
        // plays the 3-day animation. Each animation also plays at most once per task.
        if (ClockStatus.isContinuationClockin(7, mCalendarDatas)) {
            Ln.i("Show7DaysAnimation run + taskid: " + mClockInTaskBean.getId());
            Show7DaysAnimation(mClockInTaskBean.getId());
        } else if (ClockStatus.isContinuationClockin(3, mCalendarDatas)) {
            Ln.i("Show3DaysAnimation run + taskid: " + mClockInTaskBean.getId());
            Show3DaysAnimation(mClockInTaskBean.getId());
        }
    }

    private void updateHeadInfo(ClockInTaskBean clockInTaskBean) {
        if (clockInTaskBean != null) {
            tv_title.setText(clockInTaskBean.getName());
            // Shows the range as begin and end in yyyy.MM.dd joined by a dash.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            String time = String.format("%s-%s", sdf.format(new Date(clockInTaskBean.getStudyBeginTime()))
                    , sdf.format(new Date(clockInTaskBean.getStudyEndTime())));
            tv_title_time.setText(time);
            // The font tag colours the participant count, so the text is passed through
            // Html.fromHtml.
            String people = String.format("已有<font color=#FF9600>%s</font>人参加", clockInTaskBean.getFakeApplyTotalNum());
            tv_people_number.setText(Html.fromHtml(people));
            ClockInCalendarBean calendarBean = SharedSession.getInstance().getEndCalendar();
            // The certificate entry shows only once today is past the camp end; otherwise it is
            // hidden.
            int result = mTodayCalendarBean.compareTo(calendarBean);
            if (result > 0) {//如果属于活动结束
                linear_certificate.setVisibility(View.VISIBLE);
                dcv_certificate.setVisibility(View.VISIBLE);
            } else {
                linear_certificate.setVisibility(View.GONE);
                dcv_certificate.setVisibility(View.GONE);
            }
        }
    }

    private void updateCalendar(List<ClockInCalendarBean> calendarBeans) {
        // A null or empty response returns early and keeps the previous data and selection.
        if (ListUtils.isEmpty(calendarBeans)) {
            return;
        }
        if (ListUtils.isNotEmpty(mCalendarDatas)) {
            mCalendarDatas.clear();
        } else {
            mCalendarDatas = new ArrayList<>();
        }
        // mCalendarDatas holds the same objects as the response, so the year, month and day set in
        // the loop below also appear in mCalendarDatas.
        mCalendarDatas.addAll(calendarBeans);
        Calendar calendar = Calendar.getInstance();
        //更新当月日历数据
        int finishCount = 0;
        for (ClockInCalendarBean calendarBean : calendarBeans) {
            calendar.setTimeInMillis(calendarBean.getDay());
            calendarBean.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero based, so one is added to match the 1 to 12 months used by
            // the selection fields and the day lookup.
            calendarBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            calendarBean.setDayA(calendar.get(Calendar.DAY_OF_MONTH));
            //已完成
            if (calendarBean.getStatus() == 1) {
                finishCount++;
            }
            //选中日历
            if (mSelectYear == calendarBean.getYear() && mSelectMonth == calendarBean.getMonth()
                    && mSelectDay == calendarBean.getDayA()) {
                mSelectCalendarBean = calendarBean;
            }
        }
        tv_clockin_number.setText(String.format("已坚持%s天", finishCount));
        myClockInHelper.setMonthFlagDatas(calendarBeans);
        // Resets the views to the collapsed layout after every reload.
        switchWeekAndMonth(false);

        // Reveals the certificate entry when the selected day is the last entry in the response
        // and that day is finished.
        ClockInCalendarBean lastCalendarBean = calendarBeans.get(calendarBeans.size() - 1);
        int compareTo = lastCalendarBean.compareTo(mSelectCalendarBean);
        if(compareTo == 0 && lastCalendarBean.getStatus() == 1){
            linear_certificate.setVisibility(View.VISIBLE);
            dcv_certificate.setVisibility(View.VISIBLE);
        }
        // Each reload also refreshes videos and dynamics for the selected day.
        if (mSelectCalendarBean != null) { //查询选中日期的任务
            requestVideoAndDynamic(mSelectCalendarBean);
        }
    }

    private void updateClockComplete(ClockInCalendarBean today, ClockInCalendarBean clockInCalendarBean, int remainFixNum) {
        // The one TextView serves every day, so its text, listener, icon and visibility are all
        // reset before the day is classified.
        tv_chance_number.setVisibility(View.GONE);
        tv_chance_number.setText(null);
        tv_chance_number.setOnClickListener(null);
        tv_chance_number.setCompoundDrawables(null, null, null, null);
        // Past days show the remaining make-up count. Today shows a share entry only once it is
        // clocked in. Future days leave the label hidden.
        int result = clockInCalendarBean.compareTo(today);
        int clockStatus = clockInCalendarBean.getStatus();
        if (result < 0) {
            tv_chance_number.setVisibility(View.VISIBLE);
            tv_chance_number.setText(String.format("剩余补卡机会:%s次", remainFixNum));
        } else if (result == 0) { //今天
            if (clockStatus == 1) { //打卡完成
                tv_chance_number.setVisibility(View.VISIBLE);
                tv_chance_number.setText("打卡已完成");
                Drawable drawable = getResources().getDrawable(R.mipmap.clock_icon_share);
                // Converts 14 dp to pixels with rounding. For example, a density of 3 gives 42.5,
                // which the int cast turns into 42.
                int ct_chance_number_drawable_radius_sizes = (int) (14 * getResources().getDisplayMetrics().density + 0.5);
                drawable.setBounds(0, 0, ct_chance_number_drawable_radius_sizes
                        , ct_chance_number_drawable_radius_sizes);
                tv_chance_number.setCompoundDrawables(null, null, drawable, null);
                // Tapping the completed label opens the normal share dialog (type 1).
                tv_chance_number.setOnClickListener(v -> manageShareCountData(1, mClockInTaskBean.getId()));
            }
        }
    }

    private void updateClockStatus(ClockInCalendarBean today, ClockInCalendarBean clockInCalendarBean) {
        Ln.e("updateClockStatus ctime="+System.currentTimeMillis());
        // Once today is past the camp end, a single grey ended button with no click handler is
        // shown, whatever day is selected.
        int result = today.compareTo(SharedSession.getInstance().getEndCalendar());
        if(result>0){
            mClockInButtonLayout.setButtonShowNumber(1);
            mClockInButtonLayout.setButtonView("已结束", R.drawable.button_c8c8d3, null);
            return;
        }
        ClockStatus status = ClockStatus.getClockStatus(today, clockInCalendarBean);
        Ln.e("updateClockStatus status="+status.toString());
        // The lambdas capture this reference, and because the list is refilled in place they see
        // later contents as well.
        List<VideoVo> videoVoListBeans = mVideoVoListBeans;
        switch (status) {
            // Not yet studied: a single button that starts study from the beginning (true).
            case NOW_NCLOCK_NSTUDY: //当前日期
            case BEFORE_NCLOCK_NSTUDY: //以前日期
                mClockInButtonLayout.setButtonShowNumber(1);
                mClockInButtonLayout.setButtonView("开始学习", R.drawable.selector_button_clockin,
                        v -> goStudy(videoVoListBeans, true));
                break;
            // Already clocked in, or studied but not yet allowed to clock in: a single button that
            // continues study.
            case NOW_YCLOCK:
            case NOW_NCLOCK_YSTUDY_NCANCLOCK:
            case BEFORE_YCLOCK:
            case BEFORE_NCLOCK_YSTUDY_NFIXCLOCK:
                mClockInButtonLayout.setButtonShowNumber(1);
                mClockInButtonLayout.setButtonView("继续学习", R.drawable.selector_button_clockin,
                        v -> goStudy(videoVoListBeans, false));
                break;
            // Studied and allowed: the left button clocks in for this day and the right one
            // continues study.
            case NOW_NCLOCK_YSTUDY_YCANCLOCK:
                mClockInButtonLayout.setButtonShowNumber(2);
                mClockInButtonLayout.setLeftButtonView("完成打卡", v ->
                        requestClock(mClockInTaskBean.getId(), clockInCalendarBean, false));
                mClockInButtonLayout.setRightButtonView("继续学习", v ->
                        goStudy(videoVoListBeans, false));
                break;
            // A past day that qualifies for a make-up clock-in: the left button sends the make-up
            // request.
            case BEFORE_NCLOCK_YSTUDY_YFIXCLOCK:
                mClockInButtonLayout.setButtonShowNumber(2);
                mClockInButtonLayout.setLeftButtonView("完成补卡", v ->
                        requestClock(mClockInTaskBean.getId(), clockInCalendarBean, true));
                mClockInButtonLayout.setRightButtonView("继续学习", v ->
                        goStudy(videoVoListBeans, false));
                break;
        }
    }

    private void switchWeekAndMonth(boolean isWeek) {
        // True hides the video list and shows layoutTitle, and false does the reverse. The open
        // listener passes true when the calendar expands.
        if (isWeek) {
            lv_status_container.setVisibility(View.GONE);
            layoutTitle.setVisibility(View.VISIBLE);
        } else {
            lv_status_container.setVisibility(View.VISIBLE);
            layoutTitle.setVisibility(View.GONE);
        }
    }

    //以下是增加的权限，和逻辑处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "requestCode" + requestCode);
        // Nothing is saved when no share dialog has been created yet.
        if (mShareUICertification != null)
            mShareUICertification.savePhoto();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.i(TAG, "requestCode" + requestCode);
        Toast toast = Toast.makeText(getApplicationContext(), "没有授权，无法保存到相册", Toast.LENGTH_LONG);
        toast.show();
        // Reports the shown toast to VdsAgent in addition to showing it.
        VdsAgent.showToast(toast);
    }

    /**
     * 展示3天打卡
     * @param taskID
     */
    private void Show3DaysAnimation(int taskID) {
        // The key includes the task id, so each camp plays the 3-day animation at most once on the
        // device.
        if (!SpUtil.getInstance().getBoolean("ANI_3DAY_SHOW_KEY_PRE" + taskID)) {//没有展示
            mlottieAnimationView.setImageAssetsFolder("images_day3");
            mlottieAnimationView.setAnimation("day3.json");
            mlottieAnimationView.playAnimation();
            SpUtil.getInstance().putBoolean("ANI_3DAY_SHOW_KEY_PRE" + taskID, true);
        }
    }

    /**
     * 展示7天打卡
     * @param taskID
     */
    private void Show7DaysAnimation(int taskID) {
        // Same once-per-task rule as the 3-day animation, under its own key.
        if (!SpUtil.getInstance().getBoolean("ANI_7DAY_SHOW_KEY_PRE" + taskID)) {//没有展示过
            mlottieAnimationView.setImageAssetsFolder("images_day7");
            mlottieAnimationView.setAnimation("day7.json");
            mlottieAnimationView.playAnimation();
            SpUtil.getInstance().putBoolean("ANI_7DAY_SHOW_KEY_PRE" + taskID, true);
        }
    }

    /**
     * 展示分享出去的预览图*
     */
    private void showShareCertificationUI(int taskID, int shareCardType) {
        // A new dialog is created every time, and the field is pointed at it for the permission
        // callback.
        mShareUICertification = new ShareDiaLogFragment();
        Bundle bundle = new Bundle();
        // LAYOUT_TYPE carries the share type: 1 is normal share, 2 is certificate, and 3 comes
        // from the share button.
        bundle.putInt("LAYOUT_TYPE", shareCardType);
        bundle.putInt("TASK_ID", taskID);
        bundle.putParcelable("COUNT_DATA_KEY", mClockInTaskBean);//传递任务
        mShareUICertification.setArguments(bundle);
        mShareUICertification.show(getSupportFragmentManager());
    }

    /**
     * 分享逻辑处理*
     */
    private void manageShareCountData(int shareCardType, int taskID) {
        // Only forwards to showShareCertificationUI, with the argument order swapped.
        showShareCertificationUI(taskID, shareCardType);
    }

    /**去学习*/
    private void goStudy(List<VideoVo> videoVoListBeans, boolean isStartFormFirst) {
        // An empty or null list starts nothing.
        if (!ListUtils.isEmpty(videoVoListBeans)) {
            int index = 0;
            com.draremex.academy.common.SharedSession session = com.draremex.academy.common.SharedSession.getInstance();
            VideoPlayIndexDao videoPlayIndexDao = VideoPlayIndexDao.Companion.getInstance(this);
            // Resumes from the position saved for this uid, camp and selected day. A saved index
            // outside the list falls back to 0; for example, index 5 with 3 videos starts at video
            // 0.
            if (videoPlayIndexDao != null) {
                VideoPlayIndexBean indexBean = videoPlayIndexDao
                        .queryById(session.getUid(), mClockInTaskBean.getId(), mSelectCalendarBean.getId());
                if (indexBean != null && indexBean.getIndex() < videoVoListBeans.size()) {
                    index = indexBean.getIndex();
                }
            }
            VideoVo videoBean = videoVoListBeans.get(index);
            Intent intent = new Intent();
            // Targets the player by class name through a ComponentName rather than a class
            // reference.
            intent.setComponent(new ComponentName(MyClockInActivity.this,
                    "com.draremex.academy.vod.VodPlayerActivity"));
            // VodModule封装点播相关的信息
            VodModule vodModule = new VodModule();
            vodModule.setSubjectId(videoBean.getSubjectId());
            vodModule.setSubjectName(videoBean.getSubjectShortName());
            intent.putExtra("GOODS_FROM_QUESTION", true);
            String examYear = videoBean.getExamYear();
            // A non-numeric exam year is logged and the year is left unset.
            if (!TextUtils.isEmpty(examYear)) {
                try {
                    vodModule.setYear(Integer.valueOf(examYear));
                } catch (NumberFormatException e) {
                    Ln.e(e);
                }
            }
            vodModule.setVideoId(videoBean.getVideoId());
            vodModule.setVideoName(videoBean.getVideoName());
            vodModule.setFreeCourse(false);
            // The whole day's list is passed as the playlist along with the starting video.
            vodModule.setPlaylist(videoVoListBeans);
            intent.putExtra("VIDEO_MODULE", vodModule);
            intent.putExtra("FROM_ENTRY_VIDEO", 214);
            // Request code 1 is the one onActivityResult checks to save the returned position.
            startActivityForResult(intent, 1);
        }
    }

    private void setClockInDurationRecord(int id) {
        SharedConfig.getInstance().setClockInDurationRecord(id);
    }

    private void saveVideoPlayIndex(int index) {
        // The record is keyed by uid, camp id and selected day id, the same key goStudy queries.
        com.draremex.academy.common.SharedSession session = com.draremex.academy.common.SharedSession.getInstance();
        VideoPlayIndexBean indexBean = new VideoPlayIndexBean();
        indexBean.setUserId(session.getUid());
        indexBean.setTaskId(mClockInTaskBean.getId());
        indexBean.setDayId(mSelectCalendarBean.getId());
        indexBean.setIndex(index);
        VideoPlayIndexDao videoPlayIndexDao = VideoPlayIndexDao.Companion.getInstance(this);
        if (videoPlayIndexDao != null) {
            // Removes any old record for the key before saving. A count of 0 still saves, so the
            // first save works.
            if (videoPlayIndexDao.deleteById(indexBean.getUserId(),
                    indexBean.getTaskId(), indexBean.getDayId()) >= 0) {
                videoPlayIndexDao.save(indexBean);
            }
        }
    }

    public static void goMyClockInActivityPage(Activity activity, ClockInTaskBean taskBean, int requestCode) {
        Intent intent = new Intent(activity, MyClockInActivity.class);
        // The cast means the bean must be Parcelable, matching how getIntentData reads it.
        intent.putExtra(MyClockInActivity.KEY_CLOCK_IN_TASK, (Parcelable) taskBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 分享回调
     */
    public void shareSuccessed() {
        // Reports a share for the camp only when its id is positive; either result is only logged.
        if (mClockInTaskBean != null && mClockInTaskBean.getId() > 0) {//布局已经拿到taskid
            RequestExcutor.execute(getActivity(), CacheMode.NO_CACHE,
                    new ShareRequest(mClockInTaskBean.getId()),
                    new HxJsonCallBack<Boolean>(getActivity()) {
                        @Override
                        public void onFail(Throwable e) {
                            Log.d(TAG, "onFail");
                        }

                        @Override
                        public void onSuccess(LzyResponse<Boolean> response) {
                            Log.d(TAG, "onSuccess");
                        }
                    });
        }
    }

    /**
     * 分享弹窗消失*
     */
    public void shareDialogDismiss(int dialogResult, int dialogType) {
        Ln.i("shareDialogDismiss enter");
        // The flag makes the streak animation check run once per clock-in, however many times the
        // dialog is dismissed.
        if (isNeedCheckAnima) {//防止重复点击取消或者保存相册
            Ln.i("isNeedCheckAnima enter");
            manageAnimation();
            isNeedCheckAnima = false;
        }
        // A result of 1 right after a clock-in offers the notification prompt, and the flag is
        // cleared so it is considered once.
        if (isCallClockInterface && dialogResult == 1) {
            isCallClockInterface = false;
            //如果是当日打卡，保存到相册弹窗提示
            SharedConfig instance = SharedConfig.getInstance();
            boolean clockNotifyOpen = instance.isClockNotifyOpen();
            boolean clockWarnFirstSave = instance.isClockWarnFirstSave();
            // The prompt appears only when notifications are off and it has never been shown;
            // after display it is marked as shown for good.
            if (!clockNotifyOpen && !clockWarnFirstSave) {
                CommonDialog dialog = CommonDialog.create().setTitle("开启提醒通知")
                        .setMessage("1、定时提醒，避免漏打卡\n2、第一时间接受打卡营动态消息")
                        .setBtnType(CommonDialog.BtnType.DOUBLE)
                        .setNegativeText("取消")
                        .setPositiveText("去设置");
                dialog.setOnBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), ClockNotificationControllerActivity.class);
                        startActivity(intent);
                    }
                });
                dialog.show(getSupportFragmentManager());
                instance.setClockWarnFirstSave(true);
            }
        }
    }

    public int getStudyTime() {
        com.draremex.academy.common.SharedSession sharedSession = com.draremex.academy.common.SharedSession.getInstance();
        ClockInDurationRecordDao durationRecordDao = ClockInDurationRecordDao.Companion.getInstance(this, sharedSession.getUid());
        // Returns 0 when there are no videos, no camp, or when the query throws; otherwise it
        // returns the DAO result for the camp and current video list.
        int result = 0;
        if (!ListUtils.isEmpty(mVideoVoListBeans) && mClockInTaskBean != null) {
            try {
                result = durationRecordDao.queryByMediaIds(mClockInTaskBean.getId(), mVideoVoListBeans);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public void preLoadShareBg() {
        // Either share layout may be absent from the inflated view, so each one is filled only if
        // found.
        View llShare = findViewById(R.id.ll_share_with_qr_code);
        if (llShare != null) {
            RelativeLayout rlShareIvRootQrcode = (RelativeLayout) llShare.findViewById(R.id.rl_share_iv_root_qrcode);
            ImageView headIcon = (CircleImageView) llShare.findViewById(R.id.iv_rank_head_in_item);
            mangeHeadIv(headIcon);
            mangeShareBg(rlShareIvRootQrcode);
        }
        View llShareInvate = findViewById(R.id.ll_share_with_qr_invite_friends);
        if (llShareInvate != null) {
            RelativeLayout rlShareIvRootQrcode = (RelativeLayout) llShareInvate.findViewById(R.id.rl_share_iv_root_invite);
            ImageView headIcon = (CircleImageView) llShareInvate.findViewById(R.id.iv_rank_head_in_item);
            mangeHeadIv(headIcon);
            mangeShareBg(rlShareIvRootQrcode);
        }
    }

    private void mangeHeadIv(ImageView headIcon) {
        // The error and placeholder image is the same, so a missing URL still shows a default
        // head.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.header_student);
        options.placeholder(R.mipmap.header_student);
        String headImageUrl = null;
        try {
            // If reading the user info throws, the URL stays null and the second load runs with
            // that null, which falls back to the options above.
            headImageUrl = SharedConfig.getInstance().getUserDetailInfo().getHeadImageUrl();
            Glide.with(this).load(headImageUrl).apply(options).into(headIcon);
        } catch (Exception e) {
            Log.e("MyClockInActivity", "E:" + e);
            Glide.with(this).load(headImageUrl).apply(options).into(headIcon);
        }
    }

    public void mangeShareBg(View view) {
        if (mClockInTaskBean.getShareUrl() != null) {
            // A custom ViewTarget sets the image as the view's background instead of an image
            // source, so it works on any view type.
            Glide.with(this).load(mClockInTaskBean.getShareUrl())
                    .into(new ViewTarget<View, Drawable>(view) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            view.setBackground(resource);
                        }
                    });
        }
    }

    private void getOfferClass() {
        // The category stays -1 when reading it throws, and the request is sent only for a
        // positive id.
        int categoryId = -1;
        try {
            categoryId = com.draremex.academy.common.SharedSession.getInstance().getCategoryId();
        } catch (Exception e) {
            Ln.e(e);
        }
        if (categoryId > 0) {
            // The response is only logged; the screen does not change on either outcome.
            RequestExcutor.execute(this, CacheMode.NO_CACHE,
                    new GetExperimentGoodsConfig(String.valueOf(categoryId), 1), new HxJsonCallBack<Boolean>(this) {
                        @Override
                        public void onSuccess(LzyResponse<Boolean> response) {
                            Ln.i("getOfferClass onSuccess");
                        }

                        @Override
                        public void onFail(Throwable e) {
                            Ln.e(e);
                        }
                    });
        }
    }
}
