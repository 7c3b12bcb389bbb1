package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.ExamPaperDescription;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Past papers: the list from the server, the authority check that keeps a paid paper closed, and a free paper's intro. */
@RunWith(RobolectricTestRunner.class)
public class ExamTrueListActivityTest {

    private ExamTrueListActivity list;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.pointAppAtServer();
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        tab.getView().findViewById(R.id.ll_history_true).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> list.adapter.getItemCount() == 2, 10000));
    }

    /** Binds the row of the paper of the given year as the list shows it and taps it. */
    private void tapPaper(int year) {
        String title = list.getString(R.string.oe_exam_item_year, year);
        for (int i = 0; i < list.adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.adapter.onCreateViewHolder(new FrameLayout(list), list.adapter.getItemViewType(i));
            list.adapter.onBindViewHolder(holder, i);
            if (ExamChapterListActivityTest.findText(holder.itemView, title) != null) {
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void aPaperWithoutAuthorityStaysClosed() {
        tapPaper(2022);
        Fragment dialog = list.getSupportFragmentManager().findFragmentByTag("hai_xue");
        assertNotNull(dialog);
        assertNotNull(ExamChapterListActivityTest.findText(((DialogFragment) dialog).getDialog().getWindow().getDecorView(),
                list.getString(R.string.oe_st_no_authority)));
        assertNull(AppTestSupport.waitForStartedActivity(500));
    }

    @Test
    public void aFreePaperOpensItsIntroduction() {
        tapPaper(2023);
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamPaperDescriptionActivity.class.getName(), next.getComponent().getClassName());
        ExamPaperDescription description = (ExamPaperDescription) next.getSerializableExtra("EXAM_PAPER_DESCRIPTION");
        assertEquals(8501, description.getPaperId());
        assertEquals(CommonExam.TRUE_EXAM, CommonExam.mExamType);
    }
}
