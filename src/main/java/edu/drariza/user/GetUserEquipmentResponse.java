/*
 * Holds a response with an error code, tip text and a user's microphone, camera, beauty, stream
 * and window settings, as a Wire protobuf message that can also travel as an Android Parcelable.
 * Values come from Builder, whose constructor seeds the enum and string defaults, or from the
 * nested adapter's decode. Decode reads tags into a Builder and keeps anything it cannot map as
 * unknown fields. Encoding writes tags 1 to 7 in number order and then the kept unknown bytes, so
 * a decode-then-encode pass carries unrecognized data through. The static block must assign
 * ADAPTER before CREATOR, because the Parcelable creator is made from that adapter.
 */
package edu.drariza.user;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;
import edu.drariza.equipment.StreamMode;

import java.io.IOException;

import okio.ByteString;

public final class GetUserEquipmentResponse extends AndroidMessage<GetUserEquipmentResponse, GetUserEquipmentResponse.Builder> {

    /**
     * The one codec for this message: each constructor hands it to the superclass, and CREATOR is
     * derived from it.
     */
    public static final ProtoAdapter<GetUserEquipmentResponse> ADAPTER;

    /**
     * Built from ADAPTER in the static block, so the parcel holds the protobuf bytes of the
     * message.
     */
    public static final Parcelable.Creator<GetUserEquipmentResponse> CREATOR;

    /**
     * Builder defaults are assigned in the static block below: err_no starts at SUCCESS and each
     * mode at its Unknown constant, while the two nested state messages have no default and start
     * null.
     */
    public static final BeautyMode DEFAULT_USER_BEAUTY_MODE;

    public static final ErrNo DEFAULT_ERR_NO;

    /**
     * Unlike the other defaults this is a constant initializer, so it does not depend on the
     * static block.
     */
    public static final String DEFAULT_ERR_TIPS = "";

    public static final StreamMode DEFAULT_USER_STREAM_MODE;

    public static final WindowMode DEFAULT_USER_WINDOW_MODE;

    private static final long serialVersionUID = 0;

    @WireField(adapter = "edu.drariza.common.ErrNo#ADAPTER", tag = 1)
    public final ErrNo err_no;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    /**
     * Fields are declared out of tag order, but the tag in each annotation decides the wire
     * position, and the adapter writes them 1 through 7.
     */
    @WireField(adapter = "edu.drariza.user.BeautyMode#ADAPTER", tag = 5)
    public final BeautyMode user_beauty_mode;

    @WireField(adapter = "edu.drariza.equipment.StreamMode#ADAPTER", tag = 6)
    public final StreamMode user_stream_mode;

    /**
     * These two are nested messages: redact passes them through their own adapters, while the enum
     * fields are kept as they are.
     */
    @WireField(adapter = "edu.drariza.user.UserCameraState#ADAPTER", tag = 4)
    public final UserCameraState user_camera_state;

    @WireField(adapter = "edu.drariza.user.UserMicrophoneState#ADAPTER", tag = 3)
    public final UserMicrophoneState user_microphone_state;

    @WireField(adapter = "edu.drariza.user.WindowMode#ADAPTER", tag = 7)
    public final WindowMode user_window_mode;

    /**
     * For values with no unknown fields; the parameter order follows tag numbers 1 to 7, not the
     * order the fields are declared in.
     */
    public GetUserEquipmentResponse(ErrNo err_no, String err_tips, UserMicrophoneState user_microphone_state, UserCameraState user_camera_state, BeautyMode user_beauty_mode, StreamMode user_stream_mode, WindowMode user_window_mode) {
        this(err_no, err_tips, user_microphone_state, user_camera_state, user_beauty_mode, user_stream_mode, user_window_mode, ByteString.EMPTY);
    }

    public GetUserEquipmentResponse(ErrNo err_no, String err_tips, UserMicrophoneState user_microphone_state, UserCameraState user_camera_state, BeautyMode user_beauty_mode, StreamMode user_stream_mode, WindowMode user_window_mode, ByteString unknownFields) {
        // The unknown-field bytes kept here are written back by encode after the known tags.
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.user_microphone_state = user_microphone_state;
        this.user_camera_state = user_camera_state;
        this.user_beauty_mode = user_beauty_mode;
        this.user_stream_mode = user_stream_mode;
        this.user_window_mode = user_window_mode;
    }

