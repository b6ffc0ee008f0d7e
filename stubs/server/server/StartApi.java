// Server stand-in: forgot password (phone edition) and the start-up configuration the app fetches after
// login and at boot (AppRefactCodeUtils): channel, SIM/network report, app list, call labels, SMS
// templates, progresses, custom fields. The configuration is held per run and starts with the defaults below.
package server;

import static server.StandInServer.fail;
import static server.StandInServer.ok;
import static server.StandInServer.open;
import static server.StandInServer.reply;
import static server.StandInServer.route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartApi {
    /** The company's configuration, as an administrator would have set it. */
    static final Map<String, Object> config = new LinkedHashMap<>();

    static void register() {
        config.clear();
        config.put("channel", map("name", "示例企业", "channelCode", "TELDETO_PHONE", "shorterName", "示例", "usePhoneRegist", "1"));
        config.put("appPermission", new ArrayList<>());
        config.put("labels", Arrays.asList(
                map("tipSuperName", "已接通", "callTips", tips("有意向", "无意向", "再联系")),
                map("tipSuperName", "未接通", "callTips", tips("无人接听", "关机", "空号", "占线"))));
        config.put("messages", Arrays.asList(map("title", "未接通", "modelContent", "您好，刚才给您来电未能接通，方便时请回电。")));
        List<Object> progresses = new ArrayList<>();
        String[] names = {"初步沟通", "见面拜访", "确定需求", "报价", "成交", "已流失", "无需求"};
        for (int i = 0; i < names.length; i++) {
            progresses.add(map("id", i + 1, "name", names[i]));
        }
        config.put("progresses", progresses);
        config.put("fields", map("companyResult", new ArrayList<>(), "customerResult", new ArrayList<>()));
        config.put("companyTabFields", 1);

        open("/cellPhone/login/resetPasswordWhenForget", c -> {
            Map<String, String> u = Store.userByPhone(c.param("phone"));
            if (u == null) {
                return fail("10301", "账号不存在");
            }
            if (!Store.checkCode(c.param("phone"), "ForgotPassword", c.param("yCode"), true)) {
                return fail("10303", "验证码错误");
            }
            u.put("password", LoginApi.plain(c.param("password")));
            return reply("10000", "密码已重置", true, null);
        });
        route("/cellPhone/initial/phoneSim", c -> {
            for (String k : new String[]{"imei", "net", "operator", "hasSim", "device", "version"}) {
                c.user.put("sim." + k, c.param(k));
            }
            return ok(null);
        });
        route("/cellPhone/channel/info", c -> ok(config.get("channel")));
        route("/cellPhone/initial/appPermission", c -> ok(config.get("appPermission")));
        route("/cellPhone/missionCall/getCallTags-v2", c -> ok(config.get("labels")));
        route("/cellPhone/callMsg/getHangupMsg", c -> ok(config.get("messages")));
        route("/cellPhone/missionCall/allProgresses", c -> ok(config.get("progresses")));
        route("/cellPhone/showField/getIsShowFields", c -> ok(config.get("fields")));
        route("/cellPhone/showField/getIsShowFieldsTypeNum", c -> ok(config.get("companyTabFields")));
    }

    private static List<Object> tips(String... names) {
        List<Object> list = new ArrayList<>();
        for (String n : names) {
            list.add(map("tipName", n));
        }
        return list;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
