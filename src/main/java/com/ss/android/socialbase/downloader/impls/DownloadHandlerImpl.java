/*
 * Implements DownloadHandler by forwarding each call to collaborators taken from
 * DownloadComponents when the object is built. A task manager handles lifecycle actions and live
 * task lookups, a task cache holds stored tasks and their chunks, and a service handler covers
 * notifications, foreground state and starting or stopping downloads. Ids are either passed in by
 * the caller or derived from a url and save path through DownloadComponents.getDownloadId. Global
 * event listeners, per-task enabled state and stopping go through static helpers rather than the
 * fields. The fields are final, so the collaborators serving an instance are fixed once the
 * constructor returns.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.ss.android.socialbase.downloader.config.DownloadEventConfig;
import com.ss.android.socialbase.downloader.control.TaskController;
import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.downloader.DownloadHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadTaskCache;
import com.ss.android.socialbase.downloader.downloader.TaskStateManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.ipc.DownloadChunk;
import com.ss.android.socialbase.downloader.ipc.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.DownloadTaskBuilder;
import com.ss.android.socialbase.downloader.listener.DownloadEventListener;
import com.ss.android.socialbase.downloader.listener.DownloadListener;
import com.ss.android.socialbase.downloader.listener.TaskRecord;
import com.ss.android.socialbase.downloader.listener.TaskSegment;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitor;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.util.List;

public class DownloadHandlerImpl implements DownloadHandler {
    /**
     * Task manager behind pause, resume, delete, cancel, start, reload and the live lookups in
     * getStatus and getTaskInfo; when it is null, the guarded calls do nothing or return 0, false
     * or null.
     */
    private final DownloadTaskManager cache;
    /**
     * Store of saved tasks and their chunks; byte totals, segment reads and writes, and the key,
     * name and tag queries go through it.
     */
    private final DownloadTaskCache taskCache;
    /**
     * Service handler used for notifications, the foreground flag and starting or stopping
     * downloads; which one is used depends on the constructor flag.
     */
    private final DownloadServiceHandler notificationHandler;

    /**
     * Defaults to the non-main-process service handler.
     */
    public DownloadHandlerImpl() {
        this(false);
    }

    /**
     * Both the task manager and the task cache come from DownloadComponents whatever the flag is;
     * only the service handler differs.
     */
    public DownloadHandlerImpl(boolean isMainProcess) {
        this.cache = DownloadComponents.getTaskManager();
        this.taskCache = DownloadComponents.getTaskCache();
        // Picks which service handler backs this instance
        if (!isMainProcess) {
            this.notificationHandler = DownloadComponents.getServiceHandler();
        } else {
            this.notificationHandler = DownloadComponents.getMainProcessServiceHandler();
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void pauseTask(int taskId) {
        if (this.cache != null) {
            this.cache.pause(taskId);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void resumeTask(int taskId) {
        if (this.cache != null) {
            this.cache.resume(taskId);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean isRunning(int taskId) {
        return this.cache != null && this.cache.isRunning(taskId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void deleteTask(int taskId) {
        if (this.cache != null) {
            this.cache.delete(taskId);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void cancelTask(int taskId) {
        if (this.cache != null) {
            this.cache.cancel(taskId);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void pauseAll() {
        if (this.cache != null) {
            this.cache.pauseAll();
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public List<DownloadTask> getTasksByKey(String tag) {
        // The lookup result is passed on; callers get null only when there is no task cache
        if (this.taskCache != null) {
            return this.taskCache.getTasksByKey(tag);
        }
        return null;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void removeTasks(List<String> tag) {
        if (this.cache != null) {
            this.cache.removeTasks(tag);
        }
    }

    /**
     * The result comes from stored data, not the live task manager. A missing cache or task gives
     * 0, so 0 can mean unknown as well as empty.
     */
    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public long getTotalBytes(int taskId) {
        if (this.taskCache == null) {
            return 0L;
        }
        DownloadTask downloadTask = this.taskCache.getTask(taskId);
        if (downloadTask == null) {
            return 0L;
        }
        // A chunk count of 0 or 1 is treated as a single stream, and the task's own current byte
        // count is returned.
        int totalChunkCount = downloadTask.getChunkCount();
        if (totalChunkCount <= 1) {
            return downloadTask.getCurBytes();
        }
        // Multi-chunk tasks only count when every chunk is known
        List<DownloadChunk> chunks = this.taskCache.getChunks(taskId);
        // Example: a task whose chunk count is 3 but only 2 chunks are stored returns 0; with all
        // 3 stored, their bytes are summed by DownloadUtils.getTotalChunkBytes.
        if (chunks == null || chunks.size() != totalChunkCount) {
            return 0L;
        }
        return DownloadUtils.getTotalChunkBytes(chunks);
    }

    /**
     * Reads the status from the task manager rather than the task cache. 0 is returned both when
     * there is no manager and when the task is unknown.
     */
    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public int getStatus(int taskId) {
        if (this.cache == null) {
            return 0;
        }
        DownloadTask downloadTask = this.cache.getTask(taskId);
        if (downloadTask != null) {
            return downloadTask.getStatus();
        }
        return 0;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean hasTask(int taskId) {
        return this.cache != null && this.cache.hasTask(taskId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public DownloadTask getTaskInfo(int downloadId) {
        if (this.cache != null) {
            return this.cache.getTask(downloadId);
        }
        return null;
    }

    /**
     * Unlike getTotalBytes, the chunk list is returned as stored, without comparing its size to
     * the task's chunk count.
     */
    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public List<DownloadChunk> getSegments(int downloadId) {
        return this.taskCache.getChunks(downloadId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public DownloadTask findTaskInfo(String url, String savePath) {
        // The same url and save path pair gives the id that getTaskId returns, so both methods
        // agree on which task is meant.
        int downloadId = DownloadComponents.getDownloadId(url, savePath);
        return getTaskInfo(downloadId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public int getTaskId(String url, String savePath) {
        return DownloadComponents.getDownloadId(url, savePath);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public List<DownloadTask> getTasksByName(String name) {
        if (this.taskCache != null) {
            return this.taskCache.getTasksByName(name);
        }
        return null;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void clearTask(int downloadId) {
        if (this.cache != null) {
            this.cache.clearTask(downloadId);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void removeTaskFile(int downloadId) {
        if (this.cache != null) {
            this.cache.removeTaskFile(downloadId);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void reloadTask(int downloadId, DownloadListener downloadListener, DownloadEventConfig downloadEventConfig, boolean isNewTaskId) {
        if (this.cache != null) {
            this.cache.reloadTask(downloadId, downloadListener, downloadEventConfig, isNewTaskId);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void startTask(int downloadId, DownloadListener downloadListener, DownloadEventConfig downloadEventConfig, boolean isNewTaskId) {
        if (this.cache != null) {
            this.cache.startTask(downloadId, downloadListener, downloadEventConfig, isNewTaskId);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean verifyTaskFile(DownloadTask task) {
        if (task == null) {
            return false;
        }
        // The check uses the task's status, save path and name; a task with a null reference is
        // reported as not downloaded.
        boolean isVerified = DownloadUtils.isFileDownloaded(task.getStatus(), task.getSavePath(), task.getName());
        if (isVerified) {
            int taskId = task.getId();
            // A verified task is cleared from the task manager right after the check, so the
            // caller gets true and the task is no longer tracked there.
            clearTask(taskId);
        }
        return isVerified;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void setNotification(int downloadId, Notification notification) {
        if (this.notificationHandler != null) {
            this.notificationHandler.setNotification(downloadId, notification);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void setForeground(boolean useForeground, boolean startForeground) {
        if (this.notificationHandler != null) {
            // Only startForeground is handed to the service handler; useForeground is not read
            // here.
            this.notificationHandler.setForeground(startForeground);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean isMultiProcess() {
        return DownloadComponents.isMultiProcess();
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public List<DownloadTask> getTasksByTag(String tag) {
        if (this.taskCache != null) {
            return this.taskCache.getTasksByTag(tag);
        }
        return null;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public List<DownloadTask> getCachedTasks(String tag) {
        if (this.cache != null) {
            return this.cache.getCachedTasks(tag);
        }
        return null;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean isIdle() {
        return false;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void download(DownloadTaskBuilder builder) {
        // With no service handler, the request is not started. It is reported as error 1003 to the
        // builder's listeners, using the task's status or 0 when the builder has no task. A null
        // builder in that case is dropped silently.
        if (this.notificationHandler != null) {
            this.notificationHandler.startDownload(builder);
        } else if (builder != null) {
            BaseException baseException = new BaseException(1003, "downloadServiceHandler is null");
            DownloadMonitor.reportError(builder.getListeners(), builder.getTask(), baseException, builder.getTask() != null ? builder.getTask().getStatus() : 0);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void stopDownload(DownloadTaskBuilder builder) {
        if (this.notificationHandler != null) {
            this.notificationHandler.stopDownload(builder);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean isTaskDeleted(int downloadId) {
        return this.cache != null && this.cache.isTaskDeleted(downloadId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void stopTask(int downloadId) {
        // Goes through the static TaskController instead of the task manager, so it runs even when
        // the manager field is null.
        TaskController.stop(downloadId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void release() {
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean isCacheEmpty() {
        return this.taskCache.isEmpty();
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void addTask(DownloadTask task) {
        this.taskCache.addTask(task);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean insertTask(DownloadTask task) {
        return this.taskCache.insertTask(task);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void saveSegments(int downloadId, List<DownloadChunk> chunks) {
        this.taskCache.saveChunks(downloadId, chunks);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void addSegments(int downloadId, List<DownloadChunk> chunks) {
        this.taskCache.addChunks(downloadId, chunks);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void saveSegment(DownloadChunk chunk) {
        this.taskCache.saveChunk(chunk);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean hasPendingTask(int downloadId) {
        return this.taskCache.hasPendingTask(downloadId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void clearTaskCache(int downloadId) {
        this.taskCache.removeTask(downloadId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public boolean isTaskSaved(int downloadId) {
        return this.taskCache.isTaskSaved(downloadId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void clearCache() {
        this.taskCache.clear();
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void updateSegment(int downloadId, int segmentIndex, long newEndOffset) {
        this.taskCache.updateChunk(downloadId, segmentIndex, newEndOffset);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void updateSegmentProgress(int downloadId, int chunkIndex, int blockIndex, long curOffset) {
        this.taskCache.updateChunkProgress(downloadId, chunkIndex, blockIndex, curOffset);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void updateSegmentStatus(int downloadId, int segmentIndex, int blockIndex, int segmentStatus) {
        this.taskCache.updateChunkStatus(downloadId, segmentIndex, blockIndex, segmentStatus);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void notifyListeners(int listenerType, int cmd) {
        // Only listener type 1 is dispatched; any other type, or a null global listener list,
        // results in no calls.
        if (DownloadComponents.getGlobalListeners() != null && listenerType == 1) {
            for (DownloadEventListener listener : DownloadComponents.getGlobalListeners()) {
                if (listener != null) {
                    // Every non-null global listener receives the same command, in list order.
                    listener.onEvent(cmd);
                }
            }
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void addGlobalListener(DownloadEventListener globalListener) {
        DownloadComponents.addGlobalListener(globalListener);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void setTaskEnabled(int downloadId, boolean isEnabled) {
        // Enabled state is kept per id in the TaskStateManager singleton, apart from the task's
        // own status.
        TaskStateManager.getInstance().setEnabled(downloadId, isEnabled);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public int getTaskStatus(int downloadId) {
        // This state comes from TaskStateManager and can differ from getStatus, which reads the
        // status held on the task object.
        return TaskStateManager.getInstance().getState(downloadId);
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public TaskSegment getTaskSegment(int downloadId) {
        if (this.cache != null) {
            // Segment data for the id is read from the task manager; null means there is no
            // manager.
            return this.cache.getTaskSegment(downloadId);
        }
        return null;
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public void setTaskSegment(int downloadId, TaskSegment segment) {
        if (this.cache != null) {
            this.cache.setTaskSegment(downloadId, segment);
        }
    }

    @Override // com.ss.android.socialbase.downloader.downloader.DownloadHandler
    public TaskRecord getTaskRecord(int downloadId) {
        if (this.cache != null) {
            // The record is looked up in the task manager; null when there is no manager.
            return this.cache.getTaskRecord(downloadId);
        }
        return null;
    }
}
