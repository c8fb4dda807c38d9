/*
 * Models a string link_prefix plus an ordered list of nested ChatBlock messages, each with a
 * block_key string and two INT64 values, start_time and end_time. Both types share one shape: an
 * immutable value, a mutable Builder whose build() produces it, and a private adapter that sizes,
 * writes and reads the wire form. The outer adapter hands every tag-2 entry to ChatBlock.ADAPTER,
 * so blocks are only ever encoded, decoded and redacted through the nested type. Unrecognised
 * fields at either level are kept, and they take part in equality, hashing and re-encoding.
 */
package edu.drariza.playback;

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

public final class ChatPlayback extends AndroidMessage<ChatPlayback, ChatPlayback.Builder> {
  public static final ProtoAdapter<ChatPlayback> ADAPTER = new ProtoAdapter_ChatPlayback();

  public static final Parcelable.Creator<ChatPlayback> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the Builder's starting value for link_prefix. A message decoded without tag 1
   * therefore holds this value rather than null.
   */
  public static final String DEFAULT_LINK_PREFIX = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link_prefix;

  /**
   * The '$' in the adapter reference is Java's binary name for the nested ChatBlock class.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.playback.ChatPlayback$ChatBlock#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ChatBlock> blocks;

  public ChatPlayback(String link_prefix, List<ChatBlock> blocks) {
    this(link_prefix, blocks, ByteString.EMPTY);
  }

  public ChatPlayback(String link_prefix, List<ChatBlock> blocks, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // link_prefix is stored exactly as given, null included. Only the blocks list is frozen into
    // an immutable copy.
    this.link_prefix = link_prefix;
    this.blocks = Internal.immutableCopyOf("blocks", blocks);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.link_prefix = link_prefix;
    // Blocks are themselves immutable, so copying the list alone is enough for the builder to edit
    // it without affecting this message.
    builder.blocks = Internal.copyOf(blocks);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChatPlayback)) return false;
    ChatPlayback o = (ChatPlayback) other;
    // The comparison includes the kept unknown fields. Two playbacks with identical prefixes and
    // blocks but different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(link_prefix, o.link_prefix)
        && blocks.equals(o.blocks);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Values fold with multiplier 37: result = (unknownHash * 37 + prefixHash) * 37 +
      // blocksHash. A null prefix contributes 0, and the list's own hash covers each block's
      // cached hash in order.
      result = result * 37 + (link_prefix != null ? link_prefix.hashCode() : 0);
      result = result * 37 + blocks.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (link_prefix != null) builder.append(", link_prefix=").append(link_prefix);
    if (!blocks.isEmpty()) builder.append(", blocks=").append(blocks);
    // A null prefix and an empty block list are both left out. A playback built with null and no
    // blocks prints as "ChatPlayback{}".
    return builder.replace(0, 2, "ChatPlayback{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChatPlayback, Builder> {
    public String link_prefix;

    public List<ChatBlock> blocks;

    public Builder() {
      link_prefix = DEFAULT_LINK_PREFIX;
      blocks = Internal.newMutableList();
    }

    public Builder link_prefix(String link_prefix) {
      this.link_prefix = link_prefix;
      return this;
    }

    public Builder blocks(List<ChatBlock> blocks) {
      // Null blocks are rejected here. The list reference is kept until build(), which freezes a
      // copy.
      Internal.checkElementsNotNull(blocks);
      this.blocks = blocks;
      return this;
    }

    @Override
    public ChatPlayback build() {
      return new ChatPlayback(link_prefix, blocks, super.buildUnknownFields());
    }
  }

  /**
   * One entry of a ChatPlayback. Instances are built through ChatBlock.Builder or decoded by
   * ProtoAdapter_ChatBlock, usually as the parent's adapter reads each tag-2 entry.
   */
  public static final class ChatBlock extends AndroidMessage<ChatBlock, ChatBlock.Builder> {
    public static final ProtoAdapter<ChatBlock> ADAPTER = new ProtoAdapter_ChatBlock();

    public static final Parcelable.Creator<ChatBlock> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_BLOCK_KEY = "";

    /**
     * The Builder's boxed starting values. A block decoded without tag 2 or tag 3 reports 0 for
     * that field, not null.
     */
    public static final Long DEFAULT_START_TIME = 0L;

    public static final Long DEFAULT_END_TIME = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String block_key;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long start_time;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long end_time;

