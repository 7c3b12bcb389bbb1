/*
 * Drives My orders opened on page 0, the unpaid tab. rowView searches the visible order-list
 * fragment for a shown view, so tests can wait on rows, buttons or the empty page as they load
 * from the server. One test cancels unpaid order 70001 through the confirm dialog and expects the
 * empty page. Two others seed group-buy orders into the StandInServer orders table, launch a
 * second list screen, and expect the group sheet it raises by itself, once with two icons and once
 * with one.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.view.dialog.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders: the unpaid tab lists the server's unpaid order; cancelling it asks first and the server cancels it. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Launched in setUp for every test. The group tests start their own screen after seeding.
     */
    private OrderListActivity activity;

    @Before
    public void setUp() throws Exception {
        OrderTestSupport.logInStudent();
        // As PersonalFragment opens it from the order row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        // Page 0 is the tab that holds unpaid orders, where 70001 and the seeded orders appear.
        intent.putExtra("PAGE_INDEX", 0);
        activity = AppTestSupport.launch(intent);
    }

    /** The shown tab's own view of that id, else the first of its rows that shows it, or null. */
    private View rowView(int id) {
        // Several OrderListFragment instances can have views at once, so only the one whose
        // user-visible hint is set is searched.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getView() != null && f.getUserVisibleHint()) {
                // The fragment's own view is tried first so that page-level views such as the
                // empty page are found. isShown skips views that exist but are hidden.
                if (f.getView().findViewById(id) != null && f.getView().findViewById(id).isShown()) {
                    return f.getView().findViewById(id);
                }
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                // Only children currently laid out are searched, so a row scrolled away is not
                // found, and the first matching row wins.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View v = list.getChildAt(i).findViewById(id);
                    if (v != null && v.isShown()) {
                        return v;
                    }
                }
            }
        }
        // Returns null until the list has loaded, which is why callers wrap it in waitUntil.
        return null;
    }

    @Test
    public void cancellingAnUnpaidOrderAsksThenTheServerCancelsIt() {
        assertTrue(AppTestSupport.waitUntil(() -> rowView(R.id.tv_cancel) != null, 10000));
        TextView id = (TextView) rowView(R.id.tv_id);
        // The row's id label must name order 70001 before its cancel button is pressed.
        assertTrue(id.getText().toString().contains("70001"));
        AppTestSupport.tap(rowView(R.id.tv_cancel));
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog ask = (CommonDialog) activity.getSupportFragmentManager().findFragmentByTag("cancelOrder");
        AppTestSupport.tap(ask.getDialog().findViewById(R.id.btn_ok));
        // The server's status turns to 4 once the confirm is pressed, and the row then leaves the
        // unpaid tab.
        assertTrue(AppTestSupport.waitUntil(() -> StandInServer.state().find("orders", "orderId", 70001)
                .get("status").getAsInt() == 4, 10000));
        // The unpaid tab now shows its empty page over the list.
        assertTrue(AppTestSupport.waitUntil(() -> rowView(R.id.no_data) != null, 10000));
    }

    @Test
    public void unpaidGroupOrderShowsTheGroupSheetWhosePayOpensTheOrder() throws Exception {
        // The activeOrderVo, with activeType 1 and activeStatus 0, makes this unpaid order a group
        // order. Its two activeIcon entries go to the sheet.
        StandInServer.state().table("orders").add(new com.google.gson.Gson().fromJson("{\"orderId\":70501,\"uid\":10001,"
                + "\"goodsId\":5802,\"status\":0,\"amount\":1980,\"activeOrderVo\":{\"activeType\":[1],\"activeStatus\":0,"
                + "\"activeIcon\":[\"http://img.example/a.png\",\"http://img.example/b.png\"]}}", com.google.gson.JsonObject.class));
        OrderListActivity list = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("PAGE_INDEX", 0));
        // One-element array so the polling lambda can keep the dialog it finds.
        com.draremex.academy.view.dialog.OrderGroupDialog[] group = new com.draremex.academy.view.dialog.OrderGroupDialog[1];
        assertTrue(AppTestSupport.waitUntil(() -> (group[0] = (com.draremex.academy.view.dialog.OrderGroupDialog) list
                .getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof com.draremex.academy.view.dialog.OrderGroupDialog)
                .findFirst().orElse(null)) != null && group[0].getDialog() != null, 10000));
        android.app.Dialog sheet = group[0].getDialog();
        assertEquals("¥1980", ((android.widget.TextView) sheet.findViewById(R.id.tv_pay_money)).getText().toString());
        // 2980 less the 1980 to pay gives the ¥1000 discount shown.
        assertEquals("¥2980", ((android.widget.TextView) sheet.findViewById(R.id.tv_fact_pay_money)).getText().toString());
        assertEquals("¥1000", ((android.widget.TextView) sheet.findViewById(R.id.tv_discount)).getText().toString());
        // The tap waits for layout: the pay button must be shown and have a non-zero width.
        assertTrue(AppTestSupport.waitUntil(() -> sheet.findViewById(R.id.tv_pay).isShown() && sheet.findViewById(R.id.tv_pay).getWidth() > 0, 5000));
        AppTestSupport.tap(sheet.findViewById(R.id.tv_pay));
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The sheet's pay opens order detail for 70501, with the pay sheet set to open itself.
        assertEquals(70501L, next.getLongExtra("ORDER_ID", -1));
        assertTrue(next.getBooleanExtra("ORDER_AUTO_SHOW_PAY", false));
    }

    @Test
    public void aGroupOrderWithOneIconStillShowsTheGroupSheet() throws Exception {
        // The same kind of order with a single icon; the sheet must still appear.
        StandInServer.state().table("orders").add(new com.google.gson.Gson().fromJson("{\"orderId\":70502,\"uid\":10001,"
                + "\"goodsId\":5802,\"status\":0,\"amount\":1980,\"activeOrderVo\":{\"activeType\":[1],\"activeStatus\":0,"
                + "\"activeIcon\":[\"http://img.example/a.png\"]}}", com.google.gson.JsonObject.class));
        OrderListActivity list = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("PAGE_INDEX", 0));
        assertTrue(AppTestSupport.waitUntil(() -> list.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.draremex.academy.view.dialog.OrderGroupDialog), 10000));
    }
}
