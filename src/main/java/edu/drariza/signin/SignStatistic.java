/*
 * Carries a signed-in count and a list of UserSignItem entries, encoded as protobuf field 1 and
 * repeated field 2. Decoding builds the result through a Builder, appending one item per tag-2
 * record in arrival order, and newBuilder lets a caller start from an existing message. equals,
 * hashCode and toString dereference the list without a null check, so every instance is expected
 * to hold a non-null list.
 */
package edu.drariza.signin;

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

public final class SignStatistic extends AndroidMessage<SignStatistic, SignStatistic.Builder> {
  public static final ProtoAdapter<SignStatistic> ADAPTER = new ProtoAdapter_SignStatistic();

  public static final Parcelable.Creator<SignStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builders start with a count of 0, so a decoded message lacking tag 1 reports 0 rather than
   * null.
   */
  public static final Integer DEFAULT_SIGN_CNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sign_cnt;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.signin.UserSignItem#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserSignItem> user_sign_item_list;

  public SignStatistic(Integer sign_cnt, List<UserSignItem> user_sign_item_list) {
    this(sign_cnt, user_sign_item_list, ByteString.EMPTY);
  }

  public SignStatistic(Integer sign_cnt, List<UserSignItem> user_sign_item_list,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sign_cnt = sign_cnt;
    this.user_sign_item_list = Internal.immutableCopyOf("user_sign_item_list", user_sign_item_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sign_cnt = sign_cnt;
    builder.user_sign_item_list = Internal.copyOf(user_sign_item_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SignStatistic)) return false;
    SignStatistic o = (SignStatistic) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(sign_cnt, o.sign_cnt)
        && user_sign_item_list.equals(o.user_sign_item_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (sign_cnt != null ? sign_cnt.hashCode() : 0);
      // The list's own hashCode covers the items in order, so reordering the same items changes
      // the result.
      result = result * 37 + user_sign_item_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (sign_cnt != null) builder.append(", sign_cnt=").append(sign_cnt);
    // An empty list is left out of the text, just like a null count.
    if (!user_sign_item_list.isEmpty()) builder.append(", user_sign_item_list=").append(user_sign_item_list);
    return builder.replace(0, 2, "SignStatistic{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SignStatistic, Builder> {
    public Integer sign_cnt;

    public List<UserSignItem> user_sign_item_list;

    public Builder() {
      sign_cnt = DEFAULT_SIGN_CNT;
      // Starts as a mutable list because decode adds to this list directly, one element per tag-2
      // record.
      user_sign_item_list = Internal.newMutableList();
    }

    public Builder sign_cnt(Integer sign_cnt) {
      this.sign_cnt = sign_cnt;
      return this;
    }

    public Builder user_sign_item_list(List<UserSignItem> user_sign_item_list) {
      // Checks the elements for null, then stores the list by reference, so later changes to the
      // caller's list show up in this builder until build.
      Internal.checkElementsNotNull(user_sign_item_list);
      this.user_sign_item_list = user_sign_item_list;
      return this;
    }

    @Override
    public SignStatistic build() {
      return new SignStatistic(sign_cnt, user_sign_item_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SignStatistic extends ProtoAdapter<SignStatistic> {
    public ProtoAdapter_SignStatistic() {
      super(FieldEncoding.LENGTH_DELIMITED, SignStatistic.class);
    }

    @Override
    public int encodedSize(SignStatistic value) {
      // The repeated adapter sizes each item as its own tag-2 record. For sign_cnt 5 and no items:
      // 1 tag byte + 1 varint byte = 2 bytes; a negative count takes 10 varint bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.sign_cnt)
          + UserSignItem.ADAPTER.asRepeated().encodedSizeWithTag(2, value.user_sign_item_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SignStatistic value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.sign_cnt);
      // Items are written in list order, each with tag 2, matching how decode appends them.
      UserSignItem.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.user_sign_item_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SignStatistic decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sign_cnt(ProtoAdapter.INT32.decode(reader)); break;
          // Items may be interleaved with other tags; each one is appended, so a list split across
          // the stream is rejoined in order.
          case 2: builder.user_sign_item_list.add(UserSignItem.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SignStatistic redact(SignStatistic value) {
      Builder builder = value.newBuilder();
      // Each item is passed through UserSignItem's redact, which drops that item's unknown fields,
      // before the outer unknown fields are cleared.
      Internal.redactElements(builder.user_sign_item_list, UserSignItem.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
