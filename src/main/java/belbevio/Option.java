/*
 * Holds one protobuf message with an int32 id under tag 1 and a repeated OptionValue list under
 * tag 2, plus unknown fields kept from decoding. The builder collects the values and build passes
 * them to the constructor. The nested adapter writes each list element as its own tag-2 entry and
 * reads them back in order, and redaction recurses into every OptionValue.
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

public final class Option extends Message<Option, Option.Builder> {
  public static final ProtoAdapter<Option> ADAPTER = new ProtoAdapter_Option();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OPTION_ID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer option_id;

  @WireField(
      tag = 2,
      adapter = "belbevio.OptionValue#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<OptionValue> option_values;

  public Option(Integer option_id, List<OptionValue> option_values) {
    this(option_id, option_values, ByteString.EMPTY);
  }

  public Option(Integer option_id, List<OptionValue> option_values, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.option_id = option_id;
    // Unlike option_id, the list is not stored as given but is passed through
    // Internal.immutableCopyOf.
    this.option_values = Internal.immutableCopyOf("option_values", option_values);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.option_id = option_id;
    // The builder gets its list through Internal.copyOf, because decode and redact add to or
    // change builder.option_values in place.
    builder.option_values = Internal.copyOf(option_values);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Option)) return false;
    Option other = (Option) o;
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(option_id, other.option_id)
        && option_values.equals(other.option_values);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed. It starts from
    // the unknownFields hash, then multiplies by 37 and adds option_id's hash (0 if null), then
    // multiplies by 37 and adds the list's hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (option_id != null ? option_id.hashCode() : 0);
      result = result * 37 + option_values.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (option_id != null) builder.append(", option_id=").append(option_id);
    // An empty list is left out, so a message with id 2 and no values prints Option{option_id=2}.
    if (option_values != null && !option_values.isEmpty()) builder.append(", option_values=").append(option_values);
    return builder.replace(0, 2, "Option{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Option, Builder> {
    public Integer option_id;

    public List<OptionValue> option_values;

    public Builder() {
      option_id = DEFAULT_OPTION_ID;
      option_values = Internal.newMutableList();
    }

    public Builder option_id(Integer option_id) {
      this.option_id = option_id;
      return this;
    }

    /**
     * Elements are checked for null, but the caller's list itself is stored. Changing that list
     * before build therefore changes what build sees.
     */
    public Builder option_values(List<OptionValue> option_values) {
      Internal.checkElementsNotNull(option_values);
      this.option_values = option_values;
      return this;
    }

    @Override
    public Option build() {
      return new Option(option_id, option_values, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Option extends ProtoAdapter<Option> {
    public ProtoAdapter_Option() {
      super(FieldEncoding.LENGTH_DELIMITED, Option.class);
    }

    @Override
    public int encodedSize(Option value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.option_id)
          + OptionValue.ADAPTER.asRepeated().encodedSizeWithTag(2, value.option_values)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Option value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.option_id);
      OptionValue.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.option_values);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Option decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.option_id(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 2: {
            // Each tag-2 occurrence decodes one nested OptionValue and appends it, so three
            // entries on the wire give a list of three in wire order.
            builder.option_values.add(OptionValue.ADAPTER.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Option redact(Option value) {
      Builder builder = value.newBuilder();
      // Each element is replaced by its redacted form, which for OptionValue drops its unknown
      // fields, before this message's own unknown fields are cleared.
      Internal.redactElements(builder.option_values, OptionValue.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
