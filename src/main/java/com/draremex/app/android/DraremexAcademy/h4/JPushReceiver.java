/*
 * Receives JPush broadcasts and turns them into app navigation or EventBus events. A tapped
 * notification carries a JSON extra that is cleaned up, parsed into a PushModel and handed to an
 * activity started in a new task. A custom message is either an order signal or JSON for a live
 * question whose payload is posted on EventBus.
 */
package com.draremex.app.android.DraremexAcademy.h4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.LiveQuestion;
import com.draremex.academy.databean.PushModel;
import com.draremex.academy.event.OrderNotifyEvent;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import unnamed.ExceptionLogger;
import com.draremex.academy.R;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Dispatches JPush broadcasts by action. Opened notifications start an activity, custom
     * messages become EventBus events, registration is only logged, and other actions are
     * ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);

        Ln.e("JPushReceiver onReceive");
        if (intent != null) {
            // The extras may be null, and both handlers return early on a null bundle.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//点击了通知栏
                processNotification(context, bundle);
            } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {//用户注册成功
                Ln.e("JPushReceiver onReceive 用户注册成功");
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {//收到自定义消息
                Ln.e("JPushReceiver onReceive 收到自定义消息");
                processCustomMessage(context, bundle);
            }
        }
    }

    private void processNotification(Context context, Bundle bundle) {
        if (bundle == null || context == null) {
            return;
        }
        String data = bundle.getString("cn.jpush.android.EXTRA");
        Ln.e("processNotification data = " + data);
        if (StringUtils.isBlank(data)) {
            return;
        }

        try {
            // 去掉转义符，并把被引号包住的 JSON 对象还原
            data = data.replaceAll("[\\\\]", "");
            data = data.replaceAll("\"\\{", "{");
            data = data.replaceAll("\\}\"", "}");

            Gson gson = new Gson();
            PushModel model = gson.fromJson(data, PushModel.class);

            // Logged-in users go straight to HomeActivity. Otherwise the package's launcher intent
            // is used, with the package name read from a string resource.
            boolean isLogin = SharedSession.getInstance().isLogin();
            Intent it = new Intent(context, HomeActivity.class);
            if (!isLogin) {
                String pkg = context.getResources().getString(R.string.app_package_name);
                it = context.getPackageManager().getLaunchIntentForPackage(pkg);
            }

            // A receiver context has no activity task, so NEW_TASK is required to start an
            // activity from here.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("PUSH_DATA", model);
            it.putExtra("cn.jpush.android.MSG_ID", bundle.getString("cn.jpush.android.MSG_ID"));
            context.startActivity(it);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        if (bundle == null || context == null) {
            return;
        }

        String message = bundle.getString("cn.jpush.android.MESSAGE");

        Ln.e("processCustomMessage message = " + message);

        if (StringUtils.isBlank(message)) {
            return;
        }
        // A message containing the Chinese word for order is posted as an OrderNotifyEvent without
        // parsing. Everything else must be LiveQuestionEntity JSON.
        if (message.contains("订单")) {
            EventBus.getDefault().post(new OrderNotifyEvent());
        } else {

            try {
                Gson gson = new Gson();
                LiveQuestion.LiveQuestionEntity data = gson.fromJson(message, LiveQuestion.LiveQuestionEntity.class);
                if (data == null) {
                    return;
                }
                // Only the entity's inner data object is posted, so subscribers receive that type,
                // not the wrapper.
                EventBus.getDefault().post(data.getData());
            } catch (JsonSyntaxException e) {
                ExceptionLogger.log(e);
            } catch (JsonParseException e) {
                ExceptionLogger.log(e);
            }
        }

    }

}
