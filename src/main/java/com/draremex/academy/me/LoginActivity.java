/*
 * Login screen that reads an account and password, checks their format locally, and sends them to
 * the server. On success it stores the account, session and push alias, then routes to phone
 * binding, category selection or the home screen. Field and click wiring comes from
 * LoginActivity_ViewBinding, while initData, initViews and initListener override the base
 * activity's hooks. Text watchers keep the clear icons, the two error labels and the login
 * button's enabled state in step with the inputs. EventBus registration lasts from onCreate to
 * onDestroy, so another screen can close this one by posting FinishLoginActivityEvent.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.common.SharedSession;
import com.draremex.academy.databean.CategoryEntity;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.duration.StatisticsHelper;
import com.draremex.academy.event.FinishHomeEvent;
import com.draremex.academy.event.FinishLoginActivityEvent;
import com.draremex.academy.event.FinishNavigationEvent;
import com.draremex.academy.main.AppContext;
import com.draremex.academy.main.HomeActivity;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.RequestFailException;
import com.draremex.academy.network.requests.LoginRequest;
import com.draremex.academy.utils.DevelopmentDeviceUtil;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.SystemUtils;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.dialog.CommonDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CacheMode;
import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseAppActivity {

    /**
     * Intent extra key; any non-empty string stored under it is shown once as a toast in initData,
     * while null and empty both skip it.
     */
    public static final String KICK = "KICK";

    /**
     * True while the password is masked; onEyeClick flips it and picks both the icon and the input
     * type from it.
     */
    private boolean isCipher = true;
    @BindView(R.id.txt_name)
    BoldTextView txtName;

    @BindView(R.id.tv_username)
    TextView mUserNameText;

    @BindView(R.id.et_username)
    EditText mUserNameEt;

    @BindView(R.id.iv_clear_account)
    View mClearAccount;

    @BindView(R.id.tv_password)
    TextView mPassWordText;

    @BindView(R.id.et_password)
    android.widget.EditText mPassWordEt;

    @BindView(R.id.iv_eye)
    ImageView mEye;

    @BindView(R.id.iv_clear_password)
    View mClearPassWord;

    @BindView(R.id.btn_login)
    android.widget.Button mLoginBtn;

    @BindView(R.id.tv_host)
    TextView mHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Pairs with unregister in onDestroy, so onFinishLoginActivityEvent can close the screen
        // while the activity exists.
        EventBus.getDefault().register(this);

        setStatusBarLightMode();//设置黑色状态栏
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        // The other two bind extras only matter when LOGIN_FROM_BIND is true; the phone is copied
        // into the account field only if it passes checkPhone.
        boolean isFromBind = intent.getBooleanExtra("LOGIN_FROM_BIND", false);
        boolean isPhoneExist = intent.getBooleanExtra("LOGIN_PHONE_IS_EXIST", false);
        String phone = intent.getStringExtra("LOGIN_PHONE");
        if (isFromBind) {
            if (isPhoneExist) {
                // An existing phone only gets a toast; otherwise a one-button dialog explains the
                // binding result.
                showNotifyToast(R.string.bind_phone_success_login);
            } else {
                showBindTipsDialog();
            }
            if (StringUtils.checkPhone(phone)) {
                mUserNameEt.setText(phone);
            }
        }

        String kickOff = intent.getStringExtra(KICK);
        if (!TextUtils.isEmpty(kickOff)) {
            showNotifyToast(kickOff);
        }
    }

    /**
     * Delivered on the main thread, so finish runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishLoginActivityEvent(FinishLoginActivityEvent event) {
        finish();
    }

    private void showBindTipsDialog() {
        CommonDialog.create()
                .setMessage(getString(R.string.bind_phone_success_dialog))
                .setBtnType(CommonDialog.BtnType.SINGLE)
                .setPositiveText(getString(R.string.bind_phone_success_dialog_btn))
                .show(getSupportFragmentManager());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Prefills the last account that processLogin saved after a successful login.
        mUserNameEt.setText(SharedConfig.getInstance().getLoginAccount());
        renderHost();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Any account edit clears both error labels, since a failed login may have marked either
        // one; the clear icon and login button then follow the trimmed text.
        mUserNameEt.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mUserNameText.setSelected(false);
                mUserNameText.setText(getString(R.string.account));

                mPassWordText.setSelected(false);
                mPassWordText.setText(getString(R.string.password));

                String account = mUserNameEt.getText().toString().trim();
                mClearAccount.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);

                mLoginBtn.setEnabled(isEnable());
            }
        });
        mUserNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                String etText = mUserNameEt.getText().toString().trim();
                // The clear icon shows only while the field has focus and is non-empty, so it
                // hides when focus moves to the password.
                mClearAccount.setVisibility(hasFocus && !TextUtils.isEmpty(etText) ? View.VISIBLE :
                        View.GONE);
                // The cursor goes to the trimmed length, so with text "ab  " it lands at 2, before
                // the trailing spaces.
                mUserNameEt.setSelection(etText.length());
            }
        });

        // Password edits reset only the password label, so an account error already shown stays
        // visible.
        mPassWordEt.addTextChangedListener(new DefaultTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                mPassWordText.setSelected(false);
                mPassWordText.setText(getString(R.string.password));

                String password = mPassWordEt.getText().toString().trim();
                mClearPassWord.setVisibility(TextUtils.isEmpty(password) ? View.GONE : View.VISIBLE);

                mLoginBtn.setEnabled(isEnable());
            }
        });
        mPassWordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            @Instrumented
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                String etText = mPassWordEt.getText().toString().trim();
                mClearPassWord.setVisibility(hasFocus && !TextUtils.isEmpty(etText) ? View.VISIBLE : View.GONE);
                mPassWordEt.setSelection(etText.length());
            }
        });
        mPassWordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event, as from a soft-keyboard action, or a key-down event triggers
                // login; the matching key-up is ignored so one Enter press clicks once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return false;
                }
                // callOnClick runs the click listener even when the button is disabled, so
                // onLoginClick's format checks still decide what happens.
                mLoginBtn.callOnClick();
                return false;
            }
        });
    }

    /**
     * Both fields must be non-empty after trimming; a field of only spaces keeps the button
     * disabled.
     */
    private boolean isEnable() {
        String account = mUserNameEt.getText().toString().trim();
        String pwd = mPassWordEt.getText().toString().trim();
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd);
    }

    @OnClick(R.id.iv_clear_account)
    void onClearAccountClick(View view) {
        // Clearing fires the account text watcher, which hides this icon and disables the login
        // button.
        mUserNameEt.setText(null);
    }

    @OnClick(R.id.iv_eye)
    void onEyeClick(View view) {
        // Both modes keep TYPE_CLASS_TEXT; only the password variation changes between masked and
        // visible.
        isCipher = !isCipher;
        mEye.setImageResource(isCipher ? R.drawable.eye_close : R.drawable.eye_open);
        mPassWordEt.setInputType(isCipher ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mPassWordEt.setSelection(mPassWordEt.getText().toString().trim().length());// 将光标移至文字末尾
    }

    @OnClick(R.id.iv_clear_password)
    void onClearPassWordClick(View view) {
        mPassWordEt.setText(null);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick(View v) {
        SystemUtils.hideInputMethod(this, mPassWordEt);

        String account = mUserNameEt.getText().toString().trim();
        String password = mPassWordEt.getText().toString().trim();
        // The account passes if any one of the four format checks accepts it; an error is shown by
        // selecting the label and replacing its text. The password is checked only once the
        // account passes, so at most one label shows an error.
        if (!StringUtils.checkPhone(account) && !StringUtils.checkMail(account) && !StringUtils.checkCard(account) && !StringUtils.checkCardMail(account)) {
            mUserNameText.setSelected(true);
            mUserNameText.setText("请输入正确的账号!");
        } else if (!StringUtils.isLoginPassword(password)) {
            mPassWordText.setSelected(true);
            mPassWordText.setText("请输入6-16位密码!");
        } else {
            startLogin(account, password);
        }
    }

    private void startLogin(String account, String password) {
        // The dialog is closed first in both callbacks, before the isFinish check, so it is
        // dismissed even if the screen is finishing.
        showProgressDialog();
        RequestExcutor.execute(this, CacheMode.NO_CACHE,
                new LoginRequest(account, password),
                new HxJsonCallBack<UserInfo>(this) {

                    @Override
                    public void onSuccess(LzyResponse<UserInfo> lzyResponse) {
                        //登录后设置开发设备
                        if (lzyResponse.data != null) {
                            // Runs before the isFinish check and uses the application context, so
                            // it happens even when this screen is finishing.
                            DevelopmentDeviceUtil.initDevelopmentDevice(AppContext.getContext(),
                                    lzyResponse.data.getMobile());
                        }
                        closeProgressDialog();
                        if (!isFinish()) {
                            // A zero currServerDate is treated as absent and leaves the stored
                            // server time unchanged.
                            if (lzyResponse.currServerDate != 0) {
                                SharedSession.getInstance().setServerTime(lzyResponse.currServerDate);
                            }
                            // data may be null here; processLogin then returns at once and nothing
                            // is stored or navigated.
                            processLogin(account, lzyResponse.data);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        closeProgressDialog();
                        if (!isFinish()) {
                            if (e instanceof RequestFailException) {
                                RequestFailException rfe = (RequestFailException) e;
                                // The status code picks the feedback: 104 and 100 set fixed texts
                                // on the account label, 117 shows a card-specific string for card
                                // accounts and the server message otherwise, and any other code
                                // falls back to a toast.
                                switch (rfe.getS()) {
                                    case 104:
                                        mUserNameText.setSelected(true);
                                        mUserNameText.setText("账号不存在!");
                                        break;

                                    case 100:
                                        mUserNameText.setSelected(true);
                                        mUserNameText.setText("账号或密码错误!");
                                        break;

                                    case 117:
                                        if (StringUtils.checkCard(account)) {
                                            //卡号账号登录
                                            mUserNameText.setSelected(true);
                                            mUserNameText.setText(R.string.bind_card_login_failed);
                                        } else {
                                            mUserNameText.setSelected(true);
                                            mUserNameText.setText(rfe.getMessage());
                                        }
                                        break;
                                    default:
                                        showNotifyToast(e.getMessage());
                                        break;
                                }
                            } else if (e instanceof SocketTimeoutException) {
                                showNotifyToast(R.string.error_net_timeout);
                            } else if (e instanceof UnknownHostException
                                    || e instanceof ConnectException) {
                                showNotifyToast(R.string.error_net);
                            } else {
                                showNotifyToast(e.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Completes a successful login: saves the account, records analytics user info, sets the push
     * alias, chooses the next screen, closes other screens via events, stores the session user and
     * saves the password. A null result skips every one of these steps.
     */
    private void processLogin(String account, UserInfo result) {
        if (null == result) return;
        SharedConfig.getInstance().setLoginAccount(account);

        CommonMe.setGrowingInfo(String.valueOf(result.getUid()),
                result.getMobile(), result.getRegisterPlace(),
                null == result.getPeopleExtention() ? "" : String.valueOf(result.getPeopleExtention()),
                null == result.getPeoplePlatform() ? "" : String.valueOf(result.getPeoplePlatform()));

        // When the returned mobile passes checkCard, the user goes to BindPhoneActivity with this
        // screen left open, and alias and category handling are skipped.
        if (StringUtils.checkCard(result.getMobile())) {
            toActivity(BindPhoneActivity.class);
        } else {
            if (AppContext.isRelease()) {
                // Release builds use the uid as the alias; other builds prefix it, so uid 42
                // becomes test_42, and set it through both the sequenced and the callback forms of
                // setAlias.
                JPushInterface.setAlias(this, 0, String.valueOf(result.getUid()));
            } else {
                JPushInterface.setAlias(this, 0, "test_" + String.valueOf(result.getUid()));
                JPushInterface.setAlias(this, "test_" + String.valueOf(result.getUid()),
                        new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                            }
                        });
            }
            // A null list leaves the user on this screen, an empty list leads to
            // SelectCategoryActivity, and otherwise the first entry becomes the current category
            // before going home; a null first entry also causes no navigation.
            List<CategoryEntity> category = result.getCategory();
            if (category != null) {
                if (category.isEmpty()) {
                    toActivityAfterFinishThis(SelectCategoryActivity.class);
                } else {
                    CategoryEntity entity = category.get(0);
                    if (entity != null) {
                        mSharedSession.setCategoryId(entity.getId());
                        mSharedSession.setCategoryName(entity.getName());
                        // A positive directionId only updates the id and keeps stored names; zero
                        // or below resets the id to 0 and clears both names.
                        if (entity.getDirectionId() > 0) {
                            mSharedSession.setDirectionId(entity.getDirectionId());
                        } else {
                            mSharedSession.setDirectionId(0);
                            mSharedSession.setDirectionName(null);
                            mSharedSession.setDirectionShortName(null);
                        }
                        toActivityAfterFinishThis(HomeActivity.class);
                    }
                }
            }
        }

        // Posted for every non-null result, whichever branch ran above, including the
        // phone-binding route.
        EventBus.getDefault().post(new FinishNavigationEvent());
        EventBus.getDefault().post(new FinishHomeEvent());
        SharedSession.getInstance().setUserInfo(result);

        //配置统计
        StatisticsHelper helper = StatisticsHelper.Companion.getInstance();
        // getInstance may return null, in which case statistics configuration is skipped for this
        // login.
        if (helper != null) {
            helper.setUidParam(SharedSession.getInstance().getUid())
                    .setVersionParam(SharedSession.getInstance().getVersionName())
                    .installOrUpdateConfig();
        }

        //保存密码
        String password = mPassWordEt.getText().toString().trim();
        // The field is read again instead of using the value sent in startLogin, so any edit made
        // while the request was running is what gets saved.
        mSharedConfig.setUserPass(password);
    }

    @OnClick(R.id.tv_register)
    public void onRegisterClick(View v) {
        startActivity(new Intent(this, RegisterAndResetPassWordActivity.class));
    }

    @OnClick(R.id.tv_forget_password)
    public void onForgetPasswordClick(View v) {
        // Opens the same screen as registration, told apart by a type extra of 2.
        startActivity(new Intent(this, RegisterAndResetPassWordActivity.class).putExtra
                ("type", 2));
    }

    @OnClick(R.id.tv_host)
    void onHostClick(View view) {
        // Only non-release builds open the URL switcher; in release renderHost also hides this
        // label.
        if (!AppContext.isRelease()) {
            startActivity(new Intent(this, ChangeUrlActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void renderHost() {
        if (AppContext.isRelease()) {
            mHost.setVisibility(View.GONE);
        } else {
            mHost.setVisibility(View.VISIBLE);
            String host;
            // Maps the stored host code to a label: 1 dev, 2 w0, 3 w0-1, 4 w1, 5 w2, 6 a custom
            // label, and any other value the online label.
            switch (SharedConfig.getInstance().getHost()) {
                case 1:
                    host = "dev";
                    break;

                case 2:
                    host = "w0";
                    break;

                case 4:
                    host = "w1";
                    break;

                case 5:
                    host = "w2";
                    break;
                case 3:
                    host = "w0-1";
                    break;
                case 6:
                    host = "自定义";
                    break;
                default:
                    host = "线上";
                    break;
            }
            mHost.setText("当前环境：" + host);
        }
    }

}
