package com.draremex.academy.main.bean;

import android.util.SparseArray;

/**
 * Shows HomeActivity's start dialogs one at a time, in the order of their slots: JJXT (3), then
 * the newer gift (2), then the ad (1). Each request adds its answer with addIn, shown or not; a
 * slot's item is handed to the callback only when every higher slot has been answered and
 * closed with removeOut. A new answer for a closed slot is shown again in the same way (they
 * are asked on every resume).
 */
public class HomeDialogPriorityManager {

    private static final int[] PRIORITIES = {3, 2, 1};

    private static final int WAITING = 0;
    private static final int PENDING = 1;
    private static final int SHOWING = 2;
    private static final int DONE = 3;

    private static HomeDialogPriorityManager mInstance;

    private final SparseArray<DialogItemBean> items = new SparseArray<>();
    private final SparseArray<Integer> states = new SparseArray<>();
    private Callback callback;

    public interface Callback {
        void onItemDispatch(DialogItemBean dialogItemBean);
    }

    public static HomeDialogPriorityManager getInstance() {
        if (mInstance == null) {
            mInstance = new HomeDialogPriorityManager();
        }
        return mInstance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
        dispatch();
    }

    public void addIn(DialogItemBean item) {
        items.put(item.getPriority(), item);
        states.put(item.getPriority(), PENDING);
        dispatch();
    }

    /**
     * The dialog of this slot was closed, or nothing was shown for it.
     */
    public void removeOut(int priority) {
        items.remove(priority);
        states.put(priority, DONE);
        dispatch();
    }

    public void releaseAll() {
        items.clear();
        states.clear();
        callback = null;
    }

    private void dispatch() {
        if (callback == null) {
            return;
        }
        for (int priority : PRIORITIES) {
            int state = states.get(priority, WAITING);
            if (state == DONE) {
                continue;
            }
            if (state == PENDING) {
                states.put(priority, SHOWING);
                callback.onItemDispatch(items.get(priority));
            }
            return;
        }
    }
}
