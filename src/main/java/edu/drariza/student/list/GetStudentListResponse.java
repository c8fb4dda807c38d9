/*
 * Immutable protobuf response that holds an error code, an error text, and two string-keyed maps
 * with StudentStatus and StudentInfo values. The nested adapter decodes by filling a Builder tag
 * by tag and then building. It encodes tags 1 to 4 in order and then appends the raw unknown-field
 * bytes. CREATOR moves the message through an Android Parcel with the same ADAPTER. Unrecognized
 * input, including an err_no number that ErrNo has no constant for, is kept in unknownFields and
 * written back unchanged.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class GetStudentListResponse extends AndroidMessage<GetStudentListResponse, GetStudentListResponse.Builder> {
  public static final ProtoAdapter<GetStudentListResponse> ADAPTER = new ProtoAdapter_GetStudentListResponse();

  public static final Parcelable.Creator<GetStudentListResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builders start from ErrNo.SUCCESS, so a decoded response without tag 1 reports SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  /**
   * On the wire, each map entry is its own tag-3 record that pairs a string key with a
   * StudentStatus value. Entry order is not part of the data.
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.student.list.StudentStatus#ADAPTER"
  )
  public final Map<String, StudentStatus> student_status_map;

  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.student.list.StudentInfo#ADAPTER"
  )
  public final Map<String, StudentInfo> student_info_map;

  public GetStudentListResponse(ErrNo err_no, String err_tips, Map<String,
      StudentStatus> student_status_map, Map<String, StudentInfo> student_info_map) {
    this(err_no, err_tips, student_status_map, student_info_map, ByteString.EMPTY);
  }

  public GetStudentListResponse(ErrNo err_no, String err_tips, Map<String,
      StudentStatus> student_status_map, Map<String, StudentInfo> student_info_map,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Unlike err_no and err_tips, the map fields are used below without null checks. They hold
    // whatever Internal.immutableCopyOf returns for the builder's maps.
    this.student_status_map = Internal.immutableCopyOf("student_status_map", student_status_map);
    this.student_info_map = Internal.immutableCopyOf("student_info_map", student_info_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder's maps come from Internal.copyOf of this message's maps, so the builder does not
    // write into this message's fields. The unknown fields are carried over as well.
    builder.student_status_map = Internal.copyOf(student_status_map);
    builder.student_info_map = Internal.copyOf(student_info_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStudentListResponse)) return false;
    GetStudentListResponse o = (GetStudentListResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && student_status_map.equals(o.student_status_map)
        && student_info_map.equals(o.student_info_map);
  }

  @Override
  public int hashCode() {
    // The cache works as in the other messages, with 0 meaning not computed. Each step is result *
    // 37 + next hash, in the order unknown fields, err_no, err_tips, status map, info map. A null
    // scalar counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + student_status_map.hashCode();
      result = result * 37 + student_info_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // Empty maps are left out. A response built from a fresh builder prints only err_no and
    // "err_tips=", because the default tips string is "" and not null.
    if (!student_status_map.isEmpty()) builder.append(", student_status_map=").append(student_status_map);
    if (!student_info_map.isEmpty()) builder.append(", student_info_map=").append(student_info_map);
    return builder.replace(0, 2, "GetStudentListResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStudentListResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, StudentStatus> student_status_map;

    public Map<String, StudentInfo> student_info_map;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      student_status_map = Internal.newMutableMap();
      student_info_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * The caller's map is checked for null elements and then stored by reference. Changes the
     * caller makes to it before build() appear in the built message.
     */
    public Builder student_status_map(Map<String, StudentStatus> student_status_map) {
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
    public GetStudentListResponse build() {
      return new GetStudentListResponse(err_no, err_tips, student_status_map, student_info_map,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStudentListResponse extends ProtoAdapter<GetStudentListResponse> {
    /**
     * The map adapters are created once per adapter instance and reused by encodedSize, encode and
     * decode.
     */
    private final ProtoAdapter<Map<String, StudentStatus>> student_status_map =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StudentStatus.ADAPTER);

    private final ProtoAdapter<Map<String, StudentInfo>> student_info_map =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, StudentInfo.ADAPTER);

    public ProtoAdapter_GetStudentListResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStudentListResponse.class);
    }

    @Override
    public int encodedSize(GetStudentListResponse value) {
      // The total must match what encode writes, because it sizes the length prefix when this
      // message is nested inside another.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + student_status_map.encodedSizeWithTag(3, value.student_status_map)
          + student_info_map.encodedSizeWithTag(4, value.student_info_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStudentListResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      student_status_map.encodeWithTag(writer, 3, value.student_status_map);
      student_info_map.encodeWithTag(writer, 4, value.student_info_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStudentListResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If the number on tag 1 matches no ErrNo constant, decode throws
          // EnumConstantNotFoundException. The raw number is then kept as an unknown varint field
          // on tag 1, and err_no keeps its earlier value, SUCCESS if no valid tag 1 came before.
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes to a map that is merged with putAll. If a key repeats on the
          // wire, its last value wins.
          case 3: builder.student_status_map.putAll(student_status_map.decode(reader)); break;
          case 4: builder.student_info_map.putAll(student_info_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // After the loop, the unknown fields collected since beginMessage are added. The token must
      // be the one beginMessage returned for this message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetStudentListResponse redact(GetStudentListResponse value) {
      Builder builder = value.newBuilder();
      // Every map value is replaced by its own adapter's redacted form. err_no, err_tips and the
      // keys are kept, and unknown fields are dropped.
      Internal.redactElements(builder.student_status_map, StudentStatus.ADAPTER);
      Internal.redactElements(builder.student_info_map, StudentInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
