/*
 * Immutable Wire protocol-buffer message with one string field, link, under tag 1, which also
 * serves as an Android Parcelable. Changes go through newBuilder, which copies link and the
 * unknown-field bytes into a mutable Builder whose build makes a fresh message. The nested adapter
 * converts between messages and bytes, and CREATOR is made from that same adapter, so parceling
 * follows the wire format. Tags the decoder does not recognise are kept and written back on
 * encode, so they survive a decode-then-encode round trip.
 */
package edu.drariza.playback;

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

public final class MsgPlayback extends AndroidMessage<MsgPlayback, MsgPlayback.Builder> {
  /**
   * ADAPTER is declared before CREATOR on purpose: static fields initialise in textual order, and
   * newCreator would otherwise receive null.
   */
  public static final ProtoAdapter<MsgPlayback> ADAPTER = new ProtoAdapter_MsgPlayback();

  public static final Parcelable.Creator<MsgPlayback> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_LINK = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  public MsgPlayback(String link) {
    this(link, ByteString.EMPTY);
  }

  public MsgPlayback(String link, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.link = link;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.link = link;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MsgPlayback)) return false;
    MsgPlayback o = (MsgPlayback) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(link, o.link);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a message
    // whose hash works out to exactly 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (link != null ? link.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (link != null) builder.append(", link=").append(link);
    // Each present field is appended with a leading ", " and replace swaps those two characters
    // for the prefix; with link null the buffer is empty, replace clamps its end to 0, and the
    // result is MsgPlayback{}.
    return builder.replace(0, 2, "MsgPlayback{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MsgPlayback, Builder> {
    public String link;

    public Builder() {
      // Only the Builder applies DEFAULT_LINK; the constructors store whatever they get, including
      // null, which then adds nothing to the encoding or to toString.
      link = DEFAULT_LINK;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    @Override
    public MsgPlayback build() {
      return new MsgPlayback(link, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MsgPlayback extends ProtoAdapter<MsgPlayback> {
    public ProtoAdapter_MsgPlayback() {
      super(FieldEncoding.LENGTH_DELIMITED, MsgPlayback.class);
    }

    @Override
    public int encodedSize(MsgPlayback value) {
      // Must count exactly the bytes encode writes, because this size becomes the length prefix
      // when the message is nested; a null link adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.link)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MsgPlayback value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MsgPlayback decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 once this message's bytes are used up; if tag 1 appears twice the later
      // link overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MsgPlayback redact(MsgPlayback value) {
      // No field is marked redacted, so redaction only drops the unknown fields and keeps link.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
