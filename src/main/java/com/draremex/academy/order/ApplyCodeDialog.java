/*
 * Shows a modal dialog that takes an application code for one child order and checks it with the
 * server. Tapping OK sends a CoffeeaseCheckRequest, built from childOrderId and the typed text,
 * through RequestExcutor, and the host activity's progress dialog shows while the request runs. A
 * successful response closes that progress dialog and calls applyCodeCallback. A failure dismisses
 * this dialog and shows the failure message in a single-button CommonDialog only when the cause is
 * a RequestFailException whose getS() is 2001. The context is cast to BaseAppActivity for the
 * progress dialog and fragment manager, so it must be one.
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
import com.draremex.academy.common.CommonStart;
import com.draremex.academy.databean.LzyResponse;
import com.draremex.academy.listener.SimpleOnBtnClickListener;
import com.draremex.academy.network.HxJsonCallBack;
import com.draremex.academy.network.RequestExcutor;
import com.draremex.academy.network.RequestFailException;
import com.draremex.academy.network.requests.CoffeeaseCheckRequest;
import com.draremex.academy.utils.StringUtils;
import com.draremex.academy.utils.ToastAlone;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.dialog.CommonDialog;

import com.draremex.academy.R;

public class ApplyCodeDialog extends Dialog {

    @BindView(R.id.txt_title)
    BoldTextView txtTitle;
    @BindView(R.id.imv_close)
    ImageView imvClose;
    @BindView(R.id.btn_apply_code)
    TextView btnApplyCode;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.txt_hint)
    TextView txtHint;
    @BindView(R.id.txt_message)
    EditText txtMessage;


    /**
     * Child order sent along with the code in the check request; it is fixed for the dialog's
     * life.
     */
    private long childOrderId;
    /**
     * Kept from the constructor for opening the manual page, and cast to BaseAppActivity for the
     * progress dialog and the fragment manager.
     */
    private Context mContext;
    /**
     * Read only after a successful check; while it is null, success only closes the progress
     * dialog.
     */
    ApplyCodeCallback applyCodeCallback;

    public interface ApplyCodeCallback {
        void successApply();
    }

    /**
     * Only stores the order id and context; the view fields stay null until onCreate binds them.
     */
    public ApplyCodeDialog(@NonNull Context context, long childOrderId) {
        super(context);
        this.childOrderId = childOrderId;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_apply_code, null);
        // Binds the annotated fields to the inflated layout before it becomes the content view, so
        // the listeners below can be attached to them.
        ButterKnife.bind(this, view);
        // setCancelable(false) below turns off the default back-key cancel, so this listener is
        // what lets the back key close the dialog; other keys return false and pass through.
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
            // The title feature has to be requested before setContentView, because Android rejects
            // feature requests once content is set, so this block must stay above it.
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            dialogWindow.setWindowAnimations(R.style.CenterDialog); // 添加动画
        }

        setContentView(view);

        // The cursor stays hidden until the field is first tapped, and that tap also hides the
        // hint text.
        txtMessage.setCursorVisible(false);

        // Outside taps and the default cancel are both off, so the dialog closes only through the
        // back key, the close icon or a failed check.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        btnApplyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Passes a document address and a title to CommonStart.toSuperViewActivity; the
                // dialog itself stays open.
                CommonStart.toSuperViewActivity(mContext, "http://static.example/kfyr-20180129.pdf", "咖啡易融分期使用手册");
            }
        });
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ApplyCodeDialog.this.dismiss();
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

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The code is read before the emptiness check, but it is sent only when the field
                // is non-empty.
                String applyCode = getApplyCode();
                if (StringUtils.isEmpty(txtMessage.getText())) {
                    ToastAlone.shortToast("请输入咖啡易融APP上分期成功的申请码");
                } else {
                    // With OK disabled, further taps cannot send a second request while this one
                    // runs.
                    btnOk.setEnabled(false);
                    ((BaseAppActivity) mContext).showProgressDialog();
                    // The callback is typed for a String payload, but neither branch reads the
                    // payload.
                    RequestExcutor.execute(mContext, new CoffeeaseCheckRequest(childOrderId, applyCode), new HxJsonCallBack<String>(mContext) {
                        // Every failure closes the progress dialog and this dialog. The reason is
                        // shown only for a RequestFailException with getS() equal to 2001, so a
                        // null cause or any other error closes without a message.
                        @Override
                        public void onFail(Throwable cause) {
                            ((BaseAppActivity) mContext).closeProgressDialog();
                            dismiss();
                            if (cause != null) {
                                if (cause instanceof RequestFailException && ((RequestFailException) cause).getS() == 2001) {
                                    String message = cause.getMessage();
                                    showCheckOutFailDialog(message);
                                }
                            }
                        }

                        // Success closes the progress dialog and hands off to the callback; this
                        // dialog is not dismissed here.
                        @Override
                        public void onSuccess(LzyResponse<String> response) {
                            ((BaseAppActivity) mContext).closeProgressDialog();
                            if (applyCodeCallback != null) {
                                applyCodeCallback.successApply();
                            }
                        }
                    });

                }

            }
        });
    }

    /**
     * Shows the message in a one-button CommonDialog through the host activity's support fragment
     * manager; the positive button only dismisses it.
     */
    private void showCheckOutFailDialog(String message) {
        final CommonDialog commonDialog = CommonDialog.create().setBtnType(CommonDialog.BtnType.SINGLE).setMessage(message);
        commonDialog.setOnBtnClickListener(new SimpleOnBtnClickListener() {
            @Override
            public void onPositiveClick() {
                commonDialog.dismiss();
            }
        });
        commonDialog.show(((BaseAppActivity) mContext).getSupportFragmentManager());
    }

    /**
     * Returns the field's text exactly as typed, without trimming.
     */
    protected String getApplyCode() {
        return txtMessage.getText().toString();
    }
}
