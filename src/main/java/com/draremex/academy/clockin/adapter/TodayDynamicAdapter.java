/*
 * Fills a ListView with today's clock-in entries for one task. Each row shows an avatar, name,
 * study minutes, time, streak and like count. Rows reuse their views through a holder stored as
 * the view's tag. The like icon is clickable only when the entry allows liking and the shared
 * calendar's today is not after its end date. A click sends a like request for the current user;
 * on a true reply the adapter raises the count locally, marks the entry as liked and redraws.
 */
package com.draremex.academy.clockin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.clockin.R;
import com.draremex.academy.clockin.R2;
import com.draremex.academy.clockin.bean.ClockInCalendarBean;
import com.draremex.academy.clockin.bean.PunchCardLikeVo;
import com.draremex.academy.clockin.bean.TodayDynamicBean;
import com.draremex.academy.clockin.calendar.SharedSession;
import com.draremex.academy.clockin.request.PunchCardLike;
import com.draremex.academy.clockin.utils.Util;
import com.draremex.academy.common.ImageLoader;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TodayDynamicAdapter extends BaseAdapter {
    /**
     * Besides inflating rows, its getContext supplies the Context for image loading and for like
     * requests.
     */
    LayoutInflater mInflater;

    /**
     * Kept by reference, not copied, so count and items follow the caller's list; changes to that
     * list still need notifyDataSetChanged to redraw.
     */
    List<TodayDynamicBean> list;
    int taskId;

    SimpleDateFormat mFormatTime;

    public TodayDynamicAdapter(Context context, List<TodayDynamicBean> list, int taskId) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.taskId = taskId;
        // Formats month, day, hour and minute as two digits each, with a dot between month and
        // day, using the default locale and time zone.
        mFormatTime = new SimpleDateFormat("MM.dd HH:mm");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TodayDynamicBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not stay with its entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TodayDynamicHolder holder = null;
        // A fresh view gets a new holder stored as its tag; a recycled view reuses the holder
        // saved in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_my_clockin_item, parent, false);
            holder = new TodayDynamicHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TodayDynamicHolder) convertView.getTag();
        }
        TodayDynamicBean bean = getItem(position);
        ImageLoader.load(mInflater.getContext(),bean.getHeadImg(),holder.cv_head_portrait,R.mipmap.header_student);

        String name = bean.getName();
        // An entry with no name is shown as a fixed prefix followed by its customer id.
        if (TextUtils.isEmpty(name)) {
            name = String.format("学员%s", bean.getCustomerId());
        }
        holder.tv_name.setText(name);

        int duration = Util.timeTakeInt(bean.getDuration());
        holder.tv_study_time.setText(String.format("学习时长:%s分钟", duration));
        // createDate is read as milliseconds since the epoch.
        holder.tv_time.setText(mFormatTime.format(new Date(bean.getCreateDate())));
        holder.tv_like_number.setText(String.valueOf(bean.getLikeNum()));
        holder.tv_adhere_time.setText(String.format("已坚持%s天", bean.getPunchCardNum()));


        // Only a canLike of 1 counts as likable. Any other value, including the 2 set after a
        // successful like, shows the icon as selected with no click handler.
        boolean isLike = bean.getCanLike() == 1;
        if (isLike) {
            holder.tv_like_icon.setSelected(false);
            // The old listener is cleared first so a recycled row never keeps the previous entry's
            // handler; it is set again only if the date check below passes.
            holder.tv_like_icon.setOnClickListener(null);
            SharedSession session = SharedSession.getInstance();
            ClockInCalendarBean endCalendar = session.getEndCalendar();
            ClockInCalendarBean todayCalendar = session.getTodayCalendar();
            // Liking is only possible while today is not past the end date
            if (todayCalendar.compareTo(endCalendar) <= 0) {
                holder.tv_like_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestLike(bean);
                    }
                });
            }
        } else {
            holder.tv_like_icon.setSelected(true);
            holder.tv_like_icon.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * The request carries the current user's id from the common SharedSession, this adapter's
     * taskId, and the entry's id as sesId.
     */
    private void requestLike( TodayDynamicBean bean) {
        PunchCardLikeVo request = new PunchCardLikeVo();
        request.setCustomerId(com.draremex.academy.common.SharedSession.getInstance().getUid());
        request.setTaskId(taskId);
        request.setSesId(bean.getId());
        RequestExcutor.execute(mInflater.getContext(), new PunchCardLike(request), new HxJsonCallBack<Boolean>(mInflater.getContext()) {
            @Override
            public void onFail(Throwable error) {

            }

            @Override
            public void onSuccess(LzyResponse<Boolean> response) {
                // Only a non-null response whose data is true changes the entry. For example, a
                // likeNum of 4 becomes 5, and canLike 2 makes the next getView show the icon
                // selected with no listener.
                if (response != null) {
                    boolean result = response.data;

                    if (result) {
                        bean.setLikeNum(bean.getLikeNum() + 1);
                        bean.setCanLike(2);
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * The view fields are filled from the R2 ids when ButterKnife.bind runs in the constructor.
     */
    static class TodayDynamicHolder {
        @BindView(R2.id.cv_head_portrait)
        CircleImageView cv_head_portrait;
        @BindView(R2.id.tv_name)
        TextView tv_name;
        @BindView(R2.id.tv_study_time)
        TextView tv_study_time;
        @BindView(R2.id.tv_time)
        TextView tv_time;
        @BindView(R2.id.tv_adhere_time)
        TextView tv_adhere_time;
        @BindView(R2.id.tv_like_icon)
        TextView tv_like_icon;
        @BindView(R2.id.tv_like_number)
        TextView tv_like_number;

        TodayDynamicHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
