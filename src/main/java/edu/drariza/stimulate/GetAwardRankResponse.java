/*
 * Immutable protobuf response holding an ErrNo status (tag 1), a tips string (tag 2), a repeated
 * list of AwardRankItem entries (tag 3), and one separate AwardRankItem in self (tag 4). ADAPTER
 * decodes into a Builder, appending each tag-3 record to the list and replacing self on each tag-4
 * record, and build() freezes the list into an immutable copy. encode writes the fields in tag
 * order and then the unknown bytes saved at decode time. newBuilder and redact both work on a
 * copied Builder, and CREATOR parcels via the same adapter.
 */
package edu.drariza.stimulate;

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

public final class GetAwardRankResponse extends AndroidMessage<GetAwardRankResponse, GetAwardRankResponse.Builder> {
  public static final ProtoAdapter<GetAwardRankResponse> ADAPTER = new ProtoAdapter_GetAwardRankResponse();

  public static final Parcelable.Creator<GetAwardRankResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.stimulate.AwardRankItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<AwardRankItem> rank_list;

  /**
   * self is a single message field that may be null. The Builder leaves it null until it is set or
   * a tag-4 record is decoded.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.stimulate.AwardRankItem#ADAPTER"
  )
  public final AwardRankItem self;

  public GetAwardRankResponse(ErrNo err_no, String err_tips, List<AwardRankItem> rank_list,
      AwardRankItem self) {
    this(err_no, err_tips, rank_list, self, ByteString.EMPTY);
  }

  public GetAwardRankResponse(ErrNo err_no, String err_tips, List<AwardRankItem> rank_list,
      AwardRankItem self, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // rank_list becomes an immutable copy, and a null list raises an error labelled with the field
    // name. self is stored as given.
    this.rank_list = Internal.immutableCopyOf("rank_list", rank_list);
    this.self = self;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The list is copied so builder edits stay local, while self is handed over by reference.
    builder.rank_list = Internal.copyOf(rank_list);
    builder.self = self;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetAwardRankResponse)) return false;
    GetAwardRankResponse o = (GetAwardRankResponse) other;
    // Equality covers the unknown bytes, the ordered list and self, which is compared through
    // AwardRankItem's own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && rank_list.equals(o.rank_list)
        && Internal.equals(self, o.self);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Fields are folded in order as result * 37 + fieldHash, with a null self contributing 0.
      // The cache treats 0 as "not computed", so a hash of exactly 0 is recomputed each call.
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + rank_list.hashCode();
      result = result * 37 + (self != null ? self.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty rank_list and a null self are omitted, and self prints through its own toString.
    // With only SUCCESS set, the output is GetAwardRankResponse{err_no=SUCCESS}.
    if (!rank_list.isEmpty()) builder.append(", rank_list=").append(rank_list);
    if (self != null) builder.append(", self=").append(self);
    return builder.replace(0, 2, "GetAwardRankResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetAwardRankResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public List<AwardRankItem> rank_list;

    public AwardRankItem self;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      // self is not initialized here, so it stays null, while the list starts empty and mutable
      // for decode() to append to.
      rank_list = Internal.newMutableList();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder rank_list(List<AwardRankItem> rank_list) {
      // This fails on null elements but keeps the caller's list object; build() makes the
      // immutable copy.
      Internal.checkElementsNotNull(rank_list);
      this.rank_list = rank_list;
      return this;
    }

    public Builder self(AwardRankItem self) {
      this.self = self;
      return this;
    }

    @Override
    public GetAwardRankResponse build() {
      return new GetAwardRankResponse(err_no, err_tips, rank_list, self,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetAwardRankResponse extends ProtoAdapter<GetAwardRankResponse> {
    public ProtoAdapter_GetAwardRankResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetAwardRankResponse.class);
    }

    @Override
    public int encodedSize(GetAwardRankResponse value) {
      // This must agree with encode(). Each list item adds its own tag and length prefix, and self
      // adds nothing when it is null.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + AwardRankItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.rank_list)
          + AwardRankItem.ADAPTER.encodedSizeWithTag(4, value.self)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetAwardRankResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      // Every rank item is written as a separate tag-3 record in list order, and self follows
      // under tag 4.
      AwardRankItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.rank_list);
      AwardRankItem.ADAPTER.encodeWithTag(writer, 4, value.self);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetAwardRankResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An undefined ErrNo number throws EnumConstantNotFoundException, which is caught here
            // so the rest of the message still decodes.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The number is kept as a tag-1 varint unknown field and re-emitted on encode.
              // err_no stays at SUCCESS unless an earlier tag 1 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record adds one item, so duplicates accumulate in wire order.
          case 3: builder.rank_list.add(AwardRankItem.ADAPTER.decode(reader)); break;
          // A second tag-4 record replaces the first self completely rather than merging the two.
          case 4: builder.self(AwardRankItem.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetAwardRankResponse redact(GetAwardRankResponse value) {
      Builder builder = value.newBuilder();
      // Each list item is redacted in place in the builder's private copy, so this message's own
      // list is untouched.
      Internal.redactElements(builder.rank_list, AwardRankItem.ADAPTER);
      // The null check is needed because self is optional; when present it goes through
      // AwardRankItem's redaction too.
      if (builder.self != null) builder.self = AwardRankItem.ADAPTER.redact(builder.self);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
