// Server stand-in: voice recordings (/cellPhone/voice/v1/*). A saved recording keeps its uploaded audio in the
// file store (served under StandInServer.FILES) and is listed for its user, newest first, filtered by customer
// name, company name and day. Saving with the id (or the mark) of one of the user's recordings updates it.
// Speech-to-text is an outside service that is not rebuilt: a transcription answers with no text.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.open;
import static server.StandInServer.route;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoiceApi {
    /** Fields the app sends with a recording and gets back in the list. */
    private static final String[] FIELDS = {"customer_Id", "customer_Name", "customer_Cellphone", "company_Name",
            "location", "theme", "remark", "start_Time", "end_Time", "sales_Progress", "mark", "longitude", "latitude"};
    /** Every recording, oldest first; "_userId" is internal. Guarded by itself. */
    private static final List<Map<String, Object>> records = new ArrayList<>();

    static void register() {
        synchronized (records) {
            records.clear();
        }
        route("/cellPhone/voice/v1/savevoice", VoiceApi::save);
        route("/cellPhone/voice/v1/queryvoicelist", VoiceApi::list);
        route("/cellPhone/voice/v1/getvoicetextbyfile", c -> {
            if (!c.files.containsKey("voiceFile")) {
                return fail("10300", "没有录音文件");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", new ArrayList<>());
            return ok(data);
        });
        // The transcript player page (the WebView sends no session headers).
        open("/cellPhone/voice-asr-play/index.html", c -> {
            Map<String, Object> r = byId(c.param("userId"), c.param("id"));
            String theme = r == null ? "" : String.valueOf(r.get("theme"));
            return ("<html><head><meta charset=\"utf-8\"></head><body><h3>" + escape(theme) + "</h3>"
                    + "<audio controls src=\"" + escape(c.param("voiceSrc")) + "\"></audio><p></p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
    }

    /** A user's recordings, oldest first (copies). */
    public static List<Map<String, Object>> recordsOf(String userId) {
        return Store.rowsOf(records, userId);
    }

    private static Object save(Call c) {
        String userId = c.user.get("userId");
        synchronized (records) {
            Map<String, Object> r = byId(userId, c.param("id"));
            if (r == null && !c.param("mark").isEmpty()) {
                for (Map<String, Object> old : records) {
                    if (userId.equals(old.get("_userId")) && c.param("mark").equals(old.get("mark"))) {
                        r = old;
                    }
                }
            }
            if (r == null) {
                if (!c.files.containsKey("voiceFile")) {
                    return fail("10300", "请上传录音文件");
                }
                r = new LinkedHashMap<>();
                r.put("_userId", userId);
                r.put("id", Store.newId());
                r.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                r.put("voicetime", 0);
                records.add(r);
            }
            // Only what is sent changes (the app leaves out values it does not have).
            for (String field : FIELDS) {
                if (c.params.containsKey(field)) {
                    r.put(field, c.param(field));
                }
            }
            // The progress is a number (a progress id); anything else is none.
            if (c.params.containsKey("sales_Progress") && !c.param("sales_Progress").matches("\\d+")) {
                r.put("sales_Progress", null);
            }
            if (c.params.containsKey("voicetime")) {
                r.put("voicetime", c.param("voicetime").matches("\\d+") ? Integer.parseInt(c.param("voicetime")) : 0);
            }
            // A recording sent without a customer id is linked to the user's customer with its phone.
            if (r.get("customer_Id") == null || r.get("customer_Id").toString().isEmpty()) {
                for (JsonObject customer : CustomerApi.customersOf(userId)) {
                    if (customer.has("cellPhone") && !c.param("customer_Cellphone").isEmpty()
                            && c.param("customer_Cellphone").equals(customer.get("cellPhone").getAsString())) {
                        r.put("customer_Id", customer.get("id").getAsString());
                    }
                }
            }
            Call.Upload file = c.files.get("voiceFile");
            if (file != null) {
                r.put("voice_Url", "http://" + c.header("Host") + StandInServer.FILES + Store.saveFile(file.filename, file.bytes));
            }
            Map<String, Object> answer = ok(view(r));
            answer.put("message", "保存成功");
            return answer;
        }
    }

    /** One page of the user's recordings, newest first, filtered by customer name, company name and day. */
    private static Object list(Call c) {
        List<Map<String, Object>> mine = recordsOf(c.user.get("userId"));
        Collections.reverse(mine);
        String day = c.param("createtime").length() >= 10 ? c.param("createtime").substring(0, 10) : "";
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : mine) {
            if (contains(r, "customer_Name", c.param("customer_Name")) && contains(r, "company_Name", c.param("company_Name"))
                    && String.valueOf(r.get("createtime")).startsWith(day)) {
                found.add(view(r));
            }
        }
        int size = c.param("pageSize").matches("\\d+") ? Math.max(1, Integer.parseInt(c.param("pageSize"))) : 10;
        int index = c.param("pageIndex").matches("\\d+") ? Math.max(1, Integer.parseInt(c.param("pageIndex"))) : 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", found.subList(Math.min(found.size(), (index - 1) * size), Math.min(found.size(), index * size)));
        data.put("total", found.size());
        return ok(data);
    }

    private static boolean contains(Map<String, Object> r, String field, String part) {
        return part.isEmpty() || (r.get(field) != null && String.valueOf(r.get(field)).contains(part));
    }

    private static Map<String, Object> byId(String userId, String id) {
        synchronized (records) {
            for (Map<String, Object> r : records) {
                if (!id.isEmpty() && id.equals(r.get("id")) && userId.equals(r.get("_userId"))) {
                    return r;
                }
            }
        }
        return null;
    }

    private static Map<String, Object> view(Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        v.remove("_userId");
        return v;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
