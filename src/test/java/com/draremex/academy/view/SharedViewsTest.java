/*
 * Drives the shared dialogs and views through the screens that open them, against a server whose
 * state tables the tests seed, change and read back. The category change dialog shows after the
 * user studies bought goods of another category. The week strip on the live tab lists a day's
 * lives or toasts that the day has none. The notes-mail popup stays open when the server refuses a
 * send. CircleView is measured and laid out by hand and drawn onto a Canvas subclass that records
 * the Paint passed to drawCircle. Server answers arrive asynchronously, so checks poll with
 * waitUntil, and idleFor advances the main looper where timing matters.
 */
package com.draremex.academy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.LiveTabData;
import com.draremex.academy.discover.GoodsActivity;
import com.draremex.academy.discover.GoodsDetailFragment;
import com.draremex.academy.lesson.LessonActivity;
import com.draremex.academy.live.LiveTabAdapter;
import com.draremex.academy.live.LiveTabFragment;
import com.draremex.academy.live.LiveTabFragmentTest;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.HomeActivityTest;
import com.draremex.academy.view.calendar.week.WeekCalendarView;
import com.draremex.academy.view.calendar.week.WeekView;
import com.draremex.academy.view.dialog.CategoryChangeDialog;
import com.draremex.academy.databean.GoodsModuleVo;
import com.draremex.academy.lesson.LessonDownloadListActivity;
import com.draremex.academy.lesson.LessonVodListActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared dialogs and views as other parts' screens open them. */
@RunWith(RobolectricTestRunner.class)
public class SharedViewsTest {

