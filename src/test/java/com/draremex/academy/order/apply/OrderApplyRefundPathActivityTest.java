/*
 * Walks the refund route screen of a passed refund application. setUp logs in, adds an applyType
 * 0, status 1 row to refundApplies, and opens the screen through the order list's label. Static
 * helpers here are shared with OrderApplyActivityTest. tapApplyLabel and applyLabel reach a screen
 * from the list; openForResult, started and handBack bridge Robolectric's recorded intents and
 * results; choose, find and confirm work the pickers and confirmation dialogs. Tests fill the bank
 * card, material and invoice sheets, then check the route stored on the application row, the
 * goods' service period text, and the refusal when no bank card is given.
 */
package com.draremex.academy.order.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.order.OrderListActivity;
import com.draremex.academy.order.OrderListFragment;
import com.draremex.academy.order.OrderTestSupport;
import com.draremex.academy.view.dialog.CommonDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static com.draremex.academy.question.QuestionAnswerListActivityTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The refund route of a passed refund application, from the order list's "填退费信息" label to its submission. */
@RunWith(RobolectricTestRunner.class)
public class OrderApplyRefundPathActivityTest {

    /**
     * Rebuilt in setUp for each test from the order list's label.
     */
    private OrderApplyRefundPathActivity path;
    /**
     * The row added in setUp; the server writes refundRoute into this same object, so tests read
     * the outcome straight from it.
     */
    private JsonObject application;

    /** The student's application (type 0 refund, 1 retake) of the paid goods 5002, as the back office left it (status 0 auditing, 1 passed, 2 refused). */
    static JsonObject applied(int applyType, int status) {
        // The row goes into the live table, not a copy, so the server sees it and the server's
        // later changes show in the returned object.
        JsonObject row = new JsonObject();
        row.addProperty("uid", 10001);
        row.addProperty("goodsId", 5002);
        row.addProperty("applyType", applyType);
        row.addProperty("status", status);
        StandInServer.state().table("refundApplies").add(row);
        return row;
    }

