/*
 * Immutable protobuf message describing one event on a page: an event string, a page id, an
 * operator id and an InteractiveVersion enum value. It is built through its Builder or by the
 * nested adapter's decode, which fills a fresh Builder from wire tags; encode writes the fields
 * back in tag order and then any unrecognised bytes. ADAPTER is created in the static block and
 * also backs CREATOR for Android Parcel transport. An enum number on the wire that
 * InteractiveVersion does not know is kept as an unknown field, not lost.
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

import okio.ByteString;

public final class InteractiveEvent extends AndroidMessage<InteractiveEvent, InteractiveEvent.Builder> {
    public static final ProtoAdapter<InteractiveEvent> ADAPTER;
    public static final Parcelable.Creator<InteractiveEvent> CREATOR;
    public static final String DEFAULT_INTERACTIVE_EVENT = "";
    public static final String DEFAULT_OPERATOR_ID = "";
    public static final String DEFAULT_PAGE_ID = "";
    /**
     * This default is the value a new Builder gives version, so a built message has a non-null
     * version unless null is set on purpose.
     */
    public static final InteractiveVersion DEFAULT_VERSION = InteractiveVersion.InteractiveVersionUnknown;
    private static final long serialVersionUID = 0;
    /**
     * The declaration order differs from the tag order: interactive_event is 1, page_id is 2,
     * operator_id is 3 and version is 4.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String interactive_event;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String operator_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String page_id;
    @WireField(adapter = "edu.drariza.page.InteractiveVersion#ADAPTER", tag = 4)
    public final InteractiveVersion version;

    /**
     * Parameters follow tag order (event, page, operator, version), not declaration order; since
     * the first three are all Strings, swapping page_id and operator_id would still compile.
     */
    public InteractiveEvent(String interactive_event, String page_id, String operator_id, InteractiveVersion interactiveVersion) {
        this(interactive_event, page_id, operator_id, interactiveVersion, ByteString.EMPTY);
    }

    /**
     * Values are stored as given with no defaults, so any of them may be null here.
     */
    public InteractiveEvent(String interactive_event, String page_id, String operator_id, InteractiveVersion interactiveVersion, ByteString byteString) {
        super(ADAPTER, byteString);
        this.interactive_event = interactive_event;
        this.page_id = page_id;
        this.operator_id = operator_id;
        this.version = interactiveVersion;
    }

    /**
     * Builds a Builder preloaded with every field and the unknown bytes, ready to change and
     * rebuild without touching this instance.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.interactive_event = this.interactive_event;
        builder.page_id = this.page_id;
        builder.operator_id = this.operator_id;
        builder.version = this.version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InteractiveEvent)) {
            return false;
        }
        InteractiveEvent interactiveEvent = (InteractiveEvent) obj;
        // Unknown bytes are compared first, so a message carrying an unrecognised enum number
        // under tag 4 differs from one without it even when version is the same.
        if (!unknownFields().equals(interactiveEvent.unknownFields()) || !Internal.equals(this.interactive_event, interactiveEvent.interactive_event) || !Internal.equals(this.page_id, interactiveEvent.page_id) || !Internal.equals(this.operator_id, interactiveEvent.operator_id) || !Internal.equals(this.version, interactiveEvent.version)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Uses the same cache as the other messages: 0 in the inherited field means not yet
        // computed, so a real hash of 0 is just recomputed.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        int hashCode = unknownFields().hashCode();
        int versionHash = 0;
        // Same fold with 37 as the request message, in tag order, with null fields adding 0:
        // ((((u*37 + event)*37 + page)*37 + operator)*37) + version.
        int partial = (((hashCode * 37) + (this.interactive_event != null ? this.interactive_event.hashCode() : 0)) * 37) + (this.page_id != null ? this.page_id.hashCode() : 0);
        hashCode = ((partial * 37) + (this.operator_id != null ? this.operator_id.hashCode() : 0)) * 37;
        if (this.version != null) {
            versionHash = this.version.hashCode();
        }
        hashCode += versionHash;
        this.hashCode = hashCode;
        return hashCode;
    }

    /**
     * Only non-null fields appear; an event "tap" with version set gives
     * "InteractiveEvent{interactive_event=tap, version=...}" once the leading ", " is replaced.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (this.interactive_event != null) {
            stringBuilder.append(", interactive_event=");
            stringBuilder.append(this.interactive_event);
        }
        if (this.page_id != null) {
            stringBuilder.append(", page_id=");
            stringBuilder.append(this.page_id);
        }
        if (this.operator_id != null) {
            stringBuilder.append(", operator_id=");
            stringBuilder.append(this.operator_id);
        }
        if (this.version != null) {
            stringBuilder.append(", version=");
            stringBuilder.append(this.version);
        }
        // With no non-null fields the empty buffer becomes "InteractiveEvent{}", because replace
        // clamps its end index to the length.
        stringBuilder.replace(0, 2, "InteractiveEvent{");
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    static {
        ADAPTER = new ProtoAdapter_InteractiveEvent();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<InteractiveEvent, Builder> {
        public String interactive_event;
        public String operator_id;
        public String page_id;
        public InteractiveVersion version;

        /**
         * Every field starts non-null, so an untouched Builder encodes three empty strings and the
         * unknown-version constant.
         */
        public Builder() {
            this.interactive_event = "";
            this.page_id = "";
            this.operator_id = "";
            this.version = InteractiveEvent.DEFAULT_VERSION;
        }

        public Builder interactive_event(String interactive_event) {
            this.interactive_event = interactive_event;
            return this;
        }

        public Builder page_id(String page_id) {
            this.page_id = page_id;
            return this;
        }

        public Builder operator_id(String operator_id) {
            this.operator_id = operator_id;
            return this;
        }

        /**
         * Accepts null; the built message then leaves version out of encode and toString.
         */
        public Builder version(InteractiveVersion interactiveVersion) {
            this.version = interactiveVersion;
            return this;
        }

        /**
         * Carries the Builder's unknown fields into the message, including any enum numbers decode
         * could not map.
         */
        public InteractiveEvent build() {
            return new InteractiveEvent(this.interactive_event, this.page_id, this.operator_id, this.version, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_InteractiveEvent extends ProtoAdapter<InteractiveEvent> {
        ProtoAdapter_InteractiveEvent() {
            super(FieldEncoding.LENGTH_DELIMITED, InteractiveEvent.class);
        }

        public int encodedSize(InteractiveEvent interactiveEvent) {
            // Must match encode exactly because it sets the length prefix when this message is
            // nested; the enum size comes from InteractiveVersion's own adapter.
            return (((ProtoAdapter.STRING.encodedSizeWithTag(1, interactiveEvent.interactive_event) + ProtoAdapter.STRING.encodedSizeWithTag(2, interactiveEvent.page_id)) + ProtoAdapter.STRING.encodedSizeWithTag(3, interactiveEvent.operator_id)) + InteractiveVersion.ADAPTER.encodedSizeWithTag(4, interactiveEvent.version)) + interactiveEvent.unknownFields().size();
        }

        public void encode(ProtoWriter protoWriter, InteractiveEvent interactiveEvent) throws IOException {
            // Null fields write nothing; the unknown bytes, possibly including an unmapped tag-4
            // number, are written last.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, interactiveEvent.interactive_event);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, interactiveEvent.page_id);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, interactiveEvent.operator_id);
            InteractiveVersion.ADAPTER.encodeWithTag(protoWriter, 4, interactiveEvent.version);
            protoWriter.writeBytes(interactiveEvent.unknownFields());
        }

        public InteractiveEvent decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // Loops until nextTag returns -1 at the end of this message; a repeated tag
                // overwrites the earlier value.
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.interactive_event(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    builder.page_id(ProtoAdapter.STRING.decode(protoReader));
                } else if (nextTag != 3) {
                    // Any tag other than 1 to 4 is skipped and buffered by the reader, then
                    // returned by endMessageAndGetUnknownFields below.
                    if (nextTag != 4) {
                        protoReader.readUnknownField(nextTag);
                    } else {
                        // An enum number InteractiveVersion does not map throws; the catch records
                        // the raw number as a VARINT unknown field under tag 4, and version keeps
                        // its earlier value (the Builder default unless an earlier tag 4 set it).
                        try {
                            builder.version(InteractiveVersion.ADAPTER.decode(protoReader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                        }
                    }
                } else {
                    builder.operator_id(ProtoAdapter.STRING.decode(protoReader));
                }
            }
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        /**
         * Removes only the unknown fields, which also drops any unmapped tag-4 enum number; the
         * four known fields are kept.
         */
        public InteractiveEvent redact(InteractiveEvent interactiveEvent) {
            Builder newBuilder = interactiveEvent.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }
}
