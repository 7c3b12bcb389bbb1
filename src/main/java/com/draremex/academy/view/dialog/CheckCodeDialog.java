/*
 * Builds a non-cancelable, full-width, centered dialog with an icon and a message, normally
 * through its Builder. The Builder collects an optional drawable and text. create configures the
 * window, sets the content view, and then fills in the icon and the text only when they were
 * given, leaving the layout's defaults otherwise. The returned dialog is not shown; the caller
 * shows and dismisses it.
 */
package com.draremex.academy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draremex.academy.utils.StringUtils;

import com.draremex.academy.R;

public class CheckCodeDialog extends Dialog {

    public CheckCodeDialog(@NonNull Context context) {
        // Applies the public dialog style theme.
        this(context, R.style.public_dialog_style);
    }

    protected CheckCodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CheckCodeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
    public static class Builder{
        private Context context;
        private int drawableId;
        private String tips;
        public Builder(Context context){
            this.context=context;
        }

        public Builder setTips(String tips){
            this.tips=tips;
            return this;
        }
        public Builder setLoadingView(@DrawableRes int drawableId){
            this.drawableId=drawableId;
            return this;
        }
        public CheckCodeDialog create(){
            CheckCodeDialog hintDialog=new CheckCodeDialog(context);
            // Keeps the soft keyboard hidden while this dialog has focus.
            hintDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            Window window=hintDialog.getWindow();
            WindowManager.LayoutParams lp=window.getAttributes();
            // Window attributes are set before the content view: the width matches the parent and
            // the height wraps the content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity=Gravity.CENTER;
            window.setAttributes(lp);
            // Neither back presses nor outside taps close it, so code must dismiss it.
            hintDialog.setCancelable(false);
            hintDialog.setCanceledOnTouchOutside(false);
            hintDialog.setContentView(R.layout.dialog_check_exchangecode);
            TextView tvHint = (TextView) hintDialog.findViewById(R.id.tv_activate_message);
            ImageView iv_hint_icon=(ImageView) hintDialog.findViewById(R.id.iv_activate_message_icon);
            // An id of 0 means setLoadingView was never called, so the layout's own icon stays.
            if (drawableId!=0){
                iv_hint_icon.setImageResource(drawableId);
            }
            // When tips count as empty under StringUtils.isEmpty, the layout's own message text
            // stays.
            if (!StringUtils.isEmpty(tips)){
                tvHint.setText(tips);
            }
            return hintDialog;
        }

    }

}
