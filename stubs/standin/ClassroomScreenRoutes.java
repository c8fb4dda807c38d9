/*
 * Stand-in server (replaces the app's servers, which can't be had): the paths of the classroom
 * screen — entering and leaving a live room, the room channel's short poll (it hands out the
 * messages the other parts queue in StandInState), entering and leaving a playback with its
 * recorded room messages, and the in-class problem report (problem types, v1 and v2 submit). State
 * is kept per room in StandInState.values (its teacher, whether its playback is ready and where the
 * student left it, seeded where nobody sets them); the teacher's side (kicking the student out,
 * closing the room) is the static methods below, which tests call.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClassroomScreenRoutes implements StandInServer.Routes {

    private static final String KEY = "classroom_screen";

    /** The room channel's short-poll path; the room id goes in its query. */
    public static final String POLL_PATH = "/classroom/channel/v1/short_poll/";

    /** The recorded room messages of a playback; the room id goes in its query. */
    public static final String PLAYBACK_MESSAGES_PATH = "/classroom/playback/v1/room_messages/";

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/classroom/room/v1/enter_room/", ClassroomScreenRoutes::enterRoom);
        server.route("POST", "/classroom/room/v1/exit_room/", ClassroomScreenRoutes::exitRoom);
        server.route("*", POLL_PATH, ClassroomScreenRoutes::poll);
        server.route("POST", "/classroom/playback/v1/enter_playback/", ClassroomScreenRoutes::enterPlayback);
        server.route("POST", "/classroom/playback/v1/leave_playback/", ClassroomScreenRoutes::leavePlayback);
        server.route("*", PLAYBACK_MESSAGES_PATH, ClassroomScreenRoutes::playbackMessages);
        server.route("POST", "/classroom/tools/feedback/v1/problem_type_list/", ClassroomScreenRoutes::problemTypes);
        server.route("POST", "/classroom/tools/feedback/v1/submit_feedback/", ClassroomScreenRoutes::submitFeedback);
        server.route("POST", "/classroom/tools/feedback/v2/submit_feedback/", ClassroomScreenRoutes::submitFeedbackV2);
    }

    // ---------------------------------------------------------------- state

    /** One submitted problem report. */
    public static final class Report {
        public String roomId;
        public String userId;
        public List<Integer> problemTypeIds = new ArrayList<>();
        public String description;
        /** "v1" or "v2". */
        public String version;
        public int imageBytes;
        public int logBytes;
    }

    /** A problem type the report dialog offers. */
    public static final class ProblemType {
        public final int typeId;
        public final String typeName;

        public ProblemType(int typeId, String typeName) {
            this.typeId = typeId;
            this.typeName = typeName;
        }
    }

    /** Everything of one room the screen's paths keep. */
    public static final class Room {
        public final String roomId;
        /** User ids now in the live room, in the order they entered. */
        public final List<String> present = new ArrayList<>();
        public int enterCount;
        public int exitCount;
        public int playbackEnterCount;
        public int playbackLeaveCount;
        /** The room's teacher, as its info names them (a name without the title 老师, which the chat adds). */
        public String teacherName = "王芳";
        /** Whether the room's playback can be watched yet (enter_playback answers ready). */
        public boolean playbackReady = true;
        /** Where the student last left the playback (ms), as the last leave_playback said. */
        public long lastPoint;

        Room(String roomId) {
            this.roomId = roomId;
        }
    }

    /** All of this part's state. */
    public static final class Screen {
        public final Map<String, Room> rooms = new LinkedHashMap<>();
        public final List<Report> reports = new ArrayList<>();
        /** The types the dialog loads; 10000 is the "other" type that asks for a description. */
        public final List<ProblemType> problemTypes = new ArrayList<>();

        Screen() {
            problemTypes.add(new ProblemType(1, "画面卡顿"));
            problemTypes.add(new ProblemType(2, "听不到声音"));
            problemTypes.add(new ProblemType(3, "课件加载失败"));
            problemTypes.add(new ProblemType(4, "白板不显示"));
            problemTypes.add(new ProblemType(5, "互动题无法作答"));
            problemTypes.add(new ProblemType(10000, "其他问题"));
        }
    }

    public static Screen screen(StandInState state) {
        return state.part(KEY, Screen::new);
    }

    /** The room with this id (made on first use). */
    public static Room room(StandInState state, String roomId) {
        Screen screen = screen(state);
        synchronized (screen) {
            String id = roomId == null ? "" : roomId;
            Room room = screen.rooms.get(id);
            if (room == null) {
                room = new Room(id);
                screen.rooms.put(id, room);
            }
            return room;
        }
    }

    // ---------------------------------------------------------------- the teacher's side

    /**
     * Kicks the student out of the room: a "kick_out" channel message for the student on this
     * device (the app acts on it only when both ids are its own).
     */
    public static void kickOut(StandInState state, String roomId, String deviceId, String tips) {
        kickOut(state, roomId, state.student.userId, deviceId, tips);
    }

    /** Kicks the user with this id (as the app knows itself) on that device out of the room. */
    public static void kickOut(StandInState state, String roomId, String userId, String deviceId, String tips) {
        Object info = Wire.message("edu.drariza.room.KickOutInfo")
                .set("user_id", userId)
                .set("device_id", deviceId)
                .set("tips", tips)
                .build();
        room(state, roomId).present.remove(userId);
        state.queueChannelMessage(roomId, "kick_out", Wire.encode(info));
    }

    /** Sets the room's status (an Fsm.RoomStatus name, e.g. "AfterTeaching", "Close") and queues the machine. */
    public static void setRoomStatus(StandInState state, String roomId, String status) {
        synchronized (state) {
            state.roomStatus.put(roomId, status);
            state.queueChannelMessage(roomId, "fsm", Wire.encode(state.fsm(roomId)));
        }
    }

    // ---------------------------------------------------------------- live room

    /**
     * Enters the live room: its info, the channel to poll, the machine and the RTC config. A room
     * that nothing has set up gets its seeded courseware and page first (BoardRoutes.seedRoom).
     */
    static StandInReply enterRoom(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.room.EnterRoomRequest");
        String roomId = str(request, "room_id");
        if (roomId.isEmpty()) {
            return StandInReply.wire(Wire.message("edu.drariza.room.EnterRoomResponse")
                    .set("err_no", Wire.valueOf(errNo("PARAMS_ERROR"))).set("err_tips", "room_id is empty").build());
        }
        BoardRoutes.seedRoom(state, roomId);
        Room room = room(state, roomId);
        synchronized (room) {
            room.enterCount++;
            if (!room.present.contains(state.student.userId)) room.present.add(state.student.userId);
        }
        Object channel = Wire.message("edu.drariza.room.ChannelConfig")
                .set("frontier_url", "")
                .set("backup_frontier_url", "")
                .set("short_poll_url", listOf(serverUrl() + POLL_PATH + "?room_id=" + roomId))
                .build();
        Object rtc = Wire.message("edu.drariza.room.RtcConfig")
                .set("rtc_app_id", "standin-rtc")
                .set("rtc_token", "token-" + roomId + "-" + state.student.userId)
                .build();
        Object userState = Wire.message("edu.drariza.common.UserState")
                .set("user_id", state.student.userId)
                .build();
        Object fsm;
        synchronized (state) {
            fsm = state.fsm(roomId);
        }
        return StandInReply.wire(Wire.message("edu.drariza.room.EnterRoomResponse")
                .set("err_no", 0)
                .set("err_tips", "")
                .set("room_info", roomInfo(state, roomId))
                .set("channel_conf", channel)
                .set("fsm", fsm)
                .set("rtc_conf", rtc)
                .set("user_state", userState)
                .build());
    }

    static StandInReply exitRoom(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.room.ExitRoomRequest");
        Room room = room(state, str(request, "room_id"));
        synchronized (room) {
            room.exitCount++;
            room.present.remove(state.student.userId);
        }
        return StandInReply.wire(ok("edu.drariza.room.ExitRoomResponse").build());
    }

    /**
     * The room channel's short poll: the room's queued messages after the cursor (the last seq id
     * the client has), as proto messages, with the new cursor and the time to wait.
     */
    static StandInReply poll(StandInCall call, StandInState state) {
        String roomId = call.query("room_id");
        String cursor = call.form().get("cursor");
        if (cursor == null) cursor = call.query("cursor");
        long after = parseLong(cursor, 0);
        List<StandInState.ChannelMessage> messages = state.channelMessages(roomId, after);
        List<Object> pollMessages = new ArrayList<>();
        long last = after;
        for (StandInState.ChannelMessage message : messages) {
            pollMessages.add(Wire.message("edu.drariza.channel.Response$PollMessage")
                    .set("method", "proto")
                    .set("payload", okio.ByteString.of(Wire.encode(channelMessage(message))))
                    .build());
            last = Math.max(last, message.seqId);
        }
        return StandInReply.wire(Wire.message("edu.drariza.channel.Response")
                .set("messages", pollMessages)
                .set("cursor", String.valueOf(last))
                .set("fetch_interval", 500L)
                .set("now", System.currentTimeMillis())
                .set("internal_ext", "")
                .build());
    }

    // ---------------------------------------------------------------- playback

    /**
     * Enters the playback of a room: its info, the teacher's video over the lesson and the link
     * of the room's recorded messages (those queued for it so far).
     */
    static StandInReply enterPlayback(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.playback.EnterPlaybackRequest");
        String roomId = str(request, "room_id");
        if (roomId.isEmpty()) {
            return fail("edu.drariza.playback.EnterPlaybackResponse", "PARAMS_ERROR", "room_id is empty");
        }
        Room room = room(state, roomId);
        boolean ready;
        long lastPoint;
        synchronized (room) {
            room.playbackEnterCount++;
            ready = room.playbackReady;
            lastPoint = room.lastPoint;
        }
        long[] span = lessonSpan(state, roomId);
        // The teacher's video lasts the lesson; its play info says so too (BoardRoutes.playInfo).
        BoardRoutes.of(state).setVideoDuration("vid-" + roomId, (int) (span[1] - span[0]));
        Object teacherVideo = Wire.message("edu.drariza.playback.VideoInfo")
                .set("user_id", teacherId(roomId))
                .set("vid", "vid-" + roomId)
                .set("start_time", span[0])
                .set("duration", (int) (span[1] - span[0]))
                .build();
        Object msgRoom = Wire.message("edu.drariza.playback.MsgPlayback")
                .set("link", serverUrl() + PLAYBACK_MESSAGES_PATH + "?room_id=" + roomId)
                .build();
        Object chat = Wire.message("edu.drariza.playback.ChatPlayback")
                .set("link_prefix", "")
                .set("blocks", new ArrayList<>())
                .build();
        return StandInReply.wire(ok("edu.drariza.playback.EnterPlaybackResponse")
                .set("ready", ready)
                .set("base_time", span[0])
                .set("end_time", span[1])
                .set("room_info", roomInfo(state, roomId))
                .set("teacher_video_info", teacherVideo)
                .set("student_video_infos", new ArrayList<>())
                .set("msg_room", msgRoom)
                .set("chat", chat)
                .set("mark_list", new ArrayList<>())
                .set("last_point", lastPoint)
                .build());
    }

    static StandInReply leavePlayback(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.playback.LeavePlaybackRequest");
        Room room = room(state, str(request, "room_id"));
        Object lastPoint = Wire.get(request, "last_point");
        synchronized (room) {
            room.playbackLeaveCount++;
            if (lastPoint != null) {
                room.lastPoint = (Long) lastPoint;
            }
        }
        return StandInReply.wire(ok("edu.drariza.playback.LeavePlaybackResponse").build());
    }

    /**
     * The recorded room messages: one wrapper whose fields (tag 1, length-delimited) are the
     * room's channel messages, oldest first.
     */
    static StandInReply playbackMessages(StandInCall call, StandInState state) {
        String roomId = call.query("room_id");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<StandInState.ChannelMessage> recorded = new ArrayList<>(state.channelMessages(roomId, 0));
        // A recording opens with the room's state machine at the lesson's begin (the replay seeks
        // to the last one before its position).
        long begin = lessonSpan(state, roomId)[0];
        if (recorded.isEmpty() || !"fsm".equals(recorded.get(0).msgType) || recorded.get(0).sendTimestamp > begin) {
            Object fsm;
            synchronized (state) {
                fsm = state.fsm(roomId);
            }
            recorded.add(0, new StandInState.ChannelMessage(0, roomId, "fsm", Wire.encode(fsm), begin));
        }
        for (StandInState.ChannelMessage message : recorded) {
            byte[] bytes = Wire.encode(channelMessage(message));
            out.write(0x0A);
            writeVarint(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return StandInReply.bytes("application/octet-stream", out.toByteArray());
    }

    // ---------------------------------------------------------------- problem report

    static StandInReply problemTypes(StandInCall call, StandInState state) {
        List<Object> types = new ArrayList<>();
        Screen screen = screen(state);
        synchronized (screen) {
            for (ProblemType type : screen.problemTypes) {
                types.add(Wire.message("edu.drariza.feedback.ProblemType")
                        .set("type_id", type.typeId)
                        .set("type_name", type.typeName)
                        .build());
            }
        }
        return StandInReply.wire(ok("edu.drariza.feedback.GetProblemTypeListResponse")
                .set("problem_type_list", types).build());
    }

    /** Stores the report; one with no problem type chosen is refused. */
    static StandInReply submitFeedback(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.feedback.SubmitFeedbackRequest");
        Report report = report(state, request, "v1");
        if (report == null) {
            return fail("edu.drariza.feedback.SubmitFeedbackResponse", "PARAMS_ERROR", "请选择问题类型");
        }
        okio.ByteString img = (okio.ByteString) Wire.get(request, "img");
        okio.ByteString log = (okio.ByteString) Wire.get(request, "log");
        report.imageBytes = img == null ? 0 : img.size();
        report.logBytes = log == null ? 0 : log.size();
        return StandInReply.wire(ok("edu.drariza.feedback.SubmitFeedbackResponse")
                .set("message", "感谢您的反馈").build());
    }

    static StandInReply submitFeedbackV2(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.feedback.SubmitFeedbackRequestV2");
        Report report = report(state, request, "v2");
        if (report == null) {
            return fail("edu.drariza.feedback.SubmitFeedbackResponseV2", "PARAMS_ERROR", "请选择问题类型");
        }
        return StandInReply.wire(ok("edu.drariza.feedback.SubmitFeedbackResponseV2")
                .set("message", "感谢您的反馈").build());
    }

    @SuppressWarnings("unchecked")
    private static Report report(StandInState state, Object request, String version) {
        List<Integer> ids = (List<Integer>) Wire.get(request, "problem_type_id_list");
        if (ids == null || ids.isEmpty()) return null;
        Report report = new Report();
        report.roomId = str(request, "room_id");
        report.userId = state.student.userId;
        report.problemTypeIds.addAll(ids);
        report.description = str(request, "problem_desc");
        report.version = version;
        Screen screen = screen(state);
        synchronized (screen) {
            screen.reports.add(report);
        }
        return report;
    }

    // ---------------------------------------------------------------- helpers

    /** The room's info: the seeded section of that room when there is one, and its teacher. */
    private static Object roomInfo(StandInState state, String roomId) {
        String name = "课堂 " + roomId;
        long[] span = lessonSpan(state, roomId);
        for (StandInState.Section section : state.sections) {
            if (roomId.equals(section.roomId)) {
                name = section.title;
            }
        }
        return Wire.message("edu.drariza.room.RoomInfo")
                .set("room_id", roomId)
                .set("room_name", name)
                .set("teacher_id", teacherId(roomId))
                .set("teacher_name", teacherName(state, roomId))
                .set("scheduled_begin_ts", span[0] / 1000)
                .set("scheduled_end_ts", span[1] / 1000)
                .build();
    }

    /**
     * The lesson's begin and end (ms): the seeded section's; else the hour from a second before the
     * room's first channel message; else the hour since the state was made.
     */
    private static long[] lessonSpan(StandInState state, String roomId) {
        for (StandInState.Section section : state.sections) {
            if (roomId.equals(section.roomId)) {
                return new long[]{section.beginTime * 1000L, section.endTime * 1000L};
            }
        }
        List<StandInState.ChannelMessage> messages = state.channelMessages(roomId, 0);
        long begin = messages.isEmpty() ? state.createdAt : messages.get(0).sendTimestamp - 1000L;
        return new long[]{begin, begin + 3600_000L};
    }

    static String teacherId(String roomId) {
        return "teacher-" + roomId;
    }

    /** The room's teacher's name, as its info gives it. */
    static String teacherName(StandInState state, String roomId) {
        Room room = room(state, roomId);
        synchronized (room) {
            return room.teacherName;
        }
    }

    /** A queued message as the channel's edu.drariza.channel.ChannelMessage (ids are numbers on the wire). */
    private static Object channelMessage(StandInState.ChannelMessage message) {
        return Wire.message("edu.drariza.channel.ChannelMessage")
                .set("msg_id", String.valueOf(message.seqId))
                .set("msg_type", message.msgType)
                .set("payload", okio.ByteString.of(message.payload))
                .set("room_id", numericRoomId(message.roomId))
                .set("send_timestamp", message.sendTimestamp)
                .build();
    }

    /** The room id itself when it is a number, else a stable positive number for it. */
    private static String numericRoomId(String roomId) {
        if (roomId != null && roomId.matches("\\d{1,18}")) return roomId;
        return String.valueOf((roomId == null ? 0 : roomId.hashCode()) & 0x7fffffff);
    }

    private static String serverUrl() {
        StandInServer server = StandInServer.get();
        return server != null ? server.url() : System.getProperty(StandInServer.SERVER_PROPERTY, "");
    }

    private static List<Object> listOf(Object value) {
        List<Object> list = new ArrayList<>();
        list.add(value);
        return list;
    }

    private static void writeVarint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    private static long parseLong(String value, long fallback) {
        if (value == null || value.trim().isEmpty()) return fallback;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Object errNo(String name) {
        return Wire.enumOf("edu.drariza.common.ErrNo", name);
    }

    private static Wire.Builder ok(String className) {
        return Wire.message(className).set("err_no", errNo("SUCCESS")).set("err_tips", "");
    }

    private static StandInReply fail(String className, String errNo, String tips) {
        return StandInReply.wire(Wire.message(className).set("err_no", errNo(errNo)).set("err_tips", tips).build());
    }

    private static String str(Object message, String field) {
        Object value = Wire.get(message, field);
        return value == null ? "" : value.toString();
    }
}
