/*
 * Opens the video question list the way the lesson playlist does, waits for the seeded question,
 * then taps the header's ask button and checks that the adding intent carries the video's source
 * id and type 1. It types and submits a question, waits until the server's questions table holds
 * it, and only then pull-refreshes the list. Both screens run as the user logged in by setUp.
 */
package com.draremex.academy.question;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import server.StandInServer;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.clickText;
import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A video's questions, opened as the video outline opens them, with the ask button of that screen; what is asked joins them. */
@RunWith(RobolectricTestRunner.class)
public class VodQuestionAnswerListActivityTest {

    @Before
    public void setUp() {
        // The app is aimed at the server and a user is logged in before each test, because the
        // list and the adding screen fetch with that session.
        AppTestSupport.pointAppAtServer();
        QuestionAnswerListActivityTest.logIn("13800000901");
    }

    @Test
    public void aQuestionAskedAboutTheVideoShowsInItsListAfterARefresh() throws ClassNotFoundException {
        // The playlist starts it with the lesson's videoId and its id in the goods' catalog (goodsCatalogId * 1000 + sequence).
        VodQuestionAnswerListActivity.startAction(0, 7901, 9901001L, Robolectric.buildActivity(Activity.class).setup().get());
        // The intent that startAction fired from the bare host is caught within 1000 ms and
        // launched as the real activity.
        VodQuestionAnswerListActivity vodQa = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(1000));
        View root = vodQa.getWindow().getDecorView();
        // The list loads asynchronously, so the test polls for up to 10 seconds instead of
        // asserting at once.
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水节拍和流水步距有何区别？") != null, 10000));

        // Searching only the header means the ask button is hit, and not list text that matches.
        clickText(vodQa.header, "提问");
        Intent ask = AppTestSupport.waitForStartedActivity(10000);
        assertEquals(QuestionAnswerAddingActivity.class.getName(), ask.getComponent().getClassName());
        // The source id equals the catalog id passed as the third startAction argument, so the
        // question is tied to this video.
        assertEquals(9901001, ask.getIntExtra("QUESTION_SOURCE_ID", 0));
        assertEquals(1, ask.getIntExtra("QUESTION_SOURCE_TYPE", 0));
        QuestionAnswerAddingActivity adding = AppTestSupport.launch(ask);
        ((EditText) adding.findViewById(R.id.edt_content)).setText("流水施工的工期怎么算？");
        AppTestSupport.tap(findText(adding.header, "提交"));
        // Waiting on the server's copy rather than the UI keeps the refresh below from running
        // before the submit has landed.
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("questions").toString().contains("流水施工的工期怎么算？"), 10000));

        vodQa.onPullRefresh();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水施工的工期怎么算？") != null, 10000));
        // The older question is still listed, so the refresh reloads the whole list.
        assertTrue(findText(root, "流水节拍和流水步距有何区别？") != null);
    }
}
