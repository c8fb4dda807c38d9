/*
 * Holds an immutable message of one integer count, prepare_num, and two string ids, team_id and
 * section_id, and moves it to and from protocol buffer bytes. A Builder starts from the DEFAULT_
 * constants, and its build() passes the fields plus any collected unknown bytes to the full
 * constructor. ProtoAdapter_PrepareHomework encodes tags 1 to 3 in order and then the unknown
 * bytes. When decoding, it fills a fresh Builder until the reader reports the end of the message.
 * Tag numbers must stay the same across the @WireField annotations, encodedSize, encode and the
 * decode switch.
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

public final class PrepareHomework extends Message<PrepareHomework, PrepareHomework.Builder> {
  public static final ProtoAdapter<PrepareHomework> ADAPTER = new ProtoAdapter_PrepareHomework();

  private static final long serialVersionUID = 0L;

  /**
   * Used only by the Builder constructor, so only messages built through Builder or decode start
   * with these values.
   */
  public static final Integer DEFAULT_PREPARE_NUM = 0;

  public static final String DEFAULT_TEAM_ID = "";

  public static final String DEFAULT_SECTION_ID = "";

  /**
   * 安排练习册套数
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer prepare_num;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String team_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String section_id;

  public PrepareHomework(Integer prepare_num, String team_id, String section_id) {
    // Passes ByteString.EMPTY, so such a message re-encodes only its three known fields.
    this(prepare_num, team_id, section_id, ByteString.EMPTY);
  }

  /**
   * Keeps nulls as given; a null field is left out of toString and counts as 0 in hashCode.
   */
  public PrepareHomework(Integer prepare_num, String team_id, String section_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.prepare_num = prepare_num;
    this.team_id = team_id;
    this.section_id = section_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.prepare_num = prepare_num;
    builder.team_id = team_id;
    builder.section_id = section_id;
    // The unknown bytes move into the builder too, so newBuilder().build() gives a message equal
    // to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PrepareHomework)) return false;
    PrepareHomework o = (PrepareHomework) other;
    // Internal.equals treats two nulls as equal, so a pair of messages both lacking team_id still
    // match on that field.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(prepare_num, o.prepare_num)
        && Internal.equals(team_id, o.team_id)
        && Internal.equals(section_id, o.section_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The inherited hashCode cache is filled on the first call; the fields are final, so the
    // cached value stays correct.
    if (result == 0) {
      result = unknownFields().hashCode();
      // With the unknown-field hash as h, the result is ((h*37 + p)*37 + t)*37 + s, where p, t and
      // s are the field hashes, or 0 for null.
      result = result * 37 + (prepare_num != null ? prepare_num.hashCode() : 0);
      result = result * 37 + (team_id != null ? team_id.hashCode() : 0);
      result = result * 37 + (section_id != null ? section_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (prepare_num != null) builder.append(", prepare_num=").append(prepare_num);
    if (team_id != null) builder.append(", team_id=").append(team_id);
    if (section_id != null) builder.append(", section_id=").append(section_id);
    // replace(0, 2, ...) removes the ", " before the first present field; prepare_num 2 alone
    // gives "PrepareHomework{prepare_num=2}".
    return builder.replace(0, 2, "PrepareHomework{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PrepareHomework, Builder> {
    public Integer prepare_num;

    public String team_id;

    public String section_id;

    public Builder() {
      prepare_num = DEFAULT_PREPARE_NUM;
      team_id = DEFAULT_TEAM_ID;
      section_id = DEFAULT_SECTION_ID;
    }

    /**
     * 安排练习册套数
     */
    public Builder prepare_num(Integer prepare_num) {
      this.prepare_num = prepare_num;
      return this;
    }

    public Builder team_id(String team_id) {
      this.team_id = team_id;
      return this;
    }

    public Builder section_id(String section_id) {
      this.section_id = section_id;
      return this;
    }

    @Override
    public PrepareHomework build() {
      // A fresh Builder without setter calls yields a message with DEFAULT_PREPARE_NUM,
      // DEFAULT_TEAM_ID, DEFAULT_SECTION_ID and no unknown bytes.
      return new PrepareHomework(prepare_num, team_id, section_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PrepareHomework extends ProtoAdapter<PrepareHomework> {
    public ProtoAdapter_PrepareHomework() {
      // LENGTH_DELIMITED marks that this message, when nested, is written as a byte length and
      // then its contents.
      super(FieldEncoding.LENGTH_DELIMITED, PrepareHomework.class);
    }

    @Override
    public int encodedSize(PrepareHomework value) {
      // This has to match encode term for term, because the size is written as a length prefix
      // before the bytes themselves.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.prepare_num)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.team_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.section_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PrepareHomework value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.prepare_num);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.team_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.section_id);
      // Unknown bytes go last, after tags 1 to 3, in the order they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PrepareHomework decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Fields may arrive in any order; each case calls the matching setter, so a later copy of a
      // tag replaces an earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.prepare_num(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.team_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.section_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognised tags are skipped over and remembered by the reader rather than dropped.
            reader.readUnknownField(tag);
          }
        }
      }
      // Ends the message opened with this token and hands its unknown fields to the builder before
      // build() copies them in.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PrepareHomework redact(PrepareHomework value) {
      // No field here is redacted, so the result differs from the input only in having no unknown
      // bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
