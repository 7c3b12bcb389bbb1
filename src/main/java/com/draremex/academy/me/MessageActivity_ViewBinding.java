/*
 * Wires MessageActivity's views and its back-button click to the activity after the base bindings
 * are set up, and clears them again on unbind. The one-argument constructor binds against the
 * window's decor view, so setContentView must already have run. Every lookup throws if its id is
 * missing or the view has the wrong type.
 */
package com.draremex.academy.me;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draremex.academy.base.BaseAppActivity_ViewBinding;
import com.draremex.academy.view.BoldTextView;

import com.draremex.academy.R;

public class MessageActivity_ViewBinding extends BaseAppActivity_ViewBinding
{
    private MessageActivity target;

    private View view2131493305;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", BoldTextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // The back button is kept only as a View for its click listener; no activity field holds
        // it.
        view2131493305 = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        // The debouncing listener ignores another click until a posted reset runs on the main
        // thread, so a quick double tap calls onBackClick once.
        view2131493305.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onBackClick(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        MessageActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.txtName = null;
        target.mAppBarLayout = null;
        target.mRecyclerView = null;
        target.line = null;

        // The listener is detached before the reference is dropped, and super.unbind runs last, so
        // the base bindings are cleared after this class's own.
        view2131493305.setOnClickListener(null);
        view2131493305 = null;

        super.unbind();
    }
}
