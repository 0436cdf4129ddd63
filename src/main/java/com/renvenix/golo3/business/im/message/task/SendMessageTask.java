/*
 * Builds chat message bodies as JSON and sends one copy per target room through the base send
 * step, then folds the per-room outcomes into a single result. Text and share sends build their
 * body at once; an image send first uploads the file and sends only after the server returns a
 * url. Each room's recipients are the one user of a single chat, or the group's members minus the
 * sender, read from the group cache or database. A shared Gather counter reports success or
 * failure once every room has answered.
 */
package com.renvenix.golo3.business.im.message.task;

import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.task.SendTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages the app sends, each to a list of rooms (user ids, or group ids whose members get
 * it). Shares of trips, milestones and car state are text messages (type 1) with a "share_type".
 * The callback is told once, after every room: failed if any room failed.
 */
public class SendMessageTask extends SendTask {

    public void sendTextMessage(List<String> ids, String text, Callback callback, MessageParameters.Type type) {
        sendToRooms(ids, type, 1, json("text", text), callback);
    }

    /** Uploads the picture (IM_UPLOAD_IMAGE, part "pic"; reply data {url, thumb}), then sends its urls (type 3). */
    public void sendImageMessage(final List<String> ids, String path, final Callback callback,
            final MessageParameters.Type type) {
        Map<String, File> files = new ArrayMap<String, File>();
        files.put("pic", new File(path));
        new GoloInterface(ApplicationConfig.context).postFileServer(InterfaceConfig.IM_UPLOAD_IMAGE,
                new ArrayMap<String, String>(), files, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data) {
                        // The upload counts as failed unless the reply has a non-empty url; the
                        // callback then hears sendFailed once and nothing is sent to any room.
                        if (code == 0 && data != null && !StringUtils.isEmpty(data.optString("url"))) {
                            sendToRooms(ids, type, 3, json("uri", data.optString("url"), "thumb",
                                    data.optString("thumb", data.optString("url"))), callback);
                        } else if (callback != null) {
                            callback.sendFailed();
                        }
                    }
                });
    }

    public void sendMilestoneMessageByDayOrMonth(List<String> ids, String content, String date, String serialNo,
            String milestoneType, MessageParameters.Type type, Callback callback) {
        sendToRooms(ids, type, 1, json("text", content, "share_type", "milestone", "date", date, "serial_no", serialNo,
                "milestone_type", milestoneType), callback);
    }

    public void sendFootprintsMessage(List<String> ids, String text, String date, String serialNo,
            MessageParameters.Type type, Callback callback) {
        sendToRooms(ids, type, 1, json("text", text, "share_type", "footprint", "date", date, "serial_no", serialNo),
                callback);
    }

    public void sendStrackStatistaticsMessage(List<String> ids, String text, String date, String serialNo,
            int pageIndex, MessageParameters.Type type, Callback callback) {
        sendToRooms(ids, type, 1, json("text", text, "share_type", "track_statistics", "date", date, "serial_no",
                serialNo, "page_index", String.valueOf(pageIndex)), callback);
    }

    public void sendEmergencyMessage(List<String> ids, String text, String id, MessageParameters.Type type,
            Callback callback) {
        sendToRooms(ids, type, 1, json("text", text, "share_type", "emergency", "emergency_id", id), callback);
    }

    private static JSONObject json(String... keyValues) {
        JSONObject json = new JSONObject();
        try {
            // Reads the arguments as key, value pairs, and a trailing key without a value is
            // ignored: ("text", "hi", "date") gives {"text":"hi"}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void sendToRooms(List<String> ids, MessageParameters.Type type, int msgType, JSONObject json,
            Callback callback) {
        String self = UserInfoManager.getInstance().getUserId();
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        // The counter starts at the number of rooms. With an empty id list nothing is sent and the
        // callback is never called, because no room's result ever counts it down.
        Gather gather = new Gather(ids.size(), callback);
        for (String id : ids) {
            JSONObject body;
            try {
                // Each room gets its own copy of the body, parsed back from the shared object's
                // text, so the messages never share one JSONObject.
                body = new JSONObject(json.toString());
            } catch (JSONException e) {
                body = new JSONObject();
            }
            // The sender's nickname is null when no user info is loaded.
            ChatMessage msg = ChatMessage.send(id, type, self, user == null ? null : user.nick_name, msgType, body);
            send(msg, recipients(id, type, self), gather);
        }
    }

    /** A single room's user, or a group's members other than the sender. */
    private static List<String> recipients(String id, MessageParameters.Type type, String self) {
        List<String> accounts = new ArrayList<String>();
        if (type == MessageParameters.Type.single) {
            accounts.add(id);
            return accounts;
        }
        // For a group that is neither cached nor in the database, the list stays empty, so the
        // message has no recipients.
        GroupEntity group = MessageContent.getGroup(id);
        if (group != null && group.getUser_ids() != null) {
            // user_ids is split on commas, and blank entries and the sender's own id are skipped:
            // "a, b,,me" with self "me" gives [a, b].
            for (String member : group.getUser_ids().split(",")) {
                member = member.trim();
                if (member.length() > 0 && !member.equals(self)) {
                    accounts.add(member);
                }
            }
        }
        return accounts;
    }

    /** Reports to the callback once all rooms are done. */
    private static class Gather implements Callback {
        /**
         * Rooms still waiting for a result; it changes only under this object's lock, together
         * with failed.
         */
        private int left;
        private boolean failed;
        private final Callback callback;

        Gather(int count, Callback callback) {
            this.left = count;
            this.callback = callback;
        }

        @Override
        public void sendSuccessfully() {
            done(false);
        }

        @Override
        public void sendFailed() {
            done(true);
        }

        private void done(boolean fail) {
            boolean last;
            // The flag and the count change together under the lock, so exactly one call sees the
            // count reach zero, and only that call reports.
            synchronized (this) {
                failed |= fail;
                last = --left == 0;
            }
            // The outer callback runs outside the lock; one failure among several rooms makes the
            // overall result a failure.
            if (last && callback != null) {
                if (failed) {
                    callback.sendFailed();
                } else {
                    callback.sendSuccessfully();
                }
            }
        }
    }
}
