/*
 * Immutable protobuf message with two text fields, tips and extra, a Builder that starts both at
 * the empty string, and a nested adapter that reads and writes them as tags 1 and 2. Decoding
 * collects the fields into a fresh Builder, so a missing tag gives "" rather than null. Any other
 * tag is kept verbatim as an unknown field, written back after the known ones and compared in
 * equals and hashCode.
 */
package edu.drariza.room;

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

public final class FsmRoomCloseData extends AndroidMessage<FsmRoomCloseData, FsmRoomCloseData.Builder> {
  public static final ProtoAdapter<FsmRoomCloseData> ADAPTER = new ProtoAdapter_FsmRoomCloseData();

  public static final Parcelable.Creator<FsmRoomCloseData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by the Builder. The constructors accept null, and a null field
   * is then left out on the wire.
   */
  public static final String DEFAULT_TIPS = "";

  public static final String DEFAULT_EXTRA = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra;

  public FsmRoomCloseData(String tips, String extra) {
    this(tips, extra, ByteString.EMPTY);
  }

  public FsmRoomCloseData(String tips, String extra, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tips = tips;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tips = tips;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmRoomCloseData)) return false;
    FsmRoomCloseData o = (FsmRoomCloseData) other;
    // Unknown fields are compared first, so equal tips and extra with different unrecognised data
    // are still unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tips, o.tips)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, where 0 means not yet computed. Each field
    // adds to result * 37, and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty string is not null, so it is still printed. Example: tips "bye" and extra "" give
    // "FsmRoomCloseData{tips=bye, extra=}".
    if (tips != null) builder.append(", tips=").append(tips);
    if (extra != null) builder.append(", extra=").append(extra);
    return builder.replace(0, 2, "FsmRoomCloseData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmRoomCloseData, Builder> {
    public String tips;

    public String extra;

    public Builder() {
      tips = DEFAULT_TIPS;
      extra = DEFAULT_EXTRA;
    }

    public Builder tips(String tips) {
      this.tips = tips;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public FsmRoomCloseData build() {
      return new FsmRoomCloseData(tips, extra, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FsmRoomCloseData extends ProtoAdapter<FsmRoomCloseData> {
    public ProtoAdapter_FsmRoomCloseData() {
      super(FieldEncoding.LENGTH_DELIMITED, FsmRoomCloseData.class);
    }

    @Override
    public int encodedSize(FsmRoomCloseData value) {
      // A null field adds nothing, and a non-null one adds its tag, its length prefix and its
      // UTF-8 bytes. The total must match encode.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmRoomCloseData value) throws IOException {
      // Tags 1 and 2 are written in order, followed by the preserved unknown bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.extra);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmRoomCloseData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1. A repeated tag overwrites the earlier string.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This closes the message opened with the token and attaches every skipped field to the
      // builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmRoomCloseData redact(FsmRoomCloseData value) {
      // Neither string is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
