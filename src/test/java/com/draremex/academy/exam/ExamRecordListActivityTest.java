package com.draremex.academy.exam;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exam history: an unfinished chapter practice is listed and tapping it resumes that chapter. */
@RunWith(RobolectricTestRunner.class)
public class ExamRecordListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        JsonObject open = new JsonObject();
        open.addProperty("recordId", 92000);
        open.addProperty("uid", 10001);
        open.addProperty("subjectId", 9101);
        open.addProperty("outlineId", 910200);
        open.addProperty("textSourcese", 101);
        open.addProperty("textStatus", 101);
        open.addProperty("total", 1);
        open.addProperty("right", 0);
        open.addProperty("totalTime", 30);
        open.addProperty("time", System.currentTimeMillis());
        StandInServer.state().table("examRecords").add(open);
    }

    @Test
    public void anUnfinishedPracticeIsListedAndResumes() throws Exception {
        HomeActivity home = (HomeActivity) ExamTabFragmentTest.logIn("13800000001", "abc123");
        ExamTabItemFragment tab = ExamTabFragmentTest.openExamTab(home);
        tab.getView().findViewById(R.id.layout_test_histroy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toList = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamRecordListActivity.class.getName(), toList.getComponent().getClassName());
        ExamRecordListActivity list = AppTestSupport.launch(toList);
        ExamRecordFragment[] unfinished = new ExamRecordFragment[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExamRecordFragment && ((ExamRecordFragment) f).adapter != null
                        && ((ExamRecordFragment) f).adapter.getItemCount() == 1 && f.getArguments().getInt("TEST_STATUS") == 101) {
                    unfinished[0] = (ExamRecordFragment) f;
                }
            }
            return unfinished[0] != null;
        }, 10000));
        ExamRecordListAdapter adapter = unfinished[0].adapter;
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(list), 0);
        adapter.onBindViewHolder((ExamRecordListAdapter.RecordHolder) holder, 0);
        assertNotNull(ExamChapterListActivityTest.findText(holder.itemView, "第二章 施工管理"));
        holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(ExamChapterTrainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(910200, next.getIntExtra("BUSINESS_ID", 0));
    }
}
