package com.teldeto.enterprisep.http;

/**
 * 系统属性 server.base（如 http://127.0.0.1:8089）设置时，把 URL 的协议和主机替换为它；未设置时原样返回
 */
public class ServerBase {

    public static String rewrite(String url) {
        String base = System.getProperty("server.base");
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^https?://[^/?#]*").matcher(url);
        return m.find() ? base + url.substring(m.end()) : url;
    }
}
