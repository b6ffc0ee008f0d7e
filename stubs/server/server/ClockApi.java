// Server stand-in: clock-in (attendance). A user's rule (company place, radius, hours, reminder) is set by an
// administrator through setRule; prepareCheckin hands it out with the state of today's clock-ins; a routine
// clock-in is judged by the distance of the sent position from the rule's place (out of range it needs a
// reason); a go-out clock-in keeps its photos. The records are listed by month, by day and by id.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.reply;
import static server.StandInServer.route;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ClockApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";
    /** Rules per user id: companyName, latitude, longitude, radius, checkin, checkout, remind (HH:mm:ss), remindDay. */
    private static final Map<String, Map<String, Object>> rules = new LinkedHashMap<>();
    /** Every clock-in, oldest first; internal fields start with "_". Guarded by itself. */
    private static final List<Map<String, Object>> records = new ArrayList<>();

    static void register() {
        synchronized (records) {
            rules.clear();
            records.clear();
        }
        route("/cellPhone/setup/checkin/prepareCheckin", ClockApi::prepare);
        route("/cellPhone/setup/checkin/checkin", ClockApi::checkin);
        route("/cellPhone/setup/checkin/getCheckinByMonthStr", c -> {
            // monthStr is a day ("yyyy-MM-dd"); its month is listed.
            String month = c.param("monthStr").length() >= 7 ? c.param("monthStr").substring(0, 7) : c.param("monthStr");
            Map<String, Integer> days = new TreeMap<>();
            for (Map<String, Object> r : recordsOf(userId(c))) {
                String day = ((String) r.get("createTime")).substring(0, 10);
                if (day.startsWith(month)) {
                    days.merge(day, 1, Integer::sum);
                }
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : days.entrySet()) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("dateStr", e.getKey());
                d.put("itemCount", e.getValue());
                list.add(d);
            }
            return ok(list);
        });
        route("/cellPhone/setup/checkin/getCheckinByDateStr", c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : recordsOf(userId(c))) {
                if (((String) r.get("createTime")).startsWith(c.param("dateStr"))) {
                    list.add(view(r));
                }
            }
            return list.isEmpty() ? fail("10300", "当天没有打卡记录") : ok(list);
        });
        route("/cellPhone/setup/checkin/getCheckinByID", c -> {
            for (Map<String, Object> r : recordsOf(userId(c))) {
                if (r.get("id").equals(c.param("id"))) {
                    Map<String, Object> m = ok(view(r));
                    m.put("data1", r.get("_pics"));
                    return m;
                }
            }
            return fail("10300", "打卡记录不存在");
        });
    }

    // ---- what an administrator does ----

    /**
     * Sets a user's rule: the company's place (bd09ll) and the radius in metres within which a routine clock-in
     * counts, the hours and the reminder time ("HH:mm:ss"), and the reminder's weekdays ("1,2,3,4,5", Monday = 1).
     */
    public static void setRule(String userId, String companyName, double latitude, double longitude, double radius,
                               String checkin, String checkout, String remind, String remindDay) {
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("companyName", companyName);
        rule.put("latitude", latitude);
        rule.put("longitude", longitude);
        rule.put("radius", radius);
        rule.put("checkin", checkin);
        rule.put("checkout", checkout);
        rule.put("remind", remind);
        rule.put("remindDay", remindDay);
        synchronized (records) {
            rules.put(userId, rule);
        }
    }

    /** A user's clock-ins, oldest first (copies of the stored rows). */
    public static List<Map<String, Object>> recordsOf(String userId) {
        return Store.rowsOf(records, userId);
    }

    // ---- endpoints ----

    /** data: the rule with today's times; data1: the button and titles for what is due now. */
    private static Object prepare(Call c) {
        String today = new SimpleDateFormat(DAY).format(new Date());
        Map<String, Object> rule;
        synchronized (records) {
            rule = rules.get(userId(c));
        }
        List<Map<String, Object>> todays = today(userId(c), today);
        Map<String, Object> state = new LinkedHashMap<>();
        int out = 0;
        for (Map<String, Object> r : todays) {
            if ("2".equals(r.get("recordType"))) {
                out++;
            }
        }
        state.put("outDesc", (out + 1) + "次");
        if (rule == null) {
            state.put("buttonStatus", "1");
            state.put("buttonDesc", "打卡");
            state.put("checkinDesc", "未设置考勤规则");
            return withData1(reply("10000", "未设置考勤规则", true, null), state);
        }
        String type = routineType(todays);
        state.put("checkinType", type == null ? "2" : type);
        state.put("buttonStatus", type == null ? "1" : "0");
        state.put("buttonDesc", type == null ? "今日打卡已完成" : "1".equals(type) ? "上班打卡" : "下班打卡");
        state.put("checkinDesc", type == null ? "今日打卡已完成" : "1".equals(type)
                ? "上班时间 " + hm((String) rule.get("checkin")) : "下班时间 " + hm((String) rule.get("checkout")));
        state.put("distince", rule.get("radius"));

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("companyName", rule.get("companyName"));
        data.put("checkinTime", today + " " + rule.get("checkin"));
        data.put("checkoutTime", today + " " + rule.get("checkout"));
        data.put("remindTime", today + " " + rule.get("remind"));
        data.put("remindDay", rule.get("remindDay"));
        data.put("latitude", rule.get("latitude"));
        data.put("longitude", rule.get("longitude"));
        return withData1(ok(data), state);
    }

    private static Object checkin(Call c) throws ParseException {
        String userId = userId(c);
        String type = c.param("recordType");
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail("10200", "打卡类型错误");
        }
        double latitude = number(c.param("latitude"));
        double longitude = number(c.param("longitude"));
        String time = c.param("createTime");
        try {
            SimpleDateFormat f = new SimpleDateFormat(TIME);
            f.setLenient(false);
            time = f.format(f.parse(time));
        } catch (ParseException e) {
            time = new SimpleDateFormat(TIME).format(new Date());
        }
        Map<String, Object> r = new LinkedHashMap<>();
        if ("1".equals(type)) {
            Map<String, Object> rule;
            synchronized (records) {
                rule = rules.get(userId);
            }
            if (rule == null) {
                return fail("10300", "未设置考勤规则");
            }
            String checkinType = routineType(today(userId, time.substring(0, 10)));
            if (checkinType == null) {
                return fail("10300", "今日打卡已完成");
            }
            double distance = distance(latitude, longitude, (Double) rule.get("latitude"), (Double) rule.get("longitude"));
            if (distance > (Double) rule.get("radius") && c.param("recordDesc").trim().isEmpty()) {
                return fail("10300", "不在考勤范围内，请填写原因");
            }
            r.put("_checkinType", checkinType);
        }
        List<Map<String, Object>> pics = new ArrayList<>();
        // Photos come as parts "0", "1", ... (the indexes of the app's list, so there may be gaps).
        for (Map.Entry<String, Call.Upload> e : new TreeMap<>(c.files).entrySet()) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("picUrl", Store.saveFile(e.getValue().filename, e.getValue().bytes));
            pics.add(pic);
        }
        r.put("id", Store.newId());
        r.put("_userId", userId);
        r.put("recordType", type);
        r.put("createTime", time);
        r.put("shortAddress", c.param("shortAddress"));
        r.put("recordAddress", c.param("recordAddress"));
        r.put("recordDesc", c.param("recordDesc"));
        r.put("latitude", latitude);
        r.put("longitude", longitude);
        r.put("_pics", pics);
        synchronized (records) {
            records.add(r);
        }
        return reply("10000", "打卡成功", true, null);
    }

    // ---- helpers ----

    /** "1" when the day's check-in is due, "2" when the check-out is, null when both are done. */
    private static String routineType(List<Map<String, Object>> todays) {
        boolean in = false;
        for (Map<String, Object> r : todays) {
            if ("2".equals(r.get("_checkinType"))) {
                return null;
            }
            in |= "1".equals(r.get("_checkinType"));
        }
        return in ? "2" : "1";
    }

    private static List<Map<String, Object>> today(String userId, String day) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : recordsOf(userId)) {
            if (((String) r.get("createTime")).startsWith(day)) {
                list.add(r);
            }
        }
        return list;
    }

    /** A record as the app reads it (recordType as a number, no internal fields). */
    private static Map<String, Object> view(Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : r.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                v.put(e.getKey(), e.getValue());
            }
        }
        v.put("recordType", Integer.parseInt((String) r.get("recordType")));
        return v;
    }

    private static Map<String, Object> withData1(Map<String, Object> reply, Object data1) {
        reply.put("data1", data1);
        return reply;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String hm(String time) {
        return time.length() >= 5 ? time.substring(0, 5) : time;
    }

    private static String userId(Call c) {
        return c.user.get("userId");
    }
}
