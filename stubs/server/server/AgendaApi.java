// Server stand-in: agenda actions and action tags (/xdapi/opreate, /xdapi/act, /xdapi/acTags), stored per user in memory.
// Actions keep their reminder time "yyyy-MM-dd HH:mm:ss"; the day list and the month dots are computed from them.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.route;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class AgendaApi {
    /** Actions by actionId; each holds its owner under "owner". */
    private static final Map<String, Map<String, Object>> ACTIONS = new ConcurrentHashMap<>();
    /** Tags by id; each holds its owner under "userId". */
    private static final Map<String, Map<String, Object>> TAGS = new ConcurrentHashMap<>();

    static void register() {
        ACTIONS.clear();
        TAGS.clear();
        route("/xdapi/opreate/addActionByTimes.action", c -> {
            String tipTime = c.param("actionTipTime");
            if (tipTime.isEmpty() || c.param("actionPlanName").isEmpty()) {
                return fail("10100", "参数不全");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            String id = Store.newId();
            a.put("actionId", id);
            a.put("owner", owner(c));
            a.put("actionCustomerId", c.param("actionCustomerId"));
            a.put("customerId", c.param("actionCustomerId"));
            a.put("actionPlanName", c.param("actionPlanName"));
            a.put("actionPlanType", c.param("actionPlanType"));
            a.put("actionTipTime", tipTime);
            a.put("actionProp", c.param("actionProp"));
            a.put("isRepeat", parse(c.param("isRepeat")));
            a.put("repeatType", parse(c.param("isRepeat")));
            a.put("ebbinghausFlag", parse(c.param("ebbinghaus_flag")));
            a.put("processStatus", 0);
            a.put("createTime", now());
            ACTIONS.put(id, a);
            return result(id);
        });
        route("/xdapi/opreate/index.action", c -> {
            String day = c.param("actionTipTimeString");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : mine(owner(c))) {
                if (String.valueOf(a.get("actionTipTime")).startsWith(day)) {
                    list.add(a);
                }
            }
            list.sort((x, y) -> String.valueOf(x.get("actionTipTime")).compareTo(String.valueOf(y.get("actionTipTime"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("actionData", list);
            data.put("planData", new ArrayList<>());
            return ok(data);
        });
        route("/xdapi/act/getActItemByMonth.action", c -> {
            String month = c.param("monthStr");
            TreeSet<String> days = new TreeSet<>();
            for (Map<String, Object> a : mine(owner(c))) {
                String t = String.valueOf(a.get("actionTipTime"));
                if (t.startsWith(month) && t.length() >= 10) {
                    days.add(t.substring(0, 10));
                }
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (String d : days) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dateStr", d);
                data.add(m);
            }
            return ok(data);
        });
        route("/xdapi/opreate/viewAction2.action", c -> {
            Map<String, Object> a = action(c);
            return a == null ? fail("10101", "行动不存在") : ok(a);
        });
        route("/xdapi/opreate/processAction3.action", c -> {
            Map<String, Object> a = action(c);
            if (a == null) {
                return fail("10101", "行动不存在");
            }
            a.put("processStatus", parse(c.param("processStatus")));
            a.put("actionCloseType", c.param("actionCloseType"));
            a.put("tag", c.param("tag"));
            a.put("tagType", c.param("tagtype"));
            return result(null);
        });
        route("/xdapi/opreate/removeAction2.action", c -> {
            Map<String, Object> a = action(c);
            if (a == null) {
                return fail("10101", "行动不存在");
            }
            ACTIONS.remove(String.valueOf(a.get("actionId")));
            return result(null);
        });
        route("/xdapi/opreate/updateTipsTime.action", c -> {
            Map<String, Object> a = action(c);
            if (a == null || c.param("actionTipTime").isEmpty()) {
                return fail("10101", "行动不存在");
            }
            a.put("actionTipTime", c.param("actionTipTime"));
            return result(null);
        });
        route("/xdapi/opreate/queryAll.action", c -> {
            List<Map<String, Object>> all = mine(owner(c));
            int size = Math.max(1, parse(c.param("pageSize")) == 0 ? 20 : parse(c.param("pageSize")));
            int index = Math.max(1, parse(c.param("pageIndex")));
            int from = Math.min(all.size(), (index - 1) * size);
            Map<String, Object> pagination = new LinkedHashMap<>();
            pagination.put("page", all.subList(from, Math.min(all.size(), from + size)));
            pagination.put("total", all.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pagination", pagination);
            return ok(data);
        });
        route("/xdapi/acTags/getAllTagsByUserId.action", c -> {
            String userId = owner(c);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : TAGS.values()) {
                if (userId.equals(t.get("userId"))) {
                    list.add(t);
                }
            }
            // common tags first, in their saved order; then custom tags by creation
            list.sort((x, y) -> Long.compare((Long) x.get("order"), (Long) y.get("order")));
            Map<String, Object> r = result(null);
            r.put("data", list);
            return r;
        });
        route("/xdapi/acTags/create.action", c -> {
            String name = c.param("name").trim();
            if (name.isEmpty()) {
                return fail("10102", "标签名不能为空");
            }
            Map<String, Object> t = new LinkedHashMap<>();
            String id = Store.newId();
            t.put("id", id);
            t.put("name", name);
            t.put("commonlyUsed", "0");
            t.put("userId", owner(c));
            t.put("order", Long.parseLong(id));
            TAGS.put(id, t);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", id);
            return result(data);
        });
        route("/xdapi/acTags/delete.action", c -> {
            Map<String, Object> t = TAGS.get(c.param("id"));
            if (t == null || !owner(c).equals(t.get("userId"))) {
                return fail("10103", "标签不存在");
            }
            TAGS.remove(c.param("id"));
            return result(null);
        });
        route("/xdapi/acTags/orderTagsByUserId.action", c -> {
            String userId = owner(c);
            List<String> ids = new ArrayList<>();
            for (String id : c.param("id").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            for (Map<String, Object> t : TAGS.values()) {
                if (userId.equals(t.get("userId"))) {
                    int i = ids.indexOf(String.valueOf(t.get("id")));
                    t.put("commonlyUsed", i >= 0 ? "1" : "0");
                    t.put("order", i >= 0 ? (long) i : Long.parseLong(String.valueOf(t.get("id"))));
                }
            }
            return result(null);
        });
    }

    /** The envelope with the "result" 0 the tag screens test besides code 10000. */
    private static Map<String, Object> result(Object data) {
        Map<String, Object> r = ok(data);
        r.put("result", 0);
        return r;
    }

    private static String owner(Call c) {
        String account = c.param("actionOpreateUserAccount");
        if (account.isEmpty()) {
            account = c.param("userId");
        }
        return account.isEmpty() ? String.valueOf(c.user.get("userId")) : account;
    }

    private static List<Map<String, Object>> mine(String owner) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : ACTIONS.values()) {
            if (owner.equals(a.get("owner"))) {
                list.add(a);
            }
        }
        return list;
    }

    private static Map<String, Object> action(Call c) {
        String id = c.param("actionId");
        if (id.contains("_")) {
            id = id.substring(0, id.indexOf('_'));
        }
        return ACTIONS.get(id);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
