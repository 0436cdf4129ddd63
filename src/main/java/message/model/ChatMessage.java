package message.model;

import com.renvenix.golo3.tools.StringUtils;

import java.io.Serializable;
import java.util.UUID;

import message.business.MessageParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat message. Its content is the JSON body of the XMPP message: "type" (1 text, 2 voice,
 * 3 picture, 4 position, 6 file, 7 video, 8 notice, 10 invite, 12 news, ...), "room_type" and
 * "room_id" for group messages, "nick_name" of the sender, and the fields of the type ("text",
 * "uri", "thumb", "item_id", "notice_type", "content", ...).
 */
public class ChatMessage implements Serializable {
    public static final int FLAG_RECEIVE = 0;
    public static final int FLAG_SEND = 1;
    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 2;

    private String id;
    private String roomId;
    private String roomType;
    private String sender;
    private int type;
    private String content;
    private long time;
    private int flag;
    private int status;
    private boolean read;
    private transient JSONObject contentJson;

    public ChatMessage(String id, String roomId, String roomType, String sender, int type, String content,
            long time, int flag, int status, boolean read) {
        this.id = id;
        this.roomId = roomId;
        this.roomType = roomType;
        this.sender = sender;
        this.type = type;
        this.content = content;
        this.time = time;
        this.flag = flag;
        this.status = status;
        this.read = read;
    }

    /**
     * A received body: a group message names its room; any other is a single chat with the sender.
     * A body that is not JSON is taken as plain text.
     */
    public static ChatMessage receive(String packetId, String sender, String body, long time) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            json = new JSONObject();
            try {
                json.put("type", 1).put("text", body);
            } catch (JSONException ignored) {
            }
        }
        boolean group = MessageParameters.Type.group.name().equals(json.optString("room_type"));
        String roomId = group ? json.optString("room_id") : sender;
        String roomType = group ? MessageParameters.Type.group.name() : MessageParameters.Type.single.name();
        String id = StringUtils.isEmpty(packetId) ? UUID.randomUUID().toString() : packetId;
        return new ChatMessage(id, roomId, roomType, sender, json.optInt("type", 1), json.toString(),
                json.optLong("time", time), FLAG_RECEIVE, STATUS_OK, false);
    }

    /** A message to send; the room and time go into the body. */
    public static ChatMessage send(String roomId, MessageParameters.Type roomType, String sender, String nickName,
            int type, JSONObject json) {
        long time = System.currentTimeMillis();
        try {
            json.put("type", type).put("time", time).put("nick_name", nickName);
            if (roomType == MessageParameters.Type.group) {
                json.put("room_type", roomType.name()).put("room_id", roomId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ChatMessage(UUID.randomUUID().toString(), roomId, roomType.name(), sender, type,
                json.toString(), time, FLAG_SEND, STATUS_OK, true);
    }

    public JSONObject getContentJsonObject() {
        if (contentJson == null) {
            try {
                contentJson = new JSONObject(content);
            } catch (Exception e) {
                contentJson = new JSONObject();
            }
        }
        return contentJson;
    }

    /** The JSON body as sent. */
    public String getBody() {
        return content;
    }

    public String getText() {
        return getContentJsonObject().optString("text");
    }

    public String getItemId() {
        return getContentJsonObject().optString("item_id");
    }

    /** The "content" field of the body, e.g. "invite" for type 10. */
    public String getContent() {
        return getContentJsonObject().optString("content");
    }

    public String getId() {
        return id;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getSender() {
        return sender;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public int getFlag() {
        return flag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
