/*
 * A singleton that holds one FIFO queue and at most one current download. start queues a download
 * and submits runNext to a single-thread executor. runNext takes the head under the lock and sends
 * a GET with a Range header taken from the file's length. fetch then streams the body into the
 * file, and copy reports speed and progress every half second. cancel, delete, stop and destroy
 * clear current and cancel its call; the worker notices that current changed and ends quietly.
 * Listener callbacks are posted to the main thread.
 */
package com.draremex.academy.downloader;

import android.os.Handler;
import android.os.Looper;

import com.draremex.academy.database.DBController;
import com.draremex.academy.databean.DownloadStatus;
import com.draremex.academy.databean.VideoDownload;
import com.draremex.academy.utils.Ln;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads recorded lessons (video or audio) over HTTP, one at a time in the order they were
 * started, into each download's path. A stopped download resumes where its file ends (Range
 * request). Every change of status is written to the record table before the listeners hear of it.
 */
public class Downloader {
    /**
     * Event codes used only by dispatch, whose default branch handles ERROR.
     */
    private static final int WAIT = 0, START = 1, PROGRESS = 2, CANCEL = 3, FINISH = 4, DELETE = 5, ERROR = 6;
    /**
     * Minimum number of ms between progress events and between speed samples.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private static Downloader sInstance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnDownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Waiting downloads in start order; contains and remove go by VideoDownload.equals.
     */
    private final LinkedList<VideoDownload> queue = new LinkedList<>();
    /**
     * A single worker thread, so fetches never overlap. Each start submits one runNext, which
     * returns at once while another download runs.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The download being fetched, set and cleared under the lock. The worker compares it by
     * identity to learn whether it was stopped.
     */
    private VideoDownload current;
    private Call currentCall;

    public static synchronized Downloader getInstance() {
        if (sInstance == null) {
            sInstance = new Downloader();
        }
        return sInstance;
    }

