/*
 * Holds an immutable request made of a room id, text content, a list of PlaceHolder messages and a
 * list of group ids, and converts it to and from protobuf bytes and Android parcels. Callers fill
 * a Builder and call build(), which freezes the lists into read-only copies. newBuilder() goes the
 * other way so an existing message can be edited. The nested adapter writes the fields in tag
 * order followed by any retained unknown bytes, and its decode loop fills a fresh Builder tag by
 * tag. equals, hashCode and toString handle null scalars, and equals and hashCode also take the
 * unknown bytes into account.
 */
package edu.drariza.chat;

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
import java.util.List;

import okio.ByteString;

public final class PostMessageRequest extends AndroidMessage<PostMessageRequest, PostMessageRequest.Builder> {
    /**
     * Single adapter used for encoding, decoding and parcelling; it is declared before CREATOR
     * because static fields initialise in order and CREATOR reads it.
     */
    public static final ProtoAdapter<PostMessageRequest> ADAPTER = new ProtoAdapter_PostMessageRequest();

    /**
     * Parcels are written and read through ADAPTER's encoding, so they carry the same bytes as the
     * wire form, unknown fields included.
     */
    public static final Parcelable.Creator<PostMessageRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * DEFAULT_ROOM_ID and DEFAULT_CONTENT equal the values a new Builder starts with, so a decoded
     * message lacking tag 1 or 2 holds these empty strings rather than null.
     */
    public static final String DEFAULT_ROOM_ID = "";

    public static final String DEFAULT_CONTENT = "";

    /**
     * Tag 1; this can still be null when a constructor is called directly, which is why equals,
     * hashCode and toString null-check it.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    /**
     * Tag 3, repeated: each PlaceHolder goes out as its own tag-3 entry and is decoded back by
     * appending, so wire order is kept.
     */
    @WireField(
            tag = 3,
            adapter = "edu.drariza.chat.PlaceHolder#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<PlaceHolder> placeholder_list;

    /**
     * Tag 4, repeated strings; never null after construction, because the constructor stores a
     * copy of the list.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> group_id_list;

    /**
     * Convenience form for a message built in code, with no unknown bytes.
     */
    public PostMessageRequest(String room_id, String content, List<PlaceHolder> placeholder_list, List<String> group_id_list) {
        this(room_id, content, placeholder_list, group_id_list, ByteString.EMPTY);
    }

    public PostMessageRequest(String room_id, String content, List<PlaceHolder> placeholder_list, List<String> group_id_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.content = content;
        // The field name labels the error if the list or one of its elements is null; the stored
        // copy is read-only, so later changes to the caller's list do not reach this message.
        this.placeholder_list = Internal.immutableCopyOf("placeholder_list", placeholder_list);
        this.group_id_list = Internal.immutableCopyOf("group_id_list", group_id_list);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.content = content;
        // Gives the builder lists it can add to, since this message's own lists are read-only.
        builder.placeholder_list = Internal.copyOf(placeholder_list);
        builder.group_id_list = Internal.copyOf(group_id_list);
        // Carries the retained unknown bytes over, so a rebuilt message re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PostMessageRequest)) return false;
        PostMessageRequest o = (PostMessageRequest) other;
        // Unknown bytes take part in equality: two messages with identical declared fields but
        // different unrecognised tags are not equal. The list comparisons are order-sensitive.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(content, o.content)
                && placeholder_list.equals(o.placeholder_list)
                && group_id_list.equals(o.group_id_list);
    }

    @Override
    public int hashCode() {
        // hashCode is a cached field inherited from the message base class, where 0 means not yet
        // computed; a hash that itself works out to 0 is simply recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step computes result*37 + part. For example, an unknown-bytes hash of 1 and a
            // null room_id give 37, and content's hash is then added to 37*37 = 1369.
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            result = result * 37 + placeholder_list.hashCode();
            result = result * 37 + group_id_list.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (content != null) builder.append(", content=").append(content);
        // Empty lists are left out, unlike empty strings, which still print, for example as
        // "content=".
        if (!placeholder_list.isEmpty()) builder.append(", placeholder_list=").append(placeholder_list);
        if (!group_id_list.isEmpty()) builder.append(", group_id_list=").append(group_id_list);
        // Replaces the leading ", " with the opening text: room_id "r1" and content "hi" give
        // "PostMessageRequest{room_id=r1, content=hi}". When nothing was appended, the replace on
        // the empty buffer still yields "PostMessageRequest{}".
        return builder.replace(0, 2, "PostMessageRequest{").append('}').toString();
    }

    /**
     * Mutable staging object: its public fields may be set directly or through the chained
     * setters, and build() produces the immutable message.
     */
    public static final class Builder extends Message.Builder<PostMessageRequest, Builder> {
        public String room_id;

        public String content;

        public List<PlaceHolder> placeholder_list;

        public List<String> group_id_list;

        /**
         * Starts with empty strings and empty lists, so decode() leaves non-null values for any
         * tag absent from the input.
         */
        public Builder() {
            room_id = "";
            content = "";
            placeholder_list = Internal.newMutableList();
            group_id_list = Internal.newMutableList();
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * Rejects null elements at once but keeps the caller's list by reference until build()
         * copies it, so changes the caller makes before build() are included.
         */
        public Builder placeholder_list(List<PlaceHolder> placeholder_list) {
            Internal.checkElementsNotNull(placeholder_list);
            this.placeholder_list = placeholder_list;
            return this;
        }

        public Builder group_id_list(List<String> group_id_list) {
            Internal.checkElementsNotNull(group_id_list);
            this.group_id_list = group_id_list;
            return this;
        }

        @Override
        public PostMessageRequest build() {
            // buildUnknownFields() collects the bytes added through addUnknownFields, such as
            // those retained during decode.
            return new PostMessageRequest(room_id, content, placeholder_list, group_id_list, super.buildUnknownFields());
        }
    }

    /**
     * Uses length-delimited encoding, the form this message takes when nested inside another
     * message.
     */
    private static final class ProtoAdapter_PostMessageRequest extends ProtoAdapter<PostMessageRequest> {
        public ProtoAdapter_PostMessageRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, PostMessageRequest.class);
        }

        @Override
        public int encodedSize(PostMessageRequest value) {
            // Must total exactly the bytes encode() writes; the unknown bytes are counted as they
            // are because encode() appends them unchanged.
            int size = value.unknownFields().size();
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id);
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.content);
            size += PlaceHolder.ADAPTER.asRepeated().encodedSizeWithTag(3, value.placeholder_list);
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.group_id_list);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, PostMessageRequest value) throws IOException {
            // Fields are written in tag order, the adapters skip null values, and the unknown
            // bytes come last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            PlaceHolder.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.placeholder_list);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.group_id_list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PostMessageRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes begin; nextTag() returns -1 once they
            // end, so a nested message stops at its own boundary.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
                    // Repeated tags append, so three tag-3 entries give a three-element list in
                    // the order they were read.
                    case 3: builder.placeholder_list.add(PlaceHolder.ADAPTER.decode(reader)); break;
                    case 4: builder.group_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // The reader keeps unrecognised tags and returns them from
                        // endMessageAndGetUnknownFields, so they survive a decode-then-encode
                        // round trip.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public PostMessageRequest redact(PostMessageRequest value) {
            // Works on a copy so the original message is untouched; each PlaceHolder is replaced
            // by its adapter's redacted form, while room_id, content and the group ids are kept as
            // they are.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.placeholder_list, PlaceHolder.ADAPTER);
            // Unknown bytes are dropped from the redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
