/*
 * A click listener that reports each click to VdsAgent and then passes the view to the owning
 * BaseLiveActivity$3 instance's _lambda$getTitleView$0$BaseLiveActivity$3 method.
 */
package com.draremex.academy.live;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BaseLiveActivity$3$$Lambda$0 implements View.OnClickListener {
   private final BaseLiveActivity$3 owner;

   BaseLiveActivity$3$$Lambda$0(BaseLiveActivity$3 owner) {
      this.owner = owner;
   }

   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      this.owner._lambda$getTitleView$0$BaseLiveActivity$3(view);
   }
}
