/*
 * Holds one feedback report as a Wire protobuf message: a creation timestamp, a repeated list of
 * ProblemType values, and string fields for the problem text, image, room, student, app and
 * device. Callers fill a Builder, whose strings start as "" and whose timestamp starts at 0, and
 * build() passes those values to the full constructor, which wraps the list with
 * Internal.immutableCopyOf. ProtoAdapter_Feedback writes fields in tag order 1 to 11 and then any
 * unknown bytes. On decode it loops over tags into a fresh Builder, so tags it does not recognise
 * are kept for the next encode. CREATOR sends the message through Android Parcel using that same
 * adapter.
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
import java.util.List;

import okio.ByteString;

public final class Feedback extends AndroidMessage<Feedback, Feedback.Builder> {

   /**
    * Assigned in the static block before CREATOR, because AndroidMessage.newCreator takes this
    * adapter as its argument.
    */
   public static final ProtoAdapter<Feedback> ADAPTER;

   public static final Parcelable.Creator<Feedback> CREATOR;

   public static final String DEFAULT_APP_VERSION = "";

   public static final String DEFAULT_DEVICE_ID = "";

   public static final String DEFAULT_DEVICE_MODEL = "";

   public static final String DEFAULT_DEVICE_PLATFORM = "";

   /**
    * Set to 0 in the static block rather than inline. The Builder does not read these DEFAULT_
    * constants, but its constructor starts each field with the same values.
    */
   public static final Integer DEFAULT_CREATE_TS;

   public static final String DEFAULT_IMG_URI = "";

   public static final String DEFAULT_OS_VERSION = "";

   public static final String DEFAULT_PROBLEM_DESC = "";

   public static final String DEFAULT_ROOM_ID = "";

   public static final String DEFAULT_STUDENT_ID = "";

   private static final long serialVersionUID = 0L;

   /**
    * The protobuf wire layout comes from the tag numbers, not from the order of these
    * declarations. A field can still be null if null was passed to a setter or to a constructor;
    * equals, hashCode and toString all check for null.
    */
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
   )
   public final String app_version;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 8
   )
   public final String device_id;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 10
   )
   public final String device_model;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 9
   )
   public final String device_platform;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 1
   )
   public final Integer create_ts;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
   )
   public final String img_uri;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 11
   )
   public final String os_version;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public final String problem_desc;

   /**
    * A repeated field. Unlike the other fields, hashCode, toString and equals use it without a
    * null check, so the constructor has to be given a list.
    */
   @WireField(
      adapter = "edu.drariza.feedback.ProblemType#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 2
   )
   public final List<ProblemType> problem_type_list;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
   )
   public final String room_id;

   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
   )
   public final String student_id;


   public Feedback(Integer create_ts, List<ProblemType> problem_type_list, String problem_desc, String img_uri, String room_id, String student_id, String app_version, String device_id, String device_platform, String device_model, String os_version) {
      // Used when no unrecognised bytes are being carried, so the message starts with empty
      // unknown fields.
      this(create_ts, problem_type_list, problem_desc, img_uri, room_id, student_id, app_version, device_id, device_platform, device_model, os_version, ByteString.EMPTY);
   }

   public Feedback(Integer create_ts, List<ProblemType> problem_type_list, String problem_desc, String img_uri, String room_id, String student_id, String app_version, String device_id, String device_platform, String device_model, String os_version, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.create_ts = create_ts;
      // Only the list goes through Internal.immutableCopyOf. Every other value is stored as given.
      this.problem_type_list = Internal.immutableCopyOf("problem_type_list", problem_type_list);
      this.problem_desc = problem_desc;
      this.img_uri = img_uri;
      this.room_id = room_id;
      this.student_id = student_id;
      this.app_version = app_version;
      this.device_id = device_id;
      this.device_platform = device_platform;
      this.device_model = device_model;
      this.os_version = os_version;
   }

   /**
    * Reverses build(). Internal.copyOf gives the builder a list it can add to, which decode and
    * redact depend on.
    */
   public Feedback.Builder newBuilder() {
      Feedback.Builder builder = new Feedback.Builder();
      builder.create_ts = this.create_ts;
      builder.problem_type_list = Internal.copyOf(this.problem_type_list);
      builder.problem_desc = this.problem_desc;
      builder.img_uri = this.img_uri;
      builder.room_id = this.room_id;
      builder.student_id = this.student_id;
      builder.app_version = this.app_version;
      builder.device_id = this.device_id;
      builder.device_platform = this.device_platform;
      builder.device_model = this.device_model;
      builder.os_version = this.os_version;
      // Carries the unrecognised bytes over, so encoding a rebuilt message still writes them.
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   @Override
   public boolean equals(Object other) {
      boolean isEqual = true;
      boolean result;
      // If both references point to the same object, the fields are not compared at all.
      if(other == this) {
         result = true;
      } else {
         if(!(other instanceof Feedback)) {
            return false;
         }

         Feedback feedback = (Feedback)other;
         result = false;
         // Unknown fields are compared before anything else, so two messages with the same known
         // fields but different unrecognised bytes are not equal.
         if(this.unknownFields().equals(feedback.unknownFields())) {
            if(Internal.equals(this.create_ts, feedback.create_ts)) {
               // Compared directly, not through Internal.equals, because the other fields may be
               // null while the list is not expected to be.
               if(this.problem_type_list.equals(feedback.problem_type_list)) {
                  if(Internal.equals(this.problem_desc, feedback.problem_desc)) {
                     if(Internal.equals(this.img_uri, feedback.img_uri)) {
                        if(Internal.equals(this.room_id, feedback.room_id)) {
                           if(Internal.equals(this.student_id, feedback.student_id)) {
                              if(Internal.equals(this.app_version, feedback.app_version)) {
                                 if(Internal.equals(this.device_id, feedback.device_id)) {
                                    if(Internal.equals(this.device_platform, feedback.device_platform)) {
                                       if(Internal.equals(this.device_model, feedback.device_model)) {
                                          // isEqual is always true, so the result is simply
                                          // whether os_version matches. Any earlier mismatch
                                          // leaves result at false.
                                          result = Internal.equals(this.os_version, feedback.os_version)?isEqual:false;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // The result is cached in the hashCode field inherited from Message. 0 means it has not been
      // computed yet, so a message whose real hash is 0 is recomputed on every call.
      int result = this.hashCode;
      if(result == 0) {
         int acc = this.unknownFields().hashCode();
         int fieldHash;
         if(this.create_ts != null) {
            fieldHash = this.create_ts.hashCode();
         } else {
            fieldHash = 0;
         }

         // Each step multiplies the running total by 37 and adds the next field's hash, and a null
         // field adds 0. With unknown-fields hash u, create_ts 2 and list hash L, this line gives
         // ((u*37+2)*37+L)*37. Each later field adds its hash and multiplies by 37 again. int
         // overflow wraps silently.
         acc = ((acc * 37 + fieldHash) * 37 + this.problem_type_list.hashCode()) * 37;
         if(this.problem_desc != null) {
            fieldHash = this.problem_desc.hashCode();
         } else {
            fieldHash = 0;
         }

         acc = (acc + fieldHash) * 37;
         if(this.img_uri != null) {
            fieldHash = this.img_uri.hashCode();
         } else {
            fieldHash = 0;
         }

         acc = (acc + fieldHash) * 37;
         if(this.room_id != null) {
            fieldHash = this.room_id.hashCode();
         } else {
            fieldHash = 0;
         }

         acc = (acc + fieldHash) * 37;
         if(this.student_id != null) {
            fieldHash = this.student_id.hashCode();
         } else {
            fieldHash = 0;
         }

         acc = (acc + fieldHash) * 37;
         if(this.app_version != null) {
            fieldHash = this.app_version.hashCode();
         } else {
            fieldHash = 0;
         }

         acc = (acc + fieldHash) * 37;
         if(this.device_id != null) {
            fieldHash = this.device_id.hashCode();
         } else {
            fieldHash = 0;
         }

         acc = (acc + fieldHash) * 37;
         if(this.device_platform != null) {
            fieldHash = this.device_platform.hashCode();
         } else {
            fieldHash = 0;
         }

         acc = (acc + fieldHash) * 37;
         if(this.device_model != null) {
            fieldHash = this.device_model.hashCode();
         } else {
            fieldHash = 0;
         }

         // fieldHash is reused as the running total and acc as the os_version hash, so the final
         // value is total*37 plus the os_version hash, or plus 0 when os_version is null.
         fieldHash = (acc + fieldHash) * 37;
         acc = 0;
         if(this.os_version != null) {
            acc = this.os_version.hashCode();
         }

         result = fieldHash + acc;
         this.hashCode = result;
      }

      return result;
   }

   /**
    * Each field that is present is added with a leading ", ". Fields a Builder left at "" are not
    * null, so they still print, for example "room_id=".
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.create_ts != null) {
         builder.append(", create_ts=");
         builder.append(this.create_ts);
      }

      // The list is left out when it is empty, not only when it is null, since it has no null
      // state here.
      if(!this.problem_type_list.isEmpty()) {
         builder.append(", problem_type_list=");
         builder.append(this.problem_type_list);
      }

      if(this.problem_desc != null) {
         builder.append(", problem_desc=");
         builder.append(this.problem_desc);
      }

      if(this.img_uri != null) {
         builder.append(", img_uri=");
         builder.append(this.img_uri);
      }

      if(this.room_id != null) {
         builder.append(", room_id=");
         builder.append(this.room_id);
      }

      if(this.student_id != null) {
         builder.append(", student_id=");
         builder.append(this.student_id);
      }

      if(this.app_version != null) {
         builder.append(", app_version=");
         builder.append(this.app_version);
      }

      if(this.device_id != null) {
         builder.append(", device_id=");
         builder.append(this.device_id);
      }

      if(this.device_platform != null) {
         builder.append(", device_platform=");
         builder.append(this.device_platform);
      }

      if(this.device_model != null) {
         builder.append(", device_model=");
         builder.append(this.device_model);
      }

      if(this.os_version != null) {
         builder.append(", os_version=");
         builder.append(this.os_version);
      }

      // Swaps the first ", " for "Feedback{". Example: only create_ts=3 set gives ", create_ts=3",
      // which becomes "Feedback{create_ts=3}". If the buffer is empty, replace trims its end index
      // to the buffer length, so the result is "Feedback{}".
      return builder.replace(0, 2, "Feedback{").append('}').toString();
   }

   static {
      // ADAPTER must be assigned before the next line passes it to newCreator.
      ADAPTER = new Feedback.ProtoAdapter_Feedback();
      CREATOR = AndroidMessage.newCreator(ADAPTER);
      DEFAULT_CREATE_TS = Integer.valueOf(0);
   }

   /**
    * Encodes, decodes and redacts Feedback messages. The message is written length-delimited, as a
    * nested message field expects.
    */
   private static final class ProtoAdapter_Feedback extends ProtoAdapter<Feedback> {

      public ProtoAdapter_Feedback() {
         super(FieldEncoding.LENGTH_DELIMITED, Feedback.class);
      }

      public int encodedSize(Feedback feedback) {
         // This size must add up exactly to what encode writes, including the raw unknown-field
         // bytes, or a length prefix written by an enclosing message will not match.
         return ProtoAdapter.INT32.encodedSizeWithTag(1, feedback.create_ts) + ProblemType.ADAPTER.asRepeated().encodedSizeWithTag(2, feedback.problem_type_list) + ProtoAdapter.STRING.encodedSizeWithTag(3, feedback.problem_desc) + ProtoAdapter.STRING.encodedSizeWithTag(4, feedback.img_uri) + ProtoAdapter.STRING.encodedSizeWithTag(5, feedback.room_id) + ProtoAdapter.STRING.encodedSizeWithTag(6, feedback.student_id) + ProtoAdapter.STRING.encodedSizeWithTag(7, feedback.app_version) + ProtoAdapter.STRING.encodedSizeWithTag(8, feedback.device_id) + ProtoAdapter.STRING.encodedSizeWithTag(9, feedback.device_platform) + ProtoAdapter.STRING.encodedSizeWithTag(10, feedback.device_model) + ProtoAdapter.STRING.encodedSizeWithTag(11, feedback.os_version) + feedback.unknownFields().size();
      }

      public void encode(ProtoWriter writer, Feedback feedback) throws IOException {
         // Writes tags in ascending order 1 to 11, matching the WireField annotations. The unknown
         // bytes are appended after all known fields.
         ProtoAdapter.INT32.encodeWithTag(writer, 1, feedback.create_ts);
         ProblemType.ADAPTER.asRepeated().encodeWithTag(writer, 2, feedback.problem_type_list);
         ProtoAdapter.STRING.encodeWithTag(writer, 3, feedback.problem_desc);
         ProtoAdapter.STRING.encodeWithTag(writer, 4, feedback.img_uri);
         ProtoAdapter.STRING.encodeWithTag(writer, 5, feedback.room_id);
         ProtoAdapter.STRING.encodeWithTag(writer, 6, feedback.student_id);
         ProtoAdapter.STRING.encodeWithTag(writer, 7, feedback.app_version);
         ProtoAdapter.STRING.encodeWithTag(writer, 8, feedback.device_id);
         ProtoAdapter.STRING.encodeWithTag(writer, 9, feedback.device_platform);
         ProtoAdapter.STRING.encodeWithTag(writer, 10, feedback.device_model);
         ProtoAdapter.STRING.encodeWithTag(writer, 11, feedback.os_version);
         writer.writeBytes(feedback.unknownFields());
      }

      /**
       * Decoding starts from Builder defaults, so a field missing from the input comes out as 0,
       * "" or an empty list, not null.
       */
      public Feedback decode(ProtoReader reader) throws IOException {
         Feedback.Builder builder = new Feedback.Builder();

         // The token from beginMessage must be passed to endMessageAndGetUnknownFields once the
         // loop finishes.
         long token = reader.beginMessage();
         while(true) {
            int tag = reader.nextTag();
            // nextTag returns -1 when the current message has no more fields.
            if(tag == -1) {
               break;
            }
            switch(tag) {
            case 1:
               builder.create_ts(ProtoAdapter.INT32.decode(reader));
               break;
            case 2:
               // Each tag-2 entry adds one element, so repeated entries are kept in the order they
               // arrive. A second scalar tag, by contrast, overwrites the earlier value through
               // its setter.
               builder.problem_type_list.add(ProblemType.ADAPTER.decode(reader));
               break;
            case 3:
               builder.problem_desc(ProtoAdapter.STRING.decode(reader));
               break;
            case 4:
               builder.img_uri(ProtoAdapter.STRING.decode(reader));
               break;
            case 5:
               builder.room_id(ProtoAdapter.STRING.decode(reader));
               break;
            case 6:
               builder.student_id(ProtoAdapter.STRING.decode(reader));
               break;
            case 7:
               builder.app_version(ProtoAdapter.STRING.decode(reader));
               break;
            case 8:
               builder.device_id(ProtoAdapter.STRING.decode(reader));
               break;
            case 9:
               builder.device_platform(ProtoAdapter.STRING.decode(reader));
               break;
            case 10:
               builder.device_model(ProtoAdapter.STRING.decode(reader));
               break;
            case 11:
               builder.os_version(ProtoAdapter.STRING.decode(reader));
               break;
            default:
               // Reads past a tag it does not know. The reader keeps that field so it can be
               // returned with the unknown fields below.
               reader.readUnknownField(tag);
               break;
            }
         }
         // Must run after the loop, so it collects every unknown field seen while decoding.
         builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
         return builder.build();
      }

      /**
       * Redacts each list element through ProblemType.ADAPTER and drops the unknown fields. The
       * string and timestamp fields are kept unchanged.
       */
      public Feedback redact(Feedback feedback) {
         Feedback.Builder builder = feedback.newBuilder();
         Internal.redactElements(builder.problem_type_list, ProblemType.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   /**
    * A mutable holder with public fields. Setters return this so calls can be chained. The object
    * can be built more than once.
    */
   public static final class Builder extends Message.Builder<Feedback, Feedback.Builder> {

      public String app_version;
      public String device_id;
      public String device_model;
      public String device_platform;
      public Integer create_ts;
      public String img_uri;
      public String os_version;
      public String problem_desc;
      public List<ProblemType> problem_type_list;
      public String room_id;
      public String student_id;


      /**
       * These starting values match the DEFAULT_ constants, so an unset field builds as 0 or "",
       * not null.
       */
      public Builder() {
         this.create_ts = Integer.valueOf(0);
         this.problem_desc = "";
         this.img_uri = "";
         this.room_id = "";
         this.student_id = "";
         this.app_version = "";
         this.device_id = "";
         this.device_platform = "";
         this.device_model = "";
         this.os_version = "";
         // A fresh mutable list, so decode can add elements to it without calling the
         // problem_type_list setter.
         this.problem_type_list = Internal.newMutableList();
      }

      public Feedback.Builder app_version(String app_version) {
         this.app_version = app_version;
         return this;
      }

      public Feedback build() {
         // Passes along the unknown fields that were added through addUnknownFields, for example
         // from newBuilder or decode.
         return new Feedback(this.create_ts, this.problem_type_list, this.problem_desc, this.img_uri, this.room_id, this.student_id, this.app_version, this.device_id, this.device_platform, this.device_model, this.os_version, super.buildUnknownFields());
      }

      public Feedback.Builder create_ts(Integer create_ts) {
         this.create_ts = create_ts;
         return this;
      }

      public Feedback.Builder device_id(String device_id) {
         this.device_id = device_id;
         return this;
      }

      public Feedback.Builder device_model(String device_model) {
         this.device_model = device_model;
         return this;
      }

      public Feedback.Builder device_platform(String device_platform) {
         this.device_platform = device_platform;
         return this;
      }

      public Feedback.Builder img_uri(String img_uri) {
         this.img_uri = img_uri;
         return this;
      }

      public Feedback.Builder os_version(String os_version) {
         this.os_version = os_version;
         return this;
      }

      public Feedback.Builder problem_desc(String problem_desc) {
         this.problem_desc = problem_desc;
         return this;
      }

      public Feedback.Builder problem_type_list(List<ProblemType> problem_type_list) {
         // Rejects a list containing null elements before storing it. The caller's list object
         // itself is stored, so changes made to it before build() show up in the built message.
         Internal.checkElementsNotNull(problem_type_list);
         this.problem_type_list = problem_type_list;
         return this;
      }

      public Feedback.Builder room_id(String room_id) {
         // Like the other string setters, this accepts null, which replaces the "" default.
         this.room_id = room_id;
         return this;
      }

      public Feedback.Builder student_id(String student_id) {
         this.student_id = student_id;
         return this;
      }
   }
}
