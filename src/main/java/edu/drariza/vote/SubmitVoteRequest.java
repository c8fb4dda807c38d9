/*
 * Carries a vote submission: room and vote ids, the chosen option numbers as a repeated int32
 * list, and an InteractiveScene, and converts it to and from protobuf bytes. Builder collects the
 * fields, keeping select_options as a mutable list that decode appends to. build() hands them to
 * the full constructor, which freezes the list into an immutable copy. ADAPTER writes each
 * selected option under its own tag 3 and keeps unknown tags and unrecognised scene numbers as
 * unknown bytes. CREATOR reuses ADAPTER for Parcel transfer.
 */
package edu.drariza.vote;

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
import java.util.List;

import okio.ByteString;

public final class SubmitVoteRequest extends AndroidMessage<SubmitVoteRequest, SubmitVoteRequest.Builder> {
  /**
   * Must precede CREATOR since static initialisers run in order and CREATOR is built from this
   * adapter.
   */
  public static final ProtoAdapter<SubmitVoteRequest> ADAPTER = new ProtoAdapter_SubmitVoteRequest();

  public static final Parcelable.Creator<SubmitVoteRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_VOTE_ID = "";

  /**
   * Applied only through Builder(), so a decoded request without tag 4 reports
   * InteractiveSceneUnknown rather than null.
   */
  public static final InteractiveScene DEFAULT_INTERACTIVE_SCENE = InteractiveScene.InteractiveSceneUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String vote_id;

  /**
   * Read-only after construction, in the order given by the caller or the order tag-3 values were
   * decoded.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> select_options;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene interactive_scene;

  public SubmitVoteRequest(String room_id, String vote_id, List<Integer> select_options,
      InteractiveScene interactive_scene) {
    this(room_id, vote_id, select_options, interactive_scene, ByteString.EMPTY);
  }

  public SubmitVoteRequest(String room_id, String vote_id, List<Integer> select_options,
      InteractiveScene interactive_scene, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.vote_id = vote_id;
    // Copying here means later edits to the Builder's or caller's list cannot change this message.
    this.select_options = Internal.immutableCopyOf("select_options", select_options);
    this.interactive_scene = interactive_scene;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.vote_id = vote_id;
    // Gives the Builder its own mutable list, since this message's list is read-only and edits
    // through the Builder must not reach it.
    builder.select_options = Internal.copyOf(select_options);
    builder.interactive_scene = interactive_scene;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitVoteRequest)) return false;
    SubmitVoteRequest o = (SubmitVoteRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(vote_id, o.vote_id)
        && select_options.equals(o.select_options)
        && Internal.equals(interactive_scene, o.interactive_scene);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (vote_id != null ? vote_id.hashCode() : 0);
      // The list's hash depends on element order, matching the order-sensitive equals above.
      result = result * 37 + select_options.hashCode();
      result = result * 37 + (interactive_scene != null ? interactive_scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (vote_id != null) builder.append(", vote_id=").append(vote_id);
    // Checks isEmpty rather than null because the constructor always stores a list, so an empty
    // selection is simply left out of the text.
    if (!select_options.isEmpty()) builder.append(", select_options=").append(select_options);
    if (interactive_scene != null) builder.append(", interactive_scene=").append(interactive_scene);
    return builder.replace(0, 2, "SubmitVoteRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitVoteRequest, Builder> {
    public String room_id;

    public String vote_id;

    public List<Integer> select_options;

    public InteractiveScene interactive_scene;

    public Builder() {
      room_id = DEFAULT_ROOM_ID;
      vote_id = DEFAULT_VOTE_ID;
      // A fresh mutable list, so decode can append to it directly.
      select_options = Internal.newMutableList();
      interactive_scene = DEFAULT_INTERACTIVE_SCENE;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder vote_id(String vote_id) {
      this.vote_id = vote_id;
      return this;
    }

    /**
     * Rejects null elements now but stores the caller's list itself; build() makes the copy, so
     * edits the caller makes before build() still take effect.
     */
    public Builder select_options(List<Integer> select_options) {
      Internal.checkElementsNotNull(select_options);
      this.select_options = select_options;
      return this;
    }

    public Builder interactive_scene(InteractiveScene interactive_scene) {
      this.interactive_scene = interactive_scene;
      return this;
    }

    @Override
    public SubmitVoteRequest build() {
      return new SubmitVoteRequest(room_id, vote_id, select_options, interactive_scene,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitVoteRequest extends ProtoAdapter<SubmitVoteRequest> {
    public ProtoAdapter_SubmitVoteRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitVoteRequest.class);
    }

    @Override
    public int encodedSize(SubmitVoteRequest value) {
      // Must agree with encode, using the same repeated adapter for tag 3 so each element's tag
      // and value bytes are counted.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.vote_id)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.select_options)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(4, value.interactive_scene)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitVoteRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.vote_id);
      // asRepeated writes each element as its own tag-3 field; for example, [2, 5] becomes two
      // tagged varints.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.select_options);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 4, value.interactive_scene);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitVoteRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.vote_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 occurrence appends one value to the Builder's list, bypassing the setter;
          // decoded ints are never null.
          case 3: builder.select_options.add(ProtoAdapter.INT32.decode(reader)); break;
          // A scene number with no InteractiveScene constant is kept as an unknown VARINT under
          // tag 4, and interactive_scene keeps its earlier value, by default
          // InteractiveSceneUnknown.
          case 4: {
            try {
              builder.interactive_scene(InteractiveScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The token ties this call to the beginMessage above and returns every skipped tag's bytes.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitVoteRequest redact(SubmitVoteRequest value) {
      // No field is marked for redaction, so only unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
