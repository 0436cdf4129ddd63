/*
 * Extends the base receive step so that, after the base save, the message's JSON content updates
 * in-memory state. The sender's nickname goes into the roster cache. A car id in a helper-room
 * message adds to a per-car problem-report count. A group message from an unknown group starts a
 * detail fetch, whose result is cached and announced to the message screens.
 */
package com.renvenix.golo3.business.im.message.task;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.push.ProblemReportPushMsg;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.task.ReceiveTask;

import org.json.JSONObject;

/**
 * Stores a received message, learns the sender's name, counts problem reports pushed for a car,
 * and fetches a group it does not know yet.
 */
public class ReceiveMessageTask extends ReceiveTask {

    public ReceiveMessageTask(ChatMessage message) {
        super(message);
    }

    @Override
    protected void save() {
        super.save();
        JSONObject json = message.getContentJsonObject();
        // optString returns empty text when the key is missing, and the isEmpty check below then
        // skips the roster update.
        String nick = json.optString("nick_name");
        if (!StringUtils.isEmpty(nick) && !MessageContent.isPublicRoom(message.getSender())) {
            RosterEntity roster = MessageContent.getRoster(message.getSender());
            if (roster == null) {
                // An unknown sender gets a new roster entry with just id and nickname; a known one
                // only has its nickname refreshed.
                MessageContent.rosterList.put(message.getSender(), new RosterEntity(message.getSender(), nick));
            } else {
                roster.setNick_name(nick);
            }
        }
        if (MessageParameters.LITTLE_HELP_MSG.equals(message.getRoomId()) && json.has("mine_car_id")) {
            Singlton.getInstance(ProblemReportPushMsg.class).putMsgCount4CarId(json.optString("mine_car_id"));
        }
        if (MessageParameters.Type.group.name().equals(message.getRoomType())
                && MessageContent.getGroup(message.getRoomId()) == null) {
            new GroupInterface(ApplicationConfig.context).getGroupDetail(message.getRoomId(),
                    new BaseInterface.HttpResponseEntityCallBack<GroupEntity>() {
                        @Override
                        public void onResponse(int code, String msg, GroupEntity group) {
                            // Failed or empty replies are dropped; a later message from the same
                            // group finds it still unknown and fetches again.
                            if (code == 0 && group != null) {
                                MessageContent.groupList.put(group.getGroup_id(), group);
                                WorkTask.notifyMessageGetHistoryListener();
                            }
                        }
                    });
        }
    }
}
