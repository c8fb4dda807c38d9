/*
 * Describes one media item as an immutable message: its id, identifier, MediaType, name, duration
 * and a list of cover URLs, with conversion to and from protobuf bytes and Android parcels. A
 * Builder stages the values, starting from empty strings, MediaType_Unknown, 0 and an empty list.
 * build() freezes them with a read-only copy of the URL list. The nested adapter writes tags 1 to
 * 6 and then the retained unknown bytes, and it decodes by filling a fresh Builder. An enum number
 * that the local MediaType lacks is kept as an unknown field instead of failing the decode.
 */
package edu.drariza.classvideo;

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
import java.util.List;

import okio.ByteString;

public final class Media extends AndroidMessage<Media, Media.Builder> {
    /**
     * Shared adapter; it is declared ahead of CREATOR, which reads it during static
     * initialisation.
     */
    public static final ProtoAdapter<Media> ADAPTER = new ProtoAdapter_Media();

    /**
     * Parcels go through ADAPTER's encoding, so they carry the unknown fields too.
     */
    public static final Parcelable.Creator<Media> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_MEDIA_ID = "";

    public static final String DEFAULT_IDENTIFIER = "";

    /**
     * Matches the Builder's starting media_type, which is also what remains after decoding an
     * unrecognised enum number for tag 3.
     */
    public static final MediaType DEFAULT_MEDIA_TYPE = MediaType.MediaType_Unknown;

    public static final String DEFAULT_MEDIA_NAME = "";

    /**
     * Same value a new Builder starts with; the field is a boxed Integer, so a Media built through
     * a constructor can also leave the duration null, which the encoder then omits.
     */
    public static final Integer DEFAULT_MEDIA_DURATION = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String media_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String identifier;

    /**
     * Tag 3 carries the enum's number on the wire; decoding a number that MediaType does not
     * define leaves this at the Builder's default.
     */
    @WireField(
            tag = 3,
            adapter = "edu.drariza.classvideo.MediaType#ADAPTER"
    )
    public final MediaType media_type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String media_name;

    /**
     * Tag 5, a protobuf int32; it is null only when set that way through a constructor.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer media_duration;

    /**
     * Tag 6, repeated: each URL is its own tag-6 entry and is decoded by appending, in wire order.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> cover_urls;

    /**
     * For a fresh message that has no unknown bytes.
     */
    public Media(String media_id, String identifier, MediaType media_type, String media_name, Integer media_duration, List<String> cover_urls) {
        this(media_id, identifier, media_type, media_name, media_duration, cover_urls, ByteString.EMPTY);
    }

