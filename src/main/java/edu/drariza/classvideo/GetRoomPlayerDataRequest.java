/*
 * Holds an immutable request carrying a single room id, and converts it to and from protobuf bytes
 * and Android parcels. A Builder stages the value, and build() freezes it together with any
 * retained unknown bytes. The nested adapter writes tag 1 followed by those bytes, and its decode
 * loop fills a fresh Builder. Equality and hashing cover both the room id and the unknown bytes.
 */
package edu.drariza.classvideo;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class GetRoomPlayerDataRequest extends AndroidMessage<GetRoomPlayerDataRequest, GetRoomPlayerDataRequest.Builder> {
    /**
     * Shared adapter; it is declared before CREATOR because static fields initialise in order and
     * CREATOR reads it.
     */
    public static final ProtoAdapter<GetRoomPlayerDataRequest> ADAPTER = new ProtoAdapter_GetRoomPlayerDataRequest();

    public static final Parcelable.Creator<GetRoomPlayerDataRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ROOM_ID = "";

    /**
     * Tag 1; this is null only when null is passed to a constructor directly, since a Builder
     * starts it as the empty string.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    /**
     * Use this for a fresh message that has no unknown bytes.
     */
    public GetRoomPlayerDataRequest(String room_id) {
        this(room_id, ByteString.EMPTY);
    }

    public GetRoomPlayerDataRequest(String room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetRoomPlayerDataRequest)) return false;
        GetRoomPlayerDataRequest o = (GetRoomPlayerDataRequest) other;
        // Two messages with the same room id but different unrecognised bytes compare unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id);
    }

    @Override
    public int hashCode() {
        // Cached in the base class's field, where 0 means not yet computed, so a hash that comes
        // out as 0 is recomputed on each call. For example, an unknown-bytes hash of 1 and a null
        // room id give 1*37 + 0 = 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        // Swaps the leading ", " for the class name: room id "r1" gives
        // "GetRoomPlayerDataRequest{room_id=r1}", and a null room id gives
        // "GetRoomPlayerDataRequest{}".
        return builder.replace(0, 2, "GetRoomPlayerDataRequest{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetRoomPlayerDataRequest, Builder> {
        public String room_id;

        public Builder() {
            room_id = "";
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        @Override
        public GetRoomPlayerDataRequest build() {
            // Passes along the bytes added through addUnknownFields, such as those kept by
            // decode().
            return new GetRoomPlayerDataRequest(room_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetRoomPlayerDataRequest extends ProtoAdapter<GetRoomPlayerDataRequest> {
        public ProtoAdapter_GetRoomPlayerDataRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, GetRoomPlayerDataRequest.class);
        }

        @Override
        public int encodedSize(GetRoomPlayerDataRequest value) {
            // Must equal the bytes encode() writes: tag 1 with its string, contributing nothing
            // when room_id is null, plus the unknown bytes written verbatim.
            int size = value.unknownFields().size();
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, GetRoomPlayerDataRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetRoomPlayerDataRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // nextTag() returns -1 at the end of this message's bytes; tags other than 1 are kept
            // as unknown fields and handed back by endMessageAndGetUnknownFields.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public GetRoomPlayerDataRequest redact(GetRoomPlayerDataRequest value) {
            // The room id is kept in the redacted copy; only the unknown bytes are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
