/*
 * Binds a phone number to the account with an SMS-style verification code. The user enters a
 * number and taps the fetch view: fetchCode checks the number through CommonMe.requestCheckPhone,
 * stores the key the server returns, and starts the countdown. Once both fields have text the bind
 * button is enabled. requestBind then sends the number, the code and that stored key in a
 * PhoneBindRequest. On success it opens the login screen with the number and mIsExist, then
 * finishes. Text watchers and network callbacks share the fields mUsername, mCode, mServerCodeKey
 * and mIsExist. The key is only present after a successful code fetch.
 */
package com.draremex.academy.me;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.listener.OnCheckPhoneListener;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.RequestFailException;
import com.draremex.academy.network.requests.PhoneBindRequest;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;

import com.draremex.academy.R;

/**
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseAppActivity {

    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.tv_fetch_verification)
    CaptchaTextView tvFetchVerification;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.bt_bind)
    Button btBind;
    /**
     * Trimmed text of the phone field. Both text watchers refresh it on every edit of that field.
     */
    private String mUsername;
    private String mCode;
    /**
     * Key returned by a successful code check. It stays null until one succeeds and is sent as is
     * with the bind request.
     */
    private String mServerCodeKey;
    /**
     * Set true only when the phone check reports error 107, and reset to false on every edit of
     * the phone field. Its value is passed to the login screen after a successful bind.
     */
    private boolean mIsExist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown so its timer does not keep ticking after the screen is
        // gone.
        tvFetchVerification.stop();
    }

    @Override
    protected void initListener() {
        super.initListener();
        TextWatcher usernameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mUsername = etUsername.getText().toString().trim();
                // Any edit clears the earlier check result, so a stale true cannot be carried over
                // to a different number.
                mIsExist = false;
                boolean isLegal = StringUtils.checkPhone(mUsername);
                // For a valid number, the hint is cleared and the countdown is reset with its
                // label restored, so the user can ask for a code for the new number at once. An
                // invalid number leaves the hint and the timer as they are.
                if (isLegal) {
                    setHint(null);
                    tvFetchVerification.stop();
                    tvFetchVerification.setText("获取验证码");
                }
            }
        };
        etUsername.addTextChangedListener(usernameWatcher);

        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mUsername = etUsername.getText().toString().trim();
                mCode = etVerification.getText().toString().trim();
                boolean isUsernameEmpty = TextUtils.isEmpty(mUsername);
                boolean isCodeEmpty = TextUtils.isEmpty(mCode);
                // Only emptiness is checked here. The phone format and code format are checked
                // when bind is tapped.
                if (!isUsernameEmpty && !isCodeEmpty) {
                    btBind.setEnabled(true);
                    setCodeHint(null);
                } else {
                    btBind.setEnabled(false);
                }
            }
        };
        etVerification.addTextChangedListener(inputWatcher);
        // The phone field has two watchers: usernameWatcher, registered earlier, and this shared
        // one, which also watches the code field.
        etUsername.addTextChangedListener(inputWatcher);
    }


    private void setHint(String message) {
        Ln.e("setHint message = " + message);
        // A blank message restores the default label and clears the selected state. Any other
        // message is shown with the view selected.
        if (StringUtils.isBlank(message)) {
            tvUsername.setText(R.string.bind_phone);
            tvUsername.setSelected(false);
        } else {
            tvUsername.setText(message);
            tvUsername.setSelected(true);
        }
    }

    private void setCodeHint(String message) {
        Ln.e("setCodeHint message = " + message);
        if (StringUtils.isBlank(message)) {
            tvVerification.setText(R.string.bind_code);
            tvVerification.setSelected(false);
        } else {
            tvVerification.setText(message);
            tvVerification.setSelected(true);
        }
    }

    @OnClick({R.id.tv_fetch_verification, R.id.bt_bind})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_fetch_verification) {
            fetchCode();
        } else if (id == R.id.bt_bind) {
            requestBind();
        }
    }

    private void fetchCode() {
        SystemUtils.hideInputMethod(this, etUsername);
        // An invalid number only sets the hint; no progress dialog is shown and no request is
        // made.
        if (!StringUtils.checkPhone(mUsername)) {
            setHint(getString(R.string.phone_error));
            return;
        }
        showProgressDialog();
        CommonMe.requestCheckPhone(this, mUsername, 6, new OnCheckPhoneListener() {
            @Override
            public void checkError(int error, String message) {
                Ln.e("checkError error = " + error + " message = " + message);
                // The answer can arrive after the activity has finished. In that case it is
                // dropped before any dialog or view is touched.
                if (isFinish()) {
                    return;
                }
                closeProgressDialog();
                // Error 107 also marks the number as existing for the later login step. Error 304
                // gets its own message. Any other error shows the server message, and only if that
                // message is not blank.
                if (error == 107) {
                    mIsExist = true;
                    setHint(getString(R.string.bind_phone_success_binded));
                } else if (error == 304) {
                    setHint(getString(R.string.bind_phone_failed_multi));
                } else if (StringUtils.isNotBlank(message)) {
                    setHint(message);
                }
            }

            @Override
            public void checkSuccess(int code, String key) {
                Ln.e("checkSuccess code = " + code);
                if (isFinish()) {
                    return;
                }
                closeProgressDialog();
                mServerCodeKey = key;
                // Outside release builds the code itself is shown in a toast.
                if (!AppContext.isRelease()) {
                    // 非正式环境提示验证码
                    showNotifyToast(String.valueOf(code));
                }
                // Starts the 60-second countdown, which disables the fetch view until it ends or
                // is stopped.
                tvFetchVerification.start();
            }
        });
    }

    // 点击“绑定”
    private void requestBind() {
        SystemUtils.hideInputMethod(this, etVerification);
        if (!StringUtils.checkPhone(mUsername)) {
            setHint(getString(R.string.phone_error));
            return;
        }

        if (!StringUtils.isCaptcha(mCode)) {
            setCodeHint(getString(R.string.code_error));
            return;
        }

        showProgressDialog();
        PhoneBindRequest request = new PhoneBindRequest(mUsername, mCode, mServerCodeKey);
        RequestExcutor.execute(this, request, new HxJsonCallBack<String>(this) {
            @Override
            public void onSuccess(LzyResponse<String> response) {
                if (isFinish()) {
                    return;
                }
                // Success and failure both stop the countdown, which re-enables the fetch view.
                tvFetchVerification.stop();
                closeProgressDialog();
                Ln.e("bindPhone onSuccess mIsExist = " + mIsExist);
                CommonStart.toLoginActivity(BindPhoneActivity.this, mUsername, mIsExist);
                BindPhoneActivity.this.finish();
            }

            @Override
            public void onFail(Throwable throwable) {
                if (isFinish()) {
                    return;
                }
                tvFetchVerification.stop();
                closeProgressDialog();
                // Failures that are not a RequestFailException only close the dialog and show no
                // hint.
                if (throwable instanceof RequestFailException) {
                    RequestFailException e = (RequestFailException) throwable;
                    int errorCode = e.getS();
                    // 验证码错误提示在验证码部位
                    if (errorCode == 112) {
                        setCodeHint(e.getMessage());
                    } else {
                        setHint(e.getMessage());
                    }
                }
            }
        });
    }
}
