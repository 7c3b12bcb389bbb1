/*
 * Binds the play button of VodMobileActivity to onPlaybackClick on top of the base class bindings,
 * and undoes that in unbind.
 */
package com.draremex.academy.discover;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class VodMobileActivity_ViewBinding extends AbsLiveMobileActivity_ViewBinding {

    private VodMobileActivity target;
    private View playBackView;

    @UiThread
    public VodMobileActivity_ViewBinding(VodMobileActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VodMobileActivity_ViewBinding(final VodMobileActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws if the view is absent; the text describes the binding in that error.
        playBackView = Utils.findRequiredView(source, R.id.iv_play_back, "method 'onPlaybackClick'");
        // The debouncing listener drops rapid repeated clicks.
        playBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPlaybackClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        playBackView.setOnClickListener(null);
        playBackView = null;
        super.unbind();
    }
}
