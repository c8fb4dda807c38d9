/*
 * Defines an immutable protobuf message holding a homework identifier, name and unit, four integer
 * counters, team and section names, and two long timestamps, built on the Wire runtime. Instances
 * are created through the nested Builder, which the adapter's decode also uses, or through the
 * public constructors. The static ADAPTER converts between instances and wire bytes, and it is the
 * adapter the message reports as its own. Tags 1 to 11 must stay the same in the field
 * annotations, encodedSize, encode and decode, and unrecognised tags are kept as unknown-field
 * bytes so they survive a decode and re-encode round trip.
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

/**
 * Every field is final and may be null, because the public constructors accept any value without
 * checks; only the Builder fills in non-null defaults.
 */
public final class HomeworkTeamInfo extends Message<HomeworkTeamInfo, HomeworkTeamInfo.Builder> {
    /**
     * This is declared before any instance can exist, so the constructor's super(ADAPTER, ...)
     * call always receives a non-null adapter.
     */
    public static final ProtoAdapter<HomeworkTeamInfo> ADAPTER = new ProtoAdapter_HomeworkTeamInfo();

    private static final long serialVersionUID = 0L;

    /**
     * These are the values a fresh Builder starts from, so a decoded message has an empty string
     * or zero, not null, for any tag missing from its input.
     */
    public static final String DEFAULT_HOMEWORK_ID = "";

    public static final String DEFAULT_HOMEWORK_NAME = "";

    public static final String DEFAULT_UNIT_ID = "";

    public static final Integer DEFAULT_PENDING_NUM = 0;

    public static final Integer DEFAULT_TOTAL_QUESTIONS = 0;

    public static final Integer DEFAULT_TOTAL_STUDENTS = 0;

    public static final Integer DEFAULT_SUBMIT_NUM = 0;

    public static final String DEFAULT_TEAM_NAME = "";

    public static final String DEFAULT_SECTION_NAME = "";

    public static final Long DEFAULT_START_TIME = 0L;

    public static final Long DEFAULT_END_TIME = 0L;

    /**
     * The tag number here is the key used on the wire; changing it breaks compatibility with bytes
     * written under the old number and must be matched in the adapter's three methods.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String homework_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String homework_name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String unit_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer pending_num;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer total_questions;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer total_students;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer submit_num;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String team_name;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String section_name;

    /**
     * Stored as a 64-bit varint; a negative value, like a negative INT32 field, takes the full
     * ten-byte varint encoding under standard protobuf rules.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long start_time;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long end_time;

    /**
     * Delegates with ByteString.EMPTY, so a message made this way carries no unknown fields.
     */
    public HomeworkTeamInfo(String homework_id, String homework_name, String unit_id, Integer pending_num, Integer total_questions, Integer total_students, Integer submit_num, String team_name, String section_name, Long start_time, Long end_time) {
        this(homework_id, homework_name, unit_id, pending_num, total_questions, total_students, submit_num, team_name, section_name, start_time, end_time, ByteString.EMPTY);
    }

