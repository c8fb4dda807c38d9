/*
 * Stand-in server (replaces the app's servers, which can't be had): the paths of the "mine and
 * more" part: the student config (contact phone), the ImageX upload token, the image upload the
 * uploader stand-in (com.ss.ttuploader) sends and the stored images, the feedback form, and the
 * debug panel's test room. The student info, its update and the update check are answered by
 * StartRoutes and AccountRoutes.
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
import java.util.UUID;

import belbevio.EcImageXV1TokenResponse;
import belbevio.EcStudentV1ConfigResponse;
import belbevio.ErrNo;

public final class MineRoutes implements StandInServer.Routes {

    /** The part's state, kept in StandInState.values under {@link #KEY}. */
    public static final class MineState {
        /** What the config path tells the student to call. */
        public String contactPhone = "400-000-0000";
        public String contactTime = "09:00-21:00";
        /** Upload tokens handed out and not yet refused. */
        public final List<String> tokens = new ArrayList<>();
        /** Uploaded images by uri. */
        public final Map<String, Image> images = new LinkedHashMap<>();
        /** Feedback forms received, oldest first. */
        public final List<Map<String, String>> feedback = new ArrayList<>();
        /** Test rooms made by the debug panel, oldest first. */
        public final List<Map<String, String>> rooms = new ArrayList<>();
    }

    /** One uploaded image. */
    public static final class Image {
        public final String uri;
        public final String fileName;
        public final byte[] bytes;
        public final int width;
        public final int height;

        Image(String uri, String fileName, byte[] bytes, int width, int height) {
            this.uri = uri;
            this.fileName = fileName;
            this.bytes = bytes;
            this.width = width;
            this.height = height;
        }
    }

    public static final String KEY = "mine";
    /** Longest feedback text the server takes (the form's own limit). */
    static final int MAX_CONTENT = 500;

    @Override
    public void register(StandInServer server) {
        server.route("GET", "/ec/dl_student/v1/config/", MineRoutes::config);
        server.route("GET", "/ec/dl_arch/imagex/v1/token/", MineRoutes::imageToken);
        server.route("POST", "/imagex/v1/upload/", MineRoutes::upload);
        server.route("GET", "/imagex/v1/image/", MineRoutes::image);
        server.route("POST", "/feedback/2/post_message/", MineRoutes::feedback);
        server.route("GET", "/classroom/demo/v1/fast_create_room/", MineRoutes::createRoom);
    }

    /** The part's state in this server state (made on first use). */
    public static synchronized MineState mine(StandInState state) {
        Object value = state.values.get(KEY);
        if (!(value instanceof MineState)) {
            value = new MineState();
            state.values.put(KEY, value);
        }
        return (MineState) value;
    }

    /** The address an uploaded image is served at, for an ImageX uri this server issued. */
    public static String imageUrl(String uri) {
        StandInServer server = StandInServer.get();
        String base = server != null ? server.url() : "";
        try {
            return base + "/imagex/v1/image/?uri=" + java.net.URLEncoder.encode(uri, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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

    /** A fresh upload token for the signed-in student, else UserNotLogin. */
    static StandInReply imageToken(StandInCall call, StandInState state) {
        if (!state.signedIn()) {
            return StandInReply.wire(new EcImageXV1TokenResponse.Builder()
                    .err_no(ErrNo.UserNotLogin).err_tips("请先登录").build());
        }
        String token = UUID.randomUUID().toString();
        mine(state).tokens.add(token);
        return StandInReply.wire(new EcImageXV1TokenResponse.Builder()
                .err_no(ErrNo.Success).err_tips("").token(token).build());
    }

    /**
     * Stores the posted bytes as an image when the token is one this server issued:
     * {"ImageUri", "ImageWidth", "ImageHeight"}; 401 for an unknown token, 400 for an empty body.
     */
    static StandInReply upload(StandInCall call, StandInState state) {
        MineState mine = mine(state);
        String token = call.query("token");
        if (token == null || !mine.tokens.contains(token)) {
            return StandInReply.status(401, "unknown upload token");
        }
        byte[] bytes = call.body();
        if (bytes.length == 0) {
            return StandInReply.status(400, "empty image");
        }
        String fileName = call.query("file_name");
        int[] size = imageSize(bytes);
        String uri = "tos-stand-in/" + UUID.randomUUID().toString().replace("-", "") + extension(fileName);
        mine.images.put(uri, new Image(uri, fileName, bytes, size[0], size[1]));
        JsonObject reply = new JsonObject();
        reply.addProperty("ImageUri", uri);
        reply.addProperty("ImageWidth", size[0]);
        reply.addProperty("ImageHeight", size[1]);
        return StandInReply.json(reply);
    }

    /** The bytes of an uploaded image (query uri), else 404. */
    static StandInReply image(StandInCall call, StandInState state) {
        String uri = call.query("uri");
        Image image = uri != null ? mine(state).images.get(uri) : null;
        if (image == null) {
            return StandInReply.status(404, "no image " + uri);
        }
        String name = image.fileName != null ? image.fileName.toLowerCase() : "";
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        return StandInReply.bytes(type, image.bytes);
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

    private static String extension(String fileName) {
        if (fileName == null) return "";
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 ? fileName.substring(dot).toLowerCase() : "";
    }

    /** Width and height read from a PNG, GIF or JPEG header; 0x0 when unknown. */
    static int[] imageSize(byte[] b) {
        if (b.length >= 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return new int[]{be32(b, 16), be32(b, 20)};
        }
        if (b.length >= 10 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return new int[]{(b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8};
        }
        if (b.length >= 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            int i = 2;
            while (i + 9 < b.length) {
                if ((b[i] & 0xff) != 0xFF) {
                    i++;
                    continue;
                }
                int marker = b[i + 1] & 0xff;
                int length = (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    int height = (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff);
                    int width = (b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff);
                    return new int[]{width, height};
                }
                i += 2 + length;
            }
        }
        return new int[]{0, 0};
    }

    private static int be32(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }
}
