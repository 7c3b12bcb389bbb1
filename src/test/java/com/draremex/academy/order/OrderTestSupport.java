package com.draremex.academy.order;

import android.os.Looper;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.Goods4SaleVo;
import com.draremex.academy.me.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order tests' common steps: log the seed student in through LoginActivity, read the server's rows. */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    /** Points the app at the server and logs 13800000001 in as a user does. */
    public static void logInStudent() {
        AppTestSupport.pointAppAtServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc123");
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppTestSupport.waitUntil(() -> SharedSession.getInstance().isLogin(), 10000));
        AppTestSupport.waitForStartedActivity(100);
    }

    /** A goods item as the server describes it (the goods pages hand the same bean to the order screens). */
    static Goods4SaleVo goods(int goodsId) {
        return new Gson().fromJson(StandInServer.state().find("goods", "goodsId", goodsId), Goods4SaleVo.class);
    }

    /** The server's orders of the student, newest last. */
    static JsonObject lastOrder() {
        JsonObject last = null;
        for (JsonElement e : StandInServer.state().copy("orders")) {
            last = e.getAsJsonObject();
        }
        return last;
    }
}
