/*
 * Drives the clock-in reminder settings screen under Robolectric and checks three effects of each
 * change together: the checkbox state, the flags stored in SharedConfig, and the repeating alarm
 * seen through ShadowAlarmManager. The first test switches the reminder off and on, then opens the
 * time picker and feeds it a time directly, checking the shown text, the stored hour and minute,
 * and the alarm's next trigger. The second test disables system notifications first, follows the
 * guide dialog out to settings, and replays the return lifecycle so that the screen checks the
 * permission again. Both depend on setUp pointing the app at the test server and fetching the
 * alarm shadow.
 */
package com.draremex.academy.clockin.activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.clockin.views.TimePickerFragment;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.view.dialog.CommonDialog;
import com.draremex.app.android.DraremexAcademy.h4.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reminder settings: the switch and the time are stored and the daily alarm to AlarmReceiver set or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ClockNotificationControllerActivityTest {

    /**
     * Shadow of the application's AlarmManager, read after each change to see what is pending; a
     * null next alarm means nothing is scheduled.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
        // Taken from the same application context the activity uses, so alarms the activity sets
        // or cancels show up here.
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Runs posted main-looper work, such as a dialog fragment's commit, so a fragment shown by a
     * tap can be found right after it.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchOffAndOnThenPickATime() {
        ClockNotificationControllerActivity settings = Robolectric.buildActivity(ClockNotificationControllerActivity.class).setup().get();
        CheckBox notify = settings.findViewById(R.id.cb_notify);
        // The default is asserted before any tap: the switch starts checked when nothing has been
        // stored yet.
        assertTrue("on unless the user turned it off", notify.isChecked());
        AppTestSupport.tap(notify);
        assertFalse(SharedConfig.getInstance().isClockNotifyOpen());
        // Turning the switch off must cancel the alarm, not just stop storing it: no alarm may be
        // left scheduled.
        assertNull(alarms.getNextScheduledAlarm());

        AppTestSupport.tap(notify);
        assertTrue(SharedConfig.getInstance().isClockNotifyOpen());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // The re-enabled alarm repeats once a day, and its pending intent must target
        // AlarmReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        AppTestSupport.tap(settings.findViewById(R.id.ll_time_set));
        idle();
        // Found by the tag the activity shows the picker under; the idle() above is what lets that
        // show commit first.
        TimePickerFragment picker = (TimePickerFragment) settings.getSupportFragmentManager().findFragmentByTag("hai_xue");
        // Calls the picker's callback straight away with 21:30 and a null view instead of turning
        // its wheels.
        picker.onTimeSet(null, 21, 30);
        assertEquals("21:30", ((TextView) settings.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(21, SharedConfig.getInstance().getClockNotifyHourOfDay());
        assertEquals(30, SharedConfig.getInstance().getClockNotifyMinute());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger must be in the future: if it is already past 21:30 today, the next alarm is
        // still expected at 21:30, but on a later day.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void withSystemNotificationsOffTheGuideLeadsToSettingsAndAReturnWithoutThemTurnsOff() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications disabled at system level, checking the switch shows the guide dialog
        // instead of only storing the flag.
        shadowOf(nm).setNotificationsEnabled(false);
        ActivityController<ClockNotificationControllerActivity> controller = Robolectric.buildActivity(ClockNotificationControllerActivity.class).setup();
        ClockNotificationControllerActivity settings = controller.get();
        AppTestSupport.tap(((CheckBox) settings.findViewById(R.id.cb_notify)));
        idle();
        DialogFragment guide = null;
        // Walks every fragment and keeps the last CommonDialog; the assert below fails when no
        // guide was shown.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                guide = (CommonDialog) f;
            }
        }
        assertNotNull("the guide dialog", guide);
        AppTestSupport.tap(guide.getDialog().findViewById(R.id.btn_ok));
        // Confirming the guide must start some activity; only its presence is checked, not which
        // screen it is.
        assertNotNull("system settings", shadowOf(settings).getNextStartedActivity());

        // Replays leaving for settings and coming back; notifications are still disabled, so the
        // resume path has to undo the switch.
        controller.pause().stop().restart().start().resume();
        idle();
        // On return the screen must toast, uncheck the box, store the reminder as off and leave no
        // alarm scheduled.
        assertEquals("未打开通知权限开关", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_notify)).isChecked());
        assertFalse(SharedConfig.getInstance().isClockNotifyOpen());
        assertNull(alarms.getNextScheduledAlarm());
    }
}
