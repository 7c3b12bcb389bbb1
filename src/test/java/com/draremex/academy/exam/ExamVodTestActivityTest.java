package com.draremex.academy.exam;

import android.content.Intent;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Practice after a video: the video's questions from the server; without a video or a name nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class ExamVodTestActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
    }

    @Test
    public void aVideosPracticeLoadsTheQuestionsOfWhatItTeaches() throws Exception {
        CommonExam.doVodTest(home, 7301, 9101, "建筑结构精讲");
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamVodTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CommonExam.VOD_TEST, CommonExam.mExamType);
        ExamVodTestActivity test = AppTestSupport.launch(next);
        assertTrue(AppTestSupport.waitUntil(() -> test.mExamDataList != null && test.mExamDataList.size() == 2, 10000));
        assertEquals(81001, test.mExamDataList.get(0).getExamQuestionId());
    }

    @Test
    public void noVideoOrNoNameOpensNothing() {
        CommonExam.doVodTest(home, 0, 9101, "建筑结构精讲");
        CommonExam.doVodTest(home, 7301, 9101, "");
        assertNull(AppTestSupport.waitForStartedActivity(500));
    }
}
