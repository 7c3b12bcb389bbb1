/*
 * Exercises the register and forgot-password screen through the server, in both of its modes. Each
 * test builds the activity with open, which puts the mode in the intent, and fills fields with
 * type. It asks the server for a captcha with requestCode and submits with click. The tests then
 * assert the error labels, the next started activity, and the users the server holds. The first
 * test continues past registration through the profile step and the category choice to the home
 * screen.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draremex.academy.AppTestSupport;
import com.draremex.academy.R;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.main.HomeActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (type 1) and forgot password (type 2): captcha from the server, the form's checks, the server's codes. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetPassWordActivityTest {

    /**
     * Built per test by open, because the TYPE extra must be in the intent before the activity is
     * created.
     */
    private RegisterAndResetPassWordActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.pointAppAtServer();
    }

    private void open(int type) {
        // TYPE selects the mode. In register mode the agreement checkbox gates submit, while the
        // reset test submits without touching it.
        Intent intent = new Intent().putExtra(RegisterAndResetPassWordActivity.TYPE, type);
        activity = Robolectric.buildActivity(RegisterAndResetPassWordActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        AppTestSupport.tap(activity.findViewById(id));
        // Idles the main looper so the click handler and anything it posts run before the next
        // assertion reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String requestCode(String phone) {
        // The result is used as the captcha issued for this phone, and the tests type it back into
        // et_captcha.
        return MeTestSupport.requestCode(activity, R.id.tv_fetch_verification, phone);
    }

    @Test
    public void registerThenSkipTheProfileAndChooseACategoryReachesHome() throws Exception {
        open(RegisterAndResetPassWordActivity.TYPE_REGISTER);
        type(R.id.et_username, "13900000009");
        String code = requestCode("13900000009");
        assertNotNull(code);
        type(R.id.et_captcha, code);
        type(R.id.et_password, "pass123");
        // Submit stays disabled while the agreement is unchecked, even with phone, code and
        // password all filled.
        assertFalse(activity.findViewById(R.id.btn_submit).isEnabled());
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        click(R.id.btn_submit);
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(next);
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        // A successful registration creates the user on the server, remembers the phone as the
        // login account, and leaves a live session.
        assertNotNull(StandInServer.state().find("users", "mobile", "13900000009"));
        assertEquals("13900000009", SharedConfig.getInstance().getLoginAccount());
        assertTrue(SharedSession.getInstance().isLogin());

        // The profile step is skipped; it logs in again on this phone, then the category is chosen.
        RegisterSuccessActivity profile = AppTestSupport.launch(next);
        AppTestSupport.tap(profile.findViewById(R.id.tv_skip));
        next = AppTestSupport.waitForStartedActivity(8000);
        assertEquals(SelectCategoryActivity.class.getName(), next.getComponent().getClassName());
        SelectCategoryActivity categories = AppTestSupport.launch(next);
        RecyclerView list = categories.findViewById(R.id.rv);
        // The category list loads its rows from the server, so the test waits for all three before
        // tapping one.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        // Row 1 is a category without directions, so it goes straight to home.
        // SelectCategoryActivityTest shows that this row is category 10.
        MeTestSupport.tapRow(list, 1, R.id.layout_category);
        next = AppTestSupport.waitForStartedActivity(2000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = AppTestSupport.launch(next);
        // The choice reaches the server after home opens, so the wait covers both home showing
        // content and the user gaining a categoryId.
        assertTrue(AppTestSupport.waitUntil(() -> HomeActivityTest.shown(home) != null
                && StandInServer.state().find("users", "mobile", "13900000009").has("categoryId"), 5000));
        assertEquals(10, StandInServer.state().find("users", "mobile", "13900000009").get("categoryId").getAsInt());
        assertTrue(SharedSession.getInstance().isLogin());
    }

    @Test
    public void registerChecksTheFormAndARegisteredPhone() {
        open(RegisterAndResetPassWordActivity.TYPE_REGISTER);
        type(R.id.et_username, "12345");
        click(R.id.tv_fetch_verification);
        // A five-digit number fails the phone format check, and the error is read right after the
        // click with no wait for the server.
        assertEquals(activity.getString(R.string.phone_error), text(R.id.tv_username));

        type(R.id.et_username, "13800000001");
        requestCode("13800000001");
        // A phone that is already registered is refused when its code is requested, and the
        // server's message lands under the phone field.
        assertTrue(AppTestSupport.waitUntil(() -> "手机号已注册,请直接登录!".equals(text(R.id.tv_username)), 3000));

        type(R.id.et_username, "13900000008");
        type(R.id.et_captcha, "12");
        type(R.id.et_password, "pass123");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        click(R.id.btn_submit);
        // A two-digit code is rejected by the form's own check, read straight after one click.
        assertEquals("验证码有误,请重新输入!", text(R.id.tv_verification));
        type(R.id.et_captcha, "123456");
        type(R.id.et_password, "pass1234567890");
        click(R.id.btn_submit);
        // A 14-character password gets password_error while the 7-character pass123 passes, so the
        // form bounds the password length.
        assertEquals(activity.getString(R.string.password_error), text(R.id.tv_password));
        // Neither refused submit may open another screen, so waiting half a second for an activity
        // must return null.
        assertEquals(null, AppTestSupport.waitForStartedActivity(500));
    }

    @Test
    public void aWrongCodeIsRefusedByTheServer() {
        open(RegisterAndResetPassWordActivity.TYPE_REGISTER);
        type(R.id.et_username, "13900000007");
        String code = requestCode("13900000007");
        // Chooses a six-digit code that always differs from the issued one, so the form's checks
        // pass and only the server can refuse it.
        type(R.id.et_captcha, code.equals("111111") ? "222222" : "111111");
        type(R.id.et_password, "pass123");
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        click(R.id.btn_submit);
        assertTrue(AppTestSupport.waitUntil(() -> "验证码有误,请重新输入!".equals(text(R.id.tv_verification)), 3000));
        // The refused registration must not create the user.
        assertEquals(null, StandInServer.state().find("users", "mobile", "13900000007"));
    }

    @Test
    public void resetSetsTheNewPasswordThenLoginWorksWithIt() {
        open(RegisterAndResetPassWordActivity.TYPE_RESET_PASSWORD);
        type(R.id.et_username, "13800000002");
        String code = requestCode("13800000002");
        type(R.id.et_captcha, code);
        type(R.id.et_password, "newpass1");
        click(R.id.btn_submit);
        Intent next = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The server keeps the new password as given, so the read-back compares plain text.
        assertEquals("newpass1", StandInServer.state().find("users", "mobile", "13800000002").get("password").getAsString());

        // Logging in with the new password proves the reset, and a successful login routes to the
        // category choice.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass1");
        AppTestSupport.tap(login.findViewById(R.id.btn_login));
        Intent after = AppTestSupport.waitForStartedActivity(10000);
        assertNotNull(after);
        assertEquals(SelectCategoryActivity.class.getName(), after.getComponent().getClassName());
    }

    @Test
    public void resetForAnUnregisteredPhoneGetsCode104sMessage() {
        open(RegisterAndResetPassWordActivity.TYPE_RESET_PASSWORD);
        type(R.id.et_username, "13900000006");
        click(R.id.tv_fetch_verification);
        // In reset mode the check flips: fetching a code for an unknown phone is what gets
        // refused, with the not-registered message.
        assertTrue(AppTestSupport.waitUntil(() -> "手机号未注册,请前往注册!".equals(text(R.id.tv_username)), 3000));
    }
}
