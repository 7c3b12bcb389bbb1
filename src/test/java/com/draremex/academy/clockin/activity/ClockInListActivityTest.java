package com.draremex.academy.clockin.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.discover.DiscoverFragment;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.HomeActivityTest;
import com.draremex.academy.question.QuestionAnswerListActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The clock-in camps of the user's category, opened from the discover page's card, and the two empty hints. */
@RunWith(RobolectricTestRunner.class)
public class ClockInListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    /** The row view (the one with the click listener) that shows this text. */
    static View row(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The card at this place of the list, scrolled into view. */
    static View card(ClockInListActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        rv.scrollToPosition(position);
        AppTestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Logs the seed student in, opens the discover card and the camp list it starts. */
    static ClockInListActivity openFromDiscover() throws Exception {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class, HomeActivityTest.loginToHome()).setup().get();
        host.getSupportFragmentManager().beginTransaction().hide(HomeActivityTest.shown(host))
                .add(R.id.layout_content, new DiscoverFragment()).commitNow();
        View root = host.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> row(root, "打卡训练营") != null, 10000));
        AppTestSupport.waitForStartedActivity(100);
        AppTestSupport.tap(row(root, "打卡训练营"));
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        assertEquals(ClockInListActivity.class.getName(), next.getComponent().getClassName());
        ClockInListActivity list = AppTestSupport.launch(next);
        View listRoot = list.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitUntil(() -> findText(listRoot, "21天实务打卡营") != null, 10000));
        return list;
    }

    @Test
    public void theCategorysCampsOpenFromTheDiscoverCardWithTheEndedHint() throws Exception {
        ClockInListActivity list = openFromDiscover();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Joined and running: straight to my clock-in; not joined: to sign up.
        assertEquals("21天实务打卡营", text(card(list, 0), R.id.tv_title));
        assertEquals("去打卡", text(card(list, 0), R.id.tv_clock_in));
        assertEquals("已有122人参加", text(card(list, 0), R.id.tv_person_number));
        assertEquals("7天法规打卡营", text(card(list, 1), R.id.tv_title));
        assertEquals("去报名", text(card(list, 1), R.id.tv_clock_in));
        // A camp signed up by day has no study window yet: its row shows the application deadline, as its page does.
        assertTrue(text(card(list, 2), R.id.tv_time).startsWith("报名截止时间:20"));
        // No camp has ended, so the ended section says so under the list.
        assertEquals("已结束打卡", ((TextView) list.findViewById(R.id.tv_left)).getText().toString());
        assertNotNull(findText(list.findViewById(R.id.empty_view), "暂时没有已结束的打卡营"));

        AppTestSupport.tap(card(list, 1));
        Intent detail = AppTestSupport.waitForStartedActivity(3000);
        assertEquals(ClockTaskSignUpActivity.class.getName(), detail.getComponent().getClassName());
        AppTestSupport.tap(card(list, 0));
        Intent mine = AppTestSupport.waitForStartedActivity(3000);
        assertEquals(MyClockInActivity.class.getName(), mine.getComponent().getClassName());
    }

    @Test
    public void aCategoryWithoutCampsShowsTheNotJoinedHint() {
        QuestionAnswerListActivityTest.logIn("13800000004");
        ClockInListActivity list = Robolectric.buildActivity(ClockInListActivity.class).setup().get();
        View empty = list.findViewById(R.id.empty_view);
        assertTrue(AppTestSupport.waitUntil(() -> findText(empty, "暂时没有参加打卡，去看看别的吧") != null, 10000));
        assertEquals(View.GONE, list.findViewById(R.id.rv_list).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_left).getVisibility());
    }
}
