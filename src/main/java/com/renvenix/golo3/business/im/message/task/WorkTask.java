/*
 * Message tasks that other code calls: deciding whether notifications are allowed, showing one
 * unless its chat is open, telling every registered message screen that data changed, and
 * reloading the user's groups after login. The reload clears the in-memory caches and notifies the
 * screens once. It then fetches the group list and each group's detail, caching each result and
 * notifying again per group.
 */
package com.renvenix.golo3.business.im.message.task;

import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import java.util.ArrayList;

import message.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Message work of the app: when to notify, telling the message screens, and loading the user's
 * history and groups after login.
 */
public class WorkTask {

    /** Notifications are on and it is not a do-not-disturb time. */
    public boolean getIsNoti() {
        CommonInfoManager info = new CommonInfoManager();
        // Notifications stay allowed while isAccept is unset; only the stored value "0" turns them
        // off, and an active do-not-disturb period also blocks them.
        return !"0".equals(info.getIsAccept()) && !info.isNotDisturbNow();
    }

    /** Notifies a message unless its chat is on screen. */
    public static void startNoti(ChatMessage message) {
        // Compares with the room the chat screen has set as current; a message with a null room id
        // is always notified.
        if (message.getRoomId() != null && message.getRoomId().equals(MessageActivity.currentRoomId)) {
            return;
        }
        Notifications.getInstance().showNotify(message);
    }

    public static void notifyMessageGetHistoryListener() {
        ArrayList<MessageDealHandlerCustom> handlers;
        synchronized (MessageListenerProvider.class) {
            // Copies the list under the same class lock that add and remove use, so handlers may
            // register or unregister during the loop without disturbing it.
            handlers = new ArrayList<MessageDealHandlerCustom>(MessageListenerProvider.getMessageHandlers());
        }
        for (MessageDealHandlerCustom handler : handlers) {
            handler.notifyMessageAdd(null, MessageDealHandlerCustom.MESSAGE_CHANGED);
        }
    }

    /**
     * After login: drops the previous user's data in memory, then fetches the user's groups
     * (CAR_GROUP_MINE_NEW_DATA, items with "group_id") with their details into the database.
     */
    public static void updateHistoryList() {
        // The caches are emptied before the first notify, so screens see no rooms or groups until
        // the reloads arrive; rosterList is not cleared here.
        MessageContent.msg_data.clear();
        MessageContent.public_data.clear();
        MessageContent.groupList.clear();
        notifyMessageGetHistoryListener();
        final GroupInterface groupInterface = new GroupInterface(ApplicationConfig.context);
        groupInterface.getMyCarGroupNewData(new ArrayMap<String, String>(),
                new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
                    @Override
                    public void onResponse(int code, String msg, JSONArray groups) {
                        // A failed or empty group list leaves the caches empty.
                        if (code != 0 || groups == null) {
                            return;
                        }
                        for (int i = 0; i < groups.length(); i++) {
                            JSONObject item = groups.optJSONObject(i);
                            if (item != null && item.has("group_id")) {
                                groupInterface.getGroupDetail(item.optString("group_id"),
                                        new BaseInterface.HttpResponseEntityCallBack<GroupEntity>() {
                                            @Override
                                            public void onResponse(int code, String msg, GroupEntity group) {
                                                if (code == 0 && group != null) {
                                                    // Each successful detail is cached under the id it
                                                    // reports and sends its own notify, so three groups
                                                    // give up to four notifies, counting the first.
                                                    MessageContent.groupList.put(group.getGroup_id(), group);
                                                    notifyMessageGetHistoryListener();
                                                }
                                            }
                                        });
                            }
                        }
                    }
                });
    }
}
