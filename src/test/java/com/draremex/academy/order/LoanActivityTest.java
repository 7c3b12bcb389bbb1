/*
 * Exercises the instalment screen against orders seeded straight into the StandInServer orders
 * table. The first order has an unpaid first part and is reached through the order-detail pay
 * sheet; the second has a paid first part and is opened directly. The first test moves the ratio
 * from 30% to 50% and the channel from WeChat to Alipay, then checks both the server's copy of the
 * order and the screen. The second test walks the balance through three lenders. Every path leaves
 * the part being paid and the order itself at status 0.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.WebActivity;
import com.draremex.academy.view.dialog.CommonDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.draremex.app.lx.lxnew.DiscoverNewFragmentTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Instalments: the first part with its ratio and channel, then the balance through each lender; every one answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LoanActivityTest {

    @Before
    public void setUp() {
        OrderTestSupport.logInStudent();
    }

    /** An instalment order of the student on the server: first part (S0) paid or not, balance (S1) unpaid. */
    private static JsonObject stageOrder(long orderId, boolean firstPaid) {
        // Builds the order by joining strings. For orderId 70401 the children get ids 704011 and
        // 704012 and numbers NO70401S0 and NO70401S1. The amount of 1980 splits into a first part
        // of 594 (30%) when paid, else 0, and a balance of 1386. payRate holds the ratios 0.3 and
        // 0.5.
        JsonObject order = new Gson().fromJson("{\"orderId\":" + orderId + ",\"uid\":10001,\"goodsId\":5802,\"status\":0,"
                + "\"amount\":1980,\"allowStage\":true,\"childOrders\":["
                + "{\"id\":" + orderId + "1,\"orderId\":" + orderId + ",\"childOrderNo\":\"NO" + orderId + "S0\",\"status\":" + (firstPaid ? 1 : 0)
                + ",\"onlinePayType\":16,\"money\":" + (firstPaid ? 594 : 0) + ",\"payRate\":[0.3,0.5]},"
                + "{\"id\":" + orderId + "2,\"orderId\":" + orderId + ",\"childOrderNo\":\"NO" + orderId + "S1\",\"status\":0,\"money\":1386}]}",
                JsonObject.class);
        // Tests poll the returned object for the server's later changes to this order.
        StandInServer.state().table("orders").add(order);
        return order;
    }

    /**
     * Index 0 is the first part (S0) and index 1 is the balance (S1).
     */
    private static JsonObject child(JsonObject order, int i) {
        return order.getAsJsonArray("childOrders").get(i).getAsJsonObject();
    }

    private static String text(LoanActivity loan, int id) {
        return ((TextView) loan.findViewById(id)).getText().toString();
    }

    /** Hears how a payment service answered. */
    public static class PayOutcome {
        /**
         * Volatile so that waitUntil's polling sees an event delivered on another thread. It holds
         * whichever of fail or success arrived last, or null until one arrives.
         */
        volatile Object heard;

        @org.greenrobot.eventbus.Subscribe
        public void onFail(com.draremex.academy.event.PayFailEvent event) {
            heard = event;
        }

        @org.greenrobot.eventbus.Subscribe
        public void onSuccess(com.draremex.academy.event.PaySuccessEvent event) {
            heard = event;
        }
    }

    /**
     * Idles first so that a dialog fragment shown by the preceding tap has been committed. It
     * returns null when no fragment has the tag, and a wrong type fails with ClassCastException
     * only where the caller assigns the result.
     */
    private static <T extends Fragment> T fragment(LoanActivity loan, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T f = (T) loan.getSupportFragmentManager().findFragmentByTag(tag);
        return f;
    }

    private static void clickText(View root, String text) {
        // findText may match an inner label that has no listener, so the loop climbs to the
        // nearest ancestor that has one and taps that.
        View v = findText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        AppTestSupport.tap(v);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LoanActivity loaded(Intent intent) throws Exception {
        LoanActivity loan = AppTestSupport.launch(intent);
        // An order number containing NO shows that the server's order has been bound, and later
        // reads of amounts depend on that.
        assertTrue(AppTestSupport.waitUntil(() -> text(loan, R.id.tv_order_no).contains("NO"), 10000));
        return loan;
    }

    @Test
    public void instalmentsChosenInThePaySheetTakeARatioAndChannelAndTheFirstPartStaysUnpaid() throws Exception {
        JsonObject order = stageOrder(70401, false);
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("ORDER_ID", 70401L).putExtra("ORDER_AUTO_SHOW_PAY", true);
        OrderDetailActivity detail = AppTestSupport.launch(detailIntent);
        PayDialog[] pay = new PayDialog[1];
        // The one-element array lets the polled lambda keep the PayDialog it finds, since a lambda
        // cannot assign a local. The wait also requires the instalment row to be visible before it
        // is tapped.
        assertTrue(AppTestSupport.waitUntil(() -> (pay[0] = (PayDialog) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PayDialog).findFirst().orElse(null)) != null && pay[0].getDialog() != null
                && pay[0].getDialog().findViewById(R.id.rl_stages).getVisibility() == View.VISIBLE, 10000));
        AppTestSupport.tap(pay[0].getDialog().findViewById(R.id.rl_stages));
        AppTestSupport.tap(pay[0].getDialog().findViewById(R.id.tv_pay));
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        // Choosing instalments and then pay starts LoanActivity instead of paying directly.
        assertEquals(LoanActivity.class.getName(), next.getComponent().getClassName());
        LoanActivity loan = loaded(next);
        // 30% of 1980 is 594, the first part shown before any change.
        assertEquals("30%", text(loan, R.id.tv_first_pay_portation));
        assertTrue(text(loan, R.id.tv_first_pay_amount).contains("594"));

        AppTestSupport.tap(loan.findViewById(R.id.rl_first_pay_percent));
        PercentageDialog percent = fragment(loan, "mPercentageDialog");
        clickText(percent.getDialog().getWindow().getDecorView(), "50%");
        AppTestSupport.tap(percent.getDialog().findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50%", text(loan, R.id.tv_first_pay_portation));
        // With 50% chosen both parts are 990: half of 1980 for the first part, and 1980 less 990
        // for the balance.
        assertTrue(text(loan, R.id.tv_first_pay_amount).contains("990"));
        assertTrue(text(loan, R.id.tv_stage_pay_amount).contains("990"));

        // WeChat first: its app is missing here.
        assertEquals("微信支付", text(loan, R.id.tv_first_pay_way));
        AppTestSupport.tap(loan.findViewById(R.id.ll_pay_first));
        // No WeChat app is installed on the test device, so paying by the default channel only
        // shows this toast.
        assertTrue(AppTestSupport.waitUntil(() -> "未发现微信客户端，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000));

        AppTestSupport.tap(loan.findViewById(R.id.rl_first_pay_way));
        // The channel dialog for the first part carries the tag payway. The balance's dialog later
        // uses stagePayDialog.
        DividedPayDialog way = fragment(loan, "payway");
        AppTestSupport.tap(way.getDialog().findViewById(R.id.rl_alipay));
        AppTestSupport.tap(way.getDialog().findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付宝支付", text(loan, R.id.tv_first_pay_way));
        PayOutcome outcome = new PayOutcome();
        // Registered before the tap so the payment result event cannot be missed.
        org.greenrobot.eventbus.EventBus.getDefault().register(outcome);
        AppTestSupport.tap(loan.findViewById(R.id.ll_pay_first));
        // The server's first part takes the new amount of 990 and channel 17, the value set after
        // choosing Alipay; the channel was 16 before.
        assertTrue(AppTestSupport.waitUntil(() -> child(order, 0).get("money").getAsFloat() == 990f
                && child(order, 0).get("onlinePayType").getAsInt() == 17, 5000));
        assertTrue(AppTestSupport.waitUntil(() -> outcome.heard != null, 5000)); // Alipay's answer is in
        // Alipay answers, but nothing is paid: the first part and the order stay at status 0, and
        // the screen still reads unpaid.
        assertEquals(0, child(order, 0).get("status").getAsInt());
        assertEquals(990f, child(order, 1).get("money").getAsFloat(), 0.001); // the balance: net pay less the first part
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("待支付", text(loan, R.id.tv_first_pay_status));
        assertFalse(loan.isFinishing());
    }

    @Test
    public void balanceThroughEachLenderStaysUnpaid() throws Exception {
        JsonObject order = stageOrder(70402, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class)
                .putExtra("ORDER_ID", 70402L).putExtra("ORDER_NO", "NO70402").putExtra("ACTIVE_ORDER", false);
        LoanActivity loan = loaded(intent);
        // With firstPaid the first part has status 1 and money 594, and the screen marks it paid,
        // which leaves only the balance to pay.
        assertEquals("已支付", text(loan, R.id.tv_pay_first));

        // Coffee-ease: an empty apply code is refused by the dialog, a typed one by the lender.
        assertEquals("咖啡易融", text(loan, R.id.tv_stage_pay_type));
        AppTestSupport.tap(loan.findViewById(R.id.tv_pay_stage));
        // The default lender asks for an apply code in a plain Dialog, so it is found through
        // ShadowDialog rather than the fragment manager.
        assertTrue(AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ApplyCodeDialog, 5000));
        ApplyCodeDialog apply = (ApplyCodeDialog) ShadowDialog.getLatestDialog();
        AppTestSupport.tap(apply.findViewById(R.id.btn_ok));
        assertTrue(AppTestSupport.waitUntil(() -> "请输入咖啡易融APP上分期成功的申请码".equals(ShadowToast.getTextOfLatestToast()), 2000));
        ((EditText) apply.findViewById(R.id.txt_message)).setText("KF2026");
        AppTestSupport.tap(apply.findViewById(R.id.btn_ok));
        // After a code is typed, a CommonDialog fragment appears and the apply dialog is closed.
        assertTrue(AppTestSupport.waitUntil(() -> loan.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommonDialog), 5000));
        assertFalse(apply.isShowing());

        // Secoo: the status is not paid (401), so its form page opens again.
        AppTestSupport.tap(loan.findViewById(R.id.ll_stage_pay_type));
        DividedPayDialog way = fragment(loan, "stagePayDialog");
        AppTestSupport.tap(way.getDialog().findViewById(R.id.rl_kufenqi));
        AppTestSupport.tap(way.getDialog().findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("库分期", text(loan, R.id.tv_stage_pay_type));
        AppTestSupport.tap(loan.findViewById(R.id.tv_pay_stage));
        Intent form = AppTestSupport.waitForStartedActivity(5000);
        assertEquals(WebActivity.class.getName(), form.getComponent().getClassName());
        // The form page receives the balance's child order number, NO70402S1, in its WEB_CONTENT.
        assertTrue(form.getStringExtra("WEB_CONTENT").contains("NO70402S1"));

        // JD: its stand-in opens no payment screen.
        AppTestSupport.tap(loan.findViewById(R.id.ll_stage_pay_type));
        way = fragment(loan, "stagePayDialog");
        AppTestSupport.tap(way.getDialog().findViewById(R.id.rl_jd));
        AppTestSupport.tap(way.getDialog().findViewById(R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("京东白条", text(loan, R.id.tv_stage_pay_type));
        AppTestSupport.tap(loan.findViewById(R.id.tv_pay_stage));
        // A log line under the tag JDPayAuthor shows the call was made. The short wait that
        // follows checks that no activity starts within 200 ms.
        assertTrue(AppTestSupport.waitUntil(() -> !org.robolectric.shadows.ShadowLog.getLogsForTag("JDPayAuthor").isEmpty(), 5000));
        assertEquals(null, AppTestSupport.waitForStartedActivity(200));

        // None of the three lenders changed the balance or the order; both stay at status 0.
        assertEquals(0, child(order, 1).get("status").getAsInt());
        assertEquals(0, order.get("status").getAsInt());
        assertFalse(loan.isFinishing());
    }
}
