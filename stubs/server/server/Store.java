// Server stand-in: the in-memory store (users, SMS codes, uploaded files, made ids).
package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    /** Users by userId; each user is a row of named string fields (phone, password, token, profile fields). */
    public static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** Uploaded files by the path the app later appends to the image host. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000 * 100);

    static void reset() {
        users.clear();
        files.clear();
        codes.clear();
    }

    /** The rows of rows that belong to userId ("_userId"), oldest first (copies). */
    public static List<Map<String, Object>> rowsOf(List<Map<String, Object>> rows, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (rows) {
            for (Map<String, Object> r : rows) {
                if (userId.equals(r.get("_userId"))) {
                    list.add(new LinkedHashMap<>(r));
                }
            }
        }
        return list;
    }

    /** A new numeric id, unique in this run. */
    public static String newId() {
        return String.valueOf(SEQ.incrementAndGet());
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static Map<String, String> userByPhone(String phone) {
        for (Map<String, String> u : users.values()) {
            if (phone != null && phone.equals(u.get("phone"))) {
                return u;
            }
        }
        return null;
    }

    /** Makes a 6-digit code for phone and purpose; the server's log is its delivery. */
    public static String sendCode(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        System.out.println("[sms] to " + phone + " (" + type + "): " + code);
        return code;
    }

    /** True when code is the last one sent to phone for type; consume removes it. */
    public static boolean checkCode(String phone, String type, String code, boolean consume) {
        String key = phone + "|" + type;
        boolean ok = code != null && !code.isEmpty() && code.equals(codes.get(key));
        if (ok && consume) {
            codes.remove(key);
        }
        return ok;
    }

    /** Keeps an upload and returns its path (relative to /fileupload/fileupload). */
    public static String saveFile(String filename, byte[] bytes) {
        String path = "/" + newId() + "/" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        return path;
    }
}
