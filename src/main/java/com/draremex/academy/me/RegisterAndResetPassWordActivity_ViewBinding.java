/*
 * Wires the views of the register or reset-password screen into fields of
 * RegisterAndResetPassWordActivity and routes their clicks to its handler methods, then undoes
 * both in unbind. The constructor looks up each required view by id under the source view and
 * stores it in the activity, cast where the field has a narrower type. It also keeps a private
 * reference to every clickable view so that unbind can detach its listener. Binding must run on
 * the UI thread after the content view exists. unbind may run once; a second call throws.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

/**
 * target is non-null only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class RegisterAndResetPassWordActivity_ViewBinding extends BaseAppActivity_ViewBinding {
    private RegisterAndResetPassWordActivity target;

    /**
     * One field per clickable view, kept so unbind can remove its listener; views that only fill
     * an activity field with no click handler are not kept here.
     */
    private View viewClearAccount;
    private View viewFetchVerification;
    private View viewClearCaptcha;
    private View viewEye;
    private View viewClearPassWord;
    private View viewSubmit;
    private View viewBack;
    private View viewUserAgreement;
    private View viewUserPrivacyAgreement;

    @UiThread
    public RegisterAndResetPassWordActivity_ViewBinding(RegisterAndResetPassWordActivity target) {
        // Uses the window's decor view as the search root, so any id in the activity's whole view
        // tree can be found; the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterAndResetPassWordActivity_ViewBinding(final RegisterAndResetPassWordActivity target, View source) {
        // Base-class bindings are made before this class's own, the reverse of unbind, which
        // clears its own fields and then calls super.
        super(target, source);

        this.target = target;

        // Scratch variable reused for each lookup that also needs a click listener.
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
        // quoted description names the failing field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mUserNameText'", TextView.class);
        target.mUserNameEt = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUserNameEt'", EditText.class);
        // The description names both the field and the handler because this one view is both the
        // field value and the click source.
        view = Utils.findRequiredView(source, R.id.iv_clear_account, "field 'mClearAccount' and method 'onClearAccountClick'");
        target.mClearAccount = view;
        viewClearAccount = view;
        // DebouncingOnClickListener drops clicks that follow one another too closely, so a quick
        // double tap runs onClearAccountClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearAccountClick(v);
            }
        });
        target.mCaptchaText = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'mCaptchaText'", TextView.class);
        // Looked up as a plain View first so the listener can be attached to it; castView then
        // narrows it to CaptchaTextView for the field and fails if the layout holds another class
        // at this id.
        viewFetchVerification = Utils.findRequiredView(source, R.id.tv_fetch_verification, "field 'mCaptchaTextView' and method 'onFetchVerification'");
        target.mCaptchaTextView = Utils.castView(viewFetchVerification, R.id.tv_fetch_verification, "field 'mCaptchaTextView'", CaptchaTextView.class);
        viewFetchVerification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFetchVerification(v);
            }
        });
        target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'mCaptchaEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_captcha, "field 'mClearCaptcha' and method 'onClearCaptchaClick'");
        target.mClearCaptcha = view;
        viewClearCaptcha = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearCaptchaClick(v);
            }
        });
        // Same lookup-then-cast pattern as the verification view, narrowing to ImageView for mEye
        // while the click goes to onEyeClick.
        viewEye = Utils.findRequiredView(source, R.id.iv_eye, "field 'mEye' and method 'onEyeClick'");
        target.mEye = Utils.castView(viewEye, R.id.iv_eye, "field 'mEye'", ImageView.class);
        viewEye.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEyeClick(v);
            }
        });
        target.mPassWordText = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPassWordText'", TextView.class);
        target.mPassWordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassWordEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_password, "field 'mClearPassWord' and method 'onClearPassWordClick'");
        target.mClearPassWord = view;
        viewClearPassWord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearPassWordClick(v);
            }
        });
        // Cast to Button only for the field; the listener is attached to the uncast view, and
        // clicks call onSubmitClick.
        viewSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmitBtn' and method 'onSubmitClick'");
        target.mSubmitBtn = Utils.castView(viewSubmit, R.id.btn_submit, "field 'mSubmitBtn'", Button.class);
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitClick(v);
            }
        });
        target.mAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'mAgreement'", CheckBox.class);
        // Bound as a plain View with no click handler, so it needs no private reference for
        // unbind.
        target.mAgreementBox = Utils.findRequiredView(source, R.id.ll_agreement, "field 'mAgreementBox'");
        // Only a click handler is bound for the back view; the activity gets no field for it, so
        // the description mentions just the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onUserAgreementClick'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserAgreementClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_privacy_agreement, "method 'onUserPrivacyAgreementClick'");
        viewUserPrivacyAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserPrivacyAgreementClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local so the field can be nulled at once; a null target means unbind
        // has already run.
        RegisterAndResetPassWordActivity registerAndResetPassWordActivity = target;
        if (registerAndResetPassWordActivity != null) {
            target = null;

            // Nulls every view field in the activity so it holds no views after unbinding.
            registerAndResetPassWordActivity.mTitle = null;
            registerAndResetPassWordActivity.mUserNameText = null;
            registerAndResetPassWordActivity.mUserNameEt = null;
            registerAndResetPassWordActivity.mClearAccount = null;
            registerAndResetPassWordActivity.mCaptchaText = null;
            registerAndResetPassWordActivity.mCaptchaTextView = null;
            registerAndResetPassWordActivity.mCaptchaEt = null;
            registerAndResetPassWordActivity.mClearCaptcha = null;
            registerAndResetPassWordActivity.mEye = null;
            registerAndResetPassWordActivity.mPassWordText = null;
            registerAndResetPassWordActivity.mPassWordEt = null;
            registerAndResetPassWordActivity.mClearPassWord = null;
            registerAndResetPassWordActivity.mSubmitBtn = null;
            registerAndResetPassWordActivity.mAgreement = null;
            registerAndResetPassWordActivity.mAgreementBox = null;

            // Listeners are removed before the references are dropped, so a view that outlives the
            // binding cannot call back into the activity.
            viewClearAccount.setOnClickListener(null);
            viewClearAccount = null;
            viewFetchVerification.setOnClickListener(null);
            viewFetchVerification = null;
            viewClearCaptcha.setOnClickListener(null);
            viewClearCaptcha = null;
            viewEye.setOnClickListener(null);
            viewEye = null;
            viewClearPassWord.setOnClickListener(null);
            viewClearPassWord = null;
            viewSubmit.setOnClickListener(null);
            viewSubmit = null;
            viewBack.setOnClickListener(null);
            viewBack = null;
            viewUserAgreement.setOnClickListener(null);
            viewUserAgreement = null;
            viewUserPrivacyAgreement.setOnClickListener(null);
            viewUserPrivacyAgreement = null;

            // Base bindings are cleared last, the reverse of the constructor order.
            super.unbind();
        } else {
            // Calling unbind a second time is treated as a usage error.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
