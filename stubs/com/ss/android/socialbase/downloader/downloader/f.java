/* Stand-in for the socialbase Downloader under its shortened name (not served): a real HTTP downloader. Tasks are
 * keyed by url and directory, run on three worker threads, resume with a Range request after a pause, retry with
 * the caller's delay and fall back to the backup urls. Main listeners hear on the main thread, the others on the
 * worker thread. */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.a.g;
import com.ss.android.socialbase.downloader.c.u;
import com.ss.android.socialbase.downloader.d.a_2;
import com.ss.android.socialbase.downloader.ipc.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class f {
    private static final int WORKERS = 3;
    private static final int TIMEOUT_MS = 20000;
    private static volatile f instance;

    private final Context context;
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private final LinkedBlockingDeque<Task> queue = new LinkedBlockingDeque<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final class Listener {
        final u listener;
        final boolean onMain;

        Listener(u listener, boolean onMain) {
            this.listener = listener;
            this.onMain = onMain;
        }
    }

    private final class Task {
        final c_2 info;
        final r retryDelayCalculator;
        final List<Listener> listeners = new ArrayList<>();
        volatile boolean pauseRequested;
        boolean started;
        boolean succeededOnce;

        Task(c_2 info, r retryDelayCalculator) {
            this.info = info;
            this.retryDelayCalculator = retryDelayCalculator;
        }

        synchronized void addListener(u listener, boolean onMain) {
            for (Listener l : listeners) {
                if (l.listener == listener) {
                    return;
                }
            }
            listeners.add(new Listener(listener, onMain));
        }

        synchronized List<Listener> snapshot() {
            return new ArrayList<>(listeners);
        }
    }

    private interface Event {
        void fire(u listener, c_2 info);
    }

    private f(Context context) {
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (int i = 0; i < WORKERS; i++) {
            Thread worker = new Thread(this::workLoop, "downloader-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    /** The downloader. */
    public static f a(Context context) {
        if (instance == null) {
            synchronized (f.class) {
                if (instance == null) {
                    instance = new f(context);
                }
            }
        }
        return instance;
    }

    /** A new download request. */
    public static DownloadRequest b(Context context) {
        return new DownloadRequest(a(context));
    }

    /** Id of the task for this url and directory. */
    public int a(String url, String savePath) {
        return idOf(url, savePath);
    }

    private static int idOf(String url, String savePath) {
        String dir = savePath == null ? "" : new File(savePath).getAbsolutePath();
        int id = ((url == null ? "" : url) + "#" + dir).hashCode() & 0x7fffffff;
        return id == 0 ? 1 : id;
    }

    /** Whether the task is queued or running. */
    public boolean e(int id) {
        Task task = tasks.get(id);
        if (task == null) {
            return false;
        }
        int status = task.info.q();
        return status == c_2.STATUS_PREPARE || status == c_2.STATUS_RUNNING || status == c_2.STATUS_RETRY_DELAY;
    }

    /** Adds a main-thread listener to the task. */
    public void a(int id, u listener) {
        Task task = tasks.get(id);
        if (task != null && listener != null) {
            task.addListener(listener, true);
        }
    }

    /** Pauses the task; what is downloaded stays for a resume. */
    public void a(int id) {
        Task task = tasks.get(id);
        if (task == null) {
            return;
        }
        task.pauseRequested = true;
        if (queue.remove(task)) {
            task.info.status = c_2.STATUS_PAUSED;
            dispatch(task, (l, i) -> l.b(i));
        }
    }

    /** Resumes a paused or failed task. */
    public void c(int id) {
        Task task = tasks.get(id);
        if (task == null || e(id)) {
            return;
        }
        enqueue(task, g.ENQUEUE_TAIL);
    }

    int start(DownloadRequest request) {
        if (TextUtils.isEmpty(request.url) || TextUtils.isEmpty(request.savePath)) {
            return 0;
        }
        int id = idOf(request.url, request.savePath);
        String name = !TextUtils.isEmpty(request.name) ? request.name : nameFromUrl(request.url);
        Task task;
        synchronized (tasks) {
            task = tasks.get(id);
            if (task != null && e(id)) {
                for (u l : request.mainListeners) {
                    task.addListener(l, true);
                }
                for (u l : request.subListeners) {
                    task.addListener(l, false);
                }
                return id;
            }
            c_2 info = new c_2(id, request.url, request.savePath, name, request.backupUrls, request.retryCount,
                    request.needRetryDelay, request.force, false, null);
            Task fresh = new Task(info, request.retryDelayCalculator);
            if (task != null) {
                fresh.started = task.started;
                fresh.succeededOnce = task.succeededOnce;
            }
            task = fresh;
            for (u l : request.subListeners) {
                task.addListener(l, false);
            }
            for (u l : request.mainListeners) {
                task.addListener(l, true);
            }
            tasks.put(id, task);
        }
        enqueue(task, request.enqueueType);
        return id;
    }

    private static String nameFromUrl(String url) {
        String segment = null;
        try {
            segment = Uri.parse(url).getLastPathSegment();
        } catch (RuntimeException ignored) {
        }
        if (TextUtils.isEmpty(segment)) {
            segment = String.valueOf(url.hashCode() & 0x7fffffff);
        }
        return segment;
    }

    private void enqueue(Task task, g type) {
        task.pauseRequested = false;
        task.info.status = c_2.STATUS_PREPARE;
        dispatch(task, (l, i) -> l.d(i));
        if (type == g.ENQUEUE_HEAD) {
            queue.offerFirst(task);
        } else {
            queue.offerLast(task);
        }
    }

    private void workLoop() {
        while (true) {
            Task task;
            try {
                task = queue.takeFirst();
            } catch (InterruptedException e) {
                return;
            }
            try {
                run(task);
            } catch (Throwable t) {
                fail(task, new a_2(1000, t));
            }
        }
    }

    private void run(Task task) {
        c_2 info = task.info;
        if (task.pauseRequested) {
            info.status = c_2.STATUS_PAUSED;
            dispatch(task, (l, i) -> l.b(i));
            return;
        }
        info.status = c_2.STATUS_RUNNING;
        info.downloadStartTime = SystemClock.uptimeMillis();
        if (!task.started) {
            task.started = true;
            dispatch(task, (l, i) -> l.g(i));
        }
        dispatch(task, (l, i) -> l.h(i));

        File target = new File(info.n());
        if (!info.K() && target.isFile() && target.length() > 0) {
            info.curBytes = target.length();
            info.totalBytes = target.length();
            succeed(task);
            return;
        }
        List<String> urls = new ArrayList<>();
        urls.add(info.j());
        if (info.ag() != null) {
            urls.addAll(info.ag());
        }
        a_2 lastError = null;
        int attempt = 0;
        while (true) {
            int urlIndex = Math.min(attempt, urls.size() - 1);
            info.backupUrlIndex = urlIndex - 1;
            String url = urls.get(urlIndex);
            try {
                boolean finished = transfer(task, url, target);
                if (!finished) {
                    info.status = c_2.STATUS_PAUSED;
                    addTime(info);
                    dispatch(task, (l, i) -> l.b(i));
                    return;
                }
                succeed(task);
                return;
            } catch (a_2 e) {
                lastError = e;
            } catch (IOException | RuntimeException e) {
                lastError = new a_2(1023, e);
            }
            info.headConnectionErrorMsg = lastError.b();
            if (!info.forbiddenUrls.contains(url)) {
                info.forbiddenUrls.add(url);
            }
            if (attempt >= info.z() + urls.size() - 1 || task.pauseRequested) {
                break;
            }
            attempt++;
            info.curRetryTime++;
            final a_2 error = lastError;
            long delay = 0;
            if (info.U() && task.retryDelayCalculator != null) {
                delay = task.retryDelayCalculator.calculateRetryDelayTime(info.curRetryTime, info.z());
            }
            if (delay > 0) {
                info.status = c_2.STATUS_RETRY_DELAY;
                info.retryDelayStatus = c_2.RetryDelayStatus.DELAY_RETRY_WAITING;
                dispatch(task, (l, i) -> l.b(i, error));
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    break;
                }
                info.retryDelayStatus = c_2.RetryDelayStatus.DELAY_RETRY_DOWNLOADING;
                info.status = c_2.STATUS_RUNNING;
            } else {
                dispatch(task, (l, i) -> l.c(i, error));
            }
        }
        if (task.pauseRequested) {
            info.status = c_2.STATUS_PAUSED;
            addTime(info);
            dispatch(task, (l, i) -> l.b(i));
            return;
        }
        fail(task, lastError != null ? lastError : new a_2(1000, "download failed"));
    }

    /** Returns false when stopped by a pause. */
    private boolean transfer(Task task, String url, File target) throws IOException, a_2 {
        c_2 info = task.info;
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new a_2(1030, "cannot create " + dir);
        }
        File temp = new File(target.getPath() + ".tmp");
        long offset = temp.isFile() ? temp.length() : 0;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        try {
            int code = connection.getResponseCode();
            if (code == 416 && offset > 0) {
                temp.delete();
                throw new a_2(1004, "range not satisfiable, restarting");
            }
            if (code < 200 || code >= 300) {
                throw new a_2(1004, "HTTP " + code + " for " + url);
            }
            boolean append = code == 206 && offset > 0;
            if (!append) {
                offset = 0;
            }
            long length = connection.getContentLengthLong();
            info.totalBytes = length >= 0 ? offset + length : -1;
            info.curBytes = offset;
            int lastPercent = -1;
            long lastNotify = 0;
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    info.curBytes += n;
                    if (task.pauseRequested) {
                        return false;
                    }
                    int percent = info.d();
                    long now = SystemClock.uptimeMillis();
                    if (percent != lastPercent || now - lastNotify > 500) {
                        lastPercent = percent;
                        lastNotify = now;
                        dispatch(task, (l, i) -> l.e(i));
                    }
                }
            }
            if (info.totalBytes >= 0 && info.curBytes != info.totalBytes) {
                throw new a_2(1051, "expected " + info.totalBytes + " bytes, got " + info.curBytes);
            }
            info.totalBytes = info.curBytes;
            if (target.exists() && !target.delete()) {
                throw new a_2(1036, "cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new a_2(1036, "cannot rename " + temp + " to " + target);
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }

    private static void addTime(c_2 info) {
        info.downloadTime += SystemClock.uptimeMillis() - info.downloadStartTime;
    }

    private void succeed(Task task) {
        c_2 info = task.info;
        addTime(info);
        info.status = c_2.STATUS_SUCCESSED;
        info.retryDelayStatus = info.curRetryTime > 0 && info.U()
                ? c_2.RetryDelayStatus.DELAY_RETRY_DOWNLOADED : info.retryDelayStatus;
        dispatch(task, (l, i) -> l.e(i));
        if (!task.succeededOnce) {
            task.succeededOnce = true;
            dispatch(task, (l, i) -> l.c(i));
        }
        dispatch(task, (l, i) -> l.a(i));
    }

    private void fail(Task task, a_2 error) {
        addTime(task.info);
        task.info.status = c_2.STATUS_FAILED;
        dispatch(task, (l, i) -> l.a(i, error));
    }

    private void dispatch(Task task, Event event) {
        for (Listener l : task.snapshot()) {
            if (l.onMain) {
                mainHandler.post(() -> event.fire(l.listener, task.info));
            } else {
                event.fire(l.listener, task.info);
            }
        }
    }
}
