/*
 * Immutable protobuf message that carries a room id, a quiz id, one nested answer sheet and an
 * interactive scene for submission. Instances come from the constructors, from Builder.build(), or
 * from ADAPTER.decode(), which fills a fresh Builder tag by tag and then builds it. Bytes the
 * decoder does not recognise, including enum numbers with no matching constant, are kept as
 * unknown fields. encode() writes them back out and equals() and hashCode() count them, so a
 * decode-then-encode pass keeps them.
 */
package edu.drariza.quiz;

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

/**
 * 提交答卷请求
 */
public final class SubmitQuizRequest extends AndroidMessage<SubmitQuizRequest, SubmitQuizRequest.Builder> {
  /**
   * Single adapter shared by encoding, decoding, redaction and the Parcelable creator; it is
   * declared before CREATOR because static fields initialise in order and CREATOR reads it.
   */
  public static final ProtoAdapter<SubmitQuizRequest> ADAPTER = new ProtoAdapter_SubmitQuizRequest();

  public static final Parcelable.Creator<SubmitQuizRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_QUIZ_ID = "";

  /**
   * Matches the Builder's starting value, so a decoded message with no tag 4 reports this scene
   * rather than null.
   */
  public static final InteractiveScene DEFAULT_SCENE = InteractiveScene.InteractiveSceneUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.quiz.UserQuizAnswer#ADAPTER"
  )
  public final UserQuizAnswer user_quiz_answer;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.InteractiveScene#ADAPTER"
  )
  public final InteractiveScene scene;

  public SubmitQuizRequest(String room_id, String quiz_id, UserQuizAnswer user_quiz_answer,
      InteractiveScene scene) {
    // Direct construction carries no unknown fields.
    this(room_id, quiz_id, user_quiz_answer, scene, ByteString.EMPTY);
  }

  public SubmitQuizRequest(String room_id, String quiz_id, UserQuizAnswer user_quiz_answer,
      InteractiveScene scene, ByteString unknownFields) {
    // The base class keeps the adapter and the unknown bytes; unknownFields() later returns those
    // bytes.
    super(ADAPTER, unknownFields);
    this.room_id = room_id;
    this.quiz_id = quiz_id;
    this.user_quiz_answer = user_quiz_answer;
    this.scene = scene;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.room_id = room_id;
    builder.quiz_id = quiz_id;
    builder.user_quiz_answer = user_quiz_answer;
    builder.scene = scene;
    // Copying the unknown fields keeps newBuilder().build() equal to this message, since equals()
    // compares them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitQuizRequest)) return false;
    SubmitQuizRequest o = (SubmitQuizRequest) other;
    // Unknown fields are part of equality, so two requests with the same known fields but
    // different leftover bytes from decoding are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(user_quiz_answer, o.user_quiz_answer)
        && Internal.equals(scene, o.scene);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that truly works out to 0 is recomputed on each call. Null fields add 0, and each step
    // multiplies the running value by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (user_quiz_answer != null ? user_quiz_answer.hashCode() : 0);
      result = result * 37 + (scene != null ? scene.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (user_quiz_answer != null) builder.append(", user_quiz_answer=").append(user_quiz_answer);
    if (scene != null) builder.append(", scene=").append(scene);
    // Each appended part starts with ", ", so replacing the first two characters swaps that
    // separator for the prefix. With only room_id "r1" set, ", room_id=r1" becomes
    // "SubmitQuizRequest{room_id=r1}". With every field null the empty buffer becomes
    // "SubmitQuizRequest{}".
    return builder.replace(0, 2, "SubmitQuizRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitQuizRequest, Builder> {
    public String room_id;

    public String quiz_id;

    public UserQuizAnswer user_quiz_answer;

    public InteractiveScene scene;

    /**
     * Starting values mirror the DEFAULT_ constants; user_quiz_answer has none and stays null
     * unless set or decoded.
     */
    public Builder() {
      room_id = "";
      quiz_id = "";
      scene = InteractiveScene.InteractiveSceneUnknown;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder user_quiz_answer(UserQuizAnswer user_quiz_answer) {
      this.user_quiz_answer = user_quiz_answer;
      return this;
    }

    public Builder scene(InteractiveScene scene) {
      this.scene = scene;
      return this;
    }

    @Override
    public SubmitQuizRequest build() {
      // Unknown fields gathered in decode() or newBuilder() are fixed into the message here.
      return new SubmitQuizRequest(room_id, quiz_id, user_quiz_answer, scene, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitQuizRequest extends ProtoAdapter<SubmitQuizRequest> {
    public ProtoAdapter_SubmitQuizRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitQuizRequest.class);
    }

    @Override
    public int encodedSize(SubmitQuizRequest value) {
      // Sums the sizes of the same tags encode() writes, plus the raw unknown bytes, so the two
      // methods must change together.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.quiz_id)
          + UserQuizAnswer.ADAPTER.encodedSizeWithTag(3, value.user_quiz_answer)
          + InteractiveScene.ADAPTER.encodedSizeWithTag(4, value.scene)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitQuizRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.quiz_id);
      UserQuizAnswer.ADAPTER.encodeWithTag(writer, 3, value.user_quiz_answer);
      InteractiveScene.ADAPTER.encodeWithTag(writer, 4, value.scene);
      // Unknown fields go after all known tags, so re-encoding a decoded message moves kept bytes
      // to the end wherever they first appeared.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitQuizRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 once this message's bytes are used up; a repeated tag calls the
      // setter again, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.user_quiz_answer(UserQuizAnswer.ADAPTER.decode(reader)); break;
          case 4: {
            try {
              builder.scene(InteractiveScene.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no InteractiveScene constant is stored as a varint unknown
              // field under tag 4 instead of being dropped. scene keeps its earlier value, which
              // is the Builder default unless a previous tag 4 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skips an unrecognised tag; the reader keeps its bytes, and
            // endMessageAndGetUnknownFields() returns them below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitQuizRequest redact(SubmitQuizRequest value) {
      Builder builder = value.newBuilder();
      // The nested answer sheet is redacted through its own adapter. The strings and the scene are
      // copied as they are, and the unknown fields are dropped.
      if (builder.user_quiz_answer != null) builder.user_quiz_answer = UserQuizAnswer.ADAPTER.redact(builder.user_quiz_answer);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
