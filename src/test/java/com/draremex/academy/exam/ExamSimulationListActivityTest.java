package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.ExamPaperDescription;
import com.draremex.academy.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Simulations: the subject's simulation papers from the server, and an open one's introduction. */
@RunWith(RobolectricTestRunner.class)
public class ExamSimulationListActivityTest {

    @Test
    public void aSimulationIsListedAndOpensItsIntroduction() throws Exception {
        AppTestSupport.pointAppAtServer();
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        tab.getView().findViewById(R.id.ll_simulate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExamSimulationListActivity list = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(2000));
        assertTrue(AppTestSupport.waitUntil(() -> list.adapter.getItemCount() == 1, 10000));
        RecyclerView.ViewHolder holder = list.adapter.onCreateViewHolder(new FrameLayout(list), list.adapter.getItemViewType(0));
        list.adapter.onBindViewHolder(holder, 0);
        assertNotNull(ExamChapterListActivityTest.findText(holder.itemView, "建筑实务模拟卷一"));
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamPaperDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8601, ((ExamPaperDescription) next.getSerializableExtra("EXAM_PAPER_DESCRIPTION")).getPaperId());
        assertEquals(CommonExam.SIMULATION_TEST, CommonExam.mExamType);
    }
}
