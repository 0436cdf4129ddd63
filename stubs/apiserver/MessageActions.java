// Part of the API server stand-in (see ApiServer): messaging. It keeps the XMPP server of this machine
// running (Prosody with xmpp/prosody.cfg.lua, started when nothing listens on its port and stopped with
// this JVM), gives each user an IM account there at login (in-band registration; name = user_id,
// password = the user's im_password), sends the server's pushes as chat messages from the helper
// account, and serves car groups, user details, chat pictures, message settings and releases.
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class MessageActions {
    public static final int XMPP_PORT = 5222;
    public static final String DOMAIN = "localhost";
    /** The helper account (the app's room LITTLE_HELP_MSG) the pushes come from. */
    public static final String HELPER = "golo_helper";
    private static final String HELPER_PASSWORD = "golo-helper";
    /** group_id → {group_id, group_name, user_id (leader), des, created, members: [user_id]}. */
    static final Map<String, JSONObject> groups = new ConcurrentHashMap<>();
    private static final AtomicInteger nextGroup = new AtomicInteger(801);
    private static Process xmpp;
    private static XMPPConnection helper;

    /** Starts Prosody unless something listens on its port; it ends when this JVM does (its stdin closes). */
    static synchronized void startXmpp() {
        File config = new File("xmpp/prosody.cfg.lua");
        if (xmpp != null || ApiServer.isListening(XMPP_PORT) || !config.isFile()) {
            return;
        }
        try {
            xmpp = new ProcessBuilder("sh", "-c", "command -v prosody || exit 1; prosody -F --config \"$0\" & p=$!; "
                    + "cat >/dev/null; kill $p", config.getAbsolutePath()).redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "golo-prosody.log")).start();
            for (int i = 0; i < 100 && xmpp.isAlive() && !ApiServer.isListening(XMPP_PORT); i++) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static XMPPConnection connect() throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", XMPP_PORT);
        config.setServiceName(DOMAIN);
        config.setRosterLoadedAtLogin(false);
        XMPPConnection connection = new XMPPConnection(config);
        connection.connect();
        return connection;
    }

    /** Creates the account on the XMPP server; an existing one (a login before) is kept. */
    static void imAccount(String user, String password) {
        try {
            XMPPConnection connection = connect();
            try {
                new AccountManager(connection).createAccount(user, password);
            } catch (XMPPException e) {
                if (e.getXMPPError() == null || !"conflict".equals(e.getXMPPError().getCondition())) {
                    throw e;
                }
            } finally {
                connection.disconnect();
            }
        } catch (XMPPException e) {
            System.err.println("IM account " + user + ": " + e);
        }
    }

    /** Signs in to the XMPP server as a user (another device or another user's phone in the tests). */
    public static XMPPConnection device(String userId, String resource) throws XMPPException {
        String password = AccountActions.users.get(userId).getString("im_password");
        imAccount(userId, password);
        XMPPConnection connection = connect();
        connection.login(userId, password, resource);
        return connection;
    }

    /** Sends a push (the JSON body of a helper message, e.g. {"type":8,"item_id":"33","text":...}) to a user. */
    public static synchronized void push(String userId, String json) {
        try {
            if (helper == null || !helper.isConnected()) {
                imAccount(HELPER, HELPER_PASSWORD);
                helper = connect();
                helper.login(HELPER, HELPER_PASSWORD, "server-" + UUID.randomUUID());
            }
            Message message = new Message(userId + "@" + DOMAIN, Message.Type.chat);
            message.setBody(json);
            helper.sendPacket(message);
        } catch (XMPPException e) {
            helper = null;
            throw new IllegalStateException("push to " + userId, e);
        }
    }

    /** The id of the user with this phone number. */
    public static String userId(String phone) {
        return AccountActions.byLogin(phone).getString("user_id");
    }

    /** A car group led by the first user; returns its id. */
    public static String createGroup(String name, String... userIds) {
        String id = String.valueOf(nextGroup.getAndIncrement());
        groups.put(id, new JSONObject().fluentPut("group_id", id).fluentPut("group_name", name)
                .fluentPut("user_id", userIds[0]).fluentPut("des", "").fluentPut("created", System.currentTimeMillis() / 1000)
                .fluentPut("members", new JSONArray(java.util.Arrays.asList((Object[]) userIds))));
        return id;
    }

    /** Records a paid order of a user (the pay stand-ins answer unpaid, so no app flow gets here). */
    public static void paid(String userId, String title, String amount) {
        StartActions.trades.computeIfAbsent(userId, k -> new JSONArray()).add(0, new JSONObject().fluentPut("order_id", UUID.randomUUID())
                .fluentPut("title", title).fluentPut("amount", amount).fluentPut("pay_time", System.currentTimeMillis() / 1000));
    }


    /** Names, signatures and faces of group members travel DES-encoded (GroupInterface decodes them). */
    static String des(String value) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec("0102030405060708".getBytes(StandardCharsets.UTF_8))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject group(Request r) {
        JSONObject group = groups.get(r.need("group_id"));
        if (group == null) {
            throw new ApiServer.Fail(40001, "No such group");
        }
        return group;
    }

    static JSONObject user(String id) {
        JSONObject u = AccountActions.users.get(id == null ? "" : id);
        if (u == null) {
            throw new ApiServer.Fail(30002, "No such user");
        }
        return u;
    }

    static void register(ApiServer s) {
        startXmpp();
        s.action("car_group.mine_new_data", r -> {
            JSONArray list = new JSONArray();
            groups.values().stream().filter(g -> g.getJSONArray("members").contains(r.user())).forEach(g -> list.add(
                    new JSONObject().fluentPut("group_id", g.get("group_id")).fluentPut("group_name", g.get("group_name"))));
            return list;
        });
        s.action("group.detail", r -> {
            JSONObject g = group(r);
            return ((JSONObject) g.clone()).fluentPut("type", 2).fluentPut("count_member", g.getJSONArray("members").size());
        });
        s.action("group.member_detail", r -> {
            JSONObject g = group(r);
            JSONArray list = new JSONArray();
            for (Object id : g.getJSONArray("members")) {
                JSONObject u = user((String) id);
                list.add(new JSONObject().fluentPut("user_id", id).fluentPut("nick_name", des(u.getString("nick_name")))
                        .fluentPut("face_thumb", des(u.getString("face_url"))).fluentPut("sex", "1")
                        .fluentPut("manage", id.equals(g.getString("user_id")) ? "1" : "0"));
            }
            return list;
        });
        s.action("group.get_come", r -> {
            String me = r.user();
            JSONArray list = new JSONArray();
            for (JSONObject g : groups.values()) {
                if (g.getJSONArray("members").contains(me)) {
                    for (Object id : g.getJSONArray("members")) {
                        if (!me.equals(id)) {
                            list.add(new JSONObject().fluentPut("user_id", id).fluentPut("nick_name", user((String) id)
                                    .getString("nick_name")).fluentPut("group_id", g.get("group_id"))
                                    .fluentPut("group_name", g.get("group_name")).fluentPut("created", g.get("created"))
                                    .fluentPut("in_group", "1"));
                        }
                    }
                }
            }
            int offset = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
            int length = r.param("length") == null ? list.size() : Integer.parseInt(r.param("length"));
            return new JSONArray(list.subList(Math.min(offset, list.size()), Math.min(offset + length, list.size())));
        });
        s.action("friend.detail", r -> {
            r.user();
            JSONObject u = user(r.need("target_id"));
            JSONObject data = new JSONObject();
            for (String key : new String[]{"user_id", "user_name", "nick_name", "mobile", "sex", "signature", "province", "city"}) {
                if (u.containsKey(key)) {
                    data.put(key, u.get(key));
                }
            }
            return data;
        });
        s.action("im.upload_image", r -> {
            r.user();
            String url = r.save("pic");
            if (url == null) {
                throw new ApiServer.Fail(30001, "Missing parameter: pic");
            }
            return new JSONObject().fluentPut("url", url).fluentPut("thumb", url);
        });
    }
}
