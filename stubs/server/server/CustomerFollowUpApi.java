// Server stand-in: what the app shows around a customer (card scan upload, company score and report
// page, the follow-up timeline and remarks, booked customers, customers added in the last 7 days),
// computed from the customers CustomerApi keeps. Card recognition is an outside service that is not
// rebuilt: the upload is stored and the recognition answers no fields.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.open;
import static server.StandInServer.route;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomerFollowUpApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** The company fields of a customer that the company tab shows; the score counts the filled ones. */
    private static final String[] COMPANY_FIELDS = {"company", "comAdress", "operName", "registCapi", "employeesNum",
            "econKind", "comType", "industry", "mainProduce", "scope", "telephone", "fax"};
    /** Timeline entries added by the app (remarks, ...) per customer id, oldest first. */
    private static final Map<String, List<Map<String, Object>>> timelines = new LinkedHashMap<>();
    /** Company ids by company name, made on the first score asked for. */
    private static final Map<String, String> companyIds = new LinkedHashMap<>();

    static void register() {
        synchronized (timelines) {
            timelines.clear();
            companyIds.clear();
        }
        route("/cellPhone/initial/scanCardModel", c -> {
            Call.Upload card = c.files.get("upfile");
            if (card == null || card.bytes.length == 0) {
                return fail("10200", "请上传名片图片");
            }
            Store.saveFile(card.filename, card.bytes);
            return ok(new LinkedHashMap<String, Object>());
        });
        route("/cellPhone/customer/getCompanyScore", CustomerFollowUpApi::companyScore);
        open("/cellPhone/companyReport/view/index.html", CustomerFollowUpApi::companyReport);
        route("/cellPhone/timeline/getTimeline", c -> {
            JsonObject customer = owned(c, c.param("cusId"));
            return customer == null ? fail("10300", "客户不存在") : ok(timeline(customer));
        });
        route("/cellPhone/timeline/addRemarkAction", c -> {
            JsonObject customer = owned(c, c.param("cusId"));
            if (customer == null) {
                return fail("10300", "客户不存在");
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("timeLineType", 7);
            entry.put("userId", userId(c));
            entry.put("userName", userName(c));
            entry.put("remark", c.param("remark"));
            addTimeline(str(customer, "id"), entry);
            synchronized (customer) {
                customer.addProperty("remark", c.param("remark"));
                customer.addProperty("updatedAt", System.currentTimeMillis());
            }
            return ok(null);
        });
        // mission/index also lists the task tab's plans (processes 1, 3, 4; TaskApi): process 2, the booked
        // customers, is answered here and the others are handed on.
        StandInServer.Endpoint tasks = StandInServer.routed("/cellPhone/mission/index");
        route("/cellPhone/mission/index", c -> "2".equals(c.param("process")) ? booked(c)
                : tasks != null ? tasks.handle(c) : fail("10200", "process 不支持"));
        route("/cellPhone/missionCall/updateCustomerBookingStatus", c -> {
            JsonObject customer = owned(c, c.param("cusId"));
            if (customer == null) {
                return fail("10300", "客户不存在");
            }
            synchronized (customer) {
                customer.remove("bookingTime");
                customer.addProperty("updatedAt", System.currentTimeMillis());
            }
            return ok(null);
        });
        route("/cellPhone/customer/getFollowPlanCustomer", c -> {
            long since = System.currentTimeMillis() - 7L * 24 * 3600 * 1000;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject customer : CustomerApi.customersOf(userId(c))) {
                Date created = parse(str(customer, "createdTime"));
                if (created != null && created.getTime() >= since) {
                    JsonObject copy;
                    synchronized (customer) {
                        copy = customer.deepCopy();
                    }
                    if (str(copy, "version").isEmpty()) {
                        copy.addProperty("version", str(copy, "createdTime"));
                    }
                    list.add(copy);
                }
            }
            return ok(list);
        });
    }

    /** Adds an entry to a customer's timeline, stamped now unless it carries createdTime. */
    public static void addTimeline(String customerId, Map<String, Object> entry) {
        if (!entry.containsKey("createdTime")) {
            entry.put("createdTime", new SimpleDateFormat(TIME).format(new Date()));
        }
        synchronized (timelines) {
            timelines.computeIfAbsent(customerId, k -> new ArrayList<>()).add(entry);
        }
    }

    /** The customer's adding (type 8, when it was made), the entries added since and its WeChat chats, newest first. */
    private static List<Map<String, Object>> timeline(JsonObject customer) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> added = new LinkedHashMap<>();
        added.put("timeLineType", 8);
        added.put("createdTime", str(customer, "createdTime"));
        added.put("userId", str(customer, "userId"));
        added.put("userName", str(customer, "userName"));
        added.put("customerName", str(customer, "customerName"));
        list.add(added);
        synchronized (timelines) {
            List<Map<String, Object>> entries = new ArrayList<>(timelines.getOrDefault(str(customer, "id"), new ArrayList<>()));
            entries.addAll(WeChatApi.chats(str(customer, "userId"), str(customer, "cellPhone")));
            for (Map<String, Object> entry : entries) {
                Map<String, Object> copy = new LinkedHashMap<>(entry);
                copy.put("customerName", str(customer, "customerName"));
                list.add(copy);
            }
        }
        list.sort((a, b) -> String.valueOf(b.get("createdTime")).compareTo(String.valueOf(a.get("createdTime"))));
        return list;
    }

    /**
     * The score of the customer's company (found by phone among the user's customers, else by company
     * name): m = how complete its company profile is (filled fields of COMPANY_FIELDS, 1-5 stars),
     * a = how much it is followed up (timeline entries of the user's customers at that company, 1-5).
     * No data here rates z and v, so they stay 0. The report page and the other contacts are shown.
     */
    private static Object companyScore(Call c) {
        String company = c.param("company").trim();
        if (company.isEmpty()) {
            return ok(null);
        }
        JsonObject customer = null;
        int followUps = 0;
        for (JsonObject one : CustomerApi.customersOf(userId(c))) {
            if (!company.equals(str(one, "company").trim())) {
                continue;
            }
            if (customer == null || c.param("phone").equals(str(one, "cellPhone"))) {
                customer = one;
            }
            synchronized (timelines) {
                followUps += timelines.getOrDefault(str(one, "id"), new ArrayList<>()).size();
            }
        }
        int filled = 0;
        for (String field : COMPANY_FIELDS) {
            filled += customer != null && !str(customer, field).trim().isEmpty() ? 1 : 0;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", companyId(company));
        data.put("a", Math.min(5, 1 + followUps));
        data.put("m", Math.max(1, (filled * 5 + COMPANY_FIELDS.length - 1) / COMPANY_FIELDS.length));
        data.put("z", 0);
        data.put("v", 0);
        List<Map<String, Object>> show = new ArrayList<>();
        for (String code : new String[]{"comScore", "companyReport", "companyOther"}) {
            Map<String, Object> field = new LinkedHashMap<>();
            field.put("fieldCode", code);
            field.put("isShow", 1);
            show.add(field);
        }
        data.put("otherShowFields", show);
        return ok(data);
    }

    /** The report page of a company id, for the user whose userId/token are in the query (a WebView sends no headers). */
    private static Object companyReport(Call c) {
        Map<String, String> user = Store.users.get(c.param("userId"));
        if (user == null || !c.param("token").equals(user.get("token"))) {
            return page("登录已失效", "<p>登录已失效，请重新登录</p>");
        }
        String company = null;
        synchronized (timelines) {
            for (Map.Entry<String, String> e : companyIds.entrySet()) {
                if (e.getValue().equals(c.param("comId"))) {
                    company = e.getKey();
                }
            }
        }
        if (company == null) {
            return page("企业报告", "<p>没有该企业的报告</p>");
        }
        StringBuilder body = new StringBuilder("<h3>" + html(company) + "</h3><table>");
        JsonObject first = null;
        int contacts = 0;
        for (JsonObject one : CustomerApi.customersOf(c.param("userId"))) {
            if (company.equals(str(one, "company").trim())) {
                first = first == null ? one : first;
                contacts++;
            }
        }
        for (String field : COMPANY_FIELDS) {
            if (first != null && !str(first, field).trim().isEmpty()) {
                body.append("<tr><td>").append(field).append("</td><td>").append(html(str(first, field))).append("</td></tr>");
            }
        }
        body.append("</table><p>联系人: ").append(contacts).append("</p>");
        return page(company + " 企业报告", body.toString());
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String companyId(String company) {
        synchronized (timelines) {
            return companyIds.computeIfAbsent(company, k -> Store.newId());
        }
    }

    /** One page of the user's booked customers (a bookingTime is set), soonest booking first. */
    private static Object booked(Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject customer : CustomerApi.customersOf(userId(c))) {
            if (!str(customer, "bookingTime").isEmpty()) {
                all.add(customer);
            }
        }
        all.sort((a, b) -> str(a, "bookingTime").compareTo(str(b, "bookingTime")));
        int size = Math.max(1, parseInt(c.param("pageSize"), 20));
        int index = Math.max(1, parseInt(c.param("pageIndex"), 1));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            Map<String, Object> task = new LinkedHashMap<>();
            for (String field : new String[]{"id", "planId", "customerName", "cellPhone", "company", "comAdress", "position", "bookingTime"}) {
                task.put(field, str(all.get(i), field));
            }
            page.add(task);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", page);
        data.put("pageIndex", index);
        data.put("pageSize", size);
        data.put("pageCount", (all.size() + size - 1) / size);
        return ok(data);
    }

    private static JsonObject owned(Call c, String id) {
        JsonObject customer = CustomerApi.customer(id);
        return customer != null && userId(c).equals(str(customer, "userId")) ? customer : null;
    }

    private static String userId(Call c) {
        return c.user.get("userId");
    }

    private static String userName(Call c) {
        return c.user.get("userRealname") != null ? c.user.get("userRealname") : c.user.get("phone");
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
