/*
 * Defines an immutable protobuf message made of a string id, an int32, a RoomStatus enum, an int64
 * and fifteen FsmField sub-messages under tags 5 to 19. Any fields it cannot map are kept as raw
 * unknown-field bytes. Callers fill a mutable Builder and call build() to get a frozen Fsm, and
 * newBuilder() copies an Fsm back into a Builder for edits. ProtoAdapter_Fsm converts between Fsm
 * and the wire format, and CREATOR reuses that adapter to pass an Fsm through an Android Parcel.
 * RoomStatus maps its six constants to wire integers through its own EnumAdapter.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Fsm extends AndroidMessage<Fsm, Fsm.Builder> {
    /**
     * The one codec for this type: the constructor hands it to the superclass, CREATOR wraps it,
     * and decode and encode go through it; it must be declared before CREATOR, or static
     * initialisation would pass a null adapter to newCreator.
     */
    public static final ProtoAdapter<Fsm> ADAPTER = new ProtoAdapter_Fsm();

    /**
     * Parcels are filled by encoding with ADAPTER and read back by decoding with it, so anything
     * ADAPTER skips is also lost across a Parcel.
     */
    public static final Parcelable.Creator<Fsm> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The four DEFAULT_ constants hold the same values that the Builder constructor assigns, so a
     * field left unset by the sender decodes to these values rather than to null.
     */
    public static final String DEFAULT_ROOM_ID = "";

    public static final Integer DEFAULT_APP_ID = 0;

    public static final RoomStatus DEFAULT_ROOM_STATUS = RoomStatus.Unknown;

    public static final Long DEFAULT_SEQ_ID = 0L;

    /**
     * Each tag number here must match the number used for the same field in encodedSize, encode
     * and decode; a mismatch would write a field under one tag and read it back into a different
     * field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer app_id;

    /**
     * A wire value outside 0 to 5 never reaches this field; decode leaves it at its default and
     * keeps the raw number among the unknown fields instead.
     */
    @WireField(
            tag = 3,
            adapter = "edu.drariza.common.Fsm$RoomStatus#ADAPTER"
    )
    public final RoomStatus room_status;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long seq_id;

    /**
     * This field and the fourteen after it share FsmField.ADAPTER and are null when absent,
     * because the Builder gives them no default.
     */
    @WireField(
            tag = 5,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField quiz;

    @WireField(
            tag = 6,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField buzzer;

    @WireField(
            tag = 7,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField stage;

    @WireField(
            tag = 8,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField vote;

    @WireField(
            tag = 9,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField page;

    @WireField(
            tag = 10,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField chat;

    @WireField(
            tag = 11,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField player;

    @WireField(
            tag = 12,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField sign;

    @WireField(
            tag = 13,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField equipment;

    @WireField(
            tag = 14,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField link_mic;

    @WireField(
            tag = 15,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField follow;

    @WireField(
            tag = 16,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField close_info;

    @WireField(
            tag = 17,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField auth_data;

    @WireField(
            tag = 18,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField survey;

    @WireField(
            tag = 19,
            adapter = "edu.drariza.common.FsmField#ADAPTER"
    )
    public final FsmField ballot;

    /**
     * Copies the builder's references as they are, with no checks, so any field, including the
     * four with defaults, can be null if the caller set it to null.
     */
    public Fsm(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = builder.room_id;
        this.app_id = builder.app_id;
        this.room_status = builder.room_status;
        this.seq_id = builder.seq_id;
        this.quiz = builder.quiz;
        this.buzzer = builder.buzzer;
        this.stage = builder.stage;
        this.vote = builder.vote;
        this.page = builder.page;
        this.chat = builder.chat;
        this.player = builder.player;
        this.sign = builder.sign;
        this.equipment = builder.equipment;
        this.link_mic = builder.link_mic;
        this.follow = builder.follow;
        this.close_info = builder.close_info;
        this.auth_data = builder.auth_data;
        this.survey = builder.survey;
        this.ballot = builder.ballot;
    }

    /**
     * Also carries the unknown fields over, so calling build() on an unchanged builder yields a
     * message equal to this one and re-encodes the same unknown bytes.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.app_id = app_id;
        builder.room_status = room_status;
        builder.seq_id = seq_id;
        builder.quiz = quiz;
        builder.buzzer = buzzer;
        builder.stage = stage;
        builder.vote = vote;
        builder.page = page;
        builder.chat = chat;
        builder.player = player;
        builder.sign = sign;
        builder.equipment = equipment;
        builder.link_mic = link_mic;
        builder.follow = follow;
        builder.close_info = close_info;
        builder.auth_data = auth_data;
        builder.survey = survey;
        builder.ballot = ballot;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields are compared first, so two messages with equal known fields but different
     * unknown bytes are not equal. Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Fsm)) return false;
        Fsm o = (Fsm) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(app_id, o.app_id)
                && Internal.equals(room_status, o.room_status)
                && Internal.equals(seq_id, o.seq_id)
                && Internal.equals(quiz, o.quiz)
                && Internal.equals(buzzer, o.buzzer)
                && Internal.equals(stage, o.stage)
                && Internal.equals(vote, o.vote)
                && Internal.equals(page, o.page)
                && Internal.equals(chat, o.chat)
                && Internal.equals(player, o.player)
                && Internal.equals(sign, o.sign)
                && Internal.equals(equipment, o.equipment)
                && Internal.equals(link_mic, o.link_mic)
                && Internal.equals(follow, o.follow)
                && Internal.equals(close_info, o.close_info)
                && Internal.equals(auth_data, o.auth_data)
                && Internal.equals(survey, o.survey)
                && Internal.equals(ballot, o.ballot);
    }

    /**
     * The result is cached in the inherited hashCode field, and 0 means not yet computed. A
     * message whose real hash is 0 is therefore recomputed on every call, which is slower but
     * still correct. Each step multiplies by 37 and adds the field's hash, or 0 for null, with int
     * overflow wrapping silently. For example, a running value of 2 followed by app_id 5 gives
     * 2*37+5 = 79.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
            result = result * 37 + (room_status != null ? room_status.hashCode() : 0);
            result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
            result = result * 37 + (quiz != null ? quiz.hashCode() : 0);
            result = result * 37 + (buzzer != null ? buzzer.hashCode() : 0);
            result = result * 37 + (stage != null ? stage.hashCode() : 0);
            result = result * 37 + (vote != null ? vote.hashCode() : 0);
            result = result * 37 + (page != null ? page.hashCode() : 0);
            result = result * 37 + (chat != null ? chat.hashCode() : 0);
            result = result * 37 + (player != null ? player.hashCode() : 0);
            result = result * 37 + (sign != null ? sign.hashCode() : 0);
            result = result * 37 + (equipment != null ? equipment.hashCode() : 0);
            result = result * 37 + (link_mic != null ? link_mic.hashCode() : 0);
            result = result * 37 + (follow != null ? follow.hashCode() : 0);
            result = result * 37 + (close_info != null ? close_info.hashCode() : 0);
            result = result * 37 + (auth_data != null ? auth_data.hashCode() : 0);
            result = result * 37 + (survey != null ? survey.hashCode() : 0);
            result = result * 37 + (ballot != null ? ballot.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Every non-null field is appended with a leading ", ", and the final replace swaps the first
     * two characters for "Fsm{". For example, ", room_id=r1, app_id=7" becomes "Fsm{room_id=r1,
     * app_id=7}". When every field is null the buffer is empty, replace clamps its end to length
     * 0, and the result is "Fsm{}".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (app_id != null) builder.append(", app_id=").append(app_id);
        if (room_status != null) builder.append(", room_status=").append(room_status);
        if (seq_id != null) builder.append(", seq_id=").append(seq_id);
        if (quiz != null) builder.append(", quiz=").append(quiz);
        if (buzzer != null) builder.append(", buzzer=").append(buzzer);
        if (stage != null) builder.append(", stage=").append(stage);
        if (vote != null) builder.append(", vote=").append(vote);
        if (page != null) builder.append(", page=").append(page);
        if (chat != null) builder.append(", chat=").append(chat);
        if (player != null) builder.append(", player=").append(player);
        if (sign != null) builder.append(", sign=").append(sign);
        if (equipment != null) builder.append(", equipment=").append(equipment);
        if (link_mic != null) builder.append(", link_mic=").append(link_mic);
        if (follow != null) builder.append(", follow=").append(follow);
        if (close_info != null) builder.append(", close_info=").append(close_info);
        if (auth_data != null) builder.append(", auth_data=").append(auth_data);
        if (survey != null) builder.append(", survey=").append(survey);
        if (ballot != null) builder.append(", ballot=").append(ballot);
        return builder.replace(0, 2, "Fsm{").append('}').toString();
    }

    /**
     * Six constants whose wire numbers run from 0 to 5; only fromValue maps numbers back, so a new
     * constant must be added to its switch as well.
     */
    public enum RoomStatus implements WireEnum {
        Unknown(0),

        Inactive(1),

        BeforeTeaching(2),

        DuringTeaching(3),

        AfterTeaching(4),

        Close(5);

        public static final ProtoAdapter<RoomStatus> ADAPTER = new ProtoAdapter_RoomStatus();

        /**
         * The integer written on the wire, returned by getValue(); it is independent of the
         * constant's ordinal.
         */
        private final int value;

        RoomStatus(int value) {
            this.value = value;
        }

        /**
         * Return the constant for {@code value} or null.
         */
        public static RoomStatus fromValue(int value) {
            // Any number outside 0 to 5 returns null. For example, fromValue(9) gives null rather
            // than throwing.
            switch (value) {
                case 0: return Unknown;
                case 1: return Inactive;
                case 2: return BeforeTeaching;
                case 3: return DuringTeaching;
                case 4: return AfterTeaching;
                case 5: return Close;
                default: return null;
            }
        }

        @Override
        public int getValue() {
            return value;
        }

        /**
         * When fromValue returns null during decoding, EnumAdapter raises
         * EnumConstantNotFoundException, which Fsm's decode catches for tag 3.
         */
        private static final class ProtoAdapter_RoomStatus extends EnumAdapter<RoomStatus> {
            ProtoAdapter_RoomStatus() {
                super(RoomStatus.class);
            }

            @Override
            protected RoomStatus fromValue(int value) {
                return RoomStatus.fromValue(value);
            }
        }
    }

    /**
     * The Fsm itself is length-delimited, which is the encoding a message takes when it is nested
     * inside another message.
     */
    private static final class ProtoAdapter_Fsm extends ProtoAdapter<Fsm> {
        public ProtoAdapter_Fsm() {
            super(FieldEncoding.LENGTH_DELIMITED, Fsm.class);
        }

        @Override
        public int encodedSize(Fsm value) {
            // Each encodedSizeWithTag counts the tag plus the value and returns 0 for a null
            // value, so absent fields cost nothing. The unknown bytes are added as-is, and this
            // sum must stay in step with encode so the declared length matches what is written.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.app_id)
                    + RoomStatus.ADAPTER.encodedSizeWithTag(3, value.room_status)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.seq_id)
                    + FsmField.ADAPTER.encodedSizeWithTag(5, value.quiz)
                    + FsmField.ADAPTER.encodedSizeWithTag(6, value.buzzer)
                    + FsmField.ADAPTER.encodedSizeWithTag(7, value.stage)
                    + FsmField.ADAPTER.encodedSizeWithTag(8, value.vote)
                    + FsmField.ADAPTER.encodedSizeWithTag(9, value.page)
                    + FsmField.ADAPTER.encodedSizeWithTag(10, value.chat)
                    + FsmField.ADAPTER.encodedSizeWithTag(11, value.player)
                    + FsmField.ADAPTER.encodedSizeWithTag(12, value.sign)
                    + FsmField.ADAPTER.encodedSizeWithTag(13, value.equipment)
                    + FsmField.ADAPTER.encodedSizeWithTag(14, value.link_mic)
                    + FsmField.ADAPTER.encodedSizeWithTag(15, value.follow)
                    + FsmField.ADAPTER.encodedSizeWithTag(16, value.close_info)
                    + FsmField.ADAPTER.encodedSizeWithTag(17, value.auth_data)
                    + FsmField.ADAPTER.encodedSizeWithTag(18, value.survey)
                    + FsmField.ADAPTER.encodedSizeWithTag(19, value.ballot)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Fsm value) throws IOException {
            // Known fields are written in ascending tag order, and null values are skipped. The
            // previously read unknown bytes are appended last, untouched, so fields this class
            // does not know survive a decode and re-encode.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.app_id);
            RoomStatus.ADAPTER.encodeWithTag(writer, 3, value.room_status);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.seq_id);
            FsmField.ADAPTER.encodeWithTag(writer, 5, value.quiz);
            FsmField.ADAPTER.encodeWithTag(writer, 6, value.buzzer);
            FsmField.ADAPTER.encodeWithTag(writer, 7, value.stage);
            FsmField.ADAPTER.encodeWithTag(writer, 8, value.vote);
            FsmField.ADAPTER.encodeWithTag(writer, 9, value.page);
            FsmField.ADAPTER.encodeWithTag(writer, 10, value.chat);
            FsmField.ADAPTER.encodeWithTag(writer, 11, value.player);
            FsmField.ADAPTER.encodeWithTag(writer, 12, value.sign);
            FsmField.ADAPTER.encodeWithTag(writer, 13, value.equipment);
            FsmField.ADAPTER.encodeWithTag(writer, 14, value.link_mic);
            FsmField.ADAPTER.encodeWithTag(writer, 15, value.follow);
            FsmField.ADAPTER.encodeWithTag(writer, 16, value.close_info);
            FsmField.ADAPTER.encodeWithTag(writer, 17, value.auth_data);
            FsmField.ADAPTER.encodeWithTag(writer, 18, value.survey);
            FsmField.ADAPTER.encodeWithTag(writer, 19, value.ballot);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Fsm decode(ProtoReader reader) throws IOException {
            // The new Builder starts with "", 0, Unknown and 0L, so any of tags 1 to 4 missing
            // from the input decode to those values, while missing FsmField tags stay null.
            Builder builder = new Builder();
            // The token pairs with endMessageAndGetUnknownFields below, which closes this
            // message's bounds and returns the unknown fields buffered in between.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. If a tag repeats, the
            // later value overwrites the earlier one, because each case simply replaces the
            // builder field.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: {
                        try {
                            builder.room_status(RoomStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unrecognised enum number is kept as a varint unknown field under
                            // tag 3, and room_status keeps its default. For example, a wire value
                            // of 9 leaves room_status as Unknown and re-encodes as tag 3 with
                            // value 9.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 4: builder.seq_id(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.quiz(FsmField.ADAPTER.decode(reader)); break;
                    case 6: builder.buzzer(FsmField.ADAPTER.decode(reader)); break;
                    case 7: builder.stage(FsmField.ADAPTER.decode(reader)); break;
                    case 8: builder.vote(FsmField.ADAPTER.decode(reader)); break;
                    case 9: builder.page(FsmField.ADAPTER.decode(reader)); break;
                    case 10: builder.chat(FsmField.ADAPTER.decode(reader)); break;
                    case 11: builder.player(FsmField.ADAPTER.decode(reader)); break;
                    case 12: builder.sign(FsmField.ADAPTER.decode(reader)); break;
                    case 13: builder.equipment(FsmField.ADAPTER.decode(reader)); break;
                    case 14: builder.link_mic(FsmField.ADAPTER.decode(reader)); break;
                    case 15: builder.follow(FsmField.ADAPTER.decode(reader)); break;
                    case 16: builder.close_info(FsmField.ADAPTER.decode(reader)); break;
                    case 17: builder.auth_data(FsmField.ADAPTER.decode(reader)); break;
                    case 18: builder.survey(FsmField.ADAPTER.decode(reader)); break;
                    case 19: builder.ballot(FsmField.ADAPTER.decode(reader)); break;
                    // Unrecognised tags are skipped here but buffered by the reader, and they
                    // reach the builder through the call after the loop.
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Fsm redact(Fsm value) {
            Builder builder = value.newBuilder();
            if (builder.quiz != null) builder.quiz = FsmField.ADAPTER.redact(builder.quiz);
            if (builder.buzzer != null) builder.buzzer = FsmField.ADAPTER.redact(builder.buzzer);
            if (builder.stage != null) builder.stage = FsmField.ADAPTER.redact(builder.stage);
            if (builder.vote != null) builder.vote = FsmField.ADAPTER.redact(builder.vote);
            if (builder.page != null) builder.page = FsmField.ADAPTER.redact(builder.page);
            if (builder.chat != null) builder.chat = FsmField.ADAPTER.redact(builder.chat);
            if (builder.player != null) builder.player = FsmField.ADAPTER.redact(builder.player);
            if (builder.sign != null) builder.sign = FsmField.ADAPTER.redact(builder.sign);
            if (builder.equipment != null) builder.equipment = FsmField.ADAPTER.redact(builder.equipment);
            if (builder.link_mic != null) builder.link_mic = FsmField.ADAPTER.redact(builder.link_mic);
            if (builder.follow != null) builder.follow = FsmField.ADAPTER.redact(builder.follow);
            if (builder.close_info != null) builder.close_info = FsmField.ADAPTER.redact(builder.close_info);
            if (builder.auth_data != null) builder.auth_data = FsmField.ADAPTER.redact(builder.auth_data);
            if (builder.survey != null) builder.survey = FsmField.ADAPTER.redact(builder.survey);
            if (builder.ballot != null) builder.ballot = FsmField.ADAPTER.redact(builder.ballot);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Fields are public and mutable, so they can be set directly or through the chaining setters.
     * The builder holds no lock and copies nothing until build().
     */
    public static final class Builder extends Message.Builder<Fsm, Builder> {
        public String room_id;

        public Integer app_id;

        public RoomStatus room_status;

        public Long seq_id;

        public FsmField quiz;

        public FsmField buzzer;

        public FsmField stage;

        public FsmField vote;

        public FsmField page;

        public FsmField chat;

        public FsmField player;

        public FsmField sign;

        public FsmField equipment;

        public FsmField link_mic;

        public FsmField follow;

        public FsmField close_info;

        public FsmField auth_data;

        public FsmField survey;

        public FsmField ballot;

        /**
         * Presets only the four scalar fields, to the same values as the DEFAULT_ constants; the
         * fifteen FsmField fields start as null.
         */
        public Builder() {
            this.room_id = "";
            this.app_id = 0;
            this.room_status = RoomStatus.Unknown;
            this.seq_id = 0L;
        }

        /**
         * This setter and every one after it store the argument without any check and return this
         * for chaining. Passing null makes the field absent, so encode skips it and toString omits
         * it.
         */
        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder app_id(Integer app_id) {
            this.app_id = app_id;
            return this;
        }

        public Builder room_status(RoomStatus room_status) {
            this.room_status = room_status;
            return this;
        }

        public Builder seq_id(Long seq_id) {
            this.seq_id = seq_id;
            return this;
        }

        public Builder quiz(FsmField quiz) {
            this.quiz = quiz;
            return this;
        }

        public Builder buzzer(FsmField buzzer) {
            this.buzzer = buzzer;
            return this;
        }

        public Builder stage(FsmField stage) {
            this.stage = stage;
            return this;
        }

        public Builder vote(FsmField vote) {
            this.vote = vote;
            return this;
        }

        public Builder page(FsmField page) {
            this.page = page;
            return this;
        }

        public Builder chat(FsmField chat) {
            this.chat = chat;
            return this;
        }

        public Builder player(FsmField player) {
            this.player = player;
            return this;
        }

        public Builder sign(FsmField sign) {
            this.sign = sign;
            return this;
        }

        public Builder equipment(FsmField equipment) {
            this.equipment = equipment;
            return this;
        }

        public Builder link_mic(FsmField link_mic) {
            this.link_mic = link_mic;
            return this;
        }

        public Builder follow(FsmField follow) {
            this.follow = follow;
            return this;
        }

        public Builder close_info(FsmField close_info) {
            this.close_info = close_info;
            return this;
        }

        public Builder auth_data(FsmField auth_data) {
            this.auth_data = auth_data;
            return this;
        }

        public Builder survey(FsmField survey) {
            this.survey = survey;
            return this;
        }

        public Builder ballot(FsmField ballot) {
            this.ballot = ballot;
            return this;
        }

        @Override
        public Fsm build() {
            // buildUnknownFields gathers the bytes added through addUnknownField(s), and the
            // constructor copies this builder's current references, so later changes to the
            // builder do not alter the built message.
            return new Fsm(this, super.buildUnknownFields());
        }
    }
}
