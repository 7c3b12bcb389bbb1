/*
 * Walks the learner's my clock-in screen for camp 811 against StandInServer: the header counts,
 * today's feed and its like, watching the day's video in the player activity, clocking today in,
 * and then choosing a missed day on the week calendar and fixing it. openMyClockIn, button and
 * studyTheDay are public so that the share card's tests reuse the same entry and study steps.
 * record reads clockRecords to confirm what the server saved, and tapDay turns the week pager and
 * sends a synthetic touch to one day cell. A separate test draws a month view on its own and taps
 * its first cell.
 */
package com.draremex.academy.clockin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.clockin.bean.ClockInTaskBean;
import com.draremex.academy.clockin.calendar.CalendarUtils;
import com.draremex.academy.clockin.calendar.month.MonthView;
import com.draremex.academy.clockin.calendar.month.OnMonthClickListener;
import com.draremex.academy.clockin.calendar.week.WeekCalendarView;
import com.draremex.academy.clockin.calendar.week.WeekView;
import com.draremex.academy.clockin.fragment.ShareDiaLogFragment;
import com.draremex.academy.databean.VodModule;
import com.draremex.academy.vod.VodPlayerActivity;
import com.draremex.academy.vod.VodPlayerActivityTest;
import com.draremex.academy.question.QuestionAnswerListActivityTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.Calendar;

import server.StandInServer;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My clock-in as the camp list opens it: the calendar of the camp, the day's feed with likes, the day's videos in
 * the player, whose watch time lets the learner clock today in and fix a missed day.
 */
@RunWith(RobolectricTestRunner.class)
public class MyClockInActivityTest {

    @Before
    public void setUp() {
        // Reuses the player tests' preparation with Wi-Fi reported on, since studyTheDay launches
        // the player activity.
        VodPlayerActivityTest.prepare();
        VodPlayerActivityTest.onWifi(true);
        QuestionAnswerListActivityTest.logIn("13800000001");
    }

