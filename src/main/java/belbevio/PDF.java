/*
 * Holds a protobuf message with a download_url string under tag 1 and a repeated list of Pic
 * messages under tag 2, plus unknown fields. Instances are made through the builder or the
 * constructors. The nested adapter encodes each Pic as a separate tag-2 entry and appends them
 * back in order when decoding. Redaction is applied to every Pic before the unknown fields are
 * dropped.
 */
package belbevio;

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

public final class PDF extends Message<PDF, PDF.Builder> {
  public static final ProtoAdapter<PDF> ADAPTER = new ProtoAdapter_PDF();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DOWNLOAD_URL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String download_url;

  @WireField(
      tag = 2,
      adapter = "belbevio.Pic#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Pic> pic_list;

  public PDF(String download_url, List<Pic> pic_list) {
    this(download_url, pic_list, ByteString.EMPTY);
  }

  public PDF(String download_url, List<Pic> pic_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.download_url = download_url;
    // The list passes through Internal.immutableCopyOf instead of being stored as given, while
    // download_url is stored directly.
    this.pic_list = Internal.immutableCopyOf("pic_list", pic_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.download_url = download_url;
    // The builder receives its list from Internal.copyOf, because decode appends to
    // builder.pic_list and redact rewrites it in place.
    builder.pic_list = Internal.copyOf(pic_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PDF)) return false;
    PDF other = (PDF) o;
    return unknownFields().equals(other.unknownFields())
        && Internal.equals(download_url, other.download_url)
        && pic_list.equals(other.pic_list);
  }

  @Override
  public int hashCode() {
    // The cached hash is used when it is nonzero. Otherwise the code combines the unknown fields,
    // download_url (0 when null) and the list hash, multiplying by 37 between steps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (download_url != null ? download_url.hashCode() : 0);
      result = result * 37 + pic_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (download_url != null) builder.append(", download_url=").append(download_url);
    // An empty pic_list is omitted, so a PDF holding only the URL x prints PDF{download_url=x}.
    if (pic_list != null && !pic_list.isEmpty()) builder.append(", pic_list=").append(pic_list);
    return builder.replace(0, 2, "PDF{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PDF, Builder> {
    public String download_url;

    public List<Pic> pic_list;

    public Builder() {
      download_url = DEFAULT_DOWNLOAD_URL;
      pic_list = Internal.newMutableList();
    }

    public Builder download_url(String download_url) {
      this.download_url = download_url;
      return this;
    }

    /**
     * Null elements are rejected up front, but the list object itself is kept. Edits to it before
     * build therefore show up in the result.
     */
    public Builder pic_list(List<Pic> pic_list) {
      Internal.checkElementsNotNull(pic_list);
      this.pic_list = pic_list;
      return this;
    }

    @Override
    public PDF build() {
      return new PDF(download_url, pic_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PDF extends ProtoAdapter<PDF> {
    public ProtoAdapter_PDF() {
      super(FieldEncoding.LENGTH_DELIMITED, PDF.class);
    }

    @Override
    public int encodedSize(PDF value) {
      // The size sums the tagged URL, every Pic written under its own tag 2, and the unknown
      // bytes, matching what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.download_url)
          + Pic.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pic_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PDF value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.download_url);
      Pic.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pic_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PDF decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            builder.download_url(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 2: {
            // Each tag-2 entry is decoded as one Pic and appended, so the entries keep their wire
            // order.
            builder.pic_list.add(Pic.ADAPTER.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PDF redact(PDF value) {
      Builder builder = value.newBuilder();
      // Each Pic is redacted with its own adapter before this message's unknown fields are
      // cleared, and download_url is kept.
      Internal.redactElements(builder.pic_list, Pic.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
