/*
 * Carries the reply to a page request: an error code, an error tip and a map from page id to Page.
 * Builder starts from SUCCESS, an empty tip and an empty mutable map, and build freezes the map
 * into the immutable message. The adapter writes err_no, err_tips and one entry per map key under
 * tags 1 to 3. Decoding merges every tag-3 entry into the builder's map and keeps unrecognised
 * tags and unrecognised error numbers as raw unknown fields, so re-encoding still carries them.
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
import java.util.Map;

import okio.ByteString;

public final class MGetPageResponse extends AndroidMessage<MGetPageResponse, MGetPageResponse.Builder> {
  public static final ProtoAdapter<MGetPageResponse> ADAPTER = new ProtoAdapter_MGetPageResponse();

  public static final Parcelable.Creator<MGetPageResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Decoding starts from this value, so a response that omits tag 1, or carries an error number
   * ErrNo has no constant for, reads back as SUCCESS.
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

  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "edu.drariza.page.Page#ADAPTER"
  )
  public final Map<String, Page> page_map;

  public MGetPageResponse(ErrNo err_no, String err_tips, Map<String, Page> page_map) {
    this(err_no, err_tips, page_map, ByteString.EMPTY);
  }

  public MGetPageResponse(ErrNo err_no, String err_tips, Map<String, Page> page_map,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The map is stored through immutableCopyOf, so the message field is read-only and edits go
    // through newBuilder.
    this.page_map = Internal.immutableCopyOf("page_map", page_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.page_map = Internal.copyOf(page_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MGetPageResponse)) return false;
    MGetPageResponse o = (MGetPageResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && page_map.equals(o.page_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // A map's hash depends only on its entries, not their iteration order, so two responses
      // holding the same pages hash alike. err_no contributes the enum's identity hash, which can
      // differ between runs.
      result = result * 37 + page_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!page_map.isEmpty()) builder.append(", page_map=").append(page_map);
    return builder.replace(0, 2, "MGetPageResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MGetPageResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, Page> page_map;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      page_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder page_map(Map<String, Page> page_map) {
      // A map with a null key or value is rejected before it replaces the builder's map.
      Internal.checkElementsNotNull(page_map);
      this.page_map = page_map;
      return this;
    }

    @Override
    public MGetPageResponse build() {
      return new MGetPageResponse(err_no, err_tips, page_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MGetPageResponse extends ProtoAdapter<MGetPageResponse> {
    /**
     * One map adapter serves every entry. Each entry is encoded as a small nested message with the
     * key under tag 1 and the Page under tag 2, and that message is repeated under tag 3 of the
     * response.
     */
    private final ProtoAdapter<Map<String, Page>> page_map =
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, Page.ADAPTER);

    public ProtoAdapter_MGetPageResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, MGetPageResponse.class);
    }

    @Override
    public int encodedSize(MGetPageResponse value) {
      // A null err_no or err_tips adds 0 bytes, and the map term sums one tagged, length-prefixed
      // entry per key.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + page_map.encodedSizeWithTag(3, value.page_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MGetPageResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      page_map.encodeWithTag(writer, 3, value.page_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MGetPageResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An error number with no ErrNo constant is saved as a varint unknown field under
              // tag 1 instead of failing the whole decode, and err_no keeps whatever value it
              // already held.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 occurrence decodes a single entry and putAll merges it, so a key seen twice
          // keeps the later Page.
          case 3: builder.page_map.putAll(page_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MGetPageResponse redact(MGetPageResponse value) {
      Builder builder = value.newBuilder();
      // Every Page value is replaced by its redacted copy, which strips unknown fields inside the
      // pages as well.
      Internal.redactElements(builder.page_map, Page.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
