/*
 * Schedules the daily reminder for 8:00 through the app's own helper, fires the alarm Robolectric
 * recorded, and checks that the notification posted under id 1 opens HomeActivity. Sending the
 * PendingIntent only queues the broadcast on the main looper, so the looper is idled before the
 * notification is read.
 */
package com.draremex.app.android.DraremexAcademy.h4;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.main.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The daily reminder: the alarm's broadcast reaches AlarmReceiver, whose notification opens Home. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    @Test
    public void theAlarmPostsTheReminderThatOpensHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.draremex.academy.clockin.utils.Util.setAlarmClock(8, 0, app);
        // getNextScheduledAlarm gives the earliest alarm Robolectric recorded, or null if
        // setAlarmClock scheduled nothing.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // The system fires the alarm: its PendingIntent's broadcast goes to the receivers the manifest registers.
        alarm.operation.send();
        // Runs the queued broadcast, so the receiver has posted its notification before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(reminder);
        // getSavedIntent exposes the Intent inside the notification's PendingIntent, whose
        // component is the screen a tap would open.
        Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opens.getComponent().getClassName());
    }
}
