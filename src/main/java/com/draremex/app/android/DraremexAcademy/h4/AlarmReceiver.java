/*
 * Turns an alarm broadcast into a status-bar notification with a custom layout that opens
 * HomeActivity when tapped and plays the default sound and vibration. The text announces the live
 * session named in the liveName extra, or shows a fixed motivational line when that extra is
 * missing or empty.
 */
package com.draremex.app.android.DraremexAcademy.h4;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.main.HomeActivity;

import com.draremex.academy.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The VdsAgent calls wrap the broadcast, pending-intent and notify steps and receive the
        // same arguments as the platform calls beside them.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        //定义通知栏展现的内容信息
        int icon = R.mipmap.logo;
        String tickerText = context.getString(R.string.app_name);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        contentView.setImageViewResource(R.id.image, R.mipmap.logo);
        String liveName = intent.getStringExtra("liveName");
        if (!TextUtils.isEmpty(liveName)) {
            contentView.setTextViewText(R.id.text, "【即将直播】" + liveName + "即将播放，快去听课……");
        } else {
            contentView.setTextViewText(R.id.text, "奋斗没有终点，任何时候都是一个起点。");
        }
        notification.contentView = contentView;

        Intent notificationIntent = new Intent(context, HomeActivity.class);
        VdsAgent.onPendingIntentGetActivityShortBefore(context, 0, notificationIntent, 0);
        // Request code 0 with flags 0 gives every alarm the same PendingIntent for HomeActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        VdsAgent.onPendingIntentGetActivityShortAfter(context, 0, notificationIntent, 0, contentIntent);
        notification.contentIntent = contentIntent;

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        //通知带声音和振动
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // The fixed id 1 means each alarm replaces the previous notification instead of adding
        // another.
        notificationManager.notify(1, notification);
        VdsAgent.onNotify(notificationManager, 1, notification);
    }

}
