/*
 * Defines an immutable protobuf message with two string ids and a repeated list of ModuleStudy
 * messages, created through the nested Builder and serialized by the nested adapter. decode fills
 * a fresh Builder tag by tag and calls build, which hands the builder's list to the constructor to
 * be frozen. newBuilder goes the other way with a mutable copy. encodedSize and encode visit tags
 * 1 to 3 in the same order and append unknown fields last, so the two must be edited together.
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

public final class UserTeamSection extends Message<UserTeamSection, UserTeamSection.Builder> {
  public static final ProtoAdapter<UserTeamSection> ADAPTER = new ProtoAdapter_UserTeamSection();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_SECTION_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String section_id;

  @WireField(
      tag = 3,
      adapter = "belbevio.ModuleStudy#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ModuleStudy> studies;

  public UserTeamSection(String team_id, String section_id, List<ModuleStudy> studies) {
    this(team_id, section_id, studies, ByteString.EMPTY);
  }

  public UserTeamSection(String team_id, String section_id, List<ModuleStudy> studies,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.team_id = team_id;
    this.section_id = section_id;
    // Freezes the list, so later changes to a Builder's list do not reach this message.
    this.studies = Internal.immutableCopyOf("studies", studies);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.team_id = team_id;
    builder.section_id = section_id;
    // Gives the builder its own mutable list, because decode and redact change builder.studies in
    // place and the message's list is immutable.
    builder.studies = Internal.copyOf(studies);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserTeamSection)) return false;
    UserTeamSection o = (UserTeamSection) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(section_id, o.section_id)
        && studies.equals(o.studies);
  }

  @Override
  public int hashCode() {
    // The result is cached in Message's hashCode field, where 0 means not yet computed, so a hash
    // that happens to equal 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (section_id != null ? section_id.hashCode() : 0);
      result = result * 37 + studies.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (section_id != null) builder.append(", section_id=").append(section_id);
    if (studies != null && !studies.isEmpty()) builder.append(", studies=").append(studies);
    // Each appended field begins with ", " and replace swaps the first two characters for the
    // class name; if nothing was appended, the result is UserTeamSection{}.
    return builder.replace(0, 2, "UserTeamSection{").append('}').toString();
  }

  private static final class ProtoAdapter_UserTeamSection extends ProtoAdapter<UserTeamSection> {
    public ProtoAdapter_UserTeamSection() {
      super(FieldEncoding.LENGTH_DELIMITED, UserTeamSection.class);
    }

    @Override
    public int encodedSize(UserTeamSection value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.section_id)
          + ModuleStudy.ADAPTER.asRepeated().encodedSizeWithTag(3, value.studies)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserTeamSection value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.section_id);
      ModuleStudy.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.studies);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserTeamSection decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If tag 1 or 2 appears twice, the last value
      // wins, while each tag 3 entry appends one more ModuleStudy.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.section_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.studies.add(ModuleStudy.ADAPTER.decode(reader)); break;
          default: {
            // Skips a field with an unrecognized tag; its bytes are returned by
            // endMessageAndGetUnknownFields below, so encode can write them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserTeamSection redact(UserTeamSection value) {
      Builder builder = value.newBuilder();
      // Each nested study is redacted by its own adapter, while the two string ids are copied
      // unchanged.
      Internal.redactElements(builder.studies, ModuleStudy.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserTeamSection, Builder> {
    public String team_id;

    public String section_id;

    public List<ModuleStudy> studies;

    public Builder() {
      // Empty strings and an empty list rather than null, so a decoded message that lacks tags 1
      // to 3 ends up with these values.
      team_id = "";
      section_id = "";
      studies = Internal.newMutableList();
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder section_id(String section_id) {
      this.section_id = section_id;
      return this;
    }

    public Builder studies(List<ModuleStudy> studies) {
      // Rejects null elements but stores the caller's list by reference, so the caller's later
      // edits show up here until build copies it.
      Internal.checkElementsNotNull(studies);
      this.studies = studies;
      return this;
    }

    @Override
    public UserTeamSection build() {
      return new UserTeamSection(team_id, section_id, studies, super.buildUnknownFields());
    }
  }
}
