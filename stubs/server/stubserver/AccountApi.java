// Stand-in for the county's social-security server, which can't be had here: SMS codes, register,
// OAuth login, the user, password/mobile/card/face changes, family and other-insured endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.State.Account;
import stubserver.State.Grant;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import static stubserver.State.empty;
import static stubserver.State.isCertNum;
import static stubserver.State.isMobile;
import static stubserver.State.str;
import static stubserver.StubServer.expired;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

class AccountApi {

    static final String CLIENT_ID = "YOUR_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    static final int VERIFY_SSN = 100;
    static final String BAD_CODE = "验证码错误或已失效";

    private final State s;

    AccountApi(State s) {
        this.s = s;
    }

    void register(StubServer server) {
        server.on("GET", "/_stub/sms", this::stubSms);
        server.on("POST", "/user/sendMsg", this::sendMsg);
        server.on("POST", "/user/password/register", this::register);
        server.on("POST", "/oauth/token", this::token);
        server.on("GET", "/user/info/local", this::info);
        server.on("GET", "/user/password/find", this::passwordFind);
        server.on("POST", "/user/password/reset", this::passwordReset);
        server.on("POST", "/user/verify/code", this::verifyCode);
        server.on("POST", "/user/forget/login/password", this::forgetLoginPassword);
        server.on("POST", "/user/modify/password", this::modifyPassword);
        server.on("POST", "/user/modify/mobile", this::modifyMobile);
        server.on("POST", "/user/verify/mobile", this::verifyMobile);
        server.on("POST", "/user/kickErrorUser", this::kickUser);
        server.on("POST", "/social/card/bind", this::cardBind);
        server.on("POST", "/user/bind/social/card", this::bindSocialCard);
        server.on("POST", "/user/verify/social-card", this::verifySocialCard);
        server.on("POST", "/user/rebind/phone", this::rebindPhone);
        server.on("POST", "/social/card/loss", this::cardLoss);
        server.on("POST", "/user/isSet/payPassword", this::isSetPayPassword);
        server.on("POST", "/user/setting/pay/password", this::setPayPassword);
        server.on("POST", "/user/forget/pay/password", this::forgetPayPassword);
        server.on("POST", "/user/modify/pay/password", this::modifyPayPassword);
        server.on("GET", "/face-url", this::faceUrl);
        server.on("POST", "/face/cert-result", this::faceResult);
        server.on("POST", "/family/query", this::familyQuery);
        server.on("POST", "/family/sendSms", this::familySms);
        server.on("POST", "/family/socialSecPhone", this::familyPhone);
        server.on("POST", "/family/grant", this::familyGrant);
        server.on("POST", "/family/release", this::familyRelease);
        server.on("GET", "/family/city", this::familyCity);
        server.on("GET", "/family/solidarity/list", this::famList);
        server.on("POST", "/family/solidarity/info/check", this::famCheck);
        server.on("POST", "/family/solidarity/bind", this::famBind);
        server.on("POST", "/family/solidarity/unbind", this::famUnbind);
        server.on("POST", "/insuredPerson/list", this::othersList);
        server.on("POST", "/insuredPerson/delete", this::othersDelete);
    }

    /**
     * A stub-only route: it reads back the last code that sendMsg stored for this mobile and
     * sendType, so a test can enter it. The real server only sends the code by SMS and has no way
     * to read it back. If no code was sent, it answers a failure envelope that still carries the
     * echoed mobile and sendType.
     */
    private Reply stubSms(Req r) {
        String code = s.lastSms(r.p("mobile"), r.i("sendType", 0));
        JsonObject o = new JsonObject();
        o.addProperty("mobile", r.p("mobile"));
        o.addProperty("sendType", r.i("sendType", 0));
        o.addProperty("code", code);
        return code == null ? StubServer.envelope(false, "没有发送过验证码", o) : ok(o);
    }

