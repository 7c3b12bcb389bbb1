/*
 * A small status dialog that starts as a spinner and can switch to a success, failure or
 * network-failure icon with a hint message. From outside, instances come only from Builder.create
 * or the public cancelable constructor, since the other constructors are private. The overridden
 * setContentView looks up the spinner, icon and hint views, so the show methods need a layout with
 * those ids set first; create does this before calling showProgressBar. Each show method sets the
 * visibility of all three views, so any one can follow any other.
 */
package com.draremex.academy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draremex.academy.R;

public final class LoadingDialog extends Dialog {

    /**
     * The default theme is the public dialog style, the same default Builder uses.
     */
    private LoadingDialog(@NonNull Context context) {
        this(context, R.style.public_dialog_style);
    }

    public LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * These stay null until setContentView(int) runs.
     */
    private ProgressBar pb_loading;
    private ImageView iv_icon;
    private TextView tv_hint_content;

    /**
     * Only this int overload caches the views; setting content any other way leaves the fields
     * null.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_hint_content = (TextView) findViewById(R.id.tv_hint_content);
    }

    /**
     * Returns to the spinner state by hiding both the icon and the hint.
     */
    public void showProgressBar() {
        pb_loading.setVisibility(View.VISIBLE);
        iv_icon.setVisibility(View.GONE);
        tv_hint_content.setVisibility(View.GONE);
    }

    /**
     * Swaps the spinner for the success icon and shows the hint text.
     */
    public void showSuccess(String hint){
        pb_loading.setVisibility(View.GONE);
        iv_icon.setImageResource(R.drawable.ic_send_success);
        iv_icon.setVisibility(View.VISIBLE);
        tv_hint_content.setText(hint);
        tv_hint_content.setVisibility(View.VISIBLE);
    }

    /**
     * showFail and showNetWorkFail differ only in the drawable they show.
     */
    public void showFail(String hint) {
        pb_loading.setVisibility(View.GONE);
        iv_icon.setImageResource(R.drawable.ic_send_fail);
        iv_icon.setVisibility(View.VISIBLE);
        tv_hint_content.setVisibility(View.VISIBLE);
        tv_hint_content.setText(hint);
    }
    public void showNetWorkFail(String hint) {
        pb_loading.setVisibility(View.GONE);
        iv_icon.setImageResource(R.drawable.ic_send_network_fail);
        iv_icon.setVisibility(View.VISIBLE);
        tv_hint_content.setVisibility(View.VISIBLE);
        tv_hint_content.setText(hint);
    }

    public static class Builder {
        private Context context;
        /**
         * The defaults are the public dialog style and a transparent background.
         */
        private int style = R.style.public_dialog_style;
        private boolean isBgTransparent = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBgTransparent(boolean bgTransparent) {
            isBgTransparent = bgTransparent;
            return this;
        }

        public Builder setStyle(@StyleRes int style) {
            this.style = style;
            return this;
        }

        /**
         * Builds an undimmed, full-width, centered, non-cancelable dialog that is already in the
         * spinner state; it is not shown yet.
         */
        public LoadingDialog create() {
            LoadingDialog hintDialog = new LoadingDialog(context, style);
            Window window = hintDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // With isBgTransparent false, the theme's own window background stays.
            if (isBgTransparent) window.setBackgroundDrawableResource(android.R.color.transparent);
            // A dim amount of 0 leaves the screen behind unshaded, whatever the theme sets.
            window.setDimAmount(0f);
            hintDialog.setCancelable(false);
            hintDialog.setCanceledOnTouchOutside(false);
            // Must come before showProgressBar, because the view fields are only set inside
            // setContentView.
            hintDialog.setContentView(R.layout.public_hint_loading);
            hintDialog.showProgressBar();
            return hintDialog;
        }
    }
}
