/*
 * Lets the user change their password by entering the old one and a new one. A text watcher on
 * both fields enables the submit button only while both lengths are within bounds. A checkbox
 * toggles whether the new password is visible. Submit sends both values through DataProvider and,
 * on success, saves the new password locally and closes the screen. The forgot-old-password link
 * opens RegisterAndResetPassWordActivity instead.
 */
package com.draremex.academy.me;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.databean.UserInfo;
import com.draremex.academy.network.DataProvider;
import com.draremex.app.lx.R;


/**
 * 用户修改密码
 * 点击忘记旧密码会跳转到用户重置密码
 */
public class ModifyPasswordActivity extends BaseAppActivity {

    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.cb_password_look)
    CheckBox cbPasswordLook;
    /**
     * Bounds for the new password, read from integer resources in initData; both are zero until
     * that has run.
     */
    private int minPasswordLength;
    private int maxPasswordLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        // The watcher field is already set here because field initializers run when the activity
        // is constructed, before onCreate.
        etOldPassword.addTextChangedListener(watcher );
        etNewPassword.addTextChangedListener(watcher);
        // Password input types switch the field to a monospace typeface, which is why each
        // setInputType is followed by setTypeface.
        etOldPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //重新设置字体
        etOldPassword.setTypeface(Typeface.DEFAULT);
        etNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        //重新设置字体
        etNewPassword.setTypeface(Typeface.DEFAULT);
        // Applies the checkbox's initial checked state to the new-password field.
        refreshInputState();
        setStatusBarLightMode();
    }

    @Override
    protected void initData() {
        super.initData();
        maxPasswordLength = getResources().getInteger(R.integer.max_password_length);
        minPasswordLength = getResources().getInteger(R.integer.min_password_length);
    }

    @OnClick({R.id.tv_forget_old_password, R.id.bt_submit, R.id.cb_password_look})
    public void onViewClicked(final View view) {
        int id = view.getId();
        if(id == R.id.cb_password_look){
            refreshInputState();
        }else if(id == R.id.tv_forget_old_password){
            Intent intent = new Intent(ModifyPasswordActivity.this, RegisterAndResetPassWordActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        }else if(id == R.id.bt_submit){
            modifyPassword();
        }
    }

    /**
     * 用户修改密码
     */
    private void modifyPassword() {
        // Both values are final so the callback can use newPassword, and they are sent exactly as
        // typed, with no trimming.
        final String oldPassword = etOldPassword.getText().toString();
        final String newPassword = etNewPassword.getText().toString();

        showProgressDialog();
        DataProvider.modifyPassword(this, oldPassword, newPassword, new DataProvider.OnRespondListener<UserInfo>() {
            @Override
            protected void onSuccess(UserInfo obj) {
                super.onSuccess(obj);
                closeProgressDialog();
                // The locally stored password is replaced only after the server accepts the
                // change.
                mSharedConfig.setUserPass(newPassword);
                showNotifyToast(R.string.modify_password_success, false);
                finish();
            }

            @Override
            protected void onFail(String msg) {
                super.onFail(msg);
                closeProgressDialog();
                // The server's message is shown as it is, and the screen stays open for another
                // try.
                showNotifyToast(msg);
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String oldPassword = etOldPassword.getText().toString();
            String newPassword = etNewPassword.getText().toString();

            // The old password must be 2 to 31 characters, a fixed range, while the new one must
            // fall within the resource bounds inclusive; for example, "a" as the old password
            // keeps the button disabled.
            boolean oldPasswordCanClick = oldPassword.length()>1&&oldPassword.length()<32;
            boolean newPasswordLengthMatch = newPassword.length()>=minPasswordLength&&newPassword.length()<=maxPasswordLength;
            // The button's state changes only on text edits, so before the first edit it keeps its
            // state from the layout.
            btSubmit.setEnabled(oldPasswordCanClick&&newPasswordLengthMatch);

        }
    };

    /**
     * 当用户密码状态变换时刷新
     */
    private void refreshInputState() {
        //修改新密码的可见性
        etNewPassword.setInputType(cbPasswordLook.isChecked() ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        etNewPassword.setSelection(etNewPassword.getText().toString().length());
        //重新设置字体
        etNewPassword.setTypeface(Typeface.DEFAULT);
    }
}
