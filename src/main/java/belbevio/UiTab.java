/*
 * Holds one UI tab as a Wire protobuf message with five final fields: label, target address, type,
 * status and hint text. Instances are made through the public constructors or the Builder, and
 * ProtoAdapter_UiTab.decode fills a Builder tag by tag before calling build. encode and
 * encodedSize walk the same tags 1 to 5 in order and then append the unknown-field bytes, so
 * fields this class does not recognise survive a decode and encode round trip. The hash is
 * computed on first use and cached in the inherited hashCode field.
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

public final class UiTab extends Message<UiTab, UiTab.Builder> {
    /**
     * Every constructor hands this adapter to the superclass, and it is the object that encodes,
     * decodes and redacts UiTab instances.
     */
    public static final ProtoAdapter<UiTab> ADAPTER = new ProtoAdapter_UiTab();

    /**
     * These DEFAULT_ constants hold the same values the Builder constructor assigns, but the
     * Builder writes its own literals, so changing a constant here does not change what a fresh
     * Builder starts with.
     */
    public static final UiTabType DEFAULT_TAB_TYPE = UiTabType.UiTabTypeUnknown;

    public static final UiTabStatus DEFAULT_TAB_STATUS = UiTabStatus.UiTabStatusUnknown;

    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_TAB_NAME = "";

    public static final String DEFAULT_SCHEMA = "";

    public static final String DEFAULT_TIPS = "";

    /**
     * tab 展示用语
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tab_name;

    /**
     * 点击后，跳转的地址
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String schema;

    /**
     * tab 类型
     */
    @WireField(
            tag = 3,
            adapter = "belbevio.UiTabType#ADAPTER"
    )
    public final UiTabType tab_type;

    /**
     * tab 状态
     */
    @WireField(
            tag = 4,
            adapter = "belbevio.UiTabStatus#ADAPTER"
    )
    public final UiTabStatus tab_status;

    /**
     * 提示文字
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tips;

    /**
     * Starts with no unknown fields. A null argument stays null rather than being replaced by a
     * default; toString then omits that field and hashCode counts it as 0.
     */
    public UiTab(String tab_name, String schema, UiTabType tab_type, UiTabStatus tab_status,
            String tips) {
        this(tab_name, schema, tab_type, tab_status, tips, ByteString.EMPTY);
    }

    public UiTab(String tab_name, String schema, UiTabType tab_type, UiTabStatus tab_status,
            String tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.tab_name = tab_name;
        this.schema = schema;
        this.tab_type = tab_type;
        this.tab_status = tab_status;
        this.tips = tips;
    }

    /**
     * Copies every field and the unknown fields, so calling build on an untouched copy gives a
     * message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.tab_name = tab_name;
        builder.schema = schema;
        builder.tab_type = tab_type;
        builder.tab_status = tab_status;
        builder.tips = tips;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UiTab)) return false;
        UiTab o = (UiTab) other;
        // Unknown fields are compared first, so two tabs with identical known fields but different
        // unrecognised data are not equal; Internal.equals lets null match null.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(tab_name, o.tab_name)
                && Internal.equals(schema, o.schema)
                && Internal.equals(tab_type, o.tab_type)
                && Internal.equals(tab_status, o.tab_status)
                && Internal.equals(tips, o.tips);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet, so a hash that really is 0
        // is recomputed on every call. Each step multiplies the running total by 37 and adds the
        // next field's hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (tab_name != null ? tab_name.hashCode() : 0);
            result = result * 37 + (schema != null ? schema.hashCode() : 0);
            result = result * 37 + (tab_type != null ? tab_type.hashCode() : 0);
            result = result * 37 + (tab_status != null ? tab_status.hashCode() : 0);
            result = result * 37 + (tips != null ? tips.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is written with a leading ", ", and the replace below swaps the first
        // two characters for "UiTab{". For example, with only tips set to "x", ", tips=x" becomes
        // "UiTab{tips=x}"; with every field null the builder is empty and the result is "UiTab{}".
        if (tab_name != null) builder.append(", tab_name=").append(tab_name);
        if (schema != null) builder.append(", schema=").append(schema);
        if (tab_type != null) builder.append(", tab_type=").append(tab_type);
        if (tab_status != null) builder.append(", tab_status=").append(tab_status);
        if (tips != null) builder.append(", tips=").append(tips);
        return builder.replace(0, 2, "UiTab{").append('}').toString();
    }

    private static final class ProtoAdapter_UiTab extends ProtoAdapter<UiTab> {
        public ProtoAdapter_UiTab() {
            super(FieldEncoding.LENGTH_DELIMITED, UiTab.class);
        }

        @Override
        public int encodedSize(UiTab value) {
            // The result must match the bytes encode writes exactly, because the size is used as
            // the length prefix when this message is nested inside another. Unknown fields count
            // at their raw byte length.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.tab_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.schema)
                    + UiTabType.ADAPTER.encodedSizeWithTag(3, value.tab_type)
                    + UiTabStatus.ADAPTER.encodedSizeWithTag(4, value.tab_status)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.tips)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UiTab value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tab_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.schema);
            UiTabType.ADAPTER.encodeWithTag(writer, 3, value.tab_type);
            UiTabStatus.ADAPTER.encodeWithTag(writer, 4, value.tab_status);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.tips);
            // Unknown fields are written verbatim after the known ones, keeping data that another
            // schema version may have added.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UiTab decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token pairs with endMessageAndGetUnknownFields below. Between the two calls,
            // nextTag returns -1 once this message's bytes are used up, which ends the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.tab_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: {
                        try {
                            // The enum adapter throws when the number maps to no constant.
                            builder.tab_type(UiTabType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unrecognised number, say 9 on tag 3, is kept under tag 3 as an
                            // unknown varint instead of being dropped. tab_type keeps the Builder
                            // default UiTabTypeUnknown.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 4: {
                        try {
                            builder.tab_status(UiTabStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 5: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Skips the field and records it so that endMessageAndGetUnknownFields
                        // returns it.
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Unknown fields are attached only after the loop, once the reader has seen the whole
            // message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UiTab redact(UiTab value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable counterpart of UiTab with public fields. Each setter returns this so that calls can
     * be chained.
     */
    public static final class Builder extends Message.Builder<UiTab, Builder> {
        public String tab_name;

        public String schema;

        public UiTabType tab_type;

        public UiTabStatus tab_status;

        public String tips;

        /**
         * Starting from these values means a decoded message that lacks a tag gets an empty string
         * or the Unknown constant for that field, never null.
         */
        public Builder() {
            tab_name = "";
            schema = "";
            tab_type = UiTabType.UiTabTypeUnknown;
            tab_status = UiTabStatus.UiTabStatusUnknown;
            tips = "";
        }

        /**
         * tab 展示用语
         */
        public Builder tab_name(String tab_name) {
            this.tab_name = tab_name;
            return this;
        }

        /**
         * 点击后，跳转的地址
         */
        public Builder schema(String schema) {
            this.schema = schema;
            return this;
        }

        /**
         * tab 类型
         */
        public Builder tab_type(UiTabType tab_type) {
            this.tab_type = tab_type;
            return this;
        }

        /**
         * tab 状态
         */
        public Builder tab_status(UiTabStatus tab_status) {
            this.tab_status = tab_status;
            return this;
        }

        /**
         * 提示文字
         */
        public Builder tips(String tips) {
            this.tips = tips;
            return this;
        }

        @Override
        public UiTab build() {
            // buildUnknownFields collects whatever addUnknownField and addUnknownFields added,
            // including enum numbers that decode could not map.
            return new UiTab(tab_name, schema, tab_type, tab_status, tips, super.buildUnknownFields());
        }
    }
}
