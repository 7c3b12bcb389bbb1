/*
 * Fills and clears the eight view fields of AbsLiveEditView by looking up ids under a given root
 * view. The one-argument constructor uses the edit view as its own root.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type, so a layout
 * without one of these ids breaks construction. unbind nulls every field and drops the stored
 * target.
 */
package com.draremex.academy.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draremex.academy.R;

public class AbsLiveEditView_ViewBinding implements Unbinder {
   /**
    * Null after unbind; that null is how a second unbind is detected.
    */
   private AbsLiveEditView target;

   @UiThread
   public AbsLiveEditView_ViewBinding(AbsLiveEditView view) {
      this(view, view);
   }

   @UiThread
   public AbsLiveEditView_ViewBinding(AbsLiveEditView target, View view) {
      // Each lookup casts to the field's declared type, e.g. rv_emoji must be a RecyclerView.
      this.target = target;
      target.edInput = Utils.findRequiredViewAsType(view, R.id.ed_input, "field 'edInput'", EditText.class);
      target.tvSend = Utils.findRequiredViewAsType(view, R.id.tv_send, "field 'tvSend'", TextView.class);
      target.tvWarn = Utils.findRequiredViewAsType(view, R.id.tv_warn, "field 'tvWarn'", TextView.class);
      target.rvEmoji = Utils.findRequiredViewAsType(view, R.id.rv_emoji, "field 'rvEmoji'", RecyclerView.class);
      target.rlEmoji = Utils.findRequiredViewAsType(view, R.id.rl_emoji, "field 'rlEmoji'", RelativeLayout.class);
      target.llBackground = Utils.findRequiredViewAsType(view, R.id.ll_background, "field 'llBackground'", LinearLayout.class);
      target.ivFlower = Utils.findRequiredViewAsType(view, R.id.iv_flower, "field 'ivFlower'", ImageView.class);
      target.ivEmoji = Utils.findRequiredViewAsType(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AbsLiveEditView target = this.target;
      // A second unbind finds target null and throws IllegalStateException.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The target is cleared before the fields so a later call takes the error path.
         this.target = null;
         target.edInput = null;
         target.tvSend = null;
         target.tvWarn = null;
         target.rvEmoji = null;
         target.rlEmoji = null;
         target.llBackground = null;
         target.ivFlower = null;
         target.ivEmoji = null;
      }
   }
}
