/*
 * Models a rectangle as an immutable protobuf message with two optional StagePoint corners,
 * top-left as field 1 and bottom-right as field 2, plus any unrecognised wire bytes. The nested
 * adapter turns instances into and out of protobuf bytes and hands each corner to
 * StagePoint.ADAPTER. The Builder collects fields while decoding or editing, and build() freezes
 * them into a new immutable value. CREATOR reuses ADAPTER to pass instances through Android
 * Parcels.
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

/**
 * 课堂位置-用于描述一个矩形位置
 */
public final class StagePosition extends AndroidMessage<StagePosition, StagePosition.Builder> {
  public static final ProtoAdapter<StagePosition> ADAPTER = new ProtoAdapter_StagePosition();

  public static final Parcelable.Creator<StagePosition> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * 左上点
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.stage.StagePoint#ADAPTER"
  )
  public final StagePoint top_left;

  /**
   * 右下点
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.stage.StagePoint#ADAPTER"
  )
  public final StagePoint bottom_right;

  /**
   * Convenience constructor for new values: it carries no unknown bytes, so encoding writes only
   * the corners that are present.
   */
  public StagePosition(StagePoint top_left, StagePoint bottom_right) {
    this(top_left, bottom_right, ByteString.EMPTY);
  }

  /**
   * Either corner may be null; a null corner is left out of encoding and out of toString.
   */
  public StagePosition(StagePoint top_left, StagePoint bottom_right, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.top_left = top_left;
    this.bottom_right = bottom_right;
  }

  /**
   * Copies both corners and the unknown bytes into a new Builder, so an edit-and-rebuild keeps
   * wire data this class does not recognise.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.top_left = top_left;
    builder.bottom_right = bottom_right;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StagePosition)) return false;
    StagePosition o = (StagePosition) other;
    // Unknown bytes take part in equality, so two positions with identical corners but different
    // extra wire data are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(top_left, o.top_left)
        && Internal.equals(bottom_right, o.bottom_right);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // value whose real hash is 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (top_left != null ? top_left.hashCode() : 0);
      result = result * 37 + (bottom_right != null ? bottom_right.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (top_left != null) builder.append(", top_left=").append(top_left);
    if (bottom_right != null) builder.append(", bottom_right=").append(bottom_right);
    // Each present field is prefixed with ", ", and replacing the first two characters swaps that
    // leading separator for the class name. With both corners null the builder is empty, replace
    // clamps its end to the length, and the result is "StagePosition{}".
    return builder.replace(0, 2, "StagePosition{").append('}').toString();
  }

  private static final class ProtoAdapter_StagePosition extends ProtoAdapter<StagePosition> {
    public ProtoAdapter_StagePosition() {
      // Length-delimited, so a position can be nested inside a parent message as a length-prefixed
      // run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, StagePosition.class);
    }

    @Override
    public int encodedSize(StagePosition value) {
      // Adds each corner's tagged size (zero for a null corner) to the raw unknown bytes, matching
      // exactly what encode writes.
      return StagePoint.ADAPTER.encodedSizeWithTag(1, value.top_left)
          + StagePoint.ADAPTER.encodedSizeWithTag(2, value.bottom_right)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StagePosition value) throws IOException {
      StagePoint.ADAPTER.encodeWithTag(writer, 1, value.top_left);
      StagePoint.ADAPTER.encodeWithTag(writer, 2, value.bottom_right);
      // Unknown bytes are appended unchanged after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StagePosition decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop. If a tag
      // repeats, the later corner overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.top_left(StagePoint.ADAPTER.decode(reader)); break;
          case 2: builder.bottom_right(StagePoint.ADAPTER.decode(reader)); break;
          default: {
            // Any tag other than 1 or 2 is read and buffered by the reader rather than dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      // Passing the token from beginMessage closes the nested scope and returns the buffered
      // unknown fields, which go into the built value.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StagePosition redact(StagePosition value) {
      Builder builder = value.newBuilder();
      // Each present corner is replaced by StagePoint's redacted copy, and the unknown bytes are
      // then discarded.
      if (builder.top_left != null) builder.top_left = StagePoint.ADAPTER.redact(builder.top_left);
      if (builder.bottom_right != null) builder.bottom_right = StagePoint.ADAPTER.redact(builder.bottom_right);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area whose fields start null and can be set directly or through the chained
   * setters.
   */
  public static final class Builder extends Message.Builder<StagePosition, Builder> {
    public StagePoint top_left;

    public StagePoint bottom_right;

    public Builder() {
    }

    public Builder top_left(StagePoint top_left) {
      this.top_left = top_left;
      return this;
    }

    public Builder bottom_right(StagePoint bottom_right) {
      this.bottom_right = bottom_right;
      return this;
    }

    @Override
    public StagePosition build() {
      // buildUnknownFields packages the unknown bytes added so far into the new immutable value.
      return new StagePosition(top_left, bottom_right, super.buildUnknownFields());
    }
  }
}
