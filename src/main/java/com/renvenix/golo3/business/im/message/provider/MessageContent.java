package com.renvenix.golo3.business.im.message.provider;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import message.business.MessageParameters;
import message.model.ChatMessage;

/**
 * The IM data in memory for the signed-in user: known users, groups, and the messages of the rooms
 * opened so far (public_data for the fixed rooms, msg_data for the others). Logout clears it all.
 */
public class MessageContent {
    /** What a chat partner is to the user ("Roles" extra of the chat screen). */
    public static final String ROSTER_CAR_GROUP = "car_group";
    public static final String ROSTER_STRANGER = "stranger";

    /** Comma lists of the serial numbers of the user's cars, and of those the user owns. */
    public static String carSnList;
    public static String carSnOwnList;

    public static final Map<String, RosterEntity> rosterList = new ConcurrentHashMap<String, RosterEntity>();
    public static final Map<String, GroupEntity> groupList = new ConcurrentHashMap<String, GroupEntity>();
    public static final Map<String, List<ChatMessage>> msg_data = new ConcurrentHashMap<String, List<ChatMessage>>();
    public static final Map<String, List<ChatMessage>> public_data = new ConcurrentHashMap<String, List<ChatMessage>>();

    public static RosterEntity getRoster(String userId) {
        return userId == null ? null : rosterList.get(userId);
    }

    /** The group from memory, else from the database (then kept in memory). */
    public static GroupEntity getGroup(String groupId) {
        if (groupId == null) {
            return null;
        }
        GroupEntity group = groupList.get(groupId);
        DaoMaster dao = DaoMaster.getInstance();
        if (group == null && dao != null) {
            group = dao.getSession().getGroupDao().queryGroup(groupId);
            if (group != null) {
                groupList.put(groupId, group);
            }
        }
        return group;
    }

    public static boolean isPublicRoom(String roomId) {
        return MessageParameters.LITTLE_HELP_MSG.equals(roomId) || MessageParameters.GOLO_GROUP.equals(roomId)
                || MessageParameters.GOLO_NEWS.equals(roomId) || MessageParameters.NEW_FRIEND.equals(roomId)
                || MessageParameters.NEW_GROUP.equals(roomId);
    }

    /**
     * The messages of a room, oldest first; loaded from the database the first time. The list is
     * synchronized: iterate it inside synchronized (list).
     */
    public static List<ChatMessage> getMessages(String roomId) {
        Map<String, List<ChatMessage>> data = isPublicRoom(roomId) ? public_data : msg_data;
        synchronized (data) {
            List<ChatMessage> list = data.get(roomId);
            if (list == null) {
                DaoMaster dao = DaoMaster.getInstance();
                list = Collections.synchronizedList(new ArrayList<ChatMessage>());
                if (dao != null) {
                    list.addAll(dao.getSession().getMessageDao().queryRoom(roomId));
                }
                data.put(roomId, list);
            }
            return list;
        }
    }

    /** Stores a message and adds it to its room's list if that is loaded. */
    public static void addMessage(ChatMessage msg) {
        DaoMaster dao = DaoMaster.getInstance();
        if (dao != null) {
            dao.getSession().getMessageDao().save(msg);
        }
        Map<String, List<ChatMessage>> data = isPublicRoom(msg.getRoomId()) ? public_data : msg_data;
        synchronized (data) {
            List<ChatMessage> list = data.get(msg.getRoomId());
            if (list != null) {
                list.add(msg);
            }
        }
    }
}
