package com.draremex.academy.exam;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CustomDate;
import com.draremex.academy.databean.ExamDayVo;
import com.draremex.academy.databean.ExamQuestionStatisticVo;
import com.draremex.academy.databean.ExamQuestionVo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.GetDayExamRequest;
import com.draremex.academy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily-question date picker: a title and a pager of month cards. Each month's answers of the
 * current subject are loaded when its card is shown; a tapped day goes to the date listener.
 */
public class CalendarFrament extends DialogFragment {

    private static final int START_POSITION = 55555;

    private CalendarAdapter.OnDateClickListener onDateClickListener;
    private String title;
    private int subjectId;
    private TextView tvTitle;
    private CalendarAdapter adapter;
    private CustomDate baseDate;
    private final List<ExamQuestionVo> datas = new ArrayList<>();

    public void setOnDateClickListener(CalendarAdapter.OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            baseDate = (CustomDate) getArguments().getSerializable("CURRENT_DATE");
        }
        if (baseDate == null) {
            baseDate = DateUtil.date2CustomDate(SharedSession.getInstance().getServerDate());
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        tvTitle = new TextView(getContext());
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        tvTitle.setText(title);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewPager pager = new ViewPager(getContext());
        adapter = new CalendarAdapter(getContext(), baseDate);
        adapter.setDatas(datas);
        adapter.setOnDateClickListener(new CalendarAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(CustomDate date) {
                if (onDateClickListener != null) {
                    onDateClickListener.onDateClick(date);
                }
            }
        });
        pager.setAdapter(adapter);
        pager.setCurrentItem(START_POSITION);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                loadMonth(position);
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (320 * density)));
        loadMonth(START_POSITION);
        return root;
    }

    /**
     * Loads the answers of the month shown at position and adds them to the cards' data.
     */
    private void loadMonth(int position) {
        CustomDate month = CustomDate.modifiDayForObject(baseDate, 1, null);
        int offset = position - START_POSITION;
        for (int i = 0; i < Math.abs(offset); i++) {
            if (offset > 0) {
                DateUtil.rightSlide(month);
            } else {
                DateUtil.leftSlide(month);
            }
        }
        CustomDate monthEnd = CustomDate.modifiDayForObject(month, DateUtil.getMonthDays(month.getYear(), month.getMonth()), null);
        SharedSession session = SharedSession.getInstance();
        RequestExcutor.execute(getContext(), new GetDayExamRequest(DateUtil.customDateFormat(month), DateUtil.customDateFormat(monthEnd),
                session.getCategoryId(), subjectId, session.getDirectionId()), new HxJsonCallBack<List<ExamDayVo>>(getContext()) {
            @Override
            public void onSuccess(LzyResponse<List<ExamDayVo>> response) {
                if (!isAdded() || response.data == null) {
                    return;
                }
                for (ExamDayVo dayVo : response.data) {
                    ExamQuestionStatisticVo statisticVo = new ExamQuestionStatisticVo();
                    statisticVo.setDayExamVo(dayVo);
                    ExamQuestionVo questionVo = new ExamQuestionVo();
                    questionVo.setExamQuestionStatisticVo(statisticVo);
                    datas.add(questionVo);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable throwable) {
            }
        });
    }
}
