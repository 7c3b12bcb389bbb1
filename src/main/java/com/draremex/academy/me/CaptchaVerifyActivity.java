/*
 * Builds the code-entry screen in code and keeps the password passed on by PasswordVerifyActivity.
 * Tapping the fetch view asks DataProvider.sendLogoutVerify for an SMS and starts tvFetch only
 * when that succeeds. The confirm button sends the kept password and the typed code to
 * DataProvider.logOff, and the answer decides which ResultType LogOffResultActivity receives.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.network.DataProvider;

/**
 * Second step of closing the account when a phone is bound: an SMS code sent to that phone
 * (sendLogoutVerify), then logOff with the password of PasswordVerifyActivity and the code.
 */
public class CaptchaVerifyActivity extends BaseAppActivity {

    private String password;
    private EditText etCaptcha;
    private CaptchaTextView tvFetch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept only to pass to logOff, since this screen does not check it.
        password = getIntent().getStringExtra(PasswordVerifyActivity.PASSWORD);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView tvPhone = new TextView(this);
        tvPhone.setText("验证码将发送至 " + SharedSession.getInstance().getPhone());
        content.addView(tvPhone);
        etCaptcha = new EditText(this);
        // A number keyboard for the SMS code.
        etCaptcha.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCaptcha.setHint("请输入验证码");
        content.addView(etCaptcha);
        tvFetch = new CaptchaTextView(this);
        tvFetch.setOnClickListener(v -> fetchCaptcha());
        content.addView(tvFetch);
        Button btLogOff = new Button(this);
        btLogOff.setText("确认注销");
        btLogOff.setOnClickListener(v -> logOff());
        content.addView(btLogOff);
        setContentView(content);
    }

    private void fetchCaptcha() {
        DataProvider.sendLogoutVerify(this, new DataProvider.OnRespondListener<String>() {
            @Override
            protected void onSuccess(String s) {
                // The answer can arrive after the screen has finished, and tvFetch is then left
                // alone.
                if (!isFinish()) {
                    tvFetch.start();
                }
            }
        });
    }

    private void logOff() {
        // Trimmed, so input of only spaces counts as empty and is refused before any request.
        String verify = etCaptcha.getText().toString().trim();
        if (TextUtils.isEmpty(verify)) {
            showNotifyToast("请输入验证码");
            return;
        }
        DataProvider.logOff(this, password, verify, new OnRespondListener() {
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

    private void toResultActivity(ResultType type) {
        // This screen is not finished, so back from the result screen returns here.
        Intent intent = new Intent(this, LogOffResultActivity.class);
        intent.putExtra(LogOffResultActivity.TYPE, type);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always sets tvFetch, so stop is called whether or not the fetch ever succeeded.
        tvFetch.stop();
    }
}
