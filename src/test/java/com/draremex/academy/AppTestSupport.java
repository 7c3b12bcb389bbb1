package com.draremex.academy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draremex.academy.common.SharedConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Points the app at the stand-in server and drives the main looper while its calls come back. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts (or resets) the stand-in server and sets the app's own host setting to it. Robolectric
     * gives each test a new application but keeps static fields, so the app's singletons that hold
     * the old application's storage are dropped first, as a new process would have them.
     */
    public static String pointAppAtServer() {
        for (Class<?> type : new Class<?>[]{SharedConfig.class, com.draremex.academy.common.SharedSession.class,
                com.draremex.academy.common.SharedAppSession.class, com.draremex.academy.database.DBController.class,
                com.draremex.academy.main.AdvertManager.class}) {
            try {
                java.lang.reflect.Field f = type.getDeclaredField("mInstance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            // A new process has its own event bus: activities of an earlier test must not hear this one's events.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            // ButterKnife ignores clicks until a posted runnable re-enables them; a test that ended
            // before its looper ran that runnable would leave every later click ignored.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String base;
        try {
            base = StandInServer.start(0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        SharedConfig.getInstance().setUserHostAPI(base);
        SharedConfig.getInstance().setUserHostAPP(base);
        // A phone has an Android id, which each request sends as its token; Robolectric's device has none.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e63");
        return base;
    }

    /** Runs the main looper (advancing its clock) until the condition holds or the time runs out. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Waits for the next activity that the app starts and returns its intent, or null. */
    public static Intent waitForStartedActivity(long millis) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = app.getNextStartedActivity()) != null, millis);
        return next[0];
    }

    /** Launches the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps a view as a user does: brings it onto the screen as a scroll would, checks that it is shown, has a
     * size and lies inside its window, then touches its centre through the window's root, so a view that
     * covers it gets the touch instead.
     */
    public static void tap(View view) {
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceName(view.getId());
        if (!view.isShown()) {
            throw new AssertionError("not shown: " + name);
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("no size: " + name);
        }
        View root = view.getRootView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationOnScreen(at);
        root.getLocationOnScreen(rootAt);
        float x = at[0] - rootAt[0] + view.getWidth() / 2f;
        float y = at[1] - rootAt[1] + view.getHeight() / 2f;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            throw new AssertionError("outside its window: " + name);
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
