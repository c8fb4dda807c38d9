/*
 * Immutable protobuf request message holding three string identifiers and a 64-bit sequence
 * number, plus a Builder and a nested ProtoAdapter that reads and writes it in protobuf wire
 * format. Values come in either through the Builder, which starts each field at an empty string or
 * zero, or through decode, which fills a fresh Builder tag by tag and then calls build. The shared
 * ADAPTER is set in the static block and drives both binary encoding and Parcelable support
 * through CREATOR. Fields the decoder does not recognise are kept as raw bytes and written back on
 * encode, so they survive a round trip.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GetInteractiveStatusRequest extends AndroidMessage<GetInteractiveStatusRequest, GetInteractiveStatusRequest.Builder> {
    /**
     * One adapter shared by every instance; each constructor hands it to the superclass, and
     * CREATOR is built from it, so the static block must assign it first.
     */
    public static final ProtoAdapter<GetInteractiveStatusRequest> ADAPTER;
    public static final Parcelable.Creator<GetInteractiveStatusRequest> CREATOR;
    /**
     * The Builder constructor sets the same empty strings itself instead of reading these
     * constants; only seq_id reads its DEFAULT value.
     */
    public static final String DEFAULT_COURSEWARE_ID = "";
    public static final String DEFAULT_PAGE_ID = "";
    public static final Long DEFAULT_SEQ_ID = 0L;
    public static final String DEFAULT_ROOM_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * The tag numbers are each field's identity on the wire; they must match the numbers used in
     * encodedSize, encode and decode below.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String courseware_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String page_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long seq_id;

    /**
     * Direct construction applies no defaults, so any argument may be null; a null field is then
     * omitted by encode and by toString.
     */
    public GetInteractiveStatusRequest(String room_id, String courseware_id, String page_id, Long seq_id) {
        this(room_id, courseware_id, page_id, seq_id, ByteString.EMPTY);
    }

    public GetInteractiveStatusRequest(String room_id, String courseware_id, String page_id, Long seq_id, ByteString byteString) {
        // byteString holds fields decode did not recognise; encode writes them out again unchanged
        // after the known fields.
        super(ADAPTER, byteString);
        this.room_id = room_id;
        this.courseware_id = courseware_id;
        this.page_id = page_id;
        this.seq_id = seq_id;
    }

    /**
     * Copies all four fields and the unknown bytes into a new Builder, so a caller can change some
     * fields and build a modified copy while this message stays unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.courseware_id = this.courseware_id;
        builder.page_id = this.page_id;
        builder.seq_id = this.seq_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetInteractiveStatusRequest)) {
            return false;
        }
        GetInteractiveStatusRequest getInteractiveStatusRequest = (GetInteractiveStatusRequest) obj;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different unrecognised bytes are not equal; Internal.equals treats two nulls as equal.
        if (!unknownFields().equals(getInteractiveStatusRequest.unknownFields()) || !Internal.equals(this.room_id, getInteractiveStatusRequest.room_id) || !Internal.equals(this.courseware_id, getInteractiveStatusRequest.courseware_id) || !Internal.equals(this.page_id, getInteractiveStatusRequest.page_id) || !Internal.equals(this.seq_id, getInteractiveStatusRequest.seq_id)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
        // message whose hash really is 0 is just recomputed on each call and still returns the
        // same value.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int hashCode = unknownFields().hashCode();
        int seqIdHash = 0;
        // Folds with multiplier 37 as ((((u*37 + room)*37 + courseware)*37 + page)*37) + seq,
        // where u is the unknown-fields hash and a null field adds 0; with u = 1 and all fields
        // null the result is 37^4 = 1874161.
        int partial = (((hashCode * 37) + (this.room_id != null ? this.room_id.hashCode() : 0)) * 37) + (this.courseware_id != null ? this.courseware_id.hashCode() : 0);
        hashCode = ((partial * 37) + (this.page_id != null ? this.page_id.hashCode() : 0)) * 37;
        if (this.seq_id != null) {
            seqIdHash = this.seq_id.hashCode();
        }
        hashCode += seqIdHash;
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each present field is prefixed with ", ", and the replace below swaps the first two
        // characters for the class name and brace: ", room_id=r1, seq_id=7" becomes
        // "GetInteractiveStatusRequest{room_id=r1, seq_id=7}".
        if (this.room_id != null) {
            stringBuilder.append(", room_id=");
            stringBuilder.append(this.room_id);
        }
        if (this.courseware_id != null) {
            stringBuilder.append(", courseware_id=");
            stringBuilder.append(this.courseware_id);
        }
        if (this.page_id != null) {
            stringBuilder.append(", page_id=");
            stringBuilder.append(this.page_id);
        }
        if (this.seq_id != null) {
            stringBuilder.append(", seq_id=");
            stringBuilder.append(this.seq_id);
        }
        // If every field is null the buffer is empty; StringBuilder.replace clamps the end index
        // to the length, so the result is "GetInteractiveStatusRequest{}".
        stringBuilder.replace(0, 2, "GetInteractiveStatusRequest{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    static {
        ADAPTER = new ProtoAdapter_GetInteractiveStatusRequest();
        // CREATOR moves the message through an Android Parcel by encoding and decoding with
        // ADAPTER, which is why it is assigned after ADAPTER.
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetInteractiveStatusRequest, Builder> {
        public String courseware_id;
        public String page_id;
        public Long seq_id;
        public String room_id;

        /**
         * An untouched Builder builds a message with all four fields non-null (three empty strings
         * and 0).
         */
        public Builder() {
            this.room_id = "";
            this.courseware_id = "";
            this.page_id = "";
            this.seq_id = GetInteractiveStatusRequest.DEFAULT_SEQ_ID;
        }

        /**
         * Setters store the value as given, including null, and return this for chaining; nothing
         * is validated.
         */
        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder courseware_id(String courseware_id) {
            this.courseware_id = courseware_id;
            return this;
        }

        public Builder page_id(String page_id) {
            this.page_id = page_id;
            return this;
        }

        public Builder seq_id(Long seq_id) {
            this.seq_id = seq_id;
            return this;
        }

        /**
         * Passes along any unknown fields collected on the Builder, so copies made through
         * newBuilder or decode keep them.
         */
        public GetInteractiveStatusRequest build() {
            return new GetInteractiveStatusRequest(this.room_id, this.courseware_id, this.page_id, this.seq_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetInteractiveStatusRequest extends ProtoAdapter<GetInteractiveStatusRequest> {
        ProtoAdapter_GetInteractiveStatusRequest() {
            // LENGTH_DELIMITED because a message of this type nested inside another is written as
            // a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, GetInteractiveStatusRequest.class);
        }

        public int encodedSize(GetInteractiveStatusRequest getInteractiveStatusRequest) {
            // This must agree byte for byte with encode, because the writer uses this size as the
            // length prefix when the message is nested; a null field adds 0.
            return (((ProtoAdapter.STRING.encodedSizeWithTag(1, getInteractiveStatusRequest.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, getInteractiveStatusRequest.courseware_id)) + ProtoAdapter.STRING.encodedSizeWithTag(3, getInteractiveStatusRequest.page_id)) + ProtoAdapter.INT64.encodedSizeWithTag(4, getInteractiveStatusRequest.seq_id)) + getInteractiveStatusRequest.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, GetInteractiveStatusRequest getInteractiveStatusRequest) throws IOException {
            // Writes fields in tag order 1 to 4, and a null value writes nothing; the unknown
            // bytes are appended at the end.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, getInteractiveStatusRequest.room_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, getInteractiveStatusRequest.courseware_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, getInteractiveStatusRequest.page_id);
            ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, getInteractiveStatusRequest.seq_id);
            protoWriter.writeBytes(getInteractiveStatusRequest.unknownFields());
        }

        public GetInteractiveStatusRequest decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is needed by endMessageAndGetUnknownFields to close this
            // message and collect the unknown fields read inside it.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 at the end of this message. A tag seen twice overwrites the
                // earlier value, so the last one wins; any other tag is skipped and buffered as an
                // unknown field.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.room_id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.courseware_id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 3) {
                    builder.page_id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 4) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.seq_id(ProtoAdapter.INT64.decode(protoReader));
                }
            }
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        /**
         * No field is marked for redaction, so this only drops the unknown fields and keeps all
         * four values.
         */
        public GetInteractiveStatusRequest redact(GetInteractiveStatusRequest getInteractiveStatusRequest) {
            Builder newBuilder = getInteractiveStatusRequest.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