    /** Opens my orders on the "all" tab, taps the paid order's apply label and returns the screen it starts. */
    static Intent tapApplyLabel(String label) throws ClassNotFoundException {
        OrderListActivity list = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class)
                .putExtra("PAGE_INDEX", 3));
        TextView[] apply = new TextView[1];
        // applyLabel runs on every check and scrolls the shown list 200 pixels when no label is
        // visible, so repeated checks page down until one appears.
        assertTrue(AppTestSupport.waitUntil(() -> (apply[0] = applyLabel(list)) != null, 10000));
        assertEquals(label, apply[0].getText().toString());
        // Empties the application's record of started activities, so the intent returned below is
        // the one from this tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Drops what the login and the list started before the tap.
        }
        AppTestSupport.tap(apply[0]);
        return AppTestSupport.waitForStartedActivity(2000);
    }

    private static TextView applyLabel(FragmentActivity list) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Only the fragment whose user-visible hint is set, the tab on screen, is searched,
            // and only once its view exists.
            if (f instanceof OrderListFragment && f.getView() != null && f.getUserVisibleHint()) {
                RecyclerView rows = f.getView().findViewById(R.id.recycler_view);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View label = rows.getChildAt(i).findViewById(R.id.tv_state_apply);
                    // isShown also requires every parent to be visible, so a label inside a hidden
                    // part of a row is passed over.
                    if (label != null && label.isShown()) {
                        return (TextView) label;
                    }
                }
                // Not on screen yet: the user scrolls down the list.
                rows.scrollBy(0, 200);
            }
        }
        return null;
    }

    /** Launches the screen of that class that the activity started for a result. */
    static <T extends Activity> T openForResult(Activity from, Class<T> screen) throws ClassNotFoundException {
        Intent[] found = new Intent[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            // Drains every pending started-for-result intent on each check. When several match,
            // the last one wins, and intents that do not match are discarded.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                found[0] = screen.getName().equals(next.intent.getComponent().getClassName()) ? next.intent : found[0];
            }
            return found[0] != null;
        }, 10000));
        // Launched from that very intent, so the screen's getIntent is the request that handBack
        // later answers.
        return AppTestSupport.launch(found[0]);
    }

    /** Waits for the app to start a screen of that class (skipping the others it started) and returns its intent. */
    static Intent started(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        assertTrue(AppTestSupport.waitUntil(() -> {
            // Works like openForResult, but over the application's plain started activities; the
            // skipped intents are gone for later callers.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = screen.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            }
            return found[0] != null;
        }, 10000));
        return found[0];
    }

    /** Waits until the screen finishes and hands its result back to the activity that started it. */
    static void handBack(Activity to, Activity screen) {
        assertTrue(AppTestSupport.waitUntil(screen::isFinishing, 10000));
        // receiveResult matches the result to the original request through the screen's own
        // intent, which is the one openForResult launched it with.
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Chooses the row of the shown picker's first wheel and taps its button. */
    static void choose(int row, String button) {
        // Acts on the latest dialog and sets only the first NumberPicker found among its views.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) find(picker.getWindow().getDecorView(), NumberPicker.class)).setValue(row);
        // A null button means the dialog's tv_finish view, as the branch pickers use; otherwise
        // the button is found by its text.
        View tap = button == null ? picker.findViewById(R.id.tv_finish) : findText(picker.getWindow().getDecorView(), button);
        AppTestSupport.tap(tap);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks root itself, then the children in order; it returns the first
     * view of the type, or null.
     */
    static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Confirms the "cannot be changed afterwards" question of the screen. */
    static void confirm(FragmentActivity screen) {
        // Idles first so that a confirmation just shown is committed. With no CommonDialog
        // present, nothing is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog) {
                AppTestSupport.tap(((CommonDialog) f).getDialog().findViewById(R.id.btn_ok));
            }
        }
    }

    /**
     * Opens a courier sheet from its row and waits for the receiver line to load. It then checks
     * that an empty number is refused with a toast, submits the given number and returns the
     * receiver text after handing the sheet back.
     */
    private String courierNumber(int rowId, Class<? extends Activity> screen, String number) throws ClassNotFoundException {
        AppTestSupport.tap(path.findViewById(rowId));
        shadowOf(Looper.getMainLooper()).idle();
        Activity sheet = openForResult(path, screen);
        TextView receiver = sheet.findViewById(R.id.name_tv);
        assertTrue(AppTestSupport.waitUntil(() -> receiver.getText().length() > 0, 10000));
        AppTestSupport.tap(sheet.findViewById(R.id.btn_submit));
        assertEquals("快递单号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.ed_invoice)).setText(number);
        AppTestSupport.tap(sheet.findViewById(R.id.btn_submit));
        handBack(path, sheet);
        return receiver.getText().toString();
    }

    @Before
    public void setUp() throws Exception {
        OrderTestSupport.logInStudent();
        // Status 1 is a passed refund application, and with it the list shows the 填退费信息 label that
        // setUp taps.
        application = applied(0, 1);
        path = AppTestSupport.launch(tapApplyLabel("填退费信息"));
        // The screen counts as ready once its goods list holds the single refunded goods.
        assertTrue(AppTestSupport.waitUntil(() -> ((RecyclerView) path.findViewById(R.id.goods_view)).getAdapter().getItemCount() == 1, 10000));
    }

    @Test
    public void bankCardMaterialsAndInvoiceReachTheServer() throws Exception {
        AppTestSupport.tap(path.findViewById(R.id.bank_refund_rela));
        shadowOf(Looper.getMainLooper()).idle();
        OrderApplyRefundCardActivity card = openForResult(path, OrderApplyRefundCardActivity.class);
        // The bank row is tapped again on each check until a dialog with a NumberPicker is shown.
        assertTrue(AppTestSupport.waitUntil(() -> {
            AppTestSupport.tap(card.findViewById(R.id.rl_choose_bank));
            return ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null;
        }, 10000));
        // Row 1 of the bank wheel must give 中国银行.
        choose(1, "确定");
        assertEquals("中国银行", ((TextView) card.findViewById(R.id.tv_choose_bank)).getText().toString());
        AppTestSupport.tap(card.findViewById(R.id.iv_open_bank_name));
        assertTrue(AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null, 10000));
        // The first branch dialog is kept so the wait can tell when a different picker replaces
        // it.
        Dialog city = ShadowDialog.getLatestDialog();
        // Row 0 of the first branch picker, then row 1 of the second, must give 北京朝阳支行.
        choose(0, null);
        assertTrue(AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != city
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null, 10000));
        choose(1, null);
        assertEquals("北京朝阳支行", ((TextView) card.findViewById(R.id.ed_open_bank_name)).getText().toString());
        ((EditText) card.findViewById(R.id.ed_bank_account_name)).setText("张三");
        ((EditText) card.findViewById(R.id.ed_bank_card_number)).setText("6217****0001");
        AppTestSupport.tap(card.findViewById(R.id.btn_submit));
        // A masked card number is refused, and the sheet hands back only after a number it
        // accepts.
        assertEquals("银行卡号不合法", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.ed_bank_card_number)).setText("6217000000000001");
        AppTestSupport.tap(card.findViewById(R.id.btn_submit));
        handBack(path, card);
        // Once a card is handed back, the row's label turns to 修改.
        assertEquals("修改", ((TextView) path.findViewById(R.id.bank_refund_tv)).getText().toString());

        assertEquals("收件人：教务部", courierNumber(R.id.material_refund_rela, OrderRefundMaterialActivity.class, "SF1001"));
        assertEquals("收件人：财务部", courierNumber(R.id.invoice_refund_rela, OrderRefundInvoiceActivity.class, "YT2002"));

        // Submitting first asks for confirmation; the route is sent only after confirm.
        AppTestSupport.tap(path.findViewById(R.id.btn_submit));
        confirm(path);
        assertTrue(AppTestSupport.waitUntil(() -> application.has("refundRoute"), 10000));
        JsonObject route = application.getAsJsonObject("refundRoute");
        assertEquals("中国银行", route.get("bankName").getAsString());
        assertEquals("北京朝阳支行", route.get("openBankName").getAsString());
        assertEquals("6217000000000001", route.get("bankCardNo").getAsString());
        assertEquals("SF1001", route.get("dataCourierNo").getAsString());
        assertEquals("YT2002", route.get("invoiceCourierNo").getAsString());
        // started skips other screens until the refund status screen, which must carry goods id
        // 5002.
        assertEquals(5002, started(OrderApplyRefundStatusActivity.class).getLongExtra("GOODS_ID", 0));
        assertTrue(path.isFinishing());
    }

    @Test
    public void theRefundedGoodsShowsItsServicePeriod() {
        // Only the date prefix is matched, so the check holds for any day of that month.
        assertTrue(findText(path.getWindow().getDecorView(), "课程有效期至2025-10-") != null);
    }

    @Test
    public void aRouteWithoutItsBankCardIsRefused() {
        // Without a bank card the screen refuses after confirmation with a toast and stays open,
        // and the application row gets no refundRoute.
        AppTestSupport.tap(path.findViewById(R.id.btn_submit));
        confirm(path);
        assertTrue(AppTestSupport.waitUntil(() -> "请填写收款银行卡".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(path.isFinishing());
        assertNull(application.get("refundRoute"));
    }
}
