/*
 * Carries a list of string identifiers as an immutable Wire protobuf message, also usable as an
 * Android Parcelable through CREATOR. Builder accumulates the list, either in one go through its
 * setter or one element at a time during decode, and build() passes it to the constructor, which
 * stores it through Internal.immutableCopyOf. Each element is written as its own tag-1 record, so
 * the order on the wire is the list order, and tags this adapter does not know survive a round
 * trip in unknownFields.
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
import java.util.List;

import okio.ByteString;

public final class GetCoursewareResourceRequest extends AndroidMessage<GetCoursewareResourceRequest, GetCoursewareResourceRequest.Builder> {
  public static final ProtoAdapter<GetCoursewareResourceRequest> ADAPTER = new ProtoAdapter_GetCoursewareResourceRequest();

  public static final Parcelable.Creator<GetCoursewareResourceRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Strings cannot be packed in protobuf, so a list of n ids becomes n separate tag-1 records
   * rather than one block.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> courseware_id_list;

  public GetCoursewareResourceRequest(List<String> courseware_id_list) {
    this(courseware_id_list, ByteString.EMPTY);
  }

  public GetCoursewareResourceRequest(List<String> courseware_id_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.courseware_id_list = Internal.immutableCopyOf("courseware_id_list", courseware_id_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.courseware_id_list = Internal.copyOf(courseware_id_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCoursewareResourceRequest)) return false;
    GetCoursewareResourceRequest o = (GetCoursewareResourceRequest) other;
    // List equality compares element by element in order, so the same ids in a different order are
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && courseware_id_list.equals(o.courseware_id_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + courseware_id_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is omitted, so a message without ids prints as GetCoursewareResourceRequest{}.
    if (!courseware_id_list.isEmpty()) builder.append(", courseware_id_list=").append(courseware_id_list);
    return builder.replace(0, 2, "GetCoursewareResourceRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetCoursewareResourceRequest, Builder> {
    public List<String> courseware_id_list;

    public Builder() {
      // A fresh mutable list is needed because decode appends to this field directly instead of
      // going through the setter.
      courseware_id_list = Internal.newMutableList();
    }

    public Builder courseware_id_list(List<String> courseware_id_list) {
      // After the null-element check the caller's list is stored by reference, replacing
      // everything gathered so far; any later appends go into that same list, so it must be
      // mutable if it is used that way.
      Internal.checkElementsNotNull(courseware_id_list);
      this.courseware_id_list = courseware_id_list;
      return this;
    }

    @Override
    public GetCoursewareResourceRequest build() {
      return new GetCoursewareResourceRequest(courseware_id_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetCoursewareResourceRequest extends ProtoAdapter<GetCoursewareResourceRequest> {
    public ProtoAdapter_GetCoursewareResourceRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetCoursewareResourceRequest.class);
    }

    @Override
    public int encodedSize(GetCoursewareResourceRequest value) {
      // Each element adds a one-byte key, a varint length and its UTF-8 bytes: for ["ab", "c"]
      // that is (1+1+2)+(1+1+1), or 7 bytes, plus unknown bytes.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.courseware_id_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetCoursewareResourceRequest value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.courseware_id_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetCoursewareResourceRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 occurrence appends one id, keeping wire order and duplicates; a message
          // with no tag 1 ends up with the empty list the Builder started with.
          case 1: builder.courseware_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetCoursewareResourceRequest redact(GetCoursewareResourceRequest value) {
      Builder builder = value.newBuilder();
      // Redaction just strips unknown fields; plain strings have nothing to redact, so the ids
      // stay.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
