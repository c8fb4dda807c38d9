/*
 * Gson model of one poll response. The "data" key maps to the message list, "extra" to the
 * PollSchedule, "ev_extra" to a PollHint and "internal_ext" to a string. The status code is
 * inherited from BaseResponse.
 */
package com.edu.classroom.channel.net.model;

import com.edu.classroom.channel.message.ClassroomMessage;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class VigoPollResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;


    @SerializedName("ev_extra")
    private PollHint evExtra;

    public PollHint getEvExtra() {
        return evExtra;
    }

    @SerializedName("data")
    private List<ClassroomMessage> messages;

    @SerializedName("extra")
    private PollSchedule pollSchedule;

    @SerializedName("internal_ext")
    private String internalExt;

    public String getInternalExt() {
        return internalExt;
    }

    public void setInternalExt(String internalExt) {
        this.internalExt = internalExt;
    }

    public List<ClassroomMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<ClassroomMessage> messages) {
        this.messages = messages;
    }

    public PollSchedule getPollSchedule() {
        return pollSchedule;
    }

    public void setPollSchedule(PollSchedule pollSchedule) {
        this.pollSchedule = pollSchedule;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6090);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints the statusCode field inherited from BaseResponse, and leaves out evExtra and
        // internalExt.
        return "VigoPollResponse{" +
                "messages=" + messages +
                ", pollSchedule=" + pollSchedule +
                ", statusCode=" + statusCode +
                '}';
    }
}
