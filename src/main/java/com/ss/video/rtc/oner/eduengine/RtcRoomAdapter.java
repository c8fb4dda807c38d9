package com.ss.video.rtc.oner.eduengine;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.video.OnerLiveTranscoding;

/**
 * Backend room that OnerRtcRoom drives. Most calls arrive from the OnerThreadpool worker. The
 * exceptions are destroy from OnerRtcRoom.setRtcRoom and the replay in updateState, which run on
 * their caller's thread. OnerRtcRoom ignores every int result, so a failure here is not reported
 * to its callers. joinChannel may get a null token or uid, since OnerRtcRoom stores them
 * unchanged. setRtcRoomEventHandler is called before any replayed setting.
 */
public interface RtcRoomAdapter {

    /**
     * 销毁房间
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int destroy();

    /**
     * 加入房间
     *
     * @param token 鉴权Token
     * @param uid 用户 ID
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int joinChannel(String token, String uid);

    /**
     * 发布流
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int publish();

    /**
     * 取消发布
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int unpublish();

    /**
     * 结束通话，离开房间
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int leaveChannel();

    /**
     * 设置当前用户的身份
     *
     * @param role 用户的角色
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int setClientRole(OnerDefines.ClientRole role);


    /**
     * 设置远端流视图的渲染模式
     * @param uid 目标用户 ID
     * @param mode 视频填充模式
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int setRemoteRenderMode(String uid, int mode);

    /**
     * 设置进房后是否订阅所有远端音频流
     * @param mute
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int setDefaultMuteAllRemoteAudioStreams(boolean mute);

    /**
     * 设置进房后是否订阅所有远端视频流
     * @param mute
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    /**
     * 订阅/取消订阅所有远端音频流
     * @param mute
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int muteAllRemoteAudioStreams(boolean mute);

    /**
     * 订阅/取消订阅远端音频流
     * @param uid        目标用户 ID
     * @param mute
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int muteRemoteAudioStream(String uid, boolean mute);

    /**
     * 订阅/取消订阅所有远端视频流
     * @param mute
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int muteAllRemoteVideoStreams(boolean mute);

    /**
     * 订阅/取消订阅远端视频流
     * @param uid        目标用户 ID
     * @param mute
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int muteRemoteVideoStream(String uid, boolean mute);

    /**
     * 切换订阅端视频大小流
     * @param uid 目标用户 ID
     * @param type
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int setRemoteVideoStreamType(String uid, int type);

    /**
     * 设置默认小流订阅类型
     * @param streamType 默认订阅视频流类型
     * @return
     *         0: 调用成功; < 0: 调用失败
     */
    int setRemoteDefaultVideoStreamType(int streamType);



    int setLiveTranscoding(OnerLiveTranscoding transcoding);

    int addPublishStreamUrl(String url, boolean transcodingEnabled);

    int removePublishStreamUrl(String url);

    /**
     * 获取channel id
     * @return 房间号
     */
    String channelId();

    /**
     * 设置房间回调事件
     */
    void setRtcRoomEventHandler(OnerRtcRoomEventHandler handler);


}
