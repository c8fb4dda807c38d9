/*
 * Holds one channel message: the Gson-mapped header and payload fields, dispatch data (priority,
 * channel type, inqueue stamp) that MessageDispatcher and MessageMonitor read, and the message's
 * raw bytes. Apart from toString, every member is a plain field, getter or setter with no checks.
 */
package com.edu.classroom.channel.message;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ClassroomMessage {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Gson reads and writes these fields under the snake_case keys given here, not under the Java
   * names.
   */
  @SerializedName("msg_id")
  private long msgId;
  @SerializedName("msg_type")
  private String msgType;
  @SerializedName("payload")
  private String payload;
  @SerializedName("seq_id")
  private long seqId;
  @SerializedName("room_id")
  private long roomId;
  @SerializedName("send_timestamp")
  private long sendTimestamp;

  /**
   * With no annotation, Gson uses the Java field name itself as the key. inqueueStamp is written
   * by MessageDispatcher.enqueue and orders messages of equal priority.
   */
  private int priority;
  private String channelType;
  private long inqueueStamp;

  /**
   * A public field that getPayloadPb returns as is; nothing in this class sets it.
   */
  public byte[] rawBytes;

  public long localId;

  /** The protobuf payload (raw bytes of the channel message). */
  public byte[] getPayloadPb() {
    return rawBytes;
  }

  public long getMsgId() {
    return msgId;
  }

  public void setMsgId(long msgId) {
    this.msgId = msgId;
  }

  public String getMsgType() {
    return msgType;
  }

  public void setMsgType(String msgType) {
    this.msgType = msgType;
  }

  public long getSeqId() {
    return seqId;
  }

  public long getRoomId() {
    return roomId;
  }

  public void setRoomId(long roomId) {
    this.roomId = roomId;
  }

  public long getSendTimestamp() {
    return sendTimestamp;
  }

  public void setSendTimestamp(long sendTimestamp) {
    this.sendTimestamp = sendTimestamp;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public String getChannelType() {
    return channelType;
  }

  public void setChannelType(String channelType) {
    this.channelType = channelType;
  }

  public long getInqueueStamp() {
    return inqueueStamp;
  }

  public void setInqueueStamp(long inqueueStamp) {
    this.inqueueStamp = inqueueStamp;
  }

  @Override public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5964);
    if (result.isSupported) {
      return (String) result.result;
    }

    // The payload string is printed under the label payloadJson, and inqueueStamp, rawBytes and
    // localId are not printed.
    return "ClassroomMessage{" +
        "msgId=" + msgId +
        ", msgType='" + msgType + '\'' +
        ", payloadJson='" + payload + '\'' +
        ", seqId=" + seqId +
        ", roomId=" + roomId +
        ", timestamp=" + sendTimestamp +
        ", priority=" + priority +
        ", channelType=" + channelType +
        '}';
  }
}
