/*
 * Stand-in server (replaces the app's servers, which can't be had): the paths of the classroom's
 * media part — each user's camera and microphone (/classroom/media/equipment/v2/*), applying for
 * the mic and the stage (/classroom/media/link_mic/v1/*), the room's student list
 * (/classroom/tools/student_list/*), and the RTC vendor's side: the Oner SDK's config
 * (/oner_config/v1/multi) and RTC service (/fusion/get_rtc_service) requests, and which users are
 * in an RTC channel (StandInRtc.USERS_PATH, asked by the vendor stand-ins).
 *
 * State is kept per room in StandInState.values: the room's students, who is on the stage (sent
 * to the room as the "stage" field of its state machine), the link-mic applicants, and each
 * user's camera and microphone. The teacher's side (putting a student on the stage or taking
 * them down, switching a student's camera or microphone, the teacher's own equipment) is the
 * static methods below, which tests call.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each path registered in register goes to a static handler, which decodes the request, gets the
 * Room through room() (made on first call with the signed-in student and two classmates on the top
 * stage), changes it while holding that Room's monitor, and answers with a SUCCESS reply. Stage
 * and equipment changes are published after the lock is released: stage() raises stageSeq each
 * time it is built, so every stage sent carries a higher seq_id, and each switch of a Device
 * raises its version. Link-mic applicants keep their application order, so a rank is the 1-based
 * position of the link_mic_id in that order, and 0 becomes NOT_FOUND. The RTC service answers with
 * a fixed appID and a token made up only of the room and user ids.
 */
public final class MediaRoutes implements StandInServer.Routes {

    private static final String KEY = "media";

    /** The RTC vendor the RTC service answers with ("byte", "agora" or "zego"). */
    public static final String DEFAULT_PROVIDER = "byte";