    /**
     * Copies every field and the unknown-field bytes into a fresh Builder, overwriting its
     * constructor defaults even with null, so build() on an untouched copy gives an equal message.
     */
    public GetUserEquipmentResponse.Builder newBuilder() {
        GetUserEquipmentResponse.Builder builder = new GetUserEquipmentResponse.Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.user_microphone_state = this.user_microphone_state;
        builder.user_camera_state = this.user_camera_state;
        builder.user_beauty_mode = this.user_beauty_mode;
        builder.user_stream_mode = this.user_stream_mode;
        builder.user_window_mode = this.user_window_mode;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    static {
        // ADAPTER must be set before newCreator is called, since the creator decodes parcels with
        // it.
        ProtoAdapter<GetUserEquipmentResponse> protoAdapter = new ProtoAdapter_GetUserEquipmentResponse();
        ADAPTER = protoAdapter;
        CREATOR = AndroidMessage.newCreator(protoAdapter);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
        DEFAULT_USER_BEAUTY_MODE = BeautyMode.BeautyModeUnknown;
        DEFAULT_USER_STREAM_MODE = StreamMode.StreamModeUnknown;
        DEFAULT_USER_WINDOW_MODE = WindowMode.WindowModeUnknown;
    }

    public boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserEquipmentResponse)) {
            return false;
        }
        GetUserEquipmentResponse o = (GetUserEquipmentResponse) other;
        // Equal only when the unknown-field bytes match as well as all seven fields;
        // Internal.equals treats two nulls as equal.
        if (!(unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && Internal.equals(this.user_microphone_state, o.user_microphone_state) && Internal.equals(this.user_camera_state, o.user_camera_state) && Internal.equals(this.user_beauty_mode, o.user_beauty_mode) && Internal.equals(this.user_stream_mode, o.user_stream_mode) && Internal.equals(this.user_window_mode, o.user_window_mode))) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        // The inherited hashCode slot caches the result, with 0 meaning not yet computed, so a
        // message whose hash really is 0 recomputes it on every call.
        if (hashCode != 0) {
            return hashCode;
        }
        // Folds in the unknown fields, then tags 1 to 7, with multiplier 37 and 0 for a null
        // field, wrapping on int overflow; e.g. with only err_no set the result is (h(unknown)*37
        // + h(err_no)) * 37^6.
        int result = (((((((((((((unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0)) * 37) + (this.err_tips != null ? this.err_tips.hashCode() : 0)) * 37) + (this.user_microphone_state != null ? this.user_microphone_state.hashCode() : 0)) * 37) + (this.user_camera_state != null ? this.user_camera_state.hashCode() : 0)) * 37) + (this.user_beauty_mode != null ? this.user_beauty_mode.hashCode() : 0)) * 37) + (this.user_stream_mode != null ? this.user_stream_mode.hashCode() : 0)) * 37) + (this.user_window_mode != null ? this.user_window_mode.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

    /**
     * Lists only the non-null fields, each prefixed with ", "; unknown fields are never shown.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=");
            builder.append(this.err_no);
        }
        if (this.err_tips != null) {
            builder.append(", err_tips=");
            builder.append(this.err_tips);
        }
        if (this.user_microphone_state != null) {
            builder.append(", user_microphone_state=");
            builder.append(this.user_microphone_state);
        }
        if (this.user_camera_state != null) {
            builder.append(", user_camera_state=");
            builder.append(this.user_camera_state);
        }
        if (this.user_beauty_mode != null) {
            builder.append(", user_beauty_mode=");
            builder.append(this.user_beauty_mode);
        }
        if (this.user_stream_mode != null) {
            builder.append(", user_stream_mode=");
            builder.append(this.user_stream_mode);
        }
        if (this.user_window_mode != null) {
            builder.append(", user_window_mode=");
            builder.append(this.user_window_mode);
        }
        // Replaces the leading ", " with the class name, e.g. only err_tips "busy" gives
        // "GetUserEquipmentResponse{err_tips=busy}"; with every field null, replace on the empty
        // buffer still yields "GetUserEquipmentResponse{}".
        StringBuilder replace = builder.replace(0, 2, "GetUserEquipmentResponse{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_GetUserEquipmentResponse extends ProtoAdapter<GetUserEquipmentResponse> {
        public ProtoAdapter_GetUserEquipmentResponse() {
            // LENGTH_DELIMITED: when nested in another message, this whole message is written as a
            // length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, GetUserEquipmentResponse.class);
        }

        /**
         * Must agree byte for byte with encode: the tagged sizes of the same seven fields, each 0
         * when null, plus the raw size of the unknown fields.
         */
        public int encodedSize(GetUserEquipmentResponse value) {
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.user_microphone_state) + UserCameraState.ADAPTER.encodedSizeWithTag(4, value.user_camera_state) + BeautyMode.ADAPTER.encodedSizeWithTag(5, value.user_beauty_mode) + StreamMode.ADAPTER.encodedSizeWithTag(6, value.user_stream_mode) + WindowMode.ADAPTER.encodedSizeWithTag(7, value.user_window_mode) + value.unknownFields().size();
        }

        /**
         * Writes the known fields in tag order, with null ones skipped by encodeWithTag, and then
         * the unknown bytes unchanged.
         */
        public void encode(ProtoWriter writer, GetUserEquipmentResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.user_microphone_state);
            UserCameraState.ADAPTER.encodeWithTag(writer, 4, value.user_camera_state);
            BeautyMode.ADAPTER.encodeWithTag(writer, 5, value.user_beauty_mode);
            StreamMode.ADAPTER.encodeWithTag(writer, 6, value.user_stream_mode);
            WindowMode.ADAPTER.encodeWithTag(writer, 7, value.user_window_mode);
            writer.writeBytes(value.unknownFields());
        }

        public GetUserEquipmentResponse decode(ProtoReader reader) throws IOException {
            // Starting from a Builder means a tag absent from the input keeps the Builder default
            // (SUCCESS, empty tips, Unknown modes, null states), not null.
            GetUserEquipmentResponse.Builder builder = new GetUserEquipmentResponse.Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number this code does not know is kept as an unknown VARINT
                            // field under the same tag instead of failing; the field itself keeps
                            // its default, and re-encoding writes the number back.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // The nested messages are decoded by their own adapters, with no enum
                        // fallback.
                        builder.user_microphone_state(UserMicrophoneState.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.user_camera_state(UserCameraState.ADAPTER.decode(reader));
                        break;
                    case 5:
                        try {
                            builder.user_beauty_mode(BeautyMode.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e2.value);
                            break;
                        }
                    case 6:
                        try {
                            builder.user_stream_mode(StreamMode.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e3.value);
                            break;
                        }
                    case 7:
                        try {
                            builder.user_window_mode(WindowMode.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e4) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e4.value);
                            break;
                        }
                    default:
                        // Tags outside 1 to 7 are skipped here; the reader buffers them and
                        // returns them from endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // The reader's skipped-tag bytes are appended after any enum numbers already kept in
            // the loop.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Keeps all seven values, runs the two nested states through their own redaction and drops
         * every unknown field; the enum and string fields are not altered.
         */
        public GetUserEquipmentResponse redact(GetUserEquipmentResponse value) {
            GetUserEquipmentResponse.Builder builder = value.newBuilder();
            if (builder.user_microphone_state != null) {
                builder.user_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.user_microphone_state);
            }
            if (builder.user_camera_state != null) {
                builder.user_camera_state = UserCameraState.ADAPTER.redact(builder.user_camera_state);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * A mutable holder with public fields; each setter returns this for chaining and accepts null.
     */
    public static final class Builder extends Message.Builder<GetUserEquipmentResponse, GetUserEquipmentResponse.Builder> {
        public BeautyMode user_beauty_mode;

        public ErrNo err_no;

        public String err_tips;

        public UserCameraState user_camera_state;

        public UserMicrophoneState user_microphone_state;

        public StreamMode user_stream_mode;

        public WindowMode user_window_mode;

        /**
         * Seeds defaults only for the enums and err_tips; the microphone and camera states stay
         * null until they are set.
         */
        public Builder() {
            this.err_no = GetUserEquipmentResponse.DEFAULT_ERR_NO;
            this.err_tips = GetUserEquipmentResponse.DEFAULT_ERR_TIPS;
            this.user_beauty_mode = GetUserEquipmentResponse.DEFAULT_USER_BEAUTY_MODE;
            this.user_stream_mode = GetUserEquipmentResponse.DEFAULT_USER_STREAM_MODE;
            this.user_window_mode = GetUserEquipmentResponse.DEFAULT_USER_WINDOW_MODE;
        }

        public Builder err_no(ErrNo err_no2) {
            this.err_no = err_no2;
            return this;
        }

        public Builder err_tips(String err_tips2) {
            this.err_tips = err_tips2;
            return this;
        }

        public Builder user_microphone_state(UserMicrophoneState user_microphone_state2) {
            this.user_microphone_state = user_microphone_state2;
            return this;
        }

        public Builder user_camera_state(UserCameraState user_camera_state2) {
            this.user_camera_state = user_camera_state2;
            return this;
        }

        public Builder user_beauty_mode(BeautyMode user_beauty_mode2) {
            this.user_beauty_mode = user_beauty_mode2;
            return this;
        }

        public Builder user_stream_mode(StreamMode user_stream_mode2) {
            this.user_stream_mode = user_stream_mode2;
            return this;
        }

        public Builder user_window_mode(WindowMode user_window_mode2) {
            this.user_window_mode = user_window_mode2;
            return this;
        }

        public GetUserEquipmentResponse build() {
            // Passes the values in tag order to match the constructor's parameters, together with
            // the unknown fields gathered so far.
            return new GetUserEquipmentResponse(this.err_no, this.err_tips, this.user_microphone_state, this.user_camera_state, this.user_beauty_mode, this.user_stream_mode, this.user_window_mode, super.buildUnknownFields());
        }
    }
}
