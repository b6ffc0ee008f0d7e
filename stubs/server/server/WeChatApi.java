// Server stand-in: WeChat binding (/cellPhone/bindingWX/*) and the chat-record page (/talkingRecord/wechattalking).
// The WeChat friends that a user's work phones know, and their messages, come from the work phones (outside the app):
// they are put in with addFriend / addMessage. Bindings of friends to a customer (by the customer's phone) are kept
// per user, at most three per customer. The sensitive words that the company watches for in chats are set by its
// administrator outside the app (addSensitiveWord). A customer's timeline lists the chats of its bound friends (chats).
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.open;
import static server.StandInServer.route;

import com.google.gson.JsonElement;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeChatApi {
    private static final int MAX_BINDINGS = 3;
    private static final String[] FRIEND_FIELDS = {"wechatAlias", "friendAlias", "friendName", "friendRemark", "friendImg"};
    /** Friends by userId: wechatAlias (the work WeChat), friendAlias, friendName, friendRemark, friendImg, phone. */
    private static final Map<String, List<Map<String, String>>> FRIENDS = new ConcurrentHashMap<>();
    /** Messages by wechatAlias|friendAlias: time (ms), from (friend/me), content, file (path under FILES), fileName. */
    private static final Map<String, List<Map<String, String>>> MESSAGES = new ConcurrentHashMap<>();
    /** Bindings by userId: bdId, phone, planCustomerId and the friend's fields. */
    private static final Map<String, List<Map<String, String>>> BINDINGS = new ConcurrentHashMap<>();
    /** The sensitive words watched for in chats. */
    private static final List<String> SENSITIVE = new CopyOnWriteArrayList<>();

    static void register() {
        FRIENDS.clear();
        MESSAGES.clear();
        BINDINGS.clear();
        SENSITIVE.clear();
        route("/cellPhone/bindingWX/getWechatInfo", c -> {
            String name = c.param("friendName").trim();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> f : friends(c.user)) {
                if (name.isEmpty() || contains(f, "friendName", name) || contains(f, "friendRemark", name)
                        || contains(f, "friendAlias", name)) {
                    list.add(bean(f, binding(c.user, null, f) != null));
                }
            }
            return ok(list);
        });
        route("/cellPhone/bindingWX/autoBdWechat", c -> {
            String phone = c.param("phone");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> f : friends(c.user)) {
                if (!phone.isEmpty() && phone.equals(f.get("phone"))) {
                    list.add(bean(f, binding(c.user, phone, f) != null));
                }
            }
            return ok(list);
        });
        route("/cellPhone/bindingWX/doBindingWechat", c -> {
            if (c.json == null || !c.json.isJsonArray() || c.json.getAsJsonArray().size() == 0) {
                return fail("10200", "请选择要绑定的微信号");
            }
            List<Map<String, String>> add = new ArrayList<>();
            for (JsonElement e : c.json.getAsJsonArray()) {
                Map<String, String> sm = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().entrySet()) {
                    sm.put(p.getKey(), p.getValue().isJsonNull() ? null : p.getValue().getAsString());
                }
                String phone = sm.get("phone");
                Map<String, String> f = friend(c.user, sm.get("wechatAlias"), sm.get("friendAlias"));
                if (phone == null || phone.isEmpty() || f == null) {
                    return fail("10200", "微信好友不存在");
                }
                if (binding(c.user, phone, f) == null) {
                    Map<String, String> b = new LinkedHashMap<>();
                    for (String k : FRIEND_FIELDS) {
                        b.put(k, f.get(k));
                    }
                    b.put("phone", phone);
                    b.put("planCustomerId", sm.get("planCustomerId"));
                    add.add(b);
                }
            }
            String phone = add.isEmpty() ? null : add.get(0).get("phone");
            if (phone != null && bindings(c.user, phone).size() + add.size() > MAX_BINDINGS) {
                return fail("10300", "最多可以关联3个微信号");
            }
            for (Map<String, String> b : add) {
                b.put("bdId", Store.newId());
                BINDINGS.computeIfAbsent(c.user.get("userId"), k -> new CopyOnWriteArrayList<>()).add(b);
            }
            return ok(null);
        });
        route("/cellPhone/bindingWX/getBindingWechat", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> b : bindings(c.user, c.param("phone"))) {
                Map<String, Object> d = bean(b, true);
                d.put("bdId", b.get("bdId"));
                list.add(d);
            }
            return ok(list);
        });
        route("/cellPhone/bindingWX/delBindingWechat", c -> {
            List<Map<String, String>> mine = BINDINGS.getOrDefault(c.user.get("userId"), new ArrayList<>());
            int removed = 0;
            if (c.json != null && c.json.isJsonArray()) {
                for (JsonElement e : c.json.getAsJsonArray()) {
                    String bdId = e.getAsJsonObject().has("bdId") ? e.getAsJsonObject().get("bdId").getAsString() : "";
                    removed += mine.removeIf(b -> bdId.equals(b.get("bdId"))) ? 1 : 0;
                }
            }
            return removed > 0 ? ok(null) : fail("10300", "绑定不存在");
        });
        // The WebView sends no headers: the session comes in the query string.
        open("/talkingRecord/wechattalking", c -> {
            Map<String, String> user = Store.users.get(c.param("userId"));
            if (user == null || !c.param("token").equals(user.get("token"))) {
                return page("聊天记录", "<p class=\"empty\">登录已失效，请重新登录</p>");
            }
            Map<String, String> f = friend(user, c.param("wechatId"), c.param("friendId"));
            long start = time(c.param("start"), Long.MIN_VALUE);
            long end = time(c.param("end"), Long.MAX_VALUE);
            String base = "http://" + c.header("Host");
            StringBuilder body = new StringBuilder();
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (Map<String, String> m : f == null ? new ArrayList<Map<String, String>>()
                    : MESSAGES.getOrDefault(key(f.get("wechatAlias"), f.get("friendAlias")), new ArrayList<>())) {
                long t = Long.parseLong(m.get("time"));
                if (t < start || t > end) {
                    continue;
                }
                body.append("<li class=\"").append(m.get("from")).append("\"><span class=\"time\">")
                        .append(fmt.format(new Date(t))).append("</span> ");
                if (m.get("file") != null) {
                    body.append("<a href=\"javascript:void(0)\" onclick=\"$App.showToast('").append(base)
                            .append(StandInServer.FILES).append(m.get("file").replace(m.get("fileName"), URLEncoder.encode(m.get("fileName"),
                            StandardCharsets.UTF_8).replace("+", "%20"))).append("','")
                            .append(html(m.get("fileName"))).append("')\">").append(html(m.get("fileName"))).append("</a>");
                } else {
                    body.append(sensitive(html(m.get("content")), c.param("sensitiveWords")));
                }
                body.append("</li>");
            }
            String title = f == null ? "聊天记录" : f.get("friendName");
            return page(title, body.length() == 0 ? "<p class=\"empty\">暂无聊天记录</p>" : "<ul>" + body + "</ul>");
        });
    }

    /** A friend that userId's work WeChat wechatAlias knows; phone is the friend's phone number (may be null). */
    public static void addFriend(String userId, String wechatAlias, String friendAlias, String friendName, String phone) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("wechatAlias", wechatAlias);
        f.put("friendAlias", friendAlias);
        f.put("friendName", friendName);
        f.put("friendRemark", "");
        f.put("friendImg", "");
        f.put("phone", phone);
        FRIENDS.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(f);
    }

    /** A message between the work WeChat and a friend, sent now; with a file it is an attached file named content. */
    public static void addMessage(String wechatAlias, String friendAlias, boolean fromFriend, String content, byte[] file) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("time", String.valueOf(System.currentTimeMillis()));
        m.put("from", fromFriend ? "friend" : "me");
        m.put("content", content);
        if (file != null) {
            String path = "/wechat/" + Store.newId() + "/" + content;
            Store.files.put(path, file);
            m.put("file", path);
            m.put("fileName", content);
        }
        MESSAGES.computeIfAbsent(key(wechatAlias, friendAlias), k -> new CopyOnWriteArrayList<>()).add(m);
    }

    public static void addSensitiveWord(String word) {
        SENSITIVE.add(word);
    }

    /**
     * The timeline's chat items (type 23) of userId's customer with phone: one a bound friend with messages, from
     * its first message to its last (ms), with the number of files and the sensitive words said.
     */
    public static List<Map<String, Object>> chats(String userId, String phone) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> b : BINDINGS.getOrDefault(userId, new ArrayList<>())) {
            List<Map<String, String>> messages = MESSAGES.getOrDefault(key(b.get("wechatAlias"), b.get("friendAlias")), new ArrayList<>());
            if (!b.get("phone").equals(phone) || messages.isEmpty()) {
                continue;
            }
            long start = Long.MAX_VALUE;
            long end = Long.MIN_VALUE;
            int files = 0;
            Set<String> said = new LinkedHashSet<>();
            for (Map<String, String> m : messages) {
                long t = Long.parseLong(m.get("time"));
                start = Math.min(start, t);
                end = Math.max(end, t);
                files += m.get("file") != null ? 1 : 0;
                for (String w : SENSITIVE) {
                    if (m.get("file") == null && m.get("content").contains(w)) {
                        said.add(w);
                    }
                }
            }
            Map<String, Object> chat = new LinkedHashMap<>();
            chat.put("timeLineType", 23);
            chat.put("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(end)));
            chat.put("userId", userId);
            chat.put("remark", "与微信好友" + b.get("friendName") + "的聊天记录");
            chat.put("wechatId", b.get("wechatAlias"));
            chat.put("talker", b.get("friendAlias"));
            chat.put("startTime", String.valueOf(start));
            chat.put("endTime", String.valueOf(end));
            chat.put("sensitiveWord", String.join(",", said));
            chat.put("fileNum", files);
            list.add(chat);
        }
        return list;
    }

    private static Map<String, Object> bean(Map<String, String> f, boolean bound) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : FRIEND_FIELDS) {
            d.put(k, f.get(k));
        }
        // "1": bound already, "2": not bound
        d.put("isBinding", bound ? "1" : "2");
        d.put("selected", 0);
        return d;
    }

    private static List<Map<String, String>> friends(Map<String, String> user) {
        return FRIENDS.getOrDefault(user.get("userId"), new ArrayList<>());
    }

    private static Map<String, String> friend(Map<String, String> user, String wechatAlias, String friendAlias) {
        for (Map<String, String> f : friends(user)) {
            if (f.get("wechatAlias").equals(wechatAlias) && f.get("friendAlias").equals(friendAlias)) {
                return f;
            }
        }
        return null;
    }

    private static List<Map<String, String>> bindings(Map<String, String> user, String phone) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> b : BINDINGS.getOrDefault(user.get("userId"), new ArrayList<>())) {
            if (b.get("phone").equals(phone)) {
                list.add(b);
            }
        }
        return list;
    }

    /** The binding of friend f to the customer with phone (to any customer when phone is null), or null. */
    private static Map<String, String> binding(Map<String, String> user, String phone, Map<String, String> f) {
        for (Map<String, String> b : BINDINGS.getOrDefault(user.get("userId"), new ArrayList<>())) {
            if ((phone == null || phone.equals(b.get("phone"))) && b.get("wechatAlias").equals(f.get("wechatAlias"))
                    && b.get("friendAlias").equals(f.get("friendAlias"))) {
                return b;
            }
        }
        return null;
    }

    private static boolean contains(Map<String, String> f, String field, String part) {
        return f.get(field) != null && f.get(field).contains(part);
    }

    private static String key(String wechatAlias, String friendAlias) {
        return wechatAlias + "|" + friendAlias;
    }

    /** Milliseconds or yyyy-MM-dd HH:mm:ss; anything else (empty, "null", "undefined") is no limit. */
    private static long time(String s, long none) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
            } catch (Exception e2) {
                return none;
            }
        }
    }

    private static String sensitive(String text, String words) {
        for (String w : words.split(",")) {
            if (!w.trim().isEmpty() && !"null".equals(w.trim())) {
                text = text.replace(html(w.trim()), "<em class=\"sensitive\">" + html(w.trim()) + "</em>");
            }
        }
        return text;
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
