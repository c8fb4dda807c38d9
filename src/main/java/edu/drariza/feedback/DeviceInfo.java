/*
 * Holds seven device metrics as an immutable protobuf message: five 64-bit counters and two
 * strings, each on a fixed tag from 1 to 7. The nested Builder collects values, and build()
 * freezes them into a new instance; newBuilder() goes the other way when a copy needs editing.
 * ProtoAdapter_DeviceInfo, shared through ADAPTER, turns instances into bytes and back. The
 * Parcelable CREATOR reuses that adapter, so parceling goes through the same encoding. Tags not
 * recognized during decode travel with the instance as unknown fields and are written back out on
 * encode.
 */
package edu.drariza.feedback;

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

import okio.ByteString;

public final class DeviceInfo extends AndroidMessage<DeviceInfo, DeviceInfo.Builder> {
  /**
   * Declared ahead of CREATOR, whose initializer reads it; reversing the two would pass newCreator
   * a null adapter under Java's static initialization order.
   */
  public static final ProtoAdapter<DeviceInfo> ADAPTER = new ProtoAdapter_DeviceInfo();

  public static final Parcelable.Creator<DeviceInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are what the Builder starts from, so a decoded message whose bytes omit a tag
   * reports 0 or the empty string rather than null; only the public constructors can produce null
   * fields.
   */
  public static final Long DEFAULT_SYSTEM_TOTAL_MEMORY = 0L;

  public static final Long DEFAULT_APP_USED_MEMORY = 0L;

  public static final Long DEFAULT_DISK_TOTAL_SIZE = 0L;

  public static final Long DEFAULT_USED_DISK_SIZE = 0L;

  public static final Long DEFAULT_CPU_INFO = 0L;

  public static final String DEFAULT_KERNEL_INFO = "";

  public static final String DEFAULT_CPU_TYPE = "";

  /**
   * Tag numbers are each field's identity on the wire: renumbering breaks decoding of bytes
   * already written, while renaming the Java field does not.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long system_total_memory;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long app_used_memory;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long disk_total_size;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long used_disk_size;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cpu_info;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String kernel_info;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String cpu_type;

  /**
   * For callers with no unknown fields to carry; null arguments are accepted and mean the field is
   * absent on the wire.
   */
  public DeviceInfo(Long system_total_memory, Long app_used_memory, Long disk_total_size,
      Long used_disk_size, Long cpu_info, String kernel_info, String cpu_type) {
    this(system_total_memory, app_used_memory, disk_total_size, used_disk_size, cpu_info,
        kernel_info, cpu_type, ByteString.EMPTY);
  }

