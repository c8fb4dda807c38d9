/*
 * Stand-in for the RTC vendors' media servers (Agora, Zego, ByteRTC; devices and servers that are
 * not rebuilt): the vendor stand-ins ask the stand-in server which users are in an RTC channel
 * (GET <ec.server.url>/rtc/v1/channel_users/?channel_id=..., JSON {"users":[uid,...]}, see
 * MediaRoutes) and report those as joined, each with one blank (black) video frame.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class StandInRtc {

    public static final String USERS_PATH = "/rtc/v1/channel_users/";
    /** Size of the blank frame a remote user's video starts with. */
    public static final int FRAME_WIDTH = 320;
    public static final int FRAME_HEIGHT = 180;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build();

    private StandInRtc() {
    }

    /** The users in channelId other than selfUid, as the stand-in server lists them; empty when it can't be asked. */
    public static List<String> remoteUsers(String channelId, String selfUid) {
        String server = System.getProperty(StandInServer.SERVER_PROPERTY);
        if (server == null || channelId == null) {
            return Collections.emptyList();
        }
        HttpUrl base = HttpUrl.parse(server);
        if (base == null) {
            return Collections.emptyList();
        }
        HttpUrl url = base.newBuilder()
                .encodedPath(USERS_PATH)
                .addQueryParameter("channel_id", channelId)
                .addQueryParameter("user_id", selfUid == null ? "" : selfUid)
                .build();
        List<String> users = new ArrayList<>();
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).get().build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return users;
            }
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            JsonArray array = json.getAsJsonArray("users");
            if (array != null) {
                for (JsonElement element : array) {
                    String uid = element.getAsString();
                    if (!uid.equals(selfUid) && !users.contains(uid)) {
                        users.add(uid);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            return users;
        }
        return users;
    }

    /** A black I420 frame: Y = 16, U = V = 128. */
    public static byte[] blankI420(int width, int height) {
        int ySize = width * height;
        int uvSize = ((width + 1) / 2) * ((height + 1) / 2);
        byte[] frame = new byte[ySize + 2 * uvSize];
        java.util.Arrays.fill(frame, 0, ySize, (byte) 16);
        java.util.Arrays.fill(frame, ySize, frame.length, (byte) 128);
        return frame;
    }
}
