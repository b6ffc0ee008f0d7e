// Server stand-in: login, register, SMS codes and session endpoints (/cellPhone/login, /usercenter).
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.open;
import static server.StandInServer.reply;
import static server.StandInServer.route;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LoginApi {
    /** The two DES keys the app encrypts passwords with (DESUtil.encrypt / appencrypt). */
    private static final String[] DES_KEYS = {"LOGIN_DES_KEY_PLACEHOLDER", "APP_DES_KEY_PLACEHOLDER"};

    static void register() {
        open("/cellPhone/login/checkPhone", c -> Store.userByPhone(c.param("phone")) != null
                ? fail("10015", "该手机号已注册") : ok(null));
        open("/cellPhone/login/sendCode", c -> {
            if ("Register".equals(c.param("type")) && Store.userByPhone(c.param("phone")) != null) {
                return fail("10015", "该手机号已注册");
            }
            Store.sendCode(c.param("phone"), c.param("type"));
            return ok(null);
        });
        open("/cellPhone/login/register", c -> {
            if (Store.userByPhone(c.param("phone")) != null) {
                return fail("10015", "该手机号已注册");
            }
            if (!Store.checkCode(c.param("phone"), "Register", c.param("yCode"), true)) {
                return fail("10303", "验证码错误");
            }
            return ok(loginData(newUser(c.param("phone"), c.param("password"), "")));
        });
        open("/cellPhone/login/loginWithPassword", c -> {
            Map<String, String> u = Store.userByPhone(c.param("phone"));
            if (u == null || !u.get("password").equals(plain(c.param("password")))) {
                return fail("10014", "手机号或密码错误");
            }
            return ok(loginData(u));
        });
        route("/cellPhone/login/revisePhone", c -> {
            if (!Store.checkCode(c.param("phone"), "RevisePhone", c.param("yCode"), true)) {
                return fail("10303", "验证码错误");
            }
            c.user.put("phone", c.param("phone"));
            c.user.put("userCellphone", c.param("phone"));
            return reply("10000", "修改成功", true, null);
        });
        route("/cellPhone/setup/bind/check", c -> ok(null));

        open("/usercenter/login/checkPhone", c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exist", Store.userByPhone(c.param("phone")) != null ? 1 : 0);
            return ok(data);
        });
        open("/usercenter/ycode/appSend", c -> {
            Store.sendCode(c.param("phone"), c.param("type"));
            return reply("200", "验证码已发送", true, null);
        });
        open("/usercenter/ycode/checkCode", c -> Store.checkCode(c.param("phone"), c.param("type"), c.param("code"), false)
                ? reply("200", "验证通过", true, null) : fail("10303", "验证码错误"));
        open("/usercenter/login/appLogin", c -> {
            Map<String, String> u = Store.userByPhone(c.param("phone"));
            boolean byCode = c.params.containsKey("yCode");
            if (u == null || (byCode ? !Store.checkCode(c.param("phone"), "Login", c.param("yCode"), true)
                    : !u.get("password").equals(plain(c.param("password"))))) {
                return fail("10014", byCode ? "验证码错误" : "手机号或密码错误");
            }
            return ok(loginData(u));
        });
        open("/usercenter/login/appReg", c -> {
            if (Store.userByPhone(c.param("phone")) != null) {
                return fail("10015", "该手机号已注册");
            }
            if (!Store.checkCode(c.param("phone"), "Register", c.param("ycode"), true)) {
                return fail("10303", "验证码错误");
            }
            Map<String, String> u = newUser(c.param("phone"), c.param("password"), c.param("company"));
            u.put("userRealname", c.param("realName"));
            u.put("name", c.param("realName"));
            return ok(loginData(u));
        });
        open("/usercenter/login/flashLogin", c -> fail("10300", "一键登录不可用，请使用验证码或密码登录"));
        open("/usercenter/login/passwordForgot", c -> {
            Map<String, String> u = Store.userByPhone(c.param("phone"));
            if (u == null || !Store.checkCode(c.param("phone"), "ForgotPassword", c.param("ycode"), true)) {
                return fail("10303", u == null ? "账号不存在" : "验证码错误");
            }
            u.put("password", plain(c.param("password")));
            return reply("10000", "密码已重置", true, null);
        });
        route("/usercenter/user/updatePassword", c -> {
            if (!c.user.get("password").equals(plain(c.param("old")))) {
                return fail("10300", "原密码错误");
            }
            c.user.put("password", plain(c.param("new")));
            return reply("10000", "密码已修改", true, null);
        });
        route("/usercenter/user/upgradeCompanyUser", c -> {
            c.user.put("companyname", c.param("companyName"));
            return ok(null);
        });
    }

    private static Map<String, String> newUser(String phone, String password, String company) {
        Map<String, String> u = Collections.synchronizedMap(new LinkedHashMap<>());
        String id = Store.newId();
        u.put("userId", id);
        u.put("phone", phone);
        u.put("userCellphone", phone);
        u.put("password", plain(password));
        u.put("userCompanyId", Store.newId());
        u.put("companyname", company);
        Store.users.put(id, u);
        return u;
    }

    /** Issues a new token (the session) and answers the login data the app stores. */
    private static Map<String, Object> loginData(Map<String, String> u) {
        u.put("token", Store.newToken());
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"userId", "token", "phone", "userCellphone", "userCompanyId", "major", "userRealname"}) {
            d.put(k, u.get(k));
        }
        d.put("name", u.containsKey("userRealname") ? u.get("userRealname") : u.get("phone"));
        d.put("headUrl", u.get("userHeaderImgUrl"));
        d.put("latitude", 0.0);
        d.put("longitude", 0.0);
        return d;
    }

    /** The password as typed: the app DES-encrypts it with one of its two keys, or (updatePassword "old") sends it plain. */
    static String plain(String sent) {
        for (String key : DES_KEYS) {
            try {
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE,
                        SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                        new IvParameterSpec("12345678".getBytes(StandardCharsets.UTF_8)));
                String text = new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
                if (text.matches("\\p{Print}+")) {
                    return text;
                }
            } catch (Exception ignored) {
                // not encrypted with this key
            }
        }
        return sent;
    }
}
