/*
 * Defines an immutable protobuf message that holds a begin time and an end time as 64-bit
 * integers, with a Wire adapter for its wire form and a builder to assemble it. The adapter's
 * decode fills a Builder tag by tag and calls build, and newBuilder copies a message back into a
 * Builder. Unknown fields are kept and written again after the two known fields.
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

public final class EcTeamV1ScheduleRequest extends Message<EcTeamV1ScheduleRequest, EcTeamV1ScheduleRequest.Builder> {
  public static final ProtoAdapter<EcTeamV1ScheduleRequest> ADAPTER = new ProtoAdapter_EcTeamV1ScheduleRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Both defaults are 0 and are applied only by the Builder constructor, so a direct constructor
   * call can leave either time null.
   */
  public static final Long DEFAULT_BEGIN_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  /**
   * 开始时间
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  /**
   * 结束时间
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  public EcTeamV1ScheduleRequest(Long begin_time, Long end_time) {
    this(begin_time, end_time, ByteString.EMPTY);
  }

  /**
   * The two times are stored without any check on their order or range.
   */
  public EcTeamV1ScheduleRequest(Long begin_time, Long end_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.begin_time = begin_time;
    this.end_time = end_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    // Copying unknown fields lets a rebuilt message with no changes stay equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1ScheduleRequest)) return false;
    EcTeamV1ScheduleRequest o = (EcTeamV1ScheduleRequest) other;
    // Messages whose times match but whose unknown fields differ are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    // A hash of 0 means not yet cached, so a message whose computed hash is really 0 is recomputed
    // on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    // If both times are null the builder is empty, and the replace still yields the class name
    // followed by empty braces.
    return builder.replace(0, 2, "EcTeamV1ScheduleRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1ScheduleRequest extends ProtoAdapter<EcTeamV1ScheduleRequest> {
    public ProtoAdapter_EcTeamV1ScheduleRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1ScheduleRequest.class);
    }

    @Override
    public int encodedSize(EcTeamV1ScheduleRequest value) {
      // Each INT64 field costs one tag byte plus its varint: begin_time 1 takes 2 bytes and 300
      // takes 3, while any negative value takes 11, because INT64 encodes it as ten varint bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.begin_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1ScheduleRequest value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.begin_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.end_time);
      // Unknown fields are written after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1ScheduleRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag reports -1 at the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unknown tags are skipped and collected, and they are added to the builder after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token from beginMessage has to be handed back here so the reader can close this
      // message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1ScheduleRequest redact(EcTeamV1ScheduleRequest value) {
      Builder builder = value.newBuilder();
      // Redaction strips only unknown fields and leaves both times in place.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcTeamV1ScheduleRequest, Builder> {
    public Long begin_time;

    public Long end_time;

    public Builder() {
      // A decoded message that is missing a tag keeps 0 for that time, not null.
      begin_time = DEFAULT_BEGIN_TIME;
      end_time = DEFAULT_END_TIME;
    }

    /**
     * 开始时间
     */
    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    /**
     * 结束时间
     */
    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public EcTeamV1ScheduleRequest build() {
      // The message gets the unknown fields copied from a message plus any added during decoding.
      return new EcTeamV1ScheduleRequest(begin_time, end_time, super.buildUnknownFields());
    }
  }
}
