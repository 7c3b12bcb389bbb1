/*
 * Looks up the TabLayout and ViewPager of LiveBottomPartFragment by id, and each lookup fails if
 * the view is missing. On unbind it clears both fields and then delegates to the base binding.
 * unbind works only once; a second call throws because target has already been set to null.
 */
package com.draremex.academy.live;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppFragment_ViewBinding;

import com.draremex.academy.R;

public class LiveBottomPartFragment_ViewBinding extends BaseAppFragment_ViewBinding {
    private LiveBottomPartFragment target;

    @UiThread
    public LiveBottomPartFragment_ViewBinding(LiveBottomPartFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LiveBottomPartFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the fragment's references to these views once its view is gone.
        target.tabLayout = null;
        target.viewPager = null;

        super.unbind();
    }
}
