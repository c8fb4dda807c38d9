/*
 * Holds a response that pairs an error code and tip text with a team and one of its sections, and
 * converts it to and from protobuf bytes through the Wire library. The nested adapter is the only
 * codec. encode writes tags 1 to 4 in order and then any preserved unknown bytes. decode fills a
 * Builder tag by tag, and redact rebuilds through newBuilder. Instances are immutable, so changes
 * go through newBuilder, the setters and build, which carry unknown fields across so that bytes
 * from unlisted tags survive a re-encode.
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

import okio.ByteString;

public final class EcTeamV1SectionDetailResponse extends Message<EcTeamV1SectionDetailResponse, EcTeamV1SectionDetailResponse.Builder> {
  public static final ProtoAdapter<EcTeamV1SectionDetailResponse> ADAPTER = new ProtoAdapter_EcTeamV1SectionDetailResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Same values the Builder constructor assigns, so a decoded message missing tag 1 or 2 reads
   * Success and the empty string rather than null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.Success;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "belbevio.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "belbevio.Team#ADAPTER"
  )
  public final Team team;

  @WireField(
      tag = 4,
      adapter = "belbevio.TeamSection#ADAPTER"
  )
  public final TeamSection section;

  /**
   * Supplies ByteString.EMPTY as the unknown fields.
   */
  public EcTeamV1SectionDetailResponse(ErrNo err_no, String err_tips, Team team,
      TeamSection section) {
    this(err_no, err_tips, team, section, ByteString.EMPTY);
  }

  public EcTeamV1SectionDetailResponse(ErrNo err_no, String err_tips, Team team,
      TeamSection section, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.team = team;
    this.section = section;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.team = team;
    builder.section = section;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1SectionDetailResponse)) return false;
    EcTeamV1SectionDetailResponse o = (EcTeamV1SectionDetailResponse) other;
    // Unknown fields take part in equality, so a message decoded with an extra tag differs from
    // one with the same four fields and no extras.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(team, o.team)
        && Internal.equals(section, o.section);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a hash
    // that really is 0 is recomputed on every call. Each field folds in as result * 37 + its hash,
    // with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (team != null ? team.hashCode() : 0);
      result = result * 37 + (section != null ? section.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (team != null) builder.append(", team=").append(team);
    if (section != null) builder.append(", section=").append(section);
    // Each present field is prefixed with ", ", and replace swaps those first two characters for
    // the class name and brace. With every field null the builder is empty, the end index is
    // clamped to 0, and the result is EcTeamV1SectionDetailResponse{}.
    return builder.replace(0, 2, "EcTeamV1SectionDetailResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_EcTeamV1SectionDetailResponse extends ProtoAdapter<EcTeamV1SectionDetailResponse> {
    public ProtoAdapter_EcTeamV1SectionDetailResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1SectionDetailResponse.class);
    }

    @Override
    public int encodedSize(EcTeamV1SectionDetailResponse value) {
      // Wire counts 0 bytes for a null field, so absent fields add nothing. The total must match
      // what encode writes, because it becomes the length prefix when this message is nested.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Team.ADAPTER.encodedSizeWithTag(3, value.team)
          + TeamSection.ADAPTER.encodedSizeWithTag(4, value.section)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1SectionDetailResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Team.ADAPTER.encodeWithTag(writer, 3, value.team);
      TeamSection.ADAPTER.encodeWithTag(writer, 4, value.section);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1SectionDetailResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which are bounded by the token from
      // beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An enum number that ErrNo.fromValue does not know makes the adapter throw. The raw
            // number is then kept as an unknown varint under tag 1, so for example 999 stays in
            // unknownFields and encode writes it back out.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.team(Team.ADAPTER.decode(reader)); break;
          case 4: builder.section(TeamSection.ADAPTER.decode(reader)); break;
          default: {
            // Skips an unlisted tag while the reader keeps its bytes, which
            // endMessageAndGetUnknownFields returns below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1SectionDetailResponse redact(EcTeamV1SectionDetailResponse value) {
      // Only the nested team and section are redacted, by their own adapters. err_no and err_tips
      // are copied unchanged, and unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.team != null) builder.team = Team.ADAPTER.redact(builder.team);
      if (builder.section != null) builder.section = TeamSection.ADAPTER.redact(builder.section);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<EcTeamV1SectionDetailResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Team team;

    public TeamSection section;

    /**
     * Presets tags 1 and 2 to the declared defaults. team and section start null, and encode then
     * skips them.
     */
    public Builder() {
      err_no = ErrNo.Success;
      err_tips = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder team(Team team) {
      this.team = team;
      return this;
    }

    public Builder section(TeamSection section) {
      this.section = section;
      return this;
    }

    @Override
    public EcTeamV1SectionDetailResponse build() {
      // buildUnknownFields returns everything added through addUnknownField(s), including an
      // unrecognized err_no number kept by decode.
      return new EcTeamV1SectionDetailResponse(err_no, err_tips, team, section, super.buildUnknownFields());
    }
  }
}
