/*
 * Wire protobuf message, also Parcelable, that carries only an error code (tag 1) and tip text
 * (tag 2). Builder seeds SUCCESS and an empty tip. The nested adapter's decode fills a Builder and
 * keeps unmatched tags and unknown enum numbers as unknown fields, while encode writes tag 1, then
 * tag 2, then those unknown bytes. The static block sets ADAPTER before CREATOR because the
 * creator is derived from it.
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

import java.io.IOException;

import okio.ByteString;

/**
 * 打开单个摄像机返回
 */
public final class OpenOneCameraResponse extends AndroidMessage<OpenOneCameraResponse, OpenOneCameraResponse.Builder> {

    public static final ProtoAdapter<OpenOneCameraResponse> ADAPTER;

    public static final Parcelable.Creator<OpenOneCameraResponse> CREATOR;

    /**
     * Assigned in the static block, while DEFAULT_ERR_TIPS is a plain constant.
     */
    public static final ErrNo DEFAULT_ERR_NO;

    public static final String DEFAULT_ERR_TIPS = "";

    private static final long serialVersionUID = 0;

    @WireField(adapter = "edu.drariza.common.ErrNo#ADAPTER", tag = 1)
    public final ErrNo err_no;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    public OpenOneCameraResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    /**
     * The unknown-field bytes are stored so that encode can write them back after tags 1 and 2.
     */
    public OpenOneCameraResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    /**
     * Copies both fields and the unknown bytes, overwriting the Builder defaults even with null.
     */
    public OpenOneCameraResponse.Builder newBuilder() {
        OpenOneCameraResponse.Builder builder = new OpenOneCameraResponse.Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    static {
        ProtoAdapter<OpenOneCameraResponse> protoAdapter = new ProtoAdapter_OpenOneCameraResponse();
        ADAPTER = protoAdapter;
        CREATOR = AndroidMessage.newCreator(protoAdapter);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
    }

    public boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof OpenOneCameraResponse)) {
            return false;
        }
        OpenOneCameraResponse o = (OpenOneCameraResponse) other;
        // Unknown-field bytes count toward equality, so two values with the same code and tips but
        // different unknown data are not equal.
        if (!(unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips))) {
            equal = false;
        }
        return equal;
    }

    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        // Cached in the inherited slot, where 0 means unset; e.g. with a null err_tips the result
        // is (h(unknown)*37 + h(err_no)) * 37.
        int result = (((unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0)) * 37) + (this.err_tips != null ? this.err_tips.hashCode() : 0);
        this.hashCode = result;
        return result;
    }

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
        // Strips the leading ", "; e.g. a null err_no and err_tips "x" print
        // "OpenOneCameraResponse{err_tips=x}".
        StringBuilder replace = builder.replace(0, 2, "OpenOneCameraResponse{");
        replace.append('}');
        return replace.toString();
    }

    private static final class ProtoAdapter_OpenOneCameraResponse extends ProtoAdapter<OpenOneCameraResponse> {
        public ProtoAdapter_OpenOneCameraResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, OpenOneCameraResponse.class);
        }

        public int encodedSize(OpenOneCameraResponse value) {
            // Must match encode: the tagged sizes of the two fields, 0 for null, plus the raw
            // unknown bytes.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, OpenOneCameraResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            writer.writeBytes(value.unknownFields());
        }

        public OpenOneCameraResponse decode(ProtoReader reader) throws IOException {
            OpenOneCameraResponse.Builder builder = new OpenOneCameraResponse.Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // Tag 2 is read as a string and tag 1 as the enum; any other tag is skipped and
                // kept by the reader.
                if (tag != 1) {
                    if (tag != 2) {
                        reader.readUnknownField(tag);
                    } else {
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    try {
                        builder.err_no(ErrNo.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // An unknown enum number is stored as a VARINT unknown field under tag 1,
                        // leaving err_no at its SUCCESS default.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
            // Appends the skipped tags after the loop, then builds the message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Both fields pass through unchanged; only the unknown fields are dropped.
         */
        public OpenOneCameraResponse redact(OpenOneCameraResponse value) {
            OpenOneCameraResponse.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<OpenOneCameraResponse, OpenOneCameraResponse.Builder> {
        public ErrNo err_no;

        public String err_tips;

        /**
         * Both fields start at their defaults, so a decoded message without tag 1 reports SUCCESS.
         */
        public Builder() {
            this.err_no = OpenOneCameraResponse.DEFAULT_ERR_NO;
            this.err_tips = OpenOneCameraResponse.DEFAULT_ERR_TIPS;
        }

        public Builder err_no(ErrNo err_no2) {
            this.err_no = err_no2;
            return this;
        }

        public Builder err_tips(String err_tips2) {
            this.err_tips = err_tips2;
            return this;
        }

        public OpenOneCameraResponse build() {
            // The argument order matches the constructor, with the unknown fields gathered so far.
            return new OpenOneCameraResponse(this.err_no, this.err_tips, super.buildUnknownFields());
        }
    }
}
