/*
 * Defines an immutable protobuf message with homework_id and user_id strings plus a repeated list
 * of CorrectionInfo entries in field 3, read and written by the Wire runtime through ADAPTER. The
 * constructor stores an immutable copy of the list, newBuilder hands out a mutable copy, and build
 * copies the Builder's list again. As a result, a built message never shares its list with a
 * builder. Decoding appends one CorrectionInfo for each field-3 record, and redaction is passed on
 * to every entry through CorrectionInfo's own adapter.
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

public final class EcHomeworkV1CorrectionRequest extends Message<EcHomeworkV1CorrectionRequest, EcHomeworkV1CorrectionRequest.Builder> {
    public static final ProtoAdapter<EcHomeworkV1CorrectionRequest> ADAPTER = new ProtoAdapter_EcHomeworkV1CorrectionRequest();
    private static final long serialVersionUID = 0;
    public static final String DEFAULT_HOMEWORK_ID = "";
    public static final String DEFAULT_USER_ID = "";
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String homework_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;
    @WireField(
            tag = 3,
            adapter = "belbevio.CorrectionInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<CorrectionInfo> questions;

    public EcHomeworkV1CorrectionRequest(String homework_id, String user_id, List<CorrectionInfo> questions) {
        this(homework_id, user_id, questions, ByteString.EMPTY);
    }

    public EcHomeworkV1CorrectionRequest(String homework_id, String user_id, List<CorrectionInfo> questions, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.homework_id = homework_id;
        this.user_id = user_id;
        // Stores an unmodifiable copy, so later changes to the list passed in, such as a
        // builder's, do not reach this message. The name string lets a failure identify the field.
        this.questions = Internal.immutableCopyOf("questions", questions);
    }

    public EcHomeworkV1CorrectionRequest.Builder newBuilder() {
        EcHomeworkV1CorrectionRequest.Builder builder = new EcHomeworkV1CorrectionRequest.Builder();
        builder.homework_id = this.homework_id;
        builder.user_id = this.user_id;
        // copyOf gives the builder its own mutable list, so adding to builder.questions leaves
        // this message unchanged.
        builder.questions = Internal.copyOf(this.questions);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof EcHomeworkV1CorrectionRequest)) {
            return false;
        } else {
            EcHomeworkV1CorrectionRequest o = (EcHomeworkV1CorrectionRequest) other;
            // The lists are compared with List.equals, element by element in order, so the same
            // entries in a different order are unequal. This call has no null check and relies on
            // the list the constructor stores.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.homework_id, o.homework_id) ? false : (!Internal.equals(this.user_id, o.user_id) ? false : this.questions.equals(o.questions)));
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.homework_id != null ? this.homework_id.hashCode() : 0);
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            // The list hash depends on order and on each entry's hash; an empty list still adds
            // List's hash of 1 for no elements.
            result = result * 37 + this.questions.hashCode();
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.homework_id != null) {
            builder.append(", homework_id=").append(this.homework_id);
        }
        if (this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }
        // Empty lists are left out, so a message with no entries prints only its strings, for
        // example "EcHomeworkV1CorrectionRequest{homework_id=h1, user_id=u1}".
        if (this.questions != null && !this.questions.isEmpty()) {
            builder.append(", questions=").append(this.questions);
        }
        return builder.replace(0, 2, "EcHomeworkV1CorrectionRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_EcHomeworkV1CorrectionRequest extends ProtoAdapter<EcHomeworkV1CorrectionRequest> {

        public int encodedSize(EcHomeworkV1CorrectionRequest value) {
            // asRepeated yields an adapter that writes each entry as its own tag-3 record. Its
            // size is the sum over entries, and the total must match what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.homework_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) + CorrectionInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.questions) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, EcHomeworkV1CorrectionRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.homework_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
            // Entries are written in list order, one tag-3 record each, between field 2 and the
            // unknown bytes.
            CorrectionInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.questions);
            writer.writeBytes(value.unknownFields());
        }

        public EcHomeworkV1CorrectionRequest decode(ProtoReader reader) throws IOException {
            EcHomeworkV1CorrectionRequest.Builder builder = new EcHomeworkV1CorrectionRequest.Builder();
            long token = reader.beginMessage();
            while (true) {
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
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Each tag-3 record decodes one entry and appends it to the Builder's
                        // mutable list, so the order of records in the bytes becomes the list
                        // order. An empty list means no tag 3 was seen.
                        builder.questions.add(CorrectionInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }

            }
        }

        public EcHomeworkV1CorrectionRequest redact(EcHomeworkV1CorrectionRequest value) {
            Builder builder = value.newBuilder();
            // Each entry in the builder's copy is replaced by CorrectionInfo.ADAPTER's redacted
            // form, so whatever that adapter removes is removed from every question. The message's
            // own strings are kept.
            Internal.redactElements(builder.questions, CorrectionInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }

        public ProtoAdapter_EcHomeworkV1CorrectionRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1CorrectionRequest.class);
        }
    }

    public static final class Builder extends Message.Builder<EcHomeworkV1CorrectionRequest, EcHomeworkV1CorrectionRequest.Builder> {
        public String homework_id;
        public String user_id;
        public List<CorrectionInfo> questions;

        /**
         * The list starts mutable and empty because decode adds to it directly rather than through
         * the questions setter.
         */
        public Builder() {
            this.homework_id = "";
            this.user_id = "";
            this.questions = Internal.newMutableList();
        }

        public EcHomeworkV1CorrectionRequest.Builder homework_id(String homework_id) {
            this.homework_id = homework_id;
            return this;
        }

        public EcHomeworkV1CorrectionRequest.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        /**
         * Null entries are rejected up front. The list is kept by reference, not copied, so
         * changes the caller makes before build still appear in the built message.
         */
        public EcHomeworkV1CorrectionRequest.Builder questions(List<CorrectionInfo> questions) {
            Internal.checkElementsNotNull(questions);
            this.questions = questions;
            return this;
        }

        public EcHomeworkV1CorrectionRequest build() {
            // The constructor copies the list, so this builder can keep being changed after build
            // without altering the message it returned.
            return new EcHomeworkV1CorrectionRequest(this.homework_id, this.user_id, this.questions, super.buildUnknownFields());
        }
    }
}
