/* Stand-in for the socialbase downloader's DownloadTask of the long-name API (not served): the task description a
 * DownloadTaskBuilder builds, parcelable for the AIDL interface. */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.socialbase.downloader.common.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class DownloadTask implements Parcelable {
    private int id;
    private String url;
    private String name;
    private String savePath;
    private int threadCount = 1;
    private List<String> backupUrls;
    private boolean onlyWifi;
    private String tag;
    private boolean autoResume;
    private int status;
    private transient Interceptor interceptor;

    public static class Builder {
        private final DownloadTask task = new DownloadTask();

        public Builder url(String url) {
            task.url = url;
            return this;
        }

        public Builder name(String name) {
            task.name = name;
            return this;
        }

        public Builder savePath(String savePath) {
            task.savePath = savePath;
            return this;
        }

        public Builder threadCount(int threadCount) {
            task.threadCount = threadCount;
            return this;
        }

        public Builder backupUrls(List<String> backupUrls) {
            task.backupUrls = backupUrls;
            return this;
        }

        public Builder onlyWifi(boolean onlyWifi) {
            task.onlyWifi = onlyWifi;
            return this;
        }

        public Builder tag(String tag) {
            task.tag = tag;
            return this;
        }

        public Builder autoResume(boolean autoResume) {
            task.autoResume = autoResume;
            return this;
        }

        public Builder interceptor(Interceptor interceptor) {
            task.interceptor = interceptor;
            return this;
        }

        public DownloadTask build() {
            DownloadTask copy = new DownloadTask();
            copy.url = task.url;
            copy.name = task.name;
            copy.savePath = task.savePath;
            copy.threadCount = task.threadCount;
            copy.backupUrls = task.backupUrls;
            copy.onlyWifi = task.onlyWifi;
            copy.tag = task.tag;
            copy.autoResume = task.autoResume;
            copy.interceptor = task.interceptor;
            return copy;
        }
    }

    public DownloadTask() {
    }

    protected DownloadTask(Parcel in) {
        id = in.readInt();
        url = in.readString();
        name = in.readString();
        savePath = in.readString();
        threadCount = in.readInt();
        backupUrls = in.createStringArrayList();
        onlyWifi = in.readInt() != 0;
        tag = in.readString();
        autoResume = in.readInt() != 0;
        status = in.readInt();
    }

    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            return new DownloadTask(in);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(name);
        dest.writeString(savePath);
        dest.writeInt(threadCount);
        dest.writeStringList(backupUrls != null ? backupUrls : new ArrayList<String>());
        dest.writeInt(onlyWifi ? 1 : 0);
        dest.writeString(tag);
        dest.writeInt(autoResume ? 1 : 0);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public int getStatus() {
        return status;
    }

    /** Resumable when the task may resume by itself after a pause. */
    public boolean canResume() {
        return autoResume;
    }
}
