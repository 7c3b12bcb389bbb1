/*
 * Lets the user switch a daily clock-in reminder on or off and pick its time. It keeps three
 * things in step: the flag stored in SharedConfig, the notification permission reported by
 * Util.isNotificationEnable, and the alarm scheduled through Util. onCreate reconciles the stored
 * flag with the permission and then wires the checkbox and the time row. Turning the reminder on
 * without permission opens a dialog that can send the user to system settings; isGotoSetting
 * records that trip so onRestart re-checks the permission on return and then either enables the
 * alarm or turns everything off.
 */
package com.draremex.academy.clockin.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.base.BaseActivity;
import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.utils.Util;
import com.draremex.academy.clockin.views.TimePickerFragment;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.Header;
import com.draremex.academy.view.dialog.CommonDialog;

/**
 * @title: 打卡提醒设置
 */
public class ClockNotificationControllerActivity extends BaseActivity {
    @BindView(R.id.header)
    Header header;
    @BindView(R.id.cb_notify)
    CheckBox cbNotify;
    @BindView(R.id.tv_time_set)
    TextView tvTimeSet;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time_set)
    LinearLayout llTimeSet;
    public static final String RECEIVER_CLOCK = "RECEIVER_CLOCK";
    public static final String RECEIVER_CLOCK_STRING = "RECEIVER_CLOCK_STRING";

    //标记是否是去系统设置页打开通知，返回标记是否false还是true
    private boolean isGotoSetting = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_controller);
        setStatusBarLightMode();
        header.setCenterText("打卡提醒");
        header.setLeftIcon(R.mipmap.title_back,(view)->{finish();});
        //1、先要检测系统通知是否开启
        //2、是否是自己打开的
        //3、在自己关闭的时候不需要处理
        if (SharedConfig.getInstance().isClockNotifyOpen()) {
            if (Util.isNotificationEnable(this)) {
                openUi();
            } else {
                //如果通知关闭，但应用本身自己状态为开启的状态
                //将自己状态设置为false
                closeUi();
                SharedConfig.getInstance().setClockNotify(false);
                closeAlarm();
            }
        } else {
            closeUi();
        }
        handleDefaultTimeText();
        // The listener is attached after the initial setChecked calls above, so setting up the
        // starting state does not run this toggle logic.
        cbNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking goes through enableOpenNotify, which may only show a dialog; unchecking
            // greys out the time row and turns off the flag and the alarm at once.
            if (isChecked) {
                enableOpenNotify();
            } else {
                tvTimeSet.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_gray_color));
                tvTime.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_gray_color));
                llTimeSet.setEnabled(false);
                //首先自己状态为关闭
                SharedConfig.getInstance().setClockNotify(false);
                //停止定时提醒
                closeAlarm();
            }
        });
        llTimeSet.setOnClickListener((v) -> {
            // The picked time is shown, and the alarm is cancelled and then set again with it.
            // Minutes get a leading zero and hours do not, so 8 and 5 give "8:05".
            TimePickerFragment timePickerFragment = new TimePickerFragment((hourOfDay, minute) -> {
                StringBuilder stringBuilder = new StringBuilder(hourOfDay + ":");
                if (minute < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(minute);
                tvTime.setText(stringBuilder.toString());
                Util.cancelAlarmClock(getActivity());
                Util.setAlarmClock(hourOfDay, minute, getActivity());
            });
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            timePickerFragment.show(supportFragmentManager, "hai_xue");
            VdsAgent.showDialogFragment(timePickerFragment, supportFragmentManager, "hai_xue");
        });
    }

    /**
     * 初始化时间设置
     */
    private void handleDefaultTimeText() {
        // Formats the stored reminder time the same way as the picker callback: 21 and 30 give
        // "21:30", and 7 and 0 give "7:00".
        int clockNotifyHourOfDay = SharedConfig.getInstance().getClockNotifyHourOfDay();
        int clockNotifyMinute = SharedConfig.getInstance().getClockNotifyMinute();
        StringBuilder stringBuilder = new StringBuilder(clockNotifyHourOfDay + ":");
        if (clockNotifyMinute < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(clockNotifyMinute);
        tvTime.setText(stringBuilder.toString());
    }

    private void openNotifySettingDialog() {
        // The two-button dialog cannot be dismissed. Cancel reverts to off; closeUi unchecks the
        // box the user just checked, so the checkbox listener also runs its off branch. The
        // positive button opens settings and sets isGotoSetting for onRestart.
        CommonDialog.create().setTitle("引导提醒").setMessage("开启打卡通知，定时提醒避免漏打卡").setPositiveText("去打开").setNegativeText("取消").setBtnType(CommonDialog.BtnType.DOUBLE).setOnBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onNegativeClick() {
                closeUi();
                SharedConfig.getInstance().setClockNotify(false);
                closeAlarm();
            }

            @Override
            public void onPositiveClick() {
                Util.toSetting(getActivity());
                isGotoSetting = true;
            }
        }).show(getSupportFragmentManager()).setCancelable(false);
    }

    /**
     * 在系统通知开启状态，当前按钮可能是处于关闭状态
     * 为了避免不必要的弹框提示，这里需要进行一次检测
     */
    private void enableOpenNotify() {
        // Without permission nothing is stored yet, and the checkbox stays checked until the
        // dialog or onRestart settles the state.
        if (!Util.isNotificationEnable(this)) {
            openNotifySettingDialog();
        } else {
            tvTimeSet.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_title_color));
            tvTime.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_title_color));
            llTimeSet.setEnabled(true);
            SharedConfig.getInstance().setClockNotify(true);
            openAlarm();
        }

    }

    /**
     * openUi and closeUi change only the views; callers update the SharedConfig flag and the alarm
     * separately where needed.
     */
    private void openUi() {
        cbNotify.setChecked(true);
        tvTimeSet.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_title_color));
        tvTime.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_title_color));
        llTimeSet.setEnabled(true);
    }

    private void closeUi() {
        cbNotify.setChecked(false);
        tvTimeSet.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_gray_color));
        tvTime.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_gray_color));
        llTimeSet.setEnabled(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //执行此操作的前提是用户的确去系统设置页打开了通知设置
        if (isGotoSetting) {
            isGotoSetting = false;//用完之后马上复位
            // On denial the box is still checked from before the settings trip, so closeUi fires
            // the checkbox listener's off branch as well.
            if (Util.isNotificationEnable(this)) {
                tvTimeSet.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_title_color));
                tvTime.setTextColor(ContextCompat.getColor(ClockNotificationControllerActivity.this, R.color.text_title_color));
                llTimeSet.setEnabled(true);
                SharedConfig.getInstance().setClockNotify(true);
                openAlarm();
            } else {
                ToastAlone.shortToast("未打开通知权限开关");
                closeUi();
                SharedConfig.getInstance().setClockNotify(false);
                closeAlarm();
            }
        }

    }

    //负责执行闹钟定时任务
    private void closeAlarm() {
        Util.cancelAlarmClock(getActivity());
    }

    private void openAlarm() {
        // Cancels before setting, so repeated calls start from a cleared alarm. The time comes
        // from SharedConfig, not from the text shown in tvTime.
        Util.cancelAlarmClock(getActivity());
        Util.setAlarmClock(SharedConfig.getInstance().getClockNotifyHourOfDay(), SharedConfig.getInstance().getClockNotifyMinute(), this);
    }
}