  public DeviceInfo(Long system_total_memory, Long app_used_memory, Long disk_total_size,
      Long used_disk_size, Long cpu_info, String kernel_info, String cpu_type,
      ByteString unknownFields) {
    // The superclass keeps the adapter and the unknown-field bytes; the declared fields are stored
    // as given, with no validation.
    super(ADAPTER, unknownFields);
    this.system_total_memory = system_total_memory;
    this.app_used_memory = app_used_memory;
    this.disk_total_size = disk_total_size;
    this.used_disk_size = used_disk_size;
    this.cpu_info = cpu_info;
    this.kernel_info = kernel_info;
    this.cpu_type = cpu_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.system_total_memory = system_total_memory;
    builder.app_used_memory = app_used_memory;
    builder.disk_total_size = disk_total_size;
    builder.used_disk_size = used_disk_size;
    builder.cpu_info = cpu_info;
    builder.kernel_info = kernel_info;
    builder.cpu_type = cpu_type;
    // Copying the unknown fields as well means build() on an unchanged builder yields an instance
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeviceInfo)) return false;
    DeviceInfo o = (DeviceInfo) other;
    // Unknown fields are compared first, so two messages with identical declared fields but
    // different unrecognized bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(system_total_memory, o.system_total_memory)
        && Internal.equals(app_used_memory, o.app_used_memory)
        && Internal.equals(disk_total_size, o.disk_total_size)
        && Internal.equals(used_disk_size, o.used_disk_size)
        && Internal.equals(cpu_info, o.cpu_info)
        && Internal.equals(kernel_info, o.kernel_info)
        && Internal.equals(cpu_type, o.cpu_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The cached hash lives in the inherited hashCode field, and 0 means not yet computed, so a
    // message whose hash really comes out 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (system_total_memory != null ? system_total_memory.hashCode() : 0);
      result = result * 37 + (app_used_memory != null ? app_used_memory.hashCode() : 0);
      result = result * 37 + (disk_total_size != null ? disk_total_size.hashCode() : 0);
      result = result * 37 + (used_disk_size != null ? used_disk_size.hashCode() : 0);
      result = result * 37 + (cpu_info != null ? cpu_info.hashCode() : 0);
      result = result * 37 + (kernel_info != null ? kernel_info.hashCode() : 0);
      result = result * 37 + (cpu_type != null ? cpu_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (system_total_memory != null) builder.append(", system_total_memory=").append(system_total_memory);
    if (app_used_memory != null) builder.append(", app_used_memory=").append(app_used_memory);
    if (disk_total_size != null) builder.append(", disk_total_size=").append(disk_total_size);
    if (used_disk_size != null) builder.append(", used_disk_size=").append(used_disk_size);
    if (cpu_info != null) builder.append(", cpu_info=").append(cpu_info);
    if (kernel_info != null) builder.append(", kernel_info=").append(kernel_info);
    if (cpu_type != null) builder.append(", cpu_type=").append(cpu_type);
    // Each present field is appended with a leading ", ", and replace swaps those first two
    // characters for the type prefix: only cpu_type="arm" set gives ", cpu_type=arm" and then
    // "DeviceInfo{cpu_type=arm}"; with every field null the empty buffer becomes "DeviceInfo{}".
    return builder.replace(0, 2, "DeviceInfo{").append('}').toString();
  }

  /**
   * Mutable accumulator whose public fields can be assigned directly or through the chaining
   * setters below, none of which check their input.
   */
  public static final class Builder extends Message.Builder<DeviceInfo, Builder> {
    public Long system_total_memory;

    public Long app_used_memory;

    public Long disk_total_size;

    public Long used_disk_size;

    public Long cpu_info;

    public String kernel_info;

    public String cpu_type;

    /**
     * Starting from the defaults instead of null is what makes decode fill every absent tag with 0
     * or the empty string.
     */
    public Builder() {
      system_total_memory = DEFAULT_SYSTEM_TOTAL_MEMORY;
      app_used_memory = DEFAULT_APP_USED_MEMORY;
      disk_total_size = DEFAULT_DISK_TOTAL_SIZE;
      used_disk_size = DEFAULT_USED_DISK_SIZE;
      cpu_info = DEFAULT_CPU_INFO;
      kernel_info = DEFAULT_KERNEL_INFO;
      cpu_type = DEFAULT_CPU_TYPE;
    }

    public Builder system_total_memory(Long system_total_memory) {
      this.system_total_memory = system_total_memory;
      return this;
    }

    public Builder app_used_memory(Long app_used_memory) {
      this.app_used_memory = app_used_memory;
      return this;
    }

    public Builder disk_total_size(Long disk_total_size) {
      this.disk_total_size = disk_total_size;
      return this;
    }

    public Builder used_disk_size(Long used_disk_size) {
      this.used_disk_size = used_disk_size;
      return this;
    }

    public Builder cpu_info(Long cpu_info) {
      this.cpu_info = cpu_info;
      return this;
    }

    public Builder kernel_info(String kernel_info) {
      this.kernel_info = kernel_info;
      return this;
    }

    public Builder cpu_type(String cpu_type) {
      this.cpu_type = cpu_type;
      return this;
    }

    @Override
    public DeviceInfo build() {
      return new DeviceInfo(system_total_memory, app_used_memory, disk_total_size, used_disk_size,
          cpu_info, kernel_info, cpu_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeviceInfo extends ProtoAdapter<DeviceInfo> {
    public ProtoAdapter_DeviceInfo() {
      // LENGTH_DELIMITED is how a DeviceInfo is framed when it is nested inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, DeviceInfo.class);
    }

    @Override
    public int encodedSize(DeviceInfo value) {
      // Must count exactly the bytes encode writes, since the length prefix of an enclosing
      // message is sized from it; null fields add nothing. Example: a message decoded from empty
      // input holds five zero longs at 2 bytes each (key plus a one-byte varint) and two empty
      // strings at 2 bytes each (key plus zero length), 14 bytes in all. A negative long takes a
      // 10-byte varint.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.system_total_memory)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.app_used_memory)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.disk_total_size)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.used_disk_size)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.cpu_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.kernel_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.cpu_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeviceInfo value) throws IOException {
      // Fields go out in tag order, followed by the preserved unknown bytes verbatim; a new field
      // needs matching entries here, in encodedSize and in decode.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.system_total_memory);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.app_used_memory);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.disk_total_size);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.used_disk_size);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.cpu_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.kernel_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.cpu_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeviceInfo decode(ProtoReader reader) throws IOException {
      // The builder starts at the defaults, so tags missing from the input keep 0 or the empty
      // string.
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields after the
      // loop; nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag occurs twice, the later value overwrites the earlier one, so the last
          // occurrence wins.
          case 1: builder.system_total_memory(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.app_used_memory(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.disk_total_size(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.used_disk_size(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.cpu_info(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.kernel_info(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.cpu_type(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are consumed and buffered by the reader rather than dropped, so
            // they can be encoded again later.
            reader.readUnknownField(tag);
          }
        }
      }
      // The buffered unknown bytes are attached before build(), so the instance carries them into
      // equals, hashCode and encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeviceInfo redact(DeviceInfo value) {
      // No field here is flagged for redaction, so redact keeps every metric and only removes the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
