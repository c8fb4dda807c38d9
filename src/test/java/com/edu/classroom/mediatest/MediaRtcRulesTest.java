package com.edu.classroom.mediatest;

import android.app.Application;

import com.edu.classroom.message.MessageBusImpl;
import com.edu.classroom.room.model.LiveRoomInfo;
import com.edu.classroom.rtc.api.PublishStreamTracker;
import com.edu.classroom.rtc.api.entity.ClientRole;
import com.edu.classroom.rtc.di.ClassroomRtcManager;
import com.edu.classroom.rtc.engine.EngineManager;
import com.edu.classroom.user.UserFactory;
import com.ss.video.rtc.engine.RtcEngine;
import com.ss.video.rtc.oner.audio.AudioVolumeInfo;
import com.ss.video.rtc.oner.engine.StateEnum;
import com.ss.video.rtc.oner.handler.OnerEngineHandler;
import com.ss.video.rtc.oner.handler.OnerEngineHandlerProxy;
import com.ss.video.rtc.oner.handler.OnerEngineHandlerProxy.UpdateRtcStage;
import com.ss.video.rtc.oner.report.OnerReportObserver;
import com.ss.video.rtc.oner.rtcvendor.Agora.video.AgoraVideoSinkWrapper;
import com.ss.video.rtc.oner.scene.cohost.LiveEventObserver;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.IOnerVideoSink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import edu.drariza.common.Fsm;
import edu.drariza.room.ChannelConfig;
import edu.drariza.room.ClientType;
import edu.drariza.room.DualStreamConfig;
import edu.drariza.room.RoomInfo;
import edu.drariza.room.RtcConfig;
import edu.drariza.room.StreamConfig;
import edu.drariza.room.StreamResolutionConfig;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.MediaRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The RTC layer's rules under the classroom's jobs: the resolution the room's stream config sets
 * (switching between the HD and LD configs on and off the stage, or the dual-stream config), when
 * a link-mic's publishing counts as done (PublishStreamTracker's stream flags), and
 * how OnerEngineHandlerProxy fans the vendor's events out to the app's handler and observers,
 * holding them back while the vendor is being switched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w640dp-h360dp-mdpi")
public class MediaRtcRulesTest {

    private static StreamConfig stream(int width, int height) {
        return new StreamConfig.Builder().width(width).height(height).frame_rate(15).bit_rate(500).build();
    }

    /** Joins the room's channel as the given client type with the given stream configs; returns the room's RTC manager. */
    private static ClassroomRtcManager join(MediaTestSetup setup, String roomId, ClientType type, DualStreamConfig dual, StreamResolutionConfig resolution) {
        MessageBusImpl bus = MediaTestSetup.newBus();
        MediaRoutes.room(setup.state(), roomId);
        ClassroomRtcManager rtc = new ClassroomRtcManager(roomId, type,
                UserFactory.create(() -> roomId, () -> bus, () -> new com.edu.classroom.user.repo.UserRepo() {
                }).get());
        RoomInfo info = new RoomInfo.Builder().room_id(roomId).teacher_id("teacher-" + roomId).build();
        rtc.enterRoom(new LiveRoomInfo(info, new ChannelConfig.Builder().build(),
                new RtcConfig.Builder().rtc_app_id("standin-rtc").rtc_token("token-" + roomId).build(),
                new Fsm.Builder().build(), dual, resolution)).blockingAwait();
        return rtc;
    }

    private static boolean resolution(int width, int height) throws Exception {
        return MediaTestSetup.await(10000, () -> RtcEngine.getInstance() != null
                && RtcEngine.getInstance().getVideoWidth() == width && RtcEngine.getInstance().getVideoHeight() == height);
    }

    private static void exit(ClassroomRtcManager rtc) throws Exception {
        rtc.exitRoom().blockingAwait();
        EngineManager.getExecutor().submit(() -> {
        }).get();
        MediaTestSetup.idle(200);
    }

