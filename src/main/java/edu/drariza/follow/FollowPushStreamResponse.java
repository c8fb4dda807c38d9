/*
 * Immutable protobuf message, built on Square's Wire runtime, that carries a result code, an error
 * text, a continue flag, a FollowLevel and a text payload. Callers fill the nested Builder, which
 * starts from the DEFAULT_ values, and call build() to get a frozen instance. The private adapter
 * in ADAPTER turns instances into bytes and back, and the Parcelable CREATOR reuses it, so Android
 * parcels hold the same wire bytes. The message keeps tags it doesn't know, and enum numbers it
 * can't map, as unknown bytes that are written back on encode, so a decode then encode round trip
 * loses nothing.
 */
package edu.drariza.follow;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class FollowPushStreamResponse extends AndroidMessage<FollowPushStreamResponse, FollowPushStreamResponse.Builder> {
  /**
   * Declared before CREATOR because static fields initialise top to bottom and CREATOR reads this
   * value; moved below it, CREATOR would be built with null.
   */
  public static final ProtoAdapter<FollowPushStreamResponse> ADAPTER = new ProtoAdapter_FollowPushStreamResponse();

  public static final Parcelable.Creator<FollowPushStreamResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * New Builders, and so every decode, start from this value, so a message with no tag 3 reads
   * back as false rather than null.
   */
  public static final Boolean DEFAULT_NEED_CONTINUE = false;

  public static final FollowLevel DEFAULT_LEVEL = FollowLevel.UnknownLevel;

  public static final String DEFAULT_TEXT = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean need_continue;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.follow.FollowLevel#ADAPTER"
  )
  public final FollowLevel level;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String text;

  /**
   * Values passed here bypass the Builder defaults, so any field may be null; a null field is left
   * out of encode and toString and compares equal only to null.
   */
  public FollowPushStreamResponse(ErrNo err_no, String err_tips, Boolean need_continue,
      FollowLevel level, String text) {
    this(err_no, err_tips, need_continue, level, text, ByteString.EMPTY);
  }

  public FollowPushStreamResponse(ErrNo err_no, String err_tips, Boolean need_continue,
      FollowLevel level, String text, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.need_continue = need_continue;
    this.level = level;
    this.text = text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.need_continue = need_continue;
    builder.level = level;
    builder.text = text;
    // Copying the preserved unknown bytes as well lets build() on an untouched copy give a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowPushStreamResponse)) return false;
    FollowPushStreamResponse o = (FollowPushStreamResponse) other;
    // Unknown bytes take part in equality, so two messages with the same five fields but different
    // preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(need_continue, o.need_continue)
        && Internal.equals(level, o.level)
        && Internal.equals(text, o.text);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache slot inherited from the Wire base class, and 0 means not yet computed,
    // so a hash that really comes to 0 is recomputed on every call. Each step is result * 37 plus
    // the field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (need_continue != null ? need_continue.hashCode() : 0);
      result = result * 37 + (level != null ? level.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (need_continue != null) builder.append(", need_continue=").append(need_continue);
    if (level != null) builder.append(", level=").append(level);
    if (text != null) builder.append(", text=").append(text);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // swaps that for the class name: err_no SUCCESS and text "hi" give
    // "FollowPushStreamResponse{err_no=SUCCESS, text=hi}". With every field null the buffer is
    // empty and the result is "FollowPushStreamResponse{}".
    return builder.replace(0, 2, "FollowPushStreamResponse{").append('}').toString();
  }

  /**
   * Mutable accumulator whose setters return this for chaining; decode fills one of these tag by
   * tag before freezing it.
   */
  public static final class Builder extends Message.Builder<FollowPushStreamResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean need_continue;

    public FollowLevel level;

    public String text;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      need_continue = DEFAULT_NEED_CONTINUE;
      level = DEFAULT_LEVEL;
      text = DEFAULT_TEXT;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder need_continue(Boolean need_continue) {
      this.need_continue = need_continue;
      return this;
    }

    public Builder level(FollowLevel level) {
      this.level = level;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    @Override
    public FollowPushStreamResponse build() {
      // buildUnknownFields returns whatever addUnknownField and addUnknownFields collected,
      // including enum numbers that decode could not map.
      return new FollowPushStreamResponse(err_no, err_tips, need_continue, level, text,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FollowPushStreamResponse extends ProtoAdapter<FollowPushStreamResponse> {
    public ProtoAdapter_FollowPushStreamResponse() {
      // LENGTH_DELIMITED tells the runtime to write this message as a length-prefixed block when
      // it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, FollowPushStreamResponse.class);
    }

    @Override
    public int encodedSize(FollowPushStreamResponse value) {
      // This must equal the byte count that encode produces, because Wire uses it for the length
      // prefix; a null field adds 0. For example, text "hi" alone costs 1 key byte + 1 length byte
      // + 2 bytes = 4.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.need_continue)
          + FollowLevel.ADAPTER.encodedSizeWithTag(4, value.level)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.text)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowPushStreamResponse value) throws IOException {
      // Fields are written in tag order 1 to 5, then the raw preserved bytes; encodeWithTag writes
      // nothing for a null value.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.need_continue);
      FollowLevel.ADAPTER.encodeWithTag(writer, 4, value.level);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowPushStreamResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields to close this
      // same message. The loop stops when nextTag returns -1 at the end of the message's bytes,
      // and if a tag repeats, the later value overwrites the earlier one.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number that ErrNo doesn't define is stored as a raw varint under tag 1 so encode
              // writes it back, while err_no itself keeps the Builder default SUCCESS.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.need_continue(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: {
            try {
              builder.level(FollowLevel.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // For example, a level of 99 that FollowLevel doesn't define is kept as an unknown
              // varint under tag 4, and level stays UnknownLevel.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are read past here and kept by the reader, so they come back from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowPushStreamResponse redact(FollowPushStreamResponse value) {
      // No field is marked for redaction, so only the preserved unknown bytes are dropped and all
      // five fields carry over unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
