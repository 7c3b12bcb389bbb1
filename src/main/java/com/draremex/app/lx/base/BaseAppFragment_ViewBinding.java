package com.draremex.app.lx.base;

import android.support.annotation.UiThread;
import android.view.View;

/**
 * Binds the optional views of the lx BaseAppFragment through the academy base binding.
 */
public class BaseAppFragment_ViewBinding extends com.draremex.academy.base.BaseAppFragment_ViewBinding {

    @UiThread
    public BaseAppFragment_ViewBinding(BaseAppFragment target, View source) {
        super(target, source);
    }
}
