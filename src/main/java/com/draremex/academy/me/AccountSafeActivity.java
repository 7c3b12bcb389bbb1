/*
 * Builds a vertical list of padded text rows in code: a heading, the bound phone read from
 * SharedSession, and two rows that open the change-password and close-account screens.
 */
package com.draremex.academy.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.common.SharedSession;

/**
 * 账号与安全: the bound phone, change password and close account (from Settings and from the
 * close-account screens).
 */
public class AccountSafeActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // The heading and phone rows get a null listener, so tapping them runs nothing.
        content.addView(row("账号与安全", null));
        String phone = SharedSession.getInstance().getPhone();
        // A null or empty phone shows 未绑定 instead of a number.
        content.addView(row("手机号  " + (TextUtils.isEmpty(phone) ? "未绑定" : phone), null));
        content.addView(row("修改密码", v -> toActivity(ModifyPasswordActivity.class)));
        content.addView(row("账号注销", v -> toActivity(PasswordVerifyActivity.class)));
        setContentView(content);
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp converted to pixels. For example, at density 2.0 this gives 32 px on every side,
        // and the int cast truncates fractions.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        return view;
    }
}
