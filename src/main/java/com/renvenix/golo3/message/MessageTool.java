/*
 * Static helpers for the message screens: opening a user's profile, choosing a room's display
 * name, summarising a message for a list and formatting its time. The name and text helpers fall
 * back step by step. If a lookup finds nothing, they return the room id itself or a bracketed
 * label from string resources.
 */
package com.renvenix.golo3.message;

import android.content.Context;
import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.activity.message.FriendDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONArray;

/**
 * Shared helpers of the message screens.
 */
public class MessageTool {

    /** Opens the profile of a user who may not be a friend. */
    public static void StartStrangerFriendDetail(BaseActivity activity, String userId, String userName, String headUrl) {
        // Passes id, name and avatar URL as the extras user_id, user_name and head_url, and starts
        // the screen through the activity's showActivity.
        Intent intent = new Intent(activity, FriendDetailActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        intent.putExtra("head_url", headUrl);
        activity.showActivity(intent);
    }

    /** The name shown for a room. */
    public static String getRoomName(Context context, String roomId, String roomType) {
        // The fixed system rooms are checked before the room type, so their resource names win
        // even when roomType says group.
        if (MessageParameters.LITTLE_HELP_MSG.equals(roomId)) {
            return context.getString(R.string.golo_helper);
        } else if (MessageParameters.GOLO_GROUP.equals(roomId)) {
            return context.getString(R.string.golo_group);
        } else if (MessageParameters.GOLO_NEWS.equals(roomId)) {
            return context.getString(R.string.golo_news);
        } else if (MessageParameters.Type.group.name().equals(roomType)) {
            GroupEntity group = MessageContent.getGroup(roomId);
            if (group != null && !StringUtils.isEmpty(group.getGroup_name())) {
                return group.getGroup_name();
            }
        } else {
            RosterEntity roster = MessageContent.getRoster(roomId);
            if (roster != null && !StringUtils.isEmpty(roster.getNick_name())) {
                return roster.getNick_name();
            }
        }
        // Reached when the lookup finds nothing or an empty name, so a group with no cached name
        // shows its raw id. A group that misses is not retried as a roster entry.
        return roomId;
    }

    /** The text shown for a message: its text, or what kind of message it is. */
    public static String getShowText(Context context, ChatMessage msg) {
        // Any non-empty text wins over the type, so a typed message that carries text shows that
        // text.
        if (!StringUtils.isEmpty(msg.getText())) {
            return msg.getText();
        }
        switch (msg.getType()) {
            case 2:
                return "[" + context.getString(R.string.share_void_read) + "]";
            case 3:
                return "[" + context.getString(R.string.favor_picture) + "]";
            case 4:
                return "[" + context.getString(R.string.position) + "]";
            case 6:
                return "[" + context.getString(R.string.file) + "]";
            case 7:
                return "[" + context.getString(R.string.chat_select_vedio) + "]";
            case 12:
                // Appends the first news entry's title with no separator; a missing array or first
                // entry leaves just the label.
                JSONArray news = msg.getContentJsonObject().optJSONArray("news");
                return "[" + context.getString(R.string.news) + "]"
                        + (news != null && news.optJSONObject(0) != null ? news.optJSONObject(0).optString("title") : "");
            // Every other type, including unknown ones, gets the generic notification label.
            default:
                return "[" + context.getString(R.string.notification) + "]";
        }
    }

    public static String getShowTime(long time) {
        // Uses the default time zone and locale and omits the year: month and day first, then
        // 24-hour time, as in 03-07 14:05.
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }
}
