/*
 * Stand-in server (replaces the app's servers, which can't be had): one in-process HTTP server on
 * 127.0.0.1 (okhttp's mockwebserver does the HTTP), answering each registered path from the
 * in-memory StandInState, in the body format the client expects (Wire protobuf for /ec/... and
 * /classroom/..., JSON where the code uses Gson).
 *
 * start() starts it once per process and sets the system property ec.server.url
 * (http://127.0.0.1:<port>), which UrlConstants/EnvUtils and the classroom RetrofitConfig read.
 * ec.server.port chooses the port (default: any free one).
 *
 * Each part adds its paths in its own file: a class standin.<Part>Routes implementing
 * StandInServer.Routes with a public no-argument constructor, where <Part> is one of PART_ROUTES
 * below; start() and reset() register every one that exists. Its register(server) calls
 * server.route(method, path, handler); state that several parts share goes in StandInState.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInServer {

    /** The setting the app reads its server from (scheme://host:port). */
    public static final String SERVER_PROPERTY = "ec.server.url";
    public static final String PORT_PROPERTY = "ec.server.port";

    /** Route classes, one per part, registered when present. */
    static final String[] PART_ROUTES = {
            "standin.StartRoutes",
            "standin.AccountRoutes",
            "standin.MineRoutes",
            "standin.StudyRoutes",
            "standin.HomeworkRoutes",
            "standin.CommonRoutes",
            "standin.ClassroomRoutes",
            "standin.ClassroomScreenRoutes",
            "standin.BoardRoutes",
            "standin.MediaRoutes",
            "standin.InteractionRoutes",
            "standin.RewardRoutes",
            "standin.ChannelRoutes",
    };

    /** Answers one request. */
    public interface Handler {
        StandInReply handle(StandInCall call, StandInState state) throws Exception;
    }

    /** A part's set of paths. */
    public interface Routes {
        void register(StandInServer server);
    }

    private static StandInServer instance;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> handled = new ArrayList<>();
    private final List<String> unmatched = new ArrayList<>();
    private StandInState state = new StandInState();

    private StandInServer() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StandInServer.this.dispatch(request).toMockResponse();
            }
        });
    }

    /** Starts the server (once per process) and points the app's server setting at it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
            StandInServer created = new StandInServer();
            created.registerParts();
            try {
                int port = Integer.parseInt(System.getProperty(PORT_PROPERTY, "0"));
                created.server.start(InetAddress.getByName("127.0.0.1"), port);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
            instance = created;
        }
        System.setProperty(SERVER_PROPERTY, instance.url());
        return instance;
    }

    /** The running server, or null before start(). */
    public static synchronized StandInServer get() {
        return instance;
    }

    /** http://127.0.0.1:<port>, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public int port() {
        return server.getPort();
    }

    public synchronized StandInState state() {
        return state;
    }

    /** Fresh state and fresh part routes (between tests). */
    public synchronized void reset() {
        state = new StandInState();
        routes.clear();
        handled.clear();
        unmatched.clear();
        registerParts();
    }

    public synchronized void shutdown() throws IOException {
        server.shutdown();
        if (instance == this) {
            instance = null;
        }
    }

    /** Registers handler for method ("GET", "POST", or "*" for any) and an exact path. */
    public synchronized void route(String method, String path, Handler handler) {
        routes.put(key(method, normalize(path)), handler);
    }

    /** Registers the routes of one part. */
    public synchronized void addRoutes(Routes part) {
        part.register(this);
    }

    /** "METHOD path" of every request answered, oldest first. */
    public synchronized List<String> handled() {
        return Collections.unmodifiableList(new ArrayList<>(handled));
    }

    /** "METHOD path" of every request no route answered (each got 404). */
    public synchronized List<String> unmatched() {
        return Collections.unmodifiableList(new ArrayList<>(unmatched));
    }

    private void registerParts() {
        for (String name : PART_ROUTES) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                ((Routes) type.getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + name, e);
            }
        }
    }

    private synchronized StandInReply dispatch(RecordedRequest request) {
        StandInCall call;
        try {
            call = new StandInCall(request);
        } catch (IOException e) {
            return StandInReply.status(400, "unreadable request: " + e);
        }
        String path = normalize(call.path());
        Handler handler = routes.get(key(call.method(), path));
        if (handler == null) {
            handler = routes.get(key("*", path));
        }
        String entry = call.method() + " " + call.path();
        if (handler == null) {
            unmatched.add(entry);
            return StandInReply.status(404, "no stand-in route for " + entry);
        }
        handled.add(entry);
        try {
            StandInReply reply = handler.handle(call, state);
            return reply != null ? reply : StandInReply.status(204, "");
        } catch (Exception e) {
            return StandInReply.status(500, "stand-in handler failed: " + e);
        }
    }

    private static String key(String method, String path) {
        return method.toUpperCase() + " " + path;
    }

    /** Paths match with or without their trailing slash. */
    private static String normalize(String path) {
        if (path == null || path.isEmpty()) return "/";
        if (!path.startsWith("/")) path = "/" + path;
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }

    /** Runs the server alone until the process is stopped; prints its url. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start();
        System.out.println(server.url());
        Thread.currentThread().join();
    }
}
