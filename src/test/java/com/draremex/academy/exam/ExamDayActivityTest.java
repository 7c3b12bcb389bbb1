package com.draremex.academy.exam;

import android.os.Looper;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily question: today's question of each subject, an answer saved at once, and the tab's tiles counting it. */
@RunWith(RobolectricTestRunner.class)
public class ExamDayActivityTest {

    private HomeActivity home;
    private ExamTabItemFragment page;
    private android.content.Intent toDay;
    private ExamDayActivity day;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        page = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(page.getView().findViewById(R.id.layout_every_day_test));
        shadowOf(Looper.getMainLooper()).idle();
        toDay = AppTestSupport.waitForStartedActivity(2000);
        day = AppTestSupport.launch(toDay);
    }

    private String tile(int id) {
        return ((android.widget.TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void todaysQuestionsShowPerSubjectAndAnAnswerIsSavedAtOnce() {
        assertTrue(AppTestSupport.waitUntil(() -> day.mExamDataList != null && day.mExamDataList.size() == 2, 10000));
        assertEquals(CommonExam.DAY_EXAM, CommonExam.mExamType);
        ExamFragment first = ExamChapterTrainActivityTest.page(day, 0);
        String key = first.mExamQuestionVo.getExamResult();
        for (char k : key.toCharArray()) {
            ExamChapterTrainActivityTest.choose(first, k - 'A'); // the day's question in turn may take more than one
        }
        AppTestSupport.tap(first.tv_showAnalysis); // the answer shows on demand unless the more dialog says at once
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("examRecords").size() == 1, 10000));
        JsonObject record = StandInServer.state().copy("examRecords").get(0).getAsJsonObject();
        assertEquals(109, record.get("textSourcese").getAsInt());
        assertEquals(1, record.get("right").getAsInt());

        // Back on the question-bank tab: the day counts, today is done, the rate rose, and the papers of the category show.
        assertEquals("已坚持0天", tile(R.id.tv_everydaytest_days));
        assertEquals(android.view.View.VISIBLE, page.getView().findViewById(R.id.red_circle_hint).getVisibility());
        day.finish();
        shadowOf(home).receiveResult(toDay, android.app.Activity.RESULT_OK, null);
        assertTrue(AppTestSupport.waitUntil(() -> "已坚持1天".equals(tile(R.id.tv_everydaytest_days)), 10000));
        assertEquals(android.view.View.INVISIBLE, page.getView().findViewById(R.id.red_circle_hint).getVisibility());
        assertEquals("100%", tile(R.id.tv_right_rate_change));
        assertEquals("已做0/2套", tile(R.id.tv_histroy_statistics));
        assertEquals("已做0/1套", tile(R.id.tv_simulation_statistics));
    }
}
