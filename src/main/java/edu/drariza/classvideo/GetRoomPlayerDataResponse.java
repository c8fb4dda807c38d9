/*
 * Carries a reply about a room's playback data: an ErrNo code (tag 1), a tips string (tag 2), a
 * repeated list of Media (tag 3) and one PlayerData (tag 4), as an immutable Wire protobuf
 * message. A Builder gathers the values; it starts with ErrNo.SUCCESS, an empty string and a new
 * mutable list. build() hands them to the constructor, which stores media_list through
 * Internal.immutableCopyOf. The private adapter encodes fields in tag order plus unknown bytes. It
 * decodes by appending one Media per tag-3 record and recursing into the Media and PlayerData
 * adapters. ADAPTER also backs CREATOR.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class GetRoomPlayerDataResponse extends AndroidMessage<GetRoomPlayerDataResponse, GetRoomPlayerDataResponse.Builder> {
  public static final ProtoAdapter<GetRoomPlayerDataResponse> ADAPTER = new ProtoAdapter_GetRoomPlayerDataResponse();

  public static final Parcelable.Creator<GetRoomPlayerDataResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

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
   * REPEATED means each element travels as its own tag-3 field; order on the wire is the list
   * order.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.classvideo.Media#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Media> media_list;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.classvideo.PlayerData#ADAPTER"
  )
  public final PlayerData player_data;

  public GetRoomPlayerDataResponse(ErrNo err_no, String err_tips, List<Media> media_list,
      PlayerData player_data) {
    this(err_no, err_tips, media_list, player_data, ByteString.EMPTY);
  }

  public GetRoomPlayerDataResponse(ErrNo err_no, String err_tips, List<Media> media_list,
      PlayerData player_data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Stored via Internal.immutableCopyOf, so the message does not share the Builder's list.
    // equals, hashCode and toString below use media_list without a null check and depend on it
    // being set here.
    this.media_list = Internal.immutableCopyOf("media_list", media_list);
    this.player_data = player_data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The Builder gets a separate list from Internal.copyOf, which decode's add and any other
    // edits use without reaching this message's own list.
    builder.media_list = Internal.copyOf(media_list);
    builder.player_data = player_data;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetRoomPlayerDataResponse)) return false;
    GetRoomPlayerDataResponse o = (GetRoomPlayerDataResponse) other;
    // media_list is compared with List.equals, which depends on element order: the same Media in a
    // different order makes the messages unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && media_list.equals(o.media_list)
        && Internal.equals(player_data, o.player_data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // List.hashCode is order-sensitive, consistent with the list comparison in equals.
      result = result * 37 + media_list.hashCode();
      result = result * 37 + (player_data != null ? player_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty list is left out entirely, so a response with no media prints only the other
    // fields.
    if (!media_list.isEmpty()) builder.append(", media_list=").append(media_list);
    if (player_data != null) builder.append(", player_data=").append(player_data);
    return builder.replace(0, 2, "GetRoomPlayerDataResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetRoomPlayerDataResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<Media> media_list;

    public PlayerData player_data;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      // Starts as an empty mutable list because decode appends to it directly with add;
      // player_data alone is left null.
      media_list = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder media_list(List<Media> media_list) {
      // Fails on a null element up front, then stores the caller's list itself. Later changes to
      // that list before build() still reach the message, and the constructor's copy is what fixes
      // its contents.
      Internal.checkElementsNotNull(media_list);
      this.media_list = media_list;
      return this;
    }

    public Builder player_data(PlayerData player_data) {
      this.player_data = player_data;
      return this;
    }

    @Override
    public GetRoomPlayerDataResponse build() {
      return new GetRoomPlayerDataResponse(err_no, err_tips, media_list, player_data,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetRoomPlayerDataResponse extends ProtoAdapter<GetRoomPlayerDataResponse> {
    public ProtoAdapter_GetRoomPlayerDataResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetRoomPlayerDataResponse.class);
    }

    @Override
    public int encodedSize(GetRoomPlayerDataResponse value) {
      // The repeated adapter sums a full tag-3 record per element: two Media of 10 encoded bytes
      // each cost 2 × (1 + 1 + 10) = 24 bytes. An empty list adds 0, and a null player_data adds
      // nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + Media.ADAPTER.asRepeated().encodedSizeWithTag(3, value.media_list)
          + PlayerData.ADAPTER.encodedSizeWithTag(4, value.player_data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetRoomPlayerDataResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Writes one length-delimited tag-3 record per element, in list order.
      Media.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.media_list);
      PlayerData.ADAPTER.encodeWithTag(writer, 4, value.player_data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetRoomPlayerDataResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An unmapped ErrNo number raises EnumConstantNotFoundException; it is saved as a
              // tag-1 varint unknown field and err_no keeps SUCCESS or an earlier value.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes one Media and appends it, so list order follows arrival
          // order and tag-3 records split by other tags still join one list.
          case 3: builder.media_list.add(Media.ADAPTER.decode(reader)); break;
          // A later tag 4 replaces an earlier PlayerData instead of merging into it.
          case 4: builder.player_data(PlayerData.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetRoomPlayerDataResponse redact(GetRoomPlayerDataResponse value) {
      Builder builder = value.newBuilder();
      // Redacts each Media in the builder's own list through Media.ADAPTER, then PlayerData if
      // present, so nested unknown bytes are cleared along with this message's own.
      Internal.redactElements(builder.media_list, Media.ADAPTER);
      if (builder.player_data != null) builder.player_data = PlayerData.ADAPTER.redact(builder.player_data);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
