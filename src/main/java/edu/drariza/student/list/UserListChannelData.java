/*
 * Defines an immutable protobuf message holding a list of UserAttr entries and two int32 counters,
 * using the Wire runtime on Android. The message keeps its list through Internal.immutableCopyOf.
 * newBuilder hands the Builder a mutable copy, so decoding and edits can append elements before
 * build freezes a new message. The nested adapter writes one tag-3 record per element, then tags 4
 * and 5, then the unknown bytes, and it reads those tags back in any order.
 */
package edu.drariza.student.list;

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

public final class UserListChannelData extends AndroidMessage<UserListChannelData, UserListChannelData.Builder> {
  public static final ProtoAdapter<UserListChannelData> ADAPTER = new ProtoAdapter_UserListChannelData();

  public static final Parcelable.Creator<UserListChannelData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These match the Builder's starting counters, so decoding bytes without tags 4 or 5 yields 0,
   * not null.
   */
  public static final Integer DEFAULT_ONLINE_USER_CNT = 0;

  public static final Integer DEFAULT_TOTAL_USER_CNT = 0;

  /**
   * Each tag-3 record on the wire is one element, and elements keep their arrival order.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.student.list.UserAttr#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UserAttr> user_list;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer online_user_cnt;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer total_user_cnt;

  public UserListChannelData(List<UserAttr> user_list, Integer online_user_cnt,
      Integer total_user_cnt) {
    this(user_list, online_user_cnt, total_user_cnt, ByteString.EMPTY);
  }

  /**
   * A null user_list makes immutableCopyOf throw. Either counter may be null, and encode and
   * toString then skip it.
   */
  public UserListChannelData(List<UserAttr> user_list, Integer online_user_cnt,
      Integer total_user_cnt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_list = Internal.immutableCopyOf("user_list", user_list);
    this.online_user_cnt = online_user_cnt;
    this.total_user_cnt = total_user_cnt;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // copyOf gives a mutable list, so the builder can append or redact elements without touching
    // this message's frozen list.
    builder.user_list = Internal.copyOf(user_list);
    builder.online_user_cnt = online_user_cnt;
    builder.total_user_cnt = total_user_cnt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserListChannelData)) return false;
    UserListChannelData o = (UserListChannelData) other;
    // Lists are compared element by element in order, so the same users in a different order make
    // two messages unequal. Unknown bytes count toward equality as well.
    return unknownFields().equals(o.unknownFields())
        && user_list.equals(o.user_list)
        && Internal.equals(online_user_cnt, o.online_user_cnt)
        && Internal.equals(total_user_cnt, o.total_user_cnt);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list hash depends on element order, and a null counter contributes 0.
      result = result * 37 + user_list.hashCode();
      result = result * 37 + (online_user_cnt != null ? online_user_cnt.hashCode() : 0);
      result = result * 37 + (total_user_cnt != null ? total_user_cnt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the text, just as null counters are. For example, counters 3
    // and 10 with no users print as "UserListChannelData{online_user_cnt=3, total_user_cnt=10}".
    if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
    if (online_user_cnt != null) builder.append(", online_user_cnt=").append(online_user_cnt);
    if (total_user_cnt != null) builder.append(", total_user_cnt=").append(total_user_cnt);
    return builder.replace(0, 2, "UserListChannelData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserListChannelData, Builder> {
    public List<UserAttr> user_list;

    public Integer online_user_cnt;

    public Integer total_user_cnt;

    public Builder() {
      // The builder starts with an empty mutable list so that decode can add to it directly.
      user_list = Internal.newMutableList();
      online_user_cnt = 0;
      total_user_cnt = 0;
    }

    public Builder user_list(List<UserAttr> user_list) {
      // A list containing a null element is rejected here. The list is stored as given, so the
      // caller's later changes show until build copies it.
      Internal.checkElementsNotNull(user_list);
      this.user_list = user_list;
      return this;
    }

    public Builder online_user_cnt(Integer online_user_cnt) {
      this.online_user_cnt = online_user_cnt;
      return this;
    }

    public Builder total_user_cnt(Integer total_user_cnt) {
      this.total_user_cnt = total_user_cnt;
      return this;
    }

    @Override
    public UserListChannelData build() {
      return new UserListChannelData(user_list, online_user_cnt, total_user_cnt, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserListChannelData extends ProtoAdapter<UserListChannelData> {
    public ProtoAdapter_UserListChannelData() {
      super(FieldEncoding.LENGTH_DELIMITED, UserListChannelData.class);
    }

    @Override
    public int encodedSize(UserListChannelData value) {
      // Null counters and an empty list add nothing, because no bytes are written for them. The
      // unknown bytes are counted as-is, since encode appends them verbatim.
      return UserAttr.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.online_user_cnt)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.total_user_cnt)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserListChannelData value) throws IOException {
      UserAttr.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.online_user_cnt);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.total_user_cnt);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserListChannelData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // This appends rather than replaces, so three tag-3 records give a three-element list. A
          // repeated tag 4 or tag 5 keeps only its last value.
          case 3: builder.user_list.add(UserAttr.ADAPTER.decode(reader)); break;
          case 4: builder.online_user_cnt(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.total_user_cnt(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserListChannelData redact(UserListChannelData value) {
      Builder builder = value.newBuilder();
      // Each UserAttr is replaced with its own redacted form, which needs the mutable list that
      // newBuilder supplied. The counters pass through unchanged.
      Internal.redactElements(builder.user_list, UserAttr.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
