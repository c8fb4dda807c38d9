/*
 * Holds one question as an immutable protobuf message and converts it to and from the wire format
 * with the Wire library. Callers fill a Builder and call build(), or get a message from
 * ADAPTER.decode; newBuilder() turns a message back into an editable Builder. The nested adapter
 * writes the six fields in tag order (1 to 6) and then any unknown bytes, and reads them back in
 * any order. Tag 6 holds more StructQuestion values, so a question can contain a tree of
 * sub-questions that are handled by the same adapter recursively.
 */
package belbevio;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class StructQuestion extends Message<StructQuestion, StructQuestion.Builder> {
  /**
   * Shared codec for this type; encodedSize, encode, decode and redact all go through it, and tag
   * 6 uses it again for each nested question.
   */
  public static final ProtoAdapter<StructQuestion> ADAPTER = new ProtoAdapter_StructQuestion();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONTENT = "";

  public static final String DEFAULT_HINT = "";

  public static final String DEFAULT_REMARK = "";

  /**
   * 题目描述
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * 题目答案
   */
  @WireField(
      tag = 2,
      adapter = "belbevio.Answer#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Answer> answers;

  /**
   * 题目提示
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hint;

  /**
   * 题目解析
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String remark;

  /**
   * Choices shown for the question, kept in the order they were added or decoded; each one is
   * encoded as its own tag-5 record.
   */
  @WireField(
      tag = 5,
      adapter = "belbevio.Option#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Option> options;

  /**
   * Child questions of this question, each encoded as a full StructQuestion under tag 6, so the
   * nesting depth has no fixed limit.
   */
  @WireField(
      tag = 6,
      adapter = "belbevio.StructQuestion#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StructQuestion> questions;

  public StructQuestion(String content, List<Answer> answers, String hint, String remark,
      List<Option> options, List<StructQuestion> questions) {
    // Builds a message with no unknown fields, for callers that start from plain values rather
    // than decoded bytes.
    this(content, answers, hint, remark, options, questions, ByteString.EMPTY);
  }

  public StructQuestion(String content, List<Answer> answers, String hint, String remark,
      List<Option> options, List<StructQuestion> questions, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.content = content;
    // The three lists are stored as immutable copies, so later changes to the caller's or the
    // Builder's lists do not reach this message.
    this.answers = Internal.immutableCopyOf("answers", answers);
    this.hint = hint;
    this.remark = remark;
    this.options = Internal.immutableCopyOf("options", options);
    this.questions = Internal.immutableCopyOf("questions", questions);
  }

  @Override
  public Builder newBuilder() {
    // Lists are copied into new mutable lists so that editing the Builder leaves this immutable
    // message unchanged; scalar fields and unknown bytes are carried over as-is.
    Builder builder = new Builder();
    builder.content = content;
    builder.answers = Internal.copyOf(answers);
    builder.hint = hint;
    builder.remark = remark;
    builder.options = Internal.copyOf(options);
    builder.questions = Internal.copyOf(questions);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StructQuestion)) return false;
    StructQuestion o = (StructQuestion) other;
    // Unknown fields count toward equality, so two messages with equal known fields but different
    // unread extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(content, o.content)
        && answers.equals(o.answers)
        && Internal.equals(hint, o.hint)
        && Internal.equals(remark, o.remark)
        && options.equals(o.options)
        && questions.equals(o.questions);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not yet computed", so a
    // message whose real hash is 0 is recomputed on every call. Each field folds in as
    // result*37+h; with empty unknown fields and content "a", the value starts at the empty-bytes
    // hash and becomes that*37+97 before the lists are added.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + answers.hashCode();
      result = result * 37 + (hint != null ? hint.hashCode() : 0);
      result = result * 37 + (remark != null ? remark.hashCode() : 0);
      result = result * 37 + options.hashCode();
      result = result * 37 + questions.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (content != null) builder.append(", content=").append(content);
    if (answers != null && !answers.isEmpty()) builder.append(", answers=").append(answers);
    if (hint != null) builder.append(", hint=").append(hint);
    if (remark != null) builder.append(", remark=").append(remark);
    if (options != null && !options.isEmpty()) builder.append(", options=").append(options);
    if (questions != null && !questions.isEmpty()) builder.append(", questions=").append(questions);
    // Each present field adds a ", name=value" part, and the leading ", " is then replaced by the
    // type name; content "a" alone gives "StructQuestion{content=a}", and with no fields set it
    // gives "StructQuestion{}".
    return builder.replace(0, 2, "StructQuestion{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StructQuestion, Builder> {
    public String content;

    public List<Answer> answers;

    public String hint;

    public String remark;

    public List<Option> options;

    public List<StructQuestion> questions;

    /**
     * A fresh Builder starts with empty strings and empty mutable lists, so decode can add list
     * elements directly and unset fields never reach build() as null.
     */
    public Builder() {
      content = DEFAULT_CONTENT;
      hint = DEFAULT_HINT;
      remark = DEFAULT_REMARK;
      answers = Internal.newMutableList();
      options = Internal.newMutableList();
      questions = Internal.newMutableList();
    }

    /**
     * 题目描述
     */
    public Builder content(String content) {
      this.content = content;
      return this;
    }

    /**
     * 题目答案
     */
    public Builder answers(List<Answer> answers) {
      // Null elements are checked here, because decode's add calls skip this setter.
      Internal.checkElementsNotNull(answers);
      this.answers = answers;
      return this;
    }

    /**
     * 题目提示
     */
    public Builder hint(String hint) {
      this.hint = hint;
      return this;
    }

    /**
     * 题目解析
     */
    public Builder remark(String remark) {
      this.remark = remark;
      return this;
    }

    public Builder options(List<Option> options) {
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
    }

    public Builder questions(List<StructQuestion> questions) {
      Internal.checkElementsNotNull(questions);
      this.questions = questions;
      return this;
    }

    @Override
    public StructQuestion build() {
      // Unknown fields collected by decode or addUnknownFields are passed in so that they are kept
      // when the message is encoded again.
      return new StructQuestion(content, answers, hint, remark, options, questions, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StructQuestion extends ProtoAdapter<StructQuestion> {
    public ProtoAdapter_StructQuestion() {
      super(FieldEncoding.LENGTH_DELIMITED, StructQuestion.class);
    }

    @Override
    public int encodedSize(StructQuestion value) {
      // This must equal the number of bytes encode writes; the unknown fields count as their raw
      // length because encode copies them unchanged.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content)
          + Answer.ADAPTER.asRepeated().encodedSizeWithTag(2, value.answers)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.hint)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.remark)
          + Option.ADAPTER.asRepeated().encodedSizeWithTag(5, value.options)
          + StructQuestion.ADAPTER.asRepeated().encodedSizeWithTag(6, value.questions)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StructQuestion value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content);
      Answer.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.answers);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.hint);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.remark);
      Option.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.options);
      StructQuestion.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.questions);
      // Unknown fields go last, after every known tag, so a decoded message that is written again
      // keeps data this type does not understand.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StructQuestion decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A repeated scalar tag overwrites the earlier value (the last
      // one wins), while each tag 2, 5 or 6 adds one more element; nextTag returns -1 at the end
      // of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.answers.add(Answer.ADAPTER.decode(reader)); break;
          case 3: builder.hint(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.remark(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.options.add(Option.ADAPTER.decode(reader)); break;
          case 6: builder.questions.add(StructQuestion.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are read here and collected by the reader, then attached below
            // through endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StructQuestion redact(StructQuestion value) {
      // The list elements are redacted through their own adapters, the strings are kept as they
      // are, and the unknown bytes are dropped because their meaning is not known.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.answers, Answer.ADAPTER);
      Internal.redactElements(builder.options, Option.ADAPTER);
      Internal.redactElements(builder.questions, StructQuestion.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