    private Reply sendMsg(Req r) {
        String mobile = r.p("username");
        int type = r.i("sendType", 0);
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号码");
        }
        if (type < 1 || type > 10) {
            return fail("短信类型不正确");
        }
        boolean known = s.byMobile(mobile) != null;
        if (type == 1 && known) {
            return fail("该手机号已注册");
        }
        if (type == 3 && known) {
            return fail("该手机号已被其他账号绑定");
        }
        if ((type == 4 || type == 5) && !known) {
            return fail("该手机号未注册");
        }
        s.sendSms(mobile, type);
        JsonObject o = new JsonObject();
        o.addProperty("mobile", mobile);
        o.addProperty("expireSeconds", State.SMS_TTL / 1000);
        return ok("验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "，5分钟内有效", o);
    }

    private String passwordProblem(String pwd, String rePwd) {
        if (empty(pwd) || pwd.length() < 6 || pwd.length() > 20) {
            return "密码长度应为6-20位";
        }
        return pwd.equals(rePwd) ? null : "两次输入的密码不一致";
    }

    private Reply register(Req r) {
        String certnum = r.p("certnum"), name = r.p("name"), mobile = r.p("username");
        String code = r.p("verCode"), pwd = r.p("password");
        if (empty(certnum) || empty(name) || empty(mobile) || empty(code) || empty(pwd)) {
            return fail("请填写完整的注册信息");
        }
        if (!isCertNum(certnum)) {
            return fail("社会保障号码格式不正确");
        }
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号码");
        }
        String problem = passwordProblem(pwd, r.p("rePassword"));
        if (problem != null) {
            return fail(problem);
        }
        if (s.byMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (s.byCertNum(certnum) != null) {
            return fail("该社会保障号码已注册");
        }
        if (!s.useSms(mobile, 1, code)) {
            return fail(BAD_CODE);
        }
        Account a = new Account();
        a.id = s.newId();
        a.name = name.trim();
        a.mobile = mobile;
        a.password = pwd;
        a.certNum = certnum.toUpperCase();
        a.birth = a.certNum.substring(6, 14);
        a.address = "";
        JsonObject self = new JsonObject();
        self.addProperty("id", s.newId());
        self.addProperty("name", a.name);
        self.addProperty("certNo", a.certNum);
        self.addProperty("cardNo", "");
        self.addProperty("cardStatus", "");
        self.addProperty("createTime", State.now());
        self.addProperty("insuredPlace", "嘉善县");
        self.addProperty("srrzStatus", "0");
        a.others.add(self);
        s.accounts.put(a.id, a);
        JsonObject body = new JsonObject();
        body.addProperty("id", a.id);
        return ok("注册成功", body);
    }

    private static Reply oauthError(int status, String error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", message);
        o.addProperty("message", message);
        return StubServer.json(status, o);
    }

    private Reply token(Req r) {
        if (!CLIENT_ID.equals(r.p("client_id")) || !CLIENT_SECRET.equals(r.p("client_secret"))) {
            return oauthError(401, "invalid_client", "客户端认证失败");
        }
        String grant = r.p("grant_type");
        if ("password".equals(grant)) {
            String username = r.p("username");
            Account a = isMobile(username) ? s.byMobile(username) : s.byCertNum(username);
            if (a == null) {
                return oauthError(400, "invalid_grant", "该账号未注册");
            }
            if (!a.password.equals(r.p("password"))) {
                return oauthError(400, "invalid_grant", "用户名或密码错误");
            }
            return StubServer.json(200, s.issueTokens(a));
        }
        if ("refresh_token".equals(grant)) {
            Account a = s.refresh(r.p("refresh_token"));
            return a == null ? oauthError(400, "invalid_grant", "登录失效，请重新登录")
                    : StubServer.json(200, s.issueTokens(a));
        }
        return oauthError(400, "unsupported_grant_type", "不支持的授权类型");
    }

    private Reply info(Req r) {
        Account a = s.user(r);
        return a == null ? expired() : ok(a.toUser());
    }

