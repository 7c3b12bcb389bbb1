/*
 * Shows one card per camp from the list it is given and routes a tap by the camp's state. The list
 * is held by reference and not copied, so the presenter that owns it changes it in place and then
 * calls notifyDataSetChanged. Each bind reads the camp at its position and fills the title,
 * subject, dates and head count. It also sets a click listener that captures that camp.
 * isClockable decides both the button text and where the tap goes, so the two always agree.
 */
package com.draremex.academy.clockin.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.activity.ClockInListActivity;
import com.draremex.academy.clockin.activity.ClockTaskSignUpActivity;
import com.draremex.academy.clockin.activity.MyClockInActivity;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.utils.TimeUtils;

import java.util.List;

/**
 * The camp cards of ClockInListActivity. A camp the user is in and that has started opens "my
 * clock-in"; any other opens its detail page to sign up. Both report back under
 * ClockInListActivity.REQUSET_SIGN_UP_CODE.
 */
public class ClockInListAdapter extends RecyclerView.Adapter<ClockInListAdapter.ViewHolder> {

    private final Activity mActivity;
    private final List<ClockInTaskBean> mTaskList;

    public ClockInListAdapter(Activity activity, List<ClockInTaskBean> taskList) {
        mActivity = activity;
        mTaskList = taskList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_clock_in_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so a bind only happens when the list exists and
        // position is inside it.
        final ClockInTaskBean bean = mTaskList.get(position);
        holder.tvTitle.setText(bean.getName());
        holder.tvModuleName.setText(bean.getSubjectName());
        // as the sign-up page shows it: a camp signed up by day has no study window until the user joins
        holder.tvTime.setText(!bean.isMyTask() && bean.getApplyType() == 2
                ? "报名截止时间:" + TimeUtils.formatDate(bean.getApplyEndTime(), ClockTaskSignUpActivity.PATTERN)
                : TimeUtils.formatDate(bean.getStudyBeginTime(), ClockTaskSignUpActivity.PATTERN) + "至"
                + TimeUtils.formatDate(bean.getStudyEndTime(), ClockTaskSignUpActivity.PATTERN));
        // For example, a count of 120 reads 已有120人参加.
        holder.tvPersonNumber.setText("已有" + bean.getFakeApplyTotalNum() + "人参加");
        // 去打卡 (go clock in) for a clockable camp, 去报名 (go sign up) for any other.
        holder.tvClockIn.setText(isClockable(bean) ? "去打卡" : "去报名");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClockable(bean)) {
                    // This page is also given REQUSET_SIGN_UP_CODE, so ClockInListActivity
                    // receives the same request code from either page.
                    MyClockInActivity.goMyClockInActivityPage(mActivity, bean, ClockInListActivity.REQUSET_SIGN_UP_CODE);
                } else {
                    Intent intent = new Intent(mActivity, ClockTaskSignUpActivity.class);
                    // The cast selects the Parcelable overload of putExtra.
                    // ClockTaskSignUpPresenter reads the camp back with getParcelableExtra under
                    // the same key.
                    intent.putExtra(MyClockInActivity.KEY_CLOCK_IN_TASK, (Parcelable) bean);
                    mActivity.startActivityForResult(intent, ClockInListActivity.REQUSET_SIGN_UP_CODE);
                }
            }
        });
    }

    /**
     * Signed up and started (status 2) or ended (status 3, where the certificate is).
     */
    private boolean isClockable(ClockInTaskBean bean) {
        // For example, a joined camp with status 1 gives false and opens the sign-up page, while
        // status 2 or 3 gives true. A camp the user has not joined is never clockable, whatever
        // its status.
        return bean.isMyTask() && bean.getStatus() >= 2;
    }

    @Override
    public int getItemCount() {
        return mTaskList == null ? 0 : mTaskList.size();
    }

    /**
     * Finds the five text views once per inflated card, so later binds reuse them without
     * searching again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvModuleName;
        TextView tvTime;
        TextView tvPersonNumber;
        TextView tvClockIn;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvModuleName = itemView.findViewById(R.id.tv_module_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvPersonNumber = itemView.findViewById(R.id.tv_person_number);
            tvClockIn = itemView.findViewById(R.id.tv_clock_in);
        }
    }
}
