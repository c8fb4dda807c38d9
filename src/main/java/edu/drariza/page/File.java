/*
 * Defines an immutable Wire protocol buffer message for one file entry. It holds nine optional
 * fields: two string ids, two integer indexes, three enum classifications, nested URL info and raw
 * layout bytes. New instances come from the Builder, which sets every field except url_info to its
 * DEFAULT_ value. They also come from the nested adapter, which reads fields by tag into a Builder
 * and then builds. The same adapter writes, sizes and redacts messages and backs the Parcelable
 * CREATOR, so encode, encodedSize and decode must use the same tag numbers and field adapters.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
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
 * Equality, hashing and encoding all include unknownFields, so bytes under tags this class does
 * not know survive a decode and re-encode round trip.
 */
public final class File extends AndroidMessage<File, File.Builder> {
    /**
     * Shared adapter with no per-message state. It is declared before CREATOR because static
     * fields initialise in textual order and the creator captures ADAPTER's value.
     */
    public static final ProtoAdapter<File> ADAPTER = new ProtoAdapter_File();

    /**
     * Parcels a File by writing its protobuf encoding through ADAPTER and reading it back with the
     * same adapter.
     */
    public static final Parcelable.Creator<File> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults are applied only by the Builder constructor; the public constructors store
     * whatever is passed, including null.
     */
    public static final String DEFAULT_FILE_ID = "";

    public static final Integer DEFAULT_INTERACTIVE_INDEX = 0;

    public static final FileType DEFAULT_FILE_TYPE = FileType.FileTypeUnknown;

    public static final FileSource DEFAULT_FILE_SOURCE = FileSource.SourceUnknown;

    public static final FileContent DEFAULT_FILE_CONTENT = FileContent.ContentUnknown;

    public static final String DEFAULT_COPY_FILE_ID = "";

    public static final ByteString DEFAULT_LAYOUT = ByteString.EMPTY;

    public static final Integer DEFAULT_FILE_INDEX = 0;

    /**
     * Tags 1 to 9 are the wire numbers. Changing one breaks already encoded data and must be
     * mirrored in encodedSize, encode and decode.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String file_id;

    /**
     * Signed 32-bit value; the Builder starts it at 0.
     */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    /**
     * 交互顺序
     */
    public final Integer interactive_index;

    @WireField(tag = 3, adapter = "edu.drariza.page.FileType#ADAPTER")
    public final FileType file_type;

    @WireField(tag = 4, adapter = "edu.drariza.page.FileSource#ADAPTER")
    public final FileSource file_source;

    @WireField(tag = 5, adapter = "edu.drariza.page.FileContent#ADAPTER")
    public final FileContent file_content;

    /**
     * Nested message with no default, so a File from a fresh Builder, or one decoded without tag
     * 6, has url_info null.
     */
    @WireField(tag = 6, adapter = "edu.drariza.page.UrlInfo#ADAPTER")
    public final UrlInfo url_info;

    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String copy_file_id;

    /**
     * Opaque bytes that this class never interprets.
     */
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString layout;

    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer file_index;

    /**
     * Convenience constructor for messages without unknown fields; it passes ByteString.EMPTY.
     */
    public File(String file_id, Integer interactive_index, FileType file_type, FileSource file_source,
            FileContent file_content, UrlInfo url_info, String copy_file_id, ByteString layout,
            Integer file_index) {
        this(file_id, interactive_index, file_type, file_source, file_content, url_info, copy_file_id, layout, file_index, ByteString.EMPTY);
    }

    public File(String file_id, Integer interactive_index, FileType file_type, FileSource file_source,
            FileContent file_content, UrlInfo url_info, String copy_file_id, ByteString layout,
            Integer file_index, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown fields; the fields below are assigned
        // with no null checks or defaulting.
        super(ADAPTER, unknownFields);
        this.file_id = file_id;
        this.interactive_index = interactive_index;
        this.file_type = file_type;
        this.file_source = file_source;
        this.file_content = file_content;
        this.url_info = url_info;
        this.copy_file_id = copy_file_id;
        this.layout = layout;
        this.file_index = file_index;
    }

