// Server stand-in: video meetings (/app/conference, /meetingApp/conference). An administrator sets a meeting up
// with addMeeting (its time "yyyy-MM-dd HH:mm", members and admins, by user id; a room number is made). A member
// lists his meetings (data1: open now, data: the others), gets his meeting account (his phone) with a signature
// kept for him, and counts as present in the room for presenceMillis after each heartbeat; getcuruser lists who is
// present. An admin sets the speaker and the members' audio/video states; heartbeat hands them out.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.route;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MeetingApi {
    private static final String TIME = "yyyy-MM-dd HH:mm";
    /** How long a member counts as present in the room after his last heartbeat. */
    public static volatile long presenceMillis = 10000;
    /** Meetings in the order they were set up. Guarded by itself. */
    private static final List<Meeting> meetings = new ArrayList<>();
    /** Meeting-account signatures by user id, made on the first request and kept. */
    private static final Map<String, String> sigs = new ConcurrentHashMap<>();

    private static class Meeting {
        String id;
        int roomId;
        String name;
        String begintime;
        String endtime;
        List<String> members;
        List<String> admins;
        /** Phone of the speaker, "" when there is none. */
        String speaker = "";
        /** As the admin sent it: userId (phone), audioStatus, videoStatus. */
        List<Map<String, Object>> userStatus = new ArrayList<>();
        /** Last heartbeat by member phone. */
        Map<String, Long> present = new LinkedHashMap<>();
    }

    static void register() {
        synchronized (meetings) {
            meetings.clear();
        }
        sigs.clear();
        presenceMillis = 10000;
        route("/app/conference/list", MeetingApi::list);
        route("/app/conference/getusertoken", c -> {
            String phone = c.user.get("phone");
            if (phone == null || phone.isEmpty()) {
                return fail("10300", "没有会议帐号");
            }
            Map<String, Object> m = ok(phone);
            m.put("data1", sigs.computeIfAbsent(c.user.get("userId"), k -> Store.newToken()));
            return m;
        });
        route("/app/conference/getconference", c -> {
            synchronized (meetings) {
                Meeting m = byId(c.param("id"));
                if (m == null || !m.members.contains(userId(c))) {
                    return fail("10300", "会议不存在");
                }
                Map<String, Object> d = row(m);
                d.put("admins", String.join(",", m.admins));
                return ok(d);
            }
        });
        route("/app/conference/getcuruser", c -> {
            synchronized (meetings) {
                Meeting m = byRoom(c.param("roomId"));
                if (m == null) {
                    return fail("10300", "会议不存在");
                }
                List<Map<String, Object>> list = new ArrayList<>();
                for (String id : m.members) {
                    Map<String, String> u = Store.users.get(id);
                    if (u == null || !isPresent(m, u.get("phone"))) {
                        continue;
                    }
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("uid", id);
                    d.put("cellphone", u.get("phone"));
                    d.put("realName", realName(u));
                    d.put("audioStatus", 0);
                    d.put("videoStatus", 0);
                    for (Map<String, Object> s : m.userStatus) {
                        if (u.get("phone").equals(s.get("userId"))) {
                            d.put("audioStatus", s.get("audioStatus"));
                            d.put("videoStatus", s.get("videoStatus"));
                        }
                    }
                    d.put("spaker", u.get("phone").equals(m.speaker) ? 1 : 0);
                    list.add(d);
                }
                return ok(list);
            }
        });
        route("/app/conference/getuserbyuid", c -> {
            // The ids are meeting accounts (phones).
            List<Map<String, Object>> list = new ArrayList<>();
            if (c.json != null && c.json.isJsonArray()) {
                for (JsonElement e : c.json.getAsJsonArray()) {
                    Map<String, String> u = Store.userByPhone(e.getAsString());
                    if (u != null) {
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("realName", realName(u));
                        list.add(d);
                    }
                }
            }
            return list.isEmpty() ? fail("10300", "用户不存在") : ok(list);
        });
        route("/app/conference/heartbeat", c -> {
            synchronized (meetings) {
                Meeting m = byRoom(c.param("roomId"));
                if (m == null || !m.members.contains(userId(c))) {
                    return fail("10300", "不是会议成员");
                }
                m.present.put(c.user.get("phone"), System.currentTimeMillis());
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("speaker", m.speaker);
                d.put("userStatus", new ArrayList<>(m.userStatus));
                return ok(d);
            }
        });
        route("/app/conference/setuserstatus", c -> {
            JsonObject body = c.jsonObject();
            synchronized (meetings) {
                Meeting m = byId(c.param("conferenceId"));
                if (m == null || !m.admins.contains(userId(c))) {
                    return fail("10300", "只有管理员可以设置");
                }
                m.speaker = c.param("speaker");
                m.userStatus = new ArrayList<>();
                if (body.has("userStatus") && body.get("userStatus").isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray("userStatus")) {
                        JsonObject s = e.getAsJsonObject();
                        Map<String, Object> d = new LinkedHashMap<>();
                        d.put("userId", s.get("userId").getAsString());
                        d.put("audioStatus", s.get("audioStatus").getAsInt());
                        d.put("videoStatus", s.get("videoStatus").getAsInt());
                        m.userStatus.add(d);
                    }
                }
                return ok(null);
            }
        });
        route("/app/conference/pushnotice", c -> {
            synchronized (meetings) {
                Meeting m = byId(c.param("id"));
                if (m == null || !m.members.contains(userId(c))) {
                    return fail("10300", "会议不存在");
                }
                // The server's log is the delivery, as with SMS codes.
                for (String id : m.members) {
                    System.out.println("[push] to " + id + ": 会议「" + m.name + "」" + m.begintime + " 开始");
                }
                return ok(null);
            }
        });
    }

    // ---- what an administrator does ----

    /** Sets a meeting up; admins are among the members. Returns its id. */
    public static String addMeeting(String name, String begintime, String endtime, List<String> members, List<String> admins) {
        Meeting m = new Meeting();
        m.id = Store.newId();
        m.roomId = Integer.parseInt(Store.newId());
        m.name = name;
        m.begintime = begintime;
        m.endtime = endtime;
        m.members = new ArrayList<>(members);
        m.admins = new ArrayList<>(admins);
        for (String admin : admins) {
            if (!m.members.contains(admin)) {
                m.members.add(admin);
            }
        }
        synchronized (meetings) {
            meetings.add(m);
        }
        return m.id;
    }

    /** Phones of the members present in the meeting now. */
    public static List<String> presentIn(String id) {
        List<String> list = new ArrayList<>();
        synchronized (meetings) {
            Meeting m = byId(id);
            if (m != null) {
                for (String phone : m.present.keySet()) {
                    if (isPresent(m, phone)) {
                        list.add(phone);
                    }
                }
            }
        }
        return list;
    }

    // ---- endpoints ----

    private static Object list(Call c) throws ParseException {
        List<Map<String, Object>> open = new ArrayList<>();
        List<Map<String, Object>> others = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat(TIME);
        Date now = new Date();
        synchronized (meetings) {
            for (Meeting m : meetings) {
                if (!m.members.contains(userId(c))) {
                    continue;
                }
                boolean isOpen = !now.before(format.parse(m.begintime)) && !now.after(format.parse(m.endtime));
                (isOpen ? open : others).add(row(m));
            }
        }
        Map<String, Object> r = ok(others);
        r.put("data1", open);
        return r;
    }

    private static Map<String, Object> row(Meeting m) {
        int presentCount = 0;
        for (String phone : m.present.keySet()) {
            presentCount += isPresent(m, phone) ? 1 : 0;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", m.id);
        d.put("roomId", m.roomId);
        d.put("name", m.name);
        d.put("begintime", m.begintime);
        d.put("endtime", m.endtime);
        d.put("inUserNum", m.members.size());
        d.put("nowInUserNum", presentCount);
        d.put("type", presentCount > 0 ? 1 : 0);
        return d;
    }

    private static boolean isPresent(Meeting m, String phone) {
        Long last = m.present.get(phone);
        return last != null && System.currentTimeMillis() - last <= presenceMillis;
    }

    private static Meeting byId(String id) {
        for (Meeting m : meetings) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }

    private static Meeting byRoom(String roomId) {
        for (Meeting m : meetings) {
            if (String.valueOf(m.roomId).equals(roomId)) {
                return m;
            }
        }
        return null;
    }

    private static String realName(Map<String, String> u) {
        String name = u.get("userRealname");
        if (name == null || name.isEmpty()) {
            name = u.get("name");
        }
        return name == null || name.isEmpty() ? u.get("phone") : name;
    }

    private static String userId(Call c) {
        return c.user.get("userId");
    }
}
