/*
 * Connects the two text views of one message row to the holder's fields and later clears them. The
 * constructor must run on the UI thread with the row's root view, and each lookup throws if its id
 * is missing or the view is not a TextView.
 */
package com.draremex.academy.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class MessageActivity$MessageAdapter$MessageHolder_ViewBinding implements Unbinder
{
    private MessageActivity.MessageAdapter.MessageHolder target;

    @UiThread
    public MessageActivity$MessageAdapter$MessageHolder_ViewBinding(MessageActivity.MessageAdapter.MessageHolder target, View source)
    {
        this.target = target;

        target.tv_message_date = Utils.findRequiredViewAsType(source, R.id.tv_message_date, "field 'tv_message_date'", TextView.class);
        target.tv_message_title = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tv_message_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MessageActivity.MessageAdapter.MessageHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind fail at the check above instead of nulling
        // the fields again.
        this.target = null;

        target.tv_message_date = null;
        target.tv_message_title = null;
    }
}