    /**
     * Queues the download (WAITING) unless it is queued or running already.
     */
    public synchronized void start(VideoDownload download) {
        // Downloads without a URL or path are ignored, and so is one equal to the running or a
        // queued download.
        if (download == null || download.getUrl() == null || download.getPath() == null
                || download.equals(current) || queue.contains(download)) {
            return;
        }
        download.setSpeed(0);
        save(download, DownloadStatus.WAITING);
        queue.add(download);
        dispatch(WAIT, download);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runNext();
            }
        });
    }

    /**
     * Pauses a queued or running download. A finished or deleted one is left alone.
     */
    public synchronized void cancel(VideoDownload download) {
        if (download == null) {
            return;
        }
        // Active when it was queued or running. The status check also pauses one whose recorded
        // status still says WAITING, START or LOADING.
        boolean active = queue.remove(download);
        if (download.equals(current)) {
            // Cancelling the call makes the worker's read fail. Since current is already cleared,
            // the worker treats this as a pause, not an error.
            stopCurrent();
            active = true;
        }
        DownloadStatus status = download.getDownloadStatus();
        if (active || status == DownloadStatus.WAITING || status == DownloadStatus.START
                || status == DownloadStatus.LOADING) {
            download.setSpeed(0);
            save(download, DownloadStatus.PAUSE);
            dispatch(CANCEL, download);
        }
    }

    /**
     * Stops the downloads and removes their files and rows (as a delete of downloaded lessons does),
     * so the lesson can be downloaded again.
     */
    public synchronized void delete(List<VideoDownload> downloads) {
        if (downloads == null) {
            return;
        }
        for (VideoDownload download : downloads) {
            queue.remove(download);
            if (download.equals(current)) {
                stopCurrent();
            }
            download.setSpeed(0);
            download.setProgress(0);
            // Status is set without save because the row itself is deleted below.
            download.setDownloadStatus(DownloadStatus.DELETE);
            if (download.getPath() != null) {
                // Removes the partial or finished file, so a later start begins at byte 0.
                new File(download.getPath()).delete();
            }
            dispatch(DELETE, download);
        }
        DBController.getInstance().deleteRecordDownload(downloads);
    }

    /**
     * Pauses everything that is queued or running (logout, another category chosen).
     */
    public synchronized void stop() {
        // The list is copied because cancel changes both queue and current during the loop.
        List<VideoDownload> active = new ArrayList<>(queue);
        if (current != null) {
            active.add(current);
        }
        for (VideoDownload download : active) {
            cancel(download);
        }
    }

    /**
     * Drops the queue and the running download without touching the database (the cache is being
     * cleared).
     */
    public synchronized void destroy() {
        // No status is saved and no event is sent, so the rows keep their last status.
        queue.clear();
        stopCurrent();
    }

    public void addOnDownloadListener(OnDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnDownloadListener(OnDownloadListener listener) {
        listeners.remove(listener);
    }

    private void stopCurrent() {
        if (currentCall != null) {
            currentCall.cancel();
        }
        // Clearing current is what tells the worker the download was stopped, even before the
        // cancelled call fails.
        current = null;
        currentCall = null;
    }

    private void runNext() {
        VideoDownload download;
        Call call;
        synchronized (this) {
            // Returns while a download runs, so extra submissions from start do nothing. The call
            // at the end of each fetch drains the rest of the queue.
            if (current != null || queue.isEmpty()) {
                return;
            }
            download = queue.poll();
            current = download;
            File file = new File(download.getPath());
            // Bytes already on disk. For example, a 3000000-byte partial file sends
            // bytes=3000000-, and a missing file sends bytes=0-.
            long done = file.exists() ? file.length() : 0;
            call = client.newCall(new Request.Builder().url(download.getUrl())
                    .header("Range", "bytes=" + done + "-").build());
            currentCall = call;
            save(download, DownloadStatus.START);
            dispatch(START, download);
        }
        try {
            fetch(download, call);
        } finally {
            synchronized (this) {
                // Cleared only if it is still this download, since a stop may have cleared it
                // already.
                if (current == download) {
                    current = null;
                    currentCall = null;
                }
            }
            // Moves on to the next queued download on the same worker thread.
            runNext();
        }
    }

    private void fetch(VideoDownload download, Call call) {
        File file = new File(download.getPath());
        try (Response response = call.execute()) {
            // Measured again now that the response is in.
            long done = file.exists() ? file.length() : 0;
            // 416: the file is complete already
            if (response.code() != 416 || done == 0) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                // Only 206 continues the file. A 200 carries the whole file, so done resets and
                // the file is overwritten; for example, with 3000000 bytes on disk and Range
                // ignored, writing restarts at 0.
                boolean append = response.code() == 206;
                if (!append) {
                    done = 0;
                }
                if (body.contentLength() > 0) {
                    // Total size is the bytes kept plus the bytes coming; for example, 3000000 +
                    // 7000000 = 10000000. An unknown length leaves the size as it was.
                    download.setFileSize(done + body.contentLength());
                }
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                synchronized (this) {
                    // Checked before LOADING is saved, so a download paused while the request was
                    // open is not written back as loading.
                    if (current != download) {
                        return;
                    }
                    download.setDownloadProgress(done);
                    save(download, DownloadStatus.LOADING);
                }
                done = copy(download, body.byteStream(), new FileOutputStream(file, append), done);
            }
            synchronized (this) {
                if (current != download) {
                    return;
                }
                // When no length was ever known, the bytes written become the size.
                if (download.getFileSize() <= 0) {
                    download.setFileSize(done);
                }
                // from now on progress holds the watch position
                download.setProgress(0);
                download.setSpeed(0);
                save(download, DownloadStatus.DONE);
                dispatch(FINISH, download);
            }
        } catch (IOException e) {
            synchronized (this) {
                // a paused or deleted download ends with its call cancelled; that is no error
                if (current != download) {
                    return;
                }
                Ln.e("download failed " + download.getUrl() + " " + e);
                download.setSpeed(0);
                // The file is kept, so a later start resumes from its length.
                save(download, DownloadStatus.ERROR);
                dispatch(ERROR, download);
            }
        }
    }

    private long copy(VideoDownload download, InputStream in, OutputStream out, long done) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long markTime = System.currentTimeMillis();
            // Speed is the bytes since the last mark per elapsed ms, times 1000; for example,
            // 1048576 bytes in 500 ms gives 2097152 bytes per second.
            long markBytes = done;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - markTime >= PROGRESS_INTERVAL) {
                    synchronized (this) {
                        if (current != download) {
                            // A stop is noticed at the next progress tick even if the read has not
                            // failed yet. The exception reaches fetch's catch, which returns
                            // quietly because current has changed.
                            throw new IOException("stopped");
                        }
                        download.setSpeed((done - markBytes) * 1000F / (now - markTime));
                        download.setDownloadProgress(done);
                        // Set in memory only; the table is not written on each progress tick.
                        download.setDownloadStatus(DownloadStatus.LOADING);
                        dispatch(PROGRESS, download);
                    }
                    markTime = now;
                    markBytes = done;
                }
            }
            return done;
        } finally {
            // Both streams are closed even when the copy fails.
            out.close();
            in.close();
        }
    }

    private void save(VideoDownload download, DownloadStatus status) {
        // The in-memory status is set first, so the row written gets the new status.
        download.setDownloadStatus(status);
        DBController.getInstance().newOrUpdateRecord(download);
    }

    private void dispatch(final int what, final VideoDownload download) {
        // Listeners are always called on the main thread. The list is copy-on-write, so adding or
        // removing a listener during dispatch is allowed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnDownloadListener listener : listeners) {
                    switch (what) {
                        case WAIT:
                            listener.onWait(download);
                            break;
                        case START:
                            listener.onStart(download);
                            break;
                        case PROGRESS:
                            listener.onProgress(download);
                            break;
                        case CANCEL:
                            listener.onCancel(download);
                            break;
                        case FINISH:
                            listener.onFinish(download);
                            break;
                        case DELETE:
                            listener.onDelete(download);
                            break;
                        default:
                            listener.onError(download);
                            break;
                    }
                }
            }
        });
    }
}
