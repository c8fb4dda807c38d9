/*
 * Protobuf message with no declared fields, whose only content is whatever unknown-field bytes it
 * carries. Its adapter treats every tag as unknown, so decode keeps all incoming fields as raw
 * bytes and encode writes them straight back, which loses nothing on a round trip. Equality and
 * hashing likewise depend on those bytes alone.
 */
package edu.drariza.handup;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class HandDownMessage extends AndroidMessage<HandDownMessage, HandDownMessage.Builder> {
  public static final ProtoAdapter<HandDownMessage> ADAPTER = new ProtoAdapter_HandDownMessage();

  /**
   * Parcels pass through ADAPTER, which must be set first because static fields are set in
   * declaration order.
   */
  public static final Parcelable.Creator<HandDownMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public HandDownMessage() {
    this(ByteString.EMPTY);
  }

  public HandDownMessage(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HandDownMessage)) return false;
    HandDownMessage o = (HandDownMessage) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Not cached, unlike the messages that have fields, because it only passes the call on to the
    // unknown-field bytes.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The builder is empty, so replace limits its end to length 0 and only inserts the prefix,
    // giving "HandDownMessage{}" even when unknown bytes are present.
    return builder.replace(0, 2, "HandDownMessage{").append('}').toString();
  }

  private static final class ProtoAdapter_HandDownMessage extends ProtoAdapter<HandDownMessage> {
    public ProtoAdapter_HandDownMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, HandDownMessage.class);
    }

    @Override
    public int encodedSize(HandDownMessage value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HandDownMessage value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HandDownMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // There is only a default branch, so every tag is skipped here and gathered afterwards
          // by endMessageAndGetUnknownFields.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HandDownMessage redact(HandDownMessage value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown fields leaves nothing behind, so redaction always gives a message
      // with no content.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<HandDownMessage, Builder> {
    @Override
    public HandDownMessage build() {
      return new HandDownMessage(super.buildUnknownFields());
    }
  }
}
