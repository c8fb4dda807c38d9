/*
 * Action is an immutable protobuf message for the Wire library. It carries four header fields: an
 * int `action`, the `ts` and `seq_id` strings and an `edit_state` enum. It also carries twelve
 * payload messages, and at most one of them may be set. Callers fill a Builder whose payload
 * setters clear the other eleven, then `build()` hands everything to the constructor, which
 * rejects more than one non-null payload. ProtoAdapter_Action turns instances into tagged protobuf
 * bytes and back, routing decoded tags through the same Builder. Unrecognised fields are kept as
 * raw bytes and written out again on encode.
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

import okio.ByteString;

public final class Action extends AndroidMessage<Action, Action.Builder> {
  /**
   * Single shared codec for this type: the superclass, CREATOR and other messages that embed
   * Action all serialize through it.
   */
  public static final ProtoAdapter<Action> ADAPTER = new ProtoAdapter_Action();

  /**
   * Android parcels an Action by encoding it to protobuf bytes with ADAPTER and rebuilds it by
   * decoding those bytes.
   */
  public static final Parcelable.Creator<Action> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants match the values the Builder starts with. The constructor does not
   * apply them, so a null passed in stays null on the instance.
   */
  public static final Integer DEFAULT_ACTION = 0;

  public static final String DEFAULT_TS = "";

  public static final String DEFAULT_SEQ_ID = "";

  public static final EditState DEFAULT_EDIT_STATE = EditState.EditState_Unknown;

  /**
   * Tag 1, a plain protobuf int32; nothing in this class ties its value to any particular payload.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer action;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ts;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String seq_id;

  /**
   * Tag 50 sits outside the 1–15 range but is declared, encoded and sized fourth, right after
   * seq_id; the wire order follows the code, not the tag number.
   */
  @WireField(
      tag = 50,
      adapter = "edu.drariza.board.EditState#ADAPTER"
  )
  public final EditState edit_state;

  /**
   * Tags 4 to 15 form the mutually exclusive payload group; only one of stroke through trace may
   * be non-null on a built Action.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Stroke#ADAPTER"
  )
  public final Stroke stroke;

  @WireField(
      tag = 5,
      adapter = "edu.drariza.board.Visibility#ADAPTER"
  )
  public final Visibility visibility;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.board.Clear#ADAPTER"
  )
  public final Clear clear;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.board.Undo#ADAPTER"
  )
  public final Undo undo;

  @WireField(
      tag = 8,
      adapter = "edu.drariza.board.Redo#ADAPTER"
  )
  public final Redo redo;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.board.Triangle#ADAPTER"
  )
  public final Triangle triangle;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.board.Circle#ADAPTER"
  )
  public final Circle circle;

  @WireField(
      tag = 11,
      adapter = "edu.drariza.board.Move#ADAPTER"
  )
  public final Move move;

  @WireField(
      tag = 12,
      adapter = "edu.drariza.board.Scale#ADAPTER"
  )
  public final Scale scale;

  @WireField(
      tag = 13,
      adapter = "edu.drariza.board.StickyChange#ADAPTER"
  )
  public final StickyChange sticky_change;

  @WireField(
      tag = 14,
      adapter = "edu.drariza.board.Text#ADAPTER"
  )
  public final Text text;

  @WireField(
      tag = 15,
      adapter = "edu.drariza.board.Trace#ADAPTER"
  )
  public final Trace trace;

  /**
   * Convenience form for callers with no carried-over unknown data; it delegates with an empty
   * ByteString.
   */
  public Action(Integer action, String ts, String seq_id, EditState edit_state, Stroke stroke,
      Visibility visibility, Clear clear, Undo undo, Redo redo, Triangle triangle, Circle circle,
      Move move, Scale scale, StickyChange sticky_change, Text text, Trace trace) {
    this(action, ts, seq_id, edit_state, stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, ByteString.EMPTY);
  }

  public Action(Integer action, String ts, String seq_id, EditState edit_state, Stroke stroke,
      Visibility visibility, Clear clear, Undo undo, Redo redo, Triangle triangle, Circle circle,
      Move move, Scale scale, StickyChange sticky_change, Text text, Trace trace,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Counts only the twelve payload fields, so zero payloads is accepted. For example, stroke and
    // undo both set gives a count of 2 and throws IllegalArgumentException. The Builder setters
    // cannot reach this case, but the Builder's public fields can be assigned directly.
    if (Internal.countNonNull(stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace) > 1) {
      throw new IllegalArgumentException("at most one of stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace may be non-null");
    }
    this.action = action;
    this.ts = ts;
    this.seq_id = seq_id;
    this.edit_state = edit_state;
    this.stroke = stroke;
    this.visibility = visibility;
    this.clear = clear;
    this.undo = undo;
    this.redo = redo;
    this.triangle = triangle;
    this.circle = circle;
    this.move = move;
    this.scale = scale;
    this.sticky_change = sticky_change;
    this.text = text;
    this.trace = trace;
  }

  /**
   * Copies every field by direct assignment, not through the setters, so no payload is cleared.
   * Unknown fields are copied as well, so an unchanged builder rebuilds an Action equal to this
   * one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.action = action;
    builder.ts = ts;
    builder.seq_id = seq_id;
    builder.edit_state = edit_state;
    builder.stroke = stroke;
    builder.visibility = visibility;
    builder.clear = clear;
    builder.undo = undo;
    builder.redo = redo;
    builder.triangle = triangle;
    builder.circle = circle;
    builder.move = move;
    builder.scale = scale;
    builder.sticky_change = sticky_change;
    builder.text = text;
    builder.trace = trace;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields take part in equality, so two Actions with the same known fields but different
   * unrecognised bytes are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Action)) return false;
    Action o = (Action) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(action, o.action)
        && Internal.equals(ts, o.ts)
        && Internal.equals(seq_id, o.seq_id)
        && Internal.equals(edit_state, o.edit_state)
        && Internal.equals(stroke, o.stroke)
        && Internal.equals(visibility, o.visibility)
        && Internal.equals(clear, o.clear)
        && Internal.equals(undo, o.undo)
        && Internal.equals(redo, o.redo)
        && Internal.equals(triangle, o.triangle)
        && Internal.equals(circle, o.circle)
        && Internal.equals(move, o.move)
        && Internal.equals(scale, o.scale)
        && Internal.equals(sticky_change, o.sticky_change)
        && Internal.equals(text, o.text)
        && Internal.equals(trace, o.trace);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited `hashCode` field, with 0 meaning "not yet computed". A
    // message whose real hash is 0 is therefore recomputed on every call. Each field folds in as
    // result*37 plus its hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (seq_id != null ? seq_id.hashCode() : 0);
      result = result * 37 + (edit_state != null ? edit_state.hashCode() : 0);
      result = result * 37 + (stroke != null ? stroke.hashCode() : 0);
      result = result * 37 + (visibility != null ? visibility.hashCode() : 0);
      result = result * 37 + (clear != null ? clear.hashCode() : 0);
      result = result * 37 + (undo != null ? undo.hashCode() : 0);
      result = result * 37 + (redo != null ? redo.hashCode() : 0);
      result = result * 37 + (triangle != null ? triangle.hashCode() : 0);
      result = result * 37 + (circle != null ? circle.hashCode() : 0);
      result = result * 37 + (move != null ? move.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      result = result * 37 + (sticky_change != null ? sticky_change.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (trace != null ? trace.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field adds a ", name=value" piece, and then the leading two characters are
    // swapped for "Action{". For example, only action=3 set gives ", action=3" and then
    // "Action{action=3}". With no fields set, the empty buffer becomes "Action{}".
    StringBuilder builder = new StringBuilder();
    if (action != null) builder.append(", action=").append(action);
    if (ts != null) builder.append(", ts=").append(ts);
    if (seq_id != null) builder.append(", seq_id=").append(seq_id);
    if (edit_state != null) builder.append(", edit_state=").append(edit_state);
    if (stroke != null) builder.append(", stroke=").append(stroke);
    if (visibility != null) builder.append(", visibility=").append(visibility);
    if (clear != null) builder.append(", clear=").append(clear);
    if (undo != null) builder.append(", undo=").append(undo);
    if (redo != null) builder.append(", redo=").append(redo);
    if (triangle != null) builder.append(", triangle=").append(triangle);
    if (circle != null) builder.append(", circle=").append(circle);
    if (move != null) builder.append(", move=").append(move);
    if (scale != null) builder.append(", scale=").append(scale);
    if (sticky_change != null) builder.append(", sticky_change=").append(sticky_change);
    if (text != null) builder.append(", text=").append(text);
    if (trace != null) builder.append(", trace=").append(trace);
    return builder.replace(0, 2, "Action{").append('}').toString();
  }

  /**
   * Mutable staging area for one Action; the header setters only assign, while the payload setters
   * also enforce the one-payload rule.
   */
  public static final class Builder extends Message.Builder<Action, Builder> {
    public Integer action;

    public String ts;

    public String seq_id;

    public EditState edit_state;

    public Stroke stroke;

    public Visibility visibility;

    public Clear clear;

    public Undo undo;

    public Redo redo;

    public Triangle triangle;

    public Circle circle;

    public Move move;

    public Scale scale;

    public StickyChange sticky_change;

    public Text text;

    public Trace trace;

    /**
     * Seeds the four header fields with the same values as the DEFAULT_ constants; the payload
     * fields start null.
     */
    public Builder() {
      this.action = 0;
      this.ts = "";
      this.seq_id = "";
      this.edit_state = EditState.EditState_Unknown;
    }

    public Builder action(Integer action) {
      this.action = action;
      return this;
    }

    public Builder ts(String ts) {
      this.ts = ts;
      return this;
    }

    public Builder seq_id(String seq_id) {
      this.seq_id = seq_id;
      return this;
    }

    public Builder edit_state(EditState edit_state) {
      this.edit_state = edit_state;
      return this;
    }

    /**
     * Each payload setter stores its value and nulls the other eleven, so the last payload set
     * wins. Passing null leaves no payload at all.
     */
    public Builder stroke(Stroke stroke) {
      this.stroke = stroke;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule as stroke(): only visibility survives.
     */
    public Builder visibility(Visibility visibility) {
      this.visibility = visibility;
      this.stroke = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only clear survives.
     */
    public Builder clear(Clear clear) {
      this.clear = clear;
      this.stroke = null;
      this.visibility = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only undo survives.
     */
    public Builder undo(Undo undo) {
      this.undo = undo;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only redo survives.
     */
    public Builder redo(Redo redo) {
      this.redo = redo;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only triangle survives.
     */
    public Builder triangle(Triangle triangle) {
      this.triangle = triangle;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only circle survives.
     */
    public Builder circle(Circle circle) {
      this.circle = circle;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only move survives.
     */
    public Builder move(Move move) {
      this.move = move;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only scale survives.
     */
    public Builder scale(Scale scale) {
      this.scale = scale;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.sticky_change = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only sticky_change survives.
     */
    public Builder sticky_change(StickyChange sticky_change) {
      this.sticky_change = sticky_change;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.text = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only text survives.
     */
    public Builder text(Text text) {
      this.text = text;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.trace = null;
      return this;
    }

    /**
     * Same clearing rule: only trace survives.
     */
    public Builder trace(Trace trace) {
      this.trace = trace;
      this.stroke = null;
      this.visibility = null;
      this.clear = null;
      this.undo = null;
      this.redo = null;
      this.triangle = null;
      this.circle = null;
      this.move = null;
      this.scale = null;
      this.sticky_change = null;
      this.text = null;
      return this;
    }

    @Override
    public Action build() {
      // Passes the accumulated unknown fields through, so data the decoder did not recognise is
      // carried into the new instance. The constructor's one-payload check runs here.
      return new Action(action, ts, seq_id, edit_state, stroke, visibility, clear, undo, redo, triangle, circle, move, scale, sticky_change, text, trace, super.buildUnknownFields());
    }
  }

  /**
   * Action is a nested message, so it is framed as a length-delimited field when embedded
   * elsewhere.
   */
  private static final class ProtoAdapter_Action extends ProtoAdapter<Action> {
    public ProtoAdapter_Action() {
      super(FieldEncoding.LENGTH_DELIMITED, Action.class);
    }

    @Override
    public int encodedSize(Action value) {
      // Must cover exactly the fields that encode() writes, plus the raw unknown bytes; null
      // fields contribute 0, so unset payloads add nothing.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.action)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.ts)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.seq_id)
          + EditState.ADAPTER.encodedSizeWithTag(50, value.edit_state)
          + Stroke.ADAPTER.encodedSizeWithTag(4, value.stroke)
          + Visibility.ADAPTER.encodedSizeWithTag(5, value.visibility)
          + Clear.ADAPTER.encodedSizeWithTag(6, value.clear)
          + Undo.ADAPTER.encodedSizeWithTag(7, value.undo)
          + Redo.ADAPTER.encodedSizeWithTag(8, value.redo)
          + Triangle.ADAPTER.encodedSizeWithTag(9, value.triangle)
          + Circle.ADAPTER.encodedSizeWithTag(10, value.circle)
          + Move.ADAPTER.encodedSizeWithTag(11, value.move)
          + Scale.ADAPTER.encodedSizeWithTag(12, value.scale)
          + StickyChange.ADAPTER.encodedSizeWithTag(13, value.sticky_change)
          + Text.ADAPTER.encodedSizeWithTag(14, value.text)
          + Trace.ADAPTER.encodedSizeWithTag(15, value.trace)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Action value) throws IOException {
      // Writes the fields in declaration order, with tag 50 coming after tag 3. Null fields are
      // skipped, so at most one payload appears.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.action);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ts);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.seq_id);
      EditState.ADAPTER.encodeWithTag(writer, 50, value.edit_state);
      Stroke.ADAPTER.encodeWithTag(writer, 4, value.stroke);
      Visibility.ADAPTER.encodeWithTag(writer, 5, value.visibility);
      Clear.ADAPTER.encodeWithTag(writer, 6, value.clear);
      Undo.ADAPTER.encodeWithTag(writer, 7, value.undo);
      Redo.ADAPTER.encodeWithTag(writer, 8, value.redo);
      Triangle.ADAPTER.encodeWithTag(writer, 9, value.triangle);
      Circle.ADAPTER.encodeWithTag(writer, 10, value.circle);
      Move.ADAPTER.encodeWithTag(writer, 11, value.move);
      Scale.ADAPTER.encodeWithTag(writer, 12, value.scale);
      StickyChange.ADAPTER.encodeWithTag(writer, 13, value.sticky_change);
      Text.ADAPTER.encodeWithTag(writer, 14, value.text);
      Trace.ADAPTER.encodeWithTag(writer, 15, value.trace);
      // Unknown fields are written last, verbatim, so data from a newer schema survives a
      // decode/encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Action decode(ProtoReader reader) throws IOException {
      // Decoding starts from a fresh Builder. Tags missing from the input therefore keep the
      // Builder's defaults (0, "", "" and EditState_Unknown), not null.
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields at the
      // end to close this nested message and collect its skipped fields.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A repeated tag simply overwrites
      // the earlier value through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.action(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.ts(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.seq_id(ProtoAdapter.STRING.decode(reader)); break;
          // An edit_state number with no EditState constant does not fail the decode. Its raw
          // value is stored as a varint unknown field under tag 50 and re-emitted on encode, while
          // edit_state keeps its previous or default value.
          case 50: {
            try {
              builder.edit_state(EditState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Payloads go through the clearing setters. If the input carries two payload tags, the
          // later one replaces the earlier one, and build() does not throw.
          case 4: builder.stroke(Stroke.ADAPTER.decode(reader)); break;
          case 5: builder.visibility(Visibility.ADAPTER.decode(reader)); break;
          case 6: builder.clear(Clear.ADAPTER.decode(reader)); break;
          case 7: builder.undo(Undo.ADAPTER.decode(reader)); break;
          case 8: builder.redo(Redo.ADAPTER.decode(reader)); break;
          case 9: builder.triangle(Triangle.ADAPTER.decode(reader)); break;
          case 10: builder.circle(Circle.ADAPTER.decode(reader)); break;
          case 11: builder.move(Move.ADAPTER.decode(reader)); break;
          case 12: builder.scale(Scale.ADAPTER.decode(reader)); break;
          case 13: builder.sticky_change(StickyChange.ADAPTER.decode(reader)); break;
          case 14: builder.text(Text.ADAPTER.decode(reader)); break;
          case 15: builder.trace(Trace.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are buffered by the reader and returned from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Action redact(Action value) {
      // Starts from a copy, replaces each present payload with its own redacted form and drops all
      // unknown fields. The header fields action, ts, seq_id and edit_state are copied unchanged.
      Builder builder = value.newBuilder();
      if (builder.stroke != null) builder.stroke = Stroke.ADAPTER.redact(builder.stroke);
      if (builder.visibility != null) builder.visibility = Visibility.ADAPTER.redact(builder.visibility);
      if (builder.clear != null) builder.clear = Clear.ADAPTER.redact(builder.clear);
      if (builder.undo != null) builder.undo = Undo.ADAPTER.redact(builder.undo);
      if (builder.redo != null) builder.redo = Redo.ADAPTER.redact(builder.redo);
      if (builder.triangle != null) builder.triangle = Triangle.ADAPTER.redact(builder.triangle);
      if (builder.circle != null) builder.circle = Circle.ADAPTER.redact(builder.circle);
      if (builder.move != null) builder.move = Move.ADAPTER.redact(builder.move);
      if (builder.scale != null) builder.scale = Scale.ADAPTER.redact(builder.scale);
      if (builder.sticky_change != null) builder.sticky_change = StickyChange.ADAPTER.redact(builder.sticky_change);
      if (builder.text != null) builder.text = Text.ADAPTER.redact(builder.text);
      if (builder.trace != null) builder.trace = Trace.ADAPTER.redact(builder.trace);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
