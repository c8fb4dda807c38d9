/*
 * Defines an immutable protobuf message with a string homework_id and two 64-bit ids, item_id and
 * answer_id, stored as fields 1, 2 and 3 and read and written by the Wire runtime. Instances come
 * from the constructors or from Builder, whose setters start from an empty string and zeros.
 * newBuilder copies an instance back into a Builder so it can be edited. The nested adapter held
 * in ADAPTER encodes the fields in tag order followed by any unknown bytes. Its decode fills a
 * Builder tag by tag and keeps tags it does not recognise, so they are written again on re-encode.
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

public final class EcHomeworkV1CheckRequest extends Message<EcHomeworkV1CheckRequest, EcHomeworkV1CheckRequest.Builder> {
    /**
     * Every instance passes ADAPTER to the Message constructor, so ADAPTER must be set before any
     * instance exists; being the first static initializer, it is.
     */
    public static final ProtoAdapter<EcHomeworkV1CheckRequest> ADAPTER = new ProtoAdapter_EcHomeworkV1CheckRequest();
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_HOMEWORK_ID = "";
    public static final Long DEFAULT_ITEM_ID = 0L;
    public static final Long DEFAULT_ANSWER_ID = 0L;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String homework_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long item_id;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long answer_id;

    /**
     * Shortcut for messages made in code, with no unknown fields. Fields passed here may be null,
     * unlike through Builder, which starts from "" and 0.
     */
    public EcHomeworkV1CheckRequest(String homework_id, Long item_id, Long answer_id) {
        this(homework_id, item_id, answer_id, ByteString.EMPTY);
    }

    public EcHomeworkV1CheckRequest(String homework_id, Long item_id, Long answer_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.homework_id = homework_id;
        this.item_id = item_id;
        this.answer_id = answer_id;
    }

    public EcHomeworkV1CheckRequest.Builder newBuilder() {
        EcHomeworkV1CheckRequest.Builder builder = new EcHomeworkV1CheckRequest.Builder();
        builder.homework_id = this.homework_id;
        builder.item_id = this.item_id;
        builder.answer_id = this.answer_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof EcHomeworkV1CheckRequest)) {
            return false;
        } else {
            EcHomeworkV1CheckRequest o = (EcHomeworkV1CheckRequest) other;
            // Unknown fields take part in equality, so two messages with the same three ids but
            // different unrecognised bytes from decoding compare unequal. Internal.equals counts
            // two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.homework_id, o.homework_id) ? false : (!Internal.equals(this.item_id, o.item_id) ? false : Internal.equals(this.answer_id, o.answer_id)));
        }
    }

    public int hashCode() {
        // The hash is cached in the hashCode field inherited from Message, and 0 means not yet
        // computed. A message whose hash works out to exactly 0 is therefore recomputed on every
        // call; the final fields keep any cached value valid.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field's hash, with null counting
            // as 0, so the order of fields affects the result.
            result = result * 37 + (this.homework_id != null ? this.homework_id.hashCode() : 0);
            result = result * 37 + (this.item_id != null ? this.item_id.hashCode() : 0);
            result = result * 37 + (this.answer_id != null ? this.answer_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.homework_id != null) {
            builder.append(", homework_id=").append(this.homework_id);
        }
        if (this.item_id != null) {
            builder.append(", item_id=").append(this.item_id);
        }
        if (this.answer_id != null) {
            builder.append(", answer_id=").append(this.answer_id);
        }
        // Every present field was appended with a leading ", ", and replacing the first two
        // characters swaps that for the class name. For example, homework_id "h1" and item_id 5
        // give ", homework_id=h1, item_id=5", which becomes
        // "EcHomeworkV1CheckRequest{homework_id=h1, item_id=5}". With all fields null the buffer
        // is empty, replace clamps its end to the length, and the result is
        // "EcHomeworkV1CheckRequest{}".
        return builder.replace(0, 2, "EcHomeworkV1CheckRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_EcHomeworkV1CheckRequest extends ProtoAdapter<EcHomeworkV1CheckRequest> {

        public int encodedSize(EcHomeworkV1CheckRequest value) {
            // Must equal the byte count encode writes, because it is used as the length prefix
            // when this message is embedded. Any field added to encode needs a matching term here.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.homework_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.item_id) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.answer_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, EcHomeworkV1CheckRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.homework_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.item_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.answer_id);
            // Unknown bytes kept from decoding go after the known fields, so they survive a decode
            // and re-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public EcHomeworkV1CheckRequest decode(ProtoReader reader) throws IOException {
            EcHomeworkV1CheckRequest.Builder builder = new EcHomeworkV1CheckRequest.Builder();
            // The token must be handed back to endMessageAndGetUnknownFields to close this
            // message's scope and collect the unknown fields read inside it.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 at the end of this message, which is the loop's only exit. A
                // tag that appears twice overwrites the earlier value, because each setter
                // replaces the field.
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        builder.homework_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.item_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.answer_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Consumes the value of a tag not listed above and buffers it in the
                        // reader, which hands it back at the end-of-message step.
                        reader.readUnknownField(tag);
                }

            }
        }

        /**
         * No field here is marked for redaction, so redacting only drops unknown fields and keeps
         * all three ids.
         */
        public EcHomeworkV1CheckRequest redact(EcHomeworkV1CheckRequest value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        public ProtoAdapter_EcHomeworkV1CheckRequest() {
            // LENGTH_DELIMITED because a message nested in another is written as a length-prefixed
            // run of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1CheckRequest.class);
        }
    }

    public static final class Builder extends Message.Builder<EcHomeworkV1CheckRequest, EcHomeworkV1CheckRequest.Builder> {
        public String homework_id;
        public Long item_id;
        public Long answer_id;

        /**
         * These starting values match the DEFAULT_ constants, so a decoded message that lacks a
         * tag gets "" or 0 rather than null.
         */
        public Builder() {
            this.homework_id = "";
            this.item_id = 0L;
            this.answer_id = 0L;
        }

        public EcHomeworkV1CheckRequest.Builder homework_id(String homework_id) {
            this.homework_id = homework_id;
            return this;
        }

        public EcHomeworkV1CheckRequest.Builder item_id(Long item_id) {
            this.item_id = item_id;
            return this;
        }

        public EcHomeworkV1CheckRequest.Builder answer_id(Long answer_id) {
            this.answer_id = answer_id;
            return this;
        }

        public EcHomeworkV1CheckRequest build() {
            // buildUnknownFields gathers the bytes added through addUnknownFields, which both
            // decode and newBuilder call.
            return new EcHomeworkV1CheckRequest(this.homework_id, this.item_id, this.answer_id, super.buildUnknownFields());
        }
    }
}
