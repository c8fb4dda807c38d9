/*
 * Holds a response as an immutable protobuf message: an error number and text, a repeated list of
 * Team, three repeated lists of TeamSection and an optional PrepareHomework. The nested adapter
 * decodes wire bytes into a Builder, builds a message from it, and writes a message back out under
 * the same seven tags. newBuilder goes the other way and gives mutable copies, so a message can be
 * edited and rebuilt. Tags this class does not recognise are kept as raw bytes on the message and
 * written out after the known fields.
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

/**
 * 首页   团课首页的打开接口返回
 */
public final class EcTeamV1IndexResponse extends Message<EcTeamV1IndexResponse, EcTeamV1IndexResponse.Builder> {
  /**
   * Single codec instance used for sizing, encoding, decoding and redacting; each constructor
   * hands it to the Message base so the base can serialize the message.
   */
  public static final ProtoAdapter<EcTeamV1IndexResponse> ADAPTER = new ProtoAdapter_EcTeamV1IndexResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Matches the value a new Builder starts with, so a decoded message that never carried tag 1
   * reports Success.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * 错误号
   */
  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  /**
   * 错误描述
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * 团课选项
   */
  @WireField(
      tag = 3,
      adapter = "belbevio.Team#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Team> teams;

  /**
   * 直接讲课列表
   */
  @WireField(
      tag = 4,
      adapter = "belbevio.TeamSection#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TeamSection> sections;

  /**
   * 预习列表
   */
  @WireField(
      tag = 5,
      adapter = "belbevio.TeamSection#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TeamSection> prepare_sections;

  /**
   * 课后测试列表
   */
  @WireField(
      tag = 6,
      adapter = "belbevio.TeamSection#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TeamSection> quiz_sections;

  /**
   * 预习作业信息
   */
  @WireField(
      tag = 7,
      adapter = "belbevio.PrepareHomework#ADAPTER"
  )
  public final PrepareHomework prepare_homework;

  public EcTeamV1IndexResponse(ErrNo err_no, String err_tips, List<Team> teams,
      List<TeamSection> sections, List<TeamSection> prepare_sections,
      List<TeamSection> quiz_sections, PrepareHomework prepare_homework) {
    // Used when there are no unknown fields to keep, as for messages built by hand rather than
    // decoded.
    this(err_no, err_tips, teams, sections, prepare_sections, quiz_sections, prepare_homework, ByteString.EMPTY);
  }

  public EcTeamV1IndexResponse(ErrNo err_no, String err_tips, List<Team> teams,
      List<TeamSection> sections, List<TeamSection> prepare_sections,
      List<TeamSection> quiz_sections, PrepareHomework prepare_homework,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The four lists are turned into unmodifiable lists labelled with the field name, so editing a
    // builder's list after build cannot change this message.
    this.teams = Internal.immutableCopyOf("teams", teams);
    this.sections = Internal.immutableCopyOf("sections", sections);
    this.prepare_sections = Internal.immutableCopyOf("prepare_sections", prepare_sections);
    this.quiz_sections = Internal.immutableCopyOf("quiz_sections", quiz_sections);
    this.prepare_homework = prepare_homework;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // These copies are mutable, so the builder, and redact, which edits these lists in place, can
    // change them without touching this message's unmodifiable lists.
    builder.teams = Internal.copyOf(teams);
    builder.sections = Internal.copyOf(sections);
    builder.prepare_sections = Internal.copyOf(prepare_sections);
    builder.quiz_sections = Internal.copyOf(quiz_sections);
    builder.prepare_homework = prepare_homework;
    // Carries over unrecognised tags so a rebuilt message still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1IndexResponse)) return false;
    EcTeamV1IndexResponse o = (EcTeamV1IndexResponse) other;
    // The lists can be compared directly because the constructor never leaves them null; only the
    // three singular fields go through the null-safe Internal.equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && teams.equals(o.teams)
        && sections.equals(o.sections)
        && prepare_sections.equals(o.prepare_sections)
        && quiz_sections.equals(o.quiz_sections)
        && Internal.equals(prepare_homework, o.prepare_homework);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class field, with zero meaning not yet computed, so a message
    // whose real hash is zero is recomputed on every call. Each field is folded in as result * 37
    // + field hash; for example, an unknown-fields hash of 1 and an err_no hash of 5 give 1 * 37 +
    // 5 = 42 before the next field.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + teams.hashCode();
      result = result * 37 + sections.hashCode();
      result = result * 37 + prepare_sections.hashCode();
      result = result * 37 + quiz_sections.hashCode();
      result = result * 37 + (prepare_homework != null ? prepare_homework.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (teams != null && !teams.isEmpty()) builder.append(", teams=").append(teams);
    if (sections != null && !sections.isEmpty()) builder.append(", sections=").append(sections);
    if (prepare_sections != null && !prepare_sections.isEmpty()) builder.append(", prepare_sections=").append(prepare_sections);
    if (quiz_sections != null && !quiz_sections.isEmpty()) builder.append(", quiz_sections=").append(quiz_sections);
    if (prepare_homework != null) builder.append(", prepare_homework=").append(prepare_homework);
    // Every appended part starts with a comma and space, and replacing the first two characters
    // swaps that separator for the class name and brace: ", err_no=Success" becomes
    // "EcTeamV1IndexResponse{err_no=Success}". With nothing appended, the end index is clamped to
    // the empty length and the result is just the name and braces.
    return builder.replace(0, 2, "EcTeamV1IndexResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1IndexResponse extends ProtoAdapter<EcTeamV1IndexResponse> {
    public ProtoAdapter_EcTeamV1IndexResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1IndexResponse.class);
    }

    @Override
    public int encodedSize(EcTeamV1IndexResponse value) {
      // Must add up to exactly the bytes encode writes, for the same tags plus the raw
      // unknown-field bytes, because this size becomes the length prefix when the message is
      // nested.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Team.ADAPTER.asRepeated().encodedSizeWithTag(3, value.teams)
          + TeamSection.ADAPTER.asRepeated().encodedSizeWithTag(4, value.sections)
          + TeamSection.ADAPTER.asRepeated().encodedSizeWithTag(5, value.prepare_sections)
          + TeamSection.ADAPTER.asRepeated().encodedSizeWithTag(6, value.quiz_sections)
          + PrepareHomework.ADAPTER.encodedSizeWithTag(7, value.prepare_homework)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1IndexResponse value) throws IOException {
      // Known fields go out in tag order, then the unknown bytes kept from decoding are appended
      // unchanged.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Team.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.teams);
      TeamSection.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.sections);
      TeamSection.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.prepare_sections);
      TeamSection.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.quiz_sections);
      PrepareHomework.ADAPTER.encodeWithTag(writer, 7, value.prepare_homework);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1IndexResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields after the
      // loop to close this message's bounds and collect its unknown fields.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An err_no number with no matching ErrNo constant is stored as an unknown varint
              // under tag 1 and err_no keeps its Success default, so the raw number is still
              // written out on re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // If a singular tag repeats, the later value replaces the earlier one, while each
          // occurrence of a list tag appends one element.
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.teams.add(Team.ADAPTER.decode(reader)); break;
          case 4: builder.sections.add(TeamSection.ADAPTER.decode(reader)); break;
          case 5: builder.prepare_sections.add(TeamSection.ADAPTER.decode(reader)); break;
          case 6: builder.quiz_sections.add(TeamSection.ADAPTER.decode(reader)); break;
          case 7: builder.prepare_homework(PrepareHomework.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read past here and gathered into the unknown fields that
            // endMessageAndGetUnknownFields returns.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1IndexResponse redact(EcTeamV1IndexResponse value) {
      // Works on a builder copy, so the original message is unchanged. err_no and err_tips pass
      // through as they are, nested values are redacted by their own adapters, and unknown fields
      // are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.teams, Team.ADAPTER);
      Internal.redactElements(builder.sections, TeamSection.ADAPTER);
      Internal.redactElements(builder.prepare_sections, TeamSection.ADAPTER);
      Internal.redactElements(builder.quiz_sections, TeamSection.ADAPTER);
      // prepare_homework is optional, so it is redacted only when present.
      if (builder.prepare_homework != null) builder.prepare_homework = PrepareHomework.ADAPTER.redact(builder.prepare_homework);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder used both by callers and by decode; its public fields may be assigned directly,
   * which bypasses the null-element checks in the setters.
   */
  public static final class Builder extends Message.Builder<EcTeamV1IndexResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Team> teams;

    public List<TeamSection> sections;

    public List<TeamSection> prepare_sections;

    public List<TeamSection> quiz_sections;

    public PrepareHomework prepare_homework;

    public Builder() {
      // Starting values match DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, and every list starts empty and
      // mutable, which decode relies on when it appends elements.
      err_no = ErrNo.Success;
      err_tips = "";
      teams = Internal.newMutableList();
      sections = Internal.newMutableList();
      prepare_sections = Internal.newMutableList();
      quiz_sections = Internal.newMutableList();
    }

    /**
     * 错误号
     */
    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    /**
     * 错误描述
     */
    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 团课选项
     */
    public Builder teams(List<Team> teams) {
      // Null elements are rejected, but the list is stored as given, not copied, so changes the
      // caller makes to it before build still show up; the copy is made at build.
      Internal.checkElementsNotNull(teams);
      this.teams = teams;
      return this;
    }

    /**
     * 直接讲课列表
     */
    public Builder sections(List<TeamSection> sections) {
      Internal.checkElementsNotNull(sections);
      this.sections = sections;
      return this;
    }

    /**
     * 预习列表
     */
    public Builder prepare_sections(List<TeamSection> prepare_sections) {
      Internal.checkElementsNotNull(prepare_sections);
      this.prepare_sections = prepare_sections;
      return this;
    }

    /**
     * 课后测试列表
     */
    public Builder quiz_sections(List<TeamSection> quiz_sections) {
      Internal.checkElementsNotNull(quiz_sections);
      this.quiz_sections = quiz_sections;
      return this;
    }

    /**
     * 预习作业信息
     */
    public Builder prepare_homework(PrepareHomework prepare_homework) {
      this.prepare_homework = prepare_homework;
      return this;
    }

    @Override
    public EcTeamV1IndexResponse build() {
      // buildUnknownFields joins the bytes added through addUnknownField and addUnknownFields into
      // one ByteString for the message.
      return new EcTeamV1IndexResponse(err_no, err_tips, teams, sections, prepare_sections, quiz_sections, prepare_homework, super.buildUnknownFields());
    }
  }
}
