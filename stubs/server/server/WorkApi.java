// Server stand-in: the work tab's messages, statistics (numbers and the H5 report page, computed from the
// customers CustomerApi keeps and the plans TaskApi completes), the app release check and the web apps of the
// launcher shortcuts; the reports of the app's timed work and the company's phone settings. What an administrator
// does (send a message, publish a release, permit a web app, set a phone option) is done through addMessage /
// publishApp / addWebApp / setPhoneOption; publishing a release also sends each user an "update" message.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.open;
import static server.StandInServer.route;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** The message count's data1: the server time the app sends back as createTime (milliseconds kept). */
    private static final String STAMP = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final String DAY = "yyyy-MM-dd";
    private static final long SEVEN_DAYS = 7L * 24 * 60 * 60 * 1000;
    /** Messages per user id, newest first; internal fields start with "_". Guarded by themselves. */
    private static final Map<String, List<Map<String, Object>>> messages = new LinkedHashMap<>();
    /** The release last published (versionName, versionCode, update, force, title, desc, _file); null before one. */
    private static Map<String, Object> release;
    /** The web apps the company permits, in the order added. */
    private static final List<Map<String, Object>> webApps = new ArrayList<>();
    /** The company's phone settings (PhoneConfig's options); an option not set is left out. */
    private static final Map<String, Object> phoneConfig = new LinkedHashMap<>();

    static void register() {
        synchronized (messages) {
            messages.clear();
            release = null;
            webApps.clear();
            phoneConfig.clear();
        }
        route("/cellPhone/setup/message/getMessageCount", c -> {
            long since = parse(c.param("createTime"), STAMP);
            int count = 0;
            synchronized (messages) {
                for (Map<String, Object> m : messagesOf(userId(c))) {
                    if ((Long) m.get("_time") > since) {
                        count++;
                    }
                }
            }
            Map<String, Object> answer = ok(count);
            answer.put("data1", new SimpleDateFormat(STAMP).format(new Date()));
            return answer;
        });
        route("/cellPhone/setup/message/getMessageList", c -> {
            int index = Math.max(1, num(c.param("pageIndex"), 1));
            int size = Math.max(1, num(c.param("pageSize"), 15));
            List<Map<String, Object>> page = new ArrayList<>();
            int total;
            synchronized (messages) {
                List<Map<String, Object>> all = messagesOf(userId(c));
                total = all.size();
                for (int i = (index - 1) * size; i < Math.min(total, index * size); i++) {
                    Map<String, Object> view = new LinkedHashMap<>(all.get(i));
                    view.remove("_time");
                    page.add(view);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("page", page);
            data.put("pageIndex", index);
            data.put("pageSize", size);
            data.put("pageCount", (total + size - 1) / size);
            return ok(data);
        });
        route("/cellPhone/setup/message/deleteMessage", c -> {
            synchronized (messages) {
                messages.remove(userId(c));
            }
            return ok(null);
        });

        route("/cellPhone/setup/statistics/index", c -> ok(statistics(c)));
        route("/cellPhone/setup/statistics/getFollowAll", c -> ok(followed(userId(c), 0, null, null)));
        route("/cellPhone/setup/statistics/getFollow7Days", c ->
                ok(followed(userId(c), System.currentTimeMillis() - SEVEN_DAYS, null, null)));
        route("/cellPhone/setup/statistics/getTheDayPlanCustomer", c -> ok(followed(userId(c), 0, c.param("queryDate"), null)));
        route("/cellPhone/setup/statistics/getByProgress", c -> ok(followed(userId(c), -1, null, c.param("progress"))));
        // The report page a WebView opens (TongJiH5Activity): no headers, the session is in the query.
        open("/", c -> {
            Map<String, String> user = Store.users.get(c.param("userId"));
            if (user == null || !c.param("token").equals(user.get("token"))) {
                return page("统计", "<p>登录已失效，请重新登录</p>");
            }
            return report(c, user);
        });

        route("/cellPhone/initial/getLastApp", WorkApi::lastApp);
        route("/cellPhone/initial/update", WorkApi::lastApp);
        route("/cellPhone/initial/webAppPermission", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (messages) {
                for (Map<String, Object> app : webApps) {
                    Map<String, Object> view = new LinkedHashMap<>(app);
                    view.put("icon", fileUrl(c, (String) app.get("icon")));
                    list.add(view);
                }
            }
            return ok(list);
        });

        // The timed work (TimeSystemService through AppRefactCodeUtils) and the profile save's screen-lock refresh.
        route("/cellPhone/initial/saveVersions", c -> {
            for (String k : new String[]{"version", "cellphoneVersion", "imei", "device"}) {
                c.user.put("versions." + k, c.param(k));
            }
            return ok(null);
        });
        route("/cellPhone/system/sendSystemLog", c -> {
            Call.Upload log = c.files.get("file");
            if (log == null) {
                return fail("10200", "没有日志文件");
            }
            c.user.put("systemLog", Store.saveFile(log.filename, log.bytes));
            return ok(null);
        });
        route("/cellPhone/phone/control/getPhoneConf", c -> {
            synchronized (messages) {
                return ok(new LinkedHashMap<>(phoneConfig));
            }
        });
        route("/cellPhone/portaluser/userInfo", c -> ok(ProfileApi.profile(c.user)));
    }

    // ---- what an administrator does ----

    /** Sends a message to a user (pushType news, orderTask, msgTask, cloudTask, getTask, sys, update, ...); taskId/taskName may be null. */
    public static void addMessage(String userId, String pushType, String mainTitle, String alert, String taskId, String taskName) {
        Map<String, Object> m = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        m.put("id", Store.newId());
        m.put("pushType", pushType);
        m.put("mainTitle", mainTitle);
        m.put("alert", alert);
        m.put("messageSendTime", new SimpleDateFormat(TIME).format(new Date(now)));
        if (taskId != null || taskName != null) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("taskId", taskId);
            fields.put("taskName", taskName);
            m.put("moreCustomerFieldMap", fields);
        }
        m.put("_time", now);
        synchronized (messages) {
            messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, m);
        }
    }

    /**
     * Publishes a release with its apk; update 1 installs it silently, 2 asks the user (force 1: no cancel).
     * Every user gets an "update" message.
     */
    public static void publishApp(String versionName, int versionCode, int update, int force, String title, String desc, byte[] apk) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("versionName", versionName);
        r.put("versionCode", versionCode);
        r.put("update", update);
        r.put("force", force);
        r.put("title", title);
        r.put("desc", desc);
        r.put("_file", Store.saveFile("enterprisep-" + versionName + ".apk", apk));
        synchronized (messages) {
            release = r;
        }
        for (String userId : Store.users.keySet()) {
            addMessage(userId, "update", title, desc, null, null);
        }
    }

    /** Permits a web app; its icon is kept as an uploaded file. delete 1 lists it for removal. */
    public static void addWebApp(String applicationName, String url, byte[] icon, int delete) {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("applicationName", applicationName);
        app.put("url", url);
        app.put("icon", Store.saveFile(applicationName.hashCode() + ".png", icon));
        app.put("delete", delete);
        synchronized (messages) {
            webApps.add(app);
        }
    }

    /** Sets one of the company's phone settings (a PhoneConfig option such as hide_phone) for every user. */
    public static void setPhoneOption(String option, Object value) {
        synchronized (messages) {
            phoneConfig.put(option, value);
        }
    }

    // ---- answers ----

    /** The last release when it is newer than the version the app sends, else no data. */
    private static Object lastApp(Call c) {
        Map<String, Object> r;
        synchronized (messages) {
            r = release;
        }
        if (r == null || compareVersions((String) r.get("versionName"), c.param("version")) <= 0) {
            return ok(null);
        }
        Map<String, Object> data = new LinkedHashMap<>(r);
        data.remove("_file");
        data.put("url", fileUrl(c, (String) r.get("_file")));
        return ok(data);
    }

    /**
     * Counted from the user's customers: a customer is followed up once a call result (or the app's sync)
     * gave it a lastActionTime. 7daysCount is the customers followed up on each of the last seven days, oldest first.
     */
    private static Map<String, Object> statistics(Call c) throws Exception {
        String userId = userId(c);
        long weekAgo = System.currentTimeMillis() - SEVEN_DAYS;
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("followAllCount", followed(userId, 0, null, null).size());
        header.put("follow7Count", followed(userId, weekAgo, null, null).size());
        StandInServer.Endpoint plans = StandInServer.endpoint("/cellPhone/setup/statistics/getPlan");
        Object planData = plans == null ? null : ((Map<?, ?>) plans.handle(c)).get("data");
        header.put("planCompleteCount", planData instanceof List ? ((List<?>) planData).size() : 0);
        Map<String, Object> progress = new LinkedHashMap<>();
        for (int p = 1; p <= 7; p++) {
            progress.put("progress" + p, followed(userId, -1, null, String.valueOf(p)).size());
        }
        List<Map<String, Object>> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            String date = new SimpleDateFormat(DAY).format(day.getTime());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("dateStr", date);
            item.put("item", followed(userId, 0, date, null).size());
            days.add(item);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tongjiHeader", header);
        data.put("progressCount", progress);
        data.put("7daysCount", days);
        return data;
    }

    /**
     * The user's customers, latest follow-up first: followed up since {@code since} (ms; -1 = any customer,
     * followed or not), on {@code date} (yyyy-MM-dd) when given, in {@code progress} when given.
     */
    private static List<JsonObject> followed(String userId, long since, String date, String progress) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject customer : CustomerApi.customersOf(userId)) {
            JsonObject copy;
            synchronized (customer) {
                copy = customer.deepCopy();
            }
            String last = str(copy, "lastActionTime");
            if (since >= 0 && (last.isEmpty() || parse(last, TIME) < since)) {
                continue;
            }
            if (date != null && !date.isEmpty() && !last.startsWith(date)) {
                continue;
            }
            if (progress != null && !progress.equals(str(copy, "progress"))) {
                continue;
            }
            list.add(copy);
        }
        list.sort((a, b) -> str(b, "lastActionTime").compareTo(str(a, "lastActionTime")));
        return list;
    }

    /** A small page of the user's statistics, as the H5 report shows them. */
    private static byte[] report(Call c, Map<String, String> user) throws Exception {
        c.user = user;
        Map<String, Object> data = statistics(c);
        StringBuilder body = new StringBuilder("<h3>我的统计</h3><table>");
        Map<?, ?> header = (Map<?, ?>) data.get("tongjiHeader");
        body.append(row("跟进客户", header.get("followAllCount")))
                .append(row("近7天跟进", header.get("follow7Count")))
                .append(row("近7天完成计划", header.get("planCompleteCount")))
                .append("</table><h4>近7天每日跟进</h4><table>");
        for (Object item : (List<?>) data.get("7daysCount")) {
            body.append(row(String.valueOf(((Map<?, ?>) item).get("dateStr")), ((Map<?, ?>) item).get("item")));
        }
        body.append("</table><h4>销售进度</h4><table>");
        Map<?, ?> progress = (Map<?, ?>) data.get("progressCount");
        for (Map.Entry<?, ?> e : progress.entrySet()) {
            body.append(row(String.valueOf(e.getKey()), e.getValue()));
        }
        body.append("</table>");
        return page("我的统计", body.toString());
    }

    private static String row(String name, Object value) {
        return "<tr><td>" + html(name) + "</td><td class=\"count\">" + value + "</td></tr>";
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An uploaded file's URL on the host the app reached this server by. */
    private static String fileUrl(Call c, String path) {
        return "http://" + c.header("Host") + StandInServer.FILES + path;
    }

    /** Dotted version names compared part by part as numbers ("1.10" > "1.9"); an empty name is the oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().isEmpty() ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().isEmpty() ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (d != 0) {
                return d;
            }
        }
        return Integer.compare(x.length, y.length);
    }

    private static List<Map<String, Object>> messagesOf(String userId) {
        return messages.getOrDefault(userId, new ArrayList<>());
    }

    /** A time in format (or a leading part of it) in ms; 0 when empty or not a time. */
    private static long parse(String time, String format) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        String pattern = time.length() < format.length() ? format.substring(0, time.length()) : format;
        try {
            return new SimpleDateFormat(pattern).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String userId(Call c) {
        return c.user.get("userId");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
