/*
 * Forwards each watch-time report to the activity's updateWatchTime, together with the timer's
 * join time and the activity's current leave time, passing false as the last flag.
 */
package com.draremex.academy.live;

import com.draremex.academy.listener.OnWatchTimeListener;

class BaseLiveActivity$10 implements OnWatchTimeListener {
   final BaseLiveActivity activity;

   BaseLiveActivity$10(BaseLiveActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onWatchTime(int watchTime) {
      this.activity.updateWatchTime(watchTime, this.activity.mWatchTimer.getJoinTime(), this.activity.getLeaveTime(), false);
   }
}
