/*
 * Finds the single text view of a video-definition row and assigns it to the holder, clearing it
 * again in unbind; txtSwitch stays null until this constructor has run.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class LiveSwitchDefinitionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveSwitchDefinitionAdapter.ViewHolder target;

  @UiThread
  public LiveSwitchDefinitionAdapter$ViewHolder_ViewBinding(LiveSwitchDefinitionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name if R.id.txt_switch is missing or is not a TextView.
    target.txtSwitch = Utils.findRequiredViewAsType(source, R.id.txt_switch, "field 'txtSwitch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveSwitchDefinitionAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSwitch = null;
  }
}
