/*
 * Connects a ChatAdapter.ChatViewHolder to its row view: the constructor looks up the R.id.tv_text
 * TextView in the source view and stores it in the holder's tvText field, and unbind clears that
 * field. The binding keeps the holder in target until unbind runs, and unbind may be called once
 * only.
 */
package com.draremex.academy.discover.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class ChatAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose field this binding fills; set to null by unbind, which marks the binding as
   * released.
   */
  private ChatAdapter.ChatViewHolder target;

  @UiThread
  public ChatAdapter$ChatViewHolder_ViewBinding(ChatAdapter.ChatViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails when the row has no R.id.tv_text view or the view
    // is not a TextView, so a layout change breaks row creation at once.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ChatViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must release a binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
