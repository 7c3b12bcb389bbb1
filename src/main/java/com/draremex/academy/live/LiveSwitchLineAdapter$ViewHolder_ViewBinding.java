/*
 * Assigns the text view of a network-line row to its holder and clears it in unbind; the
 * constructor has to run before txtSwitch is read.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveSwitchLineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveSwitchLineAdapter.ViewHolder target;

  @UiThread
  public LiveSwitchLineAdapter$ViewHolder_ViewBinding(LiveSwitchLineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name if the id is missing or is not a TextView.
    target.txtSwitch = Utils.findRequiredViewAsType(source, R.id.txt_switch, "field 'txtSwitch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSwitchLineAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSwitch = null;
  }
}
