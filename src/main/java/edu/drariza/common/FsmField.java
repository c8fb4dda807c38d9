/*
 * Holds an immutable protobuf message with a status code under tag 1 and an opaque byte payload
 * under tag 2, which Wire reads and writes and Android can pass as a Parcelable. Instances come
 * from the constructors, from the Builder, or from the adapter's decode, which fills a Builder tag
 * by tag and then builds it. The adapter writes tag 1, then tag 2, then any retained unknown
 * bytes, and encodedSize sums the same three parts. Unknown fields travel with each instance and
 * count in equality, hashing and re-encoding.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class FsmField extends AndroidMessage<FsmField, FsmField.Builder> {
  public static final ProtoAdapter<FsmField> ADAPTER = new ProtoAdapter_FsmField();

  public static final Parcelable.Creator<FsmField> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final FieldStatus DEFAULT_STATUS = FieldStatus.Unknown;

  public static final ByteString DEFAULT_DATA = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.FsmField$FieldStatus#ADAPTER"
  )
  public final FieldStatus status;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString data;

  public FsmField(FieldStatus status, ByteString data) {
    this(status, data, ByteString.EMPTY);
  }

  public FsmField(FieldStatus status, ByteString data, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.data = data;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.data = data;
    // Copying the unknown bytes lets a rebuilt copy still re-encode fields this code does not
    // recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FsmField)) return false;
    FsmField o = (FsmField) other;
    // Unknown bytes count here, so two messages with equal status and data but different retained
    // bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(data, o.data);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means the hash has not been computed yet. A hash that really is 0 is simply recomputed
    // on each call; the fields are final, so the result never changes.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (data != null ? data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (data != null) builder.append(", data=").append(data);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // separator for the class name. With both fields null the buffer is empty, the replace range
    // shrinks to zero, and the result is FsmField{}.
    return builder.replace(0, 2, "FsmField{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FsmField, Builder> {
    public FieldStatus status;

    public ByteString data;

    /**
     * Unlike the constructors, a Builder starts with Unknown and empty bytes. These defaults are
     * non-null, so they are still written out, because encoding skips only null fields.
     */
    public Builder() {
      status = DEFAULT_STATUS;
      data = DEFAULT_DATA;
    }

    public Builder status(FieldStatus status) {
      this.status = status;
      return this;
    }

    public Builder data(ByteString data) {
      this.data = data;
      return this;
    }

    @Override
    public FsmField build() {
      return new FsmField(status, data, super.buildUnknownFields());
    }
  }

  public enum FieldStatus implements WireEnum {
    Unknown(0),

    QuizOn(1),

    QuizOff(2),

    ChatOn(3),

    ChatOff(4),

    VoteBegin(5),

    VoteEnd(6),

    VoteClose(7),

    SignOn(8),

    SignOff(9),

    FollowOn(10),

    FollowOff(11),

    CloseInfoForce(12),

    CloseInfoFallback(13),

    BallotBegin(14),

    BallotEnd(15),

    BallotClose(16);

    public static final ProtoAdapter<FieldStatus> ADAPTER = new ProtoAdapter_FieldStatus();

    private final int value;

    FieldStatus(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static FieldStatus fromValue(int value) {
      switch (value) {
        case 0: return Unknown;
        case 1: return QuizOn;
        case 2: return QuizOff;
        case 3: return ChatOn;
        case 4: return ChatOff;
        case 5: return VoteBegin;
        case 6: return VoteEnd;
        case 7: return VoteClose;
        case 8: return SignOn;
        case 9: return SignOff;
        case 10: return FollowOn;
        case 11: return FollowOff;
        case 12: return CloseInfoForce;
        case 13: return CloseInfoFallback;
        case 14: return BallotBegin;
        case 15: return BallotEnd;
        case 16: return BallotClose;
        // Codes below 0 or above 16 give null. EnumAdapter turns that null into the
        // EnumConstantNotFoundException that FsmField's decoder catches.
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_FieldStatus extends EnumAdapter<FieldStatus> {
      ProtoAdapter_FieldStatus() {
        super(FieldStatus.class);
      }

      @Override
      protected FieldStatus fromValue(int value) {
        return FieldStatus.fromValue(value);
      }
    }
  }

  private static final class ProtoAdapter_FsmField extends ProtoAdapter<FsmField> {
    public ProtoAdapter_FsmField() {
      super(FieldEncoding.LENGTH_DELIMITED, FsmField.class);
    }

    @Override
    public int encodedSize(FsmField value) {
      // This must match encode byte for byte, and a null field adds 0. Example: QuizOn with 3 data
      // bytes gives 2 + (1 + 1 + 3) = 7 bytes, plus any unknown bytes.
      return FieldStatus.ADAPTER.encodedSizeWithTag(1, value.status)
          + ProtoAdapter.BYTES.encodedSizeWithTag(2, value.data)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FsmField value) throws IOException {
      FieldStatus.ADAPTER.encodeWithTag(writer, 1, value.status);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.data);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FsmField decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's end. nextTag returns -1 once it is reached, and the same
      // token must be handed to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.status(FieldStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised status number is kept as a tag 1 varint unknown field, so it is
              // not lost. status keeps its earlier value, which is Unknown unless an earlier tag 1
              // set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.data(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // The reader buffers unrecognised tags and returns them as bytes from
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public FsmField redact(FsmField value) {
      Builder builder = value.newBuilder();
      // Both declared fields are kept as they are; only the retained unknown bytes are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
