/*
 * Lets the user type a six-character study-card code and send it to the server for checking. A
 * text watcher turns the exchange button on only when the input is exactly six characters long. A
 * click sends the request only when a positive user id is found. The result shows a success or
 * failure dialog, and a delayed task on the shared Handler closes it after two seconds. On
 * success, that task also opens the activation history screen. onDestroy clears pending tasks and
 * dismisses the dialog, so the delayed step cannot run after the screen is gone.
 */
package com.draremex.academy.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedConfig;
import com.draremex.academy.databean.ExchangeCodeBean;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.requests.CheckExchangeCodeRequest;
import com.draremex.academy.utils.CommonUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.academy.view.CacheTitleBar;
import com.draremex.academy.view.dialog.CheckCodeDialog;

import unnamed.CacheMode;
import com.draremex.academy.R;

/**
 * 去激活学习卡界面
 */
public class ActivateStudyCardActiviy extends BaseAppActivity {

    @BindView(R.id.et_activate_input)
    EditText etIput;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_tips_content)
    TextView tvTipsContent;
    @BindView(R.id.iv_icon_down)
    ImageView ivIconDown;
    @BindView(R.id.title_bar)
    CacheTitleBar cacheTitleBar;

    /**
     * Whether the tips text is currently expanded. Each arrow tap flips it.
     */
    boolean isTipsShow = false;
    /**
     * The only input length that makes the exchange button clickable.
     */
    private final int MAX_IPUT_LENGHT = 6;
    private TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Ln.i("onTextChanged : "+ s);
            // The check is on exact length. With 5 or 7 characters the button is turned off, and
            // with 6 it is turned on.
            if (s.length() == MAX_IPUT_LENGHT){
                manageExchangeButton(1);
            }else {
                manageExchangeButton(2);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Runs the two-second close-dialog task. It is shared so that onDestroy can cancel that task.
     */
    private Handler mHandler = new Handler();
    private CheckCodeDialog checkCodeDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_studycard);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Removing all pending tasks stops a delayed dismiss or history-screen launch from
            // running after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (checkCodeDialog != null) {
            checkCodeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Clearing the text fires the watcher with length 0, which also puts the button back to
        // its disabled style.
        etIput.setText("");
    }

    @Override
    protected void initListener() {
        super.initListener();
        initTitleBarListener();
        etIput.addTextChangedListener(textWatcher);
        ivIconDown.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tips text and the arrow icon are switched together. An expanded state shows
                // the up icon and the visible text, and a collapsed state shows the down icon and
                // hides the text.
                isTipsShow = !isTipsShow;
                if (isTipsShow) {
                    Glide.with(ActivateStudyCardActiviy.this).load((Integer.valueOf(R.drawable.icon_activate_up))).into(ivIconDown);
                    tvTipsContent.setVisibility(View.VISIBLE);
                }else {
                    Glide.with(ActivateStudyCardActiviy.this).load((Integer.valueOf(R.drawable.icon_activate_down))).into(ivIconDown);
                    tvTipsContent.setVisibility(View.GONE);
                }
            }
        });

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Ln.i("onClick");
                // The request is sent only when CommonUtils.isFastClick() returns false, so rapid
                // repeated taps do not send duplicate checks.
                if (!CommonUtils.isFastClick()) {
                    checkExchangeCode();
                }
            }
        });
        // Sets the disabled style before any text is typed, so an empty field starts with the
        // button turned off.
        manageExchangeButton(2);


    }

    /**
     * 校验兑换码的有效性
     */
    private void checkExchangeCode() {
        String exchangeCode = etIput.getText().toString();
        // Starts at -1, so a failure to read the stored user leaves the id non-positive, and no
        // request is sent.
        int uid = -1;
        try {
            uid = SharedConfig.getInstance().getUser().getUid();
        }catch (Exception e){
            Ln.e(e);
        }
        // With no positive uid the method returns without a request or a dialog, so the tap has no
        // visible effect.
        boolean isUserLogined = uid > 0;
        if (isUserLogined){

            CheckExchangeCodeRequest checkExchangeCodeRequest = new CheckExchangeCodeRequest(uid, exchangeCode);

            // The request bypasses the cache (NO_CACHE), so each tap asks the server again. Both
            // callbacks show a dialog that closes itself later.
            RequestExcutor.execute(this, CacheMode.NO_CACHE, checkExchangeCodeRequest, new HxJsonCallBack<ExchangeCodeBean.DataBean>(this) {
                @Override
                public void onFail(Throwable e) {

                    showFailDialog();
                    Ln.e(e);
                }

                @Override
                public void onSuccess(LzyResponse<ExchangeCodeBean.DataBean> response) {
                    Ln.i( "onSuccess");
                    showSuccessDialog();

                }
            });
        }
    }

    private void initTitleBarListener() {
        cacheTitleBar.setOnActionListener(new CacheTitleBar.OnActionListener() {
            @Override
            public void onAction(int actionId) {
                Ln.i("onAction enter");
                Intent intent = new Intent(ActivateStudyCardActiviy.this, ActivatehistoryActivity.class);
                startActivity(intent);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * 去兑换样式管理
     * 0 不管
     * 1 可以点击的样式
     * 2 不能点击的样式
     * @param state
     */
    private void manageExchangeButton(int state) {
        // State 1 sets the blue background and makes the button clickable. State 2 sets the grey
        // background and makes it not clickable. Any other value, such as 0, leaves the button
        // unchanged.
        if (state == 1){
            tvExchange.setBackgroundColor(getResources().getColor(R.color.color_007AFF));
            tvExchange.setClickable(true);
        }else if (state == 2){
            tvExchange.setBackgroundColor(getResources().getColor(R.color.color_d9d9e2));
            tvExchange.setClickable(false);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
        initIputHint();
    }

    private void initIputHint() {
        SpannableString s = new SpannableString("请输入学习卡上的六位码，不区分大小写");
        // The hint is set to 14 dp across its whole length, because the second argument marks the
        // size as device-independent. This gives the hint its own text size, separate from the
        // typed text.
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(14, true);
        s.setSpan(spanSize, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        etIput.setHint(new SpannedString(s));
    }

    private void initTitleBar() {
        cacheTitleBar.setTitleString("激活学习卡");
        cacheTitleBar.setRightTxt(R.string.activate_history);
    }



    /**
     * 成功dialog
     */
    private void showSuccessDialog() {
        // The new dialog replaces the field's earlier value. onDestroy and the delayed close act
        // only on the latest dialog.
        checkCodeDialog = new CheckCodeDialog.Builder(this)
                .setTips("激活成功")
                .setLoadingView(R.mipmap.icon_activate_success)
                .create();
        checkCodeDialog.show();
        VdsAgent.showDialog((Dialog) checkCodeDialog);
        closeCheckDialog(true);
    }
 /**
     * 关闭验证dialog
     * @param isSuccess
     */
    private void closeCheckDialog(final boolean isSuccess) {
        if (mHandler != null) {
            // Runs 2000 ms later on the activity's Handler, and only if that task has not been
            // removed by onDestroy.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkCodeDialog != null) {
                        checkCodeDialog.dismiss();
                    }
                    // Only the success path opens the history screen. After a failure the user
                    // stays on this screen to try again.
                    if (isSuccess){
                        //跳转到激活历史页
                        Intent intent = new Intent(ActivateStudyCardActiviy.this, ActivatehistoryActivity.class);
                        startActivity(intent);
                    }
                }
            }, 2000);
        }
    }

    /**
     * 失败dialog
     */
    private void showFailDialog() {
        // Built the same way as the success dialog but with the failure text and icon. Passing
        // false means the delayed close does not open the history screen.
        checkCodeDialog = new CheckCodeDialog.Builder(this)
                .setTips("激活失败")
                .setLoadingView(R.mipmap.icon_activate_fail)
                .create();
        checkCodeDialog.show();
        VdsAgent.showDialog((Dialog) checkCodeDialog);
        closeCheckDialog(false);
    }
}
