package com.draremex.academy.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.draremex.academy.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.clickText;
import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video's questions, opened as the video outline opens them, with the ask button of that screen. */
@RunWith(RobolectricTestRunner.class)
public class VodQuestionAnswerListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        QuestionAnswerListActivityTest.logIn("13800000901");
    }

    @Test
    public void showsTheVideosQuestionsAndAsksAboutTheVideo() throws ClassNotFoundException {
        // The playlist's outline rows start it from the player activity.
        VodQuestionAnswerListActivity.startAction(0, 1002, 3002L, Robolectric.buildActivity(Activity.class).setup().get());
        VodQuestionAnswerListActivity vodQa = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(1000));
        View root = vodQa.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "双代号网络图怎么画？") != null, 10000));

        clickText(vodQa.header, "提问");
        Intent ask = AppTestSupport.waitForStartedActivity(10000);
        assertEquals(QuestionAnswerAddingActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(3002, ask.getIntExtra("QUESTION_SOURCE_ID", 0));
        assertEquals(1, ask.getIntExtra("QUESTION_SOURCE_TYPE", 0));
    }
}