    private Reply passwordFind(Req r) {
        String mobile = r.p("username");
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号码");
        }
        return s.byMobile(mobile) == null ? fail("该手机号未注册") : ok("手机号验证通过", null);
    }

    private Reply passwordReset(Req r) {
        Account a = s.byMobile(r.p("username"));
        if (a == null) {
            return fail("该手机号未注册");
        }
        if (empty(r.p("certnum")) || !r.p("certnum").trim().equalsIgnoreCase(a.certNum)) {
            return fail("社会保障号码与账号不符");
        }
        String problem = passwordProblem(r.p("password"), r.p("rePassword"));
        if (problem != null) {
            return fail(problem);
        }
        if (!s.useSms(a.mobile, 5, r.p("verCode"))) {
            return fail(BAD_CODE);
        }
        a.password = r.p("password");
        s.revokeTokens(a, null);
        return ok("密码重置成功，请使用新密码登录", null);
    }

    private Reply verifyCode(Req r) {
        String mobile = r.p("mobile");
        int type = r.i("sendType", 0);
        if (!s.useSms(mobile, type, r.p("code"))) {
            return fail(BAD_CODE);
        }
        Account a = s.byMobile(mobile);
        JsonObject o = new JsonObject();
        o.addProperty("token", s.issueVerify(a == null ? null : a.id, mobile, type));
        return ok("验证通过", o);
    }

    private Reply forgetLoginPassword(Req r) {
        String mobile = r.p("mobile");
        Account a = s.byMobile(mobile);
        if (a == null) {
            return fail("该手机号未注册");
        }
        String problem = passwordProblem(r.p("newPassword"), r.p("rePassword"));
        if (problem != null) {
            return fail(problem);
        }
        Grant g = s.takeVerify(r.p("token"));
        if (g == null || g.type != 5 || !mobile.equals(g.mobile)) {
            return fail("验证已失效，请重新获取验证码");
        }
        a.password = r.p("newPassword");
        s.revokeTokens(a, null);
        return ok("密码设置成功，请使用新密码登录", null);
    }

    private Reply modifyPassword(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        if (!a.password.equals(r.p("oldPassword"))) {
            return fail("原密码不正确");
        }
        String pwd = r.p("newPassword");
        String problem = passwordProblem(pwd, pwd);
        if (problem != null) {
            return fail(problem);
        }
        if (pwd.equals(a.password)) {
            return fail("新密码不能与原密码相同");
        }
        if (!s.useSms(a.mobile, 4, r.p("verCode"))) {
            return fail(BAD_CODE);
        }
        a.password = pwd;
        s.revokeTokens(a, r.p("access_token"));
        return ok("密码修改成功", null);
    }

    private Reply modifyMobile(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String mobile = r.p("newPhoneNo");
        if (!a.password.equals(r.p("password"))) {
            return fail("登录密码不正确");
        }
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号码");
        }
        if (s.byMobile(mobile) != null) {
            return fail(mobile.equals(a.mobile) ? "新手机号不能与原手机号相同" : "该手机号已被其他账号绑定");
        }
        if (!s.useSms(mobile, 3, r.p("verCode"))) {
            return fail(BAD_CODE);
        }
        a.mobile = mobile;
        return ok("手机号修改成功", null);
    }

    private Reply verifyMobile(Req r) {
        String mobile = r.p("username");
        if (s.byMobile(mobile) == null) {
            return fail("该手机号未注册");
        }
        return s.useSms(mobile, r.i("sendType", 0), r.p("verCode")) ? ok("验证通过", null) : fail(BAD_CODE);
    }

    private Reply kickUser(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        s.revokeTokens(a, r.p("access_token"));
        return ok("其他设备已下线", null);
    }

    /** The card's problem for binding it to a, or null when it may be bound. */
    private String cardProblem(Account a, JsonObject card) {
        if (card == null) {
            return "未查询到该市民卡信息";
        }
        if (!a.certNum.equalsIgnoreCase(str(card, "certNum"))) {
            return "该市民卡与您的身份信息不符";
        }
        if ("挂失".equals(str(card, "status"))) {
            return "该市民卡已挂失";
        }
        return null;
    }

    private Reply bindCard(Account a, JsonObject card) {
        a.cardnum = str(card, "cardNum");
        // 1 未实名 -> 2, and 3 (real person, no card yet) -> 2: level 2 is card bound (the app's AccountAuth/BindsmCard)
        a.authlevel = "2";
        for (JsonObject o : a.others) {
            if (a.certNum.equalsIgnoreCase(str(o, "certNo"))) {
                o.addProperty("cardNo", a.cardnum);
                o.addProperty("cardStatus", str(card, "status"));
            }
        }
        return ok("市民卡绑定成功", null);
    }

    private Reply cardBind(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String cardNum = r.p("cardNum");
        if (empty(cardNum)) {
            return fail("请输入市民卡号");
        }
        JsonObject card = s.cards.get(cardNum.trim().toUpperCase());
        String problem = cardProblem(a, card);
        return problem != null ? fail(problem) : bindCard(a, card);
    }

    private Reply bindSocialCard(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        if (empty(r.p("certNum")) || !r.p("certNum").trim().equalsIgnoreCase(a.certNum)) {
            return fail("社会保障号码与账号不符");
        }
        JsonObject card = s.cards.get(String.valueOf(r.p("cardNum")).trim().toUpperCase());
        String problem = cardProblem(a, card);
        if (problem != null) {
            return fail(problem);
        }
        if (!str(card, "password").equals(r.p("passwd"))) {
            return fail("市民卡服务密码错误");
        }
        return bindCard(a, card);
    }

    private Reply verifySocialCard(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        JsonObject card = s.cards.get(String.valueOf(r.p("cardNum")).trim().toUpperCase());
        if (card == null || !str(card, "certNum").equalsIgnoreCase(r.p("certNum"))
                || !str(card, "name").equals(r.p("name"))) {
            return fail("姓名、社会保障号码与市民卡号不匹配");
        }
        if (!a.certNum.equalsIgnoreCase(r.p("certNum"))) {
            return fail("只能验证本人的社保卡");
        }
        JsonObject o = new JsonObject();
        o.addProperty("verifyToken", s.issueVerify(a.id, a.mobile, VERIFY_SSN));
        return ok("身份验证通过", o);
    }

    private Reply rebindPhone(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String phone = r.p("newPhone");
        if (!isMobile(phone)) {
            return fail("请输入正确的手机号码");
        }
        if (s.byMobile(phone) != null) {
            return fail("该手机号已被其他账号绑定");
        }
        if (!s.useSms(phone, 3, r.p("code"))) {
            return fail(BAD_CODE);
        }
        Grant g = s.takeVerify(r.p("verifyToken"));
        if (g == null || g.type != VERIFY_SSN || !a.id.equals(g.userId)) {
            return fail("身份验证已失效，请重新验证");
        }
        a.mobile = phone;
        return ok("手机号更换成功", null);
    }

    private Reply cardLoss(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        JsonObject card = s.cards.get(String.valueOf(r.p("cardNum")).trim().toUpperCase());
        if (card == null || !str(card, "certNum").equalsIgnoreCase(r.p("certNum"))
                || !str(card, "name").equals(r.p("name"))) {
            return fail("未查询到该市民卡信息");
        }
        if (!a.certNum.equalsIgnoreCase(r.p("certNum"))) {
            return fail("只能挂失本人的社保卡");
        }
        if ("挂失".equals(str(card, "status"))) {
            return fail("该社保卡已挂失，请勿重复操作");
        }
        if (!a.mobile.equals(r.p("phoneNo")) || !s.useSms(a.mobile, 6, r.p("code"))) {
            return fail(BAD_CODE);
        }
        card.addProperty("status", "挂失");
        card.addProperty("lossTime", State.now());
        for (JsonObject o : a.others) {
            if (str(card, "cardNum").equals(str(o, "cardNo"))) {
                o.addProperty("cardStatus", "挂失");
            }
        }
        return ok("社保卡临时挂失成功", null);
    }

    private Reply isSetPayPassword(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        JsonObject o = new JsonObject();
        o.addProperty("isSet", a.payPassword == null ? 0 : 1);
        return ok(o);
    }

    private Reply newPayPassword(Req r, Account a, String pwd, String rePwd, int type) {
        if (pwd == null || !pwd.matches("\\d{6}")) {
            return fail("支付密码应为6位数字");
        }
        if (!pwd.equals(rePwd)) {
            return fail("两次输入的密码不一致");
        }
        Grant g = s.takeVerify(r.p("token"));
        if (g == null || g.type != type || !a.mobile.equals(g.mobile)) {
            return fail("验证已失效，请重新获取验证码");
        }
        a.payPassword = pwd;
        return ok("支付密码设置成功", null);
    }

    private Reply setPayPassword(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        if (a.payPassword != null) {
            return fail("支付密码已设置");
        }
        return newPayPassword(r, a, r.p("payPwd"), r.p("rePayPwd"), 9);
    }

    private Reply forgetPayPassword(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        return newPayPassword(r, a, r.p("newPassword"), r.p("rePassword"), 7);
    }

    private Reply modifyPayPassword(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        if (a.payPassword == null) {
            return fail("尚未设置支付密码");
        }
        if (!a.payPassword.equals(r.p("password"))) {
            return fail("原支付密码不正确");
        }
        String pwd = r.p("newPassword");
        if (pwd == null || !pwd.matches("\\d{6}")) {
            return fail("支付密码应为6位数字");
        }
        if (!pwd.equals(r.p("rePassword"))) {
            return fail("两次输入的密码不一致");
        }
        a.payPassword = pwd;
        return ok("支付密码修改成功", null);
    }

    private String sign(String params) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(s.faceKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(params.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Unlike a real face-verification service, no face is captured here. The params are built at
     * once with passed set to true, Base64url-encoded and signed with HMAC-SHA256 under s.faceKey.
     * They are then appended to returnPage, so faceUrl leads straight back to the app with a
     * passing result. faceResult accepts that result once per bizId.
     */
    private Reply faceUrl(Req r) throws Exception {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        if (!a.name.equals(r.p("name")) || !a.certNum.equalsIgnoreCase(r.p("cardNo"))) {
            return fail("姓名与身份证号与账号信息不符");
        }
        if (empty(r.p("returnPage"))) {
            return fail("缺少认证完成后的返回页面");
        }
        JsonObject p = new JsonObject();
        p.addProperty("bizId", s.newId() + s.newId());
        p.addProperty("bizType", r.p("bizType"));
        p.addProperty("certNum", a.certNum);
        p.addProperty("name", a.name);
        p.addProperty("time", State.now());
        p.addProperty("passed", true);
        String params = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(p.toString().getBytes(StandardCharsets.UTF_8));
        String page = r.p("returnPage");
        JsonObject o = new JsonObject();
        o.addProperty("faceUrl", page + (page.contains("?") ? "&" : "?") + "params="
                + URLEncoder.encode(params, "UTF-8") + "&sign=" + sign(params));
        return ok(o);
    }

    private Reply faceResult(Req r) throws Exception {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String params = r.p("params");
        if (empty(params) || !sign(params).equals(r.p("sign"))) {
            return fail("认证结果校验失败");
        }
        JsonObject p = StubServer.GSON.fromJson(new String(Base64.getUrlDecoder().decode(params),
                StandardCharsets.UTF_8), JsonObject.class);
        if (!a.certNum.equalsIgnoreCase(str(p, "certNum"))) {
            return fail("认证结果与当前账号不符");
        }
        if (!s.faceUsed.add(str(p, "bizId"))) {
            return fail("认证结果已使用，请重新认证");
        }
        if (!p.get("passed").getAsBoolean()) {
            return fail("人脸识别未通过");
        }
        a.authlevel = "3";
        for (JsonObject o : a.others) {
            if (a.certNum.equalsIgnoreCase(str(o, "certNo"))) {
                o.addProperty("srrzStatus", "1");
            }
        }
        return ok("实人认证成功", null);
    }

    private Reply familyQuery(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        if (!a.id.equals(str(r.json(), "authId"))) {
            return fail("无权查看该用户的亲属");
        }
        return ok(a.relations);
    }

    private Reply familySms(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String phone = r.p("phone");
        if (!isMobile(phone)) {
            return fail("亲属手机号码不正确");
        }
        s.sendSms(phone, 6);
        return ok("验证码已发送至" + (empty(r.p("username")) ? "" : r.p("username")) + "的手机", null);
    }

    private JsonObject relativeCard(JsonObject form) {
        // the bind form carries the relative's social security (cert) number as granteeId
        String cert = str(form, "idNum") != null ? str(form, "idNum") : str(form, "granteeId");
        String name = str(form, "granteeName") != null ? str(form, "granteeName") : str(form, "name");
        for (JsonObject card : s.cards.values()) {
            if (str(card, "certNum").equalsIgnoreCase(cert) && str(card, "name").equals(name)) {
                return card;
            }
        }
        return null;
    }

    private Reply familyPhone(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        JsonObject card = relativeCard(r.json());
        if (card == null || empty(str(card, "phone"))) {
            return StubServer.envelope(false, "未查询到该亲属的社保预留手机号", null);
        }
        return ok("查询成功", str(card, "phone"));
    }

    private Reply familyGrant(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        JsonObject f = r.json();
        if (!a.id.equals(str(f, "authId"))) {
            return fail("无权为该用户绑定亲属");
        }
        JsonObject card = relativeCard(f);
        if (card == null) {
            return fail("亲属身份信息核验失败");
        }
        if (a.certNum.equalsIgnoreCase(str(card, "certNum"))) {
            return fail("不能绑定本人");
        }
        for (JsonObject o : a.relations) {
            if (str(card, "certNum").equalsIgnoreCase(str(o, "idNum"))) {
                return fail("该亲属已绑定");
            }
        }
        if (!s.useSms(str(f, "phone"), 6, str(f, "smscode"))) {
            return fail(BAD_CODE);
        }
        JsonObject o = new JsonObject();
        o.addProperty("authId", a.id);
        o.addProperty("granteeId", s.newId());
        o.addProperty("granteeName", str(card, "name"));
        o.addProperty("idNum", str(card, "certNum"));
        o.addProperty("ship", empty(str(f, "ship")) ? "9" : str(f, "ship"));
        o.addProperty("area", str(f, "area"));
        o.addProperty("phone", str(f, "phone"));
        o.addProperty("socialSecNo", str(card, "cardNum"));
        o.addProperty("card", str(card, "cardNum"));
        o.addProperty("bindTime", String.valueOf(System.currentTimeMillis()));
        a.relations.add(o);
        return ok("亲属绑定成功", null);
    }

    private Reply familyRelease(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        JsonObject f = r.json();
        if (!a.id.equals(str(f, "authId"))) {
            return fail("无权解除该用户的亲属");
        }
        String id = str(f, "familyId");
        return a.relations.removeIf(o -> str(o, "granteeId").equals(id)) ? ok("解除绑定成功", null)
                : fail("该亲属关系不存在");
    }

    private Reply familyCity(Req r) {
        if (s.user(r) == null) {
            return expired();
        }
        String parent = empty(r.p("parent")) ? "0" : r.p("parent");
        JsonArray out = new JsonArray();
        s.seedArray("areas").forEach(e -> {
            if (parent.equals(str(e.getAsJsonObject(), "parent"))) {
                out.add(e);
            }
        });
        return ok(out);
    }

    /** Whether a may act for certNum: it is a's own or one of a's other insured persons. */
    private boolean mayActFor(Account a, String certNum) {
        if (a.certNum.equalsIgnoreCase(certNum)) {
            return true;
        }
        for (JsonObject o : a.others) {
            if (String.valueOf(str(o, "certNo")).equalsIgnoreCase(certNum)) {
                return true;
            }
        }
        return false;
    }

    private Reply famList(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String cert = r.p("certNum");
        if (!mayActFor(a, cert)) {
            return fail("无权查看该参保人的授权");
        }
        List<JsonObject> all = s.famAuth.getOrDefault(cert == null ? "" : cert.toUpperCase(), new ArrayList<>());
        return ok(ContentApi.page(all, r.i("page", 1), r.i("size", 20)));
    }

    /** The member's identity and relation: all that the check verifies. */
    private String memberProblem(Req r) {
        JsonObject card = s.cards.get(String.valueOf(r.p("cardNo")).trim().toUpperCase());
        if (card == null || !str(card, "certNum").equalsIgnoreCase(r.p("idcard"))
                || !str(card, "name").equals(r.p("memberName"))) {
            return "家庭成员的姓名、身份证号与社保卡号不匹配";
        }
        if (!Arrays.asList("1", "2", "3").contains(r.p("relative"))) {
            return "请选择与家庭成员的关系";
        }
        return null;
    }

    /** The bind's rules, applied to the insured person it carries in certNum. */
    private String famProblem(Req r, Account a) {
        if (!mayActFor(a, r.p("certNum"))) {
            return "无权为该参保人授权";
        }
        String member = memberProblem(r);
        if (member != null) {
            return member;
        }
        if (String.valueOf(r.p("idcard")).equalsIgnoreCase(r.p("certNum"))) {
            return "不能授权给本人";
        }
        for (JsonObject o : s.famAuth.getOrDefault(r.p("certNum").toUpperCase(), new ArrayList<>())) {
            if (String.valueOf(r.p("idcard")).equalsIgnoreCase(str(o, "idCard"))) {
                return "该家庭成员已授权";
            }
        }
        return null;
    }

    private Reply famCheck(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String problem = memberProblem(r);
        return problem == null ? ok("信息核验通过", null) : fail(problem);
    }

    private Reply famBind(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        String problem = famProblem(r, a);
        if (problem != null) {
            return fail(problem);
        }
        if (!a.mobile.equals(r.p("phoneNo")) || !s.useSms(a.mobile, 8, r.p("code"))) {
            return fail(BAD_CODE);
        }
        JsonObject o = new JsonObject();
        o.addProperty("granterId", s.newId());
        o.addProperty("granteeCertNum", r.p("certNum").toUpperCase());
        o.addProperty("memberName", r.p("memberName"));
        o.addProperty("relative", r.p("relative"));
        o.addProperty("idCard", r.p("idcard").toUpperCase());
        o.addProperty("cardNo", r.p("cardNo").toUpperCase());
        o.addProperty("time", empty(r.p("time")) ? State.now() : r.p("time"));
        s.famAuth.computeIfAbsent(r.p("certNum").toUpperCase(), k -> new ArrayList<>()).add(o);
        return ok("授权成功", null);
    }

    private Reply famUnbind(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        List<String> ids = Arrays.asList(String.valueOf(r.p("granterList")).split("[,@\\s]+"));
        if (!a.mobile.equals(r.p("phoneNo")) || !s.useSms(a.mobile, 10, r.p("code"))) {
            return fail(BAD_CODE);
        }
        boolean removed = false;
        for (List<JsonObject> list : s.famAuth.values()) {
            removed |= list.removeIf(o -> ids.contains(str(o, "granterId")) && mayActFor(a, str(o, "granteeCertNum")));
        }
        return removed ? ok("解除授权成功", null) : fail("该授权不存在");
    }

    private Reply othersList(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        return a.id.equals(r.p("authId")) ? ok(a.others) : fail("无权查看该用户的参保人");
    }

    private Reply othersDelete(Req r) {
        Account a = s.user(r);
        if (a == null) {
            return expired();
        }
        List<String> ids = Arrays.asList(String.valueOf(r.p("id")).split("@"));
        boolean removed = a.others.removeIf(o -> ids.contains(str(o, "id"))
                && !a.certNum.equalsIgnoreCase(str(o, "certNo")));
        return removed ? ok("删除成功", null) : fail("未找到可删除的参保人");
    }
}