    @Override
    public Builder newBuilder() {
        // Every default of the fresh Builder is overwritten below, and unknown fields are copied
        // too, so build() on an unchanged builder yields an equal message.
        Builder builder = new Builder();
        builder.file_id = file_id;
        builder.interactive_index = interactive_index;
        builder.file_type = file_type;
        builder.file_source = file_source;
        builder.file_content = file_content;
        builder.url_info = url_info;
        builder.copy_file_id = copy_file_id;
        builder.layout = layout;
        builder.file_index = file_index;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof File)) return false;
        File o = (File) other;
        // Internal.equals treats two nulls as equal. Unknown fields count, so two messages with
        // the same known fields but different unknown bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(file_id, o.file_id)
                && Internal.equals(interactive_index, o.interactive_index)
                && Internal.equals(file_type, o.file_type)
                && Internal.equals(file_source, o.file_source)
                && Internal.equals(file_content, o.file_content)
                && Internal.equals(url_info, o.url_info)
                && Internal.equals(copy_file_id, o.copy_file_id)
                && Internal.equals(layout, o.layout)
                && Internal.equals(file_index, o.file_index);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message, where 0 means not yet computed. A hash
        // that truly comes out as 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // For example, with unknown-field hash 0 and only file_id set with hash h, the result
            // after file_id is h. The eight null fields that follow each multiply by 37, giving
            // h·37^8 with int overflow wrapping.
            result = unknownFields().hashCode();
            result = result * 37 + (file_id != null ? file_id.hashCode() : 0);
            result = result * 37 + (interactive_index != null ? interactive_index.hashCode() : 0);
            result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
            result = result * 37 + (file_source != null ? file_source.hashCode() : 0);
            result = result * 37 + (file_content != null ? file_content.hashCode() : 0);
            result = result * 37 + (url_info != null ? url_info.hashCode() : 0);
            result = result * 37 + (copy_file_id != null ? copy_file_id.hashCode() : 0);
            result = result * 37 + (layout != null ? layout.hashCode() : 0);
            result = result * 37 + (file_index != null ? file_index.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @java.lang.Override
    public String toString() {
        // Each present field is prefixed with ", " and the final replace swaps the first two
        // characters for "File{". So file_id "a" alone gives "File{file_id=a}", and with every
        // field null the empty builder gives "File{}".
        StringBuilder builder = new StringBuilder();
        if (file_id != null) builder.append(", file_id=").append(file_id);
        if (interactive_index != null) builder.append(", interactive_index=").append(interactive_index);
        if (file_type != null) builder.append(", file_type=").append(file_type);
        if (file_source != null) builder.append(", file_source=").append(file_source);
        if (file_content != null) builder.append(", file_content=").append(file_content);
        if (url_info != null) builder.append(", url_info=").append(url_info);
        if (copy_file_id != null) builder.append(", copy_file_id=").append(copy_file_id);
        if (layout != null) builder.append(", layout=").append(layout);
        if (file_index != null) builder.append(", file_index=").append(file_index);
        return builder.replace(0, 2, "File{").append('}').toString();
    }

    private static final class ProtoAdapter_File extends ProtoAdapter<File> {
        public ProtoAdapter_File() {
            // LENGTH_DELIMITED because a File nested inside another message is written as a
            // length-prefixed block.
            super(FieldEncoding.LENGTH_DELIMITED, File.class);
        }

        @Override
        public int encodedSize(File value) {
            // Must sum the same tags and adapters that encode writes, plus the raw unknown bytes.
            // A null field adds 0 because Wire's tagged size of null is zero.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.file_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.interactive_index)
                    + FileType.ADAPTER.encodedSizeWithTag(3, value.file_type)
                    + FileSource.ADAPTER.encodedSizeWithTag(4, value.file_source)
                    + FileContent.ADAPTER.encodedSizeWithTag(5, value.file_content)
                    + UrlInfo.ADAPTER.encodedSizeWithTag(6, value.url_info)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.copy_file_id)
                    + ProtoAdapter.BYTES.encodedSizeWithTag(8, value.layout)
                    + ProtoAdapter.INT32.encodedSizeWithTag(9, value.file_index)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, File value) throws IOException {
            // Fields are written in ascending tag order, with null fields omitted. The unknown
            // field bytes, already tag-encoded, are appended unchanged after them.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.interactive_index);
            FileType.ADAPTER.encodeWithTag(writer, 3, value.file_type);
            FileSource.ADAPTER.encodeWithTag(writer, 4, value.file_source);
            FileContent.ADAPTER.encodeWithTag(writer, 5, value.file_content);
            UrlInfo.ADAPTER.encodeWithTag(writer, 6, value.url_info);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.copy_file_id);
            ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.layout);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.file_index);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public File decode(ProtoReader reader) throws IOException {
            // The builder starts with defaults, so a missing field decodes as an empty string, 0
            // or the Unknown enum constant rather than null; only url_info stays null.
            Builder builder = new Builder();
            // The token marks this message's extent. nextTag returns -1 once it is used up, and
            // endMessageAndGetUnknownFields must receive the same token.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.file_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.interactive_index(ProtoAdapter.INT32.decode(reader)); break;
                    // An enum number with no matching constant is stored as a varint unknown field
                    // under the same tag, so it survives re-encoding while file_type keeps its
                    // current value.
                    case 3: try {
                        builder.file_type(FileType.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;
                    case 4: try {
                        builder.file_source(FileSource.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;
                    case 5: try {
                        builder.file_content(FileContent.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                    break;
                    // If a tag repeats, the later value wins, because each setter simply assigns.
                    case 6: builder.url_info(UrlInfo.ADAPTER.decode(reader)); break;
                    case 7: builder.copy_file_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.layout(ProtoAdapter.BYTES.decode(reader)); break;
                    case 9: builder.file_index(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Tags outside 1 to 9 are recorded by the reader and handed back by
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @java.lang.Override
        public File redact(File value) {
            // Only url_info goes through its own redact; the other fields are copied as they are,
            // and all unknown fields are discarded.
            Builder builder = value.newBuilder();
            if (builder.url_info != null) builder.url_info = UrlInfo.ADAPTER.redact(builder.url_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable and unsynchronized. Fields can be set in any order, and each build() call creates a
     * new File from the current values.
     */
    public static final class Builder extends Message.Builder<File, Builder> {
        public String file_id;

        public Integer interactive_index;

        public FileType file_type;

        public FileSource file_source;

        public FileContent file_content;

        public UrlInfo url_info;

        public String copy_file_id;

        public ByteString layout;

        public Integer file_index;

        /**
         * url_info is left null here because it has no default.
         */
        public Builder() {
            file_id = DEFAULT_FILE_ID;
            interactive_index = DEFAULT_INTERACTIVE_INDEX;
            file_type = DEFAULT_FILE_TYPE;
            file_source = DEFAULT_FILE_SOURCE;
            file_content = DEFAULT_FILE_CONTENT;
            copy_file_id = DEFAULT_COPY_FILE_ID;
            layout = DEFAULT_LAYOUT;
            file_index = DEFAULT_FILE_INDEX;
        }

        public Builder file_id(String file_id) {
            this.file_id = file_id;
            return this;
        }

        public Builder interactive_index(Integer interactive_index) {
            this.interactive_index = interactive_index;
            return this;
        }

        public Builder file_type(FileType file_type) {
            this.file_type = file_type;
            return this;
        }

        public Builder file_source(FileSource file_source) {
            this.file_source = file_source;
            return this;
        }

        public Builder file_content(FileContent file_content) {
            this.file_content = file_content;
            return this;
        }

        public Builder url_info(UrlInfo url_info) {
            this.url_info = url_info;
            return this;
        }

        public Builder copy_file_id(String copy_file_id) {
            this.copy_file_id = copy_file_id;
            return this;
        }

        public Builder layout(ByteString layout) {
            this.layout = layout;
            return this;
        }

        public Builder file_index(Integer file_index) {
            this.file_index = file_index;
            return this;
        }

        @java.lang.Override
        public File build() {
            // No field is checked, so null values pass straight into the File. buildUnknownFields
            // supplies whatever was added through addUnknownFields or addUnknownField.
            return new File(file_id, interactive_index, file_type, file_source, file_content, url_info, copy_file_id, layout, file_index, super.buildUnknownFields());
        }
    }
}
