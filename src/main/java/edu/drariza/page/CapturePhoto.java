/*
 * Identifies a captured photo by three strings, capture_id, courseware_id and page_id, as protobuf
 * tags 1 to 3, and can cross Android Parcels. Instances are immutable: newBuilder copies the ids
 * and unknown bytes into a Builder, and build() makes a new instance. The nested adapter writes
 * the ids in tag order followed by the unknown bytes. It decodes into a fresh Builder, so ids
 * absent from the input come back as empty strings and unfamiliar tags are kept rather than lost.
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

public final class CapturePhoto extends AndroidMessage<CapturePhoto, CapturePhoto.Builder> {
  public static final ProtoAdapter<CapturePhoto> ADAPTER = new ProtoAdapter_CapturePhoto();

  /**
   * This lets the message cross Android Parcels by writing its protobuf encoding. It is declared
   * after ADAPTER because static fields initialise in order and newCreator needs the adapter.
   */
  public static final Parcelable.Creator<CapturePhoto> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CAPTURE_ID = "";

  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final String DEFAULT_PAGE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String capture_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  public CapturePhoto(String capture_id, String courseware_id, String page_id) {
    this(capture_id, courseware_id, page_id, ByteString.EMPTY);
  }

  public CapturePhoto(String capture_id, String courseware_id, String page_id,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.capture_id = capture_id;
    this.courseware_id = courseware_id;
    // All three ids are stored as given, null included. Decoded messages always have non-null ids,
    // because decode starts from the Builder defaults and STRING.decode returns a string.
    this.page_id = page_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.capture_id = capture_id;
    builder.courseware_id = courseware_id;
    builder.page_id = page_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CapturePhoto)) return false;
    CapturePhoto o = (CapturePhoto) other;
    // Unknown bytes are compared first, so two photos with identical ids but different unknown
    // tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(capture_id, o.capture_id)
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(page_id, o.page_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is computed once and then cached, and since every field is final the cached value
    // stays valid. A hash that works out to 0 is simply recomputed on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (capture_id != null ? capture_id.hashCode() : 0);
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (capture_id != null) builder.append(", capture_id=").append(capture_id);
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    // Null ids are skipped. For example, a photo with capture_id "c1" and the other two ids null
    // prints "CapturePhoto{capture_id=c1}".
    if (page_id != null) builder.append(", page_id=").append(page_id);
    return builder.replace(0, 2, "CapturePhoto{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CapturePhoto, Builder> {
    public String capture_id;

    public String courseware_id;

    public String page_id;

    /**
     * With empty strings as defaults, an id never set on the Builder is non-null, so it is still
     * encoded, as an empty string, rather than skipped.
     */
    public Builder() {
      capture_id = DEFAULT_CAPTURE_ID;
      courseware_id = DEFAULT_COURSEWARE_ID;
      page_id = DEFAULT_PAGE_ID;
    }

    public Builder capture_id(String capture_id) {
      this.capture_id = capture_id;
      return this;
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    @Override
    public CapturePhoto build() {
      return new CapturePhoto(capture_id, courseware_id, page_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CapturePhoto extends ProtoAdapter<CapturePhoto> {
    public ProtoAdapter_CapturePhoto() {
      super(FieldEncoding.LENGTH_DELIMITED, CapturePhoto.class);
    }

    @Override
    public int encodedSize(CapturePhoto value) {
      // Each non-null id costs one tag byte, a varint length and its UTF-8 bytes. For example, a
      // capture_id of "abc" adds 1 + 1 + 3 = 5 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.capture_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.page_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CapturePhoto value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.capture_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.page_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CapturePhoto decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and a repeated tag replaces the earlier id.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.capture_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CapturePhoto redact(CapturePhoto value) {
      // Redaction keeps all three ids and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
