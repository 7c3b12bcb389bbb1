/*
 * Drives the coupon-redeem screen two ways: from the coupon list's header entry with a code the
 * server accepts, and directly with a code it refuses. A good code must finish the screen and show
 * the success toast. It must also give coupon 88004 to user 10001 in the StandInServer state and
 * grow the list left behind from 3 rows to 4. A refused code must leave the screen open with the
 * invalid-code label.
 */
package com.draremex.academy.order;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.question.QuestionAnswerListActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Redeem a coupon code from my coupons: a good code becomes the user's coupon, listed with the others; a wrong one gets the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class CouponExchangeActivityTest {

    /**
     * Built fresh in setUp. The first test replaces it with the instance started from the coupon
     * list.
     */
    private CouponExchangeActivity activity;

    @Before
    public void setUp() {
        OrderTestSupport.logInStudent();
        activity = Robolectric.buildActivity(CouponExchangeActivity.class).setup().get();
    }

    private void redeem(String code) {
        ((EditText) activity.findViewById(R.id.et_exchange)).setText(code);
        // Idling the main looper lets the screen react to the new text before the tap. The redeem
        // button is disabled while the field is empty.
        shadowOf(Looper.getMainLooper()).idle();
        AppTestSupport.tap(activity.findViewById(R.id.bt_exchange));
    }

    @Test
    public void aGoodCodeBecomesTheUsersCoupon() throws Exception {
        // From my coupons (3 of the category), through the header's redeem entry.
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv);
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 10000));
        AppTestSupport.tap(QuestionAnswerListActivityTest.findText(coupons.getWindow().getDecorView(),
                coupons.getString(R.string.exchange_coupon)));
        // waitForStartedActivity returns the intent the header entry started, and launching it
        // gives the redeem screen the list opened.
        activity = AppTestSupport.launch(AppTestSupport.waitForStartedActivity(3000));
        redeem("HX2026");
        assertTrue(AppTestSupport.waitUntil(activity::isFinishing, 10000));
        assertEquals(activity.getString(R.string.coupon_convert_success), ShadowToast.getTextOfLatestToast());
        // Coupon 88004 belonged to nobody before. Redeeming assigns it to uid 10001, the uid the
        // student's orders carry.
        assertEquals(10001, StandInServer.state().find("coupons", "couponId", 88004).get("uid").getAsInt());
        // The list the user comes back to holds the new coupon beside the others.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void aWrongCodeOrAnEmptyFieldIsRefused() {
        // With the field still empty the redeem button is disabled, which is the empty-field half
        // of the refusal.
        assertFalse(activity.findViewById(R.id.bt_exchange).isEnabled());
        redeem("NOPE");
        TextView label = activity.findViewById(R.id.tv_label);
        // The refusal comes back from the server, so the label is polled rather than read at once.
        assertTrue(AppTestSupport.waitUntil(() -> activity.getString(R.string.coupon_invalidate).contentEquals(label.getText()), 10000));
        assertFalse(activity.isFinishing());
    }
}
