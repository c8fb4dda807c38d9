/*
 * Lists the media kinds as protobuf enum values with fixed wire numbers 0 to 5, and supplies the
 * Wire adapter that maps a number read from the wire back to its constant.
 */
package belbevio;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MediaType implements WireEnum {
    MediaTypeUnknown(0),
    // 文本
    MediaTypeText(1),
    // 图片
    MediaTypePic(2),
    // 视频
    MediaTypeVideo(3),
    // 音频
    MediaTypeAudio(4),
    // PDF
    MediaTypePdf(5);

    public static final ProtoAdapter<MediaType> ADAPTER = new ProtoAdapter_MediaType();

    /**
     * The number written on the wire. This number, not ordinal(), identifies each constant, so
     * reordering the constants changes nothing on the wire but renumbering one does.
     */
    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Returns null for any number outside 0 to 5, and the adapter passes that null back to
     * EnumAdapter, which treats the number as unknown.
     */
    public static MediaType fromValue(int value) {
        switch (value) {
            case 0: return MediaTypeUnknown;
            case 1: return MediaTypeText;
            case 2: return MediaTypePic;
            case 3: return MediaTypeVideo;
            case 4: return MediaTypeAudio;
            case 5: return MediaTypePdf;
            default: return null;
        }
    }

    private static final class ProtoAdapter_MediaType extends EnumAdapter<MediaType> {
        ProtoAdapter_MediaType() {
            super(MediaType.class);
        }

        @Override
        protected MediaType fromValue(int value) {
            return MediaType.fromValue(value);
        }
    }
}
