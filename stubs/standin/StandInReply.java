/* Stand-in server (replaces the app's servers, which can't be had): one reply, as a Wire message (protobuf), JSON, or bare status. */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.squareup.wire.Message;

import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public final class StandInReply {
    public static final String PROTOBUF = "application/x-protobuf";
    public static final String JSON = "application/json; charset=utf-8";

    private static final Gson GSON = new Gson();

    private final int status;
    private final String contentType;
    private final byte[] body;

    private StandInReply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with the message (a Wire Message) encoded as protobuf. */
    @SuppressWarnings("rawtypes")
    public static StandInReply wire(Object message) {
        return new StandInReply(200, PROTOBUF, ((Message) message).encode());
    }

    /** 200 with a JSON body: a JsonElement or String as is, any other object through Gson. */
    public static StandInReply json(Object body) {
        String text;
        if (body instanceof String) {
            text = (String) body;
        } else if (body instanceof JsonElement) {
            text = body.toString();
        } else {
            text = GSON.toJson(body);
        }
        return new StandInReply(200, JSON, text.getBytes(StandardCharsets.UTF_8));
    }

    public static StandInReply bytes(String contentType, byte[] body) {
        return new StandInReply(200, contentType, body);
    }

    /** A bare status, e.g. 404, with a short text body. */
    public static StandInReply status(int status, String text) {
        return new StandInReply(status, "text/plain; charset=utf-8", (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public int status() {
        return status;
    }

    MockResponse toMockResponse() {
        MockResponse response = new MockResponse().setResponseCode(status);
        if (contentType != null) {
            response.setHeader("Content-Type", contentType);
        }
        return response.setBody(new Buffer().write(body));
    }
}
