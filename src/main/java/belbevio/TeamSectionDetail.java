/*
 * Pairs an optional CourseWareInfo (tag 2) with a has_playback flag (tag 3) as an immutable Wire
 * message, which TeamSection carries as its detail field. In the Builder, courseware starts null
 * and has_playback starts false. ProtoAdapter_TeamSectionDetail sizes, encodes and decodes those
 * two tags and keeps any other tag as unknown fields, which encode writes back after them.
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

public final class TeamSectionDetail extends Message<TeamSectionDetail, TeamSectionDetail.Builder> {
  public static final ProtoAdapter<TeamSectionDetail> ADAPTER = new ProtoAdapter_TeamSectionDetail();

  private static final long serialVersionUID = 0L;

  /**
   * This is the only default; courseware has none, so decode leaves it null when tag 2 is absent.
   */
  public static final Boolean DEFAULT_HAS_PLAYBACK = false;

  @WireField(
      tag = 2,
      adapter = "belbevio.CourseWareInfo#ADAPTER"
  )
  public final CourseWareInfo courseware;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_playback;

  public TeamSectionDetail(CourseWareInfo courseware, Boolean has_playback) {
    this(courseware, has_playback, ByteString.EMPTY);
  }

  public TeamSectionDetail(CourseWareInfo courseware, Boolean has_playback, ByteString unknownFields) {
    // The unknown bytes kept here count toward equality and hashing and are re-emitted by encode.
    super(ADAPTER, unknownFields);
    this.courseware = courseware;
    this.has_playback = has_playback;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.courseware = courseware;
    builder.has_playback = has_playback;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TeamSectionDetail)) return false;
    TeamSectionDetail o = (TeamSectionDetail) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(courseware, o.courseware)
        && Internal.equals(has_playback, o.has_playback);
  }

  /**
   * The hash is cached as in TeamSection, with 0 meaning not yet computed. For a default message
   * with null courseware, unknown hash h gives h*37, then h*37*37 + 1237, since Boolean.FALSE
   * hashes to 1237.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (courseware != null ? courseware.hashCode() : 0);
      result = result * 37 + (has_playback != null ? has_playback.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // A message straight from a default Builder prints "TeamSectionDetail{has_playback=false}",
    // because courseware is null and skipped.
    StringBuilder builder = new StringBuilder();
    if (courseware != null) builder.append(", courseware=").append(courseware);
    if (has_playback != null) builder.append(", has_playback=").append(has_playback);
    return builder.replace(0, 2, "TeamSectionDetail{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TeamSectionDetail, Builder> {
    public CourseWareInfo courseware;

    public Boolean has_playback;

    public Builder() {
      has_playback = DEFAULT_HAS_PLAYBACK;
    }

    public Builder courseware(CourseWareInfo courseware) {
      this.courseware = courseware;
      return this;
    }

    public Builder has_playback(Boolean has_playback) {
      this.has_playback = has_playback;
      return this;
    }

    @Override
    public TeamSectionDetail build() {
      return new TeamSectionDetail(courseware, has_playback, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED lets this message be nested as a length-prefixed field, as TeamSection does
   * under tag 12.
   */
  private static final class ProtoAdapter_TeamSectionDetail extends ProtoAdapter<TeamSectionDetail> {
    public ProtoAdapter_TeamSectionDetail() {
      super(FieldEncoding.LENGTH_DELIMITED, TeamSectionDetail.class);
    }

    @Override
    public int encodedSize(TeamSectionDetail value) {
      return CourseWareInfo.ADAPTER.encodedSizeWithTag(2, value.courseware)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_playback)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TeamSectionDetail value) throws IOException {
      CourseWareInfo.ADAPTER.encodeWithTag(writer, 2, value.courseware);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_playback);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TeamSectionDetail decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A second tag 2 replaces the earlier courseware rather than merging with it, because the
      // setter overwrites; a repeated tag 3 keeps the last flag.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 2: builder.courseware(CourseWareInfo.ADAPTER.decode(reader)); break;
          case 3: builder.has_playback(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TeamSectionDetail redact(TeamSectionDetail value) {
      // Redacts courseware through its own adapter when present and keeps has_playback unchanged;
      // dropping unknown fields means the result re-encodes only tags 2 and 3.
      Builder builder = value.newBuilder();
      if (builder.courseware != null) builder.courseware = CourseWareInfo.ADAPTER.redact(builder.courseware);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