    /**
     * The unknown-field bytes go to the superclass, where unknownFields() later returns them for
     * encode, equals and hashCode.
     */
    public HomeworkTeamInfo(String homework_id, String homework_name, String unit_id, Integer pending_num, Integer total_questions, Integer total_students, Integer submit_num, String team_name, String section_name, Long start_time, Long end_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.homework_id = homework_id;
        this.homework_name = homework_name;
        this.unit_id = unit_id;
        this.pending_num = pending_num;
        this.total_questions = total_questions;
        this.total_students = total_students;
        this.submit_num = submit_num;
        this.team_name = team_name;
        this.section_name = section_name;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    /**
     * Copies every field and the unknown-field bytes, so building the returned Builder unchanged
     * gives a message equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.homework_id = homework_id;
        builder.homework_name = homework_name;
        builder.unit_id = unit_id;
        builder.pending_num = pending_num;
        builder.total_questions = total_questions;
        builder.total_students = total_students;
        builder.submit_num = submit_num;
        builder.team_name = team_name;
        builder.section_name = section_name;
        builder.start_time = start_time;
        builder.end_time = end_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when all eleven fields and the raw unknown-field bytes match.
     */
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HomeworkTeamInfo)) return false;
        HomeworkTeamInfo o = (HomeworkTeamInfo) other;
        // Internal.equals treats two nulls as equal, so a null field equals only another null, not
        // the empty-string or zero default.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(homework_id, o.homework_id)
                && Internal.equals(homework_name, o.homework_name)
                && Internal.equals(unit_id, o.unit_id)
                && Internal.equals(pending_num, o.pending_num)
                && Internal.equals(total_questions, o.total_questions)
                && Internal.equals(total_students, o.total_students)
                && Internal.equals(submit_num, o.submit_num)
                && Internal.equals(team_name, o.team_name)
                && Internal.equals(section_name, o.section_name)
                && Internal.equals(start_time, o.start_time)
                && Internal.equals(end_time, o.end_time);
    }

    /**
     * The result is cached in the hashCode field inherited from Message, where zero means not yet
     * computed.
     */
    public int hashCode() {
        int result = hashCode;
        // A message whose computed hash is exactly zero is recomputed on every call, since zero
        // cannot be told apart from the unset cache.
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, counting a null field as
            // 0; with all fields null, the result is the unknown-field hash times 37 eleven times,
            // wrapping on int overflow.
            result = result * 37 + (homework_id != null ? homework_id.hashCode() : 0);
            result = result * 37 + (homework_name != null ? homework_name.hashCode() : 0);
            result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
            result = result * 37 + (pending_num != null ? pending_num.hashCode() : 0);
            result = result * 37 + (total_questions != null ? total_questions.hashCode() : 0);
            result = result * 37 + (total_students != null ? total_students.hashCode() : 0);
            result = result * 37 + (submit_num != null ? submit_num.hashCode() : 0);
            result = result * 37 + (team_name != null ? team_name.hashCode() : 0);
            result = result * 37 + (section_name != null ? section_name.hashCode() : 0);
            result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
            result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Only non-null fields are printed, each preceded by a comma and space, in tag order.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (homework_id != null) builder.append(", homework_id=").append(homework_id);
        if (homework_name != null) builder.append(", homework_name=").append(homework_name);
        if (unit_id != null) builder.append(", unit_id=").append(unit_id);
        if (pending_num != null) builder.append(", pending_num=").append(pending_num);
        if (total_questions != null) builder.append(", total_questions=").append(total_questions);
        if (total_students != null) builder.append(", total_students=").append(total_students);
        if (submit_num != null) builder.append(", submit_num=").append(submit_num);
        if (team_name != null) builder.append(", team_name=").append(team_name);
        if (section_name != null) builder.append(", section_name=").append(section_name);
        if (start_time != null) builder.append(", start_time=").append(start_time);
        if (end_time != null) builder.append(", end_time=").append(end_time);
        // The first two characters, the leading ", ", are replaced by the opening text; with
        // homework_id "h1" alone the buffer ", homework_id=h1" becomes
        // "HomeworkTeamInfo{homework_id=h1}", and with every field null the empty buffer becomes
        // "HomeworkTeamInfo{}".
        return builder.replace(0, 2, "HomeworkTeamInfo{").append('}').toString();
    }

    /**
     * Keeps no state, so the single ADAPTER instance can be shared by all callers.
     */
    private static final class ProtoAdapter_HomeworkTeamInfo extends ProtoAdapter<HomeworkTeamInfo> {
        public ProtoAdapter_HomeworkTeamInfo() {
            // LENGTH_DELIMITED is how a HomeworkTeamInfo is written when it is nested as a field
            // inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, HomeworkTeamInfo.class);
        }

        /**
         * Must return exactly the byte count that encode writes, since callers use it for length
         * prefixes; Wire's adapters count 0 bytes for a null field, and the unknown-field bytes
         * are added unchanged.
         */
        public int encodedSize(HomeworkTeamInfo value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.homework_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.homework_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.unit_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.pending_num)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.total_questions)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.total_students)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.submit_num)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.team_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.section_name)
                    + ProtoAdapter.INT64.encodedSizeWithTag(10, value.start_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(11, value.end_time)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in tag order followed by the stored unknown-field bytes; a null field
         * is skipped, while an empty string or zero set by the Builder is written.
         */
        public void encode(ProtoWriter writer, HomeworkTeamInfo value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.homework_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.homework_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.unit_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.pending_num);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total_questions);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.total_students);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.submit_num);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.team_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.section_name);
            ProtoAdapter.INT64.encodeWithTag(writer, 10, value.start_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 11, value.end_time);
            // Re-emits tags this adapter does not recognise exactly as they were read, so data
            // from a newer schema is passed on rather than lost.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Starts from a fresh Builder, so any tag absent from the input keeps its empty-string or
         * zero default instead of null.
         */
        public HomeworkTeamInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message began and must be handed back to
            // endMessageAndGetUnknownFields when reading ends.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up; if a tag repeats, its
            // setter overwrites the earlier value, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.homework_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.homework_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.unit_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.pending_num(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 5:
                        builder.total_questions(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.total_students(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.submit_num(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.team_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.section_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.start_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 11:
                        builder.end_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Reading an unrecognised tag keeps its bytes in the reader, which
                        // collects them for the call that ends the message.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // The unknown-field bytes gathered during the loop are attached before build, so
            // encoding the result writes them again.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * No field of this message is marked for redaction, so only the unknown-field bytes are
         * removed and all eleven fields pass through unchanged.
         */
        public HomeworkTeamInfo redact(HomeworkTeamInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Holds mutable public fields that build copies into a new immutable message; the same Builder
     * can be changed and built again without affecting messages already built.
     */
    public static final class Builder extends Message.Builder<HomeworkTeamInfo, Builder> {
        public String homework_id;

        public String homework_name;

        public String unit_id;

        public Integer pending_num;

        public Integer total_questions;

        public Integer total_students;

        public Integer submit_num;

        public String team_name;

        public String section_name;

        public Long start_time;

        public Long end_time;

        /**
         * Starts every field at its declared default, so a message built without calling any
         * setter has empty strings and zeros, none of them null.
         */
        public Builder() {
            this.homework_id = DEFAULT_HOMEWORK_ID;
            this.homework_name = DEFAULT_HOMEWORK_NAME;
            this.unit_id = DEFAULT_UNIT_ID;
            this.pending_num = DEFAULT_PENDING_NUM;
            this.total_questions = DEFAULT_TOTAL_QUESTIONS;
            this.total_students = DEFAULT_TOTAL_STUDENTS;
            this.submit_num = DEFAULT_SUBMIT_NUM;
            this.team_name = DEFAULT_TEAM_NAME;
            this.section_name = DEFAULT_SECTION_NAME;
            this.start_time = DEFAULT_START_TIME;
            this.end_time = DEFAULT_END_TIME;
        }

        /**
         * Each setter stores its argument, null included, and returns this so calls can be
         * chained.
         */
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

        public Builder pending_num(Integer pending_num) {
            this.pending_num = pending_num;
            return this;
        }

        public Builder total_questions(Integer total_questions) {
            this.total_questions = total_questions;
            return this;
        }

        public Builder total_students(Integer total_students) {
            this.total_students = total_students;
            return this;
        }

        public Builder submit_num(Integer submit_num) {
            this.submit_num = submit_num;
            return this;
        }

        public Builder team_name(String team_name) {
            this.team_name = team_name;
            return this;
        }

        public Builder section_name(String section_name) {
            this.section_name = section_name;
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

        /**
         * No field is checked, so any null set on the Builder reaches the message;
         * buildUnknownFields supplies the bytes added by addUnknownFields, and none if nothing was
         * added.
         */
        public HomeworkTeamInfo build() {
            return new HomeworkTeamInfo(homework_id, homework_name, unit_id, pending_num, total_questions, total_students, submit_num, team_name, section_name, start_time, end_time, super.buildUnknownFields());
        }
    }
}