    public Media(String media_id, String identifier, MediaType media_type, String media_name, Integer media_duration, List<String> cover_urls, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.media_id = media_id;
        this.identifier = identifier;
        this.media_type = media_type;
        this.media_name = media_name;
        this.media_duration = media_duration;
        // The field name labels the error for a null list or element; the stored copy is read-only
        // and detached from the caller's list.
        this.cover_urls = Internal.immutableCopyOf("cover_urls", cover_urls);
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.media_id = media_id;
        builder.identifier = identifier;
        builder.media_type = media_type;
        builder.media_name = media_name;
        builder.media_duration = media_duration;
        // A mutable copy, so the builder can add URLs without touching this message's read-only
        // list.
        builder.cover_urls = Internal.copyOf(cover_urls);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Media)) return false;
        Media o = (Media) other;
        // Unknown bytes count toward equality. A Media decoded with an unrecognised media type
        // number therefore differs from one that never saw it, even if every declared field
        // matches.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(media_id, o.media_id)
                && Internal.equals(identifier, o.identifier)
                && Internal.equals(media_type, o.media_type)
                && Internal.equals(media_name, o.media_name)
                && Internal.equals(media_duration, o.media_duration)
                && cover_urls.equals(o.cover_urls);
    }

    @Override
    public int hashCode() {
        // Cached, with 0 marking not-yet-computed. The fields are folded in as result*37 + part;
        // for example, an unknown-bytes hash of 2 and a media_id hash of 5 give 2*37 + 5 = 79
        // before identifier is added.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (media_id != null ? media_id.hashCode() : 0);
            result = result * 37 + (identifier != null ? identifier.hashCode() : 0);
            result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
            result = result * 37 + (media_name != null ? media_name.hashCode() : 0);
            result = result * 37 + (media_duration != null ? media_duration.hashCode() : 0);
            result = result * 37 + cover_urls.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (media_id != null) builder.append(", media_id=").append(media_id);
        if (identifier != null) builder.append(", identifier=").append(identifier);
        if (media_type != null) builder.append(", media_type=").append(media_type);
        if (media_name != null) builder.append(", media_name=").append(media_name);
        if (media_duration != null) builder.append(", media_duration=").append(media_duration);
        if (!cover_urls.isEmpty()) builder.append(", cover_urls=").append(cover_urls);
        // Null fields and an empty URL list are left out; replacing the leading ", " gives, for
        // example, "Media{media_id=m1, media_duration=30}", or "Media{}" when nothing was
        // appended.
        return builder.replace(0, 2, "Media{").append('}').toString();
    }

    /**
     * Staging object with public fields and chained setters; build() passes its values to the full
     * constructor.
     */
    public static final class Builder extends Message.Builder<Media, Builder> {
        public String media_id;

        public String identifier;

        public MediaType media_type;

        public String media_name;

        public Integer media_duration;

        public List<String> cover_urls;

        /**
         * These defaults line up with the DEFAULT_ constants, so tags missing from decoded input
         * take these values rather than null.
         */
        public Builder() {
            media_id = "";
            identifier = "";
            media_type = MediaType.MediaType_Unknown;
            media_name = "";
            media_duration = 0;
            cover_urls = Internal.newMutableList();
        }

        public Builder media_id(String media_id) {
            this.media_id = media_id;
            return this;
        }

        public Builder identifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder media_type(MediaType media_type) {
            this.media_type = media_type;
            return this;
        }

        public Builder media_name(String media_name) {
            this.media_name = media_name;
            return this;
        }

        public Builder media_duration(Integer media_duration) {
            this.media_duration = media_duration;
            return this;
        }

        /**
         * Fails at once on null elements; the list is held by reference until build() copies it.
         */
        public Builder cover_urls(List<String> cover_urls) {
            Internal.checkElementsNotNull(cover_urls);
            this.cover_urls = cover_urls;
            return this;
        }

        @Override
        public Media build() {
            // Includes the unknown bytes gathered through addUnknownField and addUnknownFields
            // during decode.
            return new Media(media_id, identifier, media_type, media_name, media_duration, cover_urls, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Media extends ProtoAdapter<Media> {
        public ProtoAdapter_Media() {
            super(FieldEncoding.LENGTH_DELIMITED, Media.class);
        }

        @Override
        public int encodedSize(Media value) {
            // Must match encode() byte for byte: each non-null field with its tag, plus the
            // unknown bytes as stored.
            int size = value.unknownFields().size();
            size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.media_id);
            size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.identifier);
            size += MediaType.ADAPTER.encodedSizeWithTag(3, value.media_type);
            size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.media_name);
            size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.media_duration);
            size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.cover_urls);
            return size;
        }

        @Override
        public void encode(ProtoWriter writer, Media value) throws IOException {
            // Fields are written in tag order 1 to 6 with null values skipped; the unknown bytes
            // are appended unchanged at the end.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.media_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.identifier);
            MediaType.ADAPTER.encodeWithTag(writer, 3, value.media_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.media_name);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.media_duration);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.cover_urls);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Media decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token bounds this message, and nextTag() returns -1 when its bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.media_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.identifier(ProtoAdapter.STRING.decode(reader)); break;
                    // A number with no MediaType constant throws EnumConstantNotFoundException.
                    // Catching it records tag 3 as a varint unknown field so the number is kept on
                    // re-encode. For example, number 99 leaves media_type at MediaType_Unknown,
                    // unless an earlier tag 3 set it, and stores tag 3 = 99 among the unknown
                    // bytes.
                    case 3: {
                        try {
                            builder.media_type(MediaType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 4: builder.media_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.media_duration(ProtoAdapter.INT32.decode(reader)); break;
                    // Each tag-6 entry appends one URL.
                    case 6: builder.cover_urls.add(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Any other tag is kept by the reader and handed back by
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Media redact(Media value) {
            // All six declared fields are kept; redacting removes only the unknown bytes,
            // including any unrecognised media type number stored there.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
