/*
 * Describes a message with two string ids, a type taken from the nested EnimoType enum, and a
 * content string, plus its Builder and protobuf adapter. EnimoType maps the wire numbers 0 to 3 to
 * its constants and has its own adapter, which the message adapter uses for tag 3. Decode fills a
 * Builder with defaults ("" and EnimoTypeUnknown), applies each tag and builds an immutable
 * message. A type number outside the enum is kept as unknown bytes, so it is written back on
 * encode.
 */
package edu.drariza.stimulate;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class StimulateMessage extends AndroidMessage<StimulateMessage, StimulateMessage.Builder> {
  /**
   * This must be declared before CREATOR, which reads it during static initialisation.
   */
  public static final ProtoAdapter<StimulateMessage> ADAPTER = new ProtoAdapter_StimulateMessage();

  public static final Parcelable.Creator<StimulateMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_STIMULATE_ID = "";

  public static final String DEFAULT_USER_ID = "";

  public static final EnimoType DEFAULT_TYPE = EnimoType.EnimoTypeUnknown;

  public static final String DEFAULT_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  /**
   * The "$" form is the binary name of the nested enum class.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.stimulate.StimulateMessage$EnimoType#ADAPTER"
  )
  public final EnimoType type;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  public StimulateMessage(String stimulate_id, String user_id, EnimoType type, String content) {
    this(stimulate_id, user_id, type, content, ByteString.EMPTY);
  }

  /**
   * The fields are stored as given, so a null is possible here and is skipped by encode and
   * toString.
   */
  public StimulateMessage(String stimulate_id, String user_id, EnimoType type, String content,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stimulate_id = stimulate_id;
    this.user_id = user_id;
    this.type = type;
    this.content = content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stimulate_id = stimulate_id;
    builder.user_id = user_id;
    builder.type = type;
    builder.content = content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StimulateMessage)) return false;
    StimulateMessage o = (StimulateMessage) other;
    // Internal.equals treats two nulls as equal, and differing unknown bytes alone make two
    // messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stimulate_id, o.stimulate_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(type, o.type)
        && Internal.equals(content, o.content);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stimulate_id != null ? stimulate_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stimulate_id != null) builder.append(", stimulate_id=").append(stimulate_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (type != null) builder.append(", type=").append(type);
    if (content != null) builder.append(", content=").append(content);
    // For example, only type set to EnimoTypeTask gives "StimulateMessage{type=EnimoTypeTask}".
    return builder.replace(0, 2, "StimulateMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StimulateMessage, Builder> {
    public String stimulate_id;

    public String user_id;

    public EnimoType type;

    public String content;

    /**
     * Because of these defaults, a decoded message never has null fields unless a setter is called
     * with null.
     */
    public Builder() {
      stimulate_id = DEFAULT_STIMULATE_ID;
      user_id = DEFAULT_USER_ID;
      type = DEFAULT_TYPE;
      content = DEFAULT_CONTENT;
    }

    public Builder stimulate_id(String stimulate_id) {
      this.stimulate_id = stimulate_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder type(EnimoType type) {
      this.type = type;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    @Override
    public StimulateMessage build() {
      return new StimulateMessage(stimulate_id, user_id, type, content, super.buildUnknownFields());
    }
  }

  /**
   * Each constant carries the number written on the wire. getValue supplies it for encoding, and
   * fromValue maps it back when decoding.
   */
  public enum EnimoType implements WireEnum {
    EnimoTypeUnknown(0),

    EnimoTypeTask(1),

    EnimoTypeDiamond(2),

    EnimoContinuousRight(3);

    public static final ProtoAdapter<EnimoType> ADAPTER = new ProtoAdapter_EnimoType();

    private final int value;

    EnimoType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EnimoType fromValue(int value) {
      // Numbers outside 0 to 3 return null. For example, 7 gives null, and the enum adapter turns
      // that into the EnumConstantNotFoundException that decode catches.
      switch (value) {
        case 0: return EnimoTypeUnknown;
        case 1: return EnimoTypeTask;
        case 2: return EnimoTypeDiamond;
        case 3: return EnimoContinuousRight;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * This adapter only delegates number lookup to EnimoType.fromValue. The varint reading and
     * writing come from EnumAdapter.
     */
    private static final class ProtoAdapter_EnimoType extends EnumAdapter<EnimoType> {
      ProtoAdapter_EnimoType() {
        super(EnimoType.class);
      }

      @Override
      protected EnimoType fromValue(int value) {
        return EnimoType.fromValue(value);
      }
    }
  }

  private static final class ProtoAdapter_StimulateMessage extends ProtoAdapter<StimulateMessage> {
    public ProtoAdapter_StimulateMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, StimulateMessage.class);
    }

    @Override
    public int encodedSize(StimulateMessage value) {
      // This must match encode exactly. A null type adds 0 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.stimulate_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id)
          + EnimoType.ADAPTER.encodedSizeWithTag(3, value.type)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StimulateMessage value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stimulate_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      // The type is written as the varint from getValue. For example, EnimoTypeDiamond is written
      // as 2.
      EnimoType.ADAPTER.encodeWithTag(writer, 3, value.type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StimulateMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.stimulate_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.type(EnimoType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // For example, a type number of 7 is kept as VARINT 7 under tag 3, while type stays
              // EnimoTypeUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Every field skipped in the loop above is attached here, so build includes it in the
      // message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StimulateMessage redact(StimulateMessage value) {
      // Redaction only clears unknown bytes; all four fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
