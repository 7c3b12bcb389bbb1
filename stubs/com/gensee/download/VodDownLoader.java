// Stand-in for the Gensee SDK's com.gensee.download.VodDownLoader, which downloads replays one at a
// time into <folder>/<uid>/<vodId>/. With no Gensee site to fetch from, it writes the placeholder
// replay (record.xml plus VodObject.REPLAY_SIZE bytes of data) and reports prepare, start, the percent
// done, stop, finish and errors to its listener on the main thread.
package com.gensee.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.VodObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VodDownLoader {
    private static final int CHUNKS = 10;

    private static VodDownLoader sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Boolean> queue = new LinkedHashMap<>();  // id -> waiting to run
    private final File folder;
    private OnDownloadListener listener;
    private boolean autoDownloadNext;
    private volatile String running;

    private VodDownLoader(String uid, OnDownloadListener listener, String path) {
        this.folder = new File(path, uid);
        this.listener = listener;
    }

    public static synchronized VodDownLoader instance(Context context, String uid, OnDownloadListener listener,
                                                      String path) {
        if (sInstance != null) {
            sInstance.release();
        }
        sInstance = new VodDownLoader(uid, listener, path);
        return sInstance;
    }

    public void setAutoDownloadNext(boolean autoDownloadNext) {
        this.autoDownloadNext = autoDownloadNext;
    }

    /**
     * @return 0 started, 2 queued, 1 already queued, 3 folder not writable, 5 no id
     */
    public synchronized int download(String vodId) {
        if (vodId == null || vodId.isEmpty()) {
            return 5;
        }
        if (vodId.equals(running) || Boolean.TRUE.equals(queue.get(vodId))) {
            return 1;
        }
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return 3;
        }
        queue.put(vodId, true);
        report(vodId, -1, null);
        if (running == null) {
            startNext();
            return 0;
        }
        return 2;
    }

    /** Resumes the queue: every stopped replay waits again and the first one starts. */
    public synchronized void download() {
        for (Map.Entry<String, Boolean> e : queue.entrySet()) {
            e.setValue(true);
        }
        if (running == null) {
            startNext();
        }
    }

    public synchronized void stop(String vodId) {
        if (queue.containsKey(vodId)) {
            queue.put(vodId, false);
            if (vodId.equals(running)) {
                running = null;
            }
            report(vodId, -2, null);
        }
    }

    public synchronized void delete(String vodId) {
        if (queue.remove(vodId) != null && vodId.equals(running)) {
            running = null;
        }
        deleteAll(new File(folder, vodId));
    }

    public synchronized List<VodDownLoadEntity> getDownloadList() {
        List<VodDownLoadEntity> list = new ArrayList<>();
        for (String id : queue.keySet()) {
            list.add(new VodDownLoadEntity(id));
        }
        return list;
    }

    public synchronized void release() {
        running = null;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void startNext() {
        for (Map.Entry<String, Boolean> e : queue.entrySet()) {
            if (e.getValue()) {
                final String vodId = e.getKey();
                running = vodId;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        write(vodId);
                    }
                }, "VodDownLoader").start();
                return;
            }
        }
    }

    private void write(String vodId) {
        synchronized (this) {
            if (!vodId.equals(running)) {
                return;
            }
            report(vodId, 0, null);
        }
        File dir = new File(folder, vodId);
        byte[] chunk = new byte[(int) (VodObject.REPLAY_SIZE / CHUNKS)];
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, "data.bin"))) {
                for (int i = 1; i <= CHUNKS; i++) {
                    out.write(chunk);
                    // checked with the report, so a stopped replay reports no progress after its stop
                    synchronized (this) {
                        if (!vodId.equals(running)) {
                            return;
                        }
                        report(vodId, i * 100 / CHUNKS, null);
                    }
                }
            }
            File record = new File(dir, "record.xml");
            try (FileOutputStream out = new FileOutputStream(record)) {
                out.write(("<record id=\"" + vodId + "\" duration=\"" + VodObject.REPLAY_DURATION + "\"/>")
                        .getBytes("UTF-8"));
            }
            synchronized (this) {
                if (!vodId.equals(running)) {
                    return;
                }
                queue.remove(vodId);
                running = null;
                report(vodId, 101, record.getAbsolutePath());
                if (autoDownloadNext) {
                    startNext();
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                queue.put(vodId, false);
                running = null;
            }
            report(vodId, -3, null);
        }
    }

    /** step: -1 prepare, 0 start, 1..100 percent, 101 finish, -2 stop, -3 error. */
    private void report(final String vodId, final int step, final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnDownloadListener l = listener;
                if (l == null) {
                    return;
                }
                if (step == -1) {
                    l.onDLPrepare(vodId);
                } else if (step == 0) {
                    l.onDLStart(vodId);
                } else if (step == 101) {
                    l.onDLFinish(vodId, path);
                } else if (step == -2) {
                    l.onDLStop(vodId);
                } else if (step == -3) {
                    l.onDLError(vodId, 4);
                } else {
                    l.onDLPosition(vodId, step);
                }
            }
        });
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public interface OnDownloadListener {
        void onDLPrepare(String vodId);

        void onDLStart(String vodId);

        void onDLPosition(String vodId, int percent);

        void onDLStop(String vodId);

        void onDLFinish(String vodId, String filePath);

        void onDLError(String vodId, int errCode);
    }
}
