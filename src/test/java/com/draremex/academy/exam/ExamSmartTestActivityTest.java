/*
 * Seeds the server with one correctly answered question for the user, then logs in and opens smart
 * test from the question-bank tab. It taps the introduction's start text and checks that the
 * resulting ExamActivity runs in smart-test mode. It also checks that the seeded question is
 * absent from the loaded questions.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Smart test: the first use shows its introduction, whose start opens a test of the questions not yet mastered. */
@RunWith(RobolectricTestRunner.class)
public class ExamSmartTestActivityTest {

    @Test
    public void firstUseIntroducesItAndTheTestLeavesOutMasteredQuestions() throws Exception {
        AppTestSupport.pointAppAtServer();
        // Marks question 81001 as answered correctly by user 10001 before login, so the server
        // treats it as mastered when the test is built.
        JsonObject mastered = new JsonObject();
        mastered.addProperty("uid", 10001);
        mastered.addProperty("examQuestionId", 81001);
        mastered.addProperty("answer", "A");
        mastered.addProperty("correct", true);
        StandInServer.state().table("examAnswers").add(mastered);
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        AppTestSupport.tap(tab.getView().findViewById(R.id.rl_smart_test));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intro = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamSmartTestActivity.class.getName(), intro.getComponent().getClassName());
        ExamSmartTestActivity hint = AppTestSupport.launch(intro);
        // The start control is found by its visible text, not by an id.
        AppTestSupport.tap(ExamChapterListActivityTest.findText(hint.getWindow().getDecorView(), "开始测试"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CommonExam.SMARTTEST, CommonExam.mExamType);
        ExamActivity exam = AppTestSupport.launch(next);
        // Five questions must load; the seeded one is left out.
        assertTrue(AppTestSupport.waitUntil(() -> exam.mExamDataList != null && exam.mExamDataList.size() == 5, 10000));
        // With 81001 excluded, the list starts at 81002.
        assertEquals(81002, exam.mExamDataList.get(0).getExamQuestionId());
    }
}
