// Part of the API server stand-in (see ApiServer): accounts, SMS codes and sessions. SMS can't be sent from
// here, so each code "sent" to a phone waits in an inbox that GET /sms?phone=<number> reads.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class AccountActions {
    /** user_id → the user's stored fields (UserInfo's names) plus "password" (MD5 of the password). */
    static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** phone → last code sent to it. */
    static final Map<String, String> smsInbox = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(10001);
    private static final Random random = new Random();

    static JSONObject byLogin(String key) {
        for (JSONObject u : users.values()) {
            if (key.equals(u.getString("mobile")) || key.equals(u.getString("user_name"))) {
                return u;
            }
        }
        return null;
    }

    static JSONObject user(Request r) {
        return users.get(r.user());
    }

    /** Checks and uses up the code sent to the phone. */
    static void useCode(String phone, String code) {
        if (code == null || !code.equals(smsInbox.get(phone))) {
            throw new ApiServer.Fail(30007, "Wrong verification code");
        }
        smsInbox.remove(phone);
    }

    static JSONObject create(String phone, String nick, String md5Password) {
        String id = String.valueOf(nextId.getAndIncrement());
        JSONObject u = new JSONObject();
        u.put("user_id", id);
        u.put("user_name", phone);
        u.put("mobile", phone);
        u.put("is_bind_mobile", "1");
        u.put("nick_name", nick == null ? phone : nick);
        u.put("face_url", "");
        u.put("password", md5Password);
        u.put("is_pwd", md5Password == null ? 0 : 1);
        u.put("is_perfect_info", nick == null || md5Password == null ? 1 : 0);
        u.put("im_password", UUID.randomUUID().toString().substring(0, 8));
        users.put(id, u);
        return u;
    }

    /** Opens a session: a new token for the user, returned with the user's fields. */
    static JSONObject session(ApiServer s, JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(u.getString("user_id"), token);
        JSONObject data = (JSONObject) u.clone();
        data.remove("password");
        data.put("token", token);
        data.put("im_user", u.getString("user_id"));
        return data;
    }

    static void register(ApiServer s) {
        s.action("verify.req_send_code", r -> {
            String phone = r.need("req_info");
            if ("1".equals(r.param("is_check")) && byLogin(phone) != null) {
                throw new ApiServer.Fail(110001, "This number is already registered");
            }
            smsInbox.put(phone, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        s.action("user.register", r -> {
            String phone = r.need("loginKey");
            if (byLogin(phone) != null) {
                throw new ApiServer.Fail(110001, "This number is already registered");
            }
            if (!r.need("pass").equals(r.need("confirm_pass"))) {
                throw new ApiServer.Fail(30003, "The passwords differ");
            }
            useCode(phone, r.param("verify_code"));
            JSONObject u = create(phone, r.need("nick_name"), r.param("pass"));
            String face = r.save("pic");
            if (face != null) {
                u.put("face_url", face);
            }
            return null;
        });
        s.action("user.login", r -> {
            JSONObject u = byLogin(r.need("login_key"));
            if (u == null) {
                throw new ApiServer.Fail(30002, "No such user");
            }
            if (!r.need("password").equals(u.getString("password"))) {
                throw new ApiServer.Fail(30003, "Wrong password");
            }
            return session(s, u);
        });
        s.action("user.login_by_sms_code", r -> {
            String phone = r.need("login_key");
            useCode(phone, r.param("verify_code"));
            JSONObject u = byLogin(phone);
            return session(s, u != null ? u : create(phone, null, null));
        });
    }
}
