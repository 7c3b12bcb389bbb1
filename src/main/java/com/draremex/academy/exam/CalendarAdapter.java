/*
 * ViewPager adapter of calendar pages that colours each day by the answer state of the daily exam
 * question. Pages are built lazily: instantiateItem derives a page's date from its distance to the
 * centre position 55555, getDatesStatus turns that date's month into per-day CustomDate states
 * using datas and the server date, and a CalendarCard shows them. Cell clicks are forwarded to the
 * OnDateClickListener. Calling setDatas and then notifyDataSetChanged rebuilds every page, because
 * getItemPosition returns POSITION_NONE.
 */
package com.draremex.academy.exam;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CustomDate;
import com.draremex.academy.databean.ExamDayVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.utils.DateUtil;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.CalendarCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends PagerAdapter {
    private final Context mContext;

    private List<ExamQuestionVo> datas;

    public List<ExamQuestionVo> getDatas() {
        return datas;
    }

    /**
     * Stores the list reference as given; pages already built keep their states until they are
     * instantiated again.
     */
    public void setDatas(List<ExamQuestionVo> datas) {

        this.datas = datas;
    }



    /**
     * Last card created by initCalender; the pager also builds pages next to the visible one, so
     * this need not be the visible card.
     */
    CalendarCard calendarCard;

    //当前日期
    CustomDate currDate;
    /**
     * Server time read at construction; days whose midnight falls before it count as past.
     */
    Date serverDate;


    /**
     * With a null date the start page shows the server date.
     */
    public CalendarAdapter(Context context, CustomDate date) {
        this.mContext = context;
        this.serverDate = SharedSession.getInstance().getServerDate();
        if (date != null) {
            this.currDate = date;
        } else {
            this.currDate = DateUtil.date2CustomDate(serverDate);
        }
    }


    @Override
    public int getCount() {
        // Large fixed count so the pager can move far in both directions from the centre 55555.
        return 99999;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CustomDate custom = CustomDate.modifiDayForObject(currDate,
                currDate.day, null);
        // Signed distance from the centre: position 55553 gives -2, so leftSlide is applied twice
        // to the CustomDate from modifiDayForObject, and position 55555 shows currDate itself. The
        // loop runs once per step of distance.
        int onceCount = position - 55555;
        for (int i = 0; i < Math.abs(onceCount); i++) {
            if (onceCount > 0) {
                DateUtil.rightSlide(custom);
            } else {
                DateUtil.leftSlide(custom);
            }
        }
        Ln.e("current Date :" + custom.toString());
        CalendarCard card = initCalender(custom);
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private CalendarCard initCalender(CustomDate custom) {
        List datesStatus = getDatesStatus(custom);
        calendarCard = new CalendarCard(mContext, datesStatus, custom);
        calendarCard.setOnCellClickListenner(new CalendarCard.OnCellClickListener() {
            @Override
            public void clickDate(CustomDate date) {
                if (onDateClickListener != null) {
                    onDateClickListener.onDateClick(date);
                }
            }

            @Override
            public void changeDate(CustomDate date) {

            }

        });
        return calendarCard;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // new datas reach all cards.
        return POSITION_NONE;
    }

    /**
     * 获得此日期所在月份每一天的答题状态
     */
    private List getDatesStatus(CustomDate date) {
        Ln.e("getDatesStatus date :" + date.toString());
        List<CustomDate> dateStatuss = new ArrayList<>();
        int year = date.getYear();
        int month = date.getMonth();
        int mMonthDays = DateUtil.getMonthDays(year, month);
        for (int i = 0; i < mMonthDays; i++) {
            // The deprecated Date constructor takes years since 1900 and a 0-based month, so a
            // CustomDate month of 3 becomes index 2; the result is that day's local midnight.
            Date tempDate = new Date(year - 1900, month - 1, i + 1);
            CustomDate dateStatus = new CustomDate(year, month, i + 1,null);
            CustomDate.State state;
            ExamQuestionVo examQuestionVo=CommonExam.findQuestionByDate(datas,dateStatus);
            // Without a record the day is TODAY if it is today, else NOANSWER if its midnight is
            // before the server time, else FUTURE.
            if (examQuestionVo==null){
                //没有数据
                state = DateUtil.isToday(dateStatus) ? CustomDate.State.TODAY
                        : tempDate.getTime()<serverDate.getTime()? CustomDate.State.NOANSWER : CustomDate.State.FUTURE;
            }else{
                ExamQuestionStatisticVo examQuestionStatisticVo = examQuestionVo.getExamQuestionStatisticVo();
                if (examQuestionStatisticVo==null){
                    // A record without statistics skips the day, so the returned list then holds
                    // fewer entries than the month has days.
                    continue;
                }
                ExamDayVo dayExamVo = examQuestionStatisticVo.getDayExamVo();
                // With no answer yet, past days are NOANSWER and later ones FUTURE, and today
                // overrides both; an answered day is RIGHT or WRONG according to isCorrect.
                if (TextUtils.isEmpty(dayExamVo.getAnswer())){
                    //没有答案
                    //将来或未做
                    state =tempDate.getTime()<serverDate.getTime()? CustomDate.State.NOANSWER : CustomDate.State.FUTURE;
                    if (DateUtil.isToday(dateStatus)) {
                        state = CustomDate.State.TODAY;
                    }
                }else{
                    //有答案
                    state = dayExamVo.isCorrect() ? CustomDate.State.RIGHT : CustomDate.State.WRONG;
                }
            }
            dateStatus.setState(state);
            dateStatuss.add(dateStatus);
        }
        return dateStatuss;
    }

    /**
     * 点击事件
     */
    public interface OnDateClickListener {
        void onDateClick(CustomDate date);
    }

    /**
     * 日历cell被点击时候的回调
     */
    CalendarAdapter.OnDateClickListener  onDateClickListener;

    public void setOnDateClickListener(CalendarAdapter.OnDateClickListener l) {
        this.onDateClickListener = l;
    }
}
