/*
 * Asks for the login password before an account is cancelled, then branches on whether the session
 * holds a phone number. Typing toggles the verify button and the clear icon, and the verify button
 * sends the password to DataProvider.checkPwd. On success with no phone, the password goes
 * straight to DataProvider.logOff and the outcome opens LogOffResultActivity. With a phone, the
 * password is passed to CaptchaVerifyActivity under the PASSWORD extra. The back key and the
 * header back icon both open AccountSafeActivity instead of finishing this screen.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.network.DataProvider;
import com.draremex.academy.utils.SystemUtils;

import com.draremex.academy.R;

/**
 * 用于进入登录验证密码的页面，可验证密码跳转至账号注销
 */

public class PasswordVerifyActivity extends BaseAppActivity {

    /**
     * Password input; its text is read again at click time and inside logOff, so each request uses
     * the field's current contents rather than a value captured earlier.
     */
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.tv_forget_old_password)
    TextView tvForgetOldPassword;
    @BindView(R.id.bt_password_verify)
    Button btPasswordVerify;
    @BindView(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    /**
     * Intent extra key for the password handed to CaptchaVerifyActivity; being public, the
     * receiving side can read the value with the same constant.
     */
    public static final String PASSWORD = "PASSWORD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields are used right below, so they must already be populated once the
        // layout is set.
        setContentView(R.layout.activity_password_verify);
        tvForgetOldPassword.setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterAndResetPassWordActivity.class);
            // The receiving activity interprets the value of the "type" extra; this screen only
            // passes it along.
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        etNewPassword.addTextChangedListener(new TextWatcher() {
                   @Override
                   public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                   }

                   @Override
                   public void onTextChanged(CharSequence s, int start, int before, int count) {

                   }

                   @Override
                   public void afterTextChanged(Editable editable) {
                       // After any edit, an empty field disables the verify button, so this button
                       // does not send an empty password; the same emptiness test hides the clear
                       // icon.
                       if (TextUtils.isEmpty(editable)) {
                           btPasswordVerify.setEnabled(false);
                       } else {
                           btPasswordVerify.setEnabled(true);
                       }
                       ivClearPwd.setVisibility(TextUtils.isEmpty(editable)?View.GONE:View.VISIBLE);
                   }
               }
        );
        btPasswordVerify.setOnClickListener(v -> {
            // The password is sent exactly as typed, with no trimming, so surrounding spaces are
            // part of it.
            DataProvider.checkPwd(this, etNewPassword.getText().toString(), new DataProvider.OnRespondListener<Void>() {
                @Override
                protected void onSuccess(Void response) {
                    // TextUtils.isEmpty treats null and "" alike, so an account with no phone
                    // skips the captcha step and is cancelled directly.
                    if (TextUtils.isEmpty(mSharedSession.getPhone())) {
                        logOff();
                    } else {
                        // The text is read again here, so anything typed while checkPwd was
                        // pending is what gets forwarded.
                        toCaptchaVerifyActivity(etNewPassword.getText().toString());
                    }
                }

                @Override
                protected void onFail(String errorMsg) {
                    super.onFail(errorMsg);
                }
            });
        });
        // header may be null, so the title and back icon are set only when it exists.
        if (header != null) {
            header.setLeftIcon(R.drawable.title_back, v -> {
                startActivity(new Intent(this, AccountSafeActivity.class));
            });
            header.setCenterText("账号注销");
        }
        SystemUtils.showInputMethod(this, etNewPassword);
    }

    @OnClick(R.id.iv_clear_pwd)
    void onClearPwd(View view) {
        // Clearing the text triggers afterTextChanged, which disables the verify button and hides
        // this icon again.
        etNewPassword.setText(null);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished; a new AccountSafeActivity is
        // started on top of it.
        startActivity(new Intent(this, AccountSafeActivity.class));
    }

    /**
     * 进行密码验证后进行注销
     */
    private void logOff() {
        // The password is sent again with an empty third argument; success opens the result page
        // with SUCCESS, and the have-order failure opens it with FAILE.
        DataProvider.logOff(this, etNewPassword.getText().toString(), "", new OnRespondListener() {

            @Override
            public void onSuccess() {
                toResultActivity(ResultType.SUCCESS);
            }

            @Override
            public void onHaveOrderFail() {
                toResultActivity(ResultType.FAILE);
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * 跳转至账号注销结果页面
     */
    private void toResultActivity(ResultType type) {
        Intent intent = new Intent(this, LogOffResultActivity.class);
        // The result page receives the outcome under the key "type".
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 跳转至验证页面
     *
     * @param password 登录密码，用于注销过程中密码验证
     */
    private void toCaptchaVerifyActivity(String password) {
        Intent intent = new Intent(this, CaptchaVerifyActivity.class);
        intent.putExtra(PASSWORD, password);
        startActivity(intent);
    }
}
