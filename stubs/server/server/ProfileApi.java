// Server stand-in: user profile and the company lookup, answered from the registered users' profiles.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.route;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProfileApi {
    private static final String[] FIELDS = {"userRealname", "userEmail", "userAddress", "profession", "major",
            "companyname", "legalPerson", "econKind", "scope", "qixinMatch"};

    static void register() {
        route("/cellPhone/setup/personProfile/viewUser", c -> ok(profile(c.user)));
        route("/xdapi/setup/viewUser2.action", c -> {
            Map<String, String> u = Store.users.get(c.param("userId"));
            return u == null ? fail("10301", "用户不存在") : ok(profile(u));
        });
        route("/cellPhone/setup/personProfile/editUser", c -> {
            for (String f : FIELDS) {
                if (c.params.containsKey(f)) {
                    c.user.put(f, c.param(f));
                }
            }
            Call.Upload img = c.files.get("img");
            if (img != null) {
                c.user.put("userHeaderImgUrl", Store.saveFile(img.filename, img.bytes));
            }
            return ok(null);
        });
        route("/cellPhone/initial/queryQiXin", c -> {
            String keyword = URLDecoder.decode(c.param("keyword"), StandardCharsets.UTF_8);
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> company : companies()) {
                if (!keyword.isEmpty() && company.get("name").contains(keyword)) {
                    list.add(company);
                }
            }
            return ok(list);
        });
        route("/cellPhone/initial/queryQixinDetailByName", c -> {
            String keyword = URLDecoder.decode(c.param("keyword"), StandardCharsets.UTF_8);
            for (Map<String, String> company : companies()) {
                if (company.get("name").equals(keyword)) {
                    return ok(company);
                }
            }
            return fail("10300", "未查到该公司");
        });
    }

    /** The user's fields as the profile screens read them (no password or token). */
    static Map<String, String> profile(Map<String, String> u) {
        Map<String, String> p = new LinkedHashMap<>(u);
        p.remove("password");
        p.remove("token");
        return p;
    }

    /** One entry per company name that a user has saved in a profile. */
    private static List<Map<String, String>> companies() {
        Map<String, Map<String, String>> byName = new LinkedHashMap<>();
        for (Map<String, String> u : Store.users.values()) {
            String name = u.get("companyname");
            if (name != null && !name.isEmpty()) {
                Map<String, String> c = new LinkedHashMap<>();
                c.put("name", name);
                c.put("address", u.get("userAddress"));
                c.put("oper_name", u.get("legalPerson"));
                c.put("scope", u.get("scope"));
                byName.put(name, c);
            }
        }
        return new ArrayList<>(byName.values());
    }
}
