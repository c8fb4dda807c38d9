/*
 * Combines an ErrNo status, a string tip and a list of Courseware messages into one immutable Wire
 * protobuf message, also a Parcelable through CREATOR. Builder defaults to ErrNo.SUCCESS, an empty
 * tip and an empty mutable list; decode fills that Builder tag by tag and build() hands the values
 * to the constructor. The nested adapter delegates each element to Courseware.ADAPTER, writing one
 * tag-3 record per element, and it preserves unknown tags and unrecognised ErrNo numbers as
 * unknown fields so they are written back on re-encode.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetCoursewareResourceResponse extends AndroidMessage<GetCoursewareResourceResponse, GetCoursewareResourceResponse.Builder> {
  public static final ProtoAdapter<GetCoursewareResourceResponse> ADAPTER = new ProtoAdapter_GetCoursewareResourceResponse();

  public static final Parcelable.Creator<GetCoursewareResourceResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults come from the Builder, so a decoded response with no tag 1 or tag 2 reads as
   * ErrNo.SUCCESS with an empty tip.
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
   * Each Courseware is length-delimited under its own tag 3, so the list can grow from many
   * separate records during decode.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.Courseware#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Courseware> courseware_list;

  public GetCoursewareResourceResponse(ErrNo err_no, String err_tips,
      List<Courseware> courseware_list) {
    this(err_no, err_tips, courseware_list, ByteString.EMPTY);
  }

  public GetCoursewareResourceResponse(ErrNo err_no, String err_tips,
      List<Courseware> courseware_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // err_no and err_tips are stored as given and may be null, but the list is routed through
    // Internal.immutableCopyOf under its field name.
    this.courseware_list = Internal.immutableCopyOf("courseware_list", courseware_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.courseware_list = Internal.copyOf(courseware_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetCoursewareResourceResponse)) return false;
    GetCoursewareResourceResponse o = (GetCoursewareResourceResponse) other;
    // The comparison covers unknown fields, both scalars via null-tolerant Internal.equals, and
    // the list in order, which relies on each Courseware's own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && courseware_list.equals(o.courseware_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + courseware_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty list is left out, just as a null err_no or err_tips is.
    if (!courseware_list.isEmpty()) builder.append(", courseware_list=").append(courseware_list);
    return builder.replace(0, 2, "GetCoursewareResourceResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetCoursewareResourceResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Courseware> courseware_list;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      courseware_list = Internal.newMutableList();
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
     * The list is checked for null elements and then stored by reference, so decode appends to
     * whatever list was last set here.
     */
    public Builder courseware_list(List<Courseware> courseware_list) {
      Internal.checkElementsNotNull(courseware_list);
      this.courseware_list = courseware_list;
      return this;
    }

    @Override
    public GetCoursewareResourceResponse build() {
      return new GetCoursewareResourceResponse(err_no, err_tips, courseware_list,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetCoursewareResourceResponse extends ProtoAdapter<GetCoursewareResourceResponse> {
    public ProtoAdapter_GetCoursewareResourceResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetCoursewareResourceResponse.class);
    }

    @Override
    public int encodedSize(GetCoursewareResourceResponse value) {
      // Each field is sized by its own adapter with the tag included; for the list, every element
      // adds a key, a length varint and its encoded Courseware bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Courseware.ADAPTER.asRepeated().encodedSizeWithTag(3, value.courseware_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetCoursewareResourceResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      Courseware.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.courseware_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetCoursewareResourceResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An ErrNo number outside the known constants makes the adapter throw; the number is
            // then kept as a varint unknown field under tag 1 and err_no stays as it was, SUCCESS
            // unless set earlier.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes one Courseware and appends it, so the wire order becomes the
          // list order.
          case 3: builder.courseware_list.add(Courseware.ADAPTER.decode(reader)); break;
          default: {
            // Tags other than 1 to 3 are skipped by the reader and buffered for
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetCoursewareResourceResponse redact(GetCoursewareResourceResponse value) {
      Builder builder = value.newBuilder();
      // Each Courseware is passed through Courseware.ADAPTER's redact, which replaces list
      // elements in place in the Builder's copy, and then this message's own unknown fields are
      // cleared.
      Internal.redactElements(builder.courseware_list, Courseware.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
