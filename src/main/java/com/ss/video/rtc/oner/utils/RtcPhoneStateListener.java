/*
 * Listens for phone call state changes and pauses the engine's audio during a cellular call.
 * Ringing records the speaker state, going off-hook saves the mute flags and mutes local and
 * remote audio, and going idle restores them. After the call it also restores the speaker route
 * after a delay. The hasAnsweredCall flag ties these steps together, so the flags are saved only
 * once per call and restore runs only after a call was taken. register and postDelay put work on
 * the main looper through a small Handler subclass.
 */
package com.ss.video.rtc.oner.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import com.ss.video.rtc.oner.OnerEngine;
import com.ss.video.rtc.oner.data.OnerEngineData;

public class RtcPhoneStateListener extends PhoneStateListener {
    private static final String TAG = "RtcPhoneStateListener";

    /**
     * Speaker state seen at ringing time; it is the last fallback when choosing the route after
     * the call.
     */
    private boolean isSpeakerphoneOn = false;
    /**
     * True between the first off-hook and the next idle; it keeps later off-hook events from
     * saving the muted flags over the ones saved before the call.
     */
    private boolean hasAnsweredCall = false;
    private OnerEngine mEngine;
    private Context applicationContext;
    private volatile boolean mMuteLocalAudio;
    private volatile boolean mMuteAllRemoteAudio;
    /**
     * Null means not set; when set it overrides both the default route and the state recorded at
     * ringing.
     */
    private Boolean forceEnableSpeaker;
    private Boolean  defaultRouter2Speaker;

    private static class PhoneCallHandler extends Handler {
        private PhoneCallHandler(Looper tLooper) {
            super(tLooper);
        }

        private void doExec(Runnable runnable) {
            post(runnable);
        }
    }

    public RtcPhoneStateListener(Context appContext, OnerEngine iEngine) {
        // Keeps the application context and not the passed one, so the listener holds no
        // shorter-lived context; a null appContext throws here.
        applicationContext = appContext.getApplicationContext();
        mEngine = iEngine;
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        OnerLogUtil.d(TAG, "CustomPhoneStateListener onServiceStateChanged: " + serviceState);
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        OnerLogUtil.d(TAG, "CustomPhoneStateListener state: " + state + " incomingNumber: " + incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:  //空闲状态：0
                onCallEnd();
                break;
            case TelephonyManager.CALL_STATE_RINGING:   //响铃状态：1
                onCallRinging();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:   //接听状态：2
                onCallStart();
                break;
        }
    }

    public void setSpeakerphoneOn(boolean on){
        forceEnableSpeaker = on;
    }

    public void setDefaultRouter2Speaker(boolean defaultRouter2Speaker) {
        this.defaultRouter2Speaker = defaultRouter2Speaker;
    }

    private void onCallStart() {
        boolean alreadyAnswered = hasAnsweredCall;
        hasAnsweredCall = true;
        OnerLogUtil.d(TAG, "CustomPhoneStateListener onCallStateChanged StartCall");
        if (mEngine != null) {
            // Only the first off-hook of a call saves state, so a second off-hook does not
            // overwrite the pre-call flags.
            if (!alreadyAnswered) {
                saveAudioState();
            }
            disableAudio();
        }
    }

    private void onCallRinging() {
        OnerLogUtil.d(TAG, "CustomPhoneStateListener onCallStateChanged RING");
        // The speaker state is recorded only when no call is active and no headset is connected,
        // so it shows the route from before the call. Outgoing calls never ring, so they keep
        // whatever value was recorded last, which starts as false.
        if (mEngine != null
                && hasAnsweredCall == false
                && isHeadsetOn() == false) {
            isSpeakerphoneOn = mEngine.isSpeakerphoneEnabled();
        }
    }

    private void onCallEnd() {
        // Idle also arrives after a missed or rejected ring; hasAnsweredCall keeps those from
        // restoring anything.
        if (mEngine != null && hasAnsweredCall) {
            OnerLogUtil.d(TAG, "CustomPhoneStateListener onCallStateChanged END");
            hasAnsweredCall = false;
            restoreAudioState();
            if(!isHeadsetOn()) { // restore speaker routing after a short delay
                // The route is chosen in order: forceEnableSpeaker, then defaultRouter2Speaker,
                // then the state recorded at ringing. For example, with force unset and default
                // true the speaker is turned on, and with both unset it follows the recorded
                // value.
                boolean speaker = forceEnableSpeaker != null ? forceEnableSpeaker : (defaultRouter2Speaker != null? defaultRouter2Speaker: isSpeakerphoneOn);
                // The call to the engine is delayed 1500 ms and runs on the main looper.
                RtcPhoneStateListener.postDelay(()-> mEngine.setEnableSpeakerphone(speaker), 1500);
            }
        }
    }

    private boolean isHeadsetOn() {
        AudioManager audioManager = getAudioManager();
        if (audioManager == null) {
            return false;
        }
        // A Bluetooth SCO link or a wired headset counts as a headset; without an AudioManager the
        // answer is false.
        return audioManager.isBluetoothScoOn() || audioManager.isWiredHeadsetOn();
    }

    private AudioManager getAudioManager()
    {
        return (AudioManager)applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The main looper takes priority, and the current thread's looper is used only when there is
     * no main looper; with neither, the task is dropped. Each call makes a new Handler on that
     * looper.
     */
    public static void register(final Runnable task) {
        Looper looper = null;
        if (Looper.myLooper() != null) {
            looper = Looper.myLooper();
        }
        if (Looper.getMainLooper() != null) {
            looper = Looper.getMainLooper();
        }

        if (looper == null) {
            return;
        }

        PhoneCallHandler phoneCallHandler = new PhoneCallHandler(looper);
        phoneCallHandler.doExec(task);
    }

    private static void postDelay(final Runnable task, int delay) {
        Looper looper = null;
        if (Looper.myLooper() != null) {
            looper = Looper.myLooper();
        }
        if (Looper.getMainLooper() != null) {
            looper = Looper.getMainLooper();
        }

        if (looper == null) {
            return;
        }

        PhoneCallHandler phoneCallHandler = new PhoneCallHandler(looper);
        phoneCallHandler.postDelayed(task, delay);
    }

    private void disableAudio() {
        mEngine.muteLocalAudioStream(true);
        mEngine.muteAllRemoteAudioStreams(true);
    }

    private void saveAudioState() {
        // Reads the mute flags from the shared engine data, not from the engine, so they must be
        // current before the call starts.
        mMuteLocalAudio = OnerEngineData.instance().muteLocalAudio;
        mMuteAllRemoteAudio = OnerEngineData.instance().muteAllRemoteAudio;
        OnerLogUtil.i(TAG, "saveAudioState mMuteLocalAudio:" + mMuteLocalAudio + ", mMuteAllRemoteAudio:" + mMuteAllRemoteAudio);
    }

    private void restoreAudioState() {
        // Restores the flags saved at the first off-hook, which undoes the muting done by
        // disableAudio.
        mEngine.muteLocalAudioStream(mMuteLocalAudio);
        mEngine.muteAllRemoteAudioStreams(mMuteAllRemoteAudio);

        OnerLogUtil.i(TAG, "restoreAudioState mMuteLocalAudio:" + mMuteLocalAudio
                + ", mMuteAllRemoteAudio:" + mMuteAllRemoteAudio);
    }
}
