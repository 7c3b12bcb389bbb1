/*
 * Robolectric checks of three screens a student reaches by tapping an order's apply label: the
 * refund audit page, the retake result page, and the refund result page with its card change. Each
 * test seeds one application with the shared helpers from OrderApplyRefundPathActivityTest. It
 * then taps the label whose text names that state and launches the screen the tap starts. The card
 * test goes on into OrderApplyRefundCardActivity and afterwards reads the route object it seeded,
 * so it relies on the server updating that same object.
 */
package com.draremex.academy.order.apply;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.order.OrderTestSupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.draremex.academy.order.apply.OrderApplyRefundPathActivityTest.applied;
import static com.draremex.academy.order.apply.OrderApplyRefundPathActivityTest.choose;
import static com.draremex.academy.order.apply.OrderApplyRefundPathActivityTest.find;
import static com.draremex.academy.order.apply.OrderApplyRefundPathActivityTest.openForResult;
import static com.draremex.academy.order.apply.OrderApplyRefundPathActivityTest.started;
import static com.draremex.academy.order.apply.OrderApplyRefundPathActivityTest.tapApplyLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application and refund status pages, opened from the order list's apply label. */
@RunWith(RobolectricTestRunner.class)
public class OrderApplyStatusActivityTest {

    /**
     * Runs before every test, so each test starts with a student session already in place.
     */
    @Before
    public void setUp() {
        OrderTestSupport.logInStudent();
    }

    /**
     * Reads the current text of the view with this id; it throws ClassCastException if the id
     * belongs to a view that is not a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void refundUnderAuditShowsTheAuditPageWhoseReturnGoesHome() throws Exception {
        // The application must be seeded before tapApplyLabel, which looks for the label text on
        // the order list.
        applied(0, 0);
        OrderRefundAuditStatusActivity audit = AppTestSupport.launch(tapApplyLabel("退费审核中"));
        assertEquals(audit.getString(R.string.order_apply_auditing), text(audit, R.id.txt_apply_result));
        // The return button leads to HomeActivity; the test checks only that a HomeActivity start
        // was recorded.
        AppTestSupport.tap(audit.findViewById(R.id.txt_return));
        assertTrue(started(HomeActivity.class) != null);
    }

    @Test
    public void refusedRetakeShowsItsReason() throws Exception {
        // The reason added to the returned object is what the page prints after its "失败原因："
        // prefix, as the last assertion shows.
        applied(1, 2).addProperty("reason", "成绩证明不清晰");
        OrderApplyStatusActivity status = AppTestSupport.launch(tapApplyLabel("重修结果"));
        // The description fills in only after the page's request answers, so the test waits for it
        // before reading any of the three fields.
        assertTrue(AppTestSupport.waitUntil(() -> text(status, R.id.txt_apply_result_des).length() > 0, 10000));
        assertEquals(status.getString(R.string.order_apply_failed), text(status, R.id.txt_apply_result));
        assertEquals("您的申请未通过审核", text(status, R.id.txt_apply_result_des));
        assertEquals("失败原因：成绩证明不清晰", text(status, R.id.txt_apply_result_failed_des));
    }

    @Test
    public void refundInProgressLetsTheCardBeChanged() throws Exception {
        // The route object is kept so the assertions at the end can read the values the card form
        // sent back into it.
        JsonObject application = applied(0, 1);
        JsonObject route = new JsonObject();
        route.addProperty("bankName", "中国工商银行");
        route.addProperty("bankCardNo", "6222000000000001");
        application.add("refundRoute", route);
        application.addProperty("refundResult", 0);
        OrderApplyRefundStatusActivity status = AppTestSupport.launch(tapApplyLabel("退费结果"));
        // The change-card link is waited for because it is shown only once the in-progress result
        // has loaded.
        assertTrue(AppTestSupport.waitUntil(() -> status.findViewById(R.id.update_card_info_tv).isShown(), 10000));
        assertEquals("退费处理中", text(status, R.id.txt_apply_result));

        AppTestSupport.tap(status.findViewById(R.id.update_card_info_tv));
        // Idling runs the tap's queued work, so the card screen's start is recorded before
        // openForResult looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        OrderApplyRefundCardActivity card = openForResult(status, OrderApplyRefundCardActivity.class);
        // The tap sits inside the polled condition and repeats on each check until the latest
        // dialog holds a NumberPicker, so the test does not depend on when the picker first
        // becomes available.
        assertTrue(AppTestSupport.waitUntil(() -> {
            AppTestSupport.tap(card.findViewById(R.id.rl_choose_bank));
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && find(shown.getWindow().getDecorView(), NumberPicker.class) != null;
        }, 10000));
        // Picks entry 1 of the picker and confirms; the later assertion shows which bank name that
        // entry writes into the route.
        choose(1, "确定");
        ((EditText) card.findViewById(R.id.ed_open_bank_name)).setText("北京分行");
        ((EditText) card.findViewById(R.id.ed_bank_account_name)).setText("张三");
        ((EditText) card.findViewById(R.id.ed_bank_card_number)).setText("6217000000000002");
        AppTestSupport.tap(card.findViewById(R.id.btn_submit));
        // The card screen finishes once the server accepts the change, which the toast and the
        // route values then confirm.
        assertTrue(AppTestSupport.waitUntil(card::isFinishing, 10000));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("中国银行", route.get("bankName").getAsString());
        assertEquals("6217000000000002", route.get("bankCardNo").getAsString());
    }
}
