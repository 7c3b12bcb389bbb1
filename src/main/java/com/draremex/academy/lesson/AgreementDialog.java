/*
 * Shows a centered agreement prompt for one purchased goods item and, when the user confirms,
 * hands control back through OnBtnClickListener. The constructor picks the prompt text from the
 * goods' service type. onCreate sets the layout and window, and onStart binds the views and wires
 * the two buttons. The close icon only dismisses, while the OK button dismisses and then calls
 * onPositiveClick, which is where CommonLesson.toSign opens the signing page.
 */
package com.draremex.academy.lesson;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.draremex.academy.databean.GoodsVo;
import com.draremex.academy.listener.OnBtnClickListener;

import com.draremex.academy.R;

public class AgreementDialog extends Dialog {
    /**
     * Receives onPositiveClick after OK; it may be null, and then OK only closes the dialog.
     */
    private OnBtnClickListener mClickListener;
    private GoodsVo mGoodsVo;
    private int mServiceType;
    private String mContent;

    /**
     * 构造函数
     */
    public AgreementDialog(Context context, GoodsVo goodsVo, OnBtnClickListener clickListener) {
        super(context, R.style.dialog);
        mClickListener = clickListener;
        mGoodsVo = goodsVo;
        // With a null goods item the content stays null, the service type stays 0, and the text
        // view is left empty.
        if (mGoodsVo != null) {
            mServiceType = mGoodsVo.getServiceType();
            mContent = getContent(mServiceType);
        }
    }

    /**
     * Maps a service type to its hint string: 1 and 3 give the reset hint, 2, 4 and 5 the refund
     * hint, and 6 the insurance hint. Any other value, such as 0, gives the normal hint.
     */
    private String getContent(int serviceType) {
        String content;
        switch (serviceType) {
            case 1:
            case 3:
                content = getContext().getResources().getString(R.string.agreement_reset_hint);
                break;
            case 2:
            case 4:
            case 5:
                content = getContext().getResources().getString(R.string.agreement_refund_hint);
                break;
            case 6:
                content = getContext().getResources().getString(R.string.agreement_insurance_hint);
                break;
            default:
                content = getContext().getResources().getString(R.string.agreement_normal_hint);
                break;
        }
        return content;
    }

    /**
     * @function 设置对话框布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Wrap-content on both axes lets the inflated layout decide the dialog size, and the
        // gravity above keeps it centered.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.CenterDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, after setContentView in onCreate has inflated the layout, so the
        // ids the holder binds already exist.
        initView();
    }

    static class ViewHolder {
        @BindView(R.id.imv_close) ImageView imvClose;
        @BindView(R.id.txt_content) TextView txtContent;
        @BindView(R.id.btn_ok) Button btnOk;

        ViewHolder(Dialog dialog) {
            ButterKnife.bind(this, dialog);
        }
    }

    private void initView() {
        ViewHolder vh = new ViewHolder(this);
        vh.txtContent.setText(mContent);
        vh.imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        vh.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismissing before the callback means the listener runs with the dialog already
                // closed.
                dismiss();
                if (mClickListener != null)
                    mClickListener.onPositiveClick();
            }
        });
    }
}
