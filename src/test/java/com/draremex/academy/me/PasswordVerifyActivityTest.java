/*
 * closeAccount walks the close flow: log in, tap the "账号注销" row on AccountSafeActivity, enter the
 * password on PasswordVerifyActivity, then enter the SMS code on CaptchaVerifyActivity. The code
 * is read from the server's captchas rows, and the flow ends on LogOffResultActivity. User
 * 13800000002 has no orders: the account is closed, its users row is deleted, and back from the
 * result page goes to Login with the session cleared. User 13800000001 has orders, so the result
 * page shows the refusal and the row is kept. A wrong password opens nothing.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Close account: the password, the SMS step, and the result page (code 1503 while orders remain). */
@RunWith(RobolectricTestRunner.class)
public class PasswordVerifyActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    /** From the account-safety screen through the password and the SMS code; returns the result page. */
    private LogOffResultActivity closeAccount(String account) throws Exception {
        MeTestSupport.login(account, "abc123");
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        PasswordVerifyActivity verify = AppTestSupport.launch(MeTestSupport.tapText(safe, "账号注销"));
        ((EditText) verify.findViewById(R.id.et_new_password)).setText("abc123");
        AppTestSupport.tap(verify.findViewById(R.id.bt_password_verify));
        Intent next = AppTestSupport.waitForStartedActivity(5000);
        // A correct password leads to the SMS step, not straight to closing.
        assertEquals(CaptchaVerifyActivity.class.getName(), next.getComponent().getClassName());

        CaptchaVerifyActivity captcha = AppTestSupport.launch(next);
        View root = captcha.getWindow().getDecorView();
        // Tapping the first CaptchaTextView on the screen requests the code.
        AppTestSupport.tap(MeTestSupport.find(root, CaptchaTextView.class, null));
        // The code goes to the phone held in the session.
        String phone = SharedSession.getInstance().getPhone();
        AppTestSupport.waitUntil(() -> MeTestSupport.sentCode(phone) != null, 5000);
        // sentCode returns the newest code for the phone, so repeated requests use the latest one.
        MeTestSupport.find(root, EditText.class, null).setText(MeTestSupport.sentCode(phone));
        // The confirm button is found by its text "确认注销".
        AppTestSupport.tap(MeTestSupport.find(root, Button.class, "确认注销"));
        next = AppTestSupport.waitForStartedActivity(5000);
        assertEquals(LogOffResultActivity.class.getName(), next.getComponent().getClassName());
        return AppTestSupport.launch(next);
    }

    @Test
    public void anAccountWithoutOrdersIsClosedAndBackGoesToLogin() throws Exception {
        LogOffResultActivity result = closeAccount("13800000002");
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_title_success).getVisibility());
        // A closed account has no users row left on the server.
        assertNull(StandInServer.state().find("users", "uid", 10002));
        // getmLeft is the header's left view; tapping it leaves the result page.
        AppTestSupport.tap(result.header.getmLeft());
        Intent next = AppTestSupport.waitForStartedActivity(3000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Going back after closing also ends the session.
        assertFalse(SharedSession.getInstance().isLogin());
    }

    @Test
    public void anAccountWithOrdersGetsTheRefusalPage() throws Exception {
        LogOffResultActivity result = closeAccount("13800000001");
        // Only the refusal title shows; the success title stays gone.
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_title_error).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.tv_title_success).getVisibility());
        // The refused account keeps its users row.
        assertNotNull(StandInServer.state().find("users", "uid", 10001));
    }

    @Test
    public void aWrongPasswordStaysOnTheScreen() {
        MeTestSupport.login("13800000001", "abc123");
        PasswordVerifyActivity verify = Robolectric.buildActivity(PasswordVerifyActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.et_new_password)).setText("nope12");
        AppTestSupport.tap(verify.findViewById(R.id.bt_password_verify));
        // A wrong password starts no next screen within two seconds.
        assertNull(AppTestSupport.waitForStartedActivity(2000));
    }
}
