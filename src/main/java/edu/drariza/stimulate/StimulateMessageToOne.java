/*
 * Holds a pair of strings, a user_id and a stimulate_content, with a Builder and a protobuf
 * adapter that reads and writes them as tags 1 and 2. Decoding starts from a Builder with both
 * strings set to "", overwrites them from the wire, keeps other tags as unknown bytes and builds
 * an immutable message. Encoding writes the two tags in order, followed by the unknown bytes.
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

public final class StimulateMessageToOne extends AndroidMessage<StimulateMessageToOne, StimulateMessageToOne.Builder> {
  /**
   * This must come before CREATOR, which reads it during static initialisation.
   */
  public static final ProtoAdapter<StimulateMessageToOne> ADAPTER = new ProtoAdapter_StimulateMessageToOne();

  public static final Parcelable.Creator<StimulateMessageToOne> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A decoded message missing tag 1 or tag 2 gets "" for that field, never null.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_STIMULATE_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_content;

  public StimulateMessageToOne(String user_id, String stimulate_content) {
    this(user_id, stimulate_content, ByteString.EMPTY);
  }

  /**
   * The fields are stored unchecked, so null is possible when built this way. A null field is left
   * out of encoding and toString.
   */
  public StimulateMessageToOne(String user_id, String stimulate_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.stimulate_content = stimulate_content;
  }

  @Override
  public Builder newBuilder() {
    // Unknown fields are copied into the builder so that building again keeps them.
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.stimulate_content = stimulate_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StimulateMessageToOne)) return false;
    StimulateMessageToOne o = (StimulateMessageToOne) other;
    // Unknown bytes take part in equality, so identical strings with different unrecognised tags
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(stimulate_content, o.stimulate_content);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    // that is really 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (stimulate_content != null ? stimulate_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (stimulate_content != null) builder.append(", stimulate_content=").append(stimulate_content);
    // For example, a null user_id with content "hi" gives
    // "StimulateMessageToOne{stimulate_content=hi}". With both fields null the result is
    // "StimulateMessageToOne{}".
    return builder.replace(0, 2, "StimulateMessageToOne{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StimulateMessageToOne, Builder> {
    public String user_id;

    public String stimulate_content;

    public Builder() {
      user_id = DEFAULT_USER_ID;
      stimulate_content = DEFAULT_STIMULATE_CONTENT;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder stimulate_content(String stimulate_content) {
      this.stimulate_content = stimulate_content;
      return this;
    }

    @Override
    public StimulateMessageToOne build() {
      return new StimulateMessageToOne(user_id, stimulate_content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StimulateMessageToOne extends ProtoAdapter<StimulateMessageToOne> {
    public ProtoAdapter_StimulateMessageToOne() {
      super(FieldEncoding.LENGTH_DELIMITED, StimulateMessageToOne.class);
    }

    @Override
    public int encodedSize(StimulateMessageToOne value) {
      // This must count exactly the bytes encode writes, including the unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.stimulate_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StimulateMessageToOne value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stimulate_content);
      // Unknown bytes always follow the two known tags, whatever their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StimulateMessageToOne decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message. A repeated tag 1 or 2 keeps only the last
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.stimulate_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field is held by the reader until endMessageAndGetUnknownFields returns
            // it below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StimulateMessageToOne redact(StimulateMessageToOne value) {
      // Both strings are kept; only unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
