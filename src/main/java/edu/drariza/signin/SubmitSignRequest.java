/*
 * Carries a sign submission request, a room identifier string and a Scene value, as an immutable
 * Wire message. It can be used on the protobuf wire or as an Android Parcel through CREATOR.
 * Builder supplies empty-string and SceneUnknown defaults, while the constructors take values as
 * given, nulls included. The private adapter is the only byte codec: encode writes tag 1, then tag
 * 2, then the preserved unknown bytes, encodedSize sums those same parts, and decode rebuilds
 * through a Builder.
 */
package edu.drariza.signin;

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

public final class SubmitSignRequest extends AndroidMessage<SubmitSignRequest, SubmitSignRequest.Builder> {
  public static final ProtoAdapter<SubmitSignRequest> ADAPTER = new ProtoAdapter_SubmitSignRequest();

  public static final Parcelable.Creator<SubmitSignRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final Scene DEFAULT_SCENE = Scene.SceneUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.signin.Scene#ADAPTER"
  )
  public final Scene scene;

  public SubmitSignRequest(String room_id, Scene scene) {
    this(room_id, scene, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the bytes of tags other than 1 and 2, so re-encoding reproduces them.
   */
  public SubmitSignRequest(String room_id, Scene scene, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.scene = scene;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.scene = scene;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitSignRequest)) return false;
    SubmitSignRequest o = (SubmitSignRequest) other;
    // Comparison includes unknown bytes, so a request decoded from bytes that carry extra tags
    // differs from one built locally with the same room and scene.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(scene, o.scene);
  }

  @Override
  public int hashCode() {
    // With h as the hash of the unknown bytes, the result is (h*37 + room hash)*37 + scene hash,
    // with 0 standing in for a null field. It is cached in the inherited field and recomputed only
    // while that field is zero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (scene != null) builder.append(", scene=").append(scene);
    // With both fields null the builder is empty and the result is SubmitSignRequest{}. Otherwise
    // the replace overwrites the first field's leading comma and space.
    return builder.replace(0, 2, "SubmitSignRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitSignRequest extends ProtoAdapter<SubmitSignRequest> {
    public ProtoAdapter_SubmitSignRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitSignRequest.class);
    }

    @Override
    public int encodedSize(SubmitSignRequest value) {
      // This must add up exactly the parts that encode writes, because Wire uses this size as the
      // length prefix when the message is nested in another.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + Scene.ADAPTER.encodedSizeWithTag(2, value.scene)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitSignRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      Scene.ADAPTER.encodeWithTag(writer, 2, value.scene);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitSignRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.scene(Scene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A scene number with no Scene constant is stored as an unknown varint on tag 2
              // instead of aborting the decode. scene keeps its earlier value, SceneUnknown if
              // none.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Other tags are skipped here but buffered by the reader, and
            // endMessageAndGetUnknownFields returns them below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitSignRequest redact(SubmitSignRequest value) {
      Builder builder = value.newBuilder();
      // Room and scene are kept; only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubmitSignRequest, Builder> {
    public String room_id;

    public Scene scene;

    /**
     * These mirror DEFAULT_ROOM_ID and DEFAULT_SCENE, so a decoded request missing a tag gets them
     * rather than null.
     */
    public Builder() {
      room_id = "";
      scene = Scene.SceneUnknown;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder scene(Scene scene) {
      this.scene = scene;
      return this;
    }

    @Override
    public SubmitSignRequest build() {
      // The unknown bytes gathered by addUnknownField(s) are joined into one ByteString here and
      // attached to the new message.
      return new SubmitSignRequest(room_id, scene, super.buildUnknownFields());
    }
  }
}
