/*
 * Carries an interactive event for a room and a courseware as a protobuf message, which can also
 * be passed between Android components through CREATOR. Instances are immutable: newBuilder copies
 * every field and the unknown fields into a mutable Builder, and build makes a new instance. The
 * nested adapter is the one encoder and decoder. It writes tags 1 to 3 and then replays the
 * unknown bytes. Decoding fills a fresh Builder, so absent strings come out as empty strings while
 * an absent event stays null.
 */
package edu.drariza.page;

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

public final class SubmitInteractiveEventRequest extends AndroidMessage<SubmitInteractiveEventRequest, SubmitInteractiveEventRequest.Builder> {
  public static final ProtoAdapter<SubmitInteractiveEventRequest> ADAPTER = new ProtoAdapter_SubmitInteractiveEventRequest();

  public static final Parcelable.Creator<SubmitInteractiveEventRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_COURSEWARE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.InteractiveEvent#ADAPTER"
  )
  public final InteractiveEvent event;

  public SubmitInteractiveEventRequest(String room_id, String courseware_id,
      InteractiveEvent event) {
    // Starts with no unknown fields; use the four-argument form to carry unrecognized tags
    // through.
    this(room_id, courseware_id, event, ByteString.EMPTY);
  }

  public SubmitInteractiveEventRequest(String room_id, String courseware_id,
      InteractiveEvent event, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.courseware_id = courseware_id;
    this.event = event;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.courseware_id = courseware_id;
    builder.event = event;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Unknown fields take part in equality, so two requests with the same three fields but
    // different unrecognized bytes are not equal.
    if (other == this) return true;
    if (!(other instanceof SubmitInteractiveEventRequest)) return false;
    SubmitInteractiveEventRequest o = (SubmitInteractiveEventRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(event, o.event);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the inherited hashCode field, and 0 means not yet computed. A hash
    // that really comes out as 0 is recomputed on each call, which gives the same answer because
    // the fields never change.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (event != null ? event.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (event != null) builder.append(", event=").append(event);
    // Each present field adds a leading comma and space, and replace swaps the first two chars for
    // the type name. For example, room_id "r" alone gives ", room_id=r" and then
    // SubmitInteractiveEventRequest{room_id=r}. With every field null the buffer is empty and the
    // result is SubmitInteractiveEventRequest{}.
    return builder.replace(0, 2, "SubmitInteractiveEventRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitInteractiveEventRequest, Builder> {
    public String room_id;

    public String courseware_id;

    public InteractiveEvent event;

    /**
     * Both strings start as empty rather than null, while event stays null; the setters below
     * accept null and pass it through to build.
     */
    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      courseware_id = DEFAULT_COURSEWARE_ID;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder event(InteractiveEvent event) {
      this.event = event;
      return this;
    }

    @Override
    public SubmitInteractiveEventRequest build() {
      return new SubmitInteractiveEventRequest(room_id, courseware_id, event,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitInteractiveEventRequest extends ProtoAdapter<SubmitInteractiveEventRequest> {
    public ProtoAdapter_SubmitInteractiveEventRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitInteractiveEventRequest.class);
    }

    @Override
    public int encodedSize(SubmitInteractiveEventRequest value) {
      // Must total exactly the bytes that encode writes, including the raw unknown-field bytes
      // appended at the end; a null field adds nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id)
          + InteractiveEvent.ADAPTER.encodedSizeWithTag(3, value.event)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitInteractiveEventRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
      InteractiveEvent.ADAPTER.encodeWithTag(writer, 3, value.event);
      // Unknown fields go last, byte for byte, so tags this class does not know survive a decode
      // and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitInteractiveEventRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields, which also
      // returns the bytes of every tag skipped by readUnknownField.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.event(InteractiveEvent.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitInteractiveEventRequest redact(SubmitInteractiveEventRequest value) {
      Builder builder = value.newBuilder();
      // The nested event is redacted by its own adapter before the unknown fields are dropped;
      // room_id and courseware_id are kept unchanged.
      if (builder.event != null) builder.event = InteractiveEvent.ADAPTER.redact(builder.event);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
