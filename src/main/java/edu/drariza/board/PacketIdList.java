/*
 * Holds a list of int32 ids, carried as protobuf field 1, together with any unrecognized bytes
 * from the wire, which are kept unchanged. Values are collected in the Builder, and the
 * constructor freezes them. ADAPTER sizes, writes, reads and redacts instances, and CREATOR
 * rebuilds them from a Parcel through that same ADAPTER. Decoding fills a new Builder one tag at a
 * time and then calls build(), so decoded and hand-built instances both pass through the copying
 * constructor.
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

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class PacketIdList extends AndroidMessage<PacketIdList, PacketIdList.Builder> {
  public static final ProtoAdapter<PacketIdList> ADAPTER = new ProtoAdapter_PacketIdList();

  /**
   * This must stay below ADAPTER, because static fields are initialized in textual order; moved
   * above it, newCreator would receive a null adapter.
   */
  public static final Parcelable.Creator<PacketIdList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> packet_id_list;

  public PacketIdList(List<Integer> packet_id_list) {
    this(packet_id_list, ByteString.EMPTY);
  }

  public PacketIdList(List<Integer> packet_id_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is frozen into an immutable copy, so later edits to the Builder's list cannot
    // change this message.
    this.packet_id_list = Internal.immutableCopyOf("packet_id_list", packet_id_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so edits made through it leave this instance as it
    // was.
    builder.packet_id_list = Internal.copyOf(packet_id_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PacketIdList)) return false;
    PacketIdList o = (PacketIdList) other;
    // Unknown fields are compared too, so two lists with the same ids but different unrecognized
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && packet_id_list.equals(o.packet_id_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The hash is cached in the inherited field, where 0 means not yet computed; a hash that
    // really comes out as 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + packet_id_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!packet_id_list.isEmpty()) builder.append(", packet_id_list=").append(packet_id_list);
    // Every part begins with ", ", and replace swaps those first two characters for the prefix.
    // For ids [3, 4] this gives PacketIdList{packet_id_list=[3, 4]}; for an empty list the builder
    // is empty and the result is PacketIdList{}.
    return builder.replace(0, 2, "PacketIdList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PacketIdList, Builder> {
    public List<Integer> packet_id_list;

    public Builder() {
      packet_id_list = Internal.newMutableList();
    }

    public Builder packet_id_list(List<Integer> packet_id_list) {
      Internal.checkElementsNotNull(packet_id_list);
      // The caller's list is kept by reference, not copied, so changes to it before build() still
      // show up; the constructor copies it at build time.
      this.packet_id_list = packet_id_list;
      return this;
    }

    @Override
    public PacketIdList build() {
      return new PacketIdList(packet_id_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PacketIdList extends ProtoAdapter<PacketIdList> {
    public ProtoAdapter_PacketIdList() {
      super(FieldEncoding.LENGTH_DELIMITED, PacketIdList.class);
    }

    @Override
    public int encodedSize(PacketIdList value) {
      return ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(1, value.packet_id_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PacketIdList value) throws IOException {
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 1, value.packet_id_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PacketIdList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each value read under tag 1 is appended, so
      // the ids keep their wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.packet_id_list.add(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped here, but the reader keeps their bytes, and
            // endMessageAndGetUnknownFields returns them afterwards.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PacketIdList redact(PacketIdList value) {
      Builder builder = value.newBuilder();
      // Redaction drops only the unknown fields; the ids themselves stay.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
