/*
 * Gson fills these fields from the room reply. RoomViewModel accepts the reply only when errNo is
 * 0 and roomId is not empty.
 */
package com.edu.android.daliketang.project.RoomHelper;

import com.google.gson.annotations.SerializedName;

/** Reply of GET classroom/demo/v1/fast_create_room/: the test room made for the debug panel. */
public class CreateRoomBean {

    /** 0 when the room was made. */
    @SerializedName("err_no")
    public int errNo;

    @SerializedName("err_tips")
    public String errTips;

    @SerializedName("room_id")
    public String roomId;
}
