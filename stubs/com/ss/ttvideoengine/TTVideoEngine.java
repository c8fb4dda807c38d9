/* Stand-in for ByteDance's TTVideoEngine (not served): a player without decoding. It keeps a play clock, and
 * reports prepare, load, playing, paused, seek and completion through its listener on the main thread, so the
 * player screens run. The duration comes from MediaMetadataRetriever for a direct URL or file when it can be read,
 * else for a direct http(s) URL from the header of the WAV file it serves, and for a video id from its play info (the
 * URL the data source gives, fetched as JSON); otherwise from the system property "ttvideoengine.stub.duration_ms"
 * (default 60 s). A direct file path that does not exist ends in onError. */
package com.ss.ttvideoengine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.log.VideoEventManager;
import com.ss.ttvideoengine.net.TTVNetClient;
import com.ss.ttvideoengine.utils.Error;
import com.ss.ttvideoengine.utils.TTVideoEngineLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TTVideoEngine {
    private static final String TAG = "TTVideoEngine";
    private static final String ERROR_DOMAIN = "kTTVideoErrorDomainVideoOwnPlayer";

    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    public static final int LOAD_STATE_UNKNOWN = 0;
    public static final int LOAD_STATE_PLAYABLE = 1;
    public static final int LOAD_STATE_STALLED = 2;
    public static final int LOAD_STATE_ERROR = 3;

    private static final Map<Integer, String> stringValues = new ConcurrentHashMap<>();
    private static final Map<String, Long> preloadTasks = new ConcurrentHashMap<>();
    private static volatile boolean dataLoaderStarted;
    private static volatile int mainDnsType;
    private static volatile int backupDnsType;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Integer> intOptions = new HashMap<>();
    private final Runnable completionRunnable = this::onReachedEnd;

    private VideoEngineListener listener;
    private TTVNetClient netClient;
    private DataSource dataSource;
    private String videoId;
    private String directUrl;
    private Surface surface;
    private Resolution resolution = Resolution.Standard;
    private boolean looping;
    private float speed = 1f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    private int startTimeMs;
    private int durationMs;
    private long positionMs;
    private long anchorUptime;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int loadState = LOAD_STATE_UNKNOWN;
    private boolean preparing;
    private boolean prepared;
    private boolean shouldPlay;
    private boolean started;
    private boolean renderStarted;
    private boolean released;
    private int prepareGeneration;
    private long watchedMs;

    public TTVideoEngine(Context context, int type) {
        this.context = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    // ---- static configuration -------------------------------------------------------------------

    public static void setStringValue(int key, String value) {
        if (value == null) {
            stringValues.remove(key);
        } else {
            stringValues.put(key, value);
        }
    }

    public static void startDataLoader(Context context) {
        dataLoaderStarted = true;
    }

    public static void setDNSType(int main, int backup) {
        mainDnsType = main;
        backupDnsType = backup;
    }

    /** Queues a preload of the first preloadSize bytes; nothing is fetched without a decoder to feed. */
    public static void addTask(String key, String videoId, String url, long preloadSize) {
        if (key != null) {
            preloadTasks.put(key, preloadSize);
        }
    }

    // ---- configuration --------------------------------------------------------------------------

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setNetworkClient(TTVNetClient client) {
        this.netClient = client;
    }

    public void setDataSource(DataSource source) {
        this.dataSource = source;
    }

    public void setVideoID(String vid) {
        resetSource();
        this.videoId = vid;
    }

    public void setDirectURL(String url) {
        resetSource();
        this.directUrl = url;
    }

    public void setDirectUrlUseDataLoader(String url, String key) {
        setDirectURL(url);
    }

    /**
     * The surface is only held here and dropped on release, and nothing is ever drawn into it,
     * unlike TTVideoEngine, which renders the decoded video into the surface it is given.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setStartTime(int ms) {
        this.startTimeMs = Math.max(0, ms);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void configResolution(Resolution resolution) {
        if (resolution != null) {
            this.resolution = resolution;
        }
    }

    /**
     * Both volumes are stored but never read again, so they change nothing that can be heard,
     * unlike TTVideoEngine, which applies them to the audio it plays.
     */
    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
    }

    public float getMaxVolume() {
        AudioManager am = context != null ? (AudioManager) context.getSystemService(Context.AUDIO_SERVICE) : null;
        return am != null ? am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15f;
    }

    public void setPlaybackParams(PlaybackParams params) {
        if (params == null || params.speed <= 0) {
            return;
        }
        long now = currentPositionMs();
        positionMs = now;
        anchorUptime = SystemClock.uptimeMillis();
        speed = params.speed;
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            scheduleCompletion();
        }
    }

    // ---- state ----------------------------------------------------------------------------------

    public int getDuration() {
        return durationMs;
    }

    public int getCurrentPlaybackTime() {
        return (int) currentPositionMs();
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public int getLoadState() {
        return loadState;
    }

    public boolean isShouldPlay() {
        return shouldPlay;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isDashSource() {
        return false;
    }

    public Resolution getCurrentResolution() {
        return resolution;
    }

    // ---- control --------------------------------------------------------------------------------

    public void prepare() {
        if (released || prepared || preparing) {
            return;
        }
        if (TextUtils.isEmpty(directUrl) && TextUtils.isEmpty(videoId)) {
            postError(-9990, "no data source");
            return;
        }
        preparing = true;
        final int generation = ++prepareGeneration;
        final String url = directUrl;
        final String playInfoUrl = TextUtils.isEmpty(url) && dataSource != null
                ? dataSource.apiForFetcher(new HashMap<String, String>(), 2) : null;
        handler.post(() -> {
            if (generation == prepareGeneration && listener != null) {
                listener.onPrepare(this);
            }
        });
        Thread probe = new Thread(() -> {
            final int[] info = probe(url);
            if (playInfoUrl != null) {
                info[0] = playInfoDuration(playInfoUrl);
            }
            handler.post(() -> finishPrepare(generation, info));
        }, "ttvideoengine-prepare");
        probe.setDaemon(true);
        probe.start();
    }

    public void play() {
        if (released) {
            return;
        }
        shouldPlay = true;
        if (!prepared) {
            prepare();
        } else {
            startPlayback();
        }
    }

    public void pause() {
        shouldPlay = false;
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            positionMs = currentPositionMs();
            handler.removeCallbacks(completionRunnable);
            watchedMs += SystemClock.uptimeMillis() - anchorUptime;
            setPlaybackState(PLAYBACK_STATE_PAUSED);
        }
    }

    public void stop() {
        shouldPlay = false;
        prepareGeneration++;
        preparing = false;
        handler.removeCallbacks(completionRunnable);
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            watchedMs += SystemClock.uptimeMillis() - anchorUptime;
        }
        prepared = false;
        started = false;
        renderStarted = false;
        positionMs = 0;
        loadState = LOAD_STATE_UNKNOWN;
        if (playbackState != PLAYBACK_STATE_STOPPED) {
            setPlaybackState(PLAYBACK_STATE_STOPPED);
        }
    }

    public void seekTo(int ms, final SeekCompletionListener seekListener) {
        if (!prepared) {
            startTimeMs = Math.max(0, ms);
            if (seekListener != null) {
                handler.post(() -> seekListener.onCompletion(false));
            }
            return;
        }
        long target = Math.max(0, ms);
        if (durationMs > 0) {
            target = Math.min(target, durationMs);
        }
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            watchedMs += SystemClock.uptimeMillis() - anchorUptime;
        }
        positionMs = target;
        anchorUptime = SystemClock.uptimeMillis();
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            scheduleCompletion();
        }
        if (seekListener != null) {
            handler.post(() -> seekListener.onCompletion(true));
        }
    }

    public void release() {
        if (released) {
            return;
        }
        stop();
        released = true;
        handler.removeCallbacksAndMessages(null);
        recordPlayEvent();
        listener = null;
        surface = null;
    }

    public void releaseAsync() {
        release();
    }

    // ---- internals ------------------------------------------------------------------------------

    private void resetSource() {
        if (prepared || preparing) {
            stop();
        }
        directUrl = null;
        videoId = null;
        durationMs = 0;
    }

    /** Returns {duration ms, width, height}; duration -1 when the file is missing. */
    private static int[] probe(String url) {
        int duration = 0;
        int width = 0;
        int height = 0;
        if (!TextUtils.isEmpty(url)) {
            boolean remote = url.startsWith("http://") || url.startsWith("https://");
            String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
            if (!remote && !new File(path).isFile()) {
                return new int[]{-1, 0, 0};
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (remote) {
                    retriever.setDataSource(url, new HashMap<String, String>());
                } else {
                    retriever.setDataSource(path);
                }
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            if (duration <= 0 && remote) {
                duration = servedWavDuration(url);
            }
        }
        if (duration <= 0) {
            duration = parse(System.getProperty("ttvideoengine.stub.duration_ms", "60000"));
        }
        return new int[]{duration, width, height};
    }

    /**
     * The duration (ms) that a video id's play info gives (its "data.video_duration", in seconds),
     * or the default when the play info can't be had.
     */
    private static int playInfoDuration(String playInfoUrl) {
        try {
            JSONObject reply = new JSONObject(new String(fetch(playInfoUrl), java.nio.charset.StandardCharsets.UTF_8));
            JSONObject data = reply.optInt("code", -1) == 0 ? reply.optJSONObject("data") : null;
            if (data != null && data.optDouble("video_duration", 0) > 0) {
                return (int) Math.round(data.optDouble("video_duration") * 1000);
            }
        } catch (java.io.IOException | JSONException | RuntimeException ignored) {
        }
        return parse(System.getProperty("ttvideoengine.stub.duration_ms", "60000"));
    }

    /** The duration (ms) of the WAV file served at url, from its 44-byte header (data size / byte rate); 0 when none. */
    private static int servedWavDuration(String url) {
        try {
            byte[] wav = fetch(url);
            java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            String head = new String(wav, 0, Math.min(44, wav.length), java.nio.charset.StandardCharsets.ISO_8859_1);
            if (head.length() == 44 && head.startsWith("RIFF") && head.startsWith("WAVE", 8) && head.startsWith("data", 36)
                    && header.getInt(28) > 0) {
                return (int) (header.getInt(40) * 1000L / header.getInt(28));
            }
        } catch (java.io.IOException | RuntimeException ignored) {
        }
        return 0;
    }

    /** What the server gives at url. */
    private static byte[] fetch(String url) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            return readAll(in);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void finishPrepare(int generation, int[] info) {
        if (released || generation != prepareGeneration) {
            return;
        }
        preparing = false;
        if (info[0] < 0) {
            loadState = LOAD_STATE_ERROR;
            setPlaybackState(PLAYBACK_STATE_ERROR);
            postError(-9995, "file not found: " + directUrl);
            return;
        }
        durationMs = info[0];
        positionMs = Math.min(startTimeMs, durationMs);
        prepared = true;
        loadState = LOAD_STATE_PLAYABLE;
        VideoEngineListener l = listener;
        if (l != null) {
            l.onLoadStateChanged(this, LOAD_STATE_PLAYABLE);
        }
        if (info[1] > 0 && info[2] > 0 && listener != null) {
            listener.onVideoSizeChanged(this, info[1], info[2]);
        }
        if (listener != null) {
            listener.onBufferingUpdate(this, 100);
        }
        if (listener != null) {
            listener.onPrepared(this);
        }
        if (shouldPlay && prepared) {
            startPlayback();
        }
    }

    private void startPlayback() {
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            return;
        }
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = 0;
        }
        anchorUptime = SystemClock.uptimeMillis();
        started = true;
        setPlaybackState(PLAYBACK_STATE_PLAYING);
        if (!renderStarted) {
            renderStarted = true;
            if (listener != null) {
                listener.onRenderStart(this);
            }
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionRunnable);
        if (durationMs <= 0) {
            return;
        }
        long remaining = Math.max(0, durationMs - currentPositionMs());
        handler.postDelayed(completionRunnable, (long) Math.ceil(remaining / speed));
    }

    private void onReachedEnd() {
        if (playbackState != PLAYBACK_STATE_PLAYING) {
            return;
        }
        watchedMs += SystemClock.uptimeMillis() - anchorUptime;
        if (looping) {
            positionMs = 0;
            anchorUptime = SystemClock.uptimeMillis();
            scheduleCompletion();
            return;
        }
        positionMs = durationMs;
        shouldPlay = false;
        setPlaybackState(PLAYBACK_STATE_STOPPED);
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    private long currentPositionMs() {
        long position = positionMs;
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            position += (long) ((SystemClock.uptimeMillis() - anchorUptime) * speed);
        }
        if (durationMs > 0) {
            position = Math.min(position, durationMs);
        }
        return position;
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        if (listener != null) {
            listener.onPlaybackStateChanged(this, state);
        }
    }

    private void postError(final int code, final String description) {
        TTVideoEngineLog.d(TAG, "error " + code + " " + description);
        handler.post(() -> {
            if (listener != null) {
                listener.onError(new Error(ERROR_DOMAIN, code, code, description));
            }
        });
    }

    private void recordPlayEvent() {
        if (TextUtils.isEmpty(videoId) && TextUtils.isEmpty(directUrl) && watchedMs == 0) {
            return;
        }
        try {
            JSONObject event = new JSONObject();
            event.put("event_type", "av_play");
            event.put("vid", videoId != null ? videoId : "");
            event.put("url", directUrl != null ? directUrl : "");
            event.put("duration", durationMs);
            event.put("watch_duration", watchedMs);
            event.put("resolution", resolution.name());
            VideoEventManager.instance.addEvent(event);
        } catch (JSONException ignored) {
        }
    }
}
