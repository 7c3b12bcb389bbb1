package com.draremex.academy.me;

import android.content.Intent;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Helpers of the account tests: a login through LoginActivity, and the SMS code the server sent. */
final class MeTestSupport {

    private MeTestSupport() {
    }

    /** Logs in through LoginActivity as a user would and returns the screen it opens next. */
    static Intent login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull("login opened no screen", next);
        return next;
    }

    /** The last SMS code that the server sent to the phone, or null. */
    static String sentCode(String phone) {
        String code = null;
        for (JsonElement e : StandInServer.state().copy("captchas")) {
            JsonObject row = e.getAsJsonObject();
            if (phone.equals(row.get("mobile").getAsString())) {
                code = row.get("captcha").getAsString();
            }
        }
        return code;
    }

    /** Taps the view that asks for an SMS code and returns the code the server sent to the phone. */
    static String requestCode(android.app.Activity activity, int viewId, String phone) {
        int before = StandInServer.state().copy("captchas").size();
        android.view.View fetch = activity.findViewById(viewId);
        AppTestSupport.tap(fetch);
        // When a code was sent, the screen keeps its key as its countdown starts.
        if (AppTestSupport.waitUntil(() -> StandInServer.state().copy("captchas").size() > before, 3000)) {
            assertTrue(AppTestSupport.waitUntil(() -> !fetch.isEnabled(), 3000));
        }
        return sentCode(phone);
    }

    /** Taps the view with the given id in the row at the position. */
    static void tapRow(android.support.v7.widget.RecyclerView list, int position, int viewId) {
        AppTestSupport.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    /** Logs the user in, opens Home as the login does and taps the "me" tab; returns the tab's fragment. */
    static PersonalFragment openMeTab(String account, String password) throws Exception {
        Intent home = login(account, password);
        com.draremex.academy.main.HomeActivity activity = com.draremex.academy.AppTestSupport.launch(home);
        assertTrue(AppTestSupport.waitUntil(() -> com.draremex.academy.main.HomeActivityTest.shown(activity) != null, 5000));
        AppTestSupport.tap(activity.findViewById(R.id.txt_tab_me));
        PersonalFragment[] me = new PersonalFragment[1];
        assertTrue("the me tab shows no PersonalFragment", AppTestSupport.waitUntil(() -> {
            for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PersonalFragment && f.getView() != null) {
                    me[0] = (PersonalFragment) f;
                    return true;
                }
            }
            return false;
        }, 5000));
        return me[0];
    }

    /** The first view under the root that is of the type and, if text is given, shows that text. */
    static <T extends android.view.View> T find(android.view.View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null
                || (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().contains(text)))) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of the screen that shows the text and returns the screen it opens. */
    static Intent tapText(android.app.Activity activity, String text) {
        AppTestSupport.tap(find(activity.getWindow().getDecorView(), android.widget.TextView.class, text));
        return AppTestSupport.waitForStartedActivity(3000);
    }
}
