/*
 * Drives order 70001 from its detail screen through an Alipay payment that PaidAlipay answers as
 * paid. It then checks the success screen and that screen's link back to the order. The detail
 * opens with ORDER_AUTO_SHOW_PAY set, so the PayDialog appears by itself; the test finds it among
 * the detail's fragments, picks the Alipay row and taps pay. Started intents are drained until the
 * success activity's intent turns up; the test launches that intent, and its look-order button
 * must start the order detail for the same id.
 */
package com.draremex.academy.order;

import android.content.Intent;
import android.view.View;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A paid result (the Alipay stand-in set to paid by this test alone) opens the success page, which leads to the order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay")
public class OrderPaySuccessActivityTest {

    @Before
    public void setUp() {
        OrderTestSupport.logInStudent();
    }

    @Test
    public void aPaidResultOpensTheSuccessPageThatLeadsToTheOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", 70001L);
        intent.putExtra("ORDER_AUTO_SHOW_PAY", true);
        OrderDetailActivity detail = AppTestSupport.launch(intent);
        // A one-slot array lets the lambda below store the dialog it finds, since a plain local
        // cannot be assigned inside a lambda.
        PayDialog[] pay = new PayDialog[1];
        // The wait ends only when the fragment exists, its Dialog is built and the Alipay row is
        // visible, so the taps below never look up views in a dialog that is not there yet.
        assertTrue(AppTestSupport.waitUntil(() -> (pay[0] = (PayDialog) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PayDialog).findFirst().orElse(null)) != null && pay[0].getDialog() != null
                && pay[0].getDialog().findViewById(R.id.rl_alipay).getVisibility() == View.VISIBLE, 10000));
        AppTestSupport.tap(pay[0].getDialog().findViewById(R.id.rl_alipay));
        AppTestSupport.tap(pay[0].getDialog().findViewById(R.id.tv_pay));

        Intent success = null;
        // Any other activities started meanwhile are skipped. The loop stops at the success
        // intent, or when waitForStartedActivity returns null, which leaves success null for the
        // assert below.
        for (Intent next; success == null && (next = AppTestSupport.waitForStartedActivity(10000)) != null; ) {
            if (OrderPaySuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
                success = next;
            }
        }
        assertNotNull(success);
        assertEquals(70001L, success.getLongExtra("ORDER_ID", -1));
        // Robolectric only records a started activity, so the success page is launched from its
        // recorded intent, which carries the same ORDER_ID.
        OrderPaySuccessActivity page = AppTestSupport.launch(success);
        AppTestSupport.tap(page.findViewById(R.id.tv_look_order));
        Intent order = AppTestSupport.waitForStartedActivity(1000);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(70001L, order.getLongExtra("ORDER_ID", -1));
    }
}
