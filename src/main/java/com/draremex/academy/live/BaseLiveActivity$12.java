/*
 * Stops watch timing: sets the activity's leave time on the timer, cancels it, then has the
 * activity compute watch time, which therefore sees the final leave time.
 */
package com.draremex.academy.live;

class BaseLiveActivity$12 implements Runnable {
   final BaseLiveActivity activity;

   BaseLiveActivity$12(BaseLiveActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if(this.activity.mWatchTimer != null) {
         this.activity.mWatchTimer.setLeaveTime(this.activity.getLeaveTime());
         this.activity.mWatchTimer.cancelTimer();
         this.activity.calculateWatchTime();
      }

   }
}