    @Test
    public void theStreamConfigSetsTheResolution() throws Exception {
        MediaTestSetup setup = MediaTestSetup.start();
        DualStreamConfig dual = new DualStreamConfig.Builder().big_stream_config(stream(480, 360)).build();

        // Switching on with both configs: the dual-stream config is left out; the HD config comes
        // with the stage (start) and the LD one when leaving it.
        ClassroomRtcManager rtc = join(setup, "2003", ClientType.ClientTypeStudentNormal, dual, new StreamResolutionConfig.Builder()
                .enable_switch_stream_resolution(true).hd_stream_config(stream(640, 480)).ld_stream_config(stream(160, 120)).build());
        assertTrue("the classroom's small picture until the stage", resolution(320, 240));
        rtc.start();
        assertTrue("HD on the stage", resolution(640, 480));
        rtc.leave();
        assertTrue("LD off it", resolution(160, 120));
        exit(rtc);

        // Switching off: the dual-stream config's big stream is the picture, the stage changes nothing.
        rtc = join(setup, "2004", ClientType.ClientTypeStudentNormal, dual, new StreamResolutionConfig.Builder()
                .enable_switch_stream_resolution(false).hd_stream_config(stream(640, 480)).ld_stream_config(stream(160, 120)).build());
        assertTrue("the big stream", resolution(480, 360));
        rtc.start();
        assertTrue(resolution(480, 360));
        exit(rtc);
    }

    @Test
    public void aSupervisorAskedToBroadcastGetsTheBroadcasterRole() throws Exception {
        ClassroomRtcManager rtc = join(MediaTestSetup.start(), "2006", ClientType.ClientTypeSupervisor, null, null);
        rtc.setVideoProfile(ClientRole.CLIENT_ROLE_BROADCASTER);
        assertTrue(MediaTestSetup.await(10000, () -> RtcEngine.getInstance() != null
                && RtcEngine.getInstance().getClientRole() == 1));
        exit(rtc);
    }

    /** The same with the supervisor's engine of the first engine version. */
    @Test
    public void theFirstVersionSupervisorEngineAskedToBroadcastGetsTheBroadcasterRole() throws Exception {
        MediaRoutes.room(MediaTestSetup.start().state(), "2007");
        com.edu.classroom.rtc.engine2.RtcEngineImpl engine = new com.edu.classroom.rtc.engine2.RtcEngineImpl(
                RuntimeEnvironment.getApplication(), false, "standin-rtc", EngineManager.getExecutor(), null, false);
        engine.joinChannel("token-2007", "2007", null, MediaTestSetup.userId());
        engine.setClientRole(ClientRole.CLIENT_ROLE_BROADCASTER);
        assertTrue(MediaTestSetup.await(10000, () -> RtcEngine.getInstance() != null
                && RtcEngine.getInstance().getClientRole() == 1));
        engine.leaveChannel();
        engine.releaseResources();
        EngineManager.getExecutor().submit(() -> {
        }).get();
    }

    /** Agora's texture frames reach the app's sink with their transform matrix. */
    @Test
    public void anAgoraTextureFrameKeepsItsTransformMatrix() {
        float[] matrix = {0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1};
        List<Object> received = new ArrayList<>();
        IOnerVideoSink sink = (IOnerVideoSink) Proxy.newProxyInstance(IOnerVideoSink.class.getClassLoader(),
                new Class<?>[]{IOnerVideoSink.class}, (proxy, method, args) -> {
                    received.add(args[7]);
                    return null;
                });
        new AgoraVideoSinkWrapper(sink).consumeTextureFrame(7, 10, 640, 480, 0, 1500, matrix);
        assertEquals(Collections.singletonList(matrix), received);
    }

    @Test
    public void theHandlerProxyFansEventsOutAndHoldsThemBackDuringAVendorSwitch() {
        OnerThreadpool.startup();
        List<String> handled = Collections.synchronizedList(new ArrayList<>());
        List<String> observed = Collections.synchronizedList(new ArrayList<>());
        OnerEngineHandler handler = new OnerEngineHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
                handled.add("joined " + channel);
            }

