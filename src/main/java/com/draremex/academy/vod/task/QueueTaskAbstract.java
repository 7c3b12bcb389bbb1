/*
 * Serial work queue in which items run one after another inside a single AsyncTask background run.
 * addTask enqueues under the object lock and starts a run only when executeKnow is false. Subclass
 * processTask overrides call getNextTask after each item until it returns null, which clears the
 * flag. onDestroy sets interrupt, so the next checkInterrupt throws and ends the run.
 */
package com.draremex.academy.vod.task;

import android.os.AsyncTask;

import com.draremex.academy.databean.BaseInfo;
import com.draremex.academy.utils.ListUtils;
import com.draremex.academy.utils.Ln;

import java.util.LinkedList;

public class QueueTaskAbstract<T extends BaseInfo> {
    protected OnNotifyKnowPointListener onNotifyKnowPointListener;
    protected boolean executeKnow = false; //标记是否正在执行CoreKnow请求任务
    protected LinkedList<T> knowQueue = new LinkedList<>();  //需要Core知识点任务
    /**
     * Set once by setInterrupt and never cleared, so a destroyed queue stays stopped.
     */
    protected boolean interrupt;

    public boolean isInterrupt() {
        return interrupt;
    }

    public void setInterrupt() {
        this.interrupt = true;
    }

    public boolean isExecuteKnow() {
        return executeKnow;
    }

    public void setOnNotifyKnowPointListener(OnNotifyKnowPointListener onNotifyKnowPointListener) {
        this.onNotifyKnowPointListener = onNotifyKnowPointListener;
    }

    public void setExecuteKnow(boolean executeKnow) {
        this.executeKnow = executeKnow;
    }

    public synchronized void addTask(T video) {
        if (knowQueue != null) {
            knowQueue.add(video);
        }
        // Only one run at a time: a second addTask during a run just appends, and the running
        // chain picks the item up.
        if (!isExecuteKnow()) {
            setExecuteKnow(true);
            executeNextKnow();
        }
    }

    public synchronized void onDestroy() {
        setInterrupt();
        if (knowQueue != null) {
            knowQueue.clear();
        }
        // After this, addTask skips enqueueing, and any run it starts stops at checkInterrupt.
        knowQueue = null;
    }

    protected void checkInterrupt() {
        if (isInterrupt()) {
            throw new RuntimeException(new InterruptedException("user pauseOrRestart task"));
        }
    }

    protected synchronized T getNextTask() {
        checkInterrupt();
        T vo = null;
        if (ListUtils.isNotEmpty(knowQueue)) {
            Ln.e("getNextTask pop");
            vo = knowQueue.pop();
        } else {
            // This clears the flag under the same lock as addTask, so an item added afterwards
            // starts a fresh run.
            setExecuteKnow(false);
            Ln.e("getNextTask setExecuteKnow false ");
        }
        return vo;
    }

    protected void processTask(T video) {
        checkInterrupt();
    }

    private void executeNextKnow() {
        new GetKnowTask().execute((Void[]) null);
    }

    class GetKnowTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                processTask(getNextTask());
            } catch (Exception e) {
                synchronized (QueueTaskAbstract.this) {
                    setExecuteKnow(false);
                }
                Ln.e(e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (onNotifyKnowPointListener != null) {
                onNotifyKnowPointListener.onNotify();
            }
        }
    }

    public interface OnNotifyKnowPointListener {
        void onNotify();
    }
}
