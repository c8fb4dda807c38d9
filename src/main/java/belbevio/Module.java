/*
 * Immutable protobuf message that describes a module: an id, a type, a study status, a name and an
 * ordered list of nested Unit messages, encoded and decoded through Wire. Instances come from the
 * constructors or from the nested Builder, which starts every field at a default and the units at
 * an empty mutable list. The private adapter writes the five fields in tag order and then any
 * unrecognized bytes kept from decoding. During decoding, enum numbers with no matching constant
 * are stored as unknown fields instead of failing, so they are written back out unchanged.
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

public final class Module extends Message<Module, Module.Builder> {
    private static final long serialVersionUID = 0L;

    public static final ProtoAdapter<Module> ADAPTER = new ProtoAdapter_Module();

    public static final Integer DEFAULT_MODULE_ID = 0;

    public static final ModuleType DEFAULT_MODULE_TYPE = ModuleType.ModuleTypeUnknown;

    public static final ModuleStudyStatus DEFAULT_STATUS = ModuleStudyStatus.ModuleStudyStatusUnknown;

    public static final String DEFAULT_NAME = "";

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public final Integer module_id;

    @WireField(
            adapter = "belbevio.ModuleType#ADAPTER",
            tag = 2
    )
    public final ModuleType module_type;

    /**
     * Repeated field: each tag-3 entry on the wire is one Unit, and the list keeps them in wire
     * order.
     */
    @WireField(
            adapter = "belbevio.Unit#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 3
    )
    public final List<Unit> units;

    /**
     * 用户学习状态
     */
    @WireField(
            adapter = "belbevio.ModuleStudyStatus#ADAPTER",
            tag = 4
    )
    public final ModuleStudyStatus status;

    /**
     * 模块的名字
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String name;

    public Module(Integer module_id, ModuleType module_type, List<Unit> units, ModuleStudyStatus status, String name) {
        this(module_id, module_type, units, status, name, ByteString.EMPTY);
    }

    /**
     * units is stored as a read-only copy through Internal.immutableCopyOf, while the other fields
     * are stored as given, nulls included.
     */
    public Module(Integer module_id, ModuleType module_type, List<Unit> units, ModuleStudyStatus status, String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.module_id = module_id;
        this.module_type = module_type;
        this.units = Internal.immutableCopyOf("units", units);
        this.status = status;
        this.name = name;
    }

    @Override
    public Builder newBuilder() {
        // The builder gets its own mutable copy of units through Internal.copyOf, so adding units
        // to the builder leaves this message unchanged.
        Builder builder = new Builder();
        builder.module_id = module_id;
        builder.module_type = module_type;
        builder.units = Internal.copyOf(units);
        builder.status = status;
        builder.name = name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Module)) return false;
        Module o = (Module) other;
        // units is compared with List.equals, which requires the same Units in the same order.
        // Unlike the other fields, it is compared without a null guard.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(module_id, o.module_id)
                && Internal.equals(module_type, o.module_type)
                && units.equals(o.units)
                && Internal.equals(status, o.status)
                && Internal.equals(name, o.name);
    }

    @Override
    public int hashCode() {
        // Uses the same cached multiply-by-37 hash as the other fields. The units list adds its
        // List hash, which depends on element order.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (module_id != null ? module_id.hashCode() : 0);
            result = result * 37 + (module_type != null ? module_type.hashCode() : 0);
            result = result * 37 + units.hashCode();
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (module_id != null) builder.append(", module_id=").append(module_id);
        if (module_type != null) builder.append(", module_type=").append(module_type);
        // units is printed only when it is non-empty, so an empty list and a null list produce the
        // same text.
        if (units != null && !units.isEmpty()) builder.append(", units=").append(units);
        if (status != null) builder.append(", status=").append(status);
        if (name != null) builder.append(", name=").append(name);
        return builder.replace(0, 2, "Module{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Module, Builder> {
        public Integer module_id;

        public ModuleType module_type;

        public List<Unit> units;

        public ModuleStudyStatus status;

        public String name;

        public Builder() {
            module_id = 0;
            module_type = ModuleType.ModuleTypeUnknown;
            // The list must be mutable, because decode appends each decoded Unit to it directly
            // with add.
            units = Internal.newMutableList();
            status = ModuleStudyStatus.ModuleStudyStatusUnknown;
            name = "";
        }

        public Builder module_id(Integer module_id) {
            this.module_id = module_id;
            return this;
        }

        public Builder module_type(ModuleType module_type) {
            this.module_type = module_type;
            return this;
        }

        public Builder units(List<Unit> units) {
            // Rejects a list that contains null elements, then keeps the caller's list itself
            // rather than a copy. Changes the caller makes to that list before build therefore
            // show up in the built message.
            Internal.checkElementsNotNull(units);
            this.units = units;
            return this;
        }

        public Builder status(ModuleStudyStatus status) {
            this.status = status;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public Module build() {
            return new Module(module_id, module_type, units, status, name, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Module extends ProtoAdapter<Module> {
        public ProtoAdapter_Module() {
            super(FieldEncoding.LENGTH_DELIMITED, Module.class);
        }

        @Override
        public int encodedSize(Module value) {
            // The repeated units are sized through asRepeated, which counts one tagged entry per
            // Unit. The total must match what encode writes, byte for byte.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.module_id)
                    + ModuleType.ADAPTER.encodedSizeWithTag(2, value.module_type)
                    + Unit.ADAPTER.asRepeated().encodedSizeWithTag(3, value.units)
                    + ModuleStudyStatus.ADAPTER.encodedSizeWithTag(4, value.status)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.name)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Module value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.module_id);
            ModuleType.ADAPTER.encodeWithTag(writer, 2, value.module_type);
            Unit.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.units);
            ModuleStudyStatus.ADAPTER.encodeWithTag(writer, 4, value.status);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Module decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.module_id(ProtoAdapter.INT32.decode(reader)); break;
                    // If the enum number has no matching constant, the exception is caught and the
                    // raw number is kept as an unknown varint field under the same tag, leaving
                    // the builder's default in place. Example: a status of 9 with no
                    // ModuleStudyStatus constant leaves status at ModuleStudyStatusUnknown, and 9
                    // is written back as tag 4 among the unknown bytes.
                    case 2: {
                        try {
                            builder.module_type(ModuleType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // Each tag-3 entry decodes one nested Unit and appends it to the list, so
                    // repeated units build up in order instead of overwriting one another.
                    case 3: builder.units.add(Unit.ADAPTER.decode(reader)); break;
                    case 4: {
                        try {
                            builder.status(ModuleStudyStatus.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 5: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Module redact(Module value) {
            // Each nested Unit is redacted with Unit's own adapter, so Unit's redaction rules
            // apply inside the list; the unknown bytes are then dropped.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.units, Unit.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
