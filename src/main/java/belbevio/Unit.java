/*
 * Holds one unit as a Wire protobuf message: a string id, a UnitType and a nested ResourceInfo.
 * ProtoAdapter_Unit.decode reads tags 1 to 3 into a Builder and keeps every other tag, and any
 * unmapped unit_type number, as unknown fields. encode writes the known tags and then those
 * unknown bytes unchanged. redact descends into the nested resource through ResourceInfo's own
 * adapter and drops unknown fields.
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

public final class Unit extends Message<Unit, Unit.Builder> {
    public static final ProtoAdapter<Unit> ADAPTER = new ProtoAdapter_Unit();

    /**
     * Unlike the id and type, the resource has no default constant; the Builder leaves it null.
     */
    public static final UnitType DEFAULT_UNIT_TYPE = UnitType.UnitTypeUnknown;

    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_UNIT_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String unit_id;

    @WireField(
            tag = 2,
            adapter = "belbevio.UnitType#ADAPTER"
    )
    public final UnitType unit_type;

    @WireField(
            tag = 3,
            adapter = "belbevio.ResourceInfo#ADAPTER"
    )
    public final ResourceInfo resource;

    /**
     * Passes ByteString.EMPTY, so a Unit built this way carries no unknown fields.
     */
    public Unit(String unit_id, UnitType unit_type, ResourceInfo resource) {
        this(unit_id, unit_type, resource, ByteString.EMPTY);
    }

    public Unit(String unit_id, UnitType unit_type, ResourceInfo resource, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.unit_id = unit_id;
        this.unit_type = unit_type;
        this.resource = resource;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.unit_id = unit_id;
        builder.unit_type = unit_type;
        builder.resource = resource;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Unit)) return false;
        Unit o = (Unit) other;
        // The resource is compared with ResourceInfo's own equals, so nested differences make two
        // units unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(unit_id, o.unit_id)
                && Internal.equals(unit_type, o.unit_type)
                && Internal.equals(resource, o.resource);
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed. The three fields are folded in as running total times
        // 37 plus the field's hash, with null adding 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (unit_id != null ? unit_id.hashCode() : 0);
            result = result * 37 + (unit_type != null ? unit_type.hashCode() : 0);
            result = result * 37 + (resource != null ? resource.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Fields are prefixed with ", " and the first two characters are then replaced. For
        // example, with only unit_id "a" set, the output is "Unit{unit_id=a}"; with nothing set it
        // is "Unit{}".
        if (unit_id != null) builder.append(", unit_id=").append(unit_id);
        if (unit_type != null) builder.append(", unit_type=").append(unit_type);
        if (resource != null) builder.append(", resource=").append(resource);
        return builder.replace(0, 2, "Unit{").append('}').toString();
    }

    private static final class ProtoAdapter_Unit extends ProtoAdapter<Unit> {
        public ProtoAdapter_Unit() {
            super(FieldEncoding.LENGTH_DELIMITED, Unit.class);
        }

        @Override
        public int encodedSize(Unit value) {
            // The nested resource's size is computed by ResourceInfo.ADAPTER, including its tag
            // and length prefix. The total must equal what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.unit_id)
                    + UnitType.ADAPTER.encodedSizeWithTag(2, value.unit_type)
                    + ResourceInfo.ADAPTER.encodedSizeWithTag(3, value.resource)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Unit value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.unit_id);
            UnitType.ADAPTER.encodeWithTag(writer, 2, value.unit_type);
            ResourceInfo.ADAPTER.encodeWithTag(writer, 3, value.resource);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Unit decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token scopes the loop to this message's bytes and is redeemed at
            // endMessageAndGetUnknownFields after the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.unit_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: {
                        try {
                            // UnitType only defines 0, 3, 4 and 5. A value of 1 on tag 2 therefore
                            // throws, is saved as an unknown varint under tag 2, and leaves
                            // unit_type at UnitTypeUnknown.
                            builder.unit_type(UnitType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // If tag 3 appears more than once, each decoded ResourceInfo replaces the
                    // previous one through the setter.
                    case 3: builder.resource(ResourceInfo.ADAPTER.decode(reader)); break;
                    default: {
                        // Records the skipped field for endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Unit redact(Unit value) {
            Builder builder = value.newBuilder();
            // The nested resource is redacted with its own adapter, so fields that ResourceInfo
            // marks for redaction are stripped too; a null resource stays null.
            if (builder.resource != null) builder.resource = ResourceInfo.ADAPTER.redact(builder.resource);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<Unit, Builder> {
        public String unit_id;

        public UnitType unit_type;

        public ResourceInfo resource;

        /**
         * resource is not given a default, so a Unit decoded without tag 3 has a null resource.
         */
        public Builder() {
            unit_id = "";
            unit_type = UnitType.UnitTypeUnknown;
        }

        public Builder unit_id(String unit_id) {
            this.unit_id = unit_id;
            return this;
        }

        public Builder unit_type(UnitType unit_type) {
            this.unit_type = unit_type;
            return this;
        }

        public Builder resource(ResourceInfo resource) {
            this.resource = resource;
            return this;
        }

        @Override
        public Unit build() {
            // buildUnknownFields gathers everything added through addUnknownField and
            // addUnknownFields, including copies made by newBuilder.
            return new Unit(unit_id, unit_type, resource, super.buildUnknownFields());
        }
    }
}
