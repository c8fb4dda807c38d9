/*
 * Immutable Wire protobuf message describing one submission: two int64 ids, an int32 answer type,
 * a text and a repeated list of uri strings. Callers build it directly or through the Builder. The
 * nested adapter decodes by feeding each tag into a fresh Builder, appending every tag 5 record to
 * the builder's list, and encodes fields 1 to 5 in tag order followed by any unknown bytes. The
 * message holds uri as an immutable copy and the Builder holds it as a mutable list, and
 * newBuilder copies between the two so edits on one side do not reach the other.
 */
package belbevio;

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

public final class SubmitInfo extends Message<SubmitInfo, SubmitInfo.Builder> {
    /**
     * One shared adapter, passed to the superclass by every constructor.
     */
    public static final ProtoAdapter<SubmitInfo> ADAPTER = new ProtoAdapter_SubmitInfo();

    private static final long serialVersionUID = 0L;

    /**
     * These match the Builder's starting values; uri has no such constant because it starts as an
     * empty list.
     */
    public static final Long DEFAULT_ITEM_ID = 0L;

    public static final Long DEFAULT_ANSWER_ID = 0L;

    public static final Integer DEFAULT_ANSWER_TYPE = 0;

    public static final String DEFAULT_TEXT = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public final Long item_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 2
    )
    public final Long answer_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer answer_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String text;

    /**
     * Repeated field: on the wire, each element is its own tag 5 record.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED,
            tag = 5
    )
    public final List<String> uri;

    public SubmitInfo(Long item_id, Long answer_id, Integer answer_type, String text,
                      List<String> uri) {
        // No unknown fields for messages made this way.
        this(item_id, answer_id, answer_type, text, uri, ByteString.EMPTY);
    }

    public SubmitInfo(Long item_id, Long answer_id, Integer answer_type, String text,
                      List<String> uri, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.item_id = item_id;
        this.answer_id = answer_id;
        this.answer_type = answer_type;
        this.text = text;
        // Stored as an immutable copy, so later changes to the caller's list do not reach the
        // message; the "uri" label is the name the library uses if it rejects the list.
        this.uri = Internal.immutableCopyOf("uri", uri);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.item_id = item_id;
        builder.answer_id = answer_id;
        builder.answer_type = answer_type;
        builder.text = text;
        // A mutable copy, so adding to builder.uri leaves this message's list unchanged.
        builder.uri = Internal.copyOf(uri);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SubmitInfo)) return false;
        SubmitInfo o = (SubmitInfo) other;
        // List equality compares elements in order, so ["a","b"] and ["b","a"] make the messages
        // unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(item_id, o.item_id)
                && Internal.equals(answer_id, o.answer_id)
                && Internal.equals(answer_type, o.answer_type)
                && Internal.equals(text, o.text)
                && uri.equals(o.uri);
    }

    @Override
    public int hashCode() {
        // The hash is cached with 0 meaning not yet computed, which is valid because every field
        // is final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (answer_id != null ? answer_id.hashCode() : 0);
            result = result * 37 + (answer_type != null ? answer_type.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            // No null check on uri, since the constructor always stores the result of
            // immutableCopyOf.
            result = result * 37 + uri.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (item_id != null) builder.append(", item_id=").append(item_id);
        if (answer_id != null) builder.append(", answer_id=").append(answer_id);
        if (answer_type != null) builder.append(", answer_type=").append(answer_type);
        if (text != null) builder.append(", text=").append(text);
        // An empty uri list is left out, e.g. a builder with only item_id 5 set gives
        // "SubmitInfo{item_id=5, answer_id=0, answer_type=0, text=}".
        if (uri != null && !uri.isEmpty()) builder.append(", uri=").append(uri);
        return builder.replace(0, 2, "SubmitInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SubmitInfo, Builder> {
        public Long item_id;

        public Long answer_id;

        public Integer answer_type;

        public String text;

        public List<String> uri;

        public Builder() {
            item_id = 0L;
            answer_id = 0L;
            answer_type = 0;
            text = "";
            // Starts as a fresh mutable list, which decode relies on when it appends each tag 5
            // value.
            uri = Internal.newMutableList();
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder answer_id(Long answer_id) {
            this.answer_id = answer_id;
            return this;
        }

        public Builder answer_type(Integer answer_type) {
            this.answer_type = answer_type;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder uri(List<String> uri) {
            // The elements are checked, but the list itself is stored without copying, so changes
            // the caller makes before build() show up in the result.
            Internal.checkElementsNotNull(uri);
            this.uri = uri;
            return this;
        }

        @Override
        public SubmitInfo build() {
            // The constructor copies uri, so the builder can go on being changed or reused after
            // build without affecting the message.
            return new SubmitInfo(item_id, answer_id, answer_type, text, uri,
                    super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SubmitInfo extends ProtoAdapter<SubmitInfo> {
        public ProtoAdapter_SubmitInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, SubmitInfo.class);
        }

        @Override
        public int encodedSize(SubmitInfo value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.item_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.answer_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.answer_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.text)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.uri)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SubmitInfo value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.item_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.answer_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.answer_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.text);
            // Writes one tag 5 record per element, in list order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.uri);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SubmitInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.answer_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.answer_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.text(ProtoAdapter.STRING.decode(reader)); break;
                    // Each occurrence appends, so ["x","y"] arriving as two records is rebuilt in
                    // the same order.
                    case 5: builder.uri.add(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Must follow the loop; the token pairs this call with beginMessage.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SubmitInfo redact(SubmitInfo value) {
            // Only the unknown fields are dropped; every known field, uri included, is kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
