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

/** Daily question: today's question of each subject, and an answer saved at once. */
@RunWith(RobolectricTestRunner.class)
public class ExamDayActivityTest {

    private ExamDayActivity day;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment page = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(page.getView().findViewById(R.id.layout_every_day_test));
        shadowOf(Looper.getMainLooper()).idle();
        day = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
    }

    @Test
    public void todaysQuestionsShowPerSubjectAndAnAnswerIsSavedAtOnce() {
        assertTrue(AppTestSupport.waitUntil(() -> day.mExamDataList != null && day.mExamDataList.size() == 2, 10000));
        assertEquals(CommonExam.DAY_EXAM, CommonExam.mExamType);
        ExamFragment first = ExamChapterTrainActivityTest.page(day, 0);
        String key = first.mExamQuestionVo.getExamResult();
        ExamChapterTrainActivityTest.choose(first, key.charAt(0) - 'A');
        AppTestSupport.tap(first.tv_showAnalysis); // the answer shows on demand unless the more dialog says at once
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().table("examRecords").size() == 1, 10000));
        JsonObject record = StandInServer.state().table("examRecords").get(0).getAsJsonObject();
        assertEquals(109, record.get("textSourcese").getAsInt());
        assertEquals(1, record.get("right").getAsInt());
    }
}
