/*
 * Immutable Wire protocol-buffer message holding two 32-bit integers (number, count) and two
 * 64-bit values (begin_time, end_time) under tags 1 to 4. The nested adapter turns instances into
 * bytes and back, and CREATOR parcels the message through that same adapter. Builder is the
 * mutable side: decode fills a Builder tag by tag and build() freezes it, while newBuilder()
 * copies an instance back into a Builder for edits. Tags other than 1 to 4 are kept as unknown
 * fields, so they survive a decode and re-encode.
 */
package edu.drariza.chat;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class CallOneInfo extends AndroidMessage<CallOneInfo, CallOneInfo.Builder> {
  /**
   * The one adapter used by the superclass constructor, by CREATOR and by callers that read or
   * write this message. It is declared before CREATOR, and that order matters: static initialisers
   * run top to bottom, so newCreator would otherwise receive null.
   */
  public static final ProtoAdapter<CallOneInfo> ADAPTER = new ProtoAdapter_CallOneInfo();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<CallOneInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These defaults seed the Builder. A field missing from decoded bytes therefore reads 0, not
   * null.
   */
  public static final Integer DEFAULT_NUMBER = 0;

  public static final Integer DEFAULT_COUNT = 0;

  public static final Long DEFAULT_BEGIN_TIME = 0L;

  public static final Long DEFAULT_END_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer number;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer count;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long begin_time;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end_time;

  /**
   * This constructor applies no defaults, unlike Builder, so null arguments stay null. A null
   * field is then left out of encoding and toString.
   */
  public CallOneInfo(Integer number, Integer count, Long begin_time, Long end_time) {
    this(number, count, begin_time, end_time, ByteString.EMPTY);
  }

  public CallOneInfo(Integer number, Integer count, Long begin_time, Long end_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.number = number;
    this.count = count;
    this.begin_time = begin_time;
    this.end_time = end_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.number = number;
    builder.count = count;
    builder.begin_time = begin_time;
    builder.end_time = end_time;
    // Unknown fields are carried over so that an edited copy still re-encodes the tags this class
    // does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CallOneInfo)) return false;
    CallOneInfo o = (CallOneInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(number, o.number)
        && Internal.equals(count, o.count)
        && Internal.equals(begin_time, o.begin_time)
        && Internal.equals(end_time, o.end_time);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field. A computed result of 0 looks the same as
    // "not yet computed", so that case is recomputed on each call, with the same result because
    // the fields are final.
    int result = hashCode;
    if (result == 0) {
      int result2 = unknownFields().hashCode();
      result2 = result2 * 37 + (number != null ? number.hashCode() : 0);
      result2 = result2 * 37 + (count != null ? count.hashCode() : 0);
      result2 = result2 * 37 + (begin_time != null ? begin_time.hashCode() : 0);
      result2 = result2 * 37 + (end_time != null ? end_time.hashCode() : 0);
      hashCode = result = result2;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (number != null) builder.append(", number=").append(number);
    if (count != null) builder.append(", count=").append(count);
    if (begin_time != null) builder.append(", begin_time=").append(begin_time);
    if (end_time != null) builder.append(", end_time=").append(end_time);
    // Each present field adds a leading ", ", and replacing the first two characters swaps it for
    // the class name. With only count=3 set this gives "CallOneInfo{count=3}". With every field
    // null the builder is empty and the output is "CallOneInfo{}".
    return builder.replace(0, 2, "CallOneInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_CallOneInfo extends ProtoAdapter<CallOneInfo> {
    public ProtoAdapter_CallOneInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CallOneInfo.class);
    }

    @Override
    public int encodedSize(CallOneInfo value) {
      // This must match encode field for field, because an enclosing message writes this size as
      // its length prefix. Wire's WithTag helpers add nothing for a null field.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.number)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.count)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.begin_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.end_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CallOneInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.number);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.begin_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.end_time);
      // Unknown fields are written after the known tags, as raw bytes that already include their
      // own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CallOneInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. Tags may arrive in any order, and a
      // repeated tag overwrites the earlier value in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.number(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.count(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.begin_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // The skipped field is recorded against token, so that endMessageAndGetUnknownFields
            // can return it.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CallOneInfo redact(CallOneInfo value) {
      // No field here is marked for redaction, so the redacted copy differs only by dropping the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<CallOneInfo, Builder> {
    public Integer number;

    public Integer count;

    public Long begin_time;

    public Long end_time;

    /**
     * Every field starts at its default, so a build() with no setters yields all four values as 0.
     */
    public Builder() {
      number = DEFAULT_NUMBER;
      count = DEFAULT_COUNT;
      begin_time = DEFAULT_BEGIN_TIME;
      end_time = DEFAULT_END_TIME;
    }

    public Builder number(Integer number) {
      this.number = number;
      return this;
    }

    public Builder count(Integer count) {
      this.count = count;
      return this;
    }

    public Builder begin_time(Long begin_time) {
      this.begin_time = begin_time;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    @Override
    public CallOneInfo build() {
      // buildUnknownFields gathers the bytes passed to addUnknownFields, which are the unknown
      // fields from decode or from the source of newBuilder.
      return new CallOneInfo(number, count, begin_time, end_time, super.buildUnknownFields());
    }
  }
}
