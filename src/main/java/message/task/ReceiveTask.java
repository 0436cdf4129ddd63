package message.task;

import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.tools.ThreadPoolManager;

import message.model.ChatMessage;
import message.service.GoloService;

/**
 * Stores a received message and reports it to the IM service.
 */
public class ReceiveTask {
    /** Unread counts may be shown (the offline messages of this login are in). */
    public static boolean isShowUnReadMsg = false;

    protected final ChatMessage message;

    public ReceiveTask(ChatMessage message) {
        this.message = message;
    }

    /** An online message, stored on a worker thread. */
    public void receive() {
        ThreadPoolManager.getInstance(ReceiveTask.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                save();
                GoloService.onMessageSaved(message, false);
            }
        });
    }

    /** An offline message, stored on the calling thread. */
    public void receiveNoThread() {
        save();
        GoloService.onMessageSaved(message, true);
    }

    protected void save() {
        MessageContent.addMessage(message);
    }
}
