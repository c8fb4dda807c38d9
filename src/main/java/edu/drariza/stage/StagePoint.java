/*
 * Immutable protobuf message holding two INT32 coordinates, x under tag 1 and y under tag 2.
 * Builder starts both at 0, and the constructors accept any Integer, including null. The private
 * adapter writes non-null coordinates as tagged varints followed by unrecognised bytes. It reads
 * them back through Builder, keeping unknown tags as unknownFields. CREATOR uses the same adapter
 * so a point can pass through an Android Parcel.
 */
package edu.drariza.stage;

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

public final class StagePoint extends AndroidMessage<StagePoint, StagePoint.Builder> {
  /**
   * Declared ahead of CREATOR so that newCreator receives an already-initialised adapter.
   */
  public static final ProtoAdapter<StagePoint> ADAPTER = new ProtoAdapter_StagePoint();

  public static final Parcelable.Creator<StagePoint> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_X = 0;

  public static final Integer DEFAULT_Y = 0;

  /**
   * A null x is absent: it adds no encoded bytes and is omitted from toString, whereas 0 is
   * written out.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer x;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer y;

  public StagePoint(Integer x, Integer y) {
    this(x, y, ByteString.EMPTY);
  }

  /**
   * unknownFields preserves raw bytes of any tags beyond 1 and 2; the two-argument form passes
   * ByteString.EMPTY.
   */
  public StagePoint(Integer x, Integer y, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x = x;
    this.y = y;
  }

  /**
   * The copy keeps the unknown bytes too, so rebuilding without changes gives an equal point.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.x = x;
    builder.y = y;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Points with the same x and y differ if their unknown bytes differ; Internal.equals treats null
   * x on both sides as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StagePoint)) return false;
    StagePoint o = (StagePoint) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(x, o.x)
        && Internal.equals(y, o.y);
  }

  /**
   * Computed on first use and stored in the inherited hashCode field with 0 meaning not computed;
   * for x 1, y 2 and no unknown bytes, the result is (0 * 37 + 1) * 37 + 2 = 39.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (x != null ? x.hashCode() : 0);
      result = result * 37 + (y != null ? y.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * x 3, y null gives "StagePoint{x=3}"; the first ", " separator is what replace(0, 2, ...)
   * overwrites.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (x != null) builder.append(", x=").append(x);
    if (y != null) builder.append(", y=").append(y);
    return builder.replace(0, 2, "StagePoint{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StagePoint, Builder> {
    public Integer x;

    public Integer y;

    /**
     * Both default to 0 rather than null, so a default point still encodes as 4 bytes: a tag and a
     * one-byte value for each coordinate.
     */
    public Builder() {
      x = DEFAULT_X;
      y = DEFAULT_Y;
    }

    public Builder x(Integer x) {
      this.x = x;
      return this;
    }

    public Builder y(Integer y) {
      this.y = y;
      return this;
    }

    @Override
    public StagePoint build() {
      return new StagePoint(x, y, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StagePoint extends ProtoAdapter<StagePoint> {
    public ProtoAdapter_StagePoint() {
      super(FieldEncoding.LENGTH_DELIMITED, StagePoint.class);
    }

    @Override
    public int encodedSize(StagePoint value) {
      // Must agree with encode; x 300 costs 1 tag byte + 2 varint bytes = 3, and a negative x
      // costs 1 + 10 = 11 because INT32 varints sign-extend.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.x)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.y)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StagePoint value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StagePoint decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.x(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.y(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Strips only the unknown bytes; x and y are kept because neither is marked redacted.
     */
    @Override
    public StagePoint redact(StagePoint value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