            @Override
            public void onUserJoined(String uid, int elapsed) {
                handled.add("user " + uid);
            }

            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                handled.add("speaker " + speakers[0].uid);
            }

            @Override
            public void onError(int err) {
                handled.add("error " + err);
            }

            @Override
            public void onRtcProviderSwitchSuccess() {
                handled.add("switched");
            }

            @Override
            public void onRtcProviderSwitchError() {
                handled.add("switch failed");
            }
        };
        OnerReportObserver report = new OnerReportObserver();
        OnerEngineHandlerProxy proxy = new OnerEngineHandlerProxy("standin-rtc", handler);
        proxy.setOnerReportObserver(report);
        proxy.setLiveEventObserver(new LiveEventObserver() {
            @Override
            public void onUserJoined(String uid) {
                observed.add("user " + uid);
            }

            @Override
            public void onUserOffline(String uid) {
                observed.add("left " + uid);
            }

            @Override
            public void onLeaveChannel() {
                observed.add("left channel");
            }
        });
        proxy.setUid("me");
        try {
            // Normal delivery: to the handler, the report observer and the live observer; the
            // local speaker, who comes without a uid, gets the user's own.
            proxy.onJoinChannelSuccess("2005", "me", 1);
            proxy.onUserJoined("teacher", 2);
            proxy.onAudioVolumeIndication(new AudioVolumeInfo[]{new AudioVolumeInfo("", 40)}, 40);
            proxy.onUserOffline("teacher", 0);
            drainWorker();
            // Releasing the old vendor's engine: its events are dropped, errors too.
            proxy.setRtcStage(UpdateRtcStage.RELEASE_ORIGINAL_ENGINE);
            proxy.onUserJoined("ghost", 3);
            proxy.onError(101);
            drainWorker();
            // Joining with the new vendor: its join is the switch's success, other events still
            // wait, and delivery is back to normal after it.
            proxy.setRtcStage(UpdateRtcStage.JOIN_NEW_ENGINE);
            proxy.onUserJoined("ghost", 4);
            proxy.onJoinChannelSuccess("2005", "me", 5);
            drainWorker();
            proxy.onError(102);
            drainWorker();
            // A failed join of the new vendor is the switch's failure, not an error.
            proxy.setRtcStage(UpdateRtcStage.JOIN_NEW_ENGINE);
            drainWorker();
            proxy.onError(103);
            drainWorker();
        } finally {
            OnerThreadpool.shutdown();
        }
        assertEquals(Arrays.asList("joined 2005", "user teacher", "speaker me", "switched", "error 102", "switch failed"), handled);
        assertEquals(Arrays.asList("user teacher", "left teacher"), observed);
        assertEquals(StateEnum.IN_ROOM, report.getState());
    }

    /**
     * The link-mic ends logged so far, as "status final-streams/target-streams" (each line reaches
     * Logcat twice, through ALog's stand-in too).
     */
    private static List<String> linkMicEnds() {
        Pattern field = Pattern.compile("(status|final_linkmic_type|target_linkmic_type)=(\\w+)");
        List<String> ends = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("classroom_rtc")) {
            if (item.msg.startsWith("linkmic_link_end")) {
                Map<String, String> values = new HashMap<>();
                Matcher m = field.matcher(item.msg);
                while (m.find()) {
                    values.put(m.group(1), m.group(2));
                }
                ends.add(values.get("status") + " " + values.get("final_linkmic_type") + "/" + values.get("target_linkmic_type"));
            }
        }
        return new ArrayList<>(new LinkedHashSet<>(ends));
    }

    @Test
    public void aLinkMicEndsOnceItsStreamsAreUpOrOnTimeout() {
        MediaTestSetup.start();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            PublishStreamTracker tracker = new PublishStreamTracker();
            // Audio and video asked: the audio's first frame alone is not the end, the video's is.
            tracker.startLinkmic(3);
            tracker.onFirstLocalAudioFrame();
            assertEquals(Collections.emptyList(), linkMicEnds());
            tracker.onFirstLocalVideoFrame();
            // The video is switched off while only the audio is up: what is left is up.
            tracker.startLinkmic(3);
            tracker.onFirstLocalAudioFrame();
            tracker.clearStreamFlags(2);
            // Nothing comes within 10 s: timed out.
            tracker.startLinkmic(2);
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            assertEquals(Arrays.asList("0 video_audio/video_audio", "0 audio/audio", "2 0/video"), linkMicEnds());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** Waits until the proxy's worker has run what was posted to it. */
    private static void drainWorker() {
        OnerThreadpool.invokeWorkerUninterruptibly(() -> 0);
    }
}
