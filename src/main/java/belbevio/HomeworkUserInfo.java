/*
 * Immutable protobuf message that holds one homework record for a user, encoded and decoded
 * through the Wire library. Instances come from the constructors or from the nested Builder, whose
 * fields start at empty strings, false and zero. Decoding always fills a fresh Builder, so a field
 * missing from the input comes out as that default rather than null. The private adapter writes
 * fields 1 to 8 in tag order and then any bytes it did not recognize when the message was read, so
 * unknown data survives a decode and encode round trip. equals and hashCode cover the eight fields
 * plus those unknown bytes.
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

import okio.ByteString;

public final class HomeworkUserInfo extends Message<HomeworkUserInfo, HomeworkUserInfo.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * Shared codec for every instance; each constructor passes it to the superclass, and it is
     * what encodes, decodes and redacts the message.
     */
    public static final ProtoAdapter<HomeworkUserInfo> ADAPTER = new ProtoAdapter_HomeworkUserInfo();

    /**
     * Builder() sets these same default values as literals instead of reading these constants, so
     * changing a default here must be mirrored there to keep them in step.
     */
    public static final String DEFAULT_HOMEWORK_ID = "";

    public static final String DEFAULT_HOMEWORK_NAME = "";

    public static final Boolean DEFAULT_IS_SUBMIT = false;

    public static final Boolean DEFAULT_IS_CORRECTION = false;

    public static final Long DEFAULT_START_TIME = 0L;

    public static final Long DEFAULT_END_TIME = 0L;

    public static final String DEFAULT_UNIT_ID = "";

    public static final Integer DEFAULT_TOTAL_QUESTIONS = 0;

    /**
     * Tag numbers are each field's identity on the wire: renumbering one would make already
     * encoded bytes decode into the wrong field or land among the unknown fields. Fields are
     * declared in tag order, which is also the order encode writes them.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String homework_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String homework_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String unit_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 4
    )
    public final Boolean is_submit;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            tag = 5
    )
    public final Boolean is_correction;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 6
    )
    public final Long start_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 7
    )
    public final Long end_time;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 8
    )
    public final Integer total_questions;

    /**
     * Constructor for messages built in code; the message starts with no unknown fields.
     */
    public HomeworkUserInfo(String homework_id, String homework_name, String unit_id, Boolean is_submit, Boolean is_correction, Long start_time, Long end_time, Integer total_questions) {
        this(homework_id, homework_name, unit_id, is_submit, is_correction, start_time, end_time, total_questions, ByteString.EMPTY);
    }

    /**
     * Stores every value exactly as given, nulls included; defaults are applied only by Builder,
     * which decode also uses. unknownFields holds the raw bytes of fields whose tags this class
     * does not know.
     */
    public HomeworkUserInfo(String homework_id, String homework_name, String unit_id, Boolean is_submit, Boolean is_correction, Long start_time, Long end_time, Integer total_questions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.homework_id = homework_id;
        this.homework_name = homework_name;
        this.unit_id = unit_id;
        this.is_submit = is_submit;
        this.is_correction = is_correction;
        this.start_time = start_time;
        this.end_time = end_time;
        this.total_questions = total_questions;
    }

    /**
     * Copies every field and the unknown bytes into a new Builder, so a changed copy can be built
     * while this immutable instance stays as it is.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.homework_id = homework_id;
        builder.homework_name = homework_name;
        builder.unit_id = unit_id;
        builder.is_submit = is_submit;
        builder.is_correction = is_correction;
        builder.start_time = start_time;
        builder.end_time = end_time;
        builder.total_questions = total_questions;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown bytes are compared first, so two messages with identical known fields but different
     * unrecognized data are not equal. Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HomeworkUserInfo)) return false;
        HomeworkUserInfo o = (HomeworkUserInfo) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(homework_id, o.homework_id)
                && Internal.equals(homework_name, o.homework_name)
                && Internal.equals(unit_id, o.unit_id)
                && Internal.equals(is_submit, o.is_submit)
                && Internal.equals(is_correction, o.is_correction)
                && Internal.equals(start_time, o.start_time)
                && Internal.equals(end_time, o.end_time)
                && Internal.equals(total_questions, o.total_questions);
    }

    /**
     * Computes the hash lazily and caches it in the inherited hashCode field, with 0 meaning not
     * yet computed. Each step is result times 37 plus the field's hash, or plus 0 for null. A
     * message whose hash is exactly 0 is recomputed on each call, which gives the same answer
     * because every field is final.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (homework_id != null ? homework_id.hashCode() : 0);
            result = result * 37 + (homework_name != null ? homework_name.hashCode() : 0);
            result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
            result = result * 37 + (is_submit != null ? is_submit.hashCode() : 0);
            result = result * 37 + (is_correction != null ? is_correction.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            result = result * 37 + (total_questions != null ? total_questions.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Each present field is appended with a leading ", ", and replace(0, 2, ...) swaps that first
     * separator for the class prefix. Example: with only homework_id set to "h1" the buffer is ",
     * homework_id=h1", which becomes HomeworkUserInfo{homework_id=h1}. With every field null the
     * buffer is empty and the result is HomeworkUserInfo{}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (homework_id != null) builder.append(", homework_id=").append(homework_id);
        if (homework_name != null) builder.append(", homework_name=").append(homework_name);
        if (unit_id != null) builder.append(", unit_id=").append(unit_id);
        if (is_submit != null) builder.append(", is_submit=").append(is_submit);
        if (is_correction != null) builder.append(", is_correction=").append(is_correction);
        if (start_time != null) builder.append(", start_time=").append(start_time);
        if (end_time != null) builder.append(", end_time=").append(end_time);
        if (total_questions != null) builder.append(", total_questions=").append(total_questions);
        return builder.replace(0, 2, "HomeworkUserInfo{").append('}').toString();
    }

    /**
     * Mutable helper with public fields that can be set directly or through the setters; each
     * setter returns this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<HomeworkUserInfo, Builder> {
        public String homework_id;

        public String homework_name;

        public String unit_id;

        public Boolean is_submit;

        public Boolean is_correction;

        public Long start_time;

        public Long end_time;

        public Integer total_questions;

        /**
         * Starts every field at its default instead of null, so both new Builder().build() and
         * decoding of input that omits a field produce "", false or 0 for those fields.
         */
        public Builder() {
            homework_id = "";
            homework_name = "";
            unit_id = "";
            is_submit = false;
            is_correction = false;
            start_time = 0L;
            end_time = 0L;
            total_questions = 0;
        }

        public Builder homework_id(String homework_id) {
            this.homework_id = homework_id;
            return this;
        }

        public Builder homework_name(String homework_name) {
            this.homework_name = homework_name;
            return this;
        }

        public Builder unit_id(String unit_id) {
            this.unit_id = unit_id;
            return this;
        }

        public Builder is_submit(Boolean is_submit) {
            this.is_submit = is_submit;
            return this;
        }

        public Builder is_correction(Boolean is_correction) {
            this.is_correction = is_correction;
            return this;
        }

        public Builder start_time(Long start_time) {
            this.start_time = start_time;
            return this;
        }

        public Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder total_questions(Integer total_questions) {
            this.total_questions = total_questions;
            return this;
        }

        @Override
        public HomeworkUserInfo build() {
            // Builds a new immutable message from the current field values plus any unknown fields
            // added through addUnknownFields.
            return new HomeworkUserInfo(homework_id, homework_name, unit_id, is_submit, is_correction, start_time, end_time, total_questions, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_HomeworkUserInfo extends ProtoAdapter<HomeworkUserInfo> {
        public ProtoAdapter_HomeworkUserInfo() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written as a length-prefixed block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, HomeworkUserInfo.class);
        }

        /**
         * Must add up to exactly what encode writes, with the same tags and adapters plus the raw
         * unknown bytes. A field added to one method but not the other would give enclosing
         * messages a wrong length prefix.
         */
        @Override
        public int encodedSize(HomeworkUserInfo value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.homework_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.homework_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.unit_id)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_submit)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_correction)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, value.start_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(7, value.end_time)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.total_questions)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, HomeworkUserInfo value) throws IOException {
            // Fields go out in tag order, and the unknown bytes are appended verbatim afterwards
            // so unrecognized fields from a decoded message are written back.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.homework_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.homework_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.unit_id);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_submit);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_correction);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.start_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 7, value.end_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.total_questions);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public HomeworkUserInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.homework_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.homework_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.unit_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.is_submit(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.is_correction(ProtoAdapter.BOOL.decode(reader)); break;
                    case 6: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 7: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 8: builder.total_questions(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public HomeworkUserInfo redact(HomeworkUserInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
