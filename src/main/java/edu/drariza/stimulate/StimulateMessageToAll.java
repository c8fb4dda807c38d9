/*
 * Defines an immutable protobuf message with one string field at tag 1, built on the Wire runtime
 * and parcelable on Android. To change a value, call newBuilder, which copies the field and the
 * unknown bytes into a Builder; build then returns a new message. The nested adapter converts
 * between messages and wire bytes. It keeps tags it does not recognise as unknown fields, so those
 * tags survive a decode followed by a re-encode.
 */
package edu.drariza.stimulate;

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

public final class StimulateMessageToAll extends AndroidMessage<StimulateMessageToAll, StimulateMessageToAll.Builder> {
  public static final ProtoAdapter<StimulateMessageToAll> ADAPTER = new ProtoAdapter_StimulateMessageToAll();

  public static final Parcelable.Creator<StimulateMessageToAll> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_STIMULATE_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_content;

  public StimulateMessageToAll(String stimulate_content) {
    this(stimulate_content, ByteString.EMPTY);
  }

  /**
   * No null check is made here. A null stimulate_content is kept, and encode, hashCode and
   * toString then skip it.
   */
  public StimulateMessageToAll(String stimulate_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stimulate_content = stimulate_content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stimulate_content = stimulate_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StimulateMessageToAll)) return false;
    StimulateMessageToAll o = (StimulateMessageToAll) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stimulate_content, o.stimulate_content);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means not yet computed. A message
    // whose hash really is 0 recomputes it on every call, which gives the same answer because the
    // fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stimulate_content != null ? stimulate_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stimulate_content != null) builder.append(", stimulate_content=").append(stimulate_content);
    // Each present field is appended with a leading ", ", and replace swaps those first two
    // characters for the prefix. For example, "hi" becomes
    // "StimulateMessageToAll{stimulate_content=hi}". With a null field the builder is empty,
    // replace clamps to length zero, and the result is "StimulateMessageToAll{}".
    return builder.replace(0, 2, "StimulateMessageToAll{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StimulateMessageToAll, Builder> {
    public String stimulate_content;

    public Builder() {
      // Starts at "" rather than null, so decoded bytes without tag 1 give an empty string.
      stimulate_content = "";
    }

    public Builder stimulate_content(String stimulate_content) {
      this.stimulate_content = stimulate_content;
      return this;
    }

    @Override
    public StimulateMessageToAll build() {
      return new StimulateMessageToAll(stimulate_content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StimulateMessageToAll extends ProtoAdapter<StimulateMessageToAll> {
    public ProtoAdapter_StimulateMessageToAll() {
      super(FieldEncoding.LENGTH_DELIMITED, StimulateMessageToAll.class);
    }

    @Override
    public int encodedSize(StimulateMessageToAll value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.stimulate_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StimulateMessageToAll value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stimulate_content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StimulateMessageToAll decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If tag 1 appears twice, the later value
      // overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.stimulate_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field goes into the reader's buffer, which endMessageAndGetUnknownFields
            // returns below; that call needs the token from beginMessage.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StimulateMessageToAll redact(StimulateMessageToAll value) {
      Builder builder = value.newBuilder();
      // Only unknown bytes are dropped; stimulate_content is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
