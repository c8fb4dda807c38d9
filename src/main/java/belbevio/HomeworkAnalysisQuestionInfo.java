/*
 * Holds one immutable record of six optional values (two ids, a pending flag, two rate strings and
 * a submit time) and converts it to and from the protocol buffer wire format through the Wire
 * library. Instances come either from the constructors or from the nested Builder. Decoding also
 * fills that Builder field by field and then calls build. The private adapter shared as ADAPTER
 * writes tags 1 to 6 in order and then any unknown bytes, and its encodedSize must agree with
 * encode. Unknown fields kept from decoding travel with the message through newBuilder, equals,
 * hashCode and re-encoding.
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

public final class HomeworkAnalysisQuestionInfo extends Message<HomeworkAnalysisQuestionInfo, HomeworkAnalysisQuestionInfo.Builder> {
    /**
     * Shared codec handed to each instance through super(ADAPTER, ...), so encoding any message
     * goes through the private adapter at the bottom of this class.
     */
    public static final ProtoAdapter<HomeworkAnalysisQuestionInfo> ADAPTER = new ProtoAdapter_HomeworkAnalysisQuestionInfo();
    /**
     * Each default chains off the one before, so the item, answer and submit time defaults all end
     * up as 0L; the Builder sets the same values with its own literals rather than reading these
     * constants.
     */
    public static final Long DEFAULT_ITEM_ID = 0L;
    public static final Long DEFAULT_ANSWER_ID = DEFAULT_ITEM_ID;
    public static final Boolean DEFAULT_IS_PENDING = false;
    public static final Long DEFAULT_SUBMIT_TIME = DEFAULT_ANSWER_ID;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_QUESTION_CORRECT_RATE = "";
    public static final String DEFAULT_TEAM_CORRECT_RATE = "";
    /**
     * Tag numbers here must match the numbers used in encodedSize, encode and decode; changing one
     * without the others makes previously encoded bytes decode into the wrong fields.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long item_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long answer_id;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean is_pending;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String question_correct_rate;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String team_correct_rate;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long submit_time;

    /**
     * Starts with no unknown fields, and any argument may be null; unlike the Builder, no defaults
     * are substituted, so nulls passed here stay null, are omitted by toString and are not written
     * by encode.
     */
    public HomeworkAnalysisQuestionInfo(Long item_id, Long answer_id, Boolean is_pending, String question_correct_rate, String team_correct_rate, Long submit_time) {
        this(item_id, answer_id, is_pending, question_correct_rate, team_correct_rate, submit_time, ByteString.EMPTY);
    }

    public HomeworkAnalysisQuestionInfo(Long item_id, Long answer_id, Boolean is_pending, String question_correct_rate, String team_correct_rate, Long submit_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.item_id = item_id;
        this.answer_id = answer_id;
        this.is_pending = is_pending;
        this.question_correct_rate = question_correct_rate;
        this.team_correct_rate = team_correct_rate;
        this.submit_time = submit_time;
    }

    /**
     * Copies all six fields and the unknown bytes, so calling build() on the untouched builder
     * yields an equal message; redact relies on this copy before clearing the unknown part.
     */
    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.item_id = this.item_id;
        builder.answer_id = this.answer_id;
        builder.is_pending = this.is_pending;
        builder.question_correct_rate = this.question_correct_rate;
        builder.team_correct_rate = this.team_correct_rate;
        builder.submit_time = this.submit_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in the comparison, so two messages with the same six values but
     * different unknown bytes from decoding are not equal; Internal.equals treats two nulls as
     * equal.
     */
    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof HomeworkAnalysisQuestionInfo)) {
            return false;
        }
        HomeworkAnalysisQuestionInfo o = (HomeworkAnalysisQuestionInfo) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.item_id, o.item_id) && Internal.equals(this.answer_id, o.answer_id) && Internal.equals(this.is_pending, o.is_pending) && Internal.equals(this.question_correct_rate, o.question_correct_rate) && Internal.equals(this.team_correct_rate, o.team_correct_rate) && Internal.equals(this.submit_time, o.submit_time);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a message whose hash really is 0 is recomputed on each call; the result is stable
        // because every field is final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Running total follows ((u*37 + item)*37 + answer)*37 and so on up to submit_time, where
        // u is the unknown-fields hash and each null field adds 0.
        int result2 = unknownFields().hashCode() * 37;
        Long itemId = this.item_id;
        int submitTimeHash = 0;
        int result3 = (result2 + (itemId != null ? itemId.hashCode() : 0)) * 37;
        Long answerId = this.answer_id;
        int result4 = (result3 + (answerId != null ? answerId.hashCode() : 0)) * 37;
        Boolean isPending = this.is_pending;
        int result5 = (result4 + (isPending != null ? isPending.hashCode() : 0)) * 37;
        String questionCorrectRate = this.question_correct_rate;
        int result6 = (result5 + (questionCorrectRate != null ? questionCorrectRate.hashCode() : 0)) * 37;
        String teamCorrectRate = this.team_correct_rate;
        int result7 = (result6 + (teamCorrectRate != null ? teamCorrectRate.hashCode() : 0)) * 37;
        Long submitTime = this.submit_time;
        if (submitTime != null) {
            submitTimeHash = submitTime.hashCode();
        }
        // The last field is added without a further multiply by 37, closing the chain.
        int result8 = result7 + submitTimeHash;
        this.hashCode = result8;
        return result8;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is written with a leading comma and space, and null fields are left
        // out entirely.
        if (this.item_id != null) {
            builder.append(", item_id=");
            builder.append(this.item_id);
        }
        if (this.answer_id != null) {
            builder.append(", answer_id=");
            builder.append(this.answer_id);
        }
        if (this.is_pending != null) {
            builder.append(", is_pending=");
            builder.append(this.is_pending);
        }
        if (this.question_correct_rate != null) {
            builder.append(", question_correct_rate=");
            builder.append(this.question_correct_rate);
        }
        if (this.team_correct_rate != null) {
            builder.append(", team_correct_rate=");
            builder.append(this.team_correct_rate);
        }
        if (this.submit_time != null) {
            builder.append(", submit_time=");
            builder.append(this.submit_time);
        }
        // Replacing the first two characters swaps the leading ", " for the class name and brace:
        // with only item_id=5 set this gives HomeworkAnalysisQuestionInfo{item_id=5}, and with
        // every field null the empty builder becomes HomeworkAnalysisQuestionInfo{}.
        StringBuilder replace = builder.replace(0, 2, "HomeworkAnalysisQuestionInfo{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<HomeworkAnalysisQuestionInfo, Builder> {
        public Long answer_id;
        public Boolean is_pending;
        public String question_correct_rate;
        public String team_correct_rate;
        public Long item_id;
        public Long submit_time;

        /**
         * Starts every field at 0, false or an empty string rather than null, so a message built
         * without setters, or decoded from bytes lacking a tag, carries these values instead of
         * nulls.
         */
        public Builder() {
            Long zero = 0L;
            this.item_id = zero;
            this.answer_id = zero;
            this.is_pending = false;
            this.question_correct_rate = "";
            this.team_correct_rate = "";
            this.submit_time = zero;
        }

        /**
         * Setters return this for chaining and accept null, which replaces the default.
         */
        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public Builder answer_id(Long answer_id) {
            this.answer_id = answer_id;
            return this;
        }

        public Builder is_pending(Boolean is_pending) {
            this.is_pending = is_pending;
            return this;
        }

        public Builder question_correct_rate(String question_correct_rate) {
            this.question_correct_rate = question_correct_rate;
            return this;
        }

        public Builder team_correct_rate(String team_correct_rate) {
            this.team_correct_rate = team_correct_rate;
            return this;
        }

        public Builder submit_time(Long submit_time) {
            this.submit_time = submit_time;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public HomeworkAnalysisQuestionInfo build() {
            // Combines the current field values with the unknown bytes gathered through
            // addUnknownFields.
            return new HomeworkAnalysisQuestionInfo(this.item_id, this.answer_id, this.is_pending, this.question_correct_rate, this.team_correct_rate, this.submit_time, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_HomeworkAnalysisQuestionInfo extends ProtoAdapter<HomeworkAnalysisQuestionInfo> {
        public ProtoAdapter_HomeworkAnalysisQuestionInfo() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written as
            // a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, HomeworkAnalysisQuestionInfo.class);
        }

        @Override // com.squareup.wire.ProtoAdapter
        public int encodedSize(HomeworkAnalysisQuestionInfo value) {
            // Must count exactly the bytes that encode writes, because the size is used for length
            // prefixes; each encodedSizeWithTag gives 0 for a null value, matching encode writing
            // nothing for it.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.item_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.answer_id) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_pending) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.question_correct_rate) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.team_correct_rate) + ProtoAdapter.INT64.encodedSizeWithTag(6, value.submit_time) + value.unknownFields().size();
        }

        @Override // com.squareup.wire.ProtoAdapter
        public void encode(ProtoWriter writer, HomeworkAnalysisQuestionInfo value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.item_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.answer_id);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_pending);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.question_correct_rate);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.team_correct_rate);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.submit_time);
            // Unknown bytes go after the known tags, so a decode-then-encode round trip keeps
            // fields this class does not model.
            writer.writeBytes(value.unknownFields());
        }

        @Override // com.squareup.wire.ProtoAdapter
        public HomeworkAnalysisQuestionInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed back to endMessageAndGetUnknownFields to close this message
            // and collect the fields that were skipped.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // -1 marks the end of this message's bytes, and fields absent from the input keep
                // the Builder defaults.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                } else if (tag == 1) {
                    // A tag seen twice overwrites the earlier value, so the last occurrence wins.
                    builder.item_id(ProtoAdapter.INT64.decode(reader));
                } else if (tag == 2) {
                    builder.answer_id(ProtoAdapter.INT64.decode(reader));
                } else if (tag == 3) {
                    builder.is_pending(ProtoAdapter.BOOL.decode(reader));
                } else if (tag == 4) {
                    builder.question_correct_rate(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 5) {
                    builder.team_correct_rate(ProtoAdapter.STRING.decode(reader));
                } else if (tag != 6) {
                    reader.readUnknownField(tag);
                } else {
                    builder.submit_time(ProtoAdapter.INT64.decode(reader));
                }
            }
        }

        @Override // com.squareup.wire.ProtoAdapter
        public HomeworkAnalysisQuestionInfo redact(HomeworkAnalysisQuestionInfo value) {
            // No field is marked for redaction, so all six values survive and only the unknown
            // bytes are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
