/*
 * Walks the three tabs of QuestionSelectionActivity, course, examination and textbook, in one
 * activity. Each tab is chosen by checking its RadioButton; the test then waits for an entry the
 * server returns for that tab, clicks it, and reads the started intent. The course and exam
 * entries pass a numeric QUESTION_SOURCE_ID with source types 1 and 2. The textbook entry passes
 * type 3 with a String QUESTION_HELP_ID instead.
 */
package com.draremex.academy.question;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.clickText;
import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Choosing what to ask about: the recent videos, the recent exam items and the bought subjects. */
@RunWith(RobolectricTestRunner.class)
public class QuestionSelectionActivityTest {

    @Before
    public void setUp() {
        // Logs in the user that the list tests show can ask, so every tab has entries to offer.
        AppTestSupport.pointAppAtServer();
        QuestionAnswerListActivityTest.logIn("13800000901");
    }

    @Test
    public void eachTabLeadsToTheAskScreenWithItsSource() {
        QuestionSelectionActivity selection = Robolectric.buildActivity(QuestionSelectionActivity.class).setup().get();
        View root = selection.getWindow().getDecorView();

        ((RadioButton) selection.findViewById(R.id.btn_course)).setChecked(true);
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "网络计划精讲") != null, 10000));
        clickText(root, "网络计划精讲");
        Intent ask = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(QuestionAnswerAddingActivity.class.getName(), ask.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails these checks rather than passing
        // them.
        assertEquals(1002, ask.getIntExtra("QUESTION_SOURCE_ID", 0));
        assertEquals(1, ask.getIntExtra("QUESTION_SOURCE_TYPE", 0));

        ((RadioButton) selection.findViewById(R.id.btn_examination)).setChecked(true);
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水施工单选题") != null, 10000));
        clickText(root, "流水施工单选题");
        ask = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(6901, ask.getIntExtra("QUESTION_SOURCE_ID", 0));
        assertEquals(2, ask.getIntExtra("QUESTION_SOURCE_TYPE", 0));

        ((RadioButton) selection.findViewById(R.id.btn_textbook)).setChecked(true);
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "法规") != null, 10000));
        clickText(root, "法规");
        ask = AppTestSupport.waitForStartedActivity(2000);
        assertNotNull(ask);
        assertEquals(3, ask.getIntExtra("QUESTION_SOURCE_TYPE", 0));
        // The subject id arrives as a String, so it is compared with "33" and not with the int 33.
        assertEquals("33", ask.getStringExtra("QUESTION_HELP_ID"));
    }
}
