/* Stand-in server (replaces the app's servers, which can't be had): one received request, with helpers to read its query, form, JSON and Wire body. */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.wire.ProtoAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInCall {
    private static final Gson GSON = new Gson();

    private final RecordedRequest request;
    private final HttpUrl url;
    private final byte[] body;

    StandInCall(RecordedRequest request) throws IOException {
        this.request = request;
        this.url = request.getRequestUrl();
        byte[] raw = request.getBody().readByteArray();
        String encoding = request.getHeader("Content-Encoding");
        if (encoding != null && encoding.toLowerCase().contains("gzip") && raw.length > 0) {
            raw = gunzip(raw);
        }
        this.body = raw;
    }

    public String method() {
        return request.getMethod();
    }

    /** The path without the query, e.g. "/ec/dl_team/v1/index/". */
    public String path() {
        return url.encodedPath();
    }

    public HttpUrl url() {
        return url;
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return url.queryParameter(name);
    }

    /** A query parameter, else a form field, else null. */
    public String param(String name) {
        String value = query(name);
        return value != null ? value : form().get(name);
    }

    public byte[] body() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public String contentType() {
        String type = request.getHeader("Content-Type");
        return type == null ? "" : type;
    }

    /** The fields of an application/x-www-form-urlencoded body (empty for any other body). */
    public Map<String, String> form() {
        if (!contentType().startsWith("application/x-www-form-urlencoded") || body.length == 0) {
            return Collections.emptyMap();
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String piece : bodyText().split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            fields.put(decode(eq >= 0 ? piece.substring(0, eq) : piece), decode(eq >= 0 ? piece.substring(eq + 1) : ""));
        }
        return fields;
    }

    /** The body decoded as a Wire message (an empty body gives the message's defaults). */
    public <T> T wire(ProtoAdapter<T> adapter) throws IOException {
        return adapter.decode(body);
    }

    /** The body read as JSON into type. */
    public <T> T json(Class<T> type) {
        return GSON.fromJson(bodyText(), type);
    }

    /** The body as a JSON tree (JsonNull for an empty body). */
    public JsonElement json() {
        return body.length == 0 ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(bodyText());
    }

    @Override
    public String toString() {
        return method() + " " + url;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }
}
