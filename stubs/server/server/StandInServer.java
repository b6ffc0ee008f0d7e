// Server stand-in for the app's back end (JDK HttpServer + Gson, in-memory store).
// Any host; the path prefix aliases are folded together; userId/token/sn are checked on every
// endpoint not registered as open, with 90005 when they are wrong.
// Each module area registers its endpoints in a small class listed in MODULES:
//     StandInServer.route("/cellPhone/customer/list", c -> StandInServer.ok(...));
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: returns the object sent as JSON, or byte[] sent as a file. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** The module areas; each registers its endpoints. */
    private static final Runnable[] MODULES = {
            LoginApi::register,
            ProfileApi::register,
            StartApi::register,
            CustomerApi::register,
            TaskApi::register,
            CustomerFollowUpApi::register,
            CallApi::register,
            WorkApi::register,
            FindApi::register,
            ClockApi::register,
            CardApi::register,
            AddressBookApi::register,
            AgendaApi::register,
            MeetingApi::register,
            WeChatApi::register,
            VoiceApi::register,
            SellCircleApi::register,
    };

    /** Uploaded files are served under the path RequestPathConfig.getImageURL prepends. */
    public static final String FILES = "/fileupload/fileupload";
    private static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";
    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();
    private static final Set<String> OPEN = ConcurrentHashMap.newKeySet();
    static final Gson GSON = new GsonBuilder().create();
    private static HttpServer sServer;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server on http://127.0.0.1:" + port);
    }

    /** Starts on port (0 = a free one) with an empty store; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        Store.reset();
        ROUTES.clear();
        OPEN.clear();
        open(FILES, c -> Store.files.containsKey(c.path.substring(FILES.length()))
                ? Store.files.get(c.path.substring(FILES.length())) : fail("404", "no file " + c.path));
        for (Runnable module : MODULES) {
            module.run();
        }
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sServer.createContext("/", StandInServer::dispatch);
        sServer.setExecutor(Executors.newCachedThreadPool());
        sServer.start();
        return sServer.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** The endpoint registered for path so far (null if none), for a module that answers part of it and hands on the rest. */
    public static Endpoint endpoint(String path) {
        return ROUTES.get(path);
    }

    /** An endpoint that needs a valid session. */
    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    /** The endpoint registered at path so far, or null (a later module can answer part of a path and hand on the rest). */
    public static Endpoint routed(String path) {
        return ROUTES.get(path);
    }

    /** An endpoint that answers without a session (login, register, codes, files). */
    public static void open(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
        OPEN.add(path);
    }

    public static Map<String, Object> reply(String code, String message, boolean success, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("success", success);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply("10000", "操作成功", true, data);
    }

    public static Map<String, Object> fail(String code, String message) {
        return reply(code, message, false, null);
    }

    /** Folds /cellphone, /appCellPhone, /teldetoCellPhone, /appService, /mobileApi, /mobile and /app (not /app/conference) into /cellPhone, /meetingApp into /app. */
    static String canonical(String path) {
        String[] seg = path.split("/", 3);
        if (seg.length < 2) {
            return path;
        }
        String rest = seg.length > 2 ? "/" + seg[2] : "";
        switch (seg[1]) {
            case "cellphone":
            case "appCellPhone":
            case "teldetoCellPhone":
            case "appService":
            case "mobileApi":
            case "mobile":
                return "/cellPhone" + rest;
            case "app":
                return rest.startsWith("/conference") ? path : "/cellPhone" + rest;
            case "meetingApp":
                return "/app" + rest;
            default:
                return path;
        }
    }

    /** The user whose userId/token/sn headers are right, as RequestManager computes them; else null. */
    static Map<String, String> session(Call c) {
        String userId = c.header("userId");
        String token = c.header("token");
        String sn = c.header("sn");
        Map<String, String> user = userId == null ? null : Store.users.get(userId);
        if (user == null || token == null || !token.equals(user.get("token")) || sn == null) {
            return null;
        }
        String key = new StringBuilder(userId + token + "18" + c.header("ts") + SIGN_SALT).reverse().toString();
        return sn.equalsIgnoreCase(md5(key)) ? user : null;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String path = canonical(ex.getRequestURI().getPath());
        Object answer;
        int status = 200;
        try {
            Call call = new Call(ex, path);
            String key = !ROUTES.containsKey(path) && path.startsWith(FILES + "/") ? FILES : path;
            Endpoint endpoint = ROUTES.get(key);
            if (endpoint == null) {
                System.out.println("[server] no endpoint " + ex.getRequestMethod() + " " + path);
                status = 404;
                answer = fail("404", "no endpoint " + path);
            } else if (!OPEN.contains(key) && (call.user = session(call)) == null) {
                answer = fail("90005", "登录已失效，请重新登录");
            } else {
                answer = endpoint.handle(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = fail("10300", String.valueOf(e));
        }
        byte[] body;
        String type;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            type = URLConnection.guessContentTypeFromName(path);
            type = type == null ? URLConnection.guessContentTypeFromStream(new java.io.ByteArrayInputStream(body)) : type;
            type = type == null ? "application/octet-stream" : type;
        } else {
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
