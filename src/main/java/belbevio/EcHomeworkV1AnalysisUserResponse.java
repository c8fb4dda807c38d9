/*
 * Carries one result as an immutable protobuf message: an error code and error text, counts of
 * right, pending and corrected questions, a total and coins, a rate kept as text, submit and cost
 * times, three repeated lists of question, submission and correction records, and ids. Values are
 * collected in the nested Builder, whose constructor pre-fills every scalar with zero, empty text
 * or Success and every list with an empty list, and build() turns them into a message. ADAPTER
 * converts messages to and from protobuf bytes: decode fills a fresh Builder tag by tag, while
 * encodedSize and encode walk the same tags in the same order. Bytes for tags this class does not
 * know travel in unknownFields, so they survive a decode and re-encode, and redact drops them.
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

/**
 * An instance cannot change after construction: its fields are final and its lists come from
 * Internal.immutableCopyOf. To get a changed message, call newBuilder(), edit the builder, then
 * call build().
 */
public final class EcHomeworkV1AnalysisUserResponse extends Message<EcHomeworkV1AnalysisUserResponse, EcHomeworkV1AnalysisUserResponse.Builder> {
    /**
     * This single codec is passed to the Message superclass by every instance's constructor, and
     * encode, decode, size and redact for this type all go through it.
     */
    public static final ProtoAdapter<EcHomeworkV1AnalysisUserResponse> ADAPTER = new ProtoAdapter_EcHomeworkV1AnalysisUserResponse();

    private static final long serialVersionUID = 0L;

    /**
     * Default for an absent error code. The Builder constructor assigns ErrNo.Success directly
     * rather than reading this constant, so changing this value alone does not change what a fresh
     * Builder holds.
     */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

    /**
     * The Builder writes the literal "" itself for err_tips and for correct_rate, so this constant
     * and DEFAULT_CORRECT_RATE are not what a new Builder starts from.
     */
    public static final String DEFAULT_ERR_TIPS = "";

    /**
     * The Builder constructor copies this constant and the other zero count, time and id defaults
     * below. A decoded message that lacks one of those tags therefore reports 0 for it, not null.
     */
    public static final Integer DEFAULT_RIGHT_NUM = 0;

    public static final Integer DEFAULT_PENDING_NUM = 0;

    public static final Integer DEFAULT_CORRECTION_NUM = 0;

    public static final Integer DEFAULT_TOTAL_QUESTIONS = 0;

    public static final Integer DEFAULT_COINS = 0;

    public static final String DEFAULT_CORRECT_RATE = "";

    public static final Long DEFAULT_SUBMIT_TIME = 0L;

    public static final Long DEFAULT_COST_TIME = 0L;

    public static final Long DEFAULT_ITEM_ID = 0L;

    public static final Long DEFAULT_ANSWER_ID = 0L;

    public static final Integer DEFAULT_CURRENT_CORRECT = 0;

    public static final Integer DEFAULT_CURRENT_COINS = 0;

    /**
     * Tag 1. When decode meets a number that ErrNo does not define, the number is kept in
     * unknownFields instead of here, and this field keeps the Builder's value, which is Success
     * for a fresh decode.
     */
    @WireField(
            tag = 1,
            adapter = "belbevio.ErrNo#ADAPTER"
    )
    public final ErrNo err_no;

    /**
     * 错误信息
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    /**
     * 正确题数
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer right_num;

    /**
     * 待批改题数
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer pending_num;

    /**
     * 已批题数
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer correction_num;

    /**
     * Tag 6. Nothing in this class ties it to right_num, pending_num or correction_num; each count
     * is stored, compared and encoded on its own, so no sum is checked.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer total_questions;

    /**
     * 获得金币数
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer coins;

    /**
     * 正确率
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String correct_rate;

    /**
     * 提交时间
     */
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long submit_time;

