/*
 * Logs in as user 13800000901, opens the me tab's Q&A entry, and follows the link on that user's
 * own question to the exam item it was asked about. The item screen loads one question. Its page
 * must show a count of two questions with the later one inside the Q&A block, while the no-Q&A
 * view stays hidden.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.me.PersonalFragment;
import com.draremex.academy.question.QuestionAnswerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An exam item's Q&A on the answering screen: opened from a question asked about it, the item counts its questions and shows the latest. */
@RunWith(RobolectricTestRunner.class)
public class ExamItemQaTest {

    @Test
    public void theItemShowsHowManyQuestionsWereAskedAndTheLatest() throws Exception {
        AppTestSupport.pointAppAtServer();
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000901", "abc123");
        AppTestSupport.tap(home.findViewById(R.id.txt_tab_me));
        // A one-slot array lets the waitUntil lambda store the found view, because a lambda cannot
        // assign a local variable.
        View[] qa = new View[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                // The previous value is kept for fragments that are not PersonalFragment or have
                // no view yet. The wait ends once the found view is actually shown.
                qa[0] = f instanceof PersonalFragment && f.getView() != null ? f.getView().findViewById(R.id.qa) : qa[0];
            }
            return qa[0] != null && qa[0].isShown();
        }, 5000));
        AppTestSupport.tap(qa[0]);
        QuestionAnswerListActivity mine = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        android.support.v7.widget.RecyclerView list = mine.findViewById(R.id.rv);
        assertTrue(AppTestSupport.waitUntil(() -> ExamChapterListActivityTest.findText(list, "流水步距怎么算？") != null, 10000));
        // The user's own question about the item links to it.
        AppTestSupport.tap(ExamChapterListActivityTest.findText(list.getLayoutManager().findViewByPosition(0), "查看试题"));
        // The link opens an ExamActivity for just that item, which is why the wait is for exactly
        // one question.
        ExamActivity item = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> item.mExamDataList != null && item.mExamDataList.size() == 1, 10000));
        ExamFragment page = ExamChapterTrainActivityTest.page(item, 0);

        // Two questions were asked about it (this user's and another's); the later one shows.
        TextView all = page.getView().findViewById(R.id.tv_to_qa);
        // The Q&A block fills from its own request after the page is built, so the test waits for
        // it to be shown.
        assertTrue(AppTestSupport.waitUntil(() -> all.isShown(), 10000));
        assertEquals("查看全部问答 2", all.getText().toString());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_no_qa).getVisibility());
        TextView latest = ExamChapterListActivityTest.findText(page.getView().findViewById(R.id.ll_qa), "关键线路如何确定？");
        assertNotNull(latest);
        assertTrue(latest.isShown());
    }
}
