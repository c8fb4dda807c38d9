/*
 * Holds an immutable protobuf message with an int32 sampling_rate, a content string and an
 * InteractiveScene value, encoded and decoded by the static ADAPTER. Messages are built through
 * Builder, whose defaults are 0, an empty string and InteractiveSceneUnknown, or directly through
 * the constructors, and newBuilder turns a message back into a Builder. decode reads tags until
 * the message ends, setting matching Builder fields and keeping everything unmatched as
 * unknownFields, which encode appends after the known fields. CREATOR makes the message Parcelable
 * through the same ADAPTER.
 */
package edu.drariza.follow;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.InteractiveScene;

import java.io.IOException;

import okio.ByteString;

public final class FollowInitStreamRequest
    extends AndroidMessage<FollowInitStreamRequest, FollowInitStreamRequest.Builder> {
  public static final ProtoAdapter<FollowInitStreamRequest> ADAPTER = new ProtoAdapter_FollowInitStreamRequest();

  public static final Parcelable.Creator<FollowInitStreamRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Boxed Integer, so a message can hold null for sampling_rate, which leaves it out of the
   * encoded bytes.
   */
  public static final Integer DEFAULT_SAMPLING_RATE = 0;

  public static final String DEFAULT_CONTENT = "";

  public static final InteractiveScene DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sampling_rate;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene scene;

  public FollowInitStreamRequest(Integer sampling_rate, String content, InteractiveScene scene) {
    // Delegates with ByteString.EMPTY, so no unrecognised tags are attached.
    this(sampling_rate, content, scene, ByteString.EMPTY);
  }

  public FollowInitStreamRequest(Integer sampling_rate, String content, InteractiveScene scene,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sampling_rate = sampling_rate;
    this.content = content;
    this.scene = scene;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sampling_rate = sampling_rate;
    builder.content = content;
    builder.scene = scene;
    // Copying unknownFields lets a message edited through the Builder still re-encode tags this
    // class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FollowInitStreamRequest)) return false;
    FollowInitStreamRequest o = (FollowInitStreamRequest) other;
    // Comparison includes unknown bytes as well as the three declared fields.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(sampling_rate, o.sampling_rate)
        && Internal.equals(content, o.content)
        && Internal.equals(scene, o.scene);
  }

  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Computed once and cached in the base class's hashCode field; a result of 0 is treated as
      // uncached and recomputed.
      result = unknownFields().hashCode();
      result = result * 37 + (sampling_rate != null ? sampling_rate.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sampling_rate != null) builder.append(", sampling_rate=").append(sampling_rate);
    if (content != null) builder.append(", content=").append(content);
    if (scene != null) builder.append(", scene=").append(scene);
    // Fields that are null are left out; the leading comma and space of the first field are
    // replaced by the prefix, so sampling_rate 16000 and content c give
    // FollowInitStreamRequest{sampling_rate=16000, content=c}.
    return builder.replace(0, 2, "FollowInitStreamRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_FollowInitStreamRequest extends ProtoAdapter<FollowInitStreamRequest> {
    public ProtoAdapter_FollowInitStreamRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, FollowInitStreamRequest.class);
    }

    @Override
    public int encodedSize(FollowInitStreamRequest value) {
      // INT32 uses standard protobuf varint sizing, so a negative sampling_rate takes ten bytes
      // plus its tag; null fields count as 0, matching encode.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.sampling_rate)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.content)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(3, value.scene)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FollowInitStreamRequest value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.sampling_rate);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 3, value.scene);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FollowInitStreamRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // -1 marks the end of this message; setters overwrite, so the last value of a repeated tag
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sampling_rate(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.scene(InteractiveScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A scene number with no InteractiveScene constant becomes a varint unknown field
              // under tag 3; scene keeps the Builder default and the number is written back on
              // encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Any fields passed to readUnknownField come back here and are attached to the built
      // message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FollowInitStreamRequest redact(FollowInitStreamRequest value) {
      Builder builder = value.newBuilder();
      // Nothing is marked redacted, so sampling_rate, content and scene pass through unchanged and
      // only unknown fields are cleared.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<FollowInitStreamRequest, Builder> {
    public Integer sampling_rate;

    public String content;

    public InteractiveScene scene;

    public Builder() {
      // These defaults keep a freshly built message free of nulls unless a setter is given null.
      sampling_rate = DEFAULT_SAMPLING_RATE;
      content = DEFAULT_CONTENT;
      scene = DEFAULT_SCENE;
    }

    public Builder sampling_rate(Integer sampling_rate) {
      this.sampling_rate = sampling_rate;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder scene(InteractiveScene scene) {
      this.scene = scene;
      return this;
    }

    @Override
    public FollowInitStreamRequest build() {
      return new FollowInitStreamRequest(sampling_rate, content, scene, super.buildUnknownFields());
    }
  }
}
