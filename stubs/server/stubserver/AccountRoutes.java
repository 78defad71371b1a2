// Part of the stand-in server (stubs/server): accounts of the registry's citizens — log in, register,
// recover and change the password, change the mobile, base information, desktop login by QR code.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountRoutes {
    /**
     * The role (roleIdList, sent as data2 of the login reply) of a citizen's account: none of the audit levels
     * (1 省, 2 市, 3 区县, 4 街道, 5 社区), so the audit panels show a citizen each level's opinion once given.
     */
    static final String CITIZEN_ROLE = "6";

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("/t/login", req -> {
            JsonObject acc = st.find("accounts", "loginName", req.str("loginName"));
            if (acc == null || !acc.get("password").getAsString().equals(req.str("password"))) {
                return StubServer.fail(1, "用户名或密码错误");
            }
            JsonObject r = StubServer.ok("登录成功");
            r.addProperty("data", st.issueToken(acc.get("loginName").getAsString()));
            r.addProperty("data2", acc.has("roleIdList") ? acc.get("roleIdList").getAsString() : "");
            return r;
        });

        s.route("t/disabled/preRetrievalInfo", req -> {
            JsonObject c = st.find("citizens", "citizenId", req.str("citizenId"));
            if ("2".equals(req.str("dataFrom"))) {
                return st.find("accounts", "loginName", req.str("citizenId")) == null
                        ? StubServer.ok("该账号未注册") : StubServer.fail(2, "该账号已注册,请直接登录");
            }
            if (c == null || !c.get("name").getAsString().equals(req.str("name"))) {
                return StubServer.fail(2, "查无此人，请检查姓名和身份证号!");
            }
            return StubServer.ok("验证通过");
        });

        s.route("/t/smsSend", req -> {
            String phone = req.str("phone");
            if (!phone.matches("1[3-9]\\d{9}")) return StubServer.fail(2, "手机号格式不正确");
            JsonObject r = StubServer.ok("验证码已发送");
            r.addProperty("data", st.sendSms(phone));
            return r;
        });

        s.route("/t/disabled/add", req -> {
            String id = req.str("loginName");
            JsonObject c = st.find("citizens", "citizenId", id);
            if (c == null || !c.get("name").getAsString().equals(req.str("name"))) {
                return StubServer.fail(2, "查无此人，请检查姓名和身份证号!");
            }
            if (st.find("accounts", "loginName", id) != null) return StubServer.fail(2, "该账号已注册,请直接登录");
            if (!req.str("password").equals(req.str("confirmNewPassword"))) return StubServer.fail(2, "两次密码输入不一致!");
            if (!st.checkSms(req.str("mobile"), req.str("dtm"))) return StubServer.fail(2, "验证码输入错误!");
            JsonObject acc = new JsonObject();
            acc.addProperty("loginName", id);
            acc.addProperty("password", req.str("password"));
            acc.addProperty("name", req.str("name"));
            acc.addProperty("mobile", req.str("mobile"));
            acc.addProperty("roleIdList", CITIZEN_ROLE);
            st.list("accounts").add(acc);
            return StubServer.ok("注册成功");
        });

        s.route("/t/disabled/checkMobile", req -> {
            JsonObject acc = st.find("accounts", "loginName", req.str("loginName"));
            if (acc == null || !acc.get("name").getAsString().equals(req.str("name"))) {
                return StubServer.fail(2, "该账号未注册");
            }
            return StubServer.ok("", acc.get("mobile"));
        });

        s.route("/t/disabled/updateMobilePwd", req -> {
            JsonObject acc = st.find("accounts", "loginName", req.str("loginName"));
            if (acc == null || !acc.get("name").getAsString().equals(req.str("name"))) {
                return StubServer.fail(2, "该账号未注册");
            }
            if (!st.checkSms(req.str("mobile"), req.str("dtm"))) return StubServer.fail(2, "验证码输入错误!");
            acc.addProperty("password", req.str("newPassword"));
            return StubServer.ok("找回密码成功");
        });

        s.route("/t/disabled/updatePwd", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject acc = st.find("accounts", "loginName", account);
            if (!acc.get("password").getAsString().equals(req.str("password"))) return StubServer.fail(2, "旧密码错误");
            acc.addProperty("password", req.str("newPassword"));
            return StubServer.ok("密码修改成功");
        });

        s.route("/t/disabled/preUpdatePhone", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject acc = st.find("accounts", "loginName", account);
            JsonObject d = new JsonObject();
            d.addProperty("loginName", account);
            d.addProperty("name", acc.get("name").getAsString());
            d.addProperty("mobile", acc.get("mobile").getAsString());
            d.add("office", office(st.citizenOf(account)));
            return StubServer.ok("", d);
        });

        s.route("/t/disabled/updatePhone", req -> {
            JsonObject acc = null;
            for (JsonElement e : st.list("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("name").getAsString().equals(req.str("name")) && a.get("mobile").getAsString().equals(req.str("mobile"))) {
                    acc = a;
                }
            }
            if (acc == null) return StubServer.fail(2, "原手机号与账号不符");
            if (!st.checkSms(req.str("mobile"), req.str("dtm"))) return StubServer.fail(2, "原手机号验证码错误");
            if (!st.checkSms(req.str("newMobile"), req.str("dtm1"))) return StubServer.fail(2, "新手机号验证码错误");
            acc.addProperty("mobile", req.str("newMobile"));
            return StubServer.ok("更改手机号成功");
        });

        s.route("/t/archives/archivesCitizen/archivesBasic", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            JsonObject c = st.citizenOf(account);
            return c == null ? StubServer.fail(2, "未找到档案") : StubServer.ok("", c);
        });

        s.route("/t/saveUid", req -> {
            String account = req.account();
            if (account == null) return StubServer.tokenInvalid();
            if (req.str("uid").isEmpty()) return StubServer.fail(2, "扫码登录失败");
            JsonObject login = new JsonObject();
            login.addProperty("uid", req.str("uid"));
            login.addProperty("loginName", account);
            st.list("desktopLogins").add(login);
            return StubServer.ok("登录成功");
        });
    }

    /** The citizen's district as the app's office object {name, code}. */
    static JsonObject office(JsonObject citizen) {
        JsonObject o = new JsonObject();
        String code = citizen == null || !citizen.has("areaCode") ? "" : citizen.get("areaCode").getAsString();
        o.addProperty("code", code);
        o.addProperty("name", citizen == null || !citizen.has("areaName") ? "" : citizen.get("areaName").getAsString());
        return o;
    }
}
