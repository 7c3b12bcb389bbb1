/*
 * Connects ModifyPasswordActivity's two password fields, submit button and visibility checkbox to
 * the activity. It routes three clicks to the single onViewClicked handler, which tells them apart
 * by view id. Binding happens after the base bindings, and unbind clears the fields and listeners
 * before handing off to the base class. Every lookup throws if its id is missing or the view has
 * the wrong type.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;

import com.draremex.academy.R;

public class ModifyPasswordActivity_ViewBinding extends BaseAppActivity_ViewBinding
{
    private ModifyPasswordActivity target;

    private View view2131494530;
    private View view2131492940;
    private View view2131492976;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        // The submit button is both a field and a click source, so it is looked up once as a View
        // and then cast, and one instance serves both roles.
        view2131492940 = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
        target.btSubmit = Utils.castView(view2131492940, R.id.bt_submit, "field 'btSubmit'", Button.class);
        view2131492940.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // The checkbox follows the same pattern; its checked state flips before the click listener
        // runs, so onViewClicked sees the new state.
        view2131492976 = Utils.findRequiredView(source, R.id.cb_password_look, "field 'cbPasswordLook' and method 'onViewClicked'");
        target.cbPasswordLook = Utils.castView(view2131492976, R.id.cb_password_look, "field 'cbPasswordLook'", CheckBox.class);
        view2131492976.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // The forgot-password text is only a click source and has no field in the activity.
        view2131494530 = Utils.findRequiredView(source, R.id.tv_forget_old_password, "method 'onViewClicked'");
        view2131494530.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        ModifyPasswordActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.etOldPassword = null;
        target.etNewPassword = null;
        target.btSubmit = null;
        target.cbPasswordLook = null;

        view2131492940.setOnClickListener(null);
        view2131492940 = null;
        view2131492976.setOnClickListener(null);
        view2131492976 = null;
        view2131494530.setOnClickListener(null);
        view2131494530 = null;

        super.unbind();
    }
}
