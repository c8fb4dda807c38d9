/*
 * Defines an immutable Wire protobuf message with five string fields and one Gender field under
 * tags 1 to 6, and keeps any bytes it does not recognize as unknown fields. Values are usually
 * collected in Builder, whose constructor seeds each field from the DEFAULT_ constants. build then
 * hands them to the constructor, and newBuilder copies an instance back out for editing. ADAPTER
 * turns the message into protobuf bytes, writing known tags in ascending order and then the
 * unknown bytes. It parses bytes by filling a Builder tag by tag. equals and hashCode both include
 * the unknown fields.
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

/**
 * 主播信息
 */
public final class AssistantInfo extends Message<AssistantInfo, AssistantInfo.Builder> {
  /**
   * The one adapter instance, handed to every message through the constructor's super call;
   * Message uses it to serialize, and callers parse bytes with ADAPTER.decode.
   */
  public static final ProtoAdapter<AssistantInfo> ADAPTER = new ProtoAdapter_AssistantInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Only the Builder constructor applies these defaults; calling a constructor directly with null
   * leaves that field null, and the encoder then omits it.
   */
  public static final String DEFAULT_ASSISTANT_ID = "";

  public static final String DEFAULT_ASSISTANT_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final String DEFAULT_WX_ACCOUNT = "";

  public static final String DEFAULT_WX_QR_CODE = "";

  public static final Gender DEFAULT_GENDER = Gender.GenderUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String assistant_id;

  /**
   * 主播名字
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String assistant_name;

  /**
   * 主播头像
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  /**
   * 微信号
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String wx_account;

  /**
   * 微信号二维码
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String wx_qr_code;

  @WireField(
      tag = 6,
      adapter = "belbevio.Gender#ADAPTER"
  )
  public final Gender gender;

  /**
   * Convenience form for messages built in code, which have no unknown fields to carry.
   */
  public AssistantInfo(String assistant_id, String assistant_name, String avatar_url,
      String wx_account, String wx_qr_code, Gender gender) {
    this(assistant_id, assistant_name, avatar_url, wx_account, wx_qr_code, gender, ByteString.EMPTY);
  }

  public AssistantInfo(String assistant_id, String assistant_name, String avatar_url,
      String wx_account, String wx_qr_code, Gender gender, ByteString unknownFields) {
    // No field is null-checked here, so null stands for an absent field throughout equals,
    // hashCode, toString and encoding.
    super(ADAPTER, unknownFields);
    this.assistant_id = assistant_id;
    this.assistant_name = assistant_name;
    this.avatar_url = avatar_url;
    this.wx_account = wx_account;
    this.wx_qr_code = wx_qr_code;
    this.gender = gender;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.assistant_id = assistant_id;
    builder.assistant_name = assistant_name;
    builder.avatar_url = avatar_url;
    builder.wx_account = wx_account;
    builder.wx_qr_code = wx_qr_code;
    builder.gender = gender;
    // Copying the unknown fields means a decode, newBuilder, build round trip still writes back
    // bytes this class does not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AssistantInfo)) return false;
    AssistantInfo o = (AssistantInfo) other;
    // Unknown fields are part of equality, so two messages with identical known values but
    // different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(assistant_id, o.assistant_id)
        && Internal.equals(assistant_name, o.assistant_name)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(wx_account, o.wx_account)
        && Internal.equals(wx_qr_code, o.wx_qr_code)
        && Internal.equals(gender, o.gender);
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message caches the result, which is valid because every
    // field is final; 0 means not yet computed, so a message whose hash really is 0 recomputes it
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (assistant_id != null ? assistant_id.hashCode() : 0);
      result = result * 37 + (assistant_name != null ? assistant_name.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (wx_account != null ? wx_account.hashCode() : 0);
      result = result * 37 + (wx_qr_code != null ? wx_qr_code.hashCode() : 0);
      result = result * 37 + (gender != null ? gender.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (assistant_id != null) builder.append(", assistant_id=").append(assistant_id);
    if (assistant_name != null) builder.append(", assistant_name=").append(assistant_name);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (wx_account != null) builder.append(", wx_account=").append(wx_account);
    if (wx_qr_code != null) builder.append(", wx_qr_code=").append(wx_qr_code);
    if (gender != null) builder.append(", gender=").append(gender);
    // Each present field adds a leading ", ", and the first two characters are swapped for the
    // class name: with only assistant_id "a1" set the result is "AssistantInfo{assistant_id=a1}",
    // and with every field null the empty buffer becomes "AssistantInfo{}".
    return builder.replace(0, 2, "AssistantInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AssistantInfo, Builder> {
    public String assistant_id;

    public String assistant_name;

    public String avatar_url;

    public String wx_account;

    public String wx_qr_code;

    public Gender gender;

    /**
     * A fresh Builder therefore yields empty strings and GenderUnknown rather than nulls, unless a
     * setter is later passed null.
     */
    public Builder() {
      assistant_id = DEFAULT_ASSISTANT_ID;
      assistant_name = DEFAULT_ASSISTANT_NAME;
      avatar_url = DEFAULT_AVATAR_URL;
      wx_account = DEFAULT_WX_ACCOUNT;
      wx_qr_code = DEFAULT_WX_QR_CODE;
      gender = DEFAULT_GENDER;
    }

    public Builder assistant_id(String assistant_id) {
      this.assistant_id = assistant_id;
      return this;
    }

    public Builder assistant_name(String assistant_name) {
      this.assistant_name = assistant_name;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder wx_account(String wx_account) {
      this.wx_account = wx_account;
      return this;
    }

    public Builder wx_qr_code(String wx_qr_code) {
      this.wx_qr_code = wx_qr_code;
      return this;
    }

    public Builder gender(Gender gender) {
      this.gender = gender;
      return this;
    }

    @Override
    public AssistantInfo build() {
      // buildUnknownFields returns whatever was gathered through addUnknownField and
      // addUnknownFields, including the unrecognized-Gender case in decode.
      return new AssistantInfo(assistant_id, assistant_name, avatar_url, wx_account, wx_qr_code, gender, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AssistantInfo extends ProtoAdapter<AssistantInfo> {
    public ProtoAdapter_AssistantInfo() {
      // LENGTH_DELIMITED is required because an embedded message is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AssistantInfo.class);
    }

    @Override
    public int encodedSize(AssistantInfo value) {
      // This total must equal exactly what encode writes, since a containing message uses it for
      // the length prefix. Null fields add nothing, and unknown fields count by their raw byte
      // length, so a change to one method needs the same change in the other.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.assistant_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.assistant_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.wx_account)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.wx_qr_code)
          + Gender.ADAPTER.encodedSizeWithTag(6, value.gender)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AssistantInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.assistant_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.assistant_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.wx_account);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.wx_qr_code);
      Gender.ADAPTER.encodeWithTag(writer, 6, value.gender);
      // The unknown bytes are already tag-encoded and are written verbatim after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AssistantInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields; nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a tag repeats in the input, the later value overwrites the earlier one.
          case 1: builder.assistant_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.assistant_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.wx_account(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.wx_qr_code(ProtoAdapter.STRING.decode(reader)); break;
          case 6: {
            try {
              builder.gender(Gender.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A Gender number with no matching constant does not fail the parse; for example,
              // wire value 9 becomes unknown field (6, VARINT, 9). gender stays at its default and
              // the 9 is written back on re-encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The skipped field is recorded by the reader and comes back, together with the
            // others, from endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AssistantInfo redact(AssistantInfo value) {
      // No field is marked for redaction, so every known value is kept and only the unknown fields
      // are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
