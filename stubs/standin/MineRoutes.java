/*
 * Stand-in server (replaces the app's servers, which can't be had): the paths of the "mine and
 * more" part: the student config (contact phone), the feedback form, the debug panel's test room
 * and the update check. The student info and its update are answered by StartRoutes and
 * AccountRoutes; the ImageX token, upload and images (avatar, feedback pictures) by HomeworkRoutes.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import belbevio.EcStudentV1ConfigResponse;
import belbevio.ErrNo;

public final class MineRoutes implements StandInServer.Routes {

    /** The part's state, kept in StandInState.values under {@link #KEY}. */
    public static final class MineState {
        /** What the config path tells the student to call. */
        public String contactPhone = "400-000-0000";
        public String contactTime = "09:00-21:00";
        /** Feedback forms received, oldest first. */
        public final List<Map<String, String>> feedback = new ArrayList<>();
        /** Test rooms made by the debug panel, oldest first. */
        public final List<Map<String, String>> rooms = new ArrayList<>();
    }

    public static final String KEY = "mine";
    /** Longest feedback text the server takes (the form's own limit). */
    static final int MAX_CONTENT = 500;

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/ec/dl_student/v1/config/", MineRoutes::config);
        server.route("POST", "/feedback/2/post_message/", MineRoutes::feedback);
        server.route("GET", "/classroom/demo/v1/fast_create_room/", MineRoutes::createRoom);
        // Replaces StartRoutes' answer (registered before this part): the client's version is
        // update_version_code only when that is set (the app sends 0 without the meta-data), and
        // "nothing newer" is real_version_code 0, which the app (UpdateManager) reads as no update.
        server.route("GET", "/check_version/v6/", MineRoutes::checkVersion);
    }

    /** The part's state in this server state (made on first use). */
    public static MineState mine(StandInState state) {
        return state.part(KEY, MineState::new);
    }

    /** The student's contact info, else UserNotLogin. */
    static StandInReply config(StandInCall call, StandInState state) {
        if (!state.signedIn()) {
            return StandInReply.wire(new EcStudentV1ConfigResponse.Builder()
                    .err_no(ErrNo.UserNotLogin).err_tips("请先登录").build());
        }
        MineState mine = mine(state);
        return StandInReply.wire(new EcStudentV1ConfigResponse.Builder()
                .err_no(ErrNo.Success).err_tips("")
                .contact_phone(mine.contactPhone)
                .contact_time(mine.contactTime)
                .build());
    }

    /**
     * Keeps a feedback form (form fields: aid, multi_image, content, contact, image_list, ...):
     * {"message":"success"}; a form without content, or longer than the form allows, is refused
     * with {"message":"error","err_tips":...}.
     */
    static StandInReply feedback(StandInCall call, StandInState state) {
        Map<String, String> form = formOf(call);
        String content = form.get("content");
        JsonObject reply = new JsonObject();
        if (content == null || content.trim().isEmpty()) {
            reply.addProperty("message", "error");
            reply.addProperty("err_tips", "反馈内容不能为空");
            return StandInReply.json(reply);
        }
        if (content.length() > MAX_CONTENT) {
            reply.addProperty("message", "error");
            reply.addProperty("err_tips", "反馈内容不能超过" + MAX_CONTENT + "字");
            return StandInReply.json(reply);
        }
        mine(state).feedback.add(Collections.unmodifiableMap(form));
        reply.addProperty("message", "success");
        return StandInReply.json(reply);
    }

    /**
     * Makes a test room for the debug panel (query: record, quiz_mode, teacher_id, minute) and
     * answers {"err_no":0,"err_tips":"","room_id":...}; minute must be a positive number.
     */
    static StandInReply createRoom(StandInCall call, StandInState state) {
        JsonObject reply = new JsonObject();
        String minute = call.query("minute");
        if (minute != null) {
            int minutes;
            try {
                minutes = Integer.parseInt(minute.trim());
            } catch (NumberFormatException e) {
                minutes = -1;
            }
            if (minutes <= 0) {
                reply.addProperty("err_no", 1);
                reply.addProperty("err_tips", "minute must be a positive number");
                return StandInReply.json(reply);
            }
        }
        MineState mine = mine(state);
        String roomId = "demo-room-" + (mine.rooms.size() + 1);
        Map<String, String> room = new LinkedHashMap<>();
        room.put("room_id", roomId);
        for (String name : call.url().queryParameterNames()) {
            room.put(name, call.query(name));
        }
        mine.rooms.add(room);
        reply.addProperty("err_no", 0);
        reply.addProperty("err_tips", "");
        reply.addProperty("room_id", roomId);
        return StandInReply.json(reply);
    }

    /**
     * The release the client should know of, in the JSON UpdateInfoBean the app reads: the
     * published one when it is newer than the client's version, else an empty answer
     * (real_version_code 0, no download).
     */
    static StandInReply checkVersion(StandInCall call, StandInState state) {
        int updateVersion = parseInt(call.query("update_version_code"), 0);
        int clientVersion = updateVersion > 0 ? updateVersion : parseInt(call.query("version_code"), 0);
        StandInState.Release release = state.release;
        boolean newer = release.versionCode > clientVersion;
        JsonObject market = new JsonObject();
        market.addProperty("market_update_intent_tips", "");
        market.addProperty("market_update_intent_url", "");
        market.addProperty("market_update_package", "");
        JsonObject data = new JsonObject();
        data.addProperty("already_download_tips", "");
        data.addProperty("download_url", newer ? release.downloadUrl : "");
        data.addProperty("force_update", newer && release.force ? 1 : 0);
        data.addProperty("inhouse", 0);
        data.addProperty("latency", 0);
        data.add("market_update", market);
        data.addProperty("market_update_enable", 0);
        data.addProperty("md5", newer ? release.md5 : "");
        data.addProperty("official", 1);
        data.addProperty("pre_download", 0);
        data.addProperty("pre_download_max_wait_seconds", 0);
        data.addProperty("real_version_code", newer ? release.versionCode : 0);
        data.addProperty("real_version_name", newer ? release.versionName : "");
        data.addProperty("tip_version_code", newer ? release.versionCode : 0);
        data.addProperty("tip_version_name", newer ? release.versionName : "");
        data.addProperty("title", newer ? release.title : "");
        data.addProperty("verbose_name", newer ? release.versionName : "");
        data.addProperty("whats_new", newer ? release.whatsNew : "");
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("message", "success");
        reply.add("data", data);
        return StandInReply.json(reply);
    }

    private static int parseInt(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The form fields of the body, also when the client labelled it with another content type. */
    static Map<String, String> formOf(StandInCall call) {
        Map<String, String> form = call.form();
        if (!form.isEmpty()) {
            return new LinkedHashMap<>(form);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String text = call.bodyText();
        if (text.isEmpty() || text.trim().startsWith("{")) {
            return fields;
        }
        for (String piece : text.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            fields.put(decode(eq >= 0 ? piece.substring(0, eq) : piece), decode(eq >= 0 ? piece.substring(eq + 1) : ""));
        }
        return fields;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
