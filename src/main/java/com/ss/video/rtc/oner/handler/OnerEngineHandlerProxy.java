/*
 * Relays RTC engine callbacks to an application-supplied OnerEngineHandler, which the proxy holds
 * only weakly. Most callbacks are re-posted to a worker thread through
 * OnerThreadpool.postToWorker, and there they check mStage. While a provider switch is running
 * (any stage but NONE), ordinary events are dropped; only a join success or an error is turned
 * into a switch success or failure, plus an UpdateRtcProviderResultEvent. Before forwarding, most
 * events are logged through OnerReport.sdkOnerAPICallback, and several also feed the
 * OnerReportObserver and the optional LiveEventObserver. The uids of joined remote users are kept
 * so makeAllUsersOffline can replay offline events, and the join time and local uid set from
 * outside adjust first-frame delays and volume entries.
 */
package com.ss.video.rtc.oner.handler;

import android.graphics.Rect;
import android.text.TextUtils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.engine.StateEnum;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.UpdateRtcProviderResultEvent;
import com.ss.video.rtc.oner.perf.SourceWantedData;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerReportObserver;
import com.ss.video.rtc.oner.scene.cohost.LiveEventObserver;
import com.ss.video.rtc.oner.stats.LocalAudioStats;
import com.ss.video.rtc.oner.stats.LocalVideoStats;
import com.ss.video.rtc.oner.stats.RemoteAudioStats;
import com.ss.video.rtc.oner.stats.RemoteVideoStats;
import com.ss.video.rtc.oner.stats.RtcStats;
import com.ss.video.rtc.oner.stream.OnerRemoteStreamSwitch;
import com.ss.video.rtc.oner.utils.OnerThreadpool;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class OnerEngineHandlerProxy {
    private static final String TAG = OnerEngineHandlerProxy.class.getSimpleName();
    private String mAppId;
    /**
     * Weak, so the proxy never keeps the handler alive. Every forwarding path calls get() and
     * silently skips both the handler call and the sdkOnerAPICallback report beside it once the
     * handler has been collected. It is replaced only through setHandler.
     */
    private WeakReference<OnerEngineHandler> mHandler;
    /**
     * Dereferenced without a null check by the join, leave, user join/offline, first-frame,
     * mute/enable and local-stats callbacks. setOnerReportObserver must therefore be called before
     * any of those events run on the worker.
     */
    private OnerReportObserver mOnerReportObserver;
    /**
     * Stays null until setLiveEventObserver receives a non-null observer. Each use checks both the
     * reference and its target, so leave and user join/offline notices simply skip it when it is
     * absent.
     */
    private WeakReference<LiveEventObserver> mUserEventObserver;

    /**
     * The provider-switch phase, read inside each worker task. NONE forwards events normally.
     * RELEASE_ORIGINAL_ENGINE suppresses everything, including errors and join success.
     * JOIN_NEW_ENGINE suppresses ordinary events but turns the next join success or error into the
     * switch result, then falls back to NONE.
     */
    public enum UpdateRtcStage {
        NONE, RELEASE_ORIGINAL_ENGINE, JOIN_NEW_ENGINE
    }

    /**
     * Starts at NONE, so a new proxy forwards at once. It changes only through setRtcStage and the
     * JOIN_NEW_ENGINE completion paths in onError and onJoinChannelSuccess.
     */
    private UpdateRtcStage mStage = UpdateRtcStage.NONE;

    /**
     * Uids of remote users currently joined. onUserJoined adds to it, onUserOffline removes from
     * it, and makeAllUsersOffline replays it. Because it is a set, a repeated join for the same
     * uid keeps a single entry.
     */
    private Set<String> mChannelUsers = new HashSet<>();
    /**
     * Wall-clock milliseconds of the local join. 0 means unset; the first-remote-frame callbacks
     * then keep the engine's own elapsed value instead of recomputing it.
     */
    private long mJoinChannelTime = 0;
    /**
     * The local user id written into the uid-less entry of volume indications. Until setUid is
     * called, that entry receives an empty string.
     */
    private String mUid = "";

    /**
     * The handler is wrapped without a null check, unlike in setHandler. A null handler here makes
     * every later get() return null, so forwarding is skipped until setHandler supplies one.
     */
    public OnerEngineHandlerProxy(String appId, OnerEngineHandler rtcEngineHandler) {
        mAppId = appId;
        mHandler = new WeakReference<>(rtcEngineHandler);
    }

    public void setOnerReportObserver(OnerReportObserver observer) {
        mOnerReportObserver = observer;
    }

    public void setLiveEventObserver(LiveEventObserver observer) {
        // A null observer leaves any previously registered one in place rather than clearing it.
        if (observer == null) {
            return;
        }

        mUserEventObserver = new WeakReference<>(observer);
    }

    /**
     * Must be in System.currentTimeMillis() units, because the first-remote-frame callbacks
     * subtract it from that clock; passing 0 switches the recomputation off.
     */
    public void setJoinChannelTime(long time) {
        mJoinChannelTime = time;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    /**
     * Runs on the caller's thread and ignores mStage, so the switch-start notice is reported and
     * delivered whatever stage has been set.
     */
    public void onRtcProviderSwitchStart() {
        if (mHandler != null) {
            OnerEngineHandler rtcEngineHandler = mHandler.get();
            if (rtcEngineHandler != null) {
                OnerReport.sdkOnerAPICallback(0, "", "onRtcProviderSwitchStart");
                rtcEngineHandler.onRtcProviderSwitchStart();
            }
        }
    }

    /**
     * Runs synchronously, is not stage-gated, and sends no OnerReport entry, unlike
     * onStreamPublished below.
     */
    public void onStreamPublishSucceed(String url) {
        if (mHandler != null) {
            OnerEngineHandler rtcEngineHandler = mHandler.get();
            if (rtcEngineHandler != null) {
                rtcEngineHandler.onStreamPublishSucceed(url);
            }
        }
    }

    public void setHandler(OnerEngineHandler engineHandler) {
        // Null is ignored and the current reference is kept. A new handler also serves tasks
        // already queued on the worker, because each task reads mHandler only when it runs.
        if (engineHandler == null) {
            return;
        }

        mHandler = new WeakReference<>(engineHandler);
    }

    /**
     * The stage is read inside the worker tasks rather than when they are posted. A change here
     * therefore also affects events that are queued but have not yet run.
     */
    public void setRtcStage(UpdateRtcStage engineStage) {
        mStage = engineStage;
    }

    /**
     * This shape is shared by most callbacks below: hop to the worker, drop the event unless
     * mStage is NONE, then, only if the handler is still reachable, report a formatted summary and
     * forward the original arguments.
     */
    public void onWarning(final int warn) {
        // The warning code is reported as {warn:N}, formatted with the default locale.
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(), "{warn:%d}", warn), "onWarning");
                    rtcEngineHandler.onWarning(warn);
                }
            }
        });
    }

    /**
     * Unlike most callbacks, errors are not dropped during a switch; instead the stage decides
     * what the handler is told.
     */
    public void onError(final int err) {
        OnerThreadpool.postToWorker(() -> {

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    // NONE forwards the raw code. JOIN_NEW_ENGINE means the new provider failed to
                    // join, so the handler gets onRtcProviderSwitchError without the code.
                    // RELEASE_ORIGINAL_ENGINE discards errors from the engine being released and
                    // leaves the stage as it is.
                    switch (mStage) {
                        case NONE:
                            OnerReport.sdkOnerAPICallback(0, "{error:" + err + "}", "onError");
                            rtcEngineHandler.onError(err);
                            break;
                        case JOIN_NEW_ENGINE:
                            OnerReport.sdkOnerAPICallback(0, "{stage:join_in_room}", "onRtcProviderSwitchError");
                            rtcEngineHandler.onRtcProviderSwitchError();
                            break;
                        case RELEASE_ORIGINAL_ENGINE:
                            break;
                    }
                }
            }

            // Sits outside the handler check, so a failed switch still completes even when the
            // handler has been collected: result 1 is posted and the stage returns to NONE. Here
            // the stage is reset after posting, while onJoinChannelSuccess resets it before
            // posting.
            if (mStage == UpdateRtcStage.JOIN_NEW_ENGINE) {
                OnerEventDispatcher.post(new UpdateRtcProviderResultEvent(1));
                mStage = UpdateRtcStage.NONE;
            }
        });
    }

    public void onApiCallExecuted(final int error, final String api, final String result) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "err:%d, api:%s, result:%s", error, api, result),
                            "onApiCallExecuted");
                    rtcEngineHandler.onApiCallExecuted(error, api, result);
                }
            }
        });

    }

    /**
     * Not dropped during a switch, because in JOIN_NEW_ENGINE the join of the new provider is what
     * completes the switch.
     */
    public void onJoinChannelSuccess(final String account, final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    // NONE and JOIN_NEW_ENGINE both record the join with joinRoomSuccess. Only
                    // NONE forwards onJoinChannelSuccess with the media server in its report;
                    // JOIN_NEW_ENGINE reports and signals switch success instead.
                    // RELEASE_ORIGINAL_ENGINE reports and forwards nothing.
                    switch (mStage) {
                        case NONE:
                            OnerReport.joinRoomSuccess(0, elapsed);
                            OnerReport.sdkOnerAPICallback(0,
                                    String.format(Locale.getDefault(), "{edgeserverip:%s}", OnerReport.getMediaServer()),
                                    "onJoinChannelSuccess");
                            rtcEngineHandler.onJoinChannelSuccess(account, uid, elapsed);
                            break;
                        case JOIN_NEW_ENGINE:
                            OnerReport.joinRoomSuccess(0, elapsed);
                            OnerReport.sdkOnerAPICallback(0, "{stage:join_in_room}", "onRtcProviderSwitchSuccess");
                            rtcEngineHandler.onRtcProviderSwitchSuccess();
                            break;
                        case RELEASE_ORIGINAL_ENGINE:
                            break;
                    }
                }
            }

            // Result 0 marks a successful switch. The stage returns to NONE first, so events that
            // run after this task are forwarded normally again.
            if (mStage == UpdateRtcStage.JOIN_NEW_ENGINE) {
                mStage = UpdateRtcStage.NONE;
                OnerEventDispatcher.post(new UpdateRtcProviderResultEvent(0));
            }

            // Runs in every stage, including RELEASE_ORIGINAL_ENGINE, and whether or not the
            // handler is still alive.
            mOnerReportObserver.setState(StateEnum.IN_ROOM);
        });
    }

    /**
     * The report carries channel, uid, elapsed and the media server, while the first join's report
     * carries only the server.
     */
    public void onRejoinChannelSuccess(final String account, final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{channel:%s,uid:%s,elapsed:%d,edgeserverip:%s}",
                                    account, uid, elapsed, OnerReport.getMediaServer()), "onRejoinChannelSuccess");
                    rtcEngineHandler.onRejoinChannelSuccess(account, uid, elapsed);
                }
            }
        });
    }

    /**
     * Dropped entirely during a switch. Leaving the original engine then changes neither the
     * report observer's state nor the live observer.
     */
    public void onLeaveChannel(RtcStats stats) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onLeaveChannel");
                    rtcEngineHandler.onLeaveChannel(stats);
                }
            }

            // The IDLE state and the live-observer notice follow the handler callback and happen
            // even after the handler has been collected.
            mOnerReportObserver.setState(StateEnum.IDLE);

            // Copied into a local, so the field is read once even if setLiveEventObserver replaces
            // it meanwhile.
            WeakReference<LiveEventObserver> observer = mUserEventObserver;
            if (observer != null && observer.get() != null) {
                observer.get().onLeaveChannel();
            }
        });
    }

    public void onClientRoleChanged(final int oldRole, final int newRole) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{oldRole:%d,newRole:%d}", oldRole, newRole),
                            "onClientRoleChanged");
                    rtcEngineHandler.onClientRoleChanged(oldRole, newRole);
                }
            }
        });
    }

    /**
     * The handler hears about the user first. The join is then tracked and reported to OnerReport,
     * the report observer and the live observer, in that order.
     */
    public void onUserJoined(final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s,elapsed:%d}", uid, elapsed),
                            "onUserJoined");
                    rtcEngineHandler.onUserJoined(uid, elapsed);
                }
            }

            // This bookkeeping runs whether or not the handler is alive, so mChannelUsers keeps
            // following the engine even without a listener.
            mChannelUsers.add(uid);
            OnerReport.userJoin(0, uid, elapsed);
            mOnerReportObserver.onUserJoined(uid);

            WeakReference<LiveEventObserver> observer = mUserEventObserver;
            if (observer != null && observer.get() != null) {
                observer.get().onUserJoined(uid);
            }
        });
    }

    /**
     * Mirrors onUserJoined: the handler first, then untracking, reports and observers.
     */
    public void onUserOffline(final String uid, final int reason) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s,reason:%d}", uid, reason),
                            "onUserOffline");
                    rtcEngineHandler.onUserOffline(uid, reason);
                }
            }

            // The leave is reported before the uid is dropped from mChannelUsers. Removing a uid
            // that never joined leaves the set unchanged, but it is still reported and passed to
            // both observers.
            OnerReport.userLeave(0, uid, reason);
            mChannelUsers.remove(uid);
            mOnerReportObserver.onUserOffline(uid);

            WeakReference<LiveEventObserver> observer = mUserEventObserver;
            if (observer != null && observer.get() != null) {
                observer.get().onUserOffline(uid);
            }
        });
    }

    /**
     * Reported as {quality:N} before forwarding, and dropped during a switch like other connection
     * events.
     */
    public void onLastmileQuality(final int quality) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{quality:%d}", quality),
                            "onLastmileQuality");
                    rtcEngineHandler.onLastmileQuality(quality);
                }
            }
        });
    }

    /**
     * Carries no arguments, so the report has an empty body and only names the event.
     */
    public void onConnectionInterrupted() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onConnectionInterrupted");
                    rtcEngineHandler.onConnectionInterrupted();
                }
            }
        });
    }

    /**
     * Same path as onConnectionInterrupted; nothing is passed along but the event itself.
     */
    public void onConnectionLost() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onConnectionLost");
                    rtcEngineHandler.onConnectionLost();
                }
            }
        });
    }

    /**
     * Same path as onConnectionInterrupted, under its own event name.
     */
    public void onConnectionBanned() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onConnectionBanned");
                    rtcEngineHandler.onConnectionBanned();
                }
            }
        });
    }

    /**
     * Built with string concatenation rather than String.format, so the numbers are rendered
     * without any locale formatting.
     */
    public void onConnectionStateChanged(final int state, final int reason) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "{state:" + state + ",reason:" + reason + "}", "onConnectionStateChanged");

                    rtcEngineHandler.onConnectionStateChanged(state, reason);
                }
            }
        });
    }

    /**
     * The type is logged as {type:N} by concatenation before the handler receives it.
     */
    public void onNetworkTypeChanged(final int type) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler.get() != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "{type:" + type + "}", "onNetworkTypeChanged");
                    rtcEngineHandler.onNetworkTypeChanged(type);
                }
            }
        });
    }

    /**
     * The token argument still reaches the handler unchanged; only the report replaces it.
     */
    public void onTokenPrivilegeWillExpire(final String token) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    // the token itself is a credential and is kept out of the report
                    OnerReport.sdkOnerAPICallback(0,
                            "{token:<hidden>}", "onTokenPrivilegeWillExpire");
                    rtcEngineHandler.onTokenPrivilegeWillExpire(token);
                }
            }
        });

    }

    /**
     * Forwarded with an empty report body, and dropped while a switch is in progress.
     */
    public void onRequestToken() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onRequestToken");
                    rtcEngineHandler.onRequestToken();
                }
            }
        });
    }

    /**
     * String.format without a Locale also uses the default locale; %b writes the flag as true or
     * false.
     */
    public void onMicrophoneEnabled(final boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format("{enabled:%b}", enabled), "onMicrophoneEnabled");
                    rtcEngineHandler.onMicrophoneEnabled(enabled);
                }
            }
        });

    }

    /**
     * Unlike most callbacks, no OnerReport entry is made before forwarding.
     */
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    // the local speaker comes without a uid; fill in our own
                    for (int i = 0; i < speakers.length; i++) {
                        // Only the first entry whose uid is null or empty is filled, and the
                        // caller's objects are changed in place. Example: uids "", "42", "" with
                        // mUid "7" become "7", "42", "".
                        if (TextUtils.isEmpty(speakers[i].uid)) {
                            speakers[i].uid = mUid;
                            break;
                        }
                    }
                    // Forwarded even when no entry had an empty uid.
                    rtcEngineHandler.onAudioVolumeIndication(speakers, totalVolume);
                }
            }
        });
    }

    /**
     * The uid is reported by string formatting, so a null uid appears as the text null.
     */
    public void onActiveSpeaker(String uid) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format("{uid:%s}", uid), "onActiveSpeaker");
                    rtcEngineHandler.onActiveSpeaker(uid);
                }
            }
        });
    }

    /**
     * The engine's elapsed is forwarded unchanged; only the remote first-frame callbacks recompute
     * it from mJoinChannelTime.
     */
    public void onFirstLocalAudioFrame(final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{elapsed:%d}", elapsed),
                            "onFirstLocalAudioFrame");
                    rtcEngineHandler.onFirstLocalAudioFrame(elapsed);
                }
            }
        });
    }

    public void onFirstRemoteAudioFrame(final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            // Starts as the engine's elapsed and is replaced by the time since join only when
            // mJoinChannelTime is set and the handler is alive.
            int delay = elapsed;
            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    // Example: with mJoinChannelTime 1,000,000 and a current time of 1,000,850,
                    // delay becomes 850. Both reports and the handler then receive 850 instead of
                    // elapsed. The long difference is cast to int.
                    if (mJoinChannelTime != 0) {
                        delay = (int) (System.currentTimeMillis() - mJoinChannelTime);
                    }

                    OnerReport.onerFirstRemoteAudioReport(uid, delay);
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s, elapsed:%d}", uid, delay),
                            "onFirstRemoteAudioFrame");
                    rtcEngineHandler.onFirstRemoteAudioFrame(uid, delay);
                }
            }

            // Called even when the handler has been collected, and so outside the delay
            // computation.
            mOnerReportObserver.onFirstRemoteAudioFrame(uid);
        });
    }

    /**
     * Uses the same delay rule as onFirstRemoteAudioFrame, but sends no first-audio report and
     * does not notify the report observer.
     */
    public void onFirstRemoteAudioDecoded(final String uid, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            int delay = elapsed;
            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    if (mJoinChannelTime != 0) {
                        delay = (int) (System.currentTimeMillis() - mJoinChannelTime);
                    }

                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s, elapsed:%d}", uid, delay),
                            "onFirstRemoteAudioDecoded");
                    rtcEngineHandler.onFirstRemoteAudioDecoded(uid, delay);
                }
            }
        });

    }

    /**
     * Forwarded with an empty report body; it takes no arguments.
     */
    public void onVideoStopped() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onVideoStopped");
                    rtcEngineHandler.onVideoStopped();
                }
            }
        });
    }

    /**
     * Width, height and the unadjusted elapsed are reported and forwarded as received.
     */
    public void onFirstLocalVideoFrame(final int width, final int height, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{width:%d,height:%d,elapsed:%d}", width, height, elapsed),
                            "onFirstLocalVideoFrame");
                    rtcEngineHandler.onFirstLocalVideoFrame(width, height, elapsed);
                }
            }
        });

    }

    /**
     * Forwards the engine's elapsed unchanged, unlike onFirstRemoteVideoFrame, which recomputes it
     * from mJoinChannelTime.
     */
    public void onFirstRemoteVideoDecoded(final String uid, final int width, final int height, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s,width:%d,height:%d,elapsed:%d}", uid, width, height, elapsed),
                            "onFirstRemoteVideoDecoded");
                    rtcEngineHandler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                }
            }

            // Runs whether or not the handler is alive, after the handler has been told.
            mOnerReportObserver.onFirstRemoteVideoDecode(uid);
        });
    }

    public void onFirstRemoteVideoFrame(final String uid, final int width, final int height, final int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    // Computed only inside the handler check, using the same join-based rule as
                    // the audio first-frame callbacks.
                    int delay = elapsed;
                    if (mJoinChannelTime != 0) {
                        delay = (int) (System.currentTimeMillis() - mJoinChannelTime);
                    }

                    OnerReport.onerFirstRemoteVideoReport(uid, delay);
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s,width:%d,height:%d,elapsed:%d}", uid, width, height, delay),
                            "onFirstRemoteVideoFrame");
                    // firstVideoFrame receives the engine's raw elapsed.
                    // onerFirstRemoteVideoReport, the API report and the handler receive the
                    // join-based delay.
                    OnerReport.firstVideoFrame(0, uid, elapsed);
                    rtcEngineHandler.onFirstRemoteVideoFrame(uid, width, height, delay);
                }
            }

            // Notified even when the handler has been collected.
            mOnerReportObserver.onFirstRemoteVideoFrame(uid);
        });
    }

    /**
     * The report records the uid and the new mute flag before the handler receives them.
     */
    public void onUserMuteAudio(final String uid, final boolean mute) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{uid:%s, muted:%b}", uid, mute),
                            "onUserMuteAudio");
                    rtcEngineHandler.onUserMuteAudio(uid, mute);
                }
            }

            // The mute state reaches the report observer whether or not the handler is alive.
            mOnerReportObserver.onUserMuteAudio(uid, mute);
        });
    }

    /**
     * Same as onUserMuteAudio, for the video track.
     */
    public void onUserMuteVideo(final String uid, final boolean mute) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{uid:%s, muted:%b}", uid, mute),
                            "onUserMuteVideo");
                    rtcEngineHandler.onUserMuteVideo(uid, mute);
                }
            }

            // Reaches the report observer independently of the handler.
            mOnerReportObserver.onUserMuteVideo(uid, mute);
        });
    }

    /**
     * Reports and forwards the enable flag, then passes it to the report observer even when the
     * handler is gone.
     */
    public void onUserEnableVideo(String uid, boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{uid:%s, enabled:%b}", uid, enabled),
                            "onUserEnableVideo");
                    rtcEngineHandler.onUserEnableVideo(uid, enabled);
                }
            }

            mOnerReportObserver.onUserEnableVideo(uid, enabled);
        });
    }

    /**
     * Same pattern as onUserEnableVideo, under its own report name and observer method.
     */
    public void onUserEnableLocalVideo(String uid, boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{uid:%s, enabled:%b}", uid, enabled),
                            "onUserEnableLocalVideo");
                    rtcEngineHandler.onUserEnableLocalVideo(uid, enabled);
                }
            }

            mOnerReportObserver.onUserEnableLocalVideo(uid, enabled);
        });

    }

    /**
     * Same pattern as onUserEnableVideo, for audio.
     */
    public void onUserEnableAudio(String uid, boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{uid:%s, enabled:%b}", uid, enabled),
                            "onUserEnableAudio");
                    rtcEngineHandler.onUserEnableAudio(uid, enabled);
                }
            }

            mOnerReportObserver.onUserEnableAudio(uid, enabled);
        });

    }

    /**
     * Same pattern as onUserEnableVideo, for local audio.
     */
    public void onUserEnableLocalAudio(String uid, boolean enabled) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{uid:%s, enabled:%b}", uid, enabled),
                            "onUserEnableLocalAudio");
                    rtcEngineHandler.onUserEnableLocalAudio(uid, enabled);
                }
            }

            mOnerReportObserver.onUserEnableLocalAudio(uid, enabled);
        });

    }

    /**
     * Only uid and state go into the report; reason and elapsed are forwarded but not logged.
     */
    public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s, state:%d}", uid, state),
                            "onRemoteVideoStateChanged");
                    rtcEngineHandler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                }
            }
        });
    }

    /**
     * Reports uid and state, then forwards both; no observer is notified.
     */
    public void onLocalVideoStateChanged(String uid, int state) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s, state:%d}", uid, state),
                            "onLocalVideoStateChanged");
                    rtcEngineHandler.onLocalVideoStateChanged(uid, state);
                }
            }
        });


    }

    /**
     * Statistics callbacks from here on forward without any OnerReport entry.
     */
    public void onRemoteAudioStats(final RemoteAudioStats stats) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onRemoteAudioStats(stats);
                }
            }
        });
    }

    /**
     * The single flag is reported with %b, then forwarded as it is.
     */
    public void onLocalPublishFallbackToAudioOnly(final boolean isFallbackOrRecover) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{isFallbackOrRecover:%b}", isFallbackOrRecover),
                            "onLocalPublishFallbackToAudioOnly");
                    rtcEngineHandler.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
                }
            }
        });

    }

    /**
     * The reason enum is rendered through %s, that is by its toString, in the report.
     */
    public void onRemoteSubscribeFallbackToAudioOnly(final String uid, final boolean isFallbackOrRecover, final OnerDefines.OnerFallbackOrRecoverReason reason) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{uid:%s, isFallbackOrRecover:%b, reason:%s}", uid, isFallbackOrRecover, reason),
                            "onRemoteSubscribeFallbackToAudioOnly");
                    rtcEngineHandler.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover, reason);
                }
            }
        });
    }

    /**
     * Same report and forwarding as the audio-only fallback, for the low stream.
     */
    public void onRemoteSubscribeFallbackToLowStream(final String uid, final boolean isFallbackOrRecover, final OnerDefines.OnerFallbackOrRecoverReason reason) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("{uid:%s, isFallbackOrRecover:%b, reason:%s}", uid, isFallbackOrRecover, reason),
                            "onRemoteSubscribeFallbackToLowStream");
                    rtcEngineHandler.onRemoteSubscribeFallbackToLowStream(uid, isFallbackOrRecover, reason);
                }
            }
        });
    }

    /**
     * The fields of the switch object are reported, and the same object is then forwarded
     * unchanged.
     */
    public void onRemoteStreamSwitch(final OnerRemoteStreamSwitch orss) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format(Locale.getDefault(),
                            "uid:%s, stream_id:%s, after_video_index:%d, before_video_index:%d, before_enable:%b, after_enable:%b, reason:%s",
                            orss.userId, orss.streamId, orss.beforeVideoIndex, orss.afterVideoIndex, orss.beforeVideoEnable, orss.afterVideoEnable,
                            orss.reason), "onRemoteStreamSwitch");
                    rtcEngineHandler.onRemoteStreamSwitch(orss);
                }
            }
        });

    }

    /**
     * The route number is logged and forwarded without translation.
     */
    public void onAudioRouteChanged(final int routing) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{routing:%d}", routing),
                            "onAudioRouteChanged");
                    rtcEngineHandler.onAudioRouteChanged(routing);
                }
            }
        });
    }

    /**
     * Takes no arguments, so the report only names the event.
     */
    public void onCameraReady() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onCameraReady");
                    rtcEngineHandler.onCameraReady();
                }
            }
        });
    }

    /**
     * The focus rectangle is forwarded but left out of the report.
     */
    public void onCameraFocusAreaChanged(final Rect rect) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onCameraFocusAreaChanged");
                    rtcEngineHandler.onCameraFocusAreaChanged(rect);
                }
            }
        });
    }

    /**
     * Forwarded without a report; delay and lost arrive as shorts and are passed on as such.
     */
    public void onAudioQuality(final String uid, final int quality, final short delay, final short lost) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onAudioQuality(uid, quality, delay, lost);
                }
            }
        });
    }

    /**
     * Forwarded as it is, without a report.
     */
    public void onRtcStats(final RtcStats stats) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onRtcStats(stats);
                }
            }
        });
    }

    /**
     * Forwarded without a report; neither quality value is interpreted here.
     */
    public void onNetworkQuality(final String uid, final int txQuality, final int rxQuality) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onNetworkQuality(uid, txQuality, rxQuality);
                }
            }
        });
    }

    /**
     * The handler gets the stats object first; the bitrate is taken from it afterwards.
     */
    public void onLocalVideoStats(final LocalVideoStats stats) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onLocalVideoStats(stats);
                }
            }

            // sentKBitrate becomes the report observer's video bitrate even when the handler is
            // gone, so stats must not be null here.
            mOnerReportObserver.setVideoBitrate(stats.sentKBitrate);
        });
    }

    /**
     * Mirrors onLocalVideoStats, for audio.
     */
    public void onLocalAudioStats(final LocalAudioStats stats) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onLocalAudioStats(stats);
                }
            }

            // Read from stats outside the handler check, so this also needs non-null stats.
            mOnerReportObserver.setAudioBitrate(stats.sentKBitrate);
        });
    }

    /**
     * Forwarded without a report or observer update.
     */
    public void onRemoteVideoStats(final RemoteVideoStats stats) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onRemoteVideoStats(stats);
                }
            }
        });
    }

    /**
     * All four values pass straight to the handler; nothing is reported.
     */
    public void onRemoteAudioTransportStats(final String uid, final int delay, final int lost, final int rxKBitrate) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onRemoteAudioTransportStats(uid, delay, lost, rxKBitrate);
                }
            }
        });

    }

    /**
     * Same as onRemoteAudioTransportStats, for video.
     */
    public void onRemoteVideoTransportStats(final String uid, final int delay, final int lost, final int rxKBitrate) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onRemoteVideoTransportStats(uid, delay, lost, rxKBitrate);
                }
            }
        });

    }

    /**
     * Has no arguments; the report only names the event.
     */
    public void onAudioMixingFinished() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onAudioMixingFinished");
                    rtcEngineHandler.onAudioMixingFinished();
                }
            }
        });
    }

    /**
     * The sound id is reported without braces, unlike most JSON-like bodies here.
     */
    public void onAudioEffectFinished(final int soundId) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("soundId:%d", soundId),
                            "onAudioEffectFinished");
                    rtcEngineHandler.onAudioEffectFinished(soundId);
                }
            }
        });
    }

    /**
     * Both url and error go into the report before forwarding.
     */
    public void onStreamPublished(final String url, final int error) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format("url:%s, error:%d", url, error), "onStreamPublished");
                    rtcEngineHandler.onStreamPublished(url, error);
                }
            }
        });
    }

    /**
     * The url is reported, then forwarded.
     */
    public void onStreamUnpublished(final String url) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, String.format("url:%s", url), "onStreamUnpublished");
                    rtcEngineHandler.onStreamUnpublished(url);
                }
            }
        });
    }

    /**
     * Carries no arguments; it is reported and forwarded unless a switch is running.
     */
    public void onTranscodingUpdated() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onTranscodingUpdated");
                    rtcEngineHandler.onTranscodingUpdated();
                }
            }
        });
    }

    /**
     * Url, uid and status are reported in a flat list before forwarding.
     */
    public void onStreamInjectedStatus(final String url, final String uid, final int status) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("url:%s, uid:%s, status:%d", url, uid, status),
                            "onStreamInjectedStatus");
                    rtcEngineHandler.onStreamInjectedStatus(url, uid, status);
                }
            }
        });
    }

    /**
     * Only the event name is reported; the byte payload and stream id are forwarded without being
     * logged.
     */
    public void onStreamMessage(final String uid, final int streamId, final byte[] data) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onStreamMessage");
                    rtcEngineHandler.onStreamMessage(uid, streamId, data);
                }
            }
        });
    }

    /**
     * Every counter is reported as given, then forwarded.
     */
    public void onStreamMessageError(final String uid, final int streamId, final int error, final int missed, final int cached) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format("uid:%s, streamId:%d, error:%d, missed:%d, cached:%d", uid, streamId, error, missed, cached),
                            "onStreamMessageError");
                    rtcEngineHandler.onStreamMessageError(uid, streamId, error, missed, cached);
                }
            }
        });
    }

    /**
     * Forwarded with an empty report body.
     */
    public void onMediaEngineLoadSuccess() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onMediaEngineLoadSuccess");
                    rtcEngineHandler.onMediaEngineLoadSuccess();
                }
            }
        });
    }

    /**
     * Forwarded with an empty report body, like onMediaEngineLoadSuccess.
     */
    public void onMediaEngineStartCallSuccess() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onMediaEngineStartCallSuccess");
                    rtcEngineHandler.onMediaEngineStartCallSuccess();
                }
            }
        });
    }

    /**
     * Uid, size and rotation are reported, then passed through unchanged.
     */
    public void onVideoSizeChanged(final String uid, final int width, final int height, final int rotation) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0,
                            String.format(Locale.getDefault(), "{uid:%s,width:%d,height:%d,rotation:%d}", uid, width, height, rotation),
                            "onVideoSizeChanged");
                    rtcEngineHandler.onVideoSizeChanged(uid, width, height, rotation);
                }
            }
        });
    }

    /**
     * Not stage-gated and not reported, so log reports reach the handler even during a switch.
     */
    public void onLogReport(final String pair, final JSONObject reportObj) {
        OnerThreadpool.postToWorker(() -> {
            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onLogReport(pair, reportObj);
                }
            }
        });
    }

    /**
     * Not stage-gated either, so logger messages are delivered in every stage.
     */
    public void onLoggerMessage(final OnerDefines.OnerRtcLogLevel level, final String filePath, final Throwable throwable) {
        OnerThreadpool.postToWorker(() -> {
            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    rtcEngineHandler.onLoggerMessage(level, filePath, throwable);
                }
            }
        });
    }

    /**
     * Reported with an empty body, then forwarded unless a switch is running.
     */
    public void onConfigureEngineSuccess() {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler != null) {
                OnerEngineHandler rtcEngineHandler = mHandler.get();
                if (rtcEngineHandler != null) {
                    OnerReport.sdkOnerAPICallback(0, "", "onConfigureEngineSuccess");
                    rtcEngineHandler.onConfigureEngineSuccess();
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread rather than on the worker. The stage and handler
     * are checked at call time, and the full message text goes into the report.
     */
    public void onMessageReceived(String callId, String message) {
        if (mStage != UpdateRtcStage.NONE) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        OnerEngineHandler rtcEngineHandler = mHandler.get();
        if (rtcEngineHandler != null) {
            OnerReport.sdkOnerAPICallback(0,
                    "uid: " + callId + " message: " + message,
                    "onMessageReceived");
            rtcEngineHandler.onMessageReceived(callId, message);
        }
    }

    /**
     * Also synchronous; the message id and error code are reported by concatenation, then
     * forwarded.
     */
    public void onMessageSendResult(long id, int error) {
        if (mStage != UpdateRtcStage.NONE) {
            return;
        }

        if (mHandler == null) {
            return;
        }

        OnerEngineHandler rtcEngineHandler = mHandler.get();
        if (rtcEngineHandler != null) {
            OnerReport.sdkOnerAPICallback(0, "msgid: " + id + " error: " + error, "onMessageSendResult");
            rtcEngineHandler.onMessageSendResult(id, error);
        }
    }

    /**
     * Posted to the worker, then gated by stage and handler with early returns rather than nested
     * checks.
     */
    public void onPerformanceAlarms(int level, SourceWantedData wantedData) {
        OnerThreadpool.postToWorker(() -> {
            if (mStage != UpdateRtcStage.NONE) {
                return;
            }

            if (mHandler == null) {
                return;
            }

            OnerEngineHandler rtcEngineHandler = mHandler.get();
            if (rtcEngineHandler != null) {
                OnerReport.sdkOnerAPICallback(0, "onPerformanceAlarms, level: " + level, "onPerformanceAlarms");
                rtcEngineHandler.onPerformanceAlarms(level, wantedData);
            }

        });
    }

    /**
     * Runs synchronously and ignores mStage. Each tracked uid is sent to the handler as offline
     * with reason 0. The uids stay in mChannelUsers, and no userLeave report or observer notice is
     * made, so a second call replays the same users.
     */
    public void makeAllUsersOffline() {
        if (mHandler == null) {
            return;
        }

        OnerEngineHandler rtcEngineHandler = mHandler.get();
        if (rtcEngineHandler == null) {
            return;
        }

        // A single report covers the whole replay, made only when the handler is alive, even if no
        // users are tracked.
        OnerReport.sdkOnerAPICallback(0, "", "makeAllUsersOffline");

        for (String uid : mChannelUsers) {
            rtcEngineHandler.onUserOffline(uid, 0);
        }
    }
}
