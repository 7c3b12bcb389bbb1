package com.draremex.academy.question;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.exam.ExamActivity;
import com.draremex.academy.view.dialog.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.clickText;
import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One Q&A card in "my questions": like, favourite, rate, open its exam item, delete after confirming. */
@RunWith(RobolectricTestRunner.class)
public class QuestionViewTest {

    private QuestionAnswerListActivity list;
    private View root;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        QuestionAnswerListActivityTest.logIn("13800000901");
        list = Robolectric.buildActivity(QuestionAnswerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionAnswerListActivity.class)).setup().get();
        root = list.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "流水步距怎么算？") != null, 10000));
    }

    private static boolean marked(String table, int questionId) {
        return StandInServer.state().table(table).toString().contains("\"uid\":10901,\"questionId\":" + questionId);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likeFavouriteRateAndOpenTheExamItem() {
        QuestionView card = (QuestionView) list.rv.getLayoutManager().findViewByPosition(0);
        card.findViewById(R.id.llLike).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> marked("qaSupports", 9301), 5000));
        idle();
        card.findViewById(R.id.llCollect).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> marked("qaFavorites", 9301), 5000));
        idle();

        card.findViewById(R.id.txt_evaluate).performClick();
        idle();
        DialogFragment score = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("score_button");
        assertNotNull(score);
        score.getDialog().findViewById(R.id.star5).performClick();
        score.getDialog().findViewById(R.id.submit).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().table("questions").toString().contains("\"answerScore\":5"), 5000));
        idle();

        clickText(card, "查看试题");
        Intent exam = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(9301, exam.getIntExtra("QUESTION_ID", 0));
    }

    @Test
    public void anUnansweredQuestionIsDeletedAfterConfirming() {
        list.rv.scrollToPosition(1);
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "诉讼时效从何时起算？") != null, 5000));
        QuestionView card = (QuestionView) list.rv.getLayoutManager().findViewByPosition(1);
        card.findViewById(R.id.txtQuestionCancel).performClick();
        idle();
        DialogFragment confirm = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                confirm = (CommonDialog) f;
            }
        }
        assertNotNull("the confirm dialog", confirm);
        View dialog = confirm.getDialog().getWindow().getDecorView();
        assertNotNull(findText(dialog, "确认删除吗？"));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppTestSupport.waitUntil(() -> !StandInServer.state().table("questions").toString().contains("9303"), 5000));
        assertTrue(AppTestSupport.waitUntil(() -> findText(root, "诉讼时效从何时起算？") == null, 5000));
        assertNull(findText(root, "诉讼时效从何时起算？"));
    }
}
