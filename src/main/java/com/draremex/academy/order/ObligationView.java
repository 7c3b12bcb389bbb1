/*
 * Counts down to an unpaid order's deadline. Each second it shows "付款" and the remaining time.
 * Once the deadline passes, it posts an OrderTimeOutEvent with the OrderVo stored in the view's
 * tag. The current time is the hosting OrderListActivity's server time when that is positive,
 * otherwise the device clock. A Timer drives the ticks through onPerSecond, and attaching,
 * detaching and visibility changes start and stop it. The forceStop flag silences the updates
 * until setTimeLimit is called again.
 */
package com.draremex.academy.order;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draremex.academy.common.Timer;
import com.draremex.academy.databean.OrderVo;
import com.draremex.academy.event.OrderTimeOutEvent;
import com.draremex.academy.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import com.draremex.academy.R;

public class ObligationView extends RelativeLayout {
    @BindView(2131494727)
    TextView tvText;

    /**
     * The deadline, in the same units as getServerTime, which falls back to epoch milliseconds.
     */
    private long timeLimit;
    private Timer timer;
    /**
     * When true, ticks skip the update and attaching does not restart the timer; only setTimeLimit
     * sets it back to false.
     */
    private boolean forceStop;

    public ObligationView(Context context) {
        super(context);
        init(context);
    }

    public ObligationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ObligationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.order_obligation_view, this);
        // The layout is inflated into this view itself, so this view is both the binding target
        // and the root searched.
        ButterKnife.bind(this, this);
        timer = new Timer();
        timer.setOnTimeListener(new Timer.OnTimeListener() {
            @Override
            public void onPerSecond() {
                // The flag stops a tick from rewriting the text or posting a timeout once the
                // countdown has been stopped.
                if (!forceStop) {
                    updateTimeDisplay();
                }
            }
        });
    }

    /**
     * Sets the selected state on both this view and its text, so selector resources on either
     * react together.
     */
    public void setSolid(boolean b) {
        ObligationView.this.setSelected(b);
        tvText.setSelected(b);
    }

    public void setText(String num) {
        tvText.setText(num);
    }

    /**
     * Halts the countdown without posting a timeout; it stays halted until the next setTimeLimit.
     */
    public void forceStop() {
        this.forceStop = true;
        if (timer != null) {
            timer.forceStop();
        }
    }

    public void setTimeLimit(long time) {
        // Reset first, so a view reused for another order counts down again.
        forceStop = false;
        // A deadline already passed stops the timer and posts the timeout at once, leaving the
        // text as it was.
        if (time <= getServerTime()) {
            timeLimit = time;
            forceStop = true;
            if (timer != null) {
                timer.stop();
            }
            handleCancel();
        } else {
            timeLimit = time;
            // The immediate update shows the remaining time at once instead of waiting a second
            // for the first tick.
            setSolid(true);
            updateTimeDisplay();
            if (timer != null) {
                // Stopping before starting restarts the timer for the new deadline.
                timer.stop();
                timer.start();
            }
        }
    }

    private void updateTimeDisplay() {
        if (!forceStop) {
            // The deadline has been reached, so the timer stops and the timeout event goes out.
            if (timeLimit <= getServerTime()) {
                if (timer != null) {
                    timer.stop();
                }
                handleCancel();
            } else {
                // Example: with a deadline of 1,000,065,000 and a current time of 1,000,000,000,
                // getTime1 receives 65,000. The difference is cast to int, so it must stay within
                // the int range.
                long time = timeLimit - getServerTime();
                // A value of zero or less here means the clock passed the deadline between the two
                // getServerTime reads.
                if (time > 0) {
                    tvText.setText("付款 " + TimeUtils.getTime1((int) time));
                } else {
                    handleCancel();
                    setSolid(false);
                    if (timer != null) {
                        timer.stop();
                    }
                }
            }
        }
    }

    /**
     * Server time is used only when the host context is an OrderListActivity that reports a
     * positive value; any other host counts down against the device clock.
     */
    private long getServerTime() {
        Context context = getContext();
        if (context != null) {
            if (context instanceof OrderListActivity) {
                long now = ((OrderListActivity) context).getServerTime();
                if (now > 0) {
                    return now;
                }
            }
        }
        return System.currentTimeMillis();
    }

    private void handleCancel() {
        // The tag must be an OrderVo or null, because the cast below fails for any other type;
        // with a null tag no event is posted.
        Object obj = getTag();
        if (obj != null) {
            EventBus.getDefault().post(new OrderTimeOutEvent((OrderVo) obj));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A force-stopped countdown is not resumed when the view is reattached.
        if (timer != null) {
            if (!forceStop) {
                timer.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps a view that has left the window from ticking.
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.stop();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible restarts the timer even after forceStop; the flag still keeps those
        // ticks from doing anything.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            if (timer != null) {
                timer.stop();
            }
        } else {
            if (timer != null) {
                timer.start();
            }
        }
    }

    /**
     * Only the deadline is saved; forceStop and the shown text are not.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superParcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superParcelable);
        savedState.time = timeLimit;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        timeLimit = savedState.time;
        super.onRestoreInstanceState(savedState.getSuperState());
    }

    /**
     * Carries the deadline in the parcel after the superclass state. writeToParcel and the Parcel
     * constructor must read and write in the same order.
     */
    public static class SavedState extends BaseSavedState {

        private long time;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(time);
        }

        /**
         * Parcelable requires CREATOR to rebuild instances from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Reads the superclass state first and then the long, mirroring writeToParcel.
         */
        private SavedState(Parcel in) {
            super(in);
            time = in.readLong();
        }
    }
}
