// Part of the API server stand-in (see ApiServer): accounts, SMS codes and sessions, and the user's own
// settings (password, phone, profile, common settings). SMS can't be sent from here, so each code "sent"
// to a phone (or e-mail address) waits in an inbox that GET /sms?phone=<number> reads.
package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountActions {
    /** user_id → the user's stored fields (UserInfo's names) plus "password" (MD5 of the password). */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    /** phone → last code sent to it. */
    static final Map<String, String> smsInbox = new ConcurrentHashMap<>();
    /** phone → the code its SMS login used; it still proves the number for the profile or a new password. */
    private static final Map<String, String> smsLogins = new ConcurrentHashMap<>();
    /** user ids whose password was just checked (userinfo.set_password type 2), which allows one change. */
    private static final java.util.Set<String> passwordChecked = ConcurrentHashMap.newKeySet();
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

    /** "Sends" a new code to the phone (or e-mail address): it waits in the inbox. */
    static void sendCode(String phone) {
        smsInbox.put(phone, String.format("%06d", random.nextInt(1000000)));
    }

    /** Checks and uses up the code sent to the phone (or the one its SMS login used). */
    static void useCode(String phone, String code) {
        if (code == null || !(code.equals(smsInbox.get(phone)) || code.equals(smsLogins.get(phone)))) {
            throw new ApiServer.Fail(30007, "Wrong verification code");
        }
        smsInbox.remove(phone);
        smsLogins.remove(phone);
    }

    /** The new password's MD5, once both copies agree. */
    static String newPassword(Request r, String name, String confirm) {
        if (!r.need(name).equals(r.need(confirm))) {
            throw new ApiServer.Fail(30001, "The two passwords differ");
        }
        return r.param(name);
    }

    /** The user's fields without the password and settings, as the app's UserInfo reads them. */
    static JSONObject info(JSONObject u) {
        JSONObject data = (JSONObject) u.clone();
        data.remove("password");
        data.remove("common");
        data.remove("conf");
        return data;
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
        u.put("common", new JSONObject().fluentPut("isAccept", "1").fluentPut("sound", "1").fluentPut("isShock", "1")
                .fluentPut("earpiece", "1").fluentPut("gsound", "1").fluentPut("disturb_time", "[]"));
        users.put(id, u);
        return u;
    }

    /** Opens a session: a new token for the user, returned with the user's fields. */
    static JSONObject session(ApiServer s, JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(u.getString("user_id"), token);
        JSONObject data = info(u);
        data.put("token", token);
        data.put("im_user", u.getString("user_id"));
        MessageActions.imAccount(u.getString("user_id"), u.getString("im_password"));
        return data;
    }

    static void register(ApiServer s) {
        s.action("verify.req_send_code", r -> {
            String phone = r.need("req_info");
            if ("1".equals(r.param("is_check")) && byLogin(phone) != null) {
                throw new ApiServer.Fail(110001, "This number is already registered");
            }
            sendCode(phone);
            return null;
        });
        s.action("user.register", r -> {
            String phone = r.need("loginKey");
            if (byLogin(phone) != null) {
                throw new ApiServer.Fail(110001, "This number is already registered");
            }
            String pass = newPassword(r, "pass", "confirm_pass");
            useCode(phone, r.param("verify_code"));
            JSONObject u = create(phone, r.need("nick_name"), pass);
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
            smsLogins.put(phone, r.param("verify_code"));
            JSONObject u = byLogin(phone);
            return session(s, u != null ? u : create(phone, null, null));
        });
        // The share SDK's sign-in service is not rebuilt, so no open_id/access_token can be verified.
        s.action("user.third_party_login", r -> {
            throw new ApiServer.Fail(30002, "Third-party sign-in is not available");
        });
        s.action("verify.reset_pass", r -> {
            String phone = r.need("req");
            JSONObject u = byLogin(phone);
            if (u == null) {
                throw new ApiServer.Fail(30002, "No such user");
            }
            String pass = newPassword(r, "pass", "confirm_pass");
            useCode(phone, r.param("verify_code"));
            u.put("password", pass);
            u.put("is_pwd", 1);
            return null;
        });
        s.action("user.prefect_info", r -> {
            JSONObject u = user(r);
            if (!r.need("req").equals(u.getString("mobile"))) {
                throw new ApiServer.Fail(30002, "The number is not this account's");
            }
            String pass = newPassword(r, "pass", "confirm_pass");
            String nick = r.need("nick_name");
            useCode(r.param("req"), r.param("verify_code"));
            String face = r.save("pic");
            u.put("nick_name", nick);
            u.put("password", pass);
            u.put("is_pwd", 1);
            u.put("is_perfect_info", 0);
            if (face != null) {
                u.put("face_url", face);
            }
            return new JSONObject().fluentPut("nick_name", nick).fluentPut("face", face == null ? "" : face);
        });
        s.action("user.get_base_info", r -> info(user(r)));
        s.action("user.get_contact", r -> new JSONObject().fluentPut("is_bind_mobile", user(r).getString("is_bind_mobile")));
        s.action("user.get_common_info", r -> user(r).getJSONObject("common"));
        s.action("user.set_not_disturb_time", r -> {
            String periods = r.need("disturb_time");
            try {
                for (Object p : com.alibaba.fastjson.JSON.parseArray(periods)) {
                    if (!((JSONObject) p).getString("time").matches("\\d\\d:\\d\\d-\\d\\d:\\d\\d")) {
                        throw new IllegalArgumentException();
                    }
                }
            } catch (Exception e) {
                throw new ApiServer.Fail(3, "disturb_time is not a list of HH:mm-HH:mm periods");
            }
            user(r).getJSONObject("common").put("disturb_time", periods);
            return null;
        });
        // The settings the app saves (auto_detect and map after login, the message switches) are kept with
        // the common info that user.get_common_info returns.
        s.action("user.set_conf", r -> {
            JSONObject common = user(r).getJSONObject("common");
            r.params.forEach((k, v) -> {
                if (!k.matches("action|app_id|sign|lan|ver|user_id")) {
                    common.put(k, v);
                }
            });
            return null;
        });
        // type 2 checks the old password (sent plain); type 3 then sets the new one (chpw, repw MD5).
        // Success carries no data: the app's callbacks for these are raw.
        s.action("userinfo.set_password", r -> {
            JSONObject u = user(r);
            String id = u.getString("user_id");
            if ("2".equals(r.param("type"))) {
                if (u.getString("password") == null || !ApiServer.md5(r.need("pw")).equals(u.getString("password"))) {
                    throw new ApiServer.Fail(30003, "Wrong password");
                }
                passwordChecked.add(id);
            } else if ("3".equals(r.param("type"))) {
                String pass = newPassword(r, "chpw", "repw");
                if (!passwordChecked.remove(id)) {
                    throw new ApiServer.Fail(110202, "Check the old password first");
                }
                u.put("password", pass);
            } else {
                throw new ApiServer.Fail(30001, "Unknown type");
            }
            return null;
        });
        s.action("verify.request_send_code", r -> {
            String keyword = r.need("keyword");
            JSONObject owner = byLogin(keyword);
            if (owner != null && !owner.getString("user_id").equals(r.user())) {
                throw new ApiServer.Fail(110001, "This number is already registered");
            }
            sendCode(keyword);
            return null;
        });
        s.action("userinfo.bind_tel", r -> {
            JSONObject u = user(r);
            String phone = r.need("mobile");
            JSONObject owner = byLogin(phone);
            if (owner != null && owner != u) {
                throw new ApiServer.Fail(30037, "This number is already bound to another account");
            }
            if (!smsInbox.containsKey(phone)) {
                throw new ApiServer.Fail(30038, "No code was sent to this number, or it expired");
            }
            if (!smsInbox.get(phone).equals(r.param("verify_code"))) {
                throw new ApiServer.Fail(30032, "Wrong verification code");
            }
            smsInbox.remove(phone);
            u.put("mobile", phone);
            u.put("is_bind_mobile", "1");
            return new JSONObject().fluentPut("mobile", phone).fluentPut("is_bind_mobile", "1");
        });
        s.action("user.unbind_tel", r -> {
            JSONObject u = user(r);
            if (!r.need("password").equals(u.getString("password"))) {
                throw new ApiServer.Fail(30003, "Wrong password");
            }
            u.put("mobile", "");
            u.put("is_bind_mobile", "0");
            return null;
        });
    }
}
