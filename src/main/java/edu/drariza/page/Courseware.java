/*
 * An immutable Wire protobuf message for a courseware: an id and a name, repeated pages, two
 * repeated string lists, a map from int32 keys to UrlInfo, and an optional InteractiveInfo. Any
 * fields this class does not know are kept as raw bytes. Values are gathered in the nested Builder
 * and passed by build() to the constructor, which freezes the collections. Decoding fills a
 * Builder directly, and encoding reads the final fields back out in tag order. CREATOR lets the
 * message cross Android Parcel boundaries through the same ADAPTER.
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
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class Courseware extends AndroidMessage<Courseware, Courseware.Builder> {
  /**
   * Must stay declared before CREATOR: static fields initialize in order, and CREATOR is built
   * from ADAPTER, so swapping them would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<Courseware> ADAPTER = new ProtoAdapter_Courseware();

  public static final Parcelable.Creator<Courseware> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Both string defaults are empty strings, the same values the Builder constructor starts with.
   */
  public static final String DEFAULT_COURSEWARE_ID = "";

  public static final String DEFAULT_COURSEWARE_NAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String courseware_name;

  /**
   * Repeated message field: each Page is written as its own tag-3 occurrence, and decode appends
   * one Page per occurrence.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.Page#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Page> page_list;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> static_courseware_urls;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> ea_cdn_prefix;

  /**
   * Map field: each entry goes on the wire as a nested key/value record under tag 6, with int32
   * keys and UrlInfo values.
   */
  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT32",
      adapter = "edu.drariza.page.UrlInfo#ADAPTER"
  )
  public final Map<Integer, UrlInfo> content_urls;

  @WireField(
      tag = 7,
      adapter = "edu.drariza.page.InteractiveInfo#ADAPTER"
  )
  public final InteractiveInfo interactive_info;

  public Courseware(String courseware_id, String courseware_name, List<Page> page_list,
      List<String> static_courseware_urls, List<String> ea_cdn_prefix,
      Map<Integer, UrlInfo> content_urls, InteractiveInfo interactive_info) {
    // ByteString.EMPTY means the message carries no unknown fields.
    this(courseware_id, courseware_name, page_list, static_courseware_urls, ea_cdn_prefix, content_urls, interactive_info, ByteString.EMPTY);
  }

  public Courseware(String courseware_id, String courseware_name, List<Page> page_list,
      List<String> static_courseware_urls, List<String> ea_cdn_prefix,
      Map<Integer, UrlInfo> content_urls, InteractiveInfo interactive_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.courseware_id = courseware_id;
    this.courseware_name = courseware_name;
    // Copies taken here keep later changes to the caller's lists or map from reaching this
    // message; the copies cannot be modified.
    this.page_list = Internal.immutableCopyOf("page_list", page_list);
    this.static_courseware_urls = Internal.immutableCopyOf("static_courseware_urls", static_courseware_urls);
    this.ea_cdn_prefix = Internal.immutableCopyOf("ea_cdn_prefix", ea_cdn_prefix);
    this.content_urls = Internal.immutableCopyOf("content_urls", content_urls);
    this.interactive_info = interactive_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.courseware_id = courseware_id;
    builder.courseware_name = courseware_name;
    // The builder gets mutable copies, so editing the builder never alters this immutable message.
    builder.page_list = Internal.copyOf(page_list);
    builder.static_courseware_urls = Internal.copyOf(static_courseware_urls);
    builder.ea_cdn_prefix = Internal.copyOf(ea_cdn_prefix);
    builder.content_urls = Internal.copyOf(content_urls);
    builder.interactive_info = interactive_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Courseware)) return false;
    Courseware o = (Courseware) other;
    // Unknown fields take part in equality, so two messages with identical known fields but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(courseware_id, o.courseware_id)
        && Internal.equals(courseware_name, o.courseware_name)
        && page_list.equals(o.page_list)
        && static_courseware_urls.equals(o.static_courseware_urls)
        && ea_cdn_prefix.equals(o.ea_cdn_prefix)
        && content_urls.equals(o.content_urls)
        && Internal.equals(interactive_info, o.interactive_info);
  }

  @Override
  public int hashCode() {
    // The cached hashCode starts at 0 and means "not computed yet". Each field folds in as result
    // * 37 + fieldHash, with null singular fields adding 0. If the real hash comes out as 0, it is
    // recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (courseware_id != null ? courseware_id.hashCode() : 0);
      result = result * 37 + (courseware_name != null ? courseware_name.hashCode() : 0);
      result = result * 37 + page_list.hashCode();
      result = result * 37 + static_courseware_urls.hashCode();
      result = result * 37 + ea_cdn_prefix.hashCode();
      result = result * 37 + content_urls.hashCode();
      result = result * 37 + (interactive_info != null ? interactive_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every present field is prefixed with ", ". Null strings, empty collections and a null
    // interactive_info are skipped.
    if (courseware_id != null) builder.append(", courseware_id=").append(courseware_id);
    if (courseware_name != null) builder.append(", courseware_name=").append(courseware_name);
    if (!page_list.isEmpty()) builder.append(", page_list=").append(page_list);
    if (!static_courseware_urls.isEmpty()) builder.append(", static_courseware_urls=").append(static_courseware_urls);
    if (!ea_cdn_prefix.isEmpty()) builder.append(", ea_cdn_prefix=").append(ea_cdn_prefix);
    if (!content_urls.isEmpty()) builder.append(", content_urls=").append(content_urls);
    if (interactive_info != null) builder.append(", interactive_info=").append(interactive_info);
    // The leading ", " is swapped for the class name. For example, ", courseware_id=a" becomes
    // "Courseware{courseware_id=a}". With nothing appended, replace clamps its end to the empty
    // length and the result is "Courseware{}".
    return builder.replace(0, 2, "Courseware{").append('}').toString();
  }

  private static final class ProtoAdapter_Courseware extends ProtoAdapter<Courseware> {
    /**
     * Built once per adapter instance and shared by encodedSize, encode and decode for tag 6.
     */
    private final ProtoAdapter<Map<Integer, UrlInfo>> content_urls = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, UrlInfo.ADAPTER);

    public ProtoAdapter_Courseware() {
      // LENGTH_DELIMITED because an embedded Courseware is written as a byte length followed by
      // its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Courseware.class);
    }

    @Override
    public int encodedSize(Courseware value) {
      // Must add up exactly what encode writes, field for field, including the unknown bytes. Wire
      // relies on this size for the length prefix when the message is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.courseware_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.courseware_name)
          + Page.ADAPTER.asRepeated().encodedSizeWithTag(3, value.page_list)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.static_courseware_urls)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.ea_cdn_prefix)
          + content_urls.encodedSizeWithTag(6, value.content_urls)
          + InteractiveInfo.ADAPTER.encodedSizeWithTag(7, value.interactive_info)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Courseware value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.courseware_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.courseware_name);
      Page.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.page_list);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.static_courseware_urls);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.ea_cdn_prefix);
      content_urls.encodeWithTag(writer, 6, value.content_urls);
      InteractiveInfo.ADAPTER.encodeWithTag(writer, 7, value.interactive_info);
      // Unknown fields are written back after the known ones, so decoding and then re-encoding
      // keeps fields this class does not understand.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Courseware decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is paired with endMessageAndGetUnknownFields below. nextTag
      // returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For singular tags, a later occurrence overwrites an earlier one through the setter.
          // Repeated tags append instead, and for tag 6 a later entry with an existing key
          // replaces the earlier value.
          case 1: builder.courseware_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.courseware_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.page_list.add(Page.ADAPTER.decode(reader)); break;
          case 4: builder.static_courseware_urls.add(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.ea_cdn_prefix.add(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.content_urls.putAll(content_urls.decode(reader)); break;
          case 7: builder.interactive_info(InteractiveInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed and buffered by the reader, then attached to the
            // builder once the loop ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Courseware redact(Courseware value) {
      // Redaction works on a builder copy. Pages, map values and interactive_info go through their
      // own adapters' redact. The string fields and string lists are kept as they are, and unknown
      // fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.page_list, Page.ADAPTER);
      Internal.redactElements(builder.content_urls, UrlInfo.ADAPTER);
      if (builder.interactive_info != null) builder.interactive_info = InteractiveInfo.ADAPTER.redact(builder.interactive_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Courseware, Builder> {
    public String courseware_id;

    public String courseware_name;

    public List<Page> page_list;

    public List<String> static_courseware_urls;

    public List<String> ea_cdn_prefix;

    public Map<Integer, UrlInfo> content_urls;

    public InteractiveInfo interactive_info;

    public Builder() {
      // Unset strings build as "" rather than null. interactive_info has no default and stays null
      // unless set.
      courseware_id = "";
      courseware_name = "";
      page_list = Internal.newMutableList();
      static_courseware_urls = Internal.newMutableList();
      ea_cdn_prefix = Internal.newMutableList();
      content_urls = Internal.newMutableMap();
    }

    public Builder courseware_id(String courseware_id) {
      this.courseware_id = courseware_id;
      return this;
    }

    public Builder courseware_name(String courseware_name) {
      this.courseware_name = courseware_name;
      return this;
    }

    public Builder page_list(List<Page> page_list) {
      // Null elements are rejected. The list itself is stored without copying until build() passes
      // it to the constructor, which copies it.
      Internal.checkElementsNotNull(page_list);
      this.page_list = page_list;
      return this;
    }

    public Builder static_courseware_urls(List<String> static_courseware_urls) {
      Internal.checkElementsNotNull(static_courseware_urls);
      this.static_courseware_urls = static_courseware_urls;
      return this;
    }

    public Builder ea_cdn_prefix(List<String> ea_cdn_prefix) {
      Internal.checkElementsNotNull(ea_cdn_prefix);
      this.ea_cdn_prefix = ea_cdn_prefix;
      return this;
    }

    public Builder content_urls(Map<Integer, UrlInfo> content_urls) {
      // For the map, this check covers both keys and values.
      Internal.checkElementsNotNull(content_urls);
      this.content_urls = content_urls;
      return this;
    }

    public Builder interactive_info(InteractiveInfo interactive_info) {
      this.interactive_info = interactive_info;
      return this;
    }

    @Override
    public Courseware build() {
      // Because the constructor copies every collection, the builder can be changed or reused
      // after build() without affecting the returned message.
      return new Courseware(courseware_id, courseware_name, page_list, static_courseware_urls, ea_cdn_prefix, content_urls, interactive_info, super.buildUnknownFields());
    }
  }
}
