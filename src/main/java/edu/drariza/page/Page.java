/*
 * Describes one page as an id plus three optional parts, File, QuizPageInfo and FollowPageInfo,
 * each a separate message with its own ADAPTER. Only page_id has a builder default; the three
 * parts stay null unless set, and a null part is neither counted nor written by the adapter.
 * Decoding fills a Builder tag by tag and keeps unrecognised tags as unknown fields. redact walks
 * into each present part before clearing this page's own unknown fields.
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

import okio.ByteString;

public final class Page extends AndroidMessage<Page, Page.Builder> {
  public static final ProtoAdapter<Page> ADAPTER = new ProtoAdapter_Page();

  /**
   * Parcels hold the bytes ADAPTER writes, so a Page crosses process boundaries in the same
   * encoded form it uses on the wire.
   */
  public static final Parcelable.Creator<Page> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PAGE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.page.File#ADAPTER"
  )
  public final File file;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.QuizPageInfo#ADAPTER"
  )
  public final QuizPageInfo quiz;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.page.FollowPageInfo#ADAPTER"
  )
  public final FollowPageInfo follow;

  public Page(String page_id, File file, QuizPageInfo quiz, FollowPageInfo follow) {
    this(page_id, file, quiz, follow, ByteString.EMPTY);
  }

  /**
   * The nested parts are stored by reference, and newBuilder hands the same instances to the
   * builder.
   */
  public Page(String page_id, File file, QuizPageInfo quiz, FollowPageInfo follow,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.page_id = page_id;
    this.file = file;
    this.quiz = quiz;
    this.follow = follow;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.page_id = page_id;
    builder.file = file;
    builder.quiz = quiz;
    builder.follow = follow;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Page)) return false;
    Page o = (Page) other;
    // Nested parts compare through their own equals, so two pages holding equal but distinct File
    // objects are equal, and a null part equals only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(page_id, o.page_id)
        && Internal.equals(file, o.file)
        && Internal.equals(quiz, o.quiz)
        && Internal.equals(follow, o.follow);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      result = result * 37 + (file != null ? file.hashCode() : 0);
      result = result * 37 + (quiz != null ? quiz.hashCode() : 0);
      // With four fields the result is (((u*37 + p)*37 + f)*37 + q)*37 + w, where u is the
      // unknown-field hash and each other term is that field's hash, or 0 when null; int overflow
      // simply wraps.
      result = result * 37 + (follow != null ? follow.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (page_id != null) builder.append(", page_id=").append(page_id);
    if (file != null) builder.append(", file=").append(file);
    if (quiz != null) builder.append(", quiz=").append(quiz);
    if (follow != null) builder.append(", follow=").append(follow);
    return builder.replace(0, 2, "Page{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Page, Builder> {
    public String page_id;

    public File file;

    public QuizPageInfo quiz;

    public FollowPageInfo follow;

    /**
     * file, quiz and follow are left null, so a decoded page lacking tags 2 to 4 has no such parts
     * rather than empty ones.
     */
    public Builder() {
      page_id = DEFAULT_PAGE_ID;
    }

    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    public Builder file(File file) {
      this.file = file;
      return this;
    }

    public Builder quiz(QuizPageInfo quiz) {
      this.quiz = quiz;
      return this;
    }

    public Builder follow(FollowPageInfo follow) {
      this.follow = follow;
      return this;
    }

    @Override
    public Page build() {
      return new Page(page_id, file, quiz, follow, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Page extends ProtoAdapter<Page> {
    public ProtoAdapter_Page() {
      super(FieldEncoding.LENGTH_DELIMITED, Page.class);
    }

    @Override
    public int encodedSize(Page value) {
      // Each nested part costs its key byte, a length varint and its own encoded size, and a null
      // part adds 0. A page with only page_id "p1" therefore encodes to 1 + 1 + 2 = 4 bytes, plus
      // any unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.page_id)
          + File.ADAPTER.encodedSizeWithTag(2, value.file)
          + QuizPageInfo.ADAPTER.encodedSizeWithTag(3, value.quiz)
          + FollowPageInfo.ADAPTER.encodedSizeWithTag(4, value.follow)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Page value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.page_id);
      File.ADAPTER.encodeWithTag(writer, 2, value.file);
      QuizPageInfo.ADAPTER.encodeWithTag(writer, 3, value.quiz);
      FollowPageInfo.ADAPTER.encodeWithTag(writer, 4, value.follow);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Page decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag 2 replaces the earlier File through the setter; the two are not combined.
          case 2: builder.file(File.ADAPTER.decode(reader)); break;
          case 3: builder.quiz(QuizPageInfo.ADAPTER.decode(reader)); break;
          case 4: builder.follow(FollowPageInfo.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Page redact(Page value) {
      Builder builder = value.newBuilder();
      // Each present part is redacted by its own adapter, so unknown fields are stripped at every
      // depth. The null checks keep absent parts out of redact.
      if (builder.file != null) builder.file = File.ADAPTER.redact(builder.file);
      if (builder.quiz != null) builder.quiz = QuizPageInfo.ADAPTER.redact(builder.quiz);
      if (builder.follow != null) builder.follow = FollowPageInfo.ADAPTER.redact(builder.follow);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