    @Before
    public void setUp() {
        // Only the server address is set here, since each test logs in with its own account.
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void studyingBoughtGoodsOfAnotherCategorySwitchesToItAndSaysSoForTwoSeconds() {
        HomeActivityTest.loginToHome();
        // An order with status 1 for user 10001 and goods 5910 makes the goods count as bought, so
        // the detail offers study instead of buying.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 70901);
        order.addProperty("uid", 10001);
        order.addProperty("goodsId", 5910);
        order.addProperty("status", 1);
        StandInServer.state().table("orders").add(order);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonStart.toGoodsDetailActivity(host, 5910);
        // CommonStart fires GoodsActivity from a bare host, and the test builds the real activity
        // from the caught intent.
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class, AppTestSupport.waitForStartedActivity(1000)).setup().get();
        assertTrue(AppTestSupport.waitUntil(() -> goods.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GoodsDetailFragment, 10000));
        // The detail has loaded the goods as bought.
        TextView study = goods.findViewById(R.id.tv_buy_right);
        // The button must be both shown and carry the study label before it is tapped, or the tap
        // could hit the buy action.
        assertTrue(AppTestSupport.waitUntil(() -> study.isShown() && "立即上课".contentEquals(study.getText()), 10000));
        AppTestSupport.tap(goods.findViewById(R.id.tv_buy_right));
        Intent lessons = AppTestSupport.waitForStartedActivity(5000);
        assertNotNull(lessons);
        assertEquals(LessonActivity.class.getName(), lessons.getComponent().getClassName());
        // Tapping study switches the user's category to 10 on the server before LessonActivity
        // starts.
        assertEquals(10, StandInServer.state().find("users", "uid", 10001).get("categoryId").getAsInt());

        Robolectric.buildActivity(LessonActivity.class, lessons).setup();
        // Other dialogs may be showing as well, so the loop keeps the last CategoryChangeDialog
        // among them.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof CategoryChangeDialog ? shown : dialog;
        }
        // The message lists every shown dialog when none of them is the change dialog.
        assertTrue(ShadowDialog.getShownDialogs().toString(), dialog != null && dialog.isShowing());
        Dialog change = dialog;
        assertEquals("一级建造师", ((TextView) dialog.findViewById(R.id.tv_old_category)).getText().toString());
        assertEquals("二级建造师", ((TextView) dialog.findViewById(R.id.tv_new_category)).getText().toString());
        // The dialog closes itself, and the test allows up to 3 seconds for that.
        assertTrue(AppTestSupport.waitUntil(() -> !change.isShowing(), 3000));
    }

    /**
     * Unwraps the WrapRecyclerAdapter to its inner LiveTabAdapter and collects the names of rows
     * that carry a live, in list order, skipping rows without one, so index 0 is the first live
     * shown.
     */
    private static List<String> lives(LiveTabFragment tab) {
        List<String> out = new ArrayList<>();
        android.support.v7.widget.RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        for (LiveTabData d : ((LiveTabAdapter) ((com.draremex.academy.view.custom.WrapRecyclerAdapter) list.getAdapter()).getmInnerAdapter()).getList()) {
            if (d.getLive() != null) {
                out.add(d.getLive().getLiveName());
            }
        }
        return out;
    }

    /** Draws the week strip as the screen would, then taps the column of the given day (days from today). */
    private static void tapDay(WeekView week, Calendar start, int fromToday) {
        // The bitmap takes the view's own size, so the strip is drawn at the size it is laid out
        // with before it is touched.
        Canvas canvas = new Canvas(Bitmap.createBitmap(week.getWidth(), week.getHeight(), Bitmap.Config.ARGB_8888));
        week.draw(canvas);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        // Math.round(x - 0.5) equals floor(x) here, so the column is the count of whole days from
        // the week's start; 3.375 days later gives 2.875, which rounds to column 3.
        int column = (int) Math.round((day.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0 - 0.5);
        // The tap lands at the centre of the column: with a width of 700, column 3 gives 100 * 3.5
        // = 350.
        float x = week.getWidth() / 7f * (column + 0.5f);
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at the same point form a single tap at half the view's
        // height.
        week.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, week.getHeight() / 2f, 0));
        week.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, week.getHeight() / 2f, 0));
    }

    @Test
    public void tappingADayInTheLiveCalendarListsFromItsLivesOrSaysItHasNone() throws Exception {
        HomeActivity home = (HomeActivity) LiveTabFragmentTest.logIn("13800000001", "abc123");
        LiveTabFragment tab = LiveTabFragmentTest.openLiveTab(home);
        WeekCalendarView weeks = tab.getView().findViewById(R.id.week_calendar);
        WeekView week = weeks.getCurrentWeekView();
        assertTrue(week.getWidth() > 0);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(week.getStartDate().getMillis());
        // Integer division by the milliseconds in a day gives today's column, 0 being the week's
        // first day.
        int today = (int) ((Calendar.getInstance().getTimeInMillis() - start.getTimeInMillis()) / 86400000L);
        // The seed has lives yesterday, today and in two days; one of the other two is in this week.
        int fromToday = today >= 1 ? -1 : 2;
        String named = fromToday == -1 ? "建筑实务精讲（回放）" : "法规冲刺";
        tapDay(week, start, fromToday);
        // Polls until the first listed live is the one seeded for the tapped day.
        assertTrue(lives(tab).toString(), AppTestSupport.waitUntil(() -> !lives(tab).isEmpty() && named.equals(lives(tab).get(0)), 10000));

        // These days have no seeded lives: two days back when today is column 2 or later,
        // otherwise tomorrow, which is column 1 or 2.
        int empty = today >= 2 ? -2 : 1;
        // A second tap within the double-tap time would not count as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The week view is fetched again rather than the earlier reference being reused.
        tapDay(weeks.getCurrentWeekView(), start, empty);
        assertTrue(AppTestSupport.waitUntil(() -> "该日无直播".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("该日无直播", ShadowToast.getTextOfLatestToast());
        // Tapping an empty day only toasts and leaves the earlier day's lives in the list.
        assertEquals(named, lives(tab).get(0));
    }

    @Test
    public void aMailTheServerRefusesKeepsThePopupOpenToSendAgain() throws Exception {
        HomeActivityTest.loginToHome("13800000051");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonVodListActivity.class);
        // The module extra is built from JSON with its module, goods and catalog ids and type 0,
        // as the video list expects.
        intent.putExtra("GOODS_MODULE", new Gson().fromJson(
                "{\"moduleId\":6101,\"moduleName\":\"实务精讲视频\",\"goodsId\":5101,\"goodsCatalogId\":9101,\"type\":0}", GoodsModuleVo.class));
        LessonVodListActivity vod = Robolectric.buildActivity(LessonVodListActivity.class, intent).setup().get();
        // mGoodsModuleDetail is private in the base list class, so reflection is used to wait
        // until the module detail has loaded before the download row is tapped.
        java.lang.reflect.Field detail = com.draremex.academy.lesson.LessonBaseListActivity.class.getDeclaredField("mGoodsModuleDetail");
        detail.setAccessible(true);
        assertTrue(AppTestSupport.waitUntil(() -> {
            try {
                return detail.get(vod) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
        AppTestSupport.tap(vod.findViewById(R.id.rl_lesson_download));
        LessonDownloadListActivity notes = Robolectric.buildActivity(LessonDownloadListActivity.class, AppTestSupport.waitForStartedActivity(5000)).setup().get();
        // Tapping next opens the mail popup, which is read back from the private mPopupWindow
        // field.
        AppTestSupport.tap(notes.findViewById(R.id.tv_next));
        java.lang.reflect.Field f = LessonDownloadListActivity.class.getDeclaredField("mPopupWindow");
        f.setAccessible(true);
        assertTrue(AppTestSupport.waitUntil(() -> {
            try {
                return f.get(notes) != null && ((PopupWindow) f.get(notes)).isShowing();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 5000));
        PopupWindow popup = (PopupWindow) f.get(notes);
        assertTrue(popup.isShowing());
        // The course's service ends before the address is sent.
        StandInServer.state().find("orders", "orderId", 71051).addProperty("status", 0);
        ((EditText) popup.getContentView().findViewById(R.id.et_email_input)).setText("lesson1@example.com");
        // The send view is kept because its text shows the outcome.
        TextView send = popup.getContentView().findViewById(R.id.tv_send_email);
        AppTestSupport.tap(send);
        // A refused send turns the button's text into the resend label.
        assertTrue(AppTestSupport.waitUntil(() -> "重新发送".equals(send.getText().toString()), 10000));
        // A sent mail would close all 500 ms after its answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(popup.isShowing());
        assertFalse(notes.isFinishing());
        // The mails table stays empty, so the refusal stored nothing.
        assertEquals(0, StandInServer.state().copy("mails").size());
    }

    /** A ring drawn at its measured size: its stroke is the measured one, without text too. */
    @Test
    public void aRingWithoutTextIsDrawnWithItsMeasuredStroke() {
        CircleView ring = new CircleView(Robolectric.buildActivity(Activity.class).setup().get());
        // An exact 120 px spec plus a layout fixes the size that drawing uses.
        int size = android.view.View.MeasureSpec.makeMeasureSpec(120, android.view.View.MeasureSpec.EXACTLY);
        ring.measure(size, size);
        ring.layout(0, 0, 120, 120);
        float[] stroke = new float[1];
        // The Canvas subclass only records the paint's stroke width; if drawCircle is called more
        // than once, the last call wins.
        ring.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, android.graphics.Paint paint) {
                stroke[0] = paint.getStrokeWidth();
            }
        });
        // At 120 px the stroke is 10 even though no text is set.
        assertEquals(10f, stroke[0], 0f);
    }

    /** A ring set enabled stays enabled after it is pressed and let go. */
    @Test
    public void anEnabledRingStaysEnabledAfterAPress() {
        CircleView ring = new CircleView(Robolectric.buildActivity(Activity.class).setup().get());
        // setEnable is the view's own flag, set apart from View.setEnabled.
        ring.setEnable(true);
        // Being clickable makes the view take the UP that follows the DOWN.
        ring.setClickable(true);
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(ring.isEnable());
    }

    /** A ring that is not clickable gets no UP after its DOWN, so it is drawn grey again at once. */
    @Test
    public void aTouchedRingThatIsNotClickableIsDrawnGreyAgain() {
        // The ring is left not clickable, so after the DOWN no UP reaches it.
        CircleView ring = new CircleView(Robolectric.buildActivity(Activity.class).setup().get());
        int size = android.view.View.MeasureSpec.makeMeasureSpec(120, android.view.View.MeasureSpec.EXACTLY);
        ring.measure(size, size);
        ring.layout(0, 0, 120, 120);
        long now = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        int[] color = new int[1];
        ring.draw(new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, android.graphics.Paint paint) {
                // Records the colour of the last circle drawn.
                color[0] = paint.getColor();
            }
        });
        // The pressed ring is back to grey #CCCCCC right after the DOWN.
        assertEquals(android.graphics.Color.parseColor("#CCCCCC"), color[0]);
    }
}
