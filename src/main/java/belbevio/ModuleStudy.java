/*
 * Holds one protobuf message with two fields, an int32 under tag 1 and a ModuleStudyStatus under
 * tag 2, plus any unrecognised bytes kept as unknown fields. Instances are immutable, and changes
 * go through newBuilder, the setters and build. The nested adapter sizes, writes and reads the
 * wire form. Its redact returns a copy with the unknown fields dropped.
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

public final class ModuleStudy extends Message<ModuleStudy, ModuleStudy.Builder> {
  public static final ProtoAdapter<ModuleStudy> ADAPTER = new ProtoAdapter_ModuleStudy();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_MODULE_ID = 0;

  public static final ModuleStudyStatus DEFAULT_STATUS = ModuleStudyStatus.ModuleStudyStatusUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer module_id;

  @WireField(
      tag = 2,
      adapter = "belbevio.ModuleStudyStatus#ADAPTER"
  )
  public final ModuleStudyStatus Status;

  public ModuleStudy(Integer module_id, ModuleStudyStatus Status) {
    this(module_id, Status, ByteString.EMPTY);
  }

  /**
   * Both public constructors end here, and the fields are stored as given. A null is therefore
   * allowed: toString omits it and hashCode counts it as 0.
   */
  public ModuleStudy(Integer module_id, ModuleStudyStatus Status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.module_id = module_id;
    this.Status = Status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.module_id = module_id;
    builder.Status = Status;
    // Carrying the unknown bytes across means a message rebuilt from this builder re-encodes them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ModuleStudy)) return false;
    ModuleStudy other = (ModuleStudy) o;
    // Unknown fields take part in the comparison. Two messages with equal module_id and Status
    // still differ if one kept extra tags from decoding.
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(module_id, other.module_id)
        && Internal.equals(Status, other.Status);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, where 0 means not yet computed. A hash that truly
    // comes out as 0 is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (module_id != null ? module_id.hashCode() : 0);
      result = result * 37 + (Status != null ? Status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (module_id != null) builder.append(", module_id=").append(module_id);
    if (Status != null) builder.append(", Status=").append(Status);
    // Each present field is appended with a leading comma and space, and replacing the first two
    // characters swaps that separator for the class name. For example, 7 and Studied give
    // ModuleStudy{module_id=7, Status=ModuleStudyStatusStudied}, and with both fields null the
    // empty buffer becomes ModuleStudy{}.
    return builder.replace(0, 2, "ModuleStudy{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ModuleStudy, Builder> {
    public Integer module_id;

    public ModuleStudyStatus Status;

    /**
     * Starting from the defaults means a decoded message lacking tag 1 or tag 2 reports 0 or
     * ModuleStudyStatusUnknown instead of null.
     */
    public Builder() {
      module_id = DEFAULT_MODULE_ID;
      Status = DEFAULT_STATUS;
    }

    public Builder module_id(Integer module_id) {
      this.module_id = module_id;
      return this;
    }

    public Builder Status(ModuleStudyStatus Status) {
      this.Status = Status;
      return this;
    }

    @Override
    public ModuleStudy build() {
      return new ModuleStudy(module_id, Status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ModuleStudy extends ProtoAdapter<ModuleStudy> {
    public ProtoAdapter_ModuleStudy() {
      super(FieldEncoding.LENGTH_DELIMITED, ModuleStudy.class);
    }

    @Override
    public int encodedSize(ModuleStudy value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.module_id)
          + ModuleStudyStatus.ADAPTER.encodedSizeWithTag(2, value.Status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ModuleStudy value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.module_id);
      ModuleStudyStatus.ADAPTER.encodeWithTag(writer, 2, value.Status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ModuleStudy decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.module_id(ProtoAdapter.INT32.decode(reader));
            break;
          }
          case 2: {
            try {
              // A status number without a constant, such as 3, makes the enum adapter throw. The
              // number is then kept as a varint unknown field under tag 2, so it survives
              // re-encoding, while Status keeps its prior value.
              builder.Status(ModuleStudyStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is skipped and recorded, and the recorded bytes are collected once the
            // loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ModuleStudy redact(ModuleStudy value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
