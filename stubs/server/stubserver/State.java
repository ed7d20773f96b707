// Stand-in for the county's social-security server, which can't be had here: the in-memory state
// (accounts, citizen cards, SMS codes, tokens, messages...) seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class State {

    static final long SMS_TTL = 5 * 60 * 1000L;
    static final long TOKEN_TTL = 2 * 60 * 60 * 1000L;
    static final long VERIFY_TTL = 10 * 60 * 1000L;

    static class Account {
        String id;
        String name;
        String mobile;
        String password;
        String certNum;
        String cardnum;
        String authlevel = "1";
        String address;
        String avatar;
        String birth;
        String payPassword;
        List<JsonObject> others = new ArrayList<>();
        List<JsonObject> relations = new ArrayList<>();
        Set<String> readMessages = new HashSet<>();
        Set<String> deletedMessages = new HashSet<>();
        Map<String, JsonObject> ignores = new LinkedHashMap<>();

        JsonObject toUser() {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("mobile", mobile);
            o.addProperty("phone", mobile);
            o.addProperty("certNum", certNum);
            o.addProperty("idCard", certNum);
            o.addProperty("cardnum", cardnum);
            o.addProperty("authlevel", authlevel);
            o.addProperty("address", address);
            o.addProperty("avatar", avatar);
            o.addProperty("birth", birth);
            return o;
        }
    }

    static class Code {
        final String value;
        final long expires;
        boolean used;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    static class Grant {
        final String userId;
        final String mobile;
        final int type;
        final long expires;

        Grant(String userId, String mobile, int type, long expires) {
            this.userId = userId;
            this.mobile = mobile;
            this.type = type;
            this.expires = expires;
        }
    }

    final JsonObject seed;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> cards = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> famAuth = new HashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Set<String> faceUsed = new HashSet<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Grant> tokens = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private final Map<String, Grant> verifyTokens = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    final String faceKey = UUID.randomUUID().toString();

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            Account a = StubServer.GSON.fromJson(e, Account.class);
            accounts.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("cards")) {
            cards.put(str(e.getAsJsonObject(), "cardNum"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("famAuth")) {
            JsonObject o = e.getAsJsonObject();
            famAuth.computeIfAbsent(str(o, "granteeCertNum"), k -> new ArrayList<>()).add(o);
        }
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(e.getAsJsonObject());
        }
    }

    JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    static boolean isCertNum(String s) {
        return s != null && s.matches("\\d{17}[\\dXx]");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newId() {
        return Long.toString(100000 + (random.nextLong() & Long.MAX_VALUE) % 900000000L);
    }

    Account byMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    Account byCertNum(String certNum) {
        for (Account a : accounts.values()) {
            if (certNum != null && certNum.equalsIgnoreCase(a.certNum)) {
                return a;
            }
        }
        return null;
    }

    String sendSms(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, new Code(code, System.currentTimeMillis() + SMS_TTL));
        lastCodes.put(mobile + "#" + type, code);
        System.out.println("[sms] " + mobile + " " + type + " " + code);
        return code;
    }

    String lastSms(String mobile, int type) {
        return lastCodes.get(mobile + "#" + type);
    }

    /** Checks the code sent to mobile for type and uses it up; false if wrong, used or expired. */
    boolean useSms(String mobile, int type, String code) {
        Code c = codes.get(mobile + "#" + type);
        if (c == null || c.used || c.expires < System.currentTimeMillis() || !c.value.equals(code)) {
            return false;
        }
        c.used = true;
        return true;
    }

    String issueVerify(String userId, String mobile, int type) {
        String token = UUID.randomUUID().toString().replace("-", "");
        verifyTokens.put(token, new Grant(userId, mobile, type, System.currentTimeMillis() + VERIFY_TTL));
        return token;
    }

    /** Takes a one-time verify token, or null if unknown or stale. */
    Grant takeVerify(String token) {
        Grant g = token == null ? null : verifyTokens.remove(token);
        return g == null || g.expires < System.currentTimeMillis() ? null : g;
    }

    JsonObject issueTokens(Account a) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        tokens.put(access, new Grant(a.id, a.mobile, 0, now + TOKEN_TTL));
        refreshTokens.put(refresh, new Grant(a.id, a.mobile, 0, now + 30 * 24 * TOKEN_TTL));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_in", TOKEN_TTL / 1000 - 1);
        o.addProperty("scope", "all");
        return o;
    }

    Account refresh(String refreshToken) {
        Grant g = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        return g == null || g.expires < System.currentTimeMillis() ? null : accounts.get(g.userId);
    }

    /** The account of the request's access_token, or null if the token is unknown or stale. */
    Account user(StubServer.Req r) {
        String token = r.p("access_token");
        Grant g = token == null ? null : tokens.get(token);
        if (g == null) {
            return null;
        }
        if (g.expires < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return accounts.get(g.userId);
    }

    void revokeTokens(Account a, String keep) {
        tokens.entrySet().removeIf(e -> e.getValue().userId.equals(a.id) && !e.getKey().equals(keep));
    }
}
