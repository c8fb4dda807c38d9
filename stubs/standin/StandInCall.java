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

    /** One part of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        /** The file name, or null for a plain field. */
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by name (empty for any other body). */
    public Map<String, Part> parts() {
        String type = contentType();
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            return Collections.emptyMap();
        }
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = null;
            String fileName = null;
            String partType = "text/plain";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            if (name != null) parts.put(name, new Part(name, fileName, partType, content));
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(key + "=")) {
                return piece.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The body decoded as a Wire message (an empty body gives the message's defaults). */
    public <T> T wire(ProtoAdapter<T> adapter) throws IOException {
        return adapter.decode(body);
    }

    /** The body decoded as the Wire message class of this name, e.g. "belbevio.EcTeamV1DetailRequest". */
    public Object wire(String className) throws IOException {
        return Wire.decode(className, body);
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
