/*
 * Shows a full-screen, non-cancelable dialog with a success or failure icon and message for a
 * payment. Every constructor runs init, which inflates the layout, keeps its two views and sets
 * the content, so setPayResult can be called at once after construction.
 */
package com.draremex.academy.order;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.academy.utils.PayUtils;

import com.draremex.academy.R;

public class PayResultDialog extends Dialog {
    ImageView iv;
    TextView tv;
    public PayResultDialog(Context context) {
        super(context, R.style.loading_dialog);
        init();
    }

    public PayResultDialog(Context context, int themeResId) {
        super(context, R.style.loading_dialog);
        init();
    }

    protected PayResultDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // init runs after the super call and sets the dialog non-cancelable, whatever the
        // cancelable argument was.
        super(context, cancelable, cancelListener);
        init();
    }

    private void init(){
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_pay_result, null);
        iv = (ImageView) mView.findViewById(R.id.iv);
        tv = (TextView) mView.findViewById(R.id.tv);

        setCancelable(false);
        // MATCH_PARENT in both directions makes the content fill the dialog window.
        setContentView(mView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPayResult(PayUtils.PayResult payResult){
        // Any value other than success, including null, shows the failure icon and text.
        if(payResult == PayUtils.PayResult.success) {
            iv.setImageResource(R.drawable.pay_success);
            tv.setText("支付成功");
        }else{
            iv.setImageResource(R.drawable.pay_fail);
            tv.setText("支付失败");
        }
    }
}
