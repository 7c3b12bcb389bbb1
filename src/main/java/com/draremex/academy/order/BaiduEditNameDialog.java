/*
 * Shows a modal dialog that asks for a real name and passes it on through completeNameCallback. OK
 * with a non-empty field dismisses the dialog and then hands the text to the callback. An empty
 * field only shows a toast and leaves the dialog open. Cancel, the close icon and the back key
 * just dismiss it, while outside taps and the default cancel are turned off.
 */
package com.draremex.academy.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.base.BaseAppActivity;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.dialog.CommonDialog;

import com.draremex.academy.R;

public class BaiduEditNameDialog extends Dialog {
    /**
     * Receives the entered name after OK; while it is null, OK with text only dismisses the
     * dialog.
     */
    CompleteNameCallback completeNameCallback;

    @BindView(R.id.txt_title)
    BoldTextView txtTitle;
    @BindView(R.id.imv_close)
    ImageView imvClose;
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.txt_message)
    EditText txtMessage;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    private long childOrderId;
    private Context mContext;

    public interface CompleteNameCallback {
        void onNameComplete(String trueName);
    }

    public BaiduEditNameDialog(@NonNull Context context, long childOrderId) {
        super(context);
        this.childOrderId = childOrderId;
        this.mContext = context;
    }

    @SuppressWarnings("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_order_edit_name, null);
        // Fields are bound to the inflated view before setContentView, so the listeners can be
        // attached right after.
        ButterKnife.bind(this, view);
        // With setCancelable(false) the default back handling is off, so this listener is the only
        // way the back key closes the dialog.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // This must run before setContentView, because Android refuses feature requests once
            // content is set.
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.setWindowAnimations(R.style.CenterDialog); // 添加动画
        }
        setContentView(view);
        // The cursor stays hidden until the field's first tap, and that tap also removes the hint.
        txtMessage.setCursorVisible(false);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                BaiduEditNameDialog.this.dismiss();
            }
        });
        txtMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                txtHint.setVisibility(View.GONE);
                txtMessage.setCursorVisible(true);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The text is checked as a String, and StringUtils.isEmpty decides what counts as
                // empty.
                if (StringUtils.isEmpty(txtMessage.getText().toString())){
                    ToastAlone.shortToast("请输入真实姓名");
                }else {
                    // The dialog is dismissed before the callback runs, and the name passed on is
                    // the raw, untrimmed text.
                    dismiss();
                    if(completeNameCallback!=null){
                        completeNameCallback.onNameComplete(txtMessage.getText().toString());
                    }
                }

            }
        });
    }

    /**
     * Shows the message in a one-button CommonDialog whose positive button only closes it; the
     * context must be a BaseAppActivity to supply the fragment manager.
     */
    private void showCheckOutFailDialog(String message) {
        final CommonDialog commonDialog = CommonDialog.create().setBtnType(CommonDialog.BtnType.SINGLE).setMessage(message);
        commonDialog.setOnBtnClickListener(new SimpleOnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show(((BaseAppActivity)mContext).getSupportFragmentManager());
    }

    /**
     * Returns the field text as typed, without trimming.
     */
    protected String getApplyCode() {
        return txtMessage.getText().toString();
    }
}
