/*
 * Shows a privacy agreement dialog. onCreate inflates the layout, binds its views and click
 * handlers through ButterKnife, and fills the body text. onStart then dims, centers and sizes the
 * window each time the dialog is shown. Tapping the agreement link opens the full agreement
 * through CommonStart, while both buttons only dismiss the dialog.
 */
package com.draremex.academy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draremex.academy.common.CommonStart;
import com.draremex.academy.utils.ScreenUtils;

import com.draremex.academy.R;

public class PrivacyAgreementDialog extends Dialog {

    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.btn_disagree)
    Button btnDisagree;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.tv_user_privacy_agreement)
    TextView tvUserPrivacyAgreement;

    /**
     * Kept for screen measurement and for opening the agreement; the same context is also passed
     * to the Dialog superclass.
     */
    private final Context context;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_privacy_agreement, null);
        // Binding must come before the setText call below, because contentTv stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        setContentView(view);
        contentTv.setText("欢迎使用示例课堂APP，我们的隐私协议将向您说明：\n\n" +
                "1、我们如何收集您的个人信息。\n\n" +
                "2、我们将收集哪些您的个人信息。\n\n" +
                "3、我们如何存储及保护您的个人信息。\n\n" +
                "4、我们如何使用个人信息。\n\n" +
                "5、您如何访问及更新您的个人信息。\n\n" +
                "6、本协议如何修订和更新。\n\n" +
                "7、未成年人的信息保护。\n\n" +
                "8、如何联系我们及申诉。\n\n" +
                "9、我们如何披露您的个人信息。");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Window attributes are applied here rather than in onCreate, and the method returns early
        // without changes if the dialog has no window.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp;
        if (dialogWindow != null) {
            lp = dialogWindow.getAttributes();
        } else {
            return;
        }
        lp.dimAmount = 0.7f;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // Uses seventy percent of each screen dimension, truncated to an int; a 1080-pixel-wide
        // screen, for example, gives a 756-pixel-wide dialog.
        int width = (int) (ScreenUtils.getScreenWidth(context) * 0.7);
        int height = (int) (ScreenUtils.getScreenHeight(context) * 0.7);
        dialogWindow.setLayout(width, height);
    }


    @OnClick(R.id.tv_user_privacy_agreement)
    void privacyAgreement(View view) {
        CommonStart.onUserPrivacyAgreement(context);
    }

    @OnClick(R.id.btn_disagree)
    void btnDisagree(View view) {
        dismiss();
    }

    /**
     * Agreeing and disagreeing act the same here: each only dismisses the dialog and records no
     * choice in this class.
     */
    @OnClick(R.id.btn_agree)
    void btnAgree(View view) {
        dismiss();
    }
}
