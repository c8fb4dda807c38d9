/*
 * Holds the reply to a sign submission as an immutable Wire message, sendable as protobuf bytes or
 * as an Android Parcel. It has an ErrNo result, a tips string, a nested StimulateContent message
 * named delete_field_3, and a stimulate_content string. Builder fills defaults for three of the
 * four fields and leaves delete_field_3 null. The private adapter handles bytes: encode and
 * encodedSize walk tags 1 to 4 in order and then the preserved unknown bytes, decode fills a fresh
 * Builder, and redact also redacts the nested message.
 */
package edu.drariza.signin;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;
import edu.drariza.common.StimulateContent;

import java.io.IOException;

import okio.ByteString;

public final class SubmitSignResponse extends AndroidMessage<SubmitSignResponse, SubmitSignResponse.Builder> {
  public static final ProtoAdapter<SubmitSignResponse> ADAPTER = new ProtoAdapter_SubmitSignResponse();

  public static final Parcelable.Creator<SubmitSignResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  /**
   * This is the default for tag 4. Tag 3 has no DEFAULT_ constant because it holds a message, and
   * null represents its absence.
   */
  public static final String DEFAULT_STIMULATE_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * Tag 3 carries a nested message that StimulateContent.ADAPTER encodes and decodes. Nothing in
   * this class ties its contents to the tag 4 string.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.StimulateContent#ADAPTER"
  )
  public final StimulateContent delete_field_3;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_content;

  public SubmitSignResponse(ErrNo err_no, String err_tips, StimulateContent delete_field_3,
      String stimulate_content) {
    this(err_no, err_tips, delete_field_3, stimulate_content, ByteString.EMPTY);
  }

  /**
   * Values are kept exactly as passed, so building through this constructor instead of Builder can
   * leave any field null. unknownFields holds the bytes of undeclared tags so they are written
   * back on re-encode.
   */
  public SubmitSignResponse(ErrNo err_no, String err_tips, StimulateContent delete_field_3,
      String stimulate_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.delete_field_3 = delete_field_3;
    this.stimulate_content = stimulate_content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.delete_field_3 = delete_field_3;
    builder.stimulate_content = stimulate_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitSignResponse)) return false;
    SubmitSignResponse o = (SubmitSignResponse) other;
    // The nested message is compared through its own equals, and unknown bytes count as well, so
    // replies differing only in unrecognised tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(delete_field_3, o.delete_field_3)
        && Internal.equals(stimulate_content, o.stimulate_content);
  }

  @Override
  public int hashCode() {
    // With h as the hash of the unknown bytes, the four steps give ((h*37 + a)*37 + b)*37 + c,
    // then *37 + d, using 0 for each null field. The result is cached and recomputed only while
    // the cache is zero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (delete_field_3 != null ? delete_field_3.hashCode() : 0);
      result = result * 37 + (stimulate_content != null ? stimulate_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (delete_field_3 != null) builder.append(", delete_field_3=").append(delete_field_3);
    if (stimulate_content != null) builder.append(", stimulate_content=").append(stimulate_content);
    // The nested message prints through its own toString. With all four fields null the result is
    // SubmitSignResponse{}, because replace on the empty builder just inserts the prefix.
    return builder.replace(0, 2, "SubmitSignResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_SubmitSignResponse extends ProtoAdapter<SubmitSignResponse> {
    public ProtoAdapter_SubmitSignResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitSignResponse.class);
    }

    @Override
    public int encodedSize(SubmitSignResponse value) {
      // This must match encode part for part, because the size becomes the length prefix when this
      // reply is nested; a nested message's size comes from its own adapter.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + StimulateContent.ADAPTER.encodedSizeWithTag(3, value.delete_field_3)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.stimulate_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitSignResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      StimulateContent.ADAPTER.encodeWithTag(writer, 3, value.delete_field_3);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.stimulate_content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitSignResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An err_no number with no ErrNo constant becomes an unknown varint on tag 1, so
              // err_no keeps its prior value, SUCCESS if none, and the raw number still
              // re-encodes.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // The nested message is read by its own adapter. A second tag 3 replaces the first value
          // outright rather than merging into it.
          case 3: builder.delete_field_3(StimulateContent.ADAPTER.decode(reader)); break;
          case 4: builder.stimulate_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitSignResponse redact(SubmitSignResponse value) {
      Builder builder = value.newBuilder();
      // Unlike the request and the record reply, redaction reaches into the nested message and
      // lets its adapter decide what to clear. A null tag 3 stays null.
      if (builder.delete_field_3 != null) builder.delete_field_3 = StimulateContent.ADAPTER.redact(builder.delete_field_3);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SubmitSignResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public StimulateContent delete_field_3;

    public String stimulate_content;

    /**
     * delete_field_3 is left uninitialised, so a decoded reply without tag 3 has it null, while
     * the other three fields fall back to SUCCESS and empty strings.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      stimulate_content = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder delete_field_3(StimulateContent delete_field_3) {
      this.delete_field_3 = delete_field_3;
      return this;
    }

    public Builder stimulate_content(String stimulate_content) {
      this.stimulate_content = stimulate_content;
      return this;
    }

    @Override
    public SubmitSignResponse build() {
      return new SubmitSignResponse(err_no, err_tips, delete_field_3, stimulate_content, super.buildUnknownFields());
    }
  }
}
