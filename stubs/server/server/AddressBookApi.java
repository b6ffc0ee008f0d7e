// Server stand-in: the org address book (/usercenter/dept, /usercenter/user/userInfo), built from the registered users.
// A company is the users sharing a company name (or, without one, a userCompanyId); a user's "dept" field is a
// department path such as "销售部/华东组". Departments are the paths the company's users name; ids are made once per path.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.route;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AddressBookApi {
    /** Top-level entries carry this pid, the key under which the app caches them. */
    private static final String TOP = "-1";
    /** Department ids by company key + "|" + path, and the reverse. */
    private static final Map<String, String> DEPT_IDS = new ConcurrentHashMap<>();
    private static final Map<String, String> DEPT_PATHS = new ConcurrentHashMap<>();

    static void register() {
        DEPT_IDS.clear();
        DEPT_PATHS.clear();
        route("/usercenter/dept/innerTree", c -> {
            String company = company(c.user);
            String id = c.param("id");
            String path = "";
            if (!id.isEmpty() && !TOP.equals(id)) {
                String key = DEPT_PATHS.get(id);
                if (key == null || !key.startsWith(company + "|")) {
                    return fail("10300", "部门不存在");
                }
                path = key.substring(company.length() + 1);
            }
            return ok(level(company, path, id.isEmpty() ? TOP : id, !"false".equals(c.param("showUser"))));
        });
        route("/usercenter/dept/innerSearch", c -> {
            String keyword = c.param("keyword").trim();
            int page = Math.max(1, parse(c.param("pageNumber"), 1));
            int limit = Math.max(1, parse(c.param("limit"), 10));
            List<Map<String, Object>> found = new ArrayList<>();
            if (!keyword.isEmpty()) {
                for (Map<String, String> u : members(company(c.user))) {
                    if (name(u).contains(keyword) || String.valueOf(u.get("phone")).contains(keyword)) {
                        found.add(person(u, company(c.user)));
                    }
                }
            }
            int from = Math.min(found.size(), (page - 1) * limit);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userList", found.subList(from, Math.min(found.size(), from + limit)));
            data.put("total", found.size());
            return ok(data);
        });
        route("/usercenter/user/userInfo", c -> {
            Map<String, String> u = Store.users.get(c.param("userId"));
            if (u == null || !company(u).equals(company(c.user))) {
                return fail("10301", "用户不存在");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("userId", u.get("userId"));
            d.put("name", name(u));
            d.put("headUrl", u.get("userHeaderImgUrl"));
            d.put("phone", u.get("phone"));
            d.put("telephone", u.get("telephone"));
            d.put("company", u.get("companyname"));
            d.put("route", routes(u));
            d.put("major", u.get("major"));
            d.put("emial", u.get("userEmail"));
            d.put("address", u.get("userAddress"));
            return ok(d);
        });
    }

    /** The departments directly under path (with the people under each), then the people placed at path. */
    private static List<Map<String, Object>> level(String company, String path, String pid, boolean showUser) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<Map<String, Object>> people = new ArrayList<>();
        String prefix = path.isEmpty() ? "" : path + "/";
        for (Map<String, String> u : members(company)) {
            String dept = dept(u);
            if (dept.equals(path)) {
                people.add(person(u, company));
            } else if (dept.startsWith(prefix)) {
                String child = prefix + dept.substring(prefix.length()).split("/")[0];
                counts.merge(child, 1, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", deptId(company, e.getKey()));
            d.put("pid", pid);
            d.put("name", e.getKey().substring(e.getKey().lastIndexOf('/') + 1));
            d.put("isDept", true);
            d.put("userCount", e.getValue());
            list.add(d);
        }
        if (showUser) {
            for (Map<String, Object> p : people) {
                p.put("pid", pid);
                list.add(p);
            }
        }
        return list;
    }

    private static Map<String, Object> person(Map<String, String> u, String company) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", u.get("userId"));
        String dept = dept(u);
        d.put("pid", dept.isEmpty() ? TOP : deptId(company, dept));
        d.put("name", name(u));
        d.put("headUrl", u.get("userHeaderImgUrl"));
        d.put("phone", u.get("phone"));
        d.put("isDept", false);
        d.put("routes", routes(u));
        d.put("major", u.get("major"));
        return d;
    }

    private static String deptId(String company, String path) {
        return DEPT_IDS.computeIfAbsent(company + "|" + path, k -> {
            String id = Store.newId();
            DEPT_PATHS.put(id, k);
            return id;
        });
    }

    /** The company name, then each department of the path. */
    private static List<String> routes(Map<String, String> u) {
        List<String> r = new ArrayList<>();
        if (u.get("companyname") != null && !u.get("companyname").isEmpty()) {
            r.add(u.get("companyname"));
        }
        for (String part : dept(u).split("/")) {
            if (!part.isEmpty()) {
                r.add(part);
            }
        }
        return r;
    }

    private static List<Map<String, String>> members(String company) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> u : Store.users.values()) {
            if (company(u).equals(company)) {
                list.add(u);
            }
        }
        list.sort((a, b) -> Long.compare(parse(a.get("userId"), 0), parse(b.get("userId"), 0)));
        return list;
    }

    private static String company(Map<String, String> u) {
        String name = u.get("companyname");
        return name != null && !name.isEmpty() ? "name:" + name : "id:" + u.get("userCompanyId");
    }

    private static String dept(Map<String, String> u) {
        String d = u.get("dept");
        return d == null ? "" : d.replaceAll("^/+|/+$", "");
    }

    private static String name(Map<String, String> u) {
        String n = u.get("userRealname");
        return n != null && !n.isEmpty() ? n : String.valueOf(u.get("phone"));
    }

    private static int parse(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
