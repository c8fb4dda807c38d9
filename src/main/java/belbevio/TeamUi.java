/*
 * Holds three optional 32-bit counts, total and finished sections plus students, as an immutable
 * protobuf message. Instances come from the constructors, from Builder.build, or from
 * ProtoAdapter_TeamUi.decode, which fills a Builder tag by tag; newBuilder copies an instance back
 * into a Builder for edits. Bytes for tags the decoder does not recognize travel in unknownFields
 * and are written back out by encode. They also take part in equals and hashCode, so messages with
 * the same counts but different unknown bytes are not equal.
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

public final class TeamUi extends Message<TeamUi, TeamUi.Builder> {
  public static final ProtoAdapter<TeamUi> ADAPTER = new ProtoAdapter_TeamUi();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_TOTAL_SECTION = 0;

  public static final Integer DEFAULT_FINISHED_SECTION = 0;

  public static final Integer DEFAULT_TOTAL_STUDENTS = 0;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
  )
  public final Integer total_section;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer finished_section;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 3
  )
  public final Integer total_students;

  /**
   * Nulls are kept as given, unlike Builder, which starts each count at 0; a null field is simply
   * omitted when encoding.
   */
  public TeamUi(Integer total_section, Integer finished_section, Integer total_students) {
    this(total_section, finished_section, total_students, ByteString.EMPTY);
  }

  public TeamUi(Integer total_section, Integer finished_section, Integer total_students, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.total_section = total_section;
    this.finished_section = finished_section;
    this.total_students = total_students;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.total_section = total_section;
    builder.finished_section = finished_section;
    builder.total_students = total_students;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TeamUi)) return false;
    TeamUi o = (TeamUi) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(total_section, o.total_section)
        && Internal.equals(finished_section, o.finished_section)
        && Internal.equals(total_students, o.total_students);
  }

  @Override
  public int hashCode() {
    // hashCode is a field inherited from Message that caches the result; 0 means not yet computed,
    // so a message whose hash truly works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Chains with multiply-by-37 over the same fields equals compares, so equal messages hash
      // alike; a null field adds 0.
      result = result * 37 + (total_section != null ? total_section.hashCode() : 0);
      result = result * 37 + (finished_section != null ? finished_section.hashCode() : 0);
      result = result * 37 + (total_students != null ? total_students.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (total_section != null) builder.append(", total_section=").append(total_section);
    if (finished_section != null) builder.append(", finished_section=").append(finished_section);
    if (total_students != null) builder.append(", total_students=").append(total_students);
    // Each present field prepends ", ", and the first two characters are replaced by the opening,
    // e.g. only finished_section=2 gives "TeamUi{finished_section=2}"; with no fields the empty
    // buffer yields "TeamUi{}".
    return builder.replace(0, 2, "TeamUi{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TeamUi, Builder> {
    public Integer total_section;

    public Integer finished_section;

    public Integer total_students;

    /**
     * Every count starts at 0, so a decoded message reports 0, not null, for a tag missing from
     * the input.
     */
    public Builder() {
      total_section = DEFAULT_TOTAL_SECTION;
      finished_section = DEFAULT_FINISHED_SECTION;
      total_students = DEFAULT_TOTAL_STUDENTS;
    }

    public Builder total_section(Integer total_section) {
      this.total_section = total_section;
      return this;
    }

    public Builder finished_section(Integer finished_section) {
      this.finished_section = finished_section;
      return this;
    }

    public Builder total_students(Integer total_students) {
      this.total_students = total_students;
      return this;
    }

    @Override
    public TeamUi build() {
      return new TeamUi(total_section, finished_section, total_students, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TeamUi extends ProtoAdapter<TeamUi> {
    public ProtoAdapter_TeamUi() {
      super(FieldEncoding.LENGTH_DELIMITED, TeamUi.class);
    }

    @Override
    public int encodedSize(TeamUi value) {
      // Must add up exactly the bytes encode writes, with null fields contributing 0 to both. For
      // total_section=300 alone that is one tag byte plus a two-byte varint, 3 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.total_section)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.finished_section)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.total_students)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TeamUi value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.total_section);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.finished_section);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.total_students);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TeamUi decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice keeps its last value,
      // since each case overwrites the builder field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.total_section(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.finished_section(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.total_students(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed here and collected below through the token, so they
            // survive a decode-encode round trip.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TeamUi redact(TeamUi value) {
      Builder builder = value.newBuilder();
      // No count is marked sensitive, so redaction only drops the unknown bytes and keeps all
      // three values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
