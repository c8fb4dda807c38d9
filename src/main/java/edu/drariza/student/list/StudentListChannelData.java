/*
 * Holds two string-keyed maps of per-student state, one of StudentStatus values and one of
 * StudentInfo values, as an immutable protobuf message that can also be passed as an Android
 * Parcelable. The nested adapter decodes by filling a Builder's mutable maps entry by entry and
 * then calling build, which freezes them into unmodifiable copies. newBuilder goes the other way,
 * handing out mutable copies, and redact relies on those copies to rewrite values in place.
 * Unrecognised tags are kept through decode, encode and equality.
 */
package edu.drariza.student.list;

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
import java.util.Map;

import okio.ByteString;

public final class StudentListChannelData extends AndroidMessage<StudentListChannelData, StudentListChannelData.Builder> {
  public static final ProtoAdapter<StudentListChannelData> ADAPTER = new ProtoAdapter_StudentListChannelData();

  public static final Parcelable.Creator<StudentListChannelData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.student.list.StudentStatus#ADAPTER"
  )
  public final Map<String, StudentStatus> student_status_map;

  @WireField(
      tag = 2,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.student.list.StudentInfo#ADAPTER"
  )
  public final Map<String, StudentInfo> student_info_map;

  public StudentListChannelData(Map<String, StudentStatus> student_status_map, Map<String,
      StudentInfo> student_info_map) {
    this(student_status_map, student_info_map, ByteString.EMPTY);
  }

  public StudentListChannelData(Map<String, StudentStatus> student_status_map, Map<String,
      StudentInfo> student_info_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Both maps are stored as unmodifiable copies, so later changes to the caller's or builder's
    // map cannot alter a built message.
    this.student_status_map = Internal.immutableCopyOf("student_status_map", student_status_map);
    this.student_info_map = Internal.immutableCopyOf("student_info_map", student_info_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies let the builder, and redact, change entries without touching this message's
    // frozen maps.
    builder.student_status_map = Internal.copyOf(student_status_map);
    builder.student_info_map = Internal.copyOf(student_info_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StudentListChannelData)) return false;
    StudentListChannelData o = (StudentListChannelData) other;
    // Unknown fields count toward equality, so two messages with equal maps but different
    // unrecognised bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && student_status_map.equals(o.student_status_map)
        && student_info_map.equals(o.student_info_map);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // message whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + student_status_map.hashCode();
      result = result * 37 + student_info_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!student_status_map.isEmpty()) builder.append(", student_status_map=").append(student_status_map);
    if (!student_info_map.isEmpty()) builder.append(", student_info_map=").append(student_info_map);
    // Each present part begins with ", ", and replace(0, 2, ...) swaps that first separator for
    // the class prefix. With both maps empty the builder is empty, replace clamps its end to 0,
    // and the result is StudentListChannelData{}.
    return builder.replace(0, 2, "StudentListChannelData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StudentListChannelData, Builder> {
    public Map<String, StudentStatus> student_status_map;

    public Map<String, StudentInfo> student_info_map;

    public Builder() {
      // Starting with empty mutable maps lets decode merge entries with putAll before any setter
      // runs.
      student_status_map = Internal.newMutableMap();
      student_info_map = Internal.newMutableMap();
    }

    public Builder student_status_map(Map<String, StudentStatus> student_status_map) {
      // Null keys or values are rejected here, but the map itself is kept by reference until build
      // copies it. Assigning the public field directly skips this check.
      Internal.checkElementsNotNull(student_status_map);
      this.student_status_map = student_status_map;
      return this;
    }

    public Builder student_info_map(Map<String, StudentInfo> student_info_map) {
      Internal.checkElementsNotNull(student_info_map);
      this.student_info_map = student_info_map;
      return this;
    }

    @Override
    public StudentListChannelData build() {
      return new StudentListChannelData(student_status_map, student_info_map,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StudentListChannelData extends ProtoAdapter<StudentListChannelData> {
    private final ProtoAdapter<Map<String, StudentStatus>> student_status_map =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StudentStatus.ADAPTER);

    private final ProtoAdapter<Map<String, StudentInfo>> student_info_map =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StudentInfo.ADAPTER);

    public ProtoAdapter_StudentListChannelData() {
      super(FieldEncoding.LENGTH_DELIMITED, StudentListChannelData.class);
    }

    @Override
    public int encodedSize(StudentListChannelData value) {
      return student_status_map.encodedSizeWithTag(1, value.student_status_map)
          + student_info_map.encodedSizeWithTag(2, value.student_info_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StudentListChannelData value) throws IOException {
      student_status_map.encodeWithTag(writer, 1, value.student_status_map);
      student_info_map.encodeWithTag(writer, 2, value.student_info_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StudentListChannelData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after the
      // last tag, which returns every unrecognised field read in between.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each map entry arrives as its own record and is decoded as a one-entry map, then
          // merged. A key that appears twice keeps the value read last.
          case 1: builder.student_status_map.putAll(student_status_map.decode(reader)); break;
          case 2: builder.student_info_map.putAll(student_info_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StudentListChannelData redact(StudentListChannelData value) {
      Builder builder = value.newBuilder();
      // Every value is replaced by its own redacted form, which is why newBuilder returns mutable
      // copies. Unknown fields are dropped as well.
      Internal.redactElements(builder.student_status_map, StudentStatus.ADAPTER);
      Internal.redactElements(builder.student_info_map, StudentInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
