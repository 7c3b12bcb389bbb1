/*
 * A reusable alert dialog fragment with an optional title, message and icon and one or two
 * buttons, configured through chainable setters and shown with show(FragmentManager). Most setters
 * only store values, and initData copies them into the bound views when the fragment's view is
 * built, so they belong before show. setMessage, setPositiveEnable and setIconResourceId also
 * update views that already exist. Either button dismisses the dialog and then calls the
 * OnBtnClickListener; the separate OnDismissListener is called from onDismiss.
 */
package com.draremex.academy.view.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draremex.academy.base.BaseDialogFragment;
import com.draremex.academy.listener.OnBtnClickListener;
import com.draremex.academy.utils.DimentionUtils;
import com.draremex.academy.utils.Ln;
import com.draremex.app.lx.R;

import unnamed.ExceptionLogger;

public class CommonDialog extends BaseDialogFragment {

    /**
     * 设置按钮形式
     */
    public enum BtnType {
        /**
         * SINGLE hides the cancel button and its divider line; DOUBLE, the default, leaves both as
         * the layout has them.
         */
        SINGLE, DOUBLE
    }

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_message)
    TextView txtMessage;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.icon)
    ImageView icon;

    /**
     * Optional. Without a listener, the buttons only dismiss the dialog.
     */
    private OnBtnClickListener mListener;

    private String mTitle;
    private String mMessage;
    private BtnType mBtnType = BtnType.DOUBLE;
    private String mNegativeText = "取消";
    private String mPositiveText = "确定";
    private boolean mPositiveEnable = true;
    private int iconResourceId;

    OnDismissListener onDismissListener;
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }
    public interface OnDismissListener{
        void onDismiss();
    }

    /**
     * Returns a fresh instance with default values; configure it with the setters before calling
     * show.
     */
    public static CommonDialog create(){
        return new CommonDialog();

    }
    @Override
    protected void initData() {
        super.initData();

        // A null or empty title hides the title view entirely instead of showing a blank row.
        if (TextUtils.isEmpty(mTitle))
            txtTitle.setVisibility(View.GONE);
        else
            txtTitle.setText(mTitle);

        if (!TextUtils.isEmpty(mMessage)) {
            txtMessage.setText(mMessage);
            txtMessage.setVisibility(View.VISIBLE);
        } else {
            txtMessage.setVisibility(View.GONE);
        }

        // Runs after the message text is set, so the deferred line count reflects the new text.
        setTextLayoutGravity();
        btnOk.setText(mPositiveText);
        btnOk.setEnabled(mPositiveEnable);
        btnCancel.setText(mNegativeText);

        if (iconResourceId != 0) {
            icon.setImageResource(iconResourceId);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        // Only SINGLE changes visibility here; DOUBLE relies on the layout showing both buttons
        // and the line.
        if (mBtnType == BtnType.SINGLE) {
            btnCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    @Override
    protected void initWindow(Window window) {
        // Sets a 300dp width in pixels, with the height wrapping the content.
        if (window != null) {
            window.setLayout(DimentionUtils.convertDpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected int getAnimId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_tip;
    }

    // Single-line messages are centered, longer ones use no gravity
    private void setTextLayoutGravity() {
        if (txtMessage != null || isAdded()) {
            // Deferred with post because getLineCount is only meaningful once the TextView has
            // been laid out. isAdded is checked again because the fragment may have been detached
            // by the time this runs. For example, a message that wraps to three lines gets
            // NO_GRAVITY.
            txtMessage.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        Ln.e("setTextLayoutGravity getLineCount = " + txtMessage.getLineCount());
                        if (txtMessage.getLineCount() <= 1) {
                            txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
                        } else {
                            txtMessage.setGravity(Gravity.NO_GRAVITY);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_ok)
    public void onPositiveClick(View view) {
        // Dismissal is requested before the listener runs. The state-loss variant does not throw
        // if the host has already saved its state.
        dismissAllowingStateLoss();
        if (mListener != null) mListener.onPositiveClick();
    }

    @OnClick(R.id.btn_cancel)
    public void onNegativeClick(View view) {
        dismissAllowingStateLoss();
        if (mListener != null) mListener.onNegativeClick();
    }

    @Override
    public CommonDialog show(FragmentManager manager) {
        // Uses a fixed tag, so every CommonDialog shares one tag in the FragmentManager. Returns
        // this for chaining.
        show(manager, "hai_xue");
        return this;
    }

    public CommonDialog setTitle(String title){
        this.mTitle = title;
        return this;
    }

    public CommonDialog setMessage(String message){
        this.mMessage = message;
        // On a dialog that is already showing, this also replaces the text and recomputes the
        // gravity.
        if (txtMessage != null && isAdded()){
            txtMessage.setText(mMessage);
            setTextLayoutGravity();
        }
        return this;
    }

    public CommonDialog setIconResourceId(int iconResourceId){
        this.iconResourceId = iconResourceId;
        // The stored id is applied later by initData in any case. Any exception from this direct
        // view update, such as when the views are not bound yet, is logged instead of thrown.
        try {
            if (iconResourceId != 0){
                icon.setImageResource(iconResourceId);
                icon.setVisibility(View.VISIBLE);
            }else {
                icon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        return this;
    }

    public CommonDialog setNegativeText(String negative){
        this.mNegativeText = negative;
        return this;
    }

    public CommonDialog setPositiveText(String positive){
        this.mPositiveText = positive;
        return this;
    }

    public CommonDialog setBtnType(BtnType btnType){
        this.mBtnType = btnType;
        return this;
    }

    public CommonDialog setPositiveEnable(boolean positiveEnable){
        this.mPositiveEnable = positiveEnable;
        // Takes effect at once if the button is bound; a disabled button never reaches
        // onPositiveClick.
        if (btnOk != null)
            btnOk.setEnabled(positiveEnable);
        return this;
    }

    public CommonDialog setOnBtnClickListener(OnBtnClickListener onBtnClickListener){
        this.mListener = onBtnClickListener;
        return this;
    }
}
