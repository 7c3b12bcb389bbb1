/*
 * Finds a numbered line row's label, its enclosing layout and its divider, and assigns them to the
 * holder. unbind clears all three fields, so they can be used only between the constructor and
 * unbind.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveSwitchLineHtCountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveSwitchLineHtCountAdapter.ViewHolder target;

  @UiThread
  public LiveSwitchLineHtCountAdapter$ViewHolder_ViewBinding(LiveSwitchLineHtCountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtSwitchCount = Utils.findRequiredViewAsType(source, R.id.txt_switch_count, "field 'txtSwitchCount'", TextView.class);
    target.layoutSwitchCount = Utils.findRequiredViewAsType(source, R.id.layout_switch_count, "field 'layoutSwitchCount'", LinearLayout.class);
    // The divider is fetched as a plain View, so only its presence is checked, not its type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSwitchLineHtCountAdapter.ViewHolder target = this.target;
    // A second unbind throws because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSwitchCount = null;
    target.layoutSwitchCount = null;
    target.line = null;
  }
}
