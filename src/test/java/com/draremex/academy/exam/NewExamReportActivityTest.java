/*
 * Covers the report after a chapter practice. setUp opens the first chapter's practice and waits
 * for its three questions. The submit helper hands in through the answer sheet and launches
 * NewExamReportActivity. The tests check the right rate, the outline link and the wrong-only
 * analysis in both its cases. They also draw the ring chart on a recording Canvas to read its
 * labels and arc sweeps, and read the last point of the trend chart.
 */
package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report after a chapter practice: the right rate, and the wrong-only analysis. */
@RunWith(RobolectricTestRunner.class)
public class NewExamReportActivityTest {

    /**
     * The chapter practice that each test answers in and then hands in.
     */
    private ExamChapterTrainActivity train;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        ExamChapterListActivity list = ExamChapterListActivityTest.openChapterList();
        // Taps the do-exam icon inside the first chapter's row, not the row itself.
        ExamChapterListActivityTest.tapInRow(list.getWindow().getDecorView(), "第一章 建筑工程技术", R.id.iv_do_exam);
        train = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> train.mExamDataList != null && train.mExamDataList.size() == 3, 10000));
    }

    /**
     * Hands in through the answer sheet and launches the report that this starts.
     */
    private NewExamReportActivity submit() throws Exception {
        ExamChapterTrainActivityTest.submitThroughAnswerSheet(train);
        Intent report = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(report);
        return AppTestSupport.launch(report);
    }

    @Test
    public void reportShowsTheRightRateAndHasNoWrongAnalysisWhenNothingWasWrong() throws Exception {
        ExamChapterTrainActivityTest.choose(ExamChapterTrainActivityTest.page(train, 0), 0); // right
        NewExamReportActivity report = submit();
        // One right out of three gives 33.3%, shown rounded as 33%.
        assertEquals("33%", ((TextView) report.findViewById(R.id.tv_right_rate)).getText().toString());
        // An outline with analyses or videos opens its page from the report.
        TextView outline = ExamChapterListActivityTest.findText(report.getWindow().getDecorView(), "1.1 建筑结构");
        assertNotNull(outline);
        // The outline's text view is tapped directly to open its page.
        AppTestSupport.tap(outline);
        Intent page = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamOutlineActivity.class.getName(), page.getComponent().getClassName());
        AppTestSupport.tap(report.findViewById(R.id.tv_wrong_analysis));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你本次没有答错的试题", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.waitForStartedActivity(500));
    }

    @Test
    public void wrongAnalysisOpensTheWrongQuestionsOnly() throws Exception {
        // Option 1 is wrong for the first question, so it becomes the only wrong answer.
        ExamChapterTrainActivityTest.choose(ExamChapterTrainActivityTest.page(train, 0), 1); // wrong
        NewExamReportActivity report = submit();
        AppTestSupport.tap(report.findViewById(R.id.tv_wrong_analysis));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamChapterTrainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CommonExam.ExamReportMode.WrongAnalysis, next.getSerializableExtra("EXAM_REPORT_MODE"));
        // The wrong-only analysis loads just that one question, 81001.
        assertEquals(1, CommonExam.mExamData.size());
        assertEquals(81001, CommonExam.mExamData.get(0).getExamQuestionId());
        // isBroswerMode is static state that puts the opened questions in browse mode.
        assertTrue(CommonExam.isBroswerMode);
    }

    /** The report's ring (view.MyChartView) draws the right share with both counts, and the trend chart gets this record's rate. */
    @Test
    public void theRingDrawsTheRightShareAndTheTrendEndsAtThisRate() throws Exception {
        ExamChapterTrainActivityTest.choose(ExamChapterTrainActivityTest.page(train, 0), 0); // right, 1 of 3
        NewExamReportActivity report = submit();
        android.view.ViewGroup ring = report.findViewById(R.id.rl_circle);
        com.draremex.academy.view.MyChartView chart = null;
        for (int i = 0; i < ring.getChildCount(); i++) {
            // Keeps the last MyChartView among the ring's children, or null when there is none.
            chart = ring.getChildAt(i) instanceof com.draremex.academy.view.MyChartView ? (com.draremex.academy.view.MyChartView) ring.getChildAt(i) : chart;
        }
        assertNotNull("no ring chart", chart);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(4500)); // the ring's 4 s animation
        java.util.List<String> texts = new java.util.ArrayList<>();
        java.util.Map<Integer, Float> sweeps = new java.util.HashMap<>();
        // The Canvas subclass records drawText and drawArc calls instead of drawing, so the ring's
        // output can be checked.
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 400, android.graphics.Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawArc(android.graphics.RectF oval, float start, float sweep, boolean center, android.graphics.Paint paint) {
                // Arcs are keyed by paint colour; a later arc in the same colour overwrites the
                // earlier sweep.
                sweeps.put(paint.getColor(), sweep);
            }
        });
        // Labels and counts come in this order; the 2 unanswered questions are not counted as
        // wrong.
        assertEquals(java.util.Arrays.asList("做对", "1", "做错", "0"), texts);
        // One right out of three is a third of the circle: 360 / 3 = 120 degrees.
        assertEquals(120f, sweeps.get(report.getResources().getColor(R.color.green)), 0.01f);
        assertEquals(0f, sweeps.get(report.getResources().getColor(R.color.red)), 0.01f);

        com.github.mikephil.charting.charts.LineChart trend = report.findViewById(R.id.right_rate_chart);
        java.util.List<com.github.mikephil.charting.data.Entry> points = trend.getData().getDataSets().get(0).getValues();
        // The trend's last point is this record's rate, 100 / 3 ≈ 33.33.
        assertEquals(100f / 3, points.get(points.size() - 1).getY(), 0.01f);
    }
}