    public ChatBlock(String block_key, Long start_time, Long end_time) {
      this(block_key, start_time, end_time, ByteString.EMPTY);
    }

    public ChatBlock(String block_key, Long start_time, Long end_time, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.block_key = block_key;
      this.start_time = start_time;
      // No copy or check is made. A null field can only come from this constructor or from a
      // Builder setter that is given null.
      this.end_time = end_time;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.block_key = block_key;
      builder.start_time = start_time;
      builder.end_time = end_time;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ChatBlock)) return false;
      ChatBlock o = (ChatBlock) other;
      // Internal.equals treats two nulls as equal, so blocks built with null in the same field
      // still compare equal.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(block_key, o.block_key)
          && Internal.equals(start_time, o.start_time)
          && Internal.equals(end_time, o.end_time);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (block_key != null ? block_key.hashCode() : 0);
        result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
        result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
        // The hash is cached in the inherited field once it is non-zero. Because blocks are
        // immutable, a cached value can never go stale.
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (block_key != null) builder.append(", block_key=").append(block_key);
      if (start_time != null) builder.append(", start_time=").append(start_time);
      if (end_time != null) builder.append(", end_time=").append(end_time);
      // Only non-null fields appear. A block decoded from empty bytes prints
      // "ChatBlock{block_key=, start_time=0, end_time=0}" because the Builder defaults apply.
      return builder.replace(0, 2, "ChatBlock{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatBlock, Builder> {
      public String block_key;

      public Long start_time;

      public Long end_time;

      public Builder() {
        block_key = DEFAULT_BLOCK_KEY;
        start_time = DEFAULT_START_TIME;
        end_time = DEFAULT_END_TIME;
      }

      public Builder block_key(String block_key) {
        this.block_key = block_key;
        return this;
      }

      public Builder start_time(Long start_time) {
        this.start_time = start_time;
        return this;
      }

      public Builder end_time(Long end_time) {
        this.end_time = end_time;
        return this;
      }

      @Override
      public ChatBlock build() {
        return new ChatBlock(block_key, start_time, end_time, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ChatBlock extends ProtoAdapter<ChatBlock> {
      public ProtoAdapter_ChatBlock() {
        super(FieldEncoding.LENGTH_DELIMITED, ChatBlock.class);
      }

      @Override
      public int encodedSize(ChatBlock value) {
        // The sum must match the bytes produced by encode, because the parent adapter relies on it
        // when it length-prefixes each block.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, value.block_key)
            + ProtoAdapter.INT64.encodedSizeWithTag(2, value.start_time)
            + ProtoAdapter.INT64.encodedSizeWithTag(3, value.end_time)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ChatBlock value) throws IOException {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.block_key);
        ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_time);
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.end_time);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ChatBlock decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Scalar tags overwrite the earlier value, so a repeated field keeps its last
            // occurrence. For example, tag 2 seen with 5 and then with 9 decodes as start_time 9.
            case 1: builder.block_key(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
            case 3: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              // An unrecognised tag is read past and later joined to the block's unknown fields,
              // so it is preserved when the block is re-encoded.
              reader.readUnknownField(tag);
            }
          }
        }
        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
        return builder.build();
      }

      @Override
      public ChatBlock redact(ChatBlock value) {
        Builder builder = value.newBuilder();
        // A block has no nested messages, so clearing its unknown fields is the whole redaction.
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  private static final class ProtoAdapter_ChatPlayback extends ProtoAdapter<ChatPlayback> {
    public ProtoAdapter_ChatPlayback() {
      super(FieldEncoding.LENGTH_DELIMITED, ChatPlayback.class);
    }

    @Override
    public int encodedSize(ChatPlayback value) {
      // Each block's size comes from ChatBlock.ADAPTER through asRepeated, which adds the tag and
      // length prefix for every element.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.link_prefix)
          + ChatBlock.ADAPTER.asRepeated().encodedSizeWithTag(2, value.blocks)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChatPlayback value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.link_prefix);
      ChatBlock.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.blocks);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChatPlayback decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.link_prefix(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 occurrence is decoded as one complete nested message and appended, so block
          // order matches wire order.
          case 2: builder.blocks.add(ChatBlock.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChatPlayback redact(ChatPlayback value) {
      Builder builder = value.newBuilder();
      // This works on the builder's mutable copy. Each block is replaced by its redacted form,
      // without its unknown fields, before this level's unknown fields are cleared, and the
      // original message keeps its list.
      Internal.redactElements(builder.blocks, ChatBlock.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
