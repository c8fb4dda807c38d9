/*
 * Immutable protobuf message pairing two lists of URL strings with an InteractiveVersion enum
 * value. The constructor stores unmodifiable copies of the lists, so a message's lists are never
 * null and equals, hashCode and toString use them without null checks. The nested adapter's decode
 * appends each repeated record to the Builder's mutable lists and then builds, while encode writes
 * each list element as its own tagged record. ADAPTER, created in the static block, also backs
 * CREATOR for Android Parcel transport.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class InteractiveInfo extends AndroidMessage<InteractiveInfo, InteractiveInfo.Builder> {
    public static final ProtoAdapter<InteractiveInfo> ADAPTER;
    public static final Parcelable.Creator<InteractiveInfo> CREATOR;
    public static final InteractiveVersion DEFAULT_VERSION = InteractiveVersion.InteractiveVersionUnknown;
    private static final long serialVersionUID = 0;
    /**
     * Both list fields are repeated strings: each element goes on the wire as a separate record
     * under the same tag, and element order is kept.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 1)
    public final List<String> interactive_data_urls;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 2)
    public final List<String> interactive_template_urls;
    @WireField(adapter = "edu.drariza.page.InteractiveVersion#ADAPTER", tag = 3)
    public final InteractiveVersion version;

    /**
     * The constructors accept null for version, but not for the lists.
     */
    public InteractiveInfo(List<String> interactive_data_urls, List<String> interactive_template_urls, InteractiveVersion interactiveVersion) {
        this(interactive_data_urls, interactive_template_urls, interactiveVersion, ByteString.EMPTY);
    }

    public InteractiveInfo(List<String> interactive_data_urls, List<String> interactive_template_urls, InteractiveVersion interactiveVersion, ByteString byteString) {
        super(ADAPTER, byteString);
        // immutableCopyOf throws if a list is null or holds a null element; because it copies,
        // later changes to the caller's list do not reach this message.
        this.interactive_data_urls = Internal.immutableCopyOf("interactive_data_urls", interactive_data_urls);
        this.interactive_template_urls = Internal.immutableCopyOf("interactive_template_urls", interactive_template_urls);
        this.version = interactiveVersion;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // copyOf gives the Builder mutable lists, so edits made through the Builder do not change
        // this message's unmodifiable lists.
        builder.interactive_data_urls = Internal.copyOf(this.interactive_data_urls);
        builder.interactive_template_urls = Internal.copyOf(this.interactive_template_urls);
        builder.version = this.version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InteractiveInfo)) {
            return false;
        }
        InteractiveInfo interactiveInfo = (InteractiveInfo) obj;
        // Lists are compared with List.equals, so order and duplicates matter: ["a","b"] and
        // ["b","a"] are not equal.
        if (!unknownFields().equals(interactiveInfo.unknownFields()) || !this.interactive_data_urls.equals(interactiveInfo.interactive_data_urls) || !this.interactive_template_urls.equals(interactiveInfo.interactive_template_urls) || !Internal.equals(this.version, interactiveInfo.version)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        // Lists add their own hash with no null check because they are never null; only version
        // may be null and then adds 0.
        int hashCode = (((((unknownFields().hashCode() * 37) + this.interactive_data_urls.hashCode()) * 37) + this.interactive_template_urls.hashCode()) * 37) + (this.version != null ? this.version.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Empty lists are left out the same way null scalars are in the other messages; if every
        // list is empty and version is null, the result is "InteractiveInfo{}".
        if (!this.interactive_data_urls.isEmpty()) {
            stringBuilder.append(", interactive_data_urls=");
            stringBuilder.append(this.interactive_data_urls);
        }
        if (!this.interactive_template_urls.isEmpty()) {
            stringBuilder.append(", interactive_template_urls=");
            stringBuilder.append(this.interactive_template_urls);
        }
        if (this.version != null) {
            stringBuilder.append(", version=");
            stringBuilder.append(this.version);
        }
        stringBuilder.replace(0, 2, "InteractiveInfo{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    static {
        ADAPTER = new ProtoAdapter_InteractiveInfo();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<InteractiveInfo, Builder> {
        public List<String> interactive_data_urls;
        public List<String> interactive_template_urls;
        public InteractiveVersion version;

        /**
         * The lists start empty and mutable because decode adds to them directly instead of going
         * through the setters.
         */
        public Builder() {
            this.version = InteractiveInfo.DEFAULT_VERSION;
            this.interactive_data_urls = Internal.newMutableList();
            this.interactive_template_urls = Internal.newMutableList();
        }

        /**
         * checkElementsNotNull fails on a null list or null element before it is stored; the list
         * is kept by reference until build copies it.
         */
        public Builder interactive_data_urls(List<String> interactive_data_urls) {
            Internal.checkElementsNotNull(interactive_data_urls);
            this.interactive_data_urls = interactive_data_urls;
            return this;
        }

        public Builder interactive_template_urls(List<String> interactive_template_urls) {
            Internal.checkElementsNotNull(interactive_template_urls);
            this.interactive_template_urls = interactive_template_urls;
            return this;
        }

        public Builder version(InteractiveVersion interactiveVersion) {
            this.version = interactiveVersion;
            return this;
        }

        /**
         * Building copies both lists into immutable form, so the Builder can keep being changed
         * afterwards.
         */
        public InteractiveInfo build() {
            return new InteractiveInfo(this.interactive_data_urls, this.interactive_template_urls, this.version, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_InteractiveInfo extends ProtoAdapter<InteractiveInfo> {
        ProtoAdapter_InteractiveInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, InteractiveInfo.class);
        }

        public int encodedSize(InteractiveInfo interactiveInfo) {
            // Each list element is sized as its own tag-1 or tag-2 record, and an empty list adds
            // 0 bytes; this must match encode because it sets the nested length prefix.
            return ((ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, interactiveInfo.interactive_data_urls) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, interactiveInfo.interactive_template_urls)) + InteractiveVersion.ADAPTER.encodedSizeWithTag(3, interactiveInfo.version)) + interactiveInfo.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, InteractiveInfo interactiveInfo) throws IOException {
            // Lists are written in element order, then version, then the unknown bytes; a null
            // version writes nothing.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 1, interactiveInfo.interactive_data_urls);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 2, interactiveInfo.interactive_template_urls);
            InteractiveVersion.ADAPTER.encodeWithTag(protoWriter, 3, interactiveInfo.version);
            protoWriter.writeBytes(interactiveInfo.unknownFields());
        }

        public InteractiveInfo decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    // Each tag-1 record adds one element, so order on the wire is kept and
                    // duplicates stay; records of the two lists may arrive interleaved.
                    builder.interactive_data_urls.add(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.interactive_template_urls.add(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 3) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    try {
                        // An enum number InteractiveVersion cannot map is kept as a VARINT unknown
                        // field under tag 3, leaving version at its earlier value.
                        builder.version(InteractiveVersion.ADAPTER.decode(protoReader));
                    } catch (EnumConstantNotFoundException e) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        /**
         * Only the unknown fields are dropped, so both lists and version stay as they were.
         */
        public InteractiveInfo redact(InteractiveInfo interactiveInfo) {
            Builder newBuilder = interactiveInfo.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
