/*
 * Process-wide singleton that drives memory monitoring: init2 stores the context and config,
 * registers a receiver for analysis results and, for type 1, adds a crash callback. start must
 * come after init2, since it fails the state check otherwise; it then runs on
 * TaskExecutor.executor, sets up HeapDumpManager for type 2 and asks HeapManager to begin
 * monitoring. Results come back as a "Result_MemoryWidget" broadcast. For each one, HeapManager's
 * state is reset, non-empty results are sent as JSON to the IApmAgent service, and then the
 * caller's listener is invoked.
 */
package com.bytedance.memory.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bytedance.crash.CrashRegistry;
import com.bytedance.memory.clean.ResultCleaner;
import com.bytedance.memory.crash.CrashCallback;
import com.bytedance.memory.dump.HeapDumpManager;
import com.bytedance.memory.dump.ResultListener;
import com.bytedance.memory.event.TimeRecorder;
import com.bytedance.memory.heap.HeapManager;
import com.bytedance.memory.model.AnalyseResult;
import com.bytedance.memory.model.MemoryConfig;
import com.bytedance.memory.util.DebugFlags;
import com.bytedance.memory.util.MemoryLog;
import com.bytedance.memory.util.MemoryUtils;
import com.bytedance.memory.util.MonitorCallback;
import com.bytedance.memory.util.Preconditions;
import com.bytedance.memory.util.TaskExecutor;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IApmAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MemoryMonitor {

    /**
     * Set by init2 or setContext; read by isEnabled, getContext and the background dump setup.
     */
    private Context context;

    private MemoryConfig config;

    /**
     * Once true, later init2 calls return at once, so their config and listener are ignored.
     */
    private volatile boolean initialized;

    /**
     * Blocks a second start while one is queued or running; the background task clears it when it
     * finishes.
     */
    private volatile boolean started;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile MemoryMonitor instance;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Handed to HeapDumpManager in type 2 mode: onDump records the dump time, and the two
     * permission checks defer to HeapManager.
     */
    private MonitorCallback analyseCallback = new MonitorCallback() {
        @Override
        public void onDump() {
            TimeRecorder.getInstance().record(System.currentTimeMillis());
        }

        @Override
        public boolean canDump() {
            return HeapManager.getInstance().isDumpAllowed();
        }

        @Override
        public boolean canAnalyse() {
            return HeapManager.getInstance().isAnalyseAllowed();
        }
    };

    private MemoryMonitor() {
    }

    /**
     * All three must hold, so a non-debuggable build is always reported disabled; any exception is
     * logged and yields false.
     */
    public boolean isEnabled() {
        try {
            return config != null && config.isEnabled() && MemoryUtils.isDebuggable(context);
        } catch (Exception e) {
            MemoryLog.log("%s", Log.getStackTraceString(e));
        }
        return false;
    }

    public static MemoryMonitor getInstance() {
        if (instance == null) {
            synchronized (MemoryMonitor.class) {
                if (instance == null) {
                    instance = new MemoryMonitor();
                }
            }
        }
        return instance;
    }

    @MainThread
    public void init2(@NonNull Context context, @NonNull MemoryConfig config, @Nullable ResultListener listener) {
        if (initialized) {
            return;
        }
        Preconditions.checkNotNull(context, Context.class.getSimpleName() + " mustn't be null");
        Preconditions.checkNotNull(config, MemoryConfig.class.getSimpleName() + " mustn't be null");
        this.context = context;
        this.config = config;
        // Mirrors the enabled switch into DebugFlags, which also turns MemoryLog output on.
        DebugFlags.debug = config.isEnabled();

        registerResultReceiver(context, listener);

        // type 1 is the OOM mode, which hooks into crash handling
        if (config.getType() == 1) {
            CrashRegistry.addCrashCallback(new CrashCallback());
        }

        // Set last, so start only passes its state check once the receiver and any crash callback
        // are in place.
        initialized = true;
    }

    /**
     * The receiver lives on the application context; NOT_EXPORTED keeps other apps from sending it
     * results.
     */
    private void registerResultReceiver(@NonNull Context context, @Nullable final ResultListener listener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Null when the broadcast carries no such extra.
                final AnalyseResult result = (AnalyseResult) intent.getSerializableExtra("MemoryAnalyseResult");
                // onReceive runs on the main thread, so reporting and the listener callback are
                // moved to the background executor.
                TaskExecutor.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before reporting, whatever the result, so monitoring can proceed
                        // to another dump.
                        HeapManager.getInstance().resetState();
                        reportResult(result);
                        // The listener receives every non-null result, including ones whose object
                        // list is empty and so were not reported.
                        if (listener != null && result != null) {
                            listener.onResult(result);
                        }
                    }
                });
            }
        };
        IntentFilter filter = new IntentFilter("Result_MemoryWidget");
        context.getApplicationContext().registerReceiver(receiver, filter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    private void reportResult(AnalyseResult result) {
        // Empty object lists produce no event at all.
        if (result == null || result.getObjects().isEmpty()) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // Expects result.toString() to be JSON text; if parsing fails, the stack trace is
            // printed and data is sent with whatever was added before the failure.
            JSONObject monitor = new JSONObject(result.toString());
            data.put("event_type", "memory_object_monitor");
            // Type 1 is labelled "oom"; every other type is labelled "reach_top".
            monitor.put("type", this.config.getType() == 1 ? "oom" : "reach_top");
            data.put("memory_object", monitor);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        IApmAgent iApmAgent = ServiceManager.getService(IApmAgent.class);
        // With no IApmAgent registered, the result is silently dropped.
        if (iApmAgent != null) {
            iApmAgent.monitorExceptionLog("memory_object_monitor", data);
        }

    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Preconditions.checkState(initialized, "You must call init() first before using !!!");
        TaskExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                // HeapDumpManager is set up on each start in type 2 mode, before the dump is
                // triggered.
                if (config.getType() == 2) {
                    HeapDumpManager.getInstance().init(context, config, analyseCallback);
                }
                triggerDump();
                // Cleared only after the run, so start can be called again once this pass ends.
                started = false;
            }
        });
    }

    /**
     * Does nothing while a dump is in progress; otherwise starts monitoring, then clears earlier
     * results through ResultCleaner.
     */
    private void triggerDump() {
        if (HeapManager.getInstance().isDumping()) {
            return;
        }
        HeapManager.getInstance().startMonitoring();
        ResultCleaner.clean();
    }

    @NonNull
    public Context getContext() {
        // Fails the precondition when neither init2 nor setContext has supplied a context.
        Preconditions.checkNotNull(context, "You must call init() first before using !!!");
        return context;
    }

    @NonNull
    public MemoryConfig getConfig() {
        Preconditions.checkNotNull(config, MemoryConfig.class.getSimpleName() + " mustn't be null");
        return config;
    }

}
