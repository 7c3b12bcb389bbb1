/*
 * Drives one screen that serves both account registration and password reset, choosing the mode
 * from the intent's type extra in onCreate and relabelling the form in render. Text and focus
 * listeners keep each field's label, clear button and the submit button's enabled state in step
 * with the phone, captcha and password inputs. Tapping the captcha view checks the phone and asks
 * the server for a code through the mode's own request, keeping the returned key in the key field.
 * Submit validates all three inputs locally, then sends them with that key in a register or reset
 * request. The request callbacks either save session data and move on, or mark the field labels
 * with errors.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CodeInfo;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.event.FinishNavigationEvent;
import com.draremex.academy.listener.OnCheckPhoneListener;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.RequestFailException;
import com.draremex.academy.network.requests.PhoneSendSmsRequest;
import com.draremex.academy.network.requests.RegisterV1Request;
import com.draremex.academy.network.requests.ResetPasswordRequest;
import com.draremex.academy.utils.CrmBuryUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.utils.StringUtils;

import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class RegisterAndResetPassWordActivity extends BaseAppActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Intent extra name read in onCreate; callers put TYPE_REGISTER or TYPE_RESET_PASSWORD under
     * it.
     */
    static final String TYPE = "type";

    static final int TYPE_REGISTER = 1; //注册

    static final int TYPE_RESET_PASSWORD = 2; //忘记密码

    /**
     * Captcha key from whichever captcha request last succeeded; it is sent with the register or
     * reset request, and it stays null until a fetch returns one. If it is still empty when a
     * submit fails, the failure is shown as a captcha error.
     */
    private String key;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.username_text)
    TextView mUserNameText;
    @BindView(R.id.username_et)
    EditText mUserNameEt;
    @BindView(R.id.captcha_text)
    TextView mCaptchaText;
    @BindView(R.id.captcha_et)
    EditText mCaptchaEt;
    @BindView(R.id.password_text)
    TextView mPassWordText;
    @BindView(R.id.password_et)
    EditText mPassWordEt;
    @BindView(R.id.clear_account)
    View mClearAccount;
    @BindView(R.id.clear_captcha)
    View mClearCaptcha;
    @BindView(R.id.clear_password)
    View mClearPassWord;
    @BindView(R.id.captcha_tv)
    CaptchaTextView mCaptchaTextView;
    @BindView(R.id.eye)
    ImageView mEye;
    @BindView(R.id.agreement)
    CheckBox mAgreement;
    @BindView(R.id.agreement_box)
    View mAgreementBox;
    @BindView(R.id.submit)
    Button mSubmitBtn;


    /**
     * True while the password is masked; onEyeClick flips it and picks both the eye icon and the
     * input type from it.
     */
    private boolean isCipher = true;
    /**
     * Screen mode from the intent; every branch compares it only with TYPE_REGISTER, so any other
     * value, such as 5, behaves like reset.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // A missing extra defaults to registration mode.
        type = getIntent().getIntExtra(TYPE, TYPE_REGISTER);
        render(type);
        setStatusBarLightMode();
    }


    /**
     * Clearing each label's selected state puts it back in its normal, non-error look. The
     * agreement row is shown only when registering, because only registration requires the
     * checkbox.
     */
    private void render(int type) {
        if (type == TYPE_REGISTER) {
            mTitle.setText("注册");
            mPassWordText.setSelected(false);
            mPassWordText.setText("密码(长度6-12位)");
            mSubmitBtn.setText("注册");
            mAgreementBox.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText("忘记密码");
            mPassWordText.setSelected(false);
            mPassWordText.setText("新密码(长度6-12位)");
            mSubmitBtn.setText("重置密码");
            mAgreementBox.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Toggling the agreement re-evaluates the submit button through onCheckedChanged.
        mAgreement.setOnCheckedChangeListener(this);

        // Any edit resets the phone label from its error state. A non-empty number stops a running
        // countdown and re-arms the captcha view, so changing the number lets a new code be
        // requested at once; an empty number disables it.
        mUserNameEt.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mUserNameText.setSelected(false);
                mUserNameText.setText("手机号");
                String username = mUserNameEt.getText().toString().trim();
                mClearAccount.setVisibility(TextUtils.isEmpty(username) ? View.GONE : View.VISIBLE);
                if (!TextUtils.isEmpty(username)) {
                    mCaptchaTextView.stop();
                    mCaptchaTextView.setText(getString(R.string.get_code));
                    mCaptchaTextView.setSelected(true);
                    mCaptchaTextView.setEnabled(true);
                } else {
                    mCaptchaTextView.setSelected(false);
                    mCaptchaTextView.setEnabled(false);
                }
                mSubmitBtn.setEnabled(isEnable());

            }
        });

        // The clear button shows only while the field has focus and holds text; the cursor is
        // placed at the trimmed text's length.
        mUserNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                String username = mUserNameEt.getText().toString().trim();
                mClearAccount.setVisibility(hasFocus && !TextUtils.isEmpty(username) ? View.VISIBLE : View.GONE);
                mUserNameEt.setSelection(username.length());
            }
        });

        // Editing the captcha clears any captcha error message and recomputes whether submit is
        // allowed.
        mCaptchaEt.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mCaptchaText.setSelected(false);
                mCaptchaText.setText("验证码");

                String captcha = mCaptchaEt.getText().toString().trim();
                mClearCaptcha.setVisibility(TextUtils.isEmpty(captcha) ? View.GONE : View.VISIBLE);
                mSubmitBtn.setEnabled(isEnable());

            }
        });

        mCaptchaEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                String captcha = mCaptchaEt.getText().toString().trim();
                mClearCaptcha.setVisibility(hasFocus && !TextUtils.isEmpty(captcha) ? View.VISIBLE : View.GONE);
                mCaptchaEt.setSelection(captcha.length());
            }
        });

        // The restored label text depends on the mode, matching what render set.
        mPassWordEt.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPassWordText.setSelected(false);
                if (type == TYPE_REGISTER) {
                    mPassWordText.setText("密码(长度6-12位)");
                } else {
                    mPassWordText.setText("新密码(长度6-12位)");
                }

                String password = mPassWordEt.getText().toString().trim();
                mClearPassWord.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);
                mSubmitBtn.setEnabled(isEnable());
            }
        });

        mPassWordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                String password = mPassWordEt.getText().toString().trim();
                mClearPassWord.setVisibility(hasFocus && !TextUtils.isEmpty(password) ? View.VISIBLE : View.GONE);
                mPassWordEt.setSelection(password.length());
            }
        });
    }

    /**
     * Submit is enabled only when all three trimmed fields are non-empty, and in registration mode
     * only when the agreement is also checked; format checks wait for onSubmitClick. Example: with
     * phone, captcha and password filled but the agreement unchecked, this returns false when
     * registering and true when resetting.
     */
    private boolean isEnable() {
        String username = mUserNameEt.getText().toString().trim();
        String captcha = mCaptchaEt.getText().toString().trim();
        String password = mPassWordEt.getText().toString().trim();
        boolean isEnable;
        if (type == TYPE_REGISTER) {
            isEnable = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(captcha) && mAgreement.isChecked();
        } else {
            isEnable = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(captcha);
        }
        return isEnable;
    }

    @OnClick(R.id.title_left)
    void onBackClick(View v) {
        finish();
    }


    /**
     * Setting null text fires the field's watcher, which hides the clear button and disables
     * submit.
     */
    @OnClick(R.id.clear_account)
    void onClearAccountClick(View v) {
        mUserNameEt.setText(null);
    }

    @OnClick(R.id.clear_captcha)
    void onClearCaptchaClick(View v) {
        mCaptchaEt.setText(null);
    }

    @OnClick(R.id.clear_password)
    void onClearPassWordClick(View v) {
        mPassWordEt.setText(null);
    }


    /**
     * Changing the input type moves the cursor, so it is put back at the trimmed password's length
     * afterwards.
     */
    @OnClick(R.id.eye)
    void onEyeClick(View v) {
        isCipher = !isCipher;
        mEye.setImageResource(isCipher ? R.drawable.eye_close : R.drawable.eye_open);
        mPassWordEt.setInputType(isCipher ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mPassWordEt.setSelection(mPassWordEt.getText().toString().trim().length());
    }

    /**
     * An invalid number only shows the phone error on its label; no request is sent and the
     * countdown does not start.
     */
    @OnClick(R.id.captcha_tv)
    void onFetchVerification(View v) {
        String username = mUserNameEt.getText().toString().trim();
        boolean isPhone = StringUtils.checkPhone(username);
        if (!isPhone) {
            mUserNameText.setSelected(true);
            mUserNameText.setText(R.string.phone_error);
        } else {
            fetchCaptcha();
        }
    }


    private void fetchCaptcha() {
        if (type == TYPE_REGISTER) {
            fetchRegisterCaptcha();
        } else {
            fetchResetPassWordCaptcha();
        }
    }

    //注册请求验证码

    private void fetchRegisterCaptcha() {

        // The dialog is closed in both callbacks. The number goes to the phone check together with
        // the constant 2, and the countdown starts only on success.
        showProgressDialog();
        CommonMe.requestCheckPhone(this, mUserNameEt.getText().toString().trim(), 2, new OnCheckPhoneListener() {
            @Override
            public void checkSuccess(final int code, String key) {
                Ln.e("服务端返回的验证码");
                closeProgressDialog();
                // The callbacks touch views only while isFinish returns false, since the reply can
                // arrive after the screen has closed.
                if(!isFinish()){
                    mCaptchaTextView.start();
                    RegisterAndResetPassWordActivity.this.key = key;
                    // Outside release builds, the code returned by the server is shown in a long
                    // toast two seconds later, posted through a new Handler.
                    if (!AppContext.isRelease()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(RegisterAndResetPassWordActivity.this, "验证码: " + code, Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        }, 2000);
                    }
                }
            }
            @Override
            public void checkError(int code, String message) {
                closeProgressDialog();
                if(!isFinish()){
                    // Code 107 is shown on the phone label as already registered. Any other
                    // failure is shown as a toast, and only when its message is non-empty.
                    if (code == 107) {
                        mUserNameText.setSelected(true);
                        mUserNameText.setText("手机号已注册,请直接登录!");
                    } else {
                        if (!TextUtils.isEmpty(message)) {
                            showNotifyToast(message);
                        }
                    }
                }
            }
        });

    }

    private void fetchResetPassWordCaptcha() {
        showProgressDialog();
        String userName = mUserNameEt.getText().toString().trim();
        // Unlike the registration path, this sends PhoneSendSmsRequest with the constant 3
        // directly and bypasses the response cache.
        RequestExcutor.execute(RegisterAndResetPassWordActivity.this,CacheMode.NO_CACHE,new PhoneSendSmsRequest(userName,3),new HxJsonCallBack<CodeInfo>(this){
            @Override
            public void onSuccess(LzyResponse<CodeInfo> response) {
                closeProgressDialog();
                if(!isFinish()){
                    showNotifyToast(R.string.send_code_success);
                    mCaptchaTextView.start();
                    CodeInfo codeInfo = response.data;
                    // A null data body still starts the countdown but leaves key unchanged. In
                    // non-release builds the code is shown in a toast straight away.
                    if(codeInfo!=null){
                        key = codeInfo.getCaptchaKey();
                        if (!AppContext.isRelease()) {
                            showNotifyToast("验证码: " + codeInfo.getCaptcha());
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
                closeProgressDialog();
                if(!isFinish()){
                    // Only a RequestFailException carries a server code. Code 104 is shown on the
                    // phone label as not registered; every other error is shown as a toast of the
                    // exception message.
                    if (e instanceof RequestFailException) {
                        int errorCode = ((RequestFailException) e).getS();
                        if (errorCode == 104) {//手机号不存在
                            mUserNameText.setSelected(true);
                            mUserNameText.setText("手机号未注册,请前往注册!");
                        } else {
                            showNotifyToast(e.getMessage());
                        }
                    } else {
                        showNotifyToast(e.getMessage());
                    }
                }
            }
        });

    }
    @OnClick(R.id.user_agreement)
    public void onUserAgreementClick(View v){
        CommonStart.toUserAgreement(this);
    }

    @OnClick(R.id.user_privacy_agreement)
    public void onUserPrivacyAgreementClick(View v){
        CommonStart.onUserPrivacyAgreement(this);
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The VdsAgent call passes the toggle to the instrumentation before the submit state is
        // recomputed.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        mSubmitBtn.setEnabled(isEnable());
    }

    /**
     * Checks run in the order phone, captcha, password, and the first failure marks its label and
     * stops. For example, a valid phone with a bad captcha and a bad password shows only the
     * captcha error. The next edit to that field clears the error through its text watcher.
     */
    @OnClick(R.id.submit)
    public void onSubmitClick(View v){
        String username = mUserNameEt.getText().toString().trim();
        String captcha = mCaptchaEt.getText().toString().trim();
        String password = mPassWordEt.getText().toString().trim();
        boolean isPhone = StringUtils.checkPhone(username);
        if (!isPhone) {
            mUserNameText.setSelected(true);
            mUserNameText.setText(R.string.phone_error);
            return;
        }
        boolean isCaptcha = StringUtils.isCaptcha(captcha);
        if (!isCaptcha) {
            mCaptchaText.setSelected(true);
            mCaptchaText.setText("验证码有误,请重新输入!");
            return;
        }
        boolean isPassword = StringUtils.isPassword(password);
        if (!isPassword) {
            mPassWordText.setSelected(true);
            mPassWordText.setText(R.string.password_error);
            return;
        }

        if (type == TYPE_REGISTER) {
            onRegisterSubmit(username, password, captcha);
        } else {
            onResetPassWordSubmit(username, password, captcha);
        }
    }

    private void onRegisterSubmit(final String username, final String password, String captcha) {
        showProgressDialog();
        // The request carries the stored key along with the inputs and the fixed value "yes".
        RegisterV1Request request = new RegisterV1Request(username,password,captcha,key,"yes");
        RequestExcutor.execute(this, CacheMode.NO_CACHE, request,  new HxJsonCallBack<UserInfo>(this) {
            @Override
            public void onSuccess(LzyResponse<UserInfo> response) {
                Ln.e("注册成功!");
                closeProgressDialog();
                // The account name is saved before the isFinish check, so it is kept even when the
                // screen has already closed.
                SharedConfig.getInstance().setLoginAccount(username);
                if(!isFinish()){
                    // A zero server date is treated as absent and leaves the stored server time
                    // alone.
                    if(response.currServerDate !=0){
                        SharedSession.getInstance().setServerTime(response.currServerDate);
                    }
                    UserInfo userInfo = response.data;
                    if(userInfo!=null){
                        SharedSession.getInstance().setUserInfo(userInfo);
                    }
                    mSharedConfig.setUserPass(password);// 保存密码
                    // After storing the session and password, it records the registration event
                    // and posts FinishNavigationEvent on EventBus for any subscribers. It then
                    // opens the success screen and closes this one.
                    CrmBuryUtils.getInstance().registerEvent(getActivity());
                    EventBus.getDefault().post(new FinishNavigationEvent());
                    CommonStart.toRegisterSuccess(RegisterAndResetPassWordActivity.this);
                    finish();
                }
            }

            @Override
            public void onFail(Throwable e) {
                closeProgressDialog();
                Ln.e("注册失败!");
                if(!isFinish()){
                    // With no key, any failure is reported as a wrong captcha, since no captcha
                    // key was obtained. Otherwise server code 112 gets the same label message, and
                    // other errors are shown as toasts.
                    if (TextUtils.isEmpty(key)) {
                        mCaptchaText.setSelected(true);
                        mCaptchaText.setText("验证码有误,请重新输入!");
                        return;
                    }
                    if (e instanceof RequestFailException) {
                        int errorCode = ((RequestFailException) e).getS();
                        if (errorCode == 112) {
                            mCaptchaText.setSelected(true);
                            mCaptchaText.setText("验证码有误,请重新输入!");
                        } else {
                            showNotifyToast(e.getMessage());
                        }
                    } else{
                        showNotifyToast(e.getMessage());
                    }
                }
            }
        });
    }

    private void onResetPassWordSubmit(final String username, final String password, final String captcha) {
        showProgressDialog();
        // ResetPasswordRequest receives, in order, the constant 2, the phone, the stored key, the
        // new password and the captcha.
        ResetPasswordRequest request = new ResetPasswordRequest(2,username,key,password,captcha);
        RequestExcutor.execute(this,CacheMode.NO_CACHE,request,new HxJsonCallBack<UserInfo>(this){

            @Override
            public void onSuccess(LzyResponse<UserInfo> response) {
                closeProgressDialog();
                // The success toast is shown even if the screen has closed; everything after it
                // waits for isFinish to be false.
                showNotifyToast("修改成功！");
                if(!isFinish()){
                    UserInfo userInfo = response.data;
                    if(userInfo!=null){
                        SharedSession.getInstance().setUserInfo(userInfo);
                        // A logged-in user keeps the new password stored and returns to
                        // SetActivity. Otherwise the task is cleared and the user lands on
                        // BindPhoneActivity when checkCard accepts the returned mobile value, or
                        // on LoginActivity when it does not.
                        if (mSharedSession.isLogin()) {
                            mSharedConfig.setUserPass(password);
                            startActivity(new Intent(RegisterAndResetPassWordActivity.this, SetActivity.class));
                        } else {
                            Intent intent;
                            if(!StringUtils.checkCard(userInfo.getMobile())){
                                intent = new Intent(getActivity(), LoginActivity.class);
                            }else{
                                intent = new Intent(getActivity(), BindPhoneActivity.class);
                            }
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            toActivity(intent);
                        }
                    }
                    // The screen closes on success even when no user data came back.
                    finish();
                }
            }

            @Override
            public void onFail(Throwable e) {
                closeProgressDialog();
                if(!isFinish()){
                    // Failure handling mirrors registration: an empty key or server code 112 marks
                    // the captcha label, and anything else becomes a toast.
                    if (TextUtils.isEmpty(key)) {
                        mCaptchaText.setSelected(true);
                        mCaptchaText.setText("验证码有误,请重新输入!");
                        return;
                    }
                    if (e instanceof RequestFailException) {
                        int errorCode = ((RequestFailException) e).getS();
                        if (errorCode == 112) {
                            mCaptchaText.setSelected(true);
                            mCaptchaText.setText("验证码有误,请重新输入!");
                        } else {
                            showNotifyToast(e.getMessage());
                        }
                    } else {
                        showNotifyToast(e.getMessage());
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the captcha countdown when the screen is destroyed, pairing with the start calls
        // in the captcha callbacks.
        mCaptchaTextView.stop();
    }
}
