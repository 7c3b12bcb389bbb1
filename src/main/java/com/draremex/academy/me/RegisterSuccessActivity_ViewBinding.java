/*
 * Binds RegisterSuccessActivity's views by id from the given root into its fields. Clicks on the
 * avatar, nickname clear icon, confirm button and skip text go to the matching handlers, each
 * through a debouncing listener. Every clickable view is also held privately so unbind can detach
 * its listener. unbind nulls the activity's fields, clears the base bindings, and throws if called
 * again.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppPermissionActivity_ViewBinding;
import com.draremex.academy.view.BoldTextView;
import com.draremex.academy.view.CircleImageView;

import com.draremex.academy.R;

public class RegisterSuccessActivity_ViewBinding extends BaseAppPermissionActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind.
     */
    private RegisterSuccessActivity target;

    private View viewAvatar;
    private View viewClearNick;
    private View viewConfirm;
    private View viewSkip;

    @UiThread
    public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
        // Searches from the window's decor view, covering the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // txtName gets only a field; no click is bound for it.
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", BoldTextView.class);

        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onPhotoClick'");
        // Cast to CircleImageView for the field, failing if the layout has another class at this
        // id; the listener goes on the uncast view.
        target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", CircleImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhotoClick(v);
            }
        });
        target.mNickEt = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mNickEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_nick, "field 'mClearNick' and method 'onClearNickClick'");
        target.mClearNick = view;
        viewClearNick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearNickClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onConfirmClick'");
        target.mConfirmBtn = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick(v);
            }
        });
        // The skip text has no field in the activity, only its click handler.
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClick'");
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterSuccessActivity registerSuccessActivity = target;
        if (registerSuccessActivity != null) {
            // Nulling target first makes a second unbind throw below.
            target = null;

            registerSuccessActivity.txtName = null;
            registerSuccessActivity.mAvatar = null;
            registerSuccessActivity.mNickEt = null;
            registerSuccessActivity.mClearNick = null;
            registerSuccessActivity.mConfirmBtn = null;

            // Listeners are removed so the views keep no path back to the activity after
            // unbinding.
            viewAvatar.setOnClickListener(null);
            viewAvatar = null;
            viewClearNick.setOnClickListener(null);
            viewClearNick = null;
            viewConfirm.setOnClickListener(null);
            viewConfirm = null;
            viewSkip.setOnClickListener(null);
            viewSkip = null;

            // Base bindings are cleared last, the reverse of the constructor order.
            super.unbind();
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