    /** Seconds between two link-mic rank polls. */
    public static final int RANK_FETCH_INTERVAL = 2;

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/classroom/media/equipment/v2/open_one_microphone/", (c, s) -> switchOne(c, s, "OpenOneMicrophone", true, null));
        server.route("POST", "/classroom/media/equipment/v2/close_one_microphone/", (c, s) -> switchOne(c, s, "CloseOneMicrophone", false, null));
        server.route("POST", "/classroom/media/equipment/v2/open_one_camera/", (c, s) -> switchOne(c, s, "OpenOneCamera", null, true));
        server.route("POST", "/classroom/media/equipment/v2/close_one_camera/", (c, s) -> switchOne(c, s, "CloseOneCamera", null, false));
        server.route("POST", "/classroom/media/equipment/v2/update_microphone_auth/", (c, s) -> updateAuth(c, s, "UpdateMicrophoneAuth", true));
        server.route("POST", "/classroom/media/equipment/v2/update_camera_auth/", (c, s) -> updateAuth(c, s, "UpdateCameraAuth", false));
        server.route("POST", "/classroom/media/equipment/v2/get_user_equipment/", MediaRoutes::getUserEquipment);
        server.route("POST", "/classroom/media/equipment/v2/update_beauty_mode/", MediaRoutes::updateBeautyMode);
        server.route("POST", "/classroom/media/link_mic/v1/apply/", MediaRoutes::apply);
        server.route("POST", "/classroom/media/link_mic/v1/unapply/", MediaRoutes::unapply);
        server.route("POST", "/classroom/media/link_mic/v1/get_rank_of_applicants/", MediaRoutes::rank);
        server.route("POST", "/classroom/media/link_mic/v1/down/", MediaRoutes::down);
        server.route("POST", "/classroom/media/link_mic/v1/update_up_mic_state/", MediaRoutes::upMicState);
        server.route("GET", "/classroom/tools/student_list/v1/get_student_list/", MediaRoutes::studentList);
        server.route("POST", "/classroom/tools/student_list/v2/get_user_list/", MediaRoutes::userList);
        server.route("*", "/oner_config/v1/multi", MediaRoutes::onerConfig);
        server.route("*", "/fusion/get_rtc_service", MediaRoutes::rtcService);
        server.route("GET", StandInRtc.USERS_PATH, MediaRoutes::channelUsers);
    }

    // ---------------------------------------------------------------- state

    /** A user's camera or microphone. */
    public static final class Device {
        public boolean open;
        public boolean enablePush = true;
        public boolean hasAuth = true;
        public int version;
    }

    /** A student of the room. */
    public static final class Student {
        public final String userId;
        public String nickname;
        public String avatarUrl = "";
        public final Device microphone = new Device();
        public final Device camera = new Device();
        public boolean handUp;

        Student(String userId, String nickname) {
            this.userId = userId;
            this.nickname = nickname;
        }
    }

    /** A user on the stage: a UserStageStatus name, the order and (for a board position) where. */
    public static final class StageUser {
        public final String userId;
        public String status;
        public int serialNumber;
        public int[] position = {0, 0, 0, 0};

        StageUser(String userId, String status, int serialNumber) {
            this.userId = userId;
            this.status = status;
            this.serialNumber = serialNumber;
        }
    }

    /** One room's media state. */
    public static final class Room {
        public final String roomId;
        public String teacherId;
        public String provider = DEFAULT_PROVIDER;
        public final Map<String, Student> students = new LinkedHashMap<>();
        public final Map<String, StageUser> stage = new LinkedHashMap<>();
        public long stageSeq;
        /** link_mic_id -> user id, in application order. */
        public final Map<String, String> applicants = new LinkedHashMap<>();
        /** link_mic_id -> whether the applicant's stream came up (update_up_mic_state). */
        public final Map<String, Boolean> upMicStates = new LinkedHashMap<>();
        public int nextLinkMicId;
        public String teacherAudio = "SettingStatusEnable";
        public String teacherVideo = "SettingStatusEnable";
        public String teacherState = "TeacherStateInsideRoom";
        public String beautyMode = "BeautyModeUnknown";

        Room(String roomId) {
            this.roomId = roomId;
            this.teacherId = "teacher-" + roomId;
        }
    }

    /** Every room's state. */
    public static final class Media {
        public final Map<String, Room> rooms = new LinkedHashMap<>();
    }

    public static Media media(StandInState state) {
        return state.part(KEY, Media::new);
    }

    /**
     * The room's state, made on first use with the signed-in student and two classmates, the
     * classmates on the top stage; making it sends the room its stage and the teacher's equipment.
     */
    public static Room room(StandInState state, String roomId) {
        Media media = media(state);
        String id = roomId == null ? "" : roomId;
        Room room;
        synchronized (media) {
            room = media.rooms.get(id);
            if (room != null) {
                return room;
            }
            room = new Room(id);
            Student self = new Student(state.student.userId, state.student.userName);
            room.students.put(self.userId, self);
            room.students.put("s-101", new Student("s-101", "小红"));
            room.students.put("s-102", new Student("s-102", "小刚"));
            room.stage.put("s-101", new StageUser("s-101", "UserStageStatusOnTopStage", 1));
            room.stage.put("s-102", new StageUser("s-102", "UserStageStatusOnTopStage", 2));
            media.rooms.put(id, room);
        }
        publishStage(state, room);
        publishTeacherEquipment(state, room);
        return room;
    }

    private static Student student(StandInState state, Room room, String userId) {
        synchronized (room) {
            Student student = room.students.get(userId);
            if (student == null) {
                student = new Student(userId, userId.equals(state.student.userId) ? state.student.userName : userId);
                room.students.put(userId, student);
            }
            return student;
        }
    }

    // ---------------------------------------------------------------- the teacher's side

    /** Puts the user on the stage with a UserStageStatus name (top stage, bottom default or bottom position). */
    public static void putOnStage(StandInState state, String roomId, String userId, String status) {
        Room room = room(state, roomId);
        student(state, room, userId);
        synchronized (room) {
            StageUser user = room.stage.get(userId);
            if (user == null) {
                int serial = 0;
                for (StageUser other : room.stage.values()) {
                    serial = Math.max(serial, other.serialNumber);
                }
                user = new StageUser(userId, status, serial + 1);
                room.stage.put(userId, user);
            } else {
                user.status = status;
            }
            if ("UserStageStatusOnBottomPositionStage".equals(status)) {
                user.position = new int[]{2500, 2500, 5000, 5000};
            }
        }
        publishStage(state, room);
    }

    /** Takes the user off the stage (and out of the applicants). */
    public static void takeOffStage(StandInState state, String roomId, String userId) {
        Room room = room(state, roomId);
        synchronized (room) {
            room.stage.remove(userId);
            room.applicants.values().removeIf(userId::equals);
        }
        publishStage(state, room);
    }

    /**
     * The teacher switches a student's microphone or camera (null leaves it as it is); the student
     * is sent its new state as a "user_camera_or_microphone_state_change" message.
     */
    public static void setStudentEquipment(StandInState state, String roomId, String userId, Boolean microphoneOpen, Boolean cameraOpen) {
        Room room = room(state, roomId);
        Student student = student(state, room, userId);
        synchronized (room) {
            if (microphoneOpen != null) {
                student.microphone.open = microphoneOpen;
                student.microphone.version++;
            }
            if (cameraOpen != null) {
                student.camera.open = cameraOpen;
                student.camera.version++;
            }
        }
        sendEquipmentChange(state, room, student, microphoneOpen != null, cameraOpen != null);
    }

    /** Sends the student the new state of its microphone and/or camera, and the room its stage. */
    private static void sendEquipmentChange(StandInState state, Room room, Student student, boolean microphone, boolean camera) {
        Object change = Wire.message("edu.drariza.user.UserCameraOrMicrophoneStateChange")
                .set("latest_user_microphone_state", microphone ? microphoneState(student.microphone) : null)
                .set("latest_user_camera_state", camera ? cameraState(student.camera) : null)
                .build();
        state.queueChannelMessage(room.roomId, "user_camera_or_microphone_state_change", Wire.encode(change));
        publishStage(state, room);
    }

    /** The teacher's own microphone and camera (SettingStatus names) and whether they are in the room (TeacherState name). */
    public static void setTeacherEquipment(StandInState state, String roomId, String audio, String video, String teacherState) {
        Room room = room(state, roomId);
        synchronized (room) {
            room.teacherAudio = audio;
            room.teacherVideo = video;
            room.teacherState = teacherState;
        }
        publishTeacherEquipment(state, room);
    }

    /** The vendor the RTC service answers with for this room. */
    public static void setProvider(StandInState state, String roomId, String provider) {
        Room room = room(state, roomId);
        synchronized (room) {
            room.provider = provider;
        }
    }

    // ---------------------------------------------------------------- messages

    private static Object microphoneState(Device device) {
        return Wire.message("edu.drariza.user.UserMicrophoneState")
                .set("microphone_open", device.open)
                .set("enable_push_audio", device.enablePush)
                .set("has_auth", device.hasAuth)
                .set("version", device.version)
                .build();
    }

    private static Object cameraState(Device device) {
        return Wire.message("edu.drariza.user.UserCameraState")
                .set("camera_open", device.open)
                .set("enable_push_video", device.enablePush)
                .set("has_auth", device.hasAuth)
                .set("version", device.version)
                .build();
    }

    private static Object point(int x, int y) {
        return Wire.message("edu.drariza.stage.StagePoint").set("x", x).set("y", y).build();
    }

    /** The room's stage as an edu.drariza.stage.Stage. */
    public static Object stage(StandInState state, Room room) {
        List<Object> users = new ArrayList<>();
        synchronized (room) {
            for (StageUser user : room.stage.values()) {
                Student student = student(state, room, user.userId);
                users.add(Wire.message("edu.drariza.stage.UserStageInfo")
                        .set("user_id", user.userId)
                        .set("status", Wire.enumOf("edu.drariza.stage.UserStageStatus", user.status))
                        .set("serial_number", user.serialNumber)
                        .set("position", Wire.message("edu.drariza.stage.StagePosition")
                                .set("top_left", point(user.position[0], user.position[1]))
                                .set("bottom_right", point(user.position[2], user.position[3]))
                                .build())
                        .set("diamond_cnt", 0)
                        .set("user_name", student.nickname)
                        .set("audio_state", microphoneState(student.microphone))
                        .set("video_state", cameraState(student.camera))
                        .set("hand_up_attr", Wire.message("edu.drariza.user.UserHandUpAttr")
                                .set("is_hand_up", student.handUp).build())
                        .build());
            }
            room.stageSeq++;
            return Wire.message("edu.drariza.stage.Stage")
                    .set("room_id", room.roomId)
                    .set("seq_id", room.stageSeq)
                    .set("status", Wire.enumOf("edu.drariza.stage.StageStatus", "StageStatusOn"))
                    .set("users", users)
                    .set("next_tick_time", 0L)
                    .build();
        }
    }

    /** Sends the room its stage (the "stage" field of its state machine). */
    public static void publishStage(StandInState state, Room room) {
        state.updateFsm(room.roomId, "stage", "Unknown", Wire.encode(stage(state, room)));
    }

    /** Sends the room the teacher's equipment (the "equipment" field of its state machine). */
    public static void publishTeacherEquipment(StandInState state, Room room) {
        Object field;
        synchronized (room) {
            field = Wire.message("edu.drariza.user.EquipmentFsmField")
                    .set("audio_status", Wire.enumOf("edu.drariza.common.SettingStatus", room.teacherAudio))
                    .set("video_status", Wire.enumOf("edu.drariza.common.SettingStatus", room.teacherVideo))
                    .set("teacher_state", Wire.enumOf("edu.drariza.user.TeacherState", room.teacherState))
                    .build();
        }
        state.updateFsm(room.roomId, "equipment", "Unknown", Wire.encode(field));
    }

    private static Object success(String className) {
        return Wire.message(className)
                .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "SUCCESS"))
                .set("err_tips", "")
                .build();
    }

    private static Object error(String className, String errNo, String tips) {
        return Wire.message(className)
                .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", errNo))
                .set("err_tips", tips)
                .build();
    }

    // ---------------------------------------------------------------- equipment

    /** Opens or closes one user's microphone or camera (the user in user_id) and tells that user. */
    static StandInReply switchOne(StandInCall call, StandInState state, String name, Boolean microphone, Boolean camera) throws Exception {
        Object request = call.wire("edu.drariza.user." + name + "Request");
        String roomId = str(request, "room_id");
        String userId = str(request, "user_id");
        if (userId.isEmpty()) {
            userId = state.student.userId;
        }
        setStudentEquipment(state, roomId, userId, microphone, camera);
        return StandInReply.wire(success("edu.drariza.user." + name + "Response"));
    }

    /** The signed-in student's own permission for the microphone or camera; the student is sent the change. */
    static StandInReply updateAuth(StandInCall call, StandInState state, String name, boolean microphone) throws Exception {
        Object request = call.wire("edu.drariza.user." + name + "Request");
        Room room = room(state, str(request, "room_id"));
        Student student = student(state, room, state.student.userId);
        boolean enable = Boolean.TRUE.equals(Wire.get(request, "enable"));
        synchronized (room) {
            Device device = microphone ? student.microphone : student.camera;
            device.hasAuth = enable;
            device.version++;
        }
        sendEquipmentChange(state, room, student, microphone, !microphone);
        return StandInReply.wire(success("edu.drariza.user." + name + "Response"));
    }

    /** The signed-in student's camera, microphone and beauty mode. */
    static StandInReply getUserEquipment(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.user.GetUserEquipmentRequest");
        Room room = room(state, str(request, "room_id"));
        Student student = student(state, room, state.student.userId);
        Object reply;
        synchronized (room) {
            reply = Wire.message("edu.drariza.user.GetUserEquipmentResponse")
                    .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "SUCCESS"))
                    .set("err_tips", "")
                    .set("user_beauty_mode", Wire.enumOf("edu.drariza.user.BeautyMode", room.beautyMode))
                    .set("user_microphone_state", microphoneState(student.microphone))
                    .set("user_camera_state", cameraState(student.camera))
                    .build();
        }
        return StandInReply.wire(reply);
    }

    static StandInReply updateBeautyMode(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.user.UpdateBeautyModeRequest");
        Room room = room(state, str(request, "room_id"));
        Object mode = Wire.get(request, "beauty_mode");
        synchronized (room) {
            if (mode != null) {
                room.beautyMode = ((Enum<?>) mode).name();
            }
        }
        return StandInReply.wire(success("edu.drariza.user.UpdateBeautyModeResponse"));
    }

    // ---------------------------------------------------------------- link mic

    /** The signed-in student applies for the mic; they join the end of the applicants. */
    static StandInReply apply(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.stage.ApplyLinkMicRequest");
        Room room = room(state, str(request, "room_id"));
        String linkMicId;
        synchronized (room) {
            linkMicId = room.roomId + "-mic-" + (++room.nextLinkMicId);
            room.applicants.put(linkMicId, state.student.userId);
        }
        return StandInReply.wire(Wire.message("edu.drariza.stage.ApplyLinkMicResponse")
                .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "SUCCESS"))
                .set("err_tips", "")
                .set("link_mic_id", linkMicId)
                .build());
    }

    static StandInReply unapply(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.stage.UnapplyLinkMicRequest");
        Room room = room(state, str(request, "room_id"));
        synchronized (room) {
            room.applicants.remove(str(request, "link_mic_id"));
        }
        return StandInReply.wire(success("edu.drariza.stage.UnapplyLinkMicResponse"));
    }

    /** The applicant's place in line (1 first) and when to ask again; NOT_FOUND once no longer applying. */
    static StandInReply rank(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.stage.GetRankOfApplicantsRequest");
        Room room = room(state, str(request, "room_id"));
        String linkMicId = str(request, "link_mic_id");
        int rank = 0;
        synchronized (room) {
            int index = 0;
            for (String id : room.applicants.keySet()) {
                index++;
                if (id.equals(linkMicId)) {
                    rank = index;
                    break;
                }
            }
        }
        if (rank == 0) {
            return StandInReply.wire(error("edu.drariza.stage.GetRankOfApplicantsResponse", "NOT_FOUND", "未在申请中"));
        }
        return StandInReply.wire(Wire.message("edu.drariza.stage.GetRankOfApplicantsResponse")
                .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "SUCCESS"))
                .set("err_tips", "")
                .set("rank", rank)
                .set("fetch_interval", RANK_FETCH_INTERVAL)
                .build());
    }

    /** The student leaves the mic: off the stage and out of the applicants. */
    static StandInReply down(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.stage.DownMicRequest");
        Room room = room(state, str(request, "room_id"));
        String linkMicId = str(request, "link_mic_id");
        String userId;
        synchronized (room) {
            userId = room.applicants.remove(linkMicId);
        }
        takeOffStage(state, room.roomId, userId != null ? userId : state.student.userId);
        return StandInReply.wire(success("edu.drariza.stage.DownMicResponse"));
    }

    static StandInReply upMicState(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.stage.UpdateUpMicStateRequest");
        Room room = room(state, str(request, "room_id"));
        synchronized (room) {
            room.upMicStates.put(str(request, "link_mic_id"), Boolean.TRUE.equals(Wire.get(request, "push_success")));
        }
        return StandInReply.wire(success("edu.drariza.stage.UpdateUpMicStateResponse"));
    }

    // ---------------------------------------------------------------- student list

    private static Object equipmentStatus(Device device) {
        return Wire.message("edu.drariza.student.list.StudentStatus$EquipmentStatus")
                .set("enable_push", device.enablePush)
                .set("is_open", device.open)
                .set("has_auth", device.hasAuth)
                .build();
    }

    /** The room's students: who they are and their camera, microphone and hand. */
    static StandInReply studentList(StandInCall call, StandInState state) {
        Room room = room(state, call.query("room_id"));
        Map<String, Object> infos = new LinkedHashMap<>();
        Map<String, Object> statuses = new LinkedHashMap<>();
        synchronized (room) {
            for (Student student : room.students.values()) {
                infos.put(student.userId, Wire.message("edu.drariza.student.list.StudentInfo")
                        .set("user_id", student.userId)
                        .set("nickname", student.nickname)
                        .set("avatar_url", student.avatarUrl)
                        .build());
                statuses.put(student.userId, studentStatus(state, room, student));
            }
        }
        return StandInReply.wire(Wire.message("edu.drariza.student.list.GetStudentListResponse")
                .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "SUCCESS"))
                .set("err_tips", "")
                .set("student_status_map", statuses)
                .set("student_info_map", infos)
                .build());
    }

    /** A student's status as the student list carries it; the counts are the reward totals. */
    static Object studentStatus(StandInState state, Room room, Student student) {
        int[] totals = RewardRoutes.totals(state, room.roomId, student.userId);
        return Wire.message("edu.drariza.student.list.StudentStatus")
                .set("audio_status", equipmentStatus(student.microphone))
                .set("video_status", equipmentStatus(student.camera))
                .set("handup_status", student.handUp)
                .set("diamonds", totals[1])
                .set("coins", totals[0])
                .build();
    }

    /** Pushes the students' statuses to the room ("student_list"), as after their counts change. */
    static void publishStudentStatus(StandInState state, String roomId, List<String> userIds) {
        Room room = room(state, roomId);
        Map<String, Object> statuses = new LinkedHashMap<>();
        for (String userId : userIds) {
            Student student = student(state, room, userId);
            synchronized (room) {
                statuses.put(userId, studentStatus(state, room, student));
            }
        }
        state.queueChannelMessage(roomId, "student_list", Wire.encode(Wire.message("edu.drariza.student.list.StudentListChannelData")
                .set("student_status_map", statuses).build()));
    }

    /** The asked users of the room (all students when the list is empty). */
    static StandInReply userList(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.student.list.GetUserListRequest");
        Room room = room(state, str(request, "room_id"));
        Object asked = Wire.get(request, "user_id_list");
        List<Object> users = new ArrayList<>();
        synchronized (room) {
            for (Student student : room.students.values()) {
                if (asked instanceof List && !((List<?>) asked).isEmpty() && !((List<?>) asked).contains(student.userId)) {
                    continue;
                }
                StageUser onStage = room.stage.get(student.userId);
                users.add(Wire.message("edu.drariza.student.list.UserAttr")
                        .set("user_id", student.userId)
                        .set("nickname", student.nickname)
                        .set("avatar_url", student.avatarUrl)
                        .set("online", true)
                        .set("microphone_state", microphoneState(student.microphone))
                        .set("camera_state", cameraState(student.camera))
                        .set("stage_status", Wire.enumOf("edu.drariza.stage.UserStageStatus",
                                onStage != null ? onStage.status : "UserStageStatusOffStage"))
                        .build());
            }
        }
        return StandInReply.wire(Wire.message("edu.drariza.student.list.GetUserListResponse")
                .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "SUCCESS"))
                .set("err_tips", "")
                .set("user_list", users)
                .build());
    }

    // ---------------------------------------------------------------- RTC vendor side

    /** The Oner SDK's config: where its signaling server is (this server; nothing answers there). */
    static StandInReply onerConfig(StandInCall call, StandInState state) {
        JsonObject fusion = new JsonObject();
        fusion.addProperty("host", call.url().host() + ":" + call.url().port());
        fusion.addProperty("path", "/ws_fusion/");
        fusion.addProperty("secure", false);
        fusion.addProperty("time", System.currentTimeMillis());
        JsonObject data = new JsonObject();
        data.add("fusionDomain", fusion);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return StandInReply.json(reply);
    }

    /**
     * The RTC service: which vendor the room uses and the credentials for it. The token the SDK
     * sends packs the app's token with the room and user (com.ss.video.rtc.oner.utils.TokenUtils).
     */
    static StandInReply rtcService(StandInCall call, StandInState state) {
        JsonObject request = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        String packed = request.has("token") ? request.get("token").getAsString() : "";
        JsonObject token;
        try {
            token = JsonParser.parseString(new String(Base64.getDecoder().decode(packed), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 700);
            reply.addProperty("message", "bad token");
            return StandInReply.json(reply);
        }
        String roomId = token.has("roomID") ? token.get("roomID").getAsString() : "";
        String userId = token.has("userID") ? token.get("userID").getAsString() : "";
        Room room = room(state, roomId);
        String asked = request.has("provider") ? request.get("provider").getAsString() : "";
        JsonObject data = new JsonObject();
        data.addProperty("provider", asked.isEmpty() ? room.provider : asked);
        data.addProperty("appID", "10001");
        data.addProperty("roomID", roomId);
        data.addProperty("userID", userId);
        data.addProperty("token", "rtc-" + roomId + "-" + userId);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return StandInReply.json(reply);
    }

    /** Who is in the RTC channel (the room): the teacher and the students on the stage. */
    static StandInReply channelUsers(StandInCall call, StandInState state) {
        Room room = room(state, call.query("channel_id"));
        JsonArray users = new JsonArray();
        synchronized (room) {
            users.add(room.teacherId);
            for (StageUser user : room.stage.values()) {
                users.add(user.userId);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("users", users);
        return StandInReply.json(reply);
    }

    private static String str(Object message, String field) {
        Object value = Wire.get(message, field);
        return value == null ? "" : value.toString();
    }
}
