/*
 * Describes a board: its own id, the id of a board it copies, and two string-to-int32 maps,
 * packet_range and copy_range, under protobuf tags 1 to 4, and can cross Android Parcels. The
 * constructor freezes both maps as immutable copies and newBuilder hands out mutable copies, so a
 * message and a Builder never share a map. The nested adapter holds one map codec per map field.
 * Each map entry travels as its own tag-3 or tag-4 record, and decode merges those records into
 * the Builder's maps one at a time.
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
import java.util.Map;

import okio.ByteString;

public final class BoardData extends AndroidMessage<BoardData, BoardData.Builder> {
  public static final ProtoAdapter<BoardData> ADAPTER = new ProtoAdapter_BoardData();

  public static final Parcelable.Creator<BoardData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOARD_ID = "";

  public static final String DEFAULT_COPY_BOARD_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String board_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String copy_board_id;

  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<String, Integer> packet_range;

  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<String, Integer> copy_range;

  public BoardData(String board_id, String copy_board_id, Map<String, Integer> packet_range,
      Map<String, Integer> copy_range) {
    this(board_id, copy_board_id, packet_range, copy_range, ByteString.EMPTY);
  }

  public BoardData(String board_id, String copy_board_id, Map<String, Integer> packet_range,
      Map<String, Integer> copy_range, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.board_id = board_id;
    this.copy_board_id = copy_board_id;
    // immutableCopyOf rejects a null map, so a BoardData built directly needs an empty map
    // instead. The copy also means later changes to the caller's map are not seen.
    this.packet_range = Internal.immutableCopyOf("packet_range", packet_range);
    this.copy_range = Internal.immutableCopyOf("copy_range", copy_range);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.board_id = board_id;
    builder.copy_board_id = copy_board_id;
    builder.packet_range = Internal.copyOf(packet_range);
    builder.copy_range = Internal.copyOf(copy_range);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BoardData)) return false;
    BoardData o = (BoardData) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(board_id, o.board_id)
        && Internal.equals(copy_board_id, o.copy_board_id)
        && packet_range.equals(o.packet_range)
        && copy_range.equals(o.copy_range);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      result = result * 37 + (copy_board_id != null ? copy_board_id.hashCode() : 0);
      // Map.hashCode sums the entry hashes, so it is also independent of insertion order, which
      // keeps it consistent with equals.
      result = result * 37 + packet_range.hashCode();
      result = result * 37 + copy_range.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (board_id != null) builder.append(", board_id=").append(board_id);
    if (copy_board_id != null) builder.append(", copy_board_id=").append(copy_board_id);
    // Empty maps are skipped, just like null strings. For example, new
    // Builder().board_id("b").build() prints as "BoardData{board_id=b, copy_board_id=}", because
    // the empty-string default is not null.
    if (!packet_range.isEmpty()) builder.append(", packet_range=").append(packet_range);
    if (!copy_range.isEmpty()) builder.append(", copy_range=").append(copy_range);
    return builder.replace(0, 2, "BoardData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BoardData, Builder> {
    public String board_id;

    public String copy_board_id;

    public Map<String, Integer> packet_range;

    public Map<String, Integer> copy_range;

    public Builder() {
      board_id = DEFAULT_BOARD_ID;
      copy_board_id = DEFAULT_COPY_BOARD_ID;
      // The maps start mutable because decode merges entries with putAll instead of calling the
      // setters.
      packet_range = Internal.newMutableMap();
      copy_range = Internal.newMutableMap();
    }

    public Builder board_id(String board_id) {
      this.board_id = board_id;
      return this;
    }

    public Builder copy_board_id(String copy_board_id) {
      this.copy_board_id = copy_board_id;
      return this;
    }

    public Builder packet_range(Map<String, Integer> packet_range) {
      // The entries are checked for null, but the map itself is kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(packet_range);
      this.packet_range = packet_range;
      return this;
    }

    public Builder copy_range(Map<String, Integer> copy_range) {
      Internal.checkElementsNotNull(copy_range);
      this.copy_range = copy_range;
      return this;
    }

    @Override
    public BoardData build() {
      return new BoardData(board_id, copy_board_id, packet_range, copy_range,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BoardData extends ProtoAdapter<BoardData> {
    /**
     * This adapter is built once and reused for every message. It writes each map entry as a small
     * key/value record, so a map with three entries becomes three separate tag-3 records.
     */
    private final ProtoAdapter<Map<String, Integer>> packet_range =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32);

    private final ProtoAdapter<Map<String, Integer>> copy_range =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32);

    public ProtoAdapter_BoardData() {
      super(FieldEncoding.LENGTH_DELIMITED, BoardData.class);
    }

    @Override
    public int encodedSize(BoardData value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.board_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.copy_board_id)
          + packet_range.encodedSizeWithTag(3, value.packet_range)
          + copy_range.encodedSizeWithTag(4, value.copy_range)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BoardData value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.copy_board_id);
      packet_range.encodeWithTag(writer, 3, value.packet_range);
      copy_range.encodeWithTag(writer, 4, value.copy_range);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BoardData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.copy_board_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes to a one-entry map, and putAll merges it in. A key that
          // appears twice keeps its last value: records a=1 then a=5 leave a mapped to 5.
          case 3: builder.packet_range.putAll(packet_range.decode(reader)); break;
          case 4: builder.copy_range.putAll(copy_range.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BoardData redact(BoardData value) {
      // Both maps keep all their entries, and only the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
