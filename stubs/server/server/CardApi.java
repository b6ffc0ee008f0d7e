// Server stand-in: business cards. A user's cards are kept with their fields, avatar and thumbnail uploads;
// the list is paged, newest edit first. Each card has a page (the preview the app's
// WebView opens and the link it shares), served without a session like the app's other H5 pages.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.open;
import static server.StandInServer.route;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CardApi {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** The fields the app sends and reads back. */
    private static final String[] FIELDS = {"templateId", "backPicUrl", "headPicUrl", "name", "cellphone",
            "companyName", "major", "weChat", "email", "address", "companyUrl", "defaultUse"};
    /** Every card, oldest first; "_edited" orders the list. Guarded by itself. */
    private static final List<Map<String, Object>> cards = new ArrayList<>();

    static void register() {
        synchronized (cards) {
            cards.clear();
        }
        route("/cellPhone/setup/businessCard/selectMyCard", c -> {
            List<Map<String, Object>> mine = cardsOf(userId(c));
            mine.sort((a, b) -> Long.compare((Long) b.get("_edited"), (Long) a.get("_edited")));
            int size = Math.max(1, number(c.param("pageSize"), 10));
            int index = Math.max(1, number(c.param("pageIndex"), 1));
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
                page.add(view(c, mine.get(i)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("page", page);
            data.put("pageIndex", index);
            data.put("pageSize", size);
            data.put("pageCount", (mine.size() + size - 1) / size);
            return ok(data);
        });
        route("/cellPhone/setup/businessCard/selectDefaultUse", c -> {
            for (Map<String, Object> card : cardsOf(userId(c))) {
                if ("1".equals(card.get("defaultUse"))) {
                    return ok(view(c, card));
                }
            }
            return ok(null);
        });
        route("/cellPhone/setup/businessCard/create", c -> {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", Store.newId());
            card.put("userId", userId(c));
            save(c, card);
            synchronized (cards) {
                cards.add(card);
            }
            return ok(view(c, card));
        });
        route("/cellPhone/setup/businessCard/update", c -> {
            Map<String, Object> card = find(c);
            if (card == null) {
                return fail("10300", "名片不存在");
            }
            save(c, card);
            return ok(view(c, card));
        });
        route("/cellPhone/setup/businessCard/delete", c -> {
            Map<String, Object> card = find(c);
            if (card == null) {
                return fail("10300", "名片不存在");
            }
            synchronized (cards) {
                cards.remove(card);
            }
            return ok(null);
        });
        route("/cellPhone/setup/businessCard/updateThumnail", c -> {
            Map<String, Object> card = find(c);
            Call.Upload img = c.files.get("img");
            if (card == null || img == null) {
                return fail(card == null ? "10300" : "10200", card == null ? "名片不存在" : "缺少图片");
            }
            synchronized (cards) {
                card.put("cardSnapshotUrl", Store.saveFile(img.filename, img.bytes));
            }
            return ok(null);
        });
        // The card's page: the preview and the shared link (a WebView sends no session).
        open("/businessCard/card", c -> {
            synchronized (cards) {
                for (Map<String, Object> card : cards) {
                    if (card.get("id").equals(c.param("id"))) {
                        return page(card);
                    }
                }
            }
            return fail("10300", "名片不存在");
        });
    }

    /** A user's cards (the stored rows themselves). */
    public static List<Map<String, Object>> cardsOf(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (cards) {
            for (Map<String, Object> card : cards) {
                if (userId.equals(card.get("userId"))) {
                    list.add(card);
                }
            }
        }
        return list;
    }

    /** Takes the sent fields and the avatar upload ("img", else the sent headPicUrl) into card. */
    private static void save(Call c, Map<String, Object> card) {
        synchronized (cards) {
            for (String f : FIELDS) {
                if (c.params.containsKey(f)) {
                    card.put(f, c.param(f));
                }
            }
            Call.Upload img = c.files.get("img");
            if (img != null) {
                card.put("headPicUrl", Store.saveFile(img.filename, img.bytes));
            }
            long now = System.currentTimeMillis();
            card.put("_edited", now);
            card.put("editTime", new SimpleDateFormat(TIME).format(new Date(now)));
        }
    }

    /** The session user's card with the sent id, or null. */
    private static Map<String, Object> find(Call c) {
        for (Map<String, Object> card : cardsOf(userId(c))) {
            if (card.get("id").equals(c.param("id"))) {
                return card;
            }
        }
        return null;
    }

    /** A card as the app reads it, with its page on the host the app reached this server by. */
    private static Map<String, Object> view(Call c, Map<String, Object> card) {
        Map<String, Object> v = new LinkedHashMap<>();
        synchronized (cards) {
            for (Map.Entry<String, Object> e : card.entrySet()) {
                if (!e.getKey().startsWith("_")) {
                    v.put(e.getKey(), e.getValue());
                }
            }
        }
        String url = "http://" + c.header("Host") + "/businessCard/card?id=" + card.get("id");
        v.put("previewUrl", url);
        v.put("shareUrl", url);
        return v;
    }

    private static byte[] page(Map<String, Object> card) {
        StringBuilder body = new StringBuilder("<div class=\"card\">");
        if (card.get("headPicUrl") != null && !String.valueOf(card.get("headPicUrl")).isEmpty()) {
            body.append("<img src=\"").append(StandInServer.FILES).append(html(card.get("headPicUrl"))).append("\">");
        }
        body.append("<h2>").append(html(card.get("name"))).append("</h2>")
                .append("<p class=\"major\">").append(html(card.get("major"))).append("</p>")
                .append("<p class=\"company\">").append(html(card.get("companyName"))).append("</p>")
                .append("<p>手机: ").append(html(card.get("cellphone"))).append("</p>")
                .append("<p>微信: ").append(html(card.get("weChat"))).append("</p>")
                .append("<p>邮箱: ").append(html(card.get("email"))).append("</p>")
                .append("<p>地址: ").append(html(card.get("address"))).append("</p>")
                .append("<p>网站: ").append(html(card.get("companyUrl"))).append("</p></div>");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(card.get("name"))
                + "的名片</title></head><body class=\"" + html(card.get("templateId")) + " " + html(card.get("backPicUrl"))
                + "\">" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String html(Object o) {
        return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    private static int number(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String userId(Call c) {
        return c.user.get("userId");
    }
}
