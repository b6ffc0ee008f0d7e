// Server stand-in: the customers of each user (/cellPhone/customer/*, custom field values, booking
// badge, the profile card's queryCustomerById), kept in memory. A saved customer is in the next list,
// search and sync page; a deleted one is gone and its phone is reported once in the sync's data1 until
// the app confirms it.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.reply;
import static server.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Customers by id, in the order they were made. */
    private static final Map<String, JsonObject> customers = new LinkedHashMap<>();
    /** Phones of deleted customers per user, until the app reports them handled. */
    private static final Map<String, Set<String>> deleted = new LinkedHashMap<>();
    /** Fields the server owns; what the app sends for them is ignored. */
    private static final String[] OWN = {"id", "userId", "userKey", "userName", "createdTime", "updatedAt", "dataCode"};

    static void register() {
        synchronized (customers) {
            customers.clear();
            deleted.clear();
        }
        route("/cellPhone/customer/getContactsList", CustomerApi::contactsList);
        route("/cellPhone/customer/noticeDeleteRedisContactsData", c -> {
            synchronized (customers) {
                Set<String> phones = deleted.get(userId(c));
                JsonElement handled = c.jsonObject().get("delCellphone");
                if (phones != null && handled != null && handled.isJsonArray()) {
                    for (JsonElement phone : handled.getAsJsonArray()) {
                        phones.remove(phone.getAsString());
                    }
                }
            }
            return ok(null);
        });
        route("/cellPhone/customer/addAndUpdatePlanCustomer", CustomerApi::saveAll);
        route("/cellPhone/customer/addcustomer", CustomerApi::importAll);
        route("/cellPhone/customer/deleteCustomer", c -> {
            synchronized (customers) {
                JsonElement ids = c.jsonObject().get("ids");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement item : ids.getAsJsonArray()) {
                        JsonObject customer = owned(c, str(item.getAsJsonObject(), "id"));
                        if (customer != null) {
                            customers.remove(str(customer, "id"));
                            deleted.computeIfAbsent(userId(c), k -> new LinkedHashSet<>()).add(str(customer, "cellPhone"));
                        }
                    }
                }
            }
            return ok(null);
        });
        route("/cellPhone/customer/detail", c -> {
            synchronized (customers) {
                JsonObject customer = owned(c, c.param("customerId"));
                return customer == null ? fail("10300", "客户不存在") : ok(customer.deepCopy());
            }
        });
        route("/xdapi/contact/queryCustomerById.action", c -> {
            synchronized (customers) {
                JsonObject customer = owned(c, c.param("customerId"));
                return customer == null ? fail("10300", "客户不存在") : ok(clueEntry(customer));
            }
        });
        route("/cellPhone/customer/getPlancustomerFromPlanCustomer", c -> {
            synchronized (customers) {
                for (JsonObject customer : customers.values()) {
                    if (c.param("cellPhone").equals(str(customer, "cellPhone"))
                            && c.param("companyCode").equals(str(customer, "companyCode"))) {
                        return ok(customer.deepCopy());
                    }
                }
            }
            return fail("10300", "客户不存在");
        });
        route("/cellPhone/customer/listCustomer", c -> {
            String keyword = c.param("keyword");
            List<JsonObject> list = new ArrayList<>();
            synchronized (customers) {
                for (JsonObject customer : customersOf(userId(c))) {
                    for (String field : new String[]{"customerName", "cellPhone", "company", "position"}) {
                        if (!keyword.isEmpty() && str(customer, field).contains(keyword)) {
                            list.add(customer.deepCopy());
                            break;
                        }
                    }
                }
            }
            return ok(list);
        });
        route("/cellPhone/customer/setBatchCusLevel", c -> {
            for (JsonObject item : items(c)) {
                synchronized (customers) {
                    JsonObject customer = owned(c, str(item, "id"));
                    if (customer != null) {
                        customer.addProperty("custLevel", "1".equals(str(customer, "custLevel")) ? 0 : 1);
                        touch(customer);
                    }
                }
            }
            return ok(null);
        });
        route("/cellPhone/customer/updateBatchCustomer", c -> {
            for (JsonObject item : items(c)) {
                synchronized (customers) {
                    JsonObject customer = owned(c, str(item, "id"));
                    if (customer != null && item.has("progress")) {
                        customer.add("progress", item.get("progress"));
                        touch(customer);
                    }
                }
            }
            return ok(null);
        });
        route("/cellPhone/customer/setcustomer", c -> {
            synchronized (customers) {
                JsonObject customer = owned(c, c.param("id"));
                if (customer == null) {
                    return fail("10300", "客户不存在");
                }
                customer.addProperty("clueLatitude", Double.parseDouble(c.param("clueLatitude")));
                customer.addProperty("clueLongitude", Double.parseDouble(c.param("clueLongitude")));
                touch(customer);
            }
            return ok(null);
        });
        route("/cellPhone/customer/updateInfoAlreadyReadStatus", c -> {
            JsonElement ids = c.jsonObject().get("ids");
            if (ids != null && ids.isJsonArray()) {
                synchronized (customers) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        JsonObject customer = owned(c, id.getAsString());
                        if (customer != null) {
                            customer.addProperty("tracerIsReadModify", "1");
                            touch(customer);
                        }
                    }
                }
            }
            return ok(null);
        });
        route("/cellPhone/t9/customer/customButtonSetting", c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("show", 0);
            return ok(data);
        });
        route("/cellPhone/customField/saveValue", CustomerApi::saveValue);
        route("/cellPhone/mission/hasBooking", c -> {
            int count = 0;
            synchronized (customers) {
                for (JsonObject customer : customersOf(userId(c))) {
                    if (!str(customer, "bookingTime").isEmpty()) {
                        count++;
                    }
                }
            }
            return ok(count);
        });
    }

    /** The user's customers (live objects; callers hold the lock or copy). */
    public static List<JsonObject> customersOf(String userId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (customers) {
            for (JsonObject customer : customers.values()) {
                if (userId != null && userId.equals(str(customer, "userId"))) {
                    list.add(customer);
                }
            }
        }
        return list;
    }

    /** The customer with this id, or null. */
    public static JsonObject customer(String id) {
        synchronized (customers) {
            return id == null ? null : customers.get(id);
        }
    }

    /**
     * With only userId: the number of the user's customers and the phones deleted since the app last
     * confirmed. With pageIndex/pageSize: one page of the customers changed since updateContactsTime
     * (all when it is empty), oldest change first.
     */
    private static Object contactsList(Call c) throws ParseException {
        Map<String, Object> answer = ok(null);
        synchronized (customers) {
            List<JsonObject> mine = customersOf(userId(c));
            answer.put("dataTotal", mine.size());
            answer.put("data1", new ArrayList<>(deleted.getOrDefault(userId(c), new LinkedHashSet<>())));
            answer.put("serverTime", System.currentTimeMillis());
            if (!c.params.containsKey("pageIndex")) {
                return answer;
            }
            long since = c.param("updateContactsTime").isEmpty() ? 0
                    : new SimpleDateFormat(TIME).parse(c.param("updateContactsTime")).getTime();
            List<JsonObject> changed = new ArrayList<>();
            for (JsonObject customer : mine) {
                if (customer.get("updatedAt").getAsLong() >= since) {
                    changed.add(customer);
                }
            }
            changed.sort((a, b) -> Long.compare(a.get("updatedAt").getAsLong(), b.get("updatedAt").getAsLong()));
            int index = Math.max(1, Integer.parseInt(c.param("pageIndex")));
            int size = Math.max(1, Integer.parseInt(c.param("pageSize")));
            List<JsonObject> page = new ArrayList<>();
            for (int i = (index - 1) * size; i < Math.min(changed.size(), index * size); i++) {
                page.add(changed.get(i).deepCopy());
            }
            answer.put("data", page);
        }
        return answer;
    }

    /**
     * New and changed customers. A row with the id of one of the user's customers, or else the phone
     * of one, updates it with the fields sent; any other row makes a customer. The answer lists each
     * row's customer in the order sent, dataCode 1 when saved and 0 when refused (no name or phone).
     */
    private static Object saveAll(Call c) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject row : items(c)) {
            synchronized (customers) {
                JsonObject customer = owned(c, str(row, "id"));
                if (customer == null) {
                    customer = byPhone(userId(c), str(row, "cellPhone"));
                }
                if (customer == null && (str(row, "customerName").trim().isEmpty() || str(row, "cellPhone").trim().isEmpty())) {
                    JsonObject refused = row.deepCopy();
                    refused.addProperty("dataCode", 0);
                    answer.add(refused);
                    continue;
                }
                if (customer == null) {
                    customer = create(c, row);
                } else {
                    merge(customer, row);
                    touch(customer);
                }
                JsonObject saved = customer.deepCopy();
                saved.addProperty("dataCode", 1);
                answer.add(saved);
            }
        }
        return ok(answer);
    }

    /** Phone contacts as new customers: a row without a phone, or with one the user already has, is skipped. */
    private static Object importAll(Call c) {
        List<JsonObject> made = new ArrayList<>();
        for (JsonObject row : items(c)) {
            synchronized (customers) {
                String phone = str(row, "cellPhone").trim();
                if (phone.isEmpty() || byPhone(userId(c), phone) != null) {
                    continue;
                }
                if (str(row, "customerName").trim().isEmpty()) {
                    row.addProperty("customerName", phone);
                }
                row.addProperty("customerSource", "通讯录导入");
                made.add(create(c, row).deepCopy());
            }
        }
        return ok(made);
    }

    /** One custom field's values of a customer: customValues is the list [{id, fn, t, v, type}]. */
    private static Object saveValue(Call c) {
        JsonObject body = c.jsonObject();
        synchronized (customers) {
            JsonObject customer = owned(c, str(body, "customerId"));
            if (customer == null) {
                return reply("10300", "客户不存在", false, null);
            }
            JsonArray values;
            try {
                values = new com.google.gson.JsonParser().parse(str(customer, "customValues")).getAsJsonArray();
            } catch (Exception e) {
                values = new JsonArray();
            }
            JsonObject field = null;
            for (JsonElement item : values) {
                if (str(item.getAsJsonObject(), "id").equals(str(body, "fieldId"))) {
                    field = item.getAsJsonObject();
                }
            }
            if (field == null) {
                field = new JsonObject();
                field.addProperty("id", str(body, "fieldId"));
                field.addProperty("type", 0);
                values.add(field);
            }
            field.add("v", body.has("values") ? body.get("values") : new JsonArray());
            if (body.has("text")) {
                field.add("t", body.get("text"));
            }
            customer.addProperty("customValues", values.toString());
            touch(customer);
        }
        return reply("10000", "操作成功", true, null);
    }

    private static JsonObject create(Call c, JsonObject row) {
        JsonObject customer = new JsonObject();
        merge(customer, row);
        String id = Store.newId();
        customer.addProperty("id", id);
        customer.addProperty("userId", userId(c));
        customer.addProperty("userKey", userId(c));
        customer.addProperty("userName", c.user.get("userRealname") != null ? c.user.get("userRealname") : c.user.get("phone"));
        customer.addProperty("editorID", userId(c));
        customer.addProperty("editorName", customer.get("userName").getAsString());
        customer.addProperty("companyCode", c.user.get("userCompanyId"));
        customer.addProperty("createdTime", new SimpleDateFormat(TIME).format(new Date()));
        if (!customer.has("custLevel")) {
            customer.addProperty("custLevel", 0);
        }
        touch(customer);
        customers.put(id, customer);
        return customer;
    }

    /** Copies the fields sent (not null ones, not the server's own). */
    private static void merge(JsonObject customer, JsonObject row) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            boolean own = false;
            for (String f : OWN) {
                own |= f.equals(e.getKey());
            }
            if (!own && !e.getValue().isJsonNull()) {
                customer.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static void touch(JsonObject customer) {
        customer.add("updatedAt", new JsonPrimitive(System.currentTimeMillis()));
    }

    /** The customer under the names of the profile card (ClientDetailsResponse): card field, customer field. */
    private static Map<String, String> clueEntry(JsonObject customer) {
        String[] names = {"clueEntryName", "customerName", "clueEntryCellphone", "cellPhone", "clueEntryMajor", "position",
                "clueEntryEmail", "email", "clueEntryComName", "company", "comAddress", "comAdress", "profession", "industry",
                "legalPerson", "operName", "registedCapital", "registCapi", "econKind", "econKind", "scope", "scope"};
        Map<String, String> card = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i += 2) {
            card.put(names[i], str(customer, names[i + 1]));
        }
        return card;
    }

    private static JsonObject owned(Call c, String id) {
        JsonObject customer = id == null || id.isEmpty() ? null : customers.get(id);
        return customer != null && userId(c).equals(str(customer, "userId")) ? customer : null;
    }

    private static JsonObject byPhone(String userId, String phone) {
        for (JsonObject customer : customersOf(userId)) {
            if (!phone.isEmpty() && phone.equals(str(customer, "cellPhone"))) {
                return customer;
            }
        }
        return null;
    }

    /** The objects of a JSON list body. */
    private static List<JsonObject> items(Call c) {
        List<JsonObject> list = new ArrayList<>();
        if (c.json != null && c.json.isJsonArray()) {
            for (JsonElement e : c.json.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static String userId(Call c) {
        return c.user.get("userId");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
