package message.task;

import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.xmpp.XConnection;

import org.jivesoftware.smack.packet.Message;

/**
 * Sends chat messages: each ChatMessage goes as a chat message to every given account
 * (&lt;account&gt;@domain), with the JSON body; it is stored with its outcome.
 */
public class SendTask {

    public interface Callback {
        void sendSuccessfully();

        void sendFailed();
    }

    /** Stores and sends on a worker thread; it fails when any recipient's message could not be queued. */
    protected void send(final ChatMessage msg, final List<String> accounts, final Callback callback) {
        MessageContent.addMessage(msg);
        ThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                boolean ok = !accounts.isEmpty();
                String domain = MessageParameters.getInstance().domain;
                for (String account : accounts) {
                    Message packet = new Message(account + "@" + domain, Message.Type.chat);
                    packet.setBody(msg.getBody());
                    ok &= XConnection.getInstance().sendPacket(packet);
                }
                if (!ok) {
                    msg.setStatus(ChatMessage.STATUS_FAILED);
                    DaoMaster dao = DaoMaster.getInstance();
                    if (dao != null) {
                        dao.getSession().getMessageDao().updateStatus(msg.getId(), ChatMessage.STATUS_FAILED);
                    }
                }
                if (callback != null) {
                    if (ok) {
                        callback.sendSuccessfully();
                    } else {
                        callback.sendFailed();
                    }
                }
            }
        });
    }
}
