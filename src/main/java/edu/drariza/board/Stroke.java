/*
 * Immutable protobuf message, built on the Wire runtime, holding a stroke's color, width, two
 * repeated point lists and an id. Instances come either from the Builder or from
 * ProtoAdapter_Stroke.decode, which reads tags into a Builder and then calls build. The
 * constructor freezes both lists into unmodifiable copies. ADAPTER sizes, encodes, decodes and
 * redacts the message, and CREATOR reuses it for Android parceling. Tags this class does not know
 * survive decoding as unknownFields and are written back after the known fields.
 */
package edu.drariza.board;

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
import java.util.List;

import okio.ByteString;

/**
 * 笔顺
 */
public final class Stroke extends AndroidMessage<Stroke, Stroke.Builder> {
  /**
   * The single adapter instance, also named by the field annotations and passed to super in the
   * constructor; it is declared before CREATOR because CREATOR is built from it during static
   * initialization.
   */
  public static final ProtoAdapter<Stroke> ADAPTER = new ProtoAdapter_Stroke();

  /**
   * Parcels a Stroke as its protobuf encoding through ADAPTER, so whatever encode writes is
   * exactly what crosses a Parcel.
   */
  public static final Parcelable.Creator<Stroke> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the values the Builder starts from, which is why a decoded Stroke that lacks tag
   * 1, 2 or 5 still has non-null fields.
   */
  public static final String DEFAULT_COLOR = "";

  public static final Integer DEFAULT_WIDTH = 0;

  public static final String DEFAULT_STROKE_ID = "";

  /**
   * 笔迹颜色
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  /**
   * 笔迹粗细
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  /**
   * 笔顺中的点
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> points;

  /**
   * 上一个笔顺中的点
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> pre_points;

  /**
   * 笔顺id
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stroke_id;

  public Stroke(String color, Integer width, List<Point> points, List<Point> pre_points,
      String stroke_id) {
    this(color, width, points, pre_points, stroke_id, ByteString.EMPTY);
  }

  public Stroke(String color, Integer width, List<Point> points, List<Point> pre_points,
      String stroke_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.width = width;
    // A null list is rejected here rather than stored, and the copy is unmodifiable, so later
    // changes to the caller's or Builder's list never reach this message.
    this.points = Internal.immutableCopyOf("points", points);
    this.pre_points = Internal.immutableCopyOf("pre_points", pre_points);
    this.stroke_id = stroke_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.width = width;
    // Gives the Builder its own mutable copies, so appending to the Builder's lists leaves this
    // message unchanged.
    builder.points = Internal.copyOf(points);
    builder.pre_points = Internal.copyOf(pre_points);
    builder.stroke_id = stroke_id;
    // Carries unknown tags over, so a decode, edit and encode cycle keeps fields this class does
    // not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Stroke)) return false;
    Stroke o = (Stroke) other;
    // Unknown bytes take part in the comparison, so two strokes with equal fields but different
    // unknown tags are unequal; the lists compare element by element, in order.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && points.equals(o.points)
        && pre_points.equals(o.pre_points)
        && Internal.equals(stroke_id, o.stroke_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, which works because every field is
    // final and the lists are unmodifiable; a computed value of 0 looks uncomputed, so that
    // message recomputes on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + points.hashCode();
      result = result * 37 + pre_points.hashCode();
      result = result * 37 + (stroke_id != null ? stroke_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    if (!points.isEmpty()) builder.append(", points=").append(points);
    if (!pre_points.isEmpty()) builder.append(", pre_points=").append(pre_points);
    if (stroke_id != null) builder.append(", stroke_id=").append(stroke_id);
    // Each present field adds a leading ", " and replace(0, 2, ...) swaps the first one for the
    // prefix. With every field null and both lists empty, the builder is empty, replace clamps its
    // end to 0, and the result is Stroke{}.
    return builder.replace(0, 2, "Stroke{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Stroke, Builder> {
    /**
     * 笔迹颜色
     */
    public String color;

    /**
     * 笔迹粗细
     */
    public Integer width;

    /**
     * 笔顺中的点
     */
    public List<Point> points;

    /**
     * 上一个笔顺中的点
     */
    public List<Point> pre_points;

    /**
     * 笔顺id
     */
    public String stroke_id;

    /**
     * Because the scalars start as non-null defaults, encode writes them even when they are never
     * set. The lists start empty so that decode can append points one tag at a time.
     */
    public Builder() {
      color = "";
      width = 0;
      stroke_id = "";
      points = Internal.newMutableList();
      pre_points = Internal.newMutableList();
    }

    /**
     * 笔迹颜色
     */
    public Builder color(String color) {
      this.color = color;
      return this;
    }

    /**
     * 笔迹粗细
     */
    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    /**
     * 笔顺中的点
     */
    public Builder points(List<Point> points) {
      // Throws if any element is null; the list is kept as given, and it is copied only when build
      // runs.
      Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    /**
     * 上一个笔顺中的点
     */
    public Builder pre_points(List<Point> pre_points) {
      Internal.checkElementsNotNull(pre_points);
      this.pre_points = pre_points;
      return this;
    }

    /**
     * 笔顺id
     */
    public Builder stroke_id(String stroke_id) {
      this.stroke_id = stroke_id;
      return this;
    }

    @Override
    public Stroke build() {
      // Each call makes a new message from the current state; because the constructor copies the
      // lists, the Builder can keep changing afterwards.
      return new Stroke(color, width, points, pre_points, stroke_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Stroke extends ProtoAdapter<Stroke> {
    public ProtoAdapter_Stroke() {
      // LENGTH_DELIMITED because a nested Stroke is written as a length-prefixed run of bytes
      // inside its parent.
      super(FieldEncoding.LENGTH_DELIMITED, Stroke.class);
    }

    @Override
    public int encodedSize(Stroke value) {
      // Null fields add 0 bytes. Example: color "red", width 0, empty lists and a zero-length
      // stroke_id give 5 (key, length, 3 bytes) + 2 (key, varint 0) + 2 (key, length 0) = 9, plus
      // any unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.color)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.width)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, value.points)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(4, value.pre_points)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.stroke_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Stroke value) throws IOException {
      // Fields go out in tag order with the unknown bytes last; the total must equal what
      // encodedSize reports for the same value.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.points);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.pre_points);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.stroke_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Stroke decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag 1, 2 or 5 overwrites
      // the earlier value, while each tag 3 or 4 appends one more point.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.points.add(Point.ADAPTER.decode(reader)); break;
          case 4: builder.pre_points.add(Point.ADAPTER.decode(reader)); break;
          case 5: builder.stroke_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are kept in the reader rather than dropped, and are collected after the
            // loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message opened with token and returns the skipped tags' bytes, which the built
      // Stroke keeps.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Stroke redact(Stroke value) {
      // Works on a copy: the scalar fields pass through unchanged, every point in both lists goes
      // through Point's redact, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.points, Point.ADAPTER);
      Internal.redactElements(builder.pre_points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
