/*
 * Runs DNS, TCP and HTTP HEAD probes for each domain in turn on one daemon thread, sending step
 * lines to the DiagnosisLogListener and progress to the Callback. start and stop are synchronized
 * and share worker: start does nothing while a worker is set, and stop sets stopped, interrupts
 * the thread and clears worker. Every stage rechecks isStopped, which is also true on any thread
 * that is no longer the current worker, so a stopped run stops reporting to the callback even
 * while a blocking call is still running. Log lines are not gated and can still arrive after stop.
 */
package com.edu.android.common.network.diagnosis;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Diagnoses the network path to each domain on a background thread: resolves its name, opens a
 * TCP connection and sends an HTTP request, logging each step with its time. A domain may carry a
 * scheme and a port ("http://127.0.0.1:8080"); without a scheme https on port 443 is assumed.
 */
public class NetDiagnoser {

    /** Progress of a run. */
    public interface Callback {
        void onStart();

        void onDomainFinish(String domain);

        void onFinish();

        void onMessage(String msg);
    }

    private static final int TIMEOUT_MS = 5000;

    private final List<String> domains;
    private final DiagnosisLogListener logListener;
    /**
     * runDiagnosis reads this once at its start for onStart, onDomainFinish and onFinish, while
     * summary reads it afresh, so a setCallback during a run redirects only onMessage.
     */
    private volatile Callback callback;
    private volatile boolean stopped;
    private volatile Thread worker;

    public NetDiagnoser(List<String> domains, DiagnosisLogListener logListener) {
        // The list is copied, so changes the caller makes later don't affect a run; with null, a
        // run only calls onStart and onFinish.
        this.domains = domains != null ? new ArrayList<>(domains) : new ArrayList<String>();
        this.logListener = logListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public synchronized void start() {
        // A second start while running is ignored; after stop, worker is null, so start resets
        // stopped and launches a fresh thread.
        if (worker != null) {
            return;
        }
        stopped = false;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                runDiagnosis();
            }
        }, "net-diagnoser");
        // A daemon thread does not keep the process alive.
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void stop() {
        stopped = true;
        if (worker != null) {
            worker.interrupt();
            // The old thread finds worker is not itself at its next check and stops reporting.
            worker = null;
        }
    }

    private void runDiagnosis() {
        Callback cb = callback;
        if (cb != null) {
            cb.onStart();
        }
        for (String domain : domains) {
            if (isStopped()) {
                return;
            }
            diagnose(domain);
            // onDomainFinish also follows a domain whose diagnosis ended early on a DNS failure.
            if (cb != null && !isStopped()) {
                cb.onDomainFinish(domain);
            }
        }
        if (cb != null && !isStopped()) {
            cb.onFinish();
        }
    }

    private boolean isStopped() {
        // This compares worker with the current thread, so a thread left behind by stop followed
        // by start stays stopped even though stopped was reset.
        return stopped || worker != Thread.currentThread();
    }

    private void diagnose(String domain) {
        String scheme = "https";
        String rest = domain == null ? "" : domain.trim();
        int schemeEnd = rest.indexOf("://");
        // Requiring schemeEnd > 0 means text starting with "://" is not split into a scheme.
        if (schemeEnd > 0) {
            scheme = rest.substring(0, schemeEnd);
            rest = rest.substring(schemeEnd + 3);
        }
        int slash = rest.indexOf('/');
        if (slash >= 0) {
            rest = rest.substring(0, slash);
        }
        String host = rest;
        int port = "http".equalsIgnoreCase(scheme) ? 80 : 443;
        int colon = rest.lastIndexOf(':');
        // A text port that isn't a number is still cut from the host: "a.com:x" gives host a.com
        // with the default port, while rest keeps ":x" for the URL.
        if (colon > 0) {
            host = rest.substring(0, colon);
            try {
                port = Integer.parseInt(rest.substring(colon + 1));
            } catch (NumberFormatException ignored) {
                // keep the default port
            }
        }
        log("诊断域名 " + domain + "...");

        long begin = System.currentTimeMillis();
        InetAddress[] addresses;
        try {
            // Every resolved address is logged, but only the first is used for the TCP probe; a
            // DNS failure ends this domain with its summary and skips TCP and HTTP.
            addresses = InetAddress.getAllByName(host);
            StringBuilder sb = new StringBuilder();
            for (InetAddress address : addresses) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(address.getHostAddress());
            }
            log("DNS 解析: " + sb + " (" + (System.currentTimeMillis() - begin) + "ms)");
        } catch (Exception e) {
            log("DNS 解析失败: " + e);
            summary(domain + " 不可达");
            return;
        }
        if (isStopped()) {
            return;
        }

        begin = System.currentTimeMillis();
        // The socket is only a reachability probe and is closed in finally whether or not it
        // connected.
        Socket socket = new Socket();
        boolean connected = false;
        try {
            socket.connect(new InetSocketAddress(addresses[0], port), TIMEOUT_MS);
            connected = true;
            log("TCP 连接 " + addresses[0].getHostAddress() + ":" + port + " 成功 (" + (System.currentTimeMillis() - begin) + "ms)");
        } catch (Exception e) {
            log("TCP 连接 " + addresses[0].getHostAddress() + ":" + port + " 失败: " + e);
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
        if (isStopped()) {
            return;
        }

        begin = System.currentTimeMillis();
        // The URL keeps scheme, host and any port text but drops the path; HEAD asks for headers
        // only.
        String url = scheme + "://" + rest + "/";
        OkHttpClient client = com.bytedance.ttnet.c.c_2.a();
        try (Response response = client.newCall(new Request.Builder().url(url).head().build()).execute()) {
            log("HTTP 请求 " + url + ": " + response.code() + " (" + (System.currentTimeMillis() - begin) + "ms)");
            // Any HTTP status counts here: a 404 response still gives the success summary.
            summary(domain + " 可达");
        } catch (Exception e) {
            log("HTTP 请求 " + url + " 失败: " + e);
            // The failure summary differs by whether the TCP probe connected.
            summary(domain + (connected ? " TCP 可达, HTTP 失败" : " 不可达"));
        }
    }

    private void log(String line) {
        if (logListener != null) {
            logListener.onLog(line);
        }
    }

    /**
     * Summaries go to the callback only while the run is live, unlike log lines.
     */
    private void summary(String line) {
        Callback cb = callback;
        if (cb != null && !isStopped()) {
            cb.onMessage(line);
        }
    }
}
