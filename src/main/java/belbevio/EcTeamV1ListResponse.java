/*
 * Carries a reply to a team listing: an error code, an error text and a list of UserTeam entries,
 * each of which bundles a team, student info and a section. Messages are immutable, and changes go
 * through newBuilder(). That method copies the fields into a mutable Builder, whose build() makes
 * a new message. The nested adapters turn messages into protobuf bytes and back. decode fills a
 * fresh Builder tag by tag, while encode and encodedSize walk tags 1 to 3 in the same order. Bytes
 * under tags they don't know are kept as unknown fields and written back after the known ones.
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

public final class EcTeamV1ListResponse extends Message<EcTeamV1ListResponse, EcTeamV1ListResponse.Builder> {
  /**
   * Shared by encode, decode and redact; the constructor also hands it to the Message superclass.
   */
  public static final ProtoAdapter<EcTeamV1ListResponse> ADAPTER = new ProtoAdapter_EcTeamV1ListResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Matches the value a fresh Builder starts with, so a decoded reply with no tag 1 reads as
   * Success.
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

  /**
   * Tag 3 may appear many times on the wire; each occurrence becomes one entry, kept in arrival
   * order.
   */
  @WireField(
      tag = 3,
      adapter = "belbevio.EcTeamV1ListResponse$UserTeam#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserTeam> user_teams;

  public EcTeamV1ListResponse(ErrNo err_no, String err_tips, List<UserTeam> user_teams) {
    this(err_no, err_tips, user_teams, ByteString.EMPTY);
  }

  public EcTeamV1ListResponse(ErrNo err_no, String err_tips, List<UserTeam> user_teams,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The list is copied into an immutable one, so later changes to the caller's list or a
    // Builder's list do not reach this message.
    this.user_teams = Internal.immutableCopyOf("user_teams", user_teams);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A mutable copy, so adding to or removing from the builder's list leaves this message's list
    // unchanged.
    builder.user_teams = Internal.copyOf(user_teams);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EcTeamV1ListResponse)) return false;
    EcTeamV1ListResponse o = (EcTeamV1ListResponse) other;
    // Unknown fields count toward equality, so two replies with the same known fields but
    // different kept unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && user_teams.equals(o.user_teams);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited field, and 0 means not yet computed, so a message whose
    // hash really is 0 recomputes it on each call. Each step multiplies by 37 before adding, so
    // which field holds a value matters: swapping two field values changes the result.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + user_teams.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (user_teams != null && !user_teams.isEmpty()) builder.append(", user_teams=").append(user_teams);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class name. A reply with only err_no set gives "EcTeamV1ListResponse{err_no=Success}". An
    // empty user_teams list is left out.
    return builder.replace(0, 2, "EcTeamV1ListResponse{").append('}').toString();
  }

  /**
   * Length-delimited, so when nested in another message it is written with a byte-count prefix.
   */
  private static final class ProtoAdapter_EcTeamV1ListResponse extends ProtoAdapter<EcTeamV1ListResponse> {
    public ProtoAdapter_EcTeamV1ListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, EcTeamV1ListResponse.class);
    }

    @Override
    public int encodedSize(EcTeamV1ListResponse value) {
      // Must add up exactly what encode writes, tag for tag, because the byte-count prefix for a
      // nested message comes from this size.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + UserTeam.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_teams)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EcTeamV1ListResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      UserTeam.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_teams);
      // Unknown fields go last, after tags 1 to 3, so bytes this class could not map are passed on
      // unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EcTeamV1ListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's extent: nextTag returns -1 at its end, and
      // endMessageAndGetUnknownFields needs the same token to close it and return the skipped
      // bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // A number with no ErrNo constant is not lost. It is kept as an unknown varint under
              // tag 1 and written out again by encode, while err_no keeps the Builder's default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record is decoded on its own and appended, so three tag-3 records yield a
          // three-entry list.
          case 3: builder.user_teams.add(UserTeam.ADAPTER.decode(reader)); break;
          default: {
            // Tags other than 1 to 3 are skipped here and gathered with the token once the loop
            // ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EcTeamV1ListResponse redact(EcTeamV1ListResponse value) {
      Builder builder = value.newBuilder();
      // Only the UserTeam entries are redacted, each through UserTeam's adapter; err_no and
      // err_tips are kept as they are.
      Internal.redactElements(builder.user_teams, UserTeam.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * One entry of the reply list: three optional nested messages under tags 1 to 3, any of which
   * may be null, in which case encode writes nothing for it.
   */
  public static final class UserTeam extends Message<UserTeam, UserTeam.Builder> {
    public static final ProtoAdapter<UserTeam> ADAPTER = new ProtoAdapter_UserTeam();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "belbevio.Team#ADAPTER"
    )
    public final Team team;

    @WireField(
        tag = 2,
        adapter = "belbevio.StudentTeamInfo#ADAPTER"
    )
    public final StudentTeamInfo student_team_info;

    @WireField(
        tag = 3,
        adapter = "belbevio.TeamSection#ADAPTER"
    )
    public final TeamSection section;

    public UserTeam(Team team, StudentTeamInfo student_team_info, TeamSection section) {
      this(team, student_team_info, section, ByteString.EMPTY);
    }

    public UserTeam(Team team, StudentTeamInfo student_team_info, TeamSection section,
        ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.team = team;
      this.student_team_info = student_team_info;
      this.section = section;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.team = team;
      builder.student_team_info = student_team_info;
      builder.section = section;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UserTeam)) return false;
      UserTeam o = (UserTeam) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(team, o.team)
          && Internal.equals(student_team_info, o.student_team_info)
          && Internal.equals(section, o.section);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (team != null ? team.hashCode() : 0);
        result = result * 37 + (student_team_info != null ? student_team_info.hashCode() : 0);
        result = result * 37 + (section != null ? section.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (team != null) builder.append(", team=").append(team);
      if (student_team_info != null) builder.append(", student_team_info=").append(student_team_info);
      if (section != null) builder.append(", section=").append(section);
      return builder.replace(0, 2, "UserTeam{").append('}').toString();
    }

    /**
     * Starts with all three fields null, unlike the outer Builder, so tags that never arrive
     * decode to null.
     */
    public static final class Builder extends Message.Builder<UserTeam, Builder> {
      public Team team;

      public StudentTeamInfo student_team_info;

      public TeamSection section;

      public Builder() {
      }

      public Builder team(Team team) {
        this.team = team;
        return this;
      }

      public Builder student_team_info(StudentTeamInfo student_team_info) {
        this.student_team_info = student_team_info;
        return this;
      }

      public Builder section(TeamSection section) {
        this.section = section;
        return this;
      }

      @Override
      public UserTeam build() {
        return new UserTeam(team, student_team_info, section, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_UserTeam extends ProtoAdapter<UserTeam> {
      public ProtoAdapter_UserTeam() {
        super(FieldEncoding.LENGTH_DELIMITED, UserTeam.class);
      }

      @Override
      public int encodedSize(UserTeam value) {
        return Team.ADAPTER.encodedSizeWithTag(1, value.team)
            + StudentTeamInfo.ADAPTER.encodedSizeWithTag(2, value.student_team_info)
            + TeamSection.ADAPTER.encodedSizeWithTag(3, value.section)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, UserTeam value) throws IOException {
        Team.ADAPTER.encodeWithTag(writer, 1, value.team);
        StudentTeamInfo.ADAPTER.encodeWithTag(writer, 2, value.student_team_info);
        TeamSection.ADAPTER.encodeWithTag(writer, 3, value.section);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public UserTeam decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag overwrites the earlier value through the setter, so the last one read
            // wins.
            case 1: builder.team(Team.ADAPTER.decode(reader)); break;
            case 2: builder.student_team_info(StudentTeamInfo.ADAPTER.decode(reader)); break;
            case 3: builder.section(TeamSection.ADAPTER.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public UserTeam redact(UserTeam value) {
        Builder builder = value.newBuilder();
        // The null checks are needed because a missing nested message stays null; each present one
        // is replaced by its own adapter's redacted copy.
        if (builder.team != null) builder.team = Team.ADAPTER.redact(builder.team);
        if (builder.student_team_info != null) builder.student_team_info = StudentTeamInfo.ADAPTER.redact(builder.student_team_info);
        if (builder.section != null) builder.section = TeamSection.ADAPTER.redact(builder.section);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class Builder extends Message.Builder<EcTeamV1ListResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<UserTeam> user_teams;

    /**
     * These defaults mean a reply decoded without tag 1 or 2 has Success and "" rather than null.
     * The list starts empty and mutable so decode can append to it.
     */
    public Builder() {
      err_no = ErrNo.Success;
      err_tips = "";
      user_teams = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder user_teams(List<UserTeam> user_teams) {
      // Rejects a list holding null entries; the list is stored as given, with no copy, until
      // build() makes its immutable copy.
      Internal.checkElementsNotNull(user_teams);
      this.user_teams = user_teams;
      return this;
    }

    @Override
    public EcTeamV1ListResponse build() {
      // Unknown fields gathered through addUnknownFields are turned into bytes here and handed to
      // the new message.
      return new EcTeamV1ListResponse(err_no, err_tips, user_teams, super.buildUnknownFields());
    }
  }
}