    /** Opens the camp list and "my clock-in" of the joined camp (the first card), loaded for today. */
    public static MyClockInActivity openMyClockIn() throws Exception {
        ClockInListActivity list = Robolectric.buildActivity(ClockInListActivity.class).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> findText(list.getWindow().getDecorView(), "21天实务打卡营") != null, 10000));
        AppTestSupport.tap(ClockInListActivityTest.card(list, 0));
        MyClockInActivity mine = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(3000));
        // Loaded means the main button is visible and has text; until then the screen may still be
        // fetching the day.
        assertTrue(AppTestSupport.waitUntil(() -> button(mine, R.id.tv_button).getText().length() > 0
                && button(mine, R.id.tv_button).getVisibility() == View.VISIBLE, 10000));
        return mine;
    }

    public static TextView button(MyClockInActivity a, int id) {
        // Looks the id up inside the button layout, so the buttons are read from that layout only.
        return a.findViewById(R.id.mClockInButtonLayout).findViewById(id);
    }

    /**
     * Starts the day's video, whose address the server serves, watches it in the player for over a minute, closes the
     * player (which sends its record) and comes back from it.
     */
    public static void studyTheDay(MyClockInActivity a, int button, long videoId) throws Exception {
        // Row count before studying, so the wait below notices only the record this study sends.
        int before = StandInServer.state().copy("watchRecords").size();
        AppTestSupport.tap(button(a, button));
        Intent player = AppTestSupport.waitForStartedActivity(3000);
        assertEquals("com.draremex.academy.vod.VodPlayerActivity", player.getComponent().getClassName());
        // The player must be started with entry code 214 and carry the expected video id in its
        // module.
        assertEquals(214, player.getIntExtra("FROM_ENTRY_VIDEO", -1));
        VodModule module = (VodModule) player.getSerializableExtra("VIDEO_MODULE");
        assertEquals(videoId, module.getVideoId());
        String url = module.getPlaylist().get(0).getVideoUrl();
        // The address must really be served with HTTP 200 before the player is started on it.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        // Robolectric decodes no media: its media stand-in gets the served file's length.
        ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
        // With a 600000 ms (ten-minute) duration, playback can pass the 65000 ms awaited below
        // without reaching the end.
        ActivityController<VodPlayerActivity> c = VodPlayerActivityTest.launch(player);
        // Allows up to two minutes of wall time to reach 65 seconds of position, just over the
        // one-minute minimum.
        assertTrue(AppTestSupport.waitUntil(() -> VodPlayerActivityTest.player(c.get().getVideoFragment()).getPosition() >= 65000, 120000));
        // Closing the player is what sends the watch record, hence the wait on watchRecords after
        // it.
        c.pause().stop().destroy();
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().copy("watchRecords").size() > before, 10000));
        // Hands the player's result to my clock-in with video index 0, as a return from the player
        // would.
        shadowOf(a).receiveResult(player, Activity.RESULT_OK, new Intent().putExtra("video_index", 0));
    }

    /**
     * The camp-811 clock-in row for this uid from daysAgo days before today; null until the server
     * has saved it.
     */
    private static JsonObject record(int uid, int daysAgo) {
        for (JsonElement e : StandInServer.state().copy("clockRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("taskId").getAsInt() == 811 && r.get("uid").getAsInt() == uid && r.get("daysAgo").getAsInt() == daysAgo) {
                return r;
            }
        }
        return null;
    }

    /** Taps a day on the week calendar, turning to its week first. */
    private static void tapDay(MyClockInActivity a, ClockInTaskBean task, Calendar day) {
        // Pages are weeks counted from the camp's begin date; getWeeksAgo takes months from 1,
        // hence the +1 on both dates.
        WeekCalendarView weeks = a.findViewById(R.id.week_calendar);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(task.getStudyBeginTime());
        weeks.setCurrentItem(CalendarUtils.getWeeksAgo(start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1,
                start.get(Calendar.DAY_OF_MONTH), day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
        AppTestSupport.waitUntil(() -> weeks.getCurrentWeekView() != null, 2000);
        WeekView week = weeks.getCurrentWeekView();
        // Layout and a draw at 700 by 100 give the view its cell geometry: seven columns 100 px
        // wide.
        week.layout(0, 0, 700, 100);
        week.draw(new Canvas(Bitmap.createBitmap(700, 100, Bitmap.Config.ARGB_8888)));
        int column = 0;
        // Matching the day of month is enough, since a single week cannot hold the same day number
        // twice.
        while (week.getStartDate().addDays(column).getDay() != day.get(Calendar.DAY_OF_MONTH)) {
            column++;
        }
        long t = SystemClock.uptimeMillis();
        // Touches the middle of the cell: column 3 gives x = 350, y = 50.
        week.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, column * 100 + 50, 50, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, column * 100 + 50, 50, 0));
    }

    @Test
    public void likeTheFeedPlayTheDaysVideoClockInThenFixAMissedDay() throws Exception {
        MyClockInActivity a = openMyClockIn();
        ClockInTaskBean task = a.getIntent().getParcelableExtra(MyClockInActivity.KEY_CLOCK_IN_TASK);
        // The joined camp starts with two clocked days and the main button offering to study.
        assertEquals("已坚持2天", ((TextView) a.findViewById(R.id.tv_clockin_number)).getText().toString());
        assertEquals("开始学习", button(a, R.id.tv_button).getText().toString());
        Calendar now = Calendar.getInstance();
        // The calendar header shows the current year and month, with the month counted from 1.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
                ((TextView) a.findViewById(R.id.txt_year_month)).getText().toString());

        // Today's feed: another learner's clock-in, liked once.
        ListView feed = a.findViewById(R.id.today_dynamic);
        // The adapter must hold the single row first; the second wait is for that row to be laid
        // out as a child.
        assertTrue(AppTestSupport.waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 1, 5000));
        assertTrue(AppTestSupport.waitUntil(() -> feed.getChildCount() == 1, 5000));
        View row = feed.getChildAt(0);
        assertEquals("新学员", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("学习时长:30分钟", ((TextView) row.findViewById(R.id.tv_study_time)).getText().toString());
        AppTestSupport.tap(row.findViewById(R.id.tv_like_icon));
        // Reads through getView so the count comes from the refreshed adapter data, not from the
        // child laid out earlier.
        assertTrue(AppTestSupport.waitUntil(() -> "1".equals(((TextView) feed.getAdapter().getView(0, null, feed)
                .findViewById(R.id.tv_like_number)).getText().toString()), 5000));
        // The like must also be stored on the server, exactly once.
        assertEquals(1, StandInServer.state().copy("clockLikes").size());
        assertTrue(feed.getAdapter().getView(0, null, feed).findViewById(R.id.tv_like_icon).isSelected());

        // Today's video, watched for over a minute against a 1-minute minimum: today can be clocked in.
        studyTheDay(a, R.id.tv_button, 8114);
        // Once back from the player, the left button offers to finish the day's clock-in.
        assertTrue(AppTestSupport.waitUntil(() -> button(a, R.id.tv_button_left).getVisibility() == View.VISIBLE
                && "完成打卡".equals(button(a, R.id.tv_button_left).getText().toString()), 10000));
        AppTestSupport.tap(button(a, R.id.tv_button_left));
        assertTrue(AppTestSupport.waitUntil(() -> record(10001, 0) != null, 5000));
        assertEquals(2, record(10001, 0).get("duration").getAsInt());
        // The day count goes from 2 to 3 once today is saved.
        assertTrue(AppTestSupport.waitUntil(() -> "已坚持3天".equals(((TextView) a.findViewById(R.id.tv_clockin_number)).getText().toString()), 5000));
        // Clocking in then opens the share dialog.
        assertTrue(AppTestSupport.waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShareDiaLogFragment) {
                    return true;
                }
            }
            return false;
        }, 5000));

        // The day before yesterday was missed: its video, then a fix with one of the two chances.
        Calendar missed = Calendar.getInstance();
        // Two days before today; as the comment above says, that day was missed.
        missed.add(Calendar.DAY_OF_MONTH, -2);
        tapDay(a, task, missed);
        TextView chances = a.findViewById(R.id.tv_chance_number);
        // Selecting that day switches the screen to it: two fix chances left, and the main button
        // offers that day's study.
        assertTrue(AppTestSupport.waitUntil(() -> "剩余补卡机会:2次".equals(chances.getText().toString())
                && "开始学习".equals(button(a, R.id.tv_button).getText().toString()), 5000));
        // The same study path, with the missed day's video 8112.
        studyTheDay(a, R.id.tv_button, 8112);
        assertTrue(AppTestSupport.waitUntil(() -> "完成补卡".equals(button(a, R.id.tv_button_left).getText().toString()), 10000));
        AppTestSupport.tap(button(a, R.id.tv_button_left));
        assertTrue(AppTestSupport.waitUntil(() -> record(10001, 2) != null, 5000));
        // The saved row for two days ago is flagged as a fix.
        assertTrue(record(10001, 2).get("fix").getAsBoolean());
        // One chance is used, 2 to 1, and the day count rises from 3 to 4.
        assertTrue(AppTestSupport.waitUntil(() -> "剩余补卡机会:1次".equals(chances.getText().toString())
                && "已坚持4天".equals(((TextView) a.findViewById(R.id.tv_clockin_number)).getText().toString()), 5000));
    }

    /** August 2025 starts on a Friday, so its 31st has no cell in five weeks: it is drawn in the first cell and taps as the 31st. */
    @Test
    public void theLastDayOfASixWeekMonthCanBeTapped() {
        // Month view built for 2025 and month 8, counting months from 1.
        MonthView august = new MonthView(RuntimeEnvironment.getApplication(), 2025, 8);
        // Holds the last tapped day: positive for this month, negated for a day of the previous
        // month.
        int[] tapped = new int[1];
        august.setOnDateClickListener(new OnMonthClickListener() {
            @Override
            public void onClickThisMonth(boolean isClick, boolean isSelected, boolean isWeek, int year, int month, int day) {
                tapped[0] = day;
            }

            @Override
            public void onClickLastMonth(boolean isClick, int year, int month, int day) {
                tapped[0] = -day;
            }

            @Override
            public void onClickNextMonth(boolean isClick, int year, int month, int day) {
            }
        });
        // 700 by 500 gives seven columns and five rows, each 100 px.
        august.layout(0, 0, 700, 500);
        august.draw(new Canvas(Bitmap.createBitmap(700, 500, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // Touches (50, 50), the first cell; a negative result would mean the cell was read as a
        // day of the previous month.
        august.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        august.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(31, tapped[0]);
    }
}
