/*
 * Starts the activity's watch timer, or does nothing when no timer exists.
 */
package com.draremex.academy.live;

class BaseLiveActivity$11 implements Runnable {
   final BaseLiveActivity activity;

   BaseLiveActivity$11(BaseLiveActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if(this.activity.mWatchTimer != null) {
         this.activity.mWatchTimer.startTimer();
      }

   }
}