    /**
     * 提交用时
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cost_time;

    /**
     * Tag 20, repeated. Each element is written as its own tag-20 entry, and decode appends the
     * entries in the order they arrive.
     */
    @WireField(
            tag = 20,
            adapter = "belbevio.EmQuestionInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<EmQuestionInfo> questions;

    /**
     * 学生答案
     */
    @WireField(
            tag = 21,
            adapter = "belbevio.SubmitInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<SubmitInfo> submits;

    /**
     * Tag 22, repeated like questions and submits; encode and decode keep the element order.
     */
    @WireField(
            tag = 22,
            adapter = "belbevio.CorrectionInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CorrectionInfo> corrections;

    /**
     * Tag 30. Tags go from 22 straight to 30, and because encode writes fields in declaration
     * order, the output stays in ascending tag order.
     */
    @WireField(
            tag = 30,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long item_id;

    /**
     * 答案ID
     */
    @WireField(
            tag = 31,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long answer_id;

    /**
     * 本次答对
     */
    @WireField(
            tag = 32,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer current_correct;

    /**
     * 本次答对总获得金币数
     */
    @WireField(
            tag = 33,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer current_coins;

    /**
     * Takes each scalar from the Builder as it is, so a field set to null through a setter stays
     * null here. The three lists go through Internal.immutableCopyOf, which gets each list's field
     * name along with it.
     */
    public EcHomeworkV1AnalysisUserResponse(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = builder.err_no;
        this.err_tips = builder.err_tips;
        this.right_num = builder.right_num;
        this.pending_num = builder.pending_num;
        this.correction_num = builder.correction_num;
        this.total_questions = builder.total_questions;
        this.coins = builder.coins;
        this.correct_rate = builder.correct_rate;
        this.submit_time = builder.submit_time;
        this.cost_time = builder.cost_time;
        this.questions = Internal.immutableCopyOf("questions", builder.questions);
        this.submits = Internal.immutableCopyOf("submits", builder.submits);
        this.corrections = Internal.immutableCopyOf("corrections", builder.corrections);
        this.item_id = builder.item_id;
        this.answer_id = builder.answer_id;
        this.current_correct = builder.current_correct;
        this.current_coins = builder.current_coins;
    }

    /**
     * Reverses the constructor. Every field is carried back, the lists go through Internal.copyOf
     * so the builder can add to them while this message's lists stay unmodifiable, and the unknown
     * bytes are re-attached so a rebuilt message keeps them.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = err_no;
        builder.err_tips = err_tips;
        builder.right_num = right_num;
        builder.pending_num = pending_num;
        builder.correction_num = correction_num;
        builder.total_questions = total_questions;
        builder.coins = coins;
        builder.correct_rate = correct_rate;
        builder.submit_time = submit_time;
        builder.cost_time = cost_time;
        builder.questions = Internal.copyOf(questions);
        builder.submits = Internal.copyOf(submits);
        builder.corrections = Internal.copyOf(corrections);
        builder.item_id = item_id;
        builder.answer_id = answer_id;
        builder.current_correct = current_correct;
        builder.current_coins = current_coins;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two messages are equal only when their unknown bytes match as well as every field. Scalars
     * go through Internal.equals, so two nulls count as equal; lists use List.equals, so the same
     * elements in a different order are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // instanceof also rejects null, and because the class is final no subclass can make
        // equality one-sided.
        if (!(other instanceof EcHomeworkV1AnalysisUserResponse)) return false;
        EcHomeworkV1AnalysisUserResponse o = (EcHomeworkV1AnalysisUserResponse) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips)
                && Internal.equals(right_num, o.right_num)
                && Internal.equals(pending_num, o.pending_num)
                && Internal.equals(correction_num, o.correction_num)
                && Internal.equals(total_questions, o.total_questions)
                && Internal.equals(coins, o.coins)
                && Internal.equals(correct_rate, o.correct_rate)
                && Internal.equals(submit_time, o.submit_time)
                && Internal.equals(cost_time, o.cost_time)
                && questions.equals(o.questions)
                && submits.equals(o.submits)
                && corrections.equals(o.corrections)
                && Internal.equals(item_id, o.item_id)
                && Internal.equals(answer_id, o.answer_id)
                && Internal.equals(current_correct, o.current_correct)
                && Internal.equals(current_coins, o.current_coins);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The body runs on the first call, and on every later call whose result came out as
        // exactly 0, since 0 is also the unset marker; the returned value is the same each time.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            result = result * 37 + (right_num != null ? right_num.hashCode() : 0);
            result = result * 37 + (pending_num != null ? pending_num.hashCode() : 0);
            result = result * 37 + (correction_num != null ? correction_num.hashCode() : 0);
            result = result * 37 + (total_questions != null ? total_questions.hashCode() : 0);
            result = result * 37 + (coins != null ? coins.hashCode() : 0);
            result = result * 37 + (correct_rate != null ? correct_rate.hashCode() : 0);
            result = result * 37 + (submit_time != null ? submit_time.hashCode() : 0);
            result = result * 37 + (cost_time != null ? cost_time.hashCode() : 0);
            result = result * 37 + questions.hashCode();
            result = result * 37 + submits.hashCode();
            result = result * 37 + corrections.hashCode();
            result = result * 37 + (item_id != null ? item_id.hashCode() : 0);
            result = result * 37 + (answer_id != null ? answer_id.hashCode() : 0);
            result = result * 37 + (current_correct != null ? current_correct.hashCode() : 0);
            result = result * 37 + (current_coins != null ? current_coins.hashCode() : 0);
            // The cache is written without locking; threads that race simply compute and store the
            // same value from the same unchanging fields.
            hashCode = result;
        }
        return result;
    }

    /**
     * Each field that is present is appended with a leading ", ", then replace(0, 2, ...) swaps
     * that first separator for the class name and "{". With only right_num=3 and coins=5 present,
     * the buffer ", right_num=3, coins=5" becomes "EcHomeworkV1AnalysisUserResponse{right_num=3,
     * coins=5}". With nothing present, the empty buffer becomes
     * "EcHomeworkV1AnalysisUserResponse{}", because StringBuilder.replace clamps the end index to
     * the length. Unknown fields are never printed.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (err_no != null) builder.append(", err_no=").append(err_no);
        if (err_tips != null) builder.append(", err_tips=").append(err_tips);
        if (right_num != null) builder.append(", right_num=").append(right_num);
        if (pending_num != null) builder.append(", pending_num=").append(pending_num);
        if (correction_num != null) builder.append(", correction_num=").append(correction_num);
        if (total_questions != null) builder.append(", total_questions=").append(total_questions);
        if (coins != null) builder.append(", coins=").append(coins);
        if (correct_rate != null) builder.append(", correct_rate=").append(correct_rate);
        if (submit_time != null) builder.append(", submit_time=").append(submit_time);
        if (cost_time != null) builder.append(", cost_time=").append(cost_time);
        // An empty list is left out, just like a null scalar, so an empty list and a missing one
        // print the same.
        if (questions != null && !questions.isEmpty()) builder.append(", questions=").append(questions);
        if (submits != null && !submits.isEmpty()) builder.append(", submits=").append(submits);
        if (corrections != null && !corrections.isEmpty()) builder.append(", corrections=").append(corrections);
        if (item_id != null) builder.append(", item_id=").append(item_id);
        if (answer_id != null) builder.append(", answer_id=").append(answer_id);
        if (current_correct != null) builder.append(", current_correct=").append(current_correct);
        if (current_coins != null) builder.append(", current_coins=").append(current_coins);
        return builder.replace(0, 2, "EcHomeworkV1AnalysisUserResponse{").append('}').toString();
    }

    /**
     * A mutable holder with no locking. Its public fields can be assigned directly, which skips
     * the setters' null-element checks on lists. build() can be called more than once, and each
     * call makes a new message from the current values.
     */
    public static final class Builder extends Message.Builder<EcHomeworkV1AnalysisUserResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        public Integer right_num;

        public Integer pending_num;

        public Integer correction_num;

        public Integer total_questions;

        public Integer coins;

        public String correct_rate;

        public Long submit_time;

        public Long cost_time;

        public List<EmQuestionInfo> questions;

        public List<SubmitInfo> submits;

        public List<CorrectionInfo> corrections;

        public Long item_id;

        public Long answer_id;

        public Integer current_correct;

        public Integer current_coins;

        /**
         * Pre-fills every field, so both hand-built and decoded messages start from zero, empty
         * text, Success and empty lists rather than nulls. decode depends on the lists being
         * non-null, because it calls add on them directly.
         */
        public Builder() {
            err_no = ErrNo.Success;
            err_tips = "";
            right_num = DEFAULT_RIGHT_NUM;
            pending_num = DEFAULT_PENDING_NUM;
            correction_num = DEFAULT_CORRECTION_NUM;
            total_questions = DEFAULT_TOTAL_QUESTIONS;
            coins = DEFAULT_COINS;
            correct_rate = "";
            submit_time = DEFAULT_SUBMIT_TIME;
            cost_time = DEFAULT_COST_TIME;
            questions = Internal.newMutableList();
            submits = Internal.newMutableList();
            corrections = Internal.newMutableList();
            item_id = DEFAULT_ITEM_ID;
            answer_id = DEFAULT_ANSWER_ID;
            current_correct = DEFAULT_CURRENT_CORRECT;
            current_coins = DEFAULT_CURRENT_COINS;
        }

        /**
         * Accepts null without any check; toString then leaves the field out, and equals and
         * hashCode handle it through their null branches.
         */
        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        /**
         * 错误信息
         */
        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        /**
         * 正确题数
         */
        public Builder right_num(Integer right_num) {
            this.right_num = right_num;
            return this;
        }

        /**
         * 待批改题数
         */
        public Builder pending_num(Integer pending_num) {
            this.pending_num = pending_num;
            return this;
        }

        /**
         * 已批题数
         */
        public Builder correction_num(Integer correction_num) {
            this.correction_num = correction_num;
            return this;
        }

        public Builder total_questions(Integer total_questions) {
            this.total_questions = total_questions;
            return this;
        }

        /**
         * 获得金币数
         */
        public Builder coins(Integer coins) {
            this.coins = coins;
            return this;
        }

        /**
         * 正确率
         */
        public Builder correct_rate(String correct_rate) {
            this.correct_rate = correct_rate;
            return this;
        }

        /**
         * 提交时间
         */
        public Builder submit_time(Long submit_time) {
            this.submit_time = submit_time;
            return this;
        }

        /**
         * 提交用时
         */
        public Builder cost_time(Long cost_time) {
            this.cost_time = cost_time;
            return this;
        }

        /**
         * Throws if the list holds a null element, then keeps the caller's list object itself, so
         * any later change the caller makes to that list is seen by this builder.
         */
        public Builder questions(List<EmQuestionInfo> questions) {
            Internal.checkElementsNotNull(questions);
            this.questions = questions;
            return this;
        }

        /**
         * 学生答案
         */
        public Builder submits(List<SubmitInfo> submits) {
            // Runs the same element check as questions. It replaces, not extends, any submissions
            // already in the builder, including ones decode has added.
            Internal.checkElementsNotNull(submits);
            this.submits = submits;
            return this;
        }

        /**
         * Replaces the whole corrections list after the null-element check. To add a single entry,
         * add to the public corrections field instead, as decode does.
         */
        public Builder corrections(List<CorrectionInfo> corrections) {
            Internal.checkElementsNotNull(corrections);
            this.corrections = corrections;
            return this;
        }

        public Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        /**
         * 答案ID
         */
        public Builder answer_id(Long answer_id) {
            this.answer_id = answer_id;
            return this;
        }

        /**
         * 本次答对
         */
        public Builder current_correct(Integer current_correct) {
            this.current_correct = current_correct;
            return this;
        }

        /**
         * 本次答对总获得金币数
         */
        public Builder current_coins(Integer current_coins) {
            this.current_coins = current_coins;
            return this;
        }

        /**
         * Builds from the current field values plus any unknown fields collected through
         * addUnknownField or addUnknownFields.
         */
        @Override
        public EcHomeworkV1AnalysisUserResponse build() {
            return new EcHomeworkV1AnalysisUserResponse(this, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED marks this type as one written as a length-prefixed block of bytes when
     * another message embeds it.
     */
    private static final class ProtoAdapter_EcHomeworkV1AnalysisUserResponse extends ProtoAdapter<EcHomeworkV1AnalysisUserResponse> {
        public ProtoAdapter_EcHomeworkV1AnalysisUserResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1AnalysisUserResponse.class);
        }

        /**
         * Must agree byte for byte with encode: same adapters, same tags, plus the raw unknown
         * bytes. A field added to one but not the other would give a wrong length prefix when this
         * message is nested.
         */
        @Override
        public int encodedSize(EcHomeworkV1AnalysisUserResponse value) {
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.right_num)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.pending_num)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.correction_num)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.total_questions)
                    + ProtoAdapter.INT32.encodedSizeWithTag(7, value.coins)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.correct_rate)
                    + ProtoAdapter.INT64.encodedSizeWithTag(9, value.submit_time)
                    + ProtoAdapter.INT64.encodedSizeWithTag(10, value.cost_time)
                    + EmQuestionInfo.ADAPTER.asRepeated().encodedSizeWithTag(20, value.questions)
                    + SubmitInfo.ADAPTER.asRepeated().encodedSizeWithTag(21, value.submits)
                    + CorrectionInfo.ADAPTER.asRepeated().encodedSizeWithTag(22, value.corrections)
                    + ProtoAdapter.INT64.encodedSizeWithTag(30, value.item_id)
                    + ProtoAdapter.INT64.encodedSizeWithTag(31, value.answer_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(32, value.current_correct)
                    + ProtoAdapter.INT32.encodedSizeWithTag(33, value.current_coins)
                    + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and appends the unknown bytes last, so unknown tags
         * from a decoded message end up after all known fields, not where they first stood.
         */
        @Override
        public void encode(ProtoWriter writer, EcHomeworkV1AnalysisUserResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.right_num);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.pending_num);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.correction_num);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.total_questions);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.coins);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.correct_rate);
            ProtoAdapter.INT64.encodeWithTag(writer, 9, value.submit_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 10, value.cost_time);
            // asRepeated writes each list element as a separate entry under the same tag.
            EmQuestionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 20, value.questions);
            SubmitInfo.ADAPTER.asRepeated().encodeWithTag(writer, 21, value.submits);
            CorrectionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 22, value.corrections);
            ProtoAdapter.INT64.encodeWithTag(writer, 30, value.item_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 31, value.answer_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 32, value.current_correct);
            ProtoAdapter.INT32.encodeWithTag(writer, 33, value.current_coins);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Starts from a Builder full of defaults and applies each tag as it arrives. A scalar tag
         * seen twice keeps its later value, and an absent tag keeps its default. For example,
         * bytes with tag 3 twice, values 2 then 4, decode to right_num 4, while pending_num stays
         * 0.
         */
        @Override
        public EcHomeworkV1AnalysisUserResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
            // after the loop, which closes this message's bounds and returns the bytes kept for
            // unknown tags.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        // If ErrNo does not define the number read, the number is kept as a varint
                        // unknown field under tag 1 instead of failing the whole decode. err_no
                        // keeps its earlier value, and a later encode writes the number back with
                        // the unknown bytes.
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.right_num(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.pending_num(ProtoAdapter.INT32.decode(reader)); break;
                    case 5: builder.correction_num(ProtoAdapter.INT32.decode(reader)); break;
                    case 6: builder.total_questions(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.coins(ProtoAdapter.INT32.decode(reader)); break;
                    case 8: builder.correct_rate(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.submit_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 10: builder.cost_time(ProtoAdapter.INT64.decode(reader)); break;
                    // Repeated tags add to the list instead of replacing it, so elements that
                    // arrive in separate tag-20 entries all collect in order.
                    case 20: builder.questions.add(EmQuestionInfo.ADAPTER.decode(reader)); break;
                    case 21: builder.submits.add(SubmitInfo.ADAPTER.decode(reader)); break;
                    case 22: builder.corrections.add(CorrectionInfo.ADAPTER.decode(reader)); break;
                    case 30: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 31: builder.answer_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 32: builder.current_correct(ProtoAdapter.INT32.decode(reader)); break;
                    case 33: builder.current_coins(ProtoAdapter.INT32.decode(reader)); break;
                    // An unrecognised tag is read and kept for unknownFields instead of causing an
                    // error.
                    default: reader.readUnknownField(tag); break;
                }
            }
            // The unknown bytes are attached only after the loop, once the end of the message has
            // been reached.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Works on a copy from newBuilder, so the input message is not changed. Only the elements
         * of the three lists go through their adapters' redaction; every scalar field is kept as
         * it is, and the unknown bytes are dropped, since nothing here can tell what they hold.
         */
        @Override
        public EcHomeworkV1AnalysisUserResponse redact(EcHomeworkV1AnalysisUserResponse value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.questions, EmQuestionInfo.ADAPTER);
            Internal.redactElements(builder.submits, SubmitInfo.ADAPTER);
            Internal.redactElements(builder.corrections, CorrectionInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
