/*
 * Runs the address list in choosing mode, the way the order screen opens it. The test waits for
 * the server's rows to bind, taps the first row, and reads the address the activity hands back.
 * setUp logs the student in before any launch.
 */
package com.draremex.academy.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.OrderAddressVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: the server's list; choosing a row returns it to the order. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    @Before
    public void setUp() {
        OrderTestSupport.logInStudent();
    }

    @Test
    public void choosingARowReturnsItsAddress() throws Exception {
        // As OrderCreateActivity opens it from its address row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class);
        // The CHOOSE_ADDRESS flag puts the list in picking mode, so a tap on a row is expected to
        // finish the screen with a result.
        intent.putExtra("CHOOSE_ADDRESS", true);
        AddressListActivity activity = AppTestSupport.launch(intent);
        RecyclerView rv = activity.findViewById(R.id.rv);
        // The list fills asynchronously, so the test polls for up to 10 seconds until a first
        // child exists and its name view shows the expected name.
        assertTrue(AppTestSupport.waitUntil(() -> rv.getChildCount() > 0
                && "张三".contentEquals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText()), 10000));
        AppTestSupport.tap(rv.getChildAt(0).findViewById(R.id.ll_address_container));
        assertTrue(AppTestSupport.waitUntil(activity::isFinishing, 2000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen address comes back as a Serializable under CUSTOMER_ADDRESS_VO. Id 1 is
        // therefore the address of the first row.
        OrderAddressVo chosen = (OrderAddressVo) shadowOf(activity).getResultIntent().getSerializableExtra("CUSTOMER_ADDRESS_VO");
        assertEquals(1, chosen.getId());
    }
}
