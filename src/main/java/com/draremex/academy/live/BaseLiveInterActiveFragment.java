/*
 * A base fragment for a live chat or question list. It inflates the list layout, reads the
 * playback flag from its arguments and scrolls the list to new positions while auto-tracking is
 * on. The scroll listener stores the first visible position in curPos, which scollTo uses to skip
 * a scroll to where the list already is. onTouch sends CloseKeyBoardEvent and pauses auto-tracking
 * while the user scrolls; mAutoTrackDelayer turns it back on.
 */
package com.draremex.academy.live;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draremex.academy.base.BaseAppFragment;
import com.draremex.academy.event.CloseKeyBoardEvent;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public abstract class BaseLiveInterActiveFragment extends BaseAppFragment implements View.OnTouchListener {
   private static final long DELAY_TIME_AFTER_TOUCH = 3000L;
   /**
    * First visible item as of the last scroll state change; 0 until the list first changes scroll
    * state.
    */
   private int curPos;
   @BindView(2131493614)
   LinearLayout llEmpty;
   /**
    * While false, scollTo does nothing; only mAutoTrackDelayer sets it back to true.
    */
   protected boolean mAutoTrack = true;
   protected Runnable mAutoTrackDelayer;
   @BindView(2131493925)
   RecyclerView rv;
   @BindView(2131494444)
   TextView tvChatEmpty;
   protected boolean isPlayBack;

   @Override
   protected View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_live_chat, null);
   }

   @Override
   protected void beforeInit() {
      super.beforeInit();
      Bundle arguments = this.getArguments();
      if(arguments != null) {
         // A missing IS_PLAY_BACK key leaves the flag false.
         this.isPlayBack = arguments.getBoolean("IS_PLAY_BACK");
      }

   }

   @Override
   protected void initDatas() {
      super.initDatas();
      this.mAutoTrackDelayer = new Runnable() {
         @Override
         public void run() {
            BaseLiveInterActiveFragment.this.mAutoTrack = true;
         }
      };
      // Set after mAutoTrackDelayer exists, so onTouch never posts a null runnable.
      this.rv.setOnTouchListener(this);
   }

   @Override
   protected void initListener() {
      super.initListener();
      this.rv.setOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if(layoutManager instanceof LinearLayoutManager) {
               LinearLayoutManager linearManager = (LinearLayoutManager)layoutManager;
               // Other layout managers leave curPos unchanged.
               BaseLiveInterActiveFragment.this.curPos = linearManager.findFirstVisibleItemPosition();
            }

         }

         @Override
         public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
         }
      });
   }

   @Override
   protected void initViews() {
      super.initViews();
      // Lets the RecyclerView run its own drawing pass.
      this.rv.setWillNotDraw(false);
   }

   /**
    * Skips negative positions and the position already first visible. The scroll bar is hidden
    * only around the call that starts the smooth scroll.
    */
   protected void scollTo(int position) {
      if(this.mAutoTrack && this.rv != null && this.curPos != position) {
         if(position >= 0) {
            this.rv.setVerticalScrollBarEnabled(false);
            this.rv.smoothScrollToPosition(position);
            this.rv.setVerticalScrollBarEnabled(true);
         }
      }

   }

   // Touching the list closes the keyboard; scrolling pauses auto tracking for three seconds.
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      // Each move re-posts the delayer, so the three seconds count from the last move.
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         EventBus.getDefault().post(new CloseKeyBoardEvent());
         break;
      case MotionEvent.ACTION_MOVE:
         View rootView = this.getView();
         if(rootView != null) {
            rootView.removeCallbacks(this.mAutoTrackDelayer);
            this.mAutoTrack = false;
            rootView.postDelayed(this.mAutoTrackDelayer, DELAY_TIME_AFTER_TOUCH);
         }
      }

      // Returning false leaves the event to the RecyclerView so the list still scrolls.
      return false;
   }
}
