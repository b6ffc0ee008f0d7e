// Server stand-in: the sell circle (/salesaction). The feed is what the users of one company did, as the
// other areas keep it: calls with their results and recordings (CallApi), clock-ins (ClockApi), sales
// recordings (VoiceApi), and the customers entered, changed, followed up or deleted (recorded here as the
// customers areas answer them).
// Likes, comments and each user's notifications (likes and comments of others on the user's actions, and
// replies to the user's comments) with the unread count are kept here. A listing is read page by page
// through a scroll cursor, 10 actions a page, newest first. Voice to text answers what the speech engine
// made of a recording (set through transcript(); the engine itself is not part of the stand-in, so
// without one the text is empty).
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SellCircleApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final int PAGE = 10;
    /** Customer fields whose change is shown, with their labels. */
    private static final String[][] FIELDS = {{"customerName", "客户名称"}, {"cellPhone", "手机号"}, {"company", "公司"},
            {"position", "职位"}, {"comAdress", "公司地址"}, {"remark", "备注"}};
    private static final Object LOCK = new Object();
    /** Customer changes (dataType modify), oldest first. */
    private static final List<Map<String, Object>> changes = new ArrayList<>();
    /** When each call was first seen, for calls whose log carries no time. */
    private static final Map<String, String> seen = new LinkedHashMap<>();
    /** Likes by action id: userId -> user name, in the order given. */
    private static final Map<String, Map<String, String>> praises = new LinkedHashMap<>();
    /** Comments by action id, oldest first: id, userId, username, replayUserName, content. */
    private static final Map<String, List<Map<String, Object>>> comments = new LinkedHashMap<>();
    /** Per user: the actions others liked or commented on for them, with the time of the latest. */
    private static final Map<String, Map<String, String>> notices = new LinkedHashMap<>();
    private static final Map<String, Integer> unread = new LinkedHashMap<>();
    /** Open scroll cursors: the actions of a listing not read yet. */
    private static final Map<String, List<Map<String, Object>>> scrolls = new LinkedHashMap<>();
    /** The speech engine's text of a recording, by action id. */
    private static final Map<String, String> transcripts = new LinkedHashMap<>();

    static void register() {
        synchronized (LOCK) {
            changes.clear();
            seen.clear();
            praises.clear();
            comments.clear();
            notices.clear();
            unread.clear();
            scrolls.clear();
            transcripts.clear();
        }
        route("/salesaction/action/record/list", SellCircleApi::list);
        route("/salesaction/salesaction/count", c -> {
            Map<String, Object> d = new LinkedHashMap<>();
            synchronized (LOCK) {
                d.put("count", unread.getOrDefault(userId(c), 0));
            }
            return ok(d);
        });
        route("/salesaction/salesaction/addPraise", c -> {
            Map<String, Object> action = action(c, c.param("actionId"));
            if (action == null) {
                return fail("10300", "动态不存在");
            }
            synchronized (LOCK) {
                praises.computeIfAbsent(c.param("actionId"), k -> new LinkedHashMap<>()).put(userId(c), name(c.user));
                notice((String) action.get("userId"), c, action);
            }
            return ok(state(c.param("actionId")));
        });
        route("/salesaction/salesaction/delPraise", c -> {
            synchronized (LOCK) {
                Map<String, String> likes = praises.get(c.param("actionId"));
                if (likes == null || likes.remove(userId(c)) == null) {
                    return fail("10300", "没有点赞");
                }
            }
            return ok(state(c.param("actionId")));
        });
        route("/salesaction/salesaction/addComment", c -> {
            Map<String, Object> action = action(c, c.param("actionId"));
            if (action == null) {
                return fail("10300", "动态不存在");
            }
            if (c.param("content").trim().isEmpty()) {
                return fail("10200", "评论内容不能为空");
            }
            synchronized (LOCK) {
                List<Map<String, Object>> list = comments.computeIfAbsent(c.param("actionId"), k -> new ArrayList<>());
                Map<String, Object> comment = new LinkedHashMap<>();
                comment.put("id", Store.newId());
                comment.put("userId", userId(c));
                comment.put("username", name(c.user));
                for (Map<String, Object> replied : list) {
                    if (replied.get("id").equals(c.param("commentId"))) {
                        comment.put("replayUserName", replied.get("username"));
                        notice((String) replied.get("userId"), c, action);
                    }
                }
                comment.put("content", c.param("content"));
                list.add(comment);
                notice((String) action.get("userId"), c, action);
            }
            return ok(state(c.param("actionId")));
        });
        route("/salesaction/salesaction/delComment", c -> {
            synchronized (LOCK) {
                List<Map<String, Object>> list = comments.getOrDefault(c.param("actionId"), new ArrayList<>());
                for (Map<String, Object> comment : list) {
                    if (comment.get("id").equals(c.param("commentId"))) {
                        if (!userId(c).equals(comment.get("userId"))) {
                            return fail("10300", "不能删除非自己的评论");
                        }
                        list.remove(comment);
                        return ok(state(c.param("actionId")));
                    }
                }
            }
            return fail("10300", "评论不存在");
        });
        route("/salesaction/user/info", c -> {
            Map<String, String> u = Store.users.get(c.param("id"));
            if (u == null || !company(u).equals(company(c.user))) {
                return fail("10301", "用户不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("name", name(u));
            d.put("headUrl", u.get("userHeaderImgUrl"));
            d.put("major", u.get("major"));
            d.put("department", u.get("dept"));
            d.put("company", u.get("companyname"));
            return ok(d);
        });
        route("/salesaction/action/record/location/detail", c -> {
            String time = c.param("time");
            String day = time.length() >= 10 ? time.substring(0, 10) : time;
            List<Map<String, Object>> places = new ArrayList<>();
            for (Map<String, Object> a : actions(c)) {
                if ("location".equals(a.get("dataType")) && a.get("userId").equals(c.param("userId"))
                        && ((String) a.get("time")).startsWith(day)) {
                    Map<String, Object> place = new LinkedHashMap<>();
                    String address = (String) a.get("companyAddress");
                    place.put("title", address == null || address.isEmpty() ? a.get("location") : address);
                    place.put("location", a.get("location"));
                    place.put("time", a.get("time"));
                    place.put("latitude", a.get("latitude"));
                    place.put("longitude", a.get("longitude"));
                    places.add(place);
                }
            }
            return ok(places);
        });
        route("/salesaction/action/record/voice/word", c -> {
            Map<String, Object> action = action(c, c.param("callActionId"));
            if (action == null || !"call".equals(action.get("dataType")) && !"voice".equals(action.get("dataType"))) {
                return fail("10300", "录音不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            synchronized (LOCK) {
                d.put("text", transcripts.getOrDefault(c.param("callActionId"), ""));
            }
            return ok(d);
        });

        // The customers areas answer these; what they did to a customer becomes a change in the feed.
        StandInServer.Endpoint saveAll = StandInServer.endpoint("/cellPhone/customer/addAndUpdatePlanCustomer");
        route("/cellPhone/customer/addAndUpdatePlanCustomer", c -> {
            Map<String, Map<String, String>> before = snapshot(userId(c));
            Object answer = saveAll.handle(c);
            for (Object row : dataList(answer)) {
                JsonObject saved = (JsonObject) row;
                if (str(saved, "dataCode").equals("1")) {
                    changed(c, saved, before.get(str(saved, "id")));
                }
            }
            return answer;
        });
        StandInServer.Endpoint importAll = StandInServer.endpoint("/cellPhone/customer/addcustomer");
        route("/cellPhone/customer/addcustomer", c -> {
            Object answer = importAll.handle(c);
            for (Object row : dataList(answer)) {
                changed(c, (JsonObject) row, null);
            }
            return answer;
        });
        StandInServer.Endpoint delete = StandInServer.endpoint("/cellPhone/customer/deleteCustomer");
        route("/cellPhone/customer/deleteCustomer", c -> {
            List<JsonObject> mine = CustomerApi.customersOf(userId(c));
            Object answer = delete.handle(c);
            for (JsonObject customer : mine) {
                if (CustomerApi.customer(str(customer, "id")) == null) {
                    change(c, customer, 3, "删除客户 " + str(customer, "customerName"));
                }
            }
            return answer;
        });
        StandInServer.Endpoint remark = StandInServer.endpoint("/cellPhone/timeline/addRemarkAction");
        route("/cellPhone/timeline/addRemarkAction", c -> {
            Object answer = remark.handle(c);
            JsonObject customer = CustomerApi.customer(c.param("cusId"));
            if (customer != null && Boolean.TRUE.equals(((Map<?, ?>) answer).get("success"))) {
                JsonArray lines = new JsonArray();
                lines.add("跟进备注：" + c.param("remark"));
                change(c, customer, 2, lines.toString());
            }
            return answer;
        });
    }

    /** Sets what the speech engine made of the recording of an action (a call or a sales recording). */
    public static void transcript(String callActionId, String text) {
        synchronized (LOCK) {
            transcripts.put(callActionId, text);
        }
    }

    // ---- the listing ----

    private static Object list(Call c) {
        String viewer = userId(c);
        List<Map<String, Object>> rest;
        synchronized (LOCK) {
            scrolls.remove(c.param("clean_scrollId"));
        }
        String scrollId = c.param("sale_db");
        if (scrollId.isEmpty()) {
            scrollId = Store.newId();
            String type = c.param("type").replaceFirst("^t_", "");
            boolean noticesOnly = "1".equals(c.param("isComment"));
            rest = new ArrayList<>();
            synchronized (LOCK) {
                Map<String, String> mine = notices.getOrDefault(viewer, new LinkedHashMap<>());
                for (Map<String, Object> a : actions(c)) {
                    if ((type.isEmpty() || type.equals(a.get("dataType")))
                            && (c.param("user_id").isEmpty() || c.param("user_id").equals(a.get("userId")))
                            && (c.param("id").isEmpty() || c.param("id").equals(a.get("id")))
                            && (!noticesOnly || mine.containsKey(a.get("id")))) {
                        a.put("_sort", noticesOnly ? mine.get(a.get("id")) : a.get("time"));
                        rest.add(a);
                    }
                }
                if (noticesOnly) {
                    unread.remove(viewer);
                }
                // Newest first; within the same second, the one recorded later first.
                Collections.reverse(rest);
                rest.sort((a, b) -> ((String) b.get("_sort")).compareTo((String) a.get("_sort")));
                scrolls.put(scrollId, rest);
            }
        } else {
            synchronized (LOCK) {
                rest = scrolls.get(scrollId);
            }
            if (rest == null) {
                return fail("10300", "列表已过期，请刷新");
            }
        }
        List<Map<String, Object>> page = new ArrayList<>();
        synchronized (LOCK) {
            while (!rest.isEmpty() && page.size() < PAGE) {
                page.add(decorated(rest.remove(0), viewer));
            }
            if (page.size() < PAGE) {
                scrolls.remove(scrollId);
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("scrollId", scrollId);
        d.put("list", page);
        return ok(d);
    }

    /** Everything the users of the caller's company did, each as the app reads an action (unsorted). */
    private static List<Map<String, Object>> actions(Call c) {
        String company = company(c.user);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> calls = new ArrayList<>();
        synchronized (CallApi.calls) {
            for (Map<String, Object> call : CallApi.calls.values()) {
                synchronized (call) {
                    calls.add(new LinkedHashMap<>(call));
                }
            }
        }
        for (Map<String, Object> call : calls) {
            Map<String, String> u = Store.users.get(String.valueOf(call.get("userId")));
            if (u != null && company.equals(company(u)) && (call.containsKey("logged") || call.containsKey("tipType"))) {
                list.add(call(u, call));
            }
        }
        for (Map<String, String> u : Store.users.values()) {
            if (company.equals(company(u))) {
                for (Map<String, Object> r : VoiceApi.recordsOf(u.get("userId"))) {
                    Map<String, Object> a = base(u, String.valueOf(r.get("id")), "voice", (String) r.get("createtime"));
                    a.put("topic", r.getOrDefault("theme", ""));
                    a.put("duration", number(r.get("voicetime")));
                    a.put("location", r.get("location"));
                    a.put("recordUrl", r.get("voice_Url"));
                    a.put("customerId", r.get("customer_Id"));
                    a.put("customerName", r.get("customer_Name"));
                    a.put("customerPhone", r.get("customer_Cellphone"));
                    a.put("customerCompany", r.get("company_Name"));
                    list.add(a);
                }
                for (Map<String, Object> r : ClockApi.recordsOf(u.get("userId"))) {
                    Map<String, Object> a = base(u, String.valueOf(r.get("id")), "location", (String) r.get("createTime"));
                    a.put("locationType", "2".equals(r.get("recordType")) ? 1 : 2);
                    a.put("companyAddress", r.get("shortAddress"));
                    a.put("location", r.get("recordAddress"));
                    a.put("latitude", String.valueOf(r.get("latitude")));
                    a.put("longitude", String.valueOf(r.get("longitude")));
                    list.add(a);
                }
            }
        }
        synchronized (LOCK) {
            for (Map<String, Object> change : changes) {
                Map<String, String> u = Store.users.get(String.valueOf(change.get("userId")));
                if (u != null && company.equals(company(u))) {
                    Map<String, Object> a = base(u, (String) change.get("id"), "modify", (String) change.get("time"));
                    a.putAll(change);
                    list.add(a);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> call(Map<String, String> u, Map<String, Object> call) {
        String id = String.valueOf(call.get("callActionId"));
        String time = String.valueOf(call.getOrDefault("lastActionTime", ""));
        if (time.length() < 16) {
            synchronized (LOCK) {
                time = seen.computeIfAbsent(id, k -> now());
            }
        }
        Map<String, Object> a = base(u, id, "call", time);
        String phone = (String) call.get("cellPhone");
        JsonObject customer = CustomerApi.customer((String) call.get("id"));
        for (JsonObject one : CustomerApi.customersOf(u.get("userId"))) {
            if (customer == null && phone != null && phone.equals(str(one, "cellPhone"))) {
                customer = one;
            }
        }
        a.put("customerPhone", phone);
        a.put("customerName", customer != null ? str(customer, "customerName") : call.get("customerName"));
        a.put("customerCompany", customer != null ? str(customer, "company") : call.get("company"));
        a.put("customerId", customer != null ? str(customer, "id") : null);
        a.put("direction", "1".equals(String.valueOf(call.get("callType"))) ? 2 : 1);
        a.put("duration", number(call.get("callSeconds")));
        a.put("recordUrl", call.get("recordFile"));
        a.put("tipName", call.get("tipName"));
        a.put("progress", progress(number(call.get("progress"))));
        a.put("remark", call.get("remark"));
        a.put("location", "");
        return a;
    }

    private static Map<String, Object> base(Map<String, String> u, String id, String dataType, String time) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", id);
        a.put("dataType", dataType);
        a.put("userId", u.get("userId"));
        a.put("name", name(u));
        a.put("department", u.get("dept"));
        a.put("headImg", u.get("userHeaderImgUrl"));
        a.put("time", time);
        return a;
    }

    /** A copy of the action with its likes and comments, and whether the viewer liked it (praiseType 1, else 2). */
    private static Map<String, Object> decorated(Map<String, Object> action, String viewer) {
        Map<String, Object> a = new LinkedHashMap<>(action);
        a.remove("_sort");
        a.putAll(state((String) a.get("id")));
        Map<String, String> likes = praises.get(action.get("id"));
        a.put("praiseType", likes != null && likes.containsKey(viewer) ? "1" : "2");
        return a;
    }

    /** The likes and comments of an action, as the like and comment calls answer them. */
    private static Map<String, Object> state(String actionId) {
        Map<String, Object> d = new LinkedHashMap<>();
        synchronized (LOCK) {
            List<Map<String, Object>> likes = new ArrayList<>();
            for (Map.Entry<String, String> e : praises.getOrDefault(actionId, new LinkedHashMap<>()).entrySet()) {
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("userId", e.getKey());
                like.put("username", e.getValue());
                likes.add(like);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> comment : comments.getOrDefault(actionId, new ArrayList<>())) {
                list.add(new LinkedHashMap<>(comment));
            }
            d.put("id", actionId);
            d.put("praises", likes);
            d.put("comments", list);
        }
        return d;
    }

    /** The action with this id that the caller may see, or null. */
    private static Map<String, Object> action(Call c, String id) {
        for (Map<String, Object> a : actions(c)) {
            if (a.get("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** Tells userId (unless it is the caller) that the caller liked or commented on an action. */
    private static void notice(String userId, Call c, Map<String, Object> action) {
        if (userId == null || userId.equals(userId(c))) {
            return;
        }
        Map<String, String> mine = notices.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        mine.put((String) action.get("id"), now() + Store.newId());
        unread.merge(userId, 1, Integer::sum);
    }

    // ---- customer changes ----

    private static Map<String, Map<String, String>> snapshot(String userId) {
        Map<String, Map<String, String>> all = new LinkedHashMap<>();
        for (JsonObject customer : CustomerApi.customersOf(userId)) {
            Map<String, String> fields = new LinkedHashMap<>();
            synchronized (customer) {
                for (String[] f : FIELDS) {
                    fields.put(f[0], str(customer, f[0]));
                }
            }
            all.put(str(customer, "id"), fields);
        }
        return all;
    }

    /** A customer entered (before is null) or changed: its changed fields, one line each. */
    private static void changed(Call c, JsonObject saved, Map<String, String> before) {
        if (before == null) {
            change(c, saved, 1, "录入客户 " + str(saved, "customerName"));
            return;
        }
        JsonArray lines = new JsonArray();
        for (String[] f : FIELDS) {
            if (!str(saved, f[0]).equals(before.get(f[0])) && lines.size() < 7) {
                lines.add(f[1] + "：" + str(saved, f[0]));
            }
        }
        if (lines.size() > 0) {
            change(c, saved, 2, lines.toString());
        }
    }

    private static void change(Call c, JsonObject customer, int contactType, String modify) {
        Map<String, Object> change = new LinkedHashMap<>();
        change.put("id", Store.newId());
        change.put("userId", userId(c));
        change.put("time", now());
        change.put("contactType", contactType);
        change.put("modify", modify);
        change.put("customerId", contactType == 3 ? null : str(customer, "id"));
        change.put("customerName", str(customer, "customerName"));
        change.put("customerPhone", str(customer, "cellPhone"));
        change.put("customerCompany", str(customer, "company"));
        synchronized (LOCK) {
            changes.add(change);
        }
    }

    // ---- helpers ----

    private static List<?> dataList(Object answer) {
        Object data = answer instanceof Map ? ((Map<?, ?>) answer).get("data") : null;
        return data instanceof List ? (List<?>) data : new ArrayList<>();
    }

    /** The name of a sales progress (StartApi's list), "" when none. */
    private static String progress(int id) {
        Object list = StartApi.config.get("progresses");
        if (list instanceof List) {
            for (Object p : (List<?>) list) {
                if (p instanceof Map && String.valueOf(id).equals(String.valueOf(((Map<?, ?>) p).get("id")))) {
                    return String.valueOf(((Map<?, ?>) p).get("name"));
                }
            }
        }
        return "";
    }

    /** A company is the users sharing a company name, or without one, a userCompanyId (as the address book has it). */
    private static String company(Map<String, String> u) {
        String name = u.get("companyname");
        return name != null && !name.isEmpty() ? "name:" + name : "id:" + u.get("userCompanyId");
    }

    private static String name(Map<String, String> u) {
        String n = u.get("userRealname");
        return n != null && !n.isEmpty() ? n : String.valueOf(u.get("phone"));
    }

    private static String userId(Call c) {
        return c.user.get("userId");
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static int number(Object o) {
        try {
            return o == null ? 0 : (int) Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
