/*
 * Seeds the StandInServer with one favourite (question 81002) and one wrong answer (question
 * 81004) for user 10001, logs in, and opens the question-bank tab. Each test then follows a tile
 * through its chapter list into an exam screen. openFromTile is the shared path: tap the tile,
 * launch the list, tap the chapter row's exam button, and wait until the exam holds questions. The
 * wrong-book test also installs an HTTP client whose interceptor holds two endpoints, so the
 * statistics reply lands before the question-detail replies. Both tests read the static
 * CommonExam.mExamType, which opening the exam sets.
 */
package com.draremex.academy.exam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import unnamed.HttpManager;

import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites and the wrong-question book: their outline trees, their exams, and removing a wrong question. */
@RunWith(RobolectricTestRunner.class)
public class ExamCollectWrongTest {

    /**
     * The question-bank tab fragment opened in setUp; openFromTile taps its tiles.
     */
    private ExamTabItemFragment tab;

    @Before
    public void setUp() throws Exception {
        // Runs ahead of the seeding and the login, so the login and the later list requests go to
        // the server whose tables are filled below.
        AppTestSupport.pointAppAtServer();
        JsonObject favourite = new JsonObject();
        favourite.addProperty("uid", 10001);
        favourite.addProperty("examQuestionId", 81002);
        // This favourite row is the one the favourites test later expects as its exam's single
        // question.
        StandInServer.state().table("examFavorites").add(favourite);
        JsonObject wrong = new JsonObject();
        wrong.addProperty("uid", 10001);
        wrong.addProperty("examQuestionId", 81004);
        wrong.addProperty("answer", "B");
        wrong.addProperty("correct", false);
        // The incorrect answer to 81004 is what the wrong-question book lists. The removal test
        // later reads back the first examAnswers row, which is this one, and expects it flagged
        // removed.
        StandInServer.state().table("examAnswers").add(wrong);
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        tab = ExamTabFragmentTest.openExamTab(home);
    }

    /** Taps a tile, opens its list and starts the exam of the chapter that holds the question. */
    private <T extends ExamActivity> T openFromTile(int tile, Class<?> listType, String chapter) throws Exception {
        // After the tap the main looper is idled, so the click's startActivity is posted before
        // the test waits for the started intent.
        AppTestSupport.tap(tab.getView().findViewById(tile));
        shadowOf(Looper.getMainLooper()).idle();
        Intent toList = AppTestSupport.waitForStartedActivity(2000);
        // The tile must lead to the expected list type; for example, the favourites tile leads to
        // ExamCollectListActivity.
        assertEquals(listType.getName(), toList.getComponent().getClassName());
        Activity list = AppTestSupport.launch(toList);
        // The chapter row only appears after the list's request returns, so the helper waits up to
        // 10 s for its title before tapping the row's exam button.
        assertTrue(AppTestSupport.waitUntil(() -> ExamChapterListActivityTest.findText(list.getWindow().getDecorView(), chapter) != null, 10000));
        ExamChapterListActivityTest.tapInRow(list.getWindow().getDecorView(), chapter, R.id.iv_do_exam);
        // The conversion to T is unchecked, so a different activity type surfaces as a
        // ClassCastException where the caller assigns the result.
        T exam = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        // Returns only once questions are loaded, because callers read mExamDataList and its pages
        // straight away.
        assertTrue(AppTestSupport.waitUntil(() -> exam.mExamDataList != null && !exam.mExamDataList.isEmpty(), 10000));
        return exam;
    }

    @Test
    public void favouritesListTheFavouredQuestionsChapterAndItsExamHoldsThem() throws Exception {
        // With one favourite seeded, the exam of the chapter holding it has exactly one question.
        ExamCollectActivity exam = openFromTile(R.id.layout_collections, ExamCollectListActivity.class, "第一章 建筑工程技术");
        assertEquals(CommonExam.COLLECTION, CommonExam.mExamType);
        assertEquals(1, exam.mExamDataList.size());
        assertEquals(81002, exam.mExamDataList.get(0).getExamQuestionId());
        // Reading page 0's label also checks that the page fragment has built its view.
        assertEquals("单项选择题", ((TextView) ExamChapterTrainActivityTest.page(exam, 0).getView().findViewById(R.id.tv_question_type_label)).getText().toString());
    }

    @Test
    public void aWrongQuestionIsRemovedAfterTheConfirmAndTheScreenCloses() throws Exception {
        // The statistics answer rebuilds the pages while their question-detail requests run: both are held
        // here and let go in that order, so the details answer pages that the rebuild has replaced.
        CountDownLatch statistics = new CountDownLatch(1);
        CountDownLatch details = new CountDownLatch(1);
        // The interceptor goes on a copy of the current client, which is then installed. Gated
        // requests block on their latch for up to 10 s, while every other path awaits a zero-count
        // latch and continues at once.
        HttpManager.getInstance().setOkHttpClient(HttpManager.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            try {
                (path.endsWith("/getStatistics.do") ? statistics : path.endsWith("/getExams.do") ? details : new CountDownLatch(0)).await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupted wait becomes an IOException, the only checked exception an OkHttp
                // interceptor may throw.
                throw new InterruptedIOException();
            }
            // Once the latch opens, or 10 s pass, the request goes on unchanged.
            return chain.proceed(chain.request());
        }).build());
        ExamWrongActivity exam = openFromTile(R.id.layout_wrong_list, ExamWrongListActivity.class, "第二章 施工管理");
        // The fragment built from the first load is kept, so the test can tell when the statistics
        // reply has replaced it.
        Fragment first = exam.mExamPagerAdapter.getCurrentFragment(0);
        statistics.countDown();
        // Page 0 must become a new fragment before any detail reply is let go, proving the rebuild
        // came first.
        assertTrue(AppTestSupport.waitUntil(() -> exam.mExamPagerAdapter.getCurrentFragment(0) != first, 10000));
        // Only now may the detail requests proceed, so they answer pages the rebuild has already
        // replaced.
        details.countDown();
        assertEquals(CommonExam.WRONGLIST, CommonExam.mExamType);
        assertEquals(81004, exam.mExamDataList.get(0).getExamQuestionId());
        ExamFragment page = ExamChapterTrainActivityTest.page(exam, 0);
        // Answered again (wrong): the analysis shows the stand-in's 全站正确率 (one doer already), with a %.
        ExamChapterTrainActivityTest.choose(page, 1);
        AppTestSupport.tap(page.tv_showAnalysis);
        String rate = ((TextView) page.getView().findViewById(R.id.tv_right_rate)).getText().toString();
        // The rate must be digits followed by a percent sign, such as 50%; the message argument
        // prints the actual text on failure.
        assertTrue(rate, rate.matches("\\d+%"));
        AppTestSupport.tap(exam.findViewById(R.id.ll_remove));
        // Idling lets the confirm dialog's fragment transaction commit before the test looks it up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment confirm = exam.getSupportFragmentManager().findFragmentByTag("hai_xue");
        assertNotNull(confirm);
        // Tapping OK sends the removal; the screen is then expected to finish and a success toast
        // to appear.
        AppTestSupport.tap(((DialogFragment) confirm).getDialog().findViewById(R.id.btn_ok));
        assertTrue(AppTestSupport.waitUntil(exam::isFinishing, 10000));
        assertEquals("移除成功！", ShadowToast.getTextOfLatestToast());
        // The first examAnswers row is the seeded wrong answer, which must now carry removed set
        // to true.
        JsonObject answer = StandInServer.state().copy("examAnswers").get(0).getAsJsonObject();
        assertTrue(answer.get("removed").getAsBoolean());
    }
}
