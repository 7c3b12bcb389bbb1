/*
 * Static helpers for the clock-in screens that keep no state beyond two constants. createBitmap
 * renders a view, and createShareFile or bmpToByteArray2 turn that bitmap into a saved JPEG or
 * into bytes for sharing. setAlarmClock and cancelAlarmClock both build their PendingIntent
 * through getAlarmIntent, with the same request code and target, so a cancel matches the alarm
 * that was set. initClockNotifyChannel creates the channel whose id CLOCK_NOTIFY_CHANNEL_ID is
 * public for posting the reminder.
 */
package com.draremex.academy.clockin.utils;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.app.android.DraremexAcademy.h4.AlarmReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the clock-in part: share images, dates, and the daily reminder alarm.
 */
public class Util {

    public static final String CLOCK_NOTIFY_CHANNEL_ID = "clock_notify";
    /**
     * A PendingIntent matches only when its request code and intent agree. Setting and cancelling
     * both read this value, so a changed value would no longer cancel alarms that were set under
     * the old one.
     */
    private static final int ALARM_REQUEST_CODE = 0;

    public static boolean isWeixinAvilible(Context context) {
        return SystemUtils.isWeixinAvilible(context);
    }

    /**
     * Draws the view into a bitmap, laying it out first when it has no size yet.
     */
    public static Bitmap createBitmap(View view) {
        // A view that was never laid out reports 0 by 0. Measuring with UNSPECIFIED lets it take
        // the size it asks for before it is drawn.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap throws on a zero width or height, so each side is raised to at least
        // 1 pixel when measuring also gives 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG in the pictures folder and tells the gallery. Returns its path, or
     * "" when it could not be written.
     */
    public static String createShareFile(Context context, Bitmap bitmap) {
        // Null input returns "" instead of throwing, so callers test for an empty path.
        if (context == null || bitmap == null) {
            return "";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the folder is missing; a failure to create it ends with "".
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "clockin_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Ln.e(e);
            // The finally block still closes the stream before this empty result is returned.
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Ln.e(e);
                }
            }
        }
        // This is reached only after a write without IOException; the scan broadcast makes the
        // gallery list the new picture.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // Full quality (100) form of bmpToByteArray2.
        return bmpToByteArray2(bmp, 100, needRecycle);
    }

    /**
     * The bitmap as JPEG bytes at the given quality (0-100).
     */
    public static byte[] bmpToByteArray2(Bitmap bmp, int quality, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression into memory comes before recycle, because a recycled bitmap can no longer be
        // read.
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        // With needRecycle true the caller must not use bmp afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static boolean isNotificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page where the user turns on this app's notifications.
     */
    public static void toSetting(Context context) {
        Intent intent;
        // Android 8 added a settings page for one app's notifications; older versions open the
        // app's detail page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // The context may not be an Activity, and starting an activity from another context
        // without this flag fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets a daily alarm at hourOfDay:minute (the next one today or tomorrow); AlarmReceiver posts
     * the reminder.
     */
    public static void setAlarmClock(int hourOfDay, int minute, Context context) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
        time.set(Calendar.MINUTE, minute);
        // With second 5 and millisecond 0, the alarm fires five seconds after the chosen minute
        // begins.
        time.set(Calendar.SECOND, 5);
        time.set(Calendar.MILLISECOND, 0);
        // A time already past today moves to tomorrow. At 21:00, asking for 20:30 gives tomorrow
        // at 20:30:05, while 21:30 gives today at 21:30:05.
        if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires on wall-clock time and wakes the device, and INTERVAL_DAY repeats every
        // 24 hours from the first time. Calling again with the same PendingIntent replaces the
        // earlier alarm.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                getAlarmIntent(context));
    }

    /**
     * Removes whatever alarm setAlarmClock registered, because getAlarmIntent builds a matching
     * PendingIntent; with none set it does nothing.
     */
    public static void cancelAlarmClock(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context));
    }

    private static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the one matching PendingIntent, and FLAG_IMMUTABLE stops
        // other apps from filling in its intent.
        return PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The channel the reminder is posted in (Android 8 and later).
     */
    public static void initClockNotifyChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists adds no second channel, so this
            // may run more than once. The visible name means clock-in reminder.
            NotificationChannel channel = new NotificationChannel(CLOCK_NOTIFY_CHANNEL_ID, "打卡提醒", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Milliseconds as a date such as "2020.03.01".
     */
    public static String dateToStamp(long time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
        // default time zone decides the day.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Seconds as whole minutes, rounded up: 61 gives 2.
     */
    public static int timeTakeInt(int seconds) {
        // Adding 59 before integer division rounds up: 0 gives 0, 60 gives 1, 61 gives 2. A
        // negative input truncates toward zero, so -30 gives 0.
        return (seconds + 59) / 60;
    }
}
