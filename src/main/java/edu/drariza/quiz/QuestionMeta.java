/*
 * Holds one quiz question's metadata as a Wire protobuf message with seven tagged fields: an id, a
 * QuestionType and five further strings. Instances are immutable, and changes go through
 * newBuilder(), which loads every field and the unknown-field bytes into a mutable Builder whose
 * build() makes a new message. The nested adapter writes fields in tag order 1 to 7 followed by
 * any kept unknown bytes. It decodes by filling a fresh Builder tag by tag, so bytes this class
 * does not recognize survive a decode and re-encode. CREATOR lets the message cross Android Parcel
 * boundaries through that same adapter.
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

import java.io.IOException;

import okio.ByteString;

public final class QuestionMeta extends AndroidMessage<QuestionMeta, QuestionMeta.Builder> {
  /**
   * Single adapter shared by serialization, CREATOR and the superclass; it must be declared before
   * CREATOR, because static fields initialize in textual order and newCreator needs a non-null
   * adapter.
   */
  public static final ProtoAdapter<QuestionMeta> ADAPTER = new ProtoAdapter_QuestionMeta();

  public static final Parcelable.Creator<QuestionMeta> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants repeat the values that the Builder constructor assigns by hand; that
   * constructor does not read them, so a changed default has to be edited in both places.
   */
  public static final String DEFAULT_QUESTION_ID = "";

  public static final QuestionType DEFAULT_QUESTION_TYPE = QuestionType.QuestionTypeUnknown;

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_OPTIONS = "";

  public static final String DEFAULT_ANSWERS = "";

  public static final String DEFAULT_HINT_TEXT = "";

  public static final String DEFAULT_EA_ITEM_ID = "";

  /**
   * id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  /**
   * 题目类型
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.quiz.QuestionType#ADAPTER"
  )
  public final QuestionType question_type;

  /**
   * 题目内容
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * 选择类题目有选项
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String options;

  /**
   * 答案数组
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String answers;

  /**
   * 提示词
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hint_text;

  /**
   * 交单项评价题目item_id
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ea_item_id;

  /**
   * Convenience constructor for a message with no unknown fields; it delegates with
   * ByteString.EMPTY.
   */
  public QuestionMeta(String question_id, QuestionType question_type, String content,
      String options, String answers, String hint_text, String ea_item_id) {
    this(question_id, question_type, content, options, answers, hint_text, ea_item_id, ByteString.EMPTY);
  }

  /**
   * Stores the arguments as given with no null checks, so a null passed here or set on the Builder
   * stays null; equals, hashCode and toString each cope with null fields.
   */
  public QuestionMeta(String question_id, QuestionType question_type, String content,
      String options, String answers, String hint_text, String ea_item_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.question_type = question_type;
    this.content = content;
    this.options = options;
    this.answers = answers;
    this.hint_text = hint_text;
    this.ea_item_id = ea_item_id;
  }

  /**
   * Hands the builder the current values and unknown bytes, so calling build() on an unchanged
   * builder yields a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.question_type = question_type;
    builder.content = content;
    builder.options = options;
    builder.answers = answers;
    builder.hint_text = hint_text;
    builder.ea_item_id = ea_item_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuestionMeta)) return false;
    QuestionMeta o = (QuestionMeta) other;
    // Unknown bytes take part in equality, so two messages with identical fields differ if one
    // kept, say, an unrecognized enum number from decoding.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(question_type, o.question_type)
        && Internal.equals(content, o.content)
        && Internal.equals(options, o.options)
        && Internal.equals(answers, o.answers)
        && Internal.equals(hint_text, o.hint_text)
        && Internal.equals(ea_item_id, o.ea_item_id);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a hash
    // that truly comes out 0 is recomputed on every call. Each step multiplies by 37 and adds the
    // next field's hash, with null counting as 0. For example, if the unknown bytes hashed to 1
    // and question_id were "a" (hash 97), the running value would be 1*37+97 = 134 before
    // question_type is folded in.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (question_type != null ? question_type.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (options != null ? options.hashCode() : 0);
      result = result * 37 + (answers != null ? answers.hashCode() : 0);
      result = result * 37 + (hint_text != null ? hint_text.hashCode() : 0);
      result = result * 37 + (ea_item_id != null ? ea_item_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", ", and null fields are left out entirely.
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (question_type != null) builder.append(", question_type=").append(question_type);
    if (content != null) builder.append(", content=").append(content);
    if (options != null) builder.append(", options=").append(options);
    if (answers != null) builder.append(", answers=").append(answers);
    if (hint_text != null) builder.append(", hint_text=").append(hint_text);
    if (ea_item_id != null) builder.append(", ea_item_id=").append(ea_item_id);
    // The first two characters, the leading ", ", are replaced by the class name. With every field
    // null the buffer is empty, replace clips its end to length 0, and the result is
    // "QuestionMeta{}".
    return builder.replace(0, 2, "QuestionMeta{").append('}').toString();
  }

  /**
   * Fields are public and can be set directly or through the chained setters; no setter validates
   * its input.
   */
  public static final class Builder extends Message.Builder<QuestionMeta, Builder> {
    public String question_id;

    public QuestionType question_type;

    public String content;

    public String options;

    public String answers;

    public String hint_text;

    public String ea_item_id;

    /**
     * Starts from the proto defaults, empty strings and QuestionTypeUnknown, so a decoded message
     * that lacks a tag gets these values rather than null.
     */
    public Builder() {
      question_id = "";
      question_type = QuestionType.QuestionTypeUnknown;
      content = "";
      options = "";
      answers = "";
      hint_text = "";
      ea_item_id = "";
    }

    /**
     * id
     */
    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    /**
     * 题目类型
     */
    public Builder question_type(QuestionType question_type) {
      this.question_type = question_type;
      return this;
    }

    /**
     * 题目内容
     */
    public Builder content(String content) {
      this.content = content;
      return this;
    }

    /**
     * 选择类题目有选项
     */
    public Builder options(String options) {
      this.options = options;
      return this;
    }

    /**
     * 答案数组
     */
    public Builder answers(String answers) {
      this.answers = answers;
      return this;
    }

    /**
     * 提示词
     */
    public Builder hint_text(String hint_text) {
      this.hint_text = hint_text;
      return this;
    }

    /**
     * 交单项评价题目item_id
     */
    public Builder ea_item_id(String ea_item_id) {
      this.ea_item_id = ea_item_id;
      return this;
    }

    @Override
    public QuestionMeta build() {
      // buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields,
      // including those copied in by newBuilder or decode.
      return new QuestionMeta(question_id, question_type, content, options, answers, hint_text, ea_item_id, super.buildUnknownFields());
    }
  }

  /**
   * Registered as LENGTH_DELIMITED, which is how a message is framed when nested inside another
   * message.
   */
  private static final class ProtoAdapter_QuestionMeta extends ProtoAdapter<QuestionMeta> {
    public ProtoAdapter_QuestionMeta() {
      super(FieldEncoding.LENGTH_DELIMITED, QuestionMeta.class);
    }

    @Override
    public int encodedSize(QuestionMeta value) {
      // The size must equal exactly what encode writes: one term per field, with the same tags,
      // plus the unknown bytes. A new field has to be added to both methods.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id)
          + QuestionType.ADAPTER.encodedSizeWithTag(2, value.question_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.options)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.answers)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.hint_text)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.ea_item_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuestionMeta value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      QuestionType.ADAPTER.encodeWithTag(writer, 2, value.question_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.options);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.answers);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.hint_text);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ea_item_id);
      // Unknown bytes are written after the known fields, which lets an unrecognized value kept by
      // decode reach the output again.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuestionMeta decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields to close this
      // message's scope and collect the unknown fields read in between.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the later value
      // overwrites the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // The enum adapter throws for numbers that QuestionType.fromValue does not map. For
              // example, a wire value 99 leaves question_type at its builder value and is kept as
              // an unknown varint under tag 2, so encode writes it back.
              builder.question_type(QuestionType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.options(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.answers(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.hint_text(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.ea_item_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags outside 1 to 7 are skipped here and come back through
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuestionMeta redact(QuestionMeta value) {
      // No field carries a redaction mark, so redacting only drops the unknown bytes and keeps
      // every known field.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
