// Stand-in for the Talkfun SDK's com.talkfun.sdk.offline.PlaybackDownloader, which downloads replays
// into <root folder>/<id>/ on a few threads. With no Talkfun service to fetch from, it writes the
// placeholder replay (REPLAY_SIZE bytes) and reports each state change and the bytes done to the
// observer registered for the id, on the main thread.
package com.talkfun.sdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.http.PreDownLoad;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps each added replay by id in insertion order and moves it through the states of
 * DownloadInfoMode. appendDownloadTask checks the arguments, duplicates and free space, and adds
 * the replay at 0. startDownload sets 3 and queues write on the executor, and write sets 1, fills
 * <id>/playback.dat chunk by chunk, and ends at 5 if nothing paused it meanwhile, or at 4 on an
 * I/O error. Pausing sets 2, which write's loop reads before each chunk and then stops; starting
 * again rewrites from byte zero. Each state change is made under this object's lock, and each
 * report posts a copy of the entry to the main thread.
 */
public class PlaybackDownloader {
    public static final long REPLAY_SIZE = 256 * 1024;
    private static final int CHUNKS = 10;

    private static PlaybackDownloader sInstance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadInfoMode> tasks = new LinkedHashMap<>();
    private final Map<String, DownLoadManager.DownLoadObserver> observers = new LinkedHashMap<>();
    private File rootFolder;
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    public static synchronized PlaybackDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new PlaybackDownloader();
        }
        return sInstance;
    }

    public void init(Context context) {
    }

    public void setRootFolder(String folder) {
        rootFolder = new File(folder);
    }

    public void setDownLoadThreadSize(int size) {
        executor.shutdown();
        executor = Executors.newFixedThreadPool(Math.max(1, size));
    }

    public synchronized List<DownloadInfoMode> getDownloadList() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized boolean containsID(String id) {
        return tasks.containsKey(id);
    }

    public synchronized DownloadInfoMode getDownLoadInfo(String id) {
        return tasks.get(id);
    }

    public synchronized void addDownLoadObserver(String id, DownLoadManager.DownLoadObserver observer) {
        observers.put(id, observer);
    }

    public synchronized void removeAllObserver() {
        observers.clear();
    }

    /** Adds the replay in state 0 (not downloaded); startDownload starts it. */
    public void appendDownloadTask(String token, String id, String title, String thumbnail,
                                   final PreDownLoad.OnappendDownloadListener listener) {
        final int code;
        synchronized (this) {
            if (token == null || token.isEmpty() || id == null || id.isEmpty() || rootFolder == null) {
                code = 1;
            } else if (tasks.containsKey(id)) {
                code = 3;
            } else if (!rootFolder.isDirectory() && !rootFolder.mkdirs()
                    || rootFolder.getUsableSpace() < REPLAY_SIZE) {
                code = 2;
            } else {
                tasks.put(id, new DownloadInfoMode(id, title, REPLAY_SIZE));
                code = 0;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.success();
                } else {
                    listener.fail(code, code == 2 ? "存储空间不足" : code == 3 ? "已添加" : "参数错误");
                }
            }
        });
    }

    public synchronized void startDownload(String id) {
        final DownloadInfoMode mode = tasks.get(id);
        if (mode == null || mode.state == 1 || mode.state == 3 || mode.state == 5) {
            return;
        }
        change(mode, 3);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                write(mode);
            }
        });
    }

    public synchronized void pauseDownload(String id) {
        DownloadInfoMode mode = tasks.get(id);
        if (mode != null && (mode.state == 1 || mode.state == 3)) {
            change(mode, 2);
        }
    }

    public synchronized void pauseAllDownload() {
        for (DownloadInfoMode mode : tasks.values()) {
            if (mode.state == 1 || mode.state == 3) {
                change(mode, 2);
            }
        }
    }

    public synchronized void deleteDownload(String id) {
        DownloadInfoMode mode = tasks.remove(id);
        if (mode != null) {
            mode.state = 0;
            deleteAll(new File(rootFolder, id));
        }
    }

    public synchronized void destroy() {
        executor.shutdownNow();
        observers.clear();
        handler.removeCallbacksAndMessages(null);
        sInstance = null;
    }

    private void write(DownloadInfoMode mode) {
        synchronized (this) {
            if (mode.state != 3) {
                return;
            }
            change(mode, 1);
        }
        File dir = new File(rootFolder, mode.id);
        byte[] chunk = new byte[(int) (REPLAY_SIZE / CHUNKS)];
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // a paused download starts again from the beginning
            mode.finishSize = 0;
            try (FileOutputStream out = new FileOutputStream(new File(dir, "playback.dat"))) {
                while (mode.finishSize < mode.totalSize) {
                    if (mode.state != 1) {
                        return;
                    }
                    out.write(chunk);
                    mode.finishSize += chunk.length;
                    report(mode);
                }
            }
            synchronized (this) {
                if (mode.state == 1) {
                    change(mode, 5);
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                change(mode, 4);
            }
        }
    }

    private void change(DownloadInfoMode mode, int state) {
        mode.state = state;
        report(mode);
    }

    /** Observers get a copy, so each report keeps the state it was sent with. */
    private void report(DownloadInfoMode current) {
        final DownloadInfoMode mode = new DownloadInfoMode(current.id, current.title, current.totalSize);
        mode.state = current.state;
        mode.finishSize = current.finishSize;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownLoadManager.DownLoadObserver observer;
                synchronized (PlaybackDownloader.this) {
                    observer = observers.get(mode.id);
                }
                if (observer != null) {
                    observer.onDownLoadInfoChange(mode);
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
}
