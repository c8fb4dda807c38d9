/*
 * Represents one contact address as an immutable Wire protobuf message with eleven optional
 * fields, tags 1 through 11, and carries any unrecognized wire data alongside. Builder collects
 * field values and build() creates the message, while newBuilder() goes the other way so a copy
 * can be edited and rebuilt. The nested adapter writes the fields in tag order followed by the
 * retained unknown bytes, reads them back through a Builder, and sizes them with matching
 * per-field calls so encodedSize agrees with encode. equals and hashCode cover the eleven fields
 * plus the unknown bytes, while toString shows only non-null known fields.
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

import okio.ByteString;

public final class Address extends Message<Address, Address.Builder> {
  /**
   * Shared codec for every Address; it is passed to the superclass constructor so the base Message
   * methods encode through it.
   */
  public static final ProtoAdapter<Address> ADAPTER = new ProtoAdapter_Address();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants repeat the values the Builder constructor assigns; changing one without
   * the other makes them disagree.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_ADDRESS_ID = "";

  public static final String DEFAULT_CONTACT_NAME = "";

  public static final String DEFAULT_CONTACT_PHONE = "";

  public static final String DEFAULT_COUNTRY = "";

  public static final String DEFAULT_PROVINCE = "";

  public static final String DEFAULT_CITY = "";

  public static final String DEFAULT_DISTRICT = "";

  public static final String DEFAULT_TOWN = "";

  public static final String DEFAULT_DETAIL = "";

  public static final Boolean DEFAULT_IS_DEFAULT = false;

  /**
   * Fields may hold null when the public constructor is called directly; only the Builder starts
   * them at empty strings and false.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String user_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String address_id;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public final String contact_name;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public final String contact_phone;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public final String country;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public final String province;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public final String city;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
  )
  public final String district;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
  )
  public final String town;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
  )
  public final String detail;

  /**
   * Boxed so null can stand for an unset value, which the encoder then leaves out of the output.
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 11
  )
  public final Boolean is_default;

  public Address(String user_id, String address_id, String contact_name, String contact_phone,
      String country, String province, String city, String district, String town, String detail,
      Boolean is_default) {
    // Delegates with an empty unknown-field buffer, for messages built in code rather than decoded
    // from bytes.
    this(user_id, address_id, contact_name, contact_phone, country, province, city, district, town, detail, is_default, ByteString.EMPTY);
  }

  public Address(String user_id, String address_id, String contact_name, String contact_phone,
      String country, String province, String city, String district, String town, String detail,
      Boolean is_default, ByteString unknownFields) {
    // The unknown bytes are stored in the base class, where unknownFields() later reads them for
    // equals, hashCode and encode.
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.address_id = address_id;
    this.contact_name = contact_name;
    this.contact_phone = contact_phone;
    this.country = country;
    this.province = province;
    this.city = city;
    this.district = district;
    this.town = town;
    this.detail = detail;
    this.is_default = is_default;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.address_id = address_id;
    builder.contact_name = contact_name;
    builder.contact_phone = contact_phone;
    builder.country = country;
    builder.province = province;
    builder.city = city;
    builder.district = district;
    builder.town = town;
    builder.detail = detail;
    builder.is_default = is_default;
    // Carries the unknown bytes over so a round trip through the builder keeps data this class
    // does not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Address)) return false;
    Address o = (Address) other;
    // Unknown bytes are compared first, so two messages with identical known fields still differ
    // if their retained unknown data differs; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(address_id, o.address_id)
        && Internal.equals(contact_name, o.contact_name)
        && Internal.equals(contact_phone, o.contact_phone)
        && Internal.equals(country, o.country)
        && Internal.equals(province, o.province)
        && Internal.equals(city, o.city)
        && Internal.equals(district, o.district)
        && Internal.equals(town, o.town)
        && Internal.equals(detail, o.detail)
        && Internal.equals(is_default, o.is_default);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field in the base Message where 0 means not yet computed, so a message
    // whose hash works out to 0 is recomputed on every call; caching holds because every field is
    // final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, with null adding
      // 0; for example, a running value r followed by a null field becomes r * 37.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (address_id != null ? address_id.hashCode() : 0);
      result = result * 37 + (contact_name != null ? contact_name.hashCode() : 0);
      result = result * 37 + (contact_phone != null ? contact_phone.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (province != null ? province.hashCode() : 0);
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (district != null ? district.hashCode() : 0);
      result = result * 37 + (town != null ? town.hashCode() : 0);
      result = result * 37 + (detail != null ? detail.hashCode() : 0);
      result = result * 37 + (is_default != null ? is_default.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every appended part starts with ", " so the first two characters can be swapped for the
    // prefix at the end; null fields are left out entirely.
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (address_id != null) builder.append(", address_id=").append(address_id);
    if (contact_name != null) builder.append(", contact_name=").append(contact_name);
    if (contact_phone != null) builder.append(", contact_phone=").append(contact_phone);
    if (country != null) builder.append(", country=").append(country);
    if (province != null) builder.append(", province=").append(province);
    if (city != null) builder.append(", city=").append(city);
    if (district != null) builder.append(", district=").append(district);
    if (town != null) builder.append(", town=").append(town);
    if (detail != null) builder.append(", detail=").append(detail);
    if (is_default != null) builder.append(", is_default=").append(is_default);
    // Replaces the leading ", " with "Address{"; if every field is null the builder is empty,
    // replace clips the range to the length, and the result is "Address{}".
    return builder.replace(0, 2, "Address{").append('}').toString();
  }

  private static final class ProtoAdapter_Address extends ProtoAdapter<Address> {
    ProtoAdapter_Address() {
      // LENGTH_DELIMITED because an Address embedded in another message is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Address.class);
    }

    @Override
    public int encodedSize(Address value) {
      // Must stay in step with encode: each term is 0 for a null field, and the unknown bytes
      // count at their raw size.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.address_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.contact_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.contact_phone)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.country)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.province)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.city)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.district)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.town)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.detail)
          + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_default)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Address value) throws IOException {
      // Null fields are skipped; known fields go out in ascending tag order, then the retained
      // unknown bytes are written verbatim.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.address_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.contact_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.contact_phone);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.country);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.province);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.city);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.district);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.town);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.detail);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_default);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Address decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's scope and must be handed back to
      // endMessageAndGetUnknownFields to close it.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; if a tag repeats, the later
      // value replaces the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Decoding starts from the Builder defaults, so a field absent from the bytes ends up as
          // an empty string or false, never null.
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.address_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.contact_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.contact_phone(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.country(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.province(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.city(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.district(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.town(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.detail(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.is_default(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognized tags are read and kept by the reader, not dropped, so they come back
            // through unknownFields() and are written again on encode.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Address redact(Address value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; all eleven known fields, contact name and phone
      // included, pass through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder of field values; build() can be called more than once, each time creating a new
   * Address from the current values.
   */
  public static final class Builder extends Message.Builder<Address, Builder> {
    public String user_id;

    public String address_id;

    public String contact_name;

    public String contact_phone;

    public String country;

    public String province;

    public String city;

    public String district;

    public String town;

    public String detail;

    public Boolean is_default;

    /**
     * Starts every field at its default so a Builder used without setters yields empty strings and
     * false instead of nulls.
     */
    public Builder() {
      user_id = "";

      address_id = "";

      contact_name = "";

      contact_phone = "";

      country = "";

      province = "";

      city = "";

      district = "";

      town = "";

      detail = "";

      is_default = false;

    }

    /**
     * Setters assign without any check, null included, and return this so calls can be chained.
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder address_id(String address_id) {
      this.address_id = address_id;
      return this;
    }

    public Builder contact_name(String contact_name) {
      this.contact_name = contact_name;
      return this;
    }

    public Builder contact_phone(String contact_phone) {
      this.contact_phone = contact_phone;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder province(String province) {
      this.province = province;
      return this;
    }

    public Builder city(String city) {
      this.city = city;
      return this;
    }

    public Builder district(String district) {
      this.district = district;
      return this;
    }

    public Builder town(String town) {
      this.town = town;
      return this;
    }

    public Builder detail(String detail) {
      this.detail = detail;
      return this;
    }

    public Builder is_default(Boolean is_default) {
      this.is_default = is_default;
      return this;
    }

    @Override
    public Address build() {
      // buildUnknownFields gathers the bytes added through addUnknownFields and hands them to the
      // new message.
      return new Address(user_id, address_id, contact_name, contact_phone, country, province, city, district, town, detail, is_default, super.buildUnknownFields());
    }
  }
}
