/*
 * Describes one resource entry: a ResourceType kind, a Name, an update_time as INT64, and two
 * optional nested messages, course_ware and tutorial. It converts this entry to and from protocol
 * buffer bytes. Its adapter delegates to ResourceType.ADAPTER, CourseWareInfo.ADAPTER and
 * Tutorial.ADAPTER for the kind and the nested fields, so encoding, size, decoding and redaction
 * recurse into them. Construction goes either straight through the constructors or through
 * Builder, which defaults only resource_type, Name and update_time. When decoding, an enum number
 * that ResourceType does not list is kept as an unknown field instead of failing the whole
 * message.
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

public final class ResourceInfo extends Message<ResourceInfo, ResourceInfo.Builder> {
  public static final ProtoAdapter<ResourceInfo> ADAPTER = new ProtoAdapter_ResourceInfo();

  private static final long serialVersionUID = 0L;

  /**
   * A message built or decoded without tag 1 reports ResourceTypeUnknown, the constant with wire
   * number 0.
   */
  public static final ResourceType DEFAULT_RESOURCE_TYPE = ResourceType.ResourceTypeUnknown;

  public static final String DEFAULT_NAME = "";

  public static final Long DEFAULT_UPDATE_TIME = 0L;

  /**
   * Encoded as a varint through ResourceType.ADAPTER; decode has a special case for numbers
   * outside the enum.
   */
  @WireField(
      tag = 1,
      adapter = "belbevio.ResourceType#ADAPTER"
  )
  public final ResourceType resource_type;

  /**
   * 教材、学案名
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String Name;

  /**
   * A nested message written as length-delimited bytes under tag 3; Builder gives it no default,
   * so it stays null unless set or decoded.
   */
  @WireField(
      tag = 3,
      adapter = "belbevio.CourseWareInfo#ADAPTER"
  )
  public final CourseWareInfo course_ware;

  @WireField(
      tag = 4,
      adapter = "belbevio.Tutorial#ADAPTER"
  )
  public final Tutorial tutorial;

  /**
   * 更新时间
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long update_time;

  public ResourceInfo(ResourceType resource_type, String Name, CourseWareInfo course_ware,
      Tutorial tutorial, Long update_time) {
    this(resource_type, Name, course_ware, tutorial, update_time, ByteString.EMPTY);
  }

  public ResourceInfo(ResourceType resource_type, String Name, CourseWareInfo course_ware,
      Tutorial tutorial, Long update_time, ByteString unknownFields) {
    // Nested messages are stored by reference, so this message's equality and hash depend on
    // theirs.
    super(ADAPTER, unknownFields);
    this.resource_type = resource_type;
    this.Name = Name;
    this.course_ware = course_ware;
    this.tutorial = tutorial;
    this.update_time = update_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.resource_type = resource_type;
    builder.Name = Name;
    builder.course_ware = course_ware;
    builder.tutorial = tutorial;
    builder.update_time = update_time;
    // The nested course_ware and tutorial are shared with the builder, not copied.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResourceInfo)) return false;
    ResourceInfo o = (ResourceInfo) other;
    // For course_ware and tutorial, Internal.equals calls their own equals, which compares their
    // fields and unknown bytes as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(resource_type, o.resource_type)
        && Internal.equals(Name, o.Name)
        && Internal.equals(course_ware, o.course_ware)
        && Internal.equals(tutorial, o.tutorial)
        && Internal.equals(update_time, o.update_time);
  }

  @Override
  public int hashCode() {
    // The hash is cached after first use; it covers the nested messages' hashes, which are
    // computed or cached in turn.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (resource_type != null ? resource_type.hashCode() : 0);
      result = result * 37 + (Name != null ? Name.hashCode() : 0);
      result = result * 37 + (course_ware != null ? course_ware.hashCode() : 0);
      result = result * 37 + (tutorial != null ? tutorial.hashCode() : 0);
      result = result * 37 + (update_time != null ? update_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (resource_type != null) builder.append(", resource_type=").append(resource_type);
    if (Name != null) builder.append(", Name=").append(Name);
    if (course_ware != null) builder.append(", course_ware=").append(course_ware);
    if (tutorial != null) builder.append(", tutorial=").append(tutorial);
    if (update_time != null) builder.append(", update_time=").append(update_time);
    // Nested messages print through their own toString, so the text becomes nested braces such as
    // "ResourceInfo{Name=x, tutorial=Tutorial{...}}".
    return builder.replace(0, 2, "ResourceInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ResourceInfo, Builder> {
    public ResourceType resource_type;

    public String Name;

    public CourseWareInfo course_ware;

    public Tutorial tutorial;

    public Long update_time;

    /**
     * course_ware and tutorial are left null here because only the scalar and enum fields have
     * DEFAULT_ constants.
     */
    public Builder() {
      resource_type = DEFAULT_RESOURCE_TYPE;
      Name = DEFAULT_NAME;
      update_time = DEFAULT_UPDATE_TIME;
    }

    public Builder resource_type(ResourceType resource_type) {
      this.resource_type = resource_type;
      return this;
    }

    /**
     * 教材、学案名
     */
    public Builder Name(String Name) {
      this.Name = Name;
      return this;
    }

    public Builder course_ware(CourseWareInfo course_ware) {
      this.course_ware = course_ware;
      return this;
    }

    public Builder tutorial(Tutorial tutorial) {
      this.tutorial = tutorial;
      return this;
    }

    /**
     * 更新时间
     */
    public Builder update_time(Long update_time) {
      this.update_time = update_time;
      return this;
    }

    @Override
    public ResourceInfo build() {
      // Any field set to null through a setter stays null in the built message.
      return new ResourceInfo(resource_type, Name, course_ware, tutorial, update_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResourceInfo extends ProtoAdapter<ResourceInfo> {
    public ProtoAdapter_ResourceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ResourceInfo.class);
    }

    @Override
    public int encodedSize(ResourceInfo value) {
      // The nested adapters' sizes include each nested message's own length prefix, so this total
      // matches what encode writes for tags 3 and 4.
      return ResourceType.ADAPTER.encodedSizeWithTag(1, value.resource_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.Name)
          + CourseWareInfo.ADAPTER.encodedSizeWithTag(3, value.course_ware)
          + Tutorial.ADAPTER.encodedSizeWithTag(4, value.tutorial)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.update_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResourceInfo value) throws IOException {
      ResourceType.ADAPTER.encodeWithTag(writer, 1, value.resource_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.Name);
      // Each nested message is written through its own adapter, which encodes its fields and
      // unknown bytes.
      CourseWareInfo.ADAPTER.encodeWithTag(writer, 3, value.course_ware);
      Tutorial.ADAPTER.encodeWithTag(writer, 4, value.tutorial);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.update_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResourceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // ResourceType.ADAPTER throws EnumConstantNotFoundException when the number has no
              // constant, for example 7.
              builder.resource_type(ResourceType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The unlisted number is kept as a varint unknown field under tag 1, so
              // resource_type keeps its default while the original number stays in the unknown
              // bytes and is written again on encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.Name(ProtoAdapter.STRING.decode(reader)); break;
          // The nested adapter reads the length-prefixed bytes as a full message; a second tag 3
          // replaces the first through the setter, with no merging.
          case 3: builder.course_ware(CourseWareInfo.ADAPTER.decode(reader)); break;
          case 4: builder.tutorial(Tutorial.ADAPTER.decode(reader)); break;
          case 5: builder.update_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags above 5, or any others not listed, are kept by the reader as unknown bytes.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token closes the message opened by beginMessage; the unknown bytes it returns include
      // only the tags skipped by readUnknownField, since the enum case added its own value
      // straight to the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ResourceInfo redact(ResourceInfo value) {
      // Redaction recurses: each nested message present is redacted by its own adapter, and then
      // this message's unknown bytes are removed.
      Builder builder = value.newBuilder();
      if (builder.course_ware != null) builder.course_ware = CourseWareInfo.ADAPTER.redact(builder.course_ware);
      if (builder.tutorial != null) builder.tutorial = Tutorial.ADAPTER.redact(builder.tutorial);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
