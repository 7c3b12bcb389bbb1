/*
 * Tests the delivery-address edit screen, opened the same way the address list opens it, with the
 * server's address 1 passed in the intent. save puts text into one field, taps save, and idles the
 * main looper. A valid edit must change the server's row and return the address to the caller with
 * RESULT_OK. Invalid input must produce the matching toast and leave the server row untouched.
 */
package com.draremex.academy.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.databean.OrderAddressVo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit a delivery address: the server keeps the change and the screen returns it; the form's checks refuse bad input. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

    private AddressEditActivity activity;

    @Before
    public void setUp() {
        // Logs in a student first, since saving an address goes to the server as that user.
        OrderTestSupport.logInStudent();
        // As AddressListAdapter opens it for a row of the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressEditActivity.class);
        // Address 1 is converted from the server's JSON to OrderAddressVo with Gson, so the form
        // starts filled with that row.
        intent.putExtra("ADDRESS", new Gson().fromJson(StandInServer.state().find("addresses", "id", 1), OrderAddressVo.class));
        activity = Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
    }

    private void save(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        AppTestSupport.tap(activity.findViewById(R.id.tv_save));
        // Idles the main looper so validation and any toast happen before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEditedAddressIsKeptAndReturned() {
        save(R.id.ed_address_detail, "建国路99号院");
        // Saving goes through the server before the screen finishes, hence the long wait.
        assertTrue(AppTestSupport.waitUntil(activity::isFinishing, 10000));
        assertEquals("建国路99号院", StandInServer.state().find("addresses", "id", 1).get("address").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The edited address comes back as a Serializable extra under CUSTOMER_ADDRESS_VO.
        OrderAddressVo back = (OrderAddressVo) shadowOf(activity).getResultIntent().getSerializableExtra("CUSTOMER_ADDRESS_VO");
        assertEquals("建国路99号院", back.getAddress());
    }

    @Test
    public void theFormRefusesAnEmptyNameABadPhoneAndAShortAddress() {
        // A single space is refused as empty, so the name is trimmed before the check.
        save(R.id.ed_name, " ");
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ed_name)).setText("张三");
        // Each refused field is corrected before the next is tried, so each toast comes from the
        // check being tested.
        save(R.id.ed_tel, "12345");
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.ed_tel)).setText("13800000001");
        save(R.id.ed_address_detail, "建国路");
        // 建国路 has three characters, below the five-character minimum the toast names.
        assertEquals("收货地址最少输入5个字哦", ShadowToast.getTextOfLatestToast());
        // A save that went out would show the loading dialog until the server answered it.
        assertTrue(AppTestSupport.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000));
        // The row keeps its seeded address, showing that no refused save reached the server.
        assertEquals("建国路88号", StandInServer.state().find("addresses", "id", 1).get("address").getAsString());
    }
}
