package com.renvenix.golo3.business.push;

/**
 * Unread replies to the user's consultation posts, by post and by the role that replied.
 */
public class ConsultPushFromRoleMsg extends BasePushMsg {

    public void putMsgCountFromReplyRoleForPostId(String post_id, String replyRole) {
        putMsgCount(post_id + "_" + replyRole);
    }
}
