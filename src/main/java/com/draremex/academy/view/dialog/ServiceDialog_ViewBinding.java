package com.draremex.academy.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ServiceDialog_ViewBinding implements Unbinder {
    private ServiceDialog target;

    private View viewQQService;
    private View viewPhoneService;
    private View viewCancel;

    @UiThread
    public ServiceDialog_ViewBinding(ServiceDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceDialog_ViewBinding(final ServiceDialog target, View source) {
        this.target = target;

        View view;
        target.qq = Utils.findRequiredView(source, R.id.qq, "field 'qq'");
        target.phone = Utils.findRequiredView(source, R.id.phone, "field 'phone'");
        target.mQQ = Utils.findRequiredViewAsType(source, R.id.mQQ, "field 'mQQ'", TextView.class);
        target.mCategory = Utils.findRequiredViewAsType(source, R.id.mCategory, "field 'mCategory'", TextView.class);
        view = Utils.findRequiredView(source, R.id.QQService, "method 'onQQClick'");
        viewQQService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQQClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.PhoneService, "method 'onPhoneServiceClick'");
        viewPhoneService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneServiceClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qq = null;
        target.phone = null;
        target.mQQ = null;
        target.mCategory = null;

        viewQQService.setOnClickListener(null);
        viewQQService = null;
        viewPhoneService.setOnClickListener(null);
        viewPhoneService = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
