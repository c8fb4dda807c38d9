/*
 * Immutable protobuf message holding a list of user ids and a tip text, with a nested adapter for
 * wire encoding and a Builder for building it. Decoding fills a Builder tag by tag and then calls
 * build, which goes through the four-argument constructor, where the id list is made immutable;
 * newBuilder goes the other way and copies the list back into a mutable one. Tags outside this
 * schema are kept as unknown-field bytes. Those bytes count in equality and hashing, are written
 * again on encode, and are dropped only by redact.
 */
package edu.drariza.handup;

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

public final class ClearHandUpTips extends AndroidMessage<ClearHandUpTips, ClearHandUpTips.Builder> {
  public static final ProtoAdapter<ClearHandUpTips> ADAPTER = new ProtoAdapter_ClearHandUpTips();

  /**
   * Static fields are set in the order they are declared, so ADAPTER must stay above this line or
   * newCreator would receive null.
   */
  public static final Parcelable.Creator<ClearHandUpTips> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TIPS = "";

  /**
   * 指定要清除的 user_id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> target_uid_list;

  /**
   * 提示文案
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tips;

  public ClearHandUpTips(List<String> target_uid_list, String tips) {
    this(target_uid_list, tips, ByteString.EMPTY);
  }

  public ClearHandUpTips(List<String> target_uid_list, String tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The stored list is an immutable copy, so later changes to the caller's list or a Builder's
    // list do not reach the message.
    this.target_uid_list = Internal.immutableCopyOf("target_uid_list", target_uid_list);
    this.tips = tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies into a fresh mutable list so that edits made through the builder cannot touch this
    // message's immutable list.
    builder.target_uid_list = Internal.copyOf(this.target_uid_list);
    builder.tips = tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClearHandUpTips)) return false;
    ClearHandUpTips o = (ClearHandUpTips) other;
    return unknownFields().equals(o.unknownFields())
        && target_uid_list.equals(o.target_uid_list)
        && Internal.equals(tips, o.tips);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + target_uid_list.hashCode();
      result = result * 37 + (tips != null ? tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each field that is present appends ", name=value", and the replace below swaps the leading
    // ", " for the class prefix: tips "x" with an empty list gives "ClearHandUpTips{tips=x}", and
    // no fields gives "ClearHandUpTips{}".
    if (target_uid_list != null && !target_uid_list.isEmpty()) builder.append(", target_uid_list=").append(target_uid_list);
    if (tips != null) builder.append(", tips=").append(tips);
    return builder.replace(0, 2, "ClearHandUpTips{").append('}').toString();
  }

  private static final class ProtoAdapter_ClearHandUpTips extends ProtoAdapter<ClearHandUpTips> {
    public ProtoAdapter_ClearHandUpTips() {
      super(FieldEncoding.LENGTH_DELIMITED, ClearHandUpTips.class);
    }

    @Override
    public int encodedSize(ClearHandUpTips value) {
      // The total must match the bytes that encode writes, including the raw unknown-field bytes
      // appended at the end.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.target_uid_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ClearHandUpTips value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.target_uid_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ClearHandUpTips decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 entry appends one id, so repeated entries pile up in wire order; a repeated
          // tag 2 instead overwrites, so the last value wins.
          case 1: builder.target_uid_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ClearHandUpTips redact(ClearHandUpTips value) {
      // Keeps both declared fields and strips only the unknown-field bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ClearHandUpTips, Builder> {
    public List<String> target_uid_list;

    public String tips;

    public Builder() {
      // Starts tips as the empty string, so a decoded message without tag 2 has "" rather than
      // null.
      tips = "";
      target_uid_list = Internal.newMutableList();
    }

    /**
     * 指定要清除的 user_id
     */
    public Builder target_uid_list(List<String> target_uid_list) {
      Internal.checkElementsNotNull(target_uid_list);
      // Keeps the caller's list itself rather than a copy, and build makes the immutable copy
      // later; nulls inside the list are rejected before it is stored.
      this.target_uid_list = target_uid_list;
      return this;
    }

    /**
     * 提示文案
     */
    public Builder tips(String tips) {
      this.tips = tips;
      return this;
    }

    @Override
    public ClearHandUpTips build() {
      return new ClearHandUpTips(target_uid_list, tips, super.buildUnknownFields());
    }
  }
}
