/*
 * Defines an immutable protobuf reply with an ErrNo status in field 1 and text err_tips in field
 * 2, read and written by the Wire runtime through ADAPTER. Builder starts at ErrNo.Success and an
 * empty string, newBuilder copies an instance back into a Builder, and build makes a new instance.
 * Decoding also goes through the Builder. A status number that ErrNo has no constant for is kept
 * as a raw unknown field instead of failing the decode, so it is written back out on re-encode.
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

public final class EcHomeworkV1CheckResponse extends Message<EcHomeworkV1CheckResponse, EcHomeworkV1CheckResponse.Builder> {
    public static final ProtoAdapter<EcHomeworkV1CheckResponse> ADAPTER = new ProtoAdapter_EcHomeworkV1CheckResponse();
    /**
     * Assigned in the static block further down, holding ErrNo.Success, the same value Builder
     * starts with.
     */
    public static final ErrNo DEFAULT_ERR_NO;
    public static final String DEFAULT_ERR_TIPS = "";
    private static final long serialVersionUID = 0;
    @WireField(
            tag = 1,
            adapter = "belbevio.ErrNo#ADAPTER"
    )
    public final ErrNo err_no;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    public EcHomeworkV1CheckResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    public EcHomeworkV1CheckResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    public EcHomeworkV1CheckResponse.Builder newBuilder() {
        EcHomeworkV1CheckResponse.Builder builder = new EcHomeworkV1CheckResponse.Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof EcHomeworkV1CheckResponse)) {
            return false;
        } else {
            EcHomeworkV1CheckResponse o = (EcHomeworkV1CheckResponse) other;
            // Unknown fields are compared first, so an undefined status number kept there makes
            // two replies unequal even when err_no and err_tips match.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!Internal.equals(this.err_no, o.err_no) ? false : Internal.equals(this.err_tips, o.err_tips));
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field with 0 meaning not yet computed; unknown fields
        // are hashed first, then each field is folded in by multiplying by 37.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=").append(this.err_no);
        }
        if (this.err_tips != null) {
            builder.append(", err_tips=").append(this.err_tips);
        }
        // The leading ", " of the first present field is replaced with the class name. For
        // example, a null err_no and err_tips "ok" give "EcHomeworkV1CheckResponse{err_tips=ok}",
        // and with both null the result is "EcHomeworkV1CheckResponse{}".
        return builder.replace(0, 2, "EcHomeworkV1CheckResponse{").append('}').toString();
    }

    static {
        DEFAULT_ERR_NO = ErrNo.Success;
    }

    private static final class ProtoAdapter_EcHomeworkV1CheckResponse extends ProtoAdapter<EcHomeworkV1CheckResponse> {

        public int encodedSize(EcHomeworkV1CheckResponse value) {
            // Has to match the bytes encode writes term for term, since the total serves as the
            // length prefix when this reply is nested.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, EcHomeworkV1CheckResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            // Unknown bytes, including any undefined status number kept during decode, are written
            // after field 2.
            writer.writeBytes(value.unknownFields());
        }

        public EcHomeworkV1CheckResponse decode(ProtoReader reader) throws IOException {
            EcHomeworkV1CheckResponse.Builder builder = new EcHomeworkV1CheckResponse.Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // The try wraps a single tag per pass, so an undefined enum number skips only that
                // value and the loop goes on to the next tag.
                try {
                    switch (tag) {
                        case 1:
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.err_tips(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            reader.readUnknownField(tag);
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // The ErrNo adapter throws when the number has no constant. The raw number is
                    // saved as a varint unknown field under the same tag so re-encoding reproduces
                    // it. err_no keeps whatever the builder held: Success, unless an earlier tag 1
                    // set it.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
        }

        /**
         * No field is marked for redaction, so only unknown fields are dropped, including a kept
         * undefined status number.
         */
        public EcHomeworkV1CheckResponse redact(EcHomeworkV1CheckResponse value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }

        public ProtoAdapter_EcHomeworkV1CheckResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1CheckResponse.class);
        }
    }

    public static final class Builder extends Message.Builder<EcHomeworkV1CheckResponse, EcHomeworkV1CheckResponse.Builder> {
        public ErrNo err_no;
        public String err_tips;

        /**
         * A decoded reply missing field 1 or 2 gets Success or "" rather than null.
         */
        public Builder() {
            this.err_no = ErrNo.Success;
            this.err_tips = "";
        }

        public EcHomeworkV1CheckResponse.Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public EcHomeworkV1CheckResponse.Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public EcHomeworkV1CheckResponse build() {
            // Unknown fields gathered during decode or copied by newBuilder are attached to the
            // new instance here.
            return new EcHomeworkV1CheckResponse(this.err_no, this.err_tips, super.buildUnknownFields());
        }
    }
}
