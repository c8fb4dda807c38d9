/* Stand-in for TTUploader's ImageX uploader (not served): uploads each file with one HTTP POST of its bytes to
 *   <domain>/imagex/v1/upload/?token=<token>&file_name=<name>   (https:// is put in front of a domain without scheme)
 * and expects a JSON answer {"ImageUri": "...", "ImageWidth": w, "ImageHeight": h} (also accepted inside "data").
 * Files go one after another on a worker thread; notifications come on the main thread. */
package com.ss.ttuploader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TTImageXUploader {
    public static final int MSG_COMPLETE = 0;
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_SINGLE_SUCCESS = 3;
    public static final int MSG_SINGLE_FAIL = 4;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile TTImageXUploaderListener listener;
    private volatile boolean closed;
    private String token;
    private String[] filePaths = new String[0];
    private String domain;
    private int sliceRetryCount;
    private int fileRetryCount;
    private int socketNum = 1;
    private int sliceTimeoutSec = 40;
    private Thread worker;

    public void setUploadToken(String token) {
        this.token = token;
    }

    public void setFilePath(int count, String[] paths) {
        if (paths == null) {
            filePaths = new String[0];
            return;
        }
        int n = Math.max(0, Math.min(count, paths.length));
        filePaths = new String[n];
        System.arraycopy(paths, 0, filePaths, 0, n);
    }

    public void setImageUploadDomain(String domain) {
        this.domain = domain;
    }

    public void setSliceReTryCount(int count) {
        this.sliceRetryCount = Math.max(0, count);
    }

    public void setFileRetryCount(int count) {
        this.fileRetryCount = Math.max(0, count);
    }

    public void setSocketNum(int num) {
        this.socketNum = Math.max(1, num);
    }

    public void setSliceTimeout(int seconds) {
        this.sliceTimeoutSec = Math.max(1, seconds);
    }

    public void setListener(TTImageXUploaderListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        if (worker != null || closed) {
            return;
        }
        final String[] paths = filePaths.clone();
        worker = new Thread(() -> uploadAll(paths), "imagex-uploader");
        worker.setDaemon(true);
        worker.start();
    }

    public void close() {
        closed = true;
    }

    private void uploadAll(String[] paths) {
        for (int i = 0; i < paths.length && !closed; i++) {
            final int index = i;
            String failure = null;
            JSONObject media = null;
            for (int attempt = 0; attempt <= fileRetryCount && media == null && !closed; attempt++) {
                try {
                    media = uploadOne(paths[i]);
                } catch (Exception e) {
                    failure = e.toString();
                }
            }
            if (media != null) {
                final String uri = media.optString("ImageUri");
                final String mediaInfo = media.toString();
                notifyMain(MSG_PROGRESS, (long) (i + 1) * 100 / paths.length, new TTImageXInfo(index, uri, mediaInfo, 0));
                notifyMain(MSG_SINGLE_SUCCESS, index, new TTImageXInfo(index, uri, mediaInfo, 0));
            } else {
                String message = failure != null ? failure : "closed";
                notifyMain(MSG_SINGLE_FAIL, -1, new TTImageXInfo(index, null, "{\"error\":" + JSONObject.quote(message) + "}", -1));
            }
        }
        notifyMain(MSG_COMPLETE, paths.length, new TTImageXInfo(paths.length - 1, null, null, 0));
    }

    private JSONObject uploadOne(String path) throws IOException, org.json.JSONException {
        if (TextUtils.isEmpty(domain)) {
            throw new IOException("no upload domain");
        }
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("no such file: " + path);
        }
        String base = domain.contains("://") ? domain : "https://" + domain;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String url = base + "/imagex/v1/upload/?token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                + "&file_name=" + URLEncoder.encode(file.getName(), "UTF-8");
        IOException last = null;
        for (int attempt = 0; attempt <= sliceRetryCount; attempt++) {
            try {
                return post(url, file);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private JSONObject post(String url, File file) throws IOException, org.json.JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(sliceTimeoutSec * 1000);
        connection.setReadTimeout(sliceTimeoutSec * 1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setFixedLengthStreamingMode(file.length());
        try {
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            JSONObject media = json.has("ImageUri") ? json : json.optJSONObject("data");
            if (media == null || TextUtils.isEmpty(media.optString("ImageUri"))) {
                throw new IOException("answer has no ImageUri: " + json);
            }
            return media;
        } finally {
            connection.disconnect();
        }
    }

    private void notifyMain(final int what, final long parameter, final TTImageXInfo info) {
        mainHandler.post(() -> {
            TTImageXUploaderListener l = listener;
            if (l != null) {
                l.onNotify(what, parameter, info);
            }
        });
    }
}
