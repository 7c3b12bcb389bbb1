/*
 * Opens the ranking screen directly with a task bean that holds only an id, logged in as another
 * seed account, and checks what the server's ranking fills in. Camp 801 has rankings: the
 * learner's own place, then the first row's name and study time, and after switching to the week
 * tab the same time column counted in days. Camp 802 has none, so the own place shows dashes and
 * the list shows its empty hint.
 */
package com.draremex.academy.clockin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.question.QuestionAnswerListActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The camp's ranking as MyClockInActivity opens it: day and week lists and the learner's own place. */
@RunWith(RobolectricTestRunner.class)
public class RankingListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        QuestionAnswerListActivityTest.logIn("13800000901");
    }

    /**
     * Passes a bean with only the id set under CLOCK_IN_TASK_DATA; the tests below show the id is
     * enough for the screen to load both cases.
     */
    private static RankingListActivity open(int taskId) {
        ClockInTaskBean task = new ClockInTaskBean();
        task.setId(taskId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingListActivity.class);
        intent.putExtra("CLOCK_IN_TASK_DATA", (android.os.Parcelable) task);
        return Robolectric.buildActivity(RankingListActivity.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dayListThenWeekListByDaysWithMyPlace() {
        RankingListActivity ranking = open(801);
        View root = ranking.getWindow().getDecorView();
        TextView myRank = ranking.findViewById(R.id.tv_user_rank);
        // Own place 2 once loaded; the wait covers the request to the server.
        assertTrue(AppTestSupport.waitUntil(() -> "2".equals(myRank.getText().toString()), 10000));
        // Row views exist only after the list is filled, and findViewById then returns the first
        // row's views.
        assertTrue(AppTestSupport.waitUntil(() -> root.findViewById(R.id.tv_name_in_ranklist) != null, 10000));
        assertEquals("无答疑学员", text(root, R.id.tv_name_in_ranklist));
        // In the day list the time column is in minutes.
        assertEquals("50分钟", text(root, R.id.tv_study_time));

        AppTestSupport.tap(ranking.findViewById(R.id.tv_week_rank));
        // After the week tab, the same column shows days, so the wait is for the text to change,
        // not only for the view.
        assertTrue(AppTestSupport.waitUntil(() -> root.findViewById(R.id.tv_study_time) != null
                && "2天".equals(text(root, R.id.tv_study_time)), 10000));
    }

    @Test
    public void noRecordShowsDashesAndTheEmptyHint() {
        RankingListActivity ranking = open(802);
        View root = ranking.getWindow().getDecorView();
        TextView myRank = ranking.findViewById(R.id.tv_user_rank);
        // With no record the own place is dashes rather than a number.
        assertTrue(AppTestSupport.waitUntil(() -> "--".equals(myRank.getText().toString()), 10000));
        assertTrue(AppTestSupport.waitUntil(() -> com.draremex.academy.question.QuestionAnswerListActivityTest.findText(root, "暂无排行信息") != null, 10000));
    }
}
