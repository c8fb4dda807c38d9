/*
 * Defines a Wire protobuf message that holds one string, homework_id, on tag 1, along with its
 * Builder and binary adapter. A message cannot be changed after it is built. newBuilder() copies
 * the field and any unknown fields into a Builder, and build() turns that Builder into a new
 * message. The nested adapter writes tag 1 and then the preserved unknown bytes. It decodes by
 * filling a Builder, so fields this schema does not know survive a decode-then-encode round trip.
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

public final class EcHomeworkV1AnalysisTeamRequest extends Message<EcHomeworkV1AnalysisTeamRequest, EcHomeworkV1AnalysisTeamRequest.Builder> {
  /**
   * Every instance passes this single adapter to its superclass, so encoding, decoding and
   * redacting this type all go through the nested class below.
   */
  public static final ProtoAdapter<EcHomeworkV1AnalysisTeamRequest> ADAPTER = new ProtoAdapter_EcHomeworkV1AnalysisTeamRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_HOMEWORK_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String homework_id;

  public EcHomeworkV1AnalysisTeamRequest(String homework_id) {
    this(homework_id, ByteString.EMPTY);
  }

  public EcHomeworkV1AnalysisTeamRequest(String homework_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.homework_id = homework_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.homework_id = homework_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcHomeworkV1AnalysisTeamRequest)) return false;
    EcHomeworkV1AnalysisTeamRequest o = (EcHomeworkV1AnalysisTeamRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(homework_id, o.homework_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A value
    // that really hashes to 0 is therefore recomputed on each call, which is harmless.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (homework_id != null ? homework_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (homework_id != null) builder.append(", homework_id=").append(homework_id);
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by the class name and brace. For example, homework_id "h1" gives
    // "EcHomeworkV1AnalysisTeamRequest{homework_id=h1}". With homework_id null the builder is
    // empty, replace clamps to length 0, and the result is "EcHomeworkV1AnalysisTeamRequest{}".
    return builder.replace(0, 2, "EcHomeworkV1AnalysisTeamRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EcHomeworkV1AnalysisTeamRequest, Builder> {
    public String homework_id;

    public Builder() {
      // A built message therefore carries "" rather than null unless the caller sets null, and
      // encode still writes "" as an empty tag-1 field.
      homework_id = DEFAULT_HOMEWORK_ID;
    }

    public Builder homework_id(String homework_id) {
      this.homework_id = homework_id;
      return this;
    }

    @Override
    public EcHomeworkV1AnalysisTeamRequest build() {
      return new EcHomeworkV1AnalysisTeamRequest(homework_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EcHomeworkV1AnalysisTeamRequest extends ProtoAdapter<EcHomeworkV1AnalysisTeamRequest> {
    public ProtoAdapter_EcHomeworkV1AnalysisTeamRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcHomeworkV1AnalysisTeamRequest.class);
    }

    @Override
    public int encodedSize(EcHomeworkV1AnalysisTeamRequest value) {
      // This must agree byte for byte with encode. For homework_id "abc" the size is 1 key byte +
      // 1 length byte + 3 bytes = 5, and a null homework_id adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.homework_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcHomeworkV1AnalysisTeamRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.homework_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcHomeworkV1AnalysisTeamRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds. nextTag returns -1 at its end, and the same token
      // must be handed to endMessageAndGetUnknownFields afterwards.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, each later value overwrites the earlier one in the
          // builder, so the last one wins.
          case 1: builder.homework_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Unknown tags read in the loop are buffered by the reader and attached here, which lets
      // encode write them back unchanged.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcHomeworkV1AnalysisTeamRequest redact(EcHomeworkV1AnalysisTeamRequest value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped. homework_id is kept because it is not marked as redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
