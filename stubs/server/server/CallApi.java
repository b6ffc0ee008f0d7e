// Server stand-in: calls and their results, kept in memory. One call record per callActionId joins what
// arrives for a call: its log (endCallEdit), its result (endCallEdit, clue plan / find-customer / grab /
// serial-call results) and its recording (multipart uploads, matched by callActionId or by the file name
// the log's url names). A result updates the user's customer with the same id or phone, and makes one for
// 已有效联系 / 未加微 (through the customers area's addAndUpdatePlanCustomer), adds a call entry to its
// timeline, and tells the task area about plan and grab customers.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** Result types (tipType) that make the number a customer of the user: 已有效联系, 未加微. */
    private static final List<Integer> MAKE_CUSTOMER = Arrays.asList(1, 7);
    /** Call records by callActionId, in the order they arrived; guarded by themselves. */
    public static final Map<String, Map<String, Object>> calls = new LinkedHashMap<>();

    static void register() {
        synchronized (calls) {
            calls.clear();
        }
        route("/cellPhone/customer/endCallEdit", c -> {
            List<Object> answer = new ArrayList<>();
            for (JsonObject row : items(c)) {
                answer.add(num(row, "actionType") > 0 ? result(c, row, row.get("lastAction"), "remarkRecord") : log(c, row));
            }
            return ok(answer);
        });
        route("/cellPhone/discovery/saveClueCallAction", c -> {
            List<Object> answer = new ArrayList<>();
            for (JsonObject row : items(c)) {
                answer.add(result(c, row, row.get("lastAction"), "remarkRecord"));
            }
            return ok(answer);
        });
        route("/cellPhone/missionCall/addCluePlanCallMissionDetail", c -> {
            List<Object> answer = new ArrayList<>();
            for (JsonObject action : items(c)) {
                JsonObject row = action.deepCopy();
                row.addProperty("cellPhone", str(action, "callNumber"));
                row.addProperty("customerName", str(action, "planCustomerName"));
                row.addProperty("company", str(action, "planCustomerCompany"));
                row.addProperty("actionType", num(action, "tipType"));
                row.addProperty("planId", str(action, "planKey"));
                row.addProperty("id", str(action, "planCustomerId"));
                answer.add(result(c, row, action.get("tipName"), "remarkRecord"));
            }
            return ok(answer);
        });
        route("/cellPhone/missionCall/addCallIndex", c -> {
            Map<String, Object> call = call(c.param("callActionId"), c);
            synchronized (call) {
                call.putAll(c.params);
            }
            TaskApi.planCallResult(c.user, null, c.param("planCustomerId"), num(c.param("tipType")));
            return ok(null);
        });
        route("/cellPhone/personalIntention/submitCall", c -> {
            Map<String, Object> call = call(null, c);
            synchronized (call) {
                call.putAll(c.params);
            }
            TaskApi.grabCallResult(c.user, c.param("intentionPoolId"), num(c.param("tipType")));
            return ok(null);
        });
        route("/cellPhone/missionCall/uploadCallRecord", CallApi::recording);
        route("/cellPhone/call/uploadCallRecord", CallApi::recording);
        route("/cellPhone/call/fileExist", c -> {
            synchronized (calls) {
                for (Map<String, Object> call : calls.values()) {
                    if (c.user.get("userId").equals(call.get("userId")) && c.param("fileName").equals(call.get("recordName"))
                            && call.get("recordFile") != null) {
                        return ok(1);
                    }
                }
            }
            return ok(0);
        });
        route("/cellPhone/call/callExist", c -> {
            List<String> known = new ArrayList<>();
            for (JsonObject item : items(c)) {
                String id = str(item, "callActionId");
                synchronized (calls) {
                    Map<String, Object> call = calls.get(id);
                    if (call != null && c.user.get("userId").equals(call.get("userId")) && call.containsKey("logged")) {
                        known.add(id);
                    }
                }
            }
            return ok(known);
        });
        // The number looked up among the company's customers (the customers area answers that), else not found.
        StandInServer.Endpoint companyCustomer = StandInServer.endpoint("/cellPhone/customer/getPlancustomerFromPlanCustomer");
        route("/cellPhone/customer/getPlancustomerFromPlanCustomerAndClueEs", c ->
                companyCustomer != null ? companyCustomer.handle(c) : fail("10300", "客户不存在"));
    }

    /** The call record of callActionId (a new one when it is empty), owned by the caller. */
    private static Map<String, Object> call(String callActionId, Call c) {
        String id = callActionId == null || callActionId.isEmpty() ? Store.newId() : callActionId;
        synchronized (calls) {
            Map<String, Object> call = calls.computeIfAbsent(id, k -> new LinkedHashMap<>());
            call.put("callActionId", id);
            call.put("userId", c.user.get("userId"));
            return call;
        }
    }

    /** A call log (or a missed call): kept, and acknowledged for its number. */
    private static Object log(Call c, JsonObject row) {
        Map<String, Object> call = call(str(row, "callActionId"), c);
        synchronized (call) {
            copy(row, call);
            call.put("logged", true);
            if (!str(row, "url").isEmpty()) {
                call.put("recordName", str(row, "url"));
            }
        }
        return acknowledged(str(row, "cellPhone"));
    }

    /**
     * A call result: kept with its call; the customer it is about is updated or made, its timeline gets
     * the call, and plan customers are marked called. Answers the customer (dataCode 1) or the number.
     */
    private static Object result(Call c, JsonObject row, JsonElement tipName, String remarkKey) throws Exception {
        int tipType = num(row, "actionType");
        String phone = str(row, "cellPhone");
        Map<String, Object> call = call(str(row, "callActionId"), c);
        synchronized (call) {
            copy(row, call);
            call.put("tipType", tipType);
            call.put("tipName", tipName == null || tipName.isJsonNull() ? "" : tipName.getAsString());
        }
        if (!str(row, "planId").isEmpty()) {
            TaskApi.planCallResult(c.user, str(row, "planId"), str(row, "id"), tipType);
        }
        JsonObject customer = mine(c, str(row, "id"), phone);
        if (customer == null && !(MAKE_CUSTOMER.contains(tipType) && !str(row, "customerName").trim().isEmpty())) {
            return acknowledged(phone);
        }
        JsonObject fields = new JsonObject();
        if (customer != null) {
            fields.addProperty("id", str(customer, "id"));
        }
        for (String key : new String[]{"cellPhone", "customerName", "company", "position", "comAdress", "remark",
                "bookingTime", "actState", "groups", "customValues"}) {
            if (!str(row, key).isEmpty() && (customer == null || !key.equals("cellPhone"))) {
                fields.add(key, row.get(key));
            }
        }
        fields.addProperty("lastAction", (String) call.get("tipName"));
        fields.addProperty("actionType", tipType);
        fields.addProperty("lastActionTime", str(row, "lastActionTime").isEmpty()
                ? new SimpleDateFormat(TIME).format(new Date()) : str(row, "lastActionTime"));
        if (num(row, "progress") > 0) {
            fields.add("progress", row.get("progress"));
        }
        JsonObject saved = save(c, fields);
        if (saved == null) {
            return acknowledged(phone);
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("timeLineType", num(row, "callType") == 1 ? 1 : 0);
        entry.put("userId", c.user.get("userId"));
        entry.put("userName", str(saved, "userName"));
        entry.put("title", call.get("tipName"));
        entry.put("remark", str(row, remarkKey).isEmpty() ? str(row, "remark") : str(row, remarkKey));
        if (!Boolean.TRUE.equals(call.get("isMissedCall")) && num(row, "callSeconds") > 0) {
            entry.put("callDuration", num(row, "callSeconds"));
        }
        synchronized (call) {
            entry.put("recordFile", call.get("recordFile"));
            call.put("timeline", entry);
        }
        CustomerFollowUpApi.addTimeline(str(saved, "id"), entry);
        return saved;
    }

    /** A recording: the file is kept and joined to its call (by callActionId, else by its file name). */
    private static Object recording(Call c) {
        Call.Upload upload = c.files.get("audioFile");
        if (upload == null) {
            return fail("10200", "没有录音文件");
        }
        String name = c.param("fileName").isEmpty() ? upload.filename : c.param("fileName");
        String url = "http://" + c.header("Host") + StandInServer.FILES + Store.saveFile(upload.filename, upload.bytes);
        Map<String, Object> call = null;
        synchronized (calls) {
            if (!c.param("callActionId").isEmpty()) {
                call = calls.get(c.param("callActionId"));
            }
            for (Map<String, Object> one : calls.values()) {
                if (call == null && c.user.get("userId").equals(one.get("userId")) && name.equals(one.get("recordName"))) {
                    call = one;
                }
            }
        }
        if (call == null) {
            call = call(c.param("callActionId"), c);
        }
        synchronized (call) {
            call.put("recordName", name);
            call.put("recordFile", url);
            if (!c.param("planCustomerId").isEmpty()) {
                call.put("planCustomerId", c.param("planCustomerId"));
            }
            Object entry = call.get("timeline");
            if (entry instanceof Map) {
                ((Map<String, Object>) entry).put("recordFile", url);
            }
        }
        return ok(null);
    }

    /** Saves the fields as one customer through the customers area; its answer row, or null when refused. */
    private static JsonObject save(Call c, JsonObject fields) throws Exception {
        StandInServer.Endpoint saveAll = StandInServer.endpoint("/cellPhone/customer/addAndUpdatePlanCustomer");
        JsonArray rows = new JsonArray();
        rows.add(fields);
        JsonElement body = c.json;
        Object answer;
        try {
            c.json = rows;
            answer = saveAll.handle(c);
        } finally {
            c.json = body;
        }
        Object data = ((Map<?, ?>) answer).get("data");
        JsonObject saved = data instanceof List && !((List<?>) data).isEmpty() ? (JsonObject) ((List<?>) data).get(0) : null;
        return saved != null && num(saved, "dataCode") == 1 ? saved : null;
    }

    /** The caller's customer with this id, else with this phone; null when there is none. */
    private static JsonObject mine(Call c, String id, String phone) {
        JsonObject byPhone = null;
        for (JsonObject customer : CustomerApi.customersOf(c.user.get("userId"))) {
            if (!id.isEmpty() && id.equals(str(customer, "id"))) {
                return customer;
            }
            if (byPhone == null && !phone.isEmpty() && phone.equals(str(customer, "cellPhone"))) {
                byPhone = customer;
            }
        }
        return byPhone;
    }

    private static Map<String, Object> acknowledged(String phone) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cellPhone", phone);
        m.put("dataCode", 1);
        return m;
    }

    private static void copy(JsonObject row, Map<String, Object> call) {
        for (Map.Entry<String, JsonElement> e : row.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull() && !"userId".equals(e.getKey()) && !"callActionId".equals(e.getKey())) {
                call.put(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean() ? v.getAsBoolean()
                        : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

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

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        return num(str(o, key));
    }

    private static int num(String s) {
        try {
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
