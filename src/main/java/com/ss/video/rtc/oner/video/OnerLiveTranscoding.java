/*
 * Mutable settings for one transcoded output stream: target URL, audio and video encoder settings,
 * watermark and background images, background color, extra info and the set of anchor streams to
 * lay out. Audio and video settings sit in nested config objects whose setters return the same
 * instance, so calls can be chained. Anchors are kept in a map keyed by uid, so adding, replacing
 * and removing work per uid, and a later entry with the same uid replaces an earlier one. The
 * background color is one packed int; the three-argument setter and the deprecated channel
 * accessors read and write its red, green and blue bytes.
 */
package com.ss.video.rtc.oner.video;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class OnerLiveTranscoding {
    /**
     * 输出格式
     */
    public enum CodecType {
        /** H264 */
        H264,
        /** H265 */
        H265
    }

    public enum VideoCodecProfileType {
        /** * Baseline Profile: 服务Base Profile，主要用于低端应用 */
        BASELINE,
        /** * Main Profile: 服务Main Profile，主要用于主流消费类产品 */
        MAIN,
        /** * High Profile: 服务High Profile，主要用于广播及视频碟片存储  */
        HIGH
    }

    public enum AudioCodecProfileType {
        /** LC-AAC, 这是最传统的AAC，属于比较传统的AAC，基本上从低码率(48kbps)到高码率(160kbps以上)都有着不错的表现 */
        LC("LC"),
        /** Main Profile AAC */
        MAIN("MAIN"),
        /** HE-AAC v1, 就是所谓的AAC+, 是LC-AAC和SBR技术的结合, 主要用于中等码率 (48kbps), 在低码率表现优秀 */
        HEV1("HEv1"),
        /** HE-AAC v2, 就是所谓的AAC++, 是LC-AAC,SBR和PS技术的结合, 主要用于低码率 (低于48kbps), 一般做立体声的编码都以这种为主, 而且多数是在broadcasting场景下(如网播，有线电视等) */
        HEV2("HEv2");

        /**
         * Starts as "LC", but every constant passes its own string, so the constructor always
         * replaces it; getValue returns that string, e.g. HEV1 gives "HEv1".
         */
        private String AacProfile = "LC";

        AudioCodecProfileType(String AacProfile) {
            this.AacProfile = AacProfile;
        }

        public String getValue() {
            return AacProfile;
        }
    }

    /**
     * Audio encoder settings that default to AAC, LC profile, bit rate 16000, sample rate 44100
     * and one channel. Each setter assigns one field and returns this, so calls chain as in new
     * AudioConfig().setBitRate(64000).setChannels(2).
     */
    public static class AudioConfig {
        public String codec = "AAC";
        public int bitRate = 16000;
        public int sampleRate = 44100;
        public int channels = 1;
        /**
         * Holds the profile string, not the enum; setAacProfile converts an enum through getValue.
         */
        public String aacProfile = AudioCodecProfileType.LC.getValue();

        public AudioConfig setCodec(String codec) {
            this.codec = codec;
            return this;
        }

        public AudioConfig setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public AudioConfig setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public AudioConfig setChannels(int channels) {
            this.channels = channels;
            return this;
        }

        /**
         * Keeps only the enum's string, so a null argument throws NullPointerException at
         * getValue.
         */
        public AudioConfig setAacProfile(AudioCodecProfileType audioCodecProfileType) {
            this.aacProfile = audioCodecProfileType.getValue();
            return this;
        }
    }

    /**
     * Video encoder settings that default to H264, High profile, 360 by 640, 30 fps, gop 60, low
     * latency on and bit rate 500000; each setter assigns one field and returns this for chaining.
     */
    public static class VideoConfig {
        public CodecType codec = CodecType.H264;
        public int fps = 30;
        public int gop = 60;
        public boolean lowLatency = true;
        public int bitRate = 500000;
        public int width = 360;
        public int height = 640;
        public VideoCodecProfileType videoCodecProfileType = VideoCodecProfileType.HIGH;

        public VideoConfig setCodec(CodecType codecType) {
            this.codec = codecType;
            return this;
        }

        public VideoConfig setCodeProfileType(VideoCodecProfileType videoCodecProfileType) {
            this.videoCodecProfileType = videoCodecProfileType;
            return this;
        }

        public VideoConfig setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public VideoConfig setGop(int gop) {
            this.gop = gop;
            return this;
        }

        public VideoConfig setLowLatency(boolean lowLatency) {
            this.lowLatency = lowLatency;
            return this;
        }

        public VideoConfig setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public VideoConfig setWidth(int width) {
            this.width = width;
            return this;
        }

        public VideoConfig setHeight(int height) {
            this.height = height;
            return this;
        }
    }

    /** 转推流画面缩放方式 */
    public enum RenderMode {
        /** HIDDEN(fit in the rendering area), main track */
        HIDDEN(1),
        /** FIT(completely fit the rendering area), main track */
        FIT(2),
        /** ADAPTER(expand to fill rendering area, main track) */
        ADAPTER(3);

        /**
         * Numeric code returned by getValue: 1 for HIDDEN, 2 for FIT, 3 for ADAPTER; the
         * constructor always replaces the initial 1.
         */
        private int renderValue = 1;

        RenderMode(int renderValue) {
            this.renderValue = renderValue;
        }

        public int getValue() {
            return renderValue;
        }
    }

    /**
     * One anchor's layout entry. Its uid is also the key under which addUser and
     * setUsers(ArrayList) store it, so two entries with the same uid cannot both be kept.
     */
    public static class TranscodingUser {
        /**
         * RtcRoom 内的主播的单路流的用户id
         *
         * Room内非主播不需要设定
         */
        public String uid;
        /**
         * 指定此视频流的窗口在输出窗口里的坐标(左下为原点)
         *
         * 相对坐标
         */
        public double x;
        /**
         * 指定此视频流的窗口在输出窗口里的坐标(左下为原点)
         *
         * 相对坐标
         */
        public double y;
        /**
         * 指定此视频流窗口的宽度，分辨率为 size 相对于主播分辨率大小
         *
         * 相对坐标
         */
        public double width;
        /**
         * 指定此视频流窗口的高度，分辨率为 size 相对于主播分辨率大小
         *
         * 相对坐标
         */
        public double height;
        /**
         * 指定此视频窗口的图层，范围 0-100
         */
        public int zOrder;
        /**
         * 主播画面透明度
         *
         * 0.1-1
         */
        public float alpha = 1.0f;
        /** 定此主播的音频流是否会被混入转推流，只适用于视频主播 */
        public boolean audioChannel;
        /** 房间内主播流缩放方式设置，与客户端保持一致 */
        public RenderMode renderMode = RenderMode.HIDDEN;
        /**
         *
         * index 值, 决定RtcRoom对于不同主播输出流的出流次序
         *
         * index = 0, RtcRoom对于主播流默认遵循socket连接time排前机制; index != 0, 按index由小到大的顺序
         *
         */
        public int index = 0;
    }

    /**
     * Output address; starts empty and is set directly or through setUrl.
     */
    public String url = "";
    /** 转推流的更新状态 */
    public boolean updateLayout = false;
    /**
     * Both configs are created with their defaults, so callers can change single fields without
     * first assigning a config.
     */
    public AudioConfig audioConfig = new AudioConfig();
    public VideoConfig videoConfig = new VideoConfig();
    /** 转推流在布局里有水印的应该要有水印的logo设置 */
    public OnerImage watermark = new OnerImage();
    /** 转推流在布局里对应图片的被覆盖的背景，ps：可以在所有的user信息输入之前执行 */
    public OnerImage backgroundImage = new OnerImage();
    /**
     * 每一个房间内的主播的单路流的推流用户信息，用一个Map来存储每一个房间内的所有主播的
     *
     * key值为每一个主播的userid
     * value值为每一个主播的用户信息
     */
    private Map<String, TranscodingUser> transcodingUsers = new HashMap<String, TranscodingUser>();

    /** RGB格式下的背景颜色，默认为黑色 */
    public int backgroundColor = Color.BLACK;

    /** 额外的信息，会同步到 CDN 的 SEI 信息中，最大不能超过4KB */
    public String userConfigExtraInfo = null;

    /** 对业务透传的附加信息，例如订单id等 */
    public String metadata = null;

    /**
     * 获取主播拼接列表
     * @return
     */
    public Map<String, TranscodingUser> getTranscodingUsers() {
        // Returns the internal map itself, not a copy, so changes made through it change this
        // object's users.
        return transcodingUsers;
    }

    /**
     * 添加视频主播到转推
     * @param user 参与转推的主播视频流
     * @return
     */
    public int addUser(TranscodingUser user) {
        // A null user is rejected with -2. Otherwise the user is stored under its uid, replacing
        // any user already under that key, and 0 is returned.
        if (user != null) {
            transcodingUsers.put(user.uid, user);
        } else {
            return -2;
        }
        return 0;
    }

    /**
     * 获取参与转推流的主播列表
     * @return
     */
    public final ArrayList<TranscodingUser> getUsers() {
        // Copies the values into a new list, so changing the list leaves the map alone; the order
        // follows HashMap iteration, not the order users were added.
        Collection<TranscodingUser> values = transcodingUsers.values();
        return new ArrayList<TranscodingUser>(values);
    }

    /**
     * 更新参与转推流的主播
     * @param users
     */
    public void setUsers(ArrayList<TranscodingUser> users) {
        // Clears first, so a null or empty list leaves no users; within the list, a later user
        // with the same uid replaces an earlier one.
        transcodingUsers.clear();
        if (users != null) {
            for (TranscodingUser user : users) {
                transcodingUsers.put(user.uid, user);
            }
        }
    }

    /**
     * 更新参与转推流的主播
     * @param transcodingUsers
     */
    public void setUsers(Map<String, TranscodingUser> transcodingUsers) {
        // Keys come from the given map, not from each user's uid field, and its entries are copied
        // into the existing map rather than the argument being kept.
        this.transcodingUsers.clear();
        if (transcodingUsers != null) {
            this.transcodingUsers.putAll(transcodingUsers);
        }
    }

    /**
     * 从转推流中移除指定的主播
     * @param uid
     * @return
     */
    public int removeUser(int uid) {
        // 用户表以字符串形式的 uid 为键
        String key = String.valueOf(uid);
        // Returns -2 when no user has that key and 0 after removing one; e.g. removeUser(42) looks
        // up the key "42".
        if (transcodingUsers.containsKey(key)) {
            transcodingUsers.remove(key);
        } else {
            return -2;
        }
        return 0;
    }

    /**
     * 获取背景颜色
     * @return
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 设置背景颜色
     *
     * @param backgroundColor
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /** 设置RGB颜色 */
    public void setBackgroundColor(int red, int green, int blue) {
        // Shifts each channel into place without masking and leaves the top byte zero; for example
        // red 255, green 128, blue 0 gives 0xFF8000.
        this.backgroundColor = ((red << 16) | (green << 8) | (blue << 0));
    }

    /**
     * 设置推流地址
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 获取单路转推流地址
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * 该方法已废弃
     */
    @Deprecated
    public int getRed() {
        // Takes bits 16 to 23; for 0xFF8000 this gives 255.
        return ((backgroundColor >> 16) & 0xFF);
    }

    /**
     * 该方法已废弃
     */
    @Deprecated
    public int getGreen() {
        // Takes bits 8 to 15; for 0xFF8000 this gives 128.
        return ((backgroundColor >> 8) & 0xFF);
    }

    /**
     * 该方法已废弃
     */
    @Deprecated
    public int getBlue() {
        return ((backgroundColor >> 0) & 0xFF);
    }

    /** 已经废弃 */
    @Deprecated
    public void setRed(int red) {
        // Rebuilds the value from the new red and the current green and blue, so any bits above
        // the red byte in the old value are dropped; the green and blue setters below do the same.
        this.backgroundColor = ((red << 16) | (getGreen() << 8) | (getBlue() << 0));
    }

    /** 已经废弃 */
    @Deprecated
    public void setGreen(int green) {
        this.backgroundColor = ((getRed() << 16) | (green << 8) | (getBlue() << 0));
    }

    /** 已经废弃 */
    @Deprecated
    public void setBlue(int blue) {
        this.backgroundColor = ((getRed() << 16) | (getGreen() << 8) | (blue << 0));
    }
}
