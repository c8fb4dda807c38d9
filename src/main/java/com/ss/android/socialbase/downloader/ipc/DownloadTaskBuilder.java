/*
 * Collects the settings and helper objects for one download, builds the task and hands this
 * builder to the downloader singleton. URL, file name, save path, thread count, backup URLs,
 * wifi-only flag, tag, auto-resume and interceptor go into an inner DownloadTask.Builder. The
 * other collaborators are kept as fields and read back through getters. Listeners are kept in
 * three lists, one per ListenerType, plus a concurrent map that holds one current listener per
 * type. start() should follow configuration: it builds a new task and overwrites any task given to
 * the constructor.
 */
package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.api.DownloadListener;
import com.ss.android.socialbase.downloader.api.EventListener;
import com.ss.android.socialbase.downloader.api.FileSaver;
import com.ss.android.socialbase.downloader.api.NetworkClient;
import com.ss.android.socialbase.downloader.api.Notifier;
import com.ss.android.socialbase.downloader.api.RetryHandler;
import com.ss.android.socialbase.downloader.api.SpeedCalculator;
import com.ss.android.socialbase.downloader.api.StatusListener;
import com.ss.android.socialbase.downloader.common.Interceptor;
import com.ss.android.socialbase.downloader.common.ListenerType;
import com.ss.android.socialbase.downloader.downloader.Dispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.TaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskBuilder {


    private NetworkClient networkClient;


    private SpeedCalculator speedCalculator;


    private EventListener eventListener;


    /**
     * Every add, remove, clear, size and indexed read in this class locks on the list object
     * itself, because ArrayList is not thread-safe. The same applies to subListeners and
     * notificationListeners.
     */
    private List<DownloadListener> mainListeners;


    private List<DownloadListener> subListeners;


    private List<DownloadListener> notificationListeners;

    /**
     * Holds at most one listener per type: the one most recently passed to an addXListener method,
     * or to addListener with replaceWithExist set. ConcurrentHashMap needs no extra lock, but it
     * throws NullPointerException on a null key, so getListenerFor(null) throws.
     */
    private Map<ListenerType, DownloadListener> listenersByType;


    private RetryHandler retryHandler;


    private FileSaver fileSaver;


    /**
     * Null until start() runs or the task-taking constructor is used; canResume and getTaskId fall
     * back to false and -1 in that case.
     */
    private DownloadTask task;


    /**
     * Builder setters only record values here; nothing becomes a task until start() calls build().
     */
    private DownloadTask.Builder builder;

    private StatusListener statusListener;


    private TaskManager taskManager;


    private boolean allowBackground;


    private Notifier notifier;


    private Dispatcher dispatcher;

    /**
     * Every collection starts empty and background mode defaults to off, so a fresh builder has no
     * listeners of any type.
     */
    public DownloadTaskBuilder() {
        listenersByType = new ConcurrentHashMap<>();
        allowBackground = false;
        builder = new DownloadTask.Builder();
        mainListeners = new ArrayList<>();
        subListeners = new ArrayList<>();
        notificationListeners = new ArrayList<>();

    }

    public DownloadTask getTask() {
        return task;
    }

    /**
     * Wraps an already built task, with empty listener lists and an empty inner builder. Builder
     * setters called afterwards do not change this task; they only take effect if start() later
     * builds a replacement.
     */
    public DownloadTaskBuilder(DownloadTask task) {
        this();
        this.task = task;

    }


    public boolean isAllowBackground() {
        return allowBackground;
    }


    public void setAllowBackground(boolean allowBackground) {
        this.allowBackground = allowBackground;
    }


    public EventListener getEventListener() {
        return eventListener;
    }


    public StatusListener getStatusListener() {
        return statusListener;
    }


    public RetryHandler getRetryHandler() {
        return retryHandler;
    }


    public TaskManager getTaskManager() {
        return taskManager;
    }


    public Dispatcher getDispatcher() {
        return dispatcher;
    }


    public SpeedCalculator getSpeedCalculator() {
        return speedCalculator;
    }


    public FileSaver getFileSaver() {
        return fileSaver;
    }


    public NetworkClient getNetworkClient() {
        return networkClient;
    }


    public Notifier getNotifier() {
        return notifier;
    }


    /**
     * Delegates to the task, so it is false before any task exists.
     */
    public boolean canResume() {
        if (task != null) {
            return task.canResume();
        }
        return false;
    }


    public DownloadTaskBuilder setTaskManager(TaskManager taskManager) {
        this.taskManager = taskManager;
        return this;
    }


    public DownloadTaskBuilder setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        return this;
    }


    /**
     * Duplicates, judged by equals, are not appended twice. The map entry for MAIN is still
     * updated, so re-adding an existing listener makes it the current MAIN listener again. The SUB
     * and NOTIFICATION variants below follow the same pattern.
     */
    public DownloadTaskBuilder addMainListener(DownloadListener listener) {
        if (listener != null) {
            synchronized (mainListeners) {
                if (!mainListeners.contains(listener)) {
                    mainListeners.add(listener);
                }
            }
            listenersByType.put(ListenerType.MAIN, listener);
        }
        return this;
    }


    public DownloadTaskBuilder addSubListener(DownloadListener listener) {
        if (listener != null) {
            synchronized (subListeners) {
                if (!subListeners.contains(listener)) {
                    subListeners.add(listener);
                }
            }
            listenersByType.put(ListenerType.SUB, listener);
        }
        return this;
    }


    public DownloadTaskBuilder addNotificationListener(DownloadListener listener) {
        if (listener != null) {
            synchronized (notificationListeners) {
                if (!notificationListeners.contains(listener)) {
                    notificationListeners.add(listener);
                }
            }
            listenersByType.put(ListenerType.NOTIFICATION, listener);
        }
        return this;
    }


    public DownloadTaskBuilder setNetworkClient(NetworkClient networkClient) {
        this.networkClient = networkClient;
        return this;
    }


    public DownloadTaskBuilder setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }


    public DownloadTaskBuilder setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public DownloadTaskBuilder setRetryHandler(RetryHandler retryHandler) {
        this.retryHandler = retryHandler;
        return this;
    }


    public DownloadTaskBuilder setSpeedCalculator(SpeedCalculator speedCalculator) {
        this.speedCalculator = speedCalculator;
        return this;
    }


    public DownloadTaskBuilder setFileSaver(FileSaver fileSaver) {
        this.fileSaver = fileSaver;
        return this;
    }


    public DownloadTaskBuilder setUrl(String url) {
        this.builder.url(url);
        return this;
    }


    public DownloadTaskBuilder setFileName(String fileName) {
        this.builder.name(fileName);
        return this;
    }


    public DownloadTaskBuilder setSavePath(String savePath) {
        this.builder.savePath(savePath);
        return this;
    }


    public DownloadTaskBuilder setThreadCount(int threadCount) {
        this.builder.threadCount(threadCount);
        return this;
    }


    public DownloadTaskBuilder setBackupUrls(List<String> backupUrls) {
        this.builder.backupUrls(backupUrls);
        return this;
    }


    public DownloadTaskBuilder setOnlyWifi(boolean onlyWifi) {
        this.builder.onlyWifi(onlyWifi);
        return this;
    }


    public DownloadTaskBuilder setTag(String tag) {
        this.builder.tag(tag);
        return this;
    }


    public DownloadTaskBuilder setAutoResume(boolean autoResume) {
        this.builder.autoResume(autoResume);
        return this;
    }


    public DownloadTaskBuilder setInterceptor(Interceptor interceptor) {
        this.builder.interceptor(interceptor);
        return this;
    }


    public DownloadTaskBuilder setNotifier(Notifier notifier) {
        this.notifier = notifier;
        return this;
    }

    /**
     * The task is built and stored before download(this) runs, so the downloader can read it
     * through getTask(). The result is 0 if the field is null after that call, otherwise the task
     * id.
     */
    public int start() {
        this.task = this.builder.build();
        Downloader.getInstance().download(this);
        if (this.task == null) {
            return 0;
        }
        return this.task.getId();
    }

    /**
     * Reports -1 rather than 0 when no task has been built or supplied.
     */
    public int getTaskId() {
        if (this.task == null) {
            return -1;
        }
        return this.task.getId();
    }


    /**
     * Returns the live list, not a copy, so callers that iterate it should synchronize on it as
     * this class does. Any type other than the three known ones gives null.
     */
    public List<DownloadListener> getListeners(ListenerType type) {
        if (type == ListenerType.MAIN) {
            return this.mainListeners;
        }
        if (type == ListenerType.SUB) {
            return this.subListeners;
        }
        if (type == ListenerType.NOTIFICATION) {
            return this.notificationListeners;
        }
        return null;
    }


    /**
     * An unknown type counts as zero listeners instead of failing.
     */
    public int getListenerCount(ListenerType type) {
        List<DownloadListener> listenerList = getListeners(type);
        if (listenerList == null) {
            return 0;
        }
        int size;
        synchronized (listenerList) {
            size = listenerList.size();
        }
        return size;
    }


    /**
     * The bounds check and get happen under one lock, so a concurrent removal cannot shrink the
     * list between them. For example, index 2 on a two-element list returns null, as does any
     * negative index.
     */
    public DownloadListener getListener(ListenerType type, int index) {
        List<DownloadListener> listenerList = getListeners(type);
        if (listenerList == null || index < 0) {
            return null;
        }

        synchronized (listenerList) {
            if (index < listenerList.size()) {
                return listenerList.get(index);
            }
            return null;
        }
    }


    public DownloadListener getListenerFor(ListenerType type) {
        return this.listenersByType.get(type);
    }


    /**
     * With the flag set and a map entry for the type, the mapped listener is removed and the
     * argument l is ignored. For example, if the map has MAIN mapped to A and l is B, then A
     * leaves the MAIN list and B stays. Without the flag, or with no entry, l itself is removed.
     * Only the first equal element is removed. Because the add methods skip duplicates, that is
     * normally the only one.
     */
    public void removeListener(DownloadListener l, ListenerType type, boolean fromTypeIfIsTypeListener) {
        DownloadListener realL = l;
        if (fromTypeIfIsTypeListener && this.listenersByType.containsKey(type)) {
            realL = this.listenersByType.get(type);
            this.listenersByType.remove(type);
        }

        if (realL == null) {
            return;
        }
        List<DownloadListener> listenerList = getListeners(type);
        if (listenerList == null) {
            return;
        }
        synchronized (listenerList) {
            if (listenerList.contains(realL)) {
                Iterator<DownloadListener> listenerIterator = listenerList.iterator();
                while (true) {
                    if (listenerIterator.hasNext()) {
                        if (listenerIterator.next().equals(realL)) {
                            listenerIterator.remove();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }


    /**
     * The map is updated before the list lookup. So with replaceWithExist set, a type that has no
     * list still gets a map entry, and a null type throws on put.
     */
    public void addListener(DownloadListener l, ListenerType type, boolean replaceWithExist) {
        if (l == null) {
            return;
        }
        if (replaceWithExist && this.listenersByType != null) {
            this.listenersByType.put(type, l);
        }
        List<DownloadListener> listenerList = getListeners(type);
        if (listenerList == null) {
            return;
        }
        synchronized (listenerList) {
            if (!listenerList.contains(l)) {
                listenerList.add(l);
            }
        }
    }


    /**
     * Copies the elements into the existing list rather than swapping the reference, so lists
     * already returned by getListeners see the new contents. Unlike the add methods, addAll does
     * no duplicate check, and the per-type map is left untouched. A failure during copying is
     * printed and swallowed, which can leave the list cleared.
     */
    public void setListeners(List<DownloadListener> listeners, ListenerType type) {
        if (listeners == null) {
            return;
        }
        try {
            if (type == ListenerType.MAIN) {
                synchronized (mainListeners) {
                    mainListeners.clear();
                    mainListeners.addAll(listeners);
                }
            } else if (type == ListenerType.SUB) {
                synchronized (subListeners) {
                    subListeners.clear();
                    subListeners.addAll(listeners);
                }
            } else if (type == ListenerType.NOTIFICATION) {
                synchronized (notificationListeners) {
                    notificationListeners.clear();
                    notificationListeners.addAll(listeners);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same assignment as setNetworkClient, but returns nothing, so it cannot be chained.
     */
    public void replaceNetworkClient(NetworkClient networkClient) {
        this.networkClient = networkClient;
    }
}
