/*
 * Carries an ErrNo code, a tip string and a map from string keys to OperatorPacketInfo values, and
 * converts them to and from protobuf bytes with Wire. The message is immutable. newBuilder()
 * copies the fields, including a mutable copy of the map, into a Builder, and build() makes a new
 * message. ADAPTER uses a map adapter for tag 3, decodes entries one at a time into the Builder's
 * map, and redact applies OperatorPacketInfo's redact to every value.
 */
package edu.drariza.board;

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

public final class GetBoardPacketResponse extends AndroidMessage<GetBoardPacketResponse, GetBoardPacketResponse.Builder> {
  public static final ProtoAdapter<GetBoardPacketResponse> ADAPTER = new ProtoAdapter_GetBoardPacketResponse();

  public static final Parcelable.Creator<GetBoardPacketResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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
   * Each entry is written as its own tag-3 entry that holds a string key and an OperatorPacketInfo
   * value, through the map adapter held by ProtoAdapter_GetBoardPacketResponse.
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.board.OperatorPacketInfo#ADAPTER"
  )
  public final Map<String, OperatorPacketInfo> operator_packet_info_map;

  public GetBoardPacketResponse(ErrNo err_no, String err_tips, Map<String,
      OperatorPacketInfo> operator_packet_info_map) {
    this(err_no, err_tips, operator_packet_info_map, ByteString.EMPTY);
  }

  public GetBoardPacketResponse(ErrNo err_no, String err_tips, Map<String,
      OperatorPacketInfo> operator_packet_info_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // equals, hashCode and toString use this map without a null check, so it must always be a map,
    // possibly empty.
    this.operator_packet_info_map = Internal.immutableCopyOf("operator_packet_info_map", operator_packet_info_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // A mutable copy is needed because decode calls putAll on the Builder's map and redactElements
    // rewrites its values in place.
    builder.operator_packet_info_map = Internal.copyOf(operator_packet_info_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetBoardPacketResponse)) return false;
    GetBoardPacketResponse o = (GetBoardPacketResponse) other;
    // Map equality ignores entry order, so maps with the same key/value pairs are equal however
    // they were filled.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && operator_packet_info_map.equals(o.operator_packet_info_map);
  }

  @Override
  public int hashCode() {
    // The hash is cached after first use. For unknown hash u, code hash e, tip hash t and map hash
    // m, it is ((u*37+e)*37+t)*37+m.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + operator_packet_info_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty map is left out, so a default-built message prints as
    // GetBoardPacketResponse{err_no=SUCCESS, err_tips=}.
    if (!operator_packet_info_map.isEmpty()) builder.append(", operator_packet_info_map=").append(operator_packet_info_map);
    return builder.replace(0, 2, "GetBoardPacketResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetBoardPacketResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, OperatorPacketInfo> operator_packet_info_map;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      operator_packet_info_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder operator_packet_info_map(Map<String, OperatorPacketInfo> operator_packet_info_map) {
      // The Builder stores the caller's map itself after this check; build() makes the immutable
      // copy later.
      Internal.checkElementsNotNull(operator_packet_info_map);
      this.operator_packet_info_map = operator_packet_info_map;
      return this;
    }

    @Override
    public GetBoardPacketResponse build() {
      return new GetBoardPacketResponse(err_no, err_tips, operator_packet_info_map,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetBoardPacketResponse extends ProtoAdapter<GetBoardPacketResponse> {
    /**
     * Created once per adapter and reused for every encode, size and decode of tag 3.
     */
    private final ProtoAdapter<Map<String, OperatorPacketInfo>> operator_packet_info_map =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, OperatorPacketInfo.ADAPTER);

    public ProtoAdapter_GetBoardPacketResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetBoardPacketResponse.class);
    }

    @Override
    public int encodedSize(GetBoardPacketResponse value) {
      // The map adapter counts each entry with its own tag and length, matching what encode writes
      // for tag 3.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + operator_packet_info_map.encodedSizeWithTag(3, value.operator_packet_info_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetBoardPacketResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      operator_packet_info_map.encodeWithTag(writer, 3, value.operator_packet_info_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetBoardPacketResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognized ErrNo number is kept as a tag-1 varint unknown field, and err_no
              // keeps its earlier value, which is SUCCESS if none was read.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 entry decodes to one key/value pair. putAll merges it into the Builder's
          // map, so when a key repeats, the later entry replaces the earlier one.
          case 3: builder.operator_packet_info_map.putAll(operator_packet_info_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetBoardPacketResponse redact(GetBoardPacketResponse value) {
      Builder builder = value.newBuilder();
      // Replaces each OperatorPacketInfo value in the Builder's map with its redacted form. Keys
      // are left unchanged.
      Internal.redactElements(builder.operator_packet_info_map, OperatorPacketInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
