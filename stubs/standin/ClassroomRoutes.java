/*
 * Stand-in server (replaces the app's servers, which can't be had): the classroom core's own paths
 * beside the screen's (ClassroomScreenRoutes) — the room statistics upload
 * (/classroom/tools/room_data/v1/upload/). Each upload is kept per room, in arrival order, and
 * answered with the reporting interval the state holds.
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ClassroomRoutes implements StandInServer.Routes {

    private static final String KEY = "classroom_core";

    @Override
    public void register(StandInServer server) {
        server.route("POST", "/classroom/tools/room_data/v1/upload/", ClassroomRoutes::uploadRoomData);
    }

    /** One room statistics upload (enum fields by name). */
    public static final class Upload {
        public String roomId;
        public String userId;
        public String uploadType;
        public String role;
        public String eventType;
        public String onlineStatus;
        public long currentTimestamp;
        public long lastTimestamp;
    }

    /** This part's state: the uploads by room, and the interval (s) the replies ask for. */
    public static final class Core {
        public final Map<String, List<Upload>> uploads = new LinkedHashMap<>();
        public int uploadIntervalSeconds = 30;
    }

    public static Core core(StandInState state) {
        return state.part(KEY, Core::new);
    }

    /** The room's uploads so far, oldest first (a copy). */
    public static List<Upload> uploads(StandInState state, String roomId) {
        Core core = core(state);
        synchronized (core) {
            List<Upload> list = core.uploads.get(roomId);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /** Keeps the upload; one without a room is refused. */
    static StandInReply uploadRoomData(StandInCall call, StandInState state) throws Exception {
        Object request = call.wire("edu.drariza.room.RoomDataUploadRequest");
        Upload upload = new Upload();
        upload.roomId = str(request, "room_id");
        upload.userId = str(request, "user_id");
        if (upload.roomId.isEmpty()) {
            return StandInReply.wire(Wire.message("edu.drariza.room.RoomDataUploadResponse")
                    .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "PARAMS_ERROR"))
                    .set("err_tips", "room_id is required").build());
        }
        upload.uploadType = str(request, "upload_type");
        upload.role = str(request, "user_role");
        upload.eventType = str(request, "event_type");
        upload.onlineStatus = str(request, "online_status");
        upload.currentTimestamp = num(request, "current_timestamp");
        upload.lastTimestamp = num(request, "last_timestamp");
        Core core = core(state);
        int interval;
        synchronized (core) {
            core.uploads.computeIfAbsent(upload.roomId, k -> new ArrayList<>()).add(upload);
            interval = core.uploadIntervalSeconds;
        }
        return StandInReply.wire(Wire.message("edu.drariza.room.RoomDataUploadResponse")
                .set("err_no", Wire.enumOf("edu.drariza.common.ErrNo", "SUCCESS"))
                .set("err_tips", "")
                .set("interval", interval)
                .build());
    }

    private static String str(Object message, String field) {
        Object value = Wire.get(message, field);
        return value == null ? "" : value.toString();
    }

    private static long num(Object message, String field) {
        Object value = Wire.get(message, field);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
