package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velneria.service.GoloMessageService;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import apiserver.MessageActions;
import message.xmpp.XConnection;

/** Messaging steps: a login, the IM service as the app starts it after login, another user's phone. */
public final class MessageSteps {
    private static ServiceController<GoloMessageService> service;
    private static final List<Phone> phones = new CopyOnWriteArrayList<>();

    /** Starts the IM service that login asked for (as Android would) and waits for its XMPP login. */
    public static ServiceController<GoloMessageService> startIm() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        TestApp.waitFor(() -> {
            for (Intent i; started[0] == null && (i = shadowOf(app).getNextStartedService()) != null; ) {
                started[0] = GoloMessageService.class.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            return started[0] != null;
        });
        Intent intent = started[0];
        assertEquals("action_login", intent.getAction());
        service = Robolectric.buildService(GoloMessageService.class, intent).create().startCommand(0, 1);
        TestApp.waitFor(() -> XConnection.getInstance().isConnected() && !XConnection.getInstance().isLogining());
        return service;
    }

    /** Ends the IM service (Android would at the end of the process) and the other phones. */
    public static void stop() {
        if (service != null) {
            service.destroy();
            service = null;
        }
        XConnection.getInstance().onDestroy();
        for (Phone phone : phones) {
            phone.connection.disconnect();
        }
        phones.clear();
    }

    /** A new process (see TestApp.newProcess) after the IM service and the other phones end. */
    public static void newProcess() {
        stop();
        TestApp.newProcess();
    }

    /** Another phone signed in to the XMPP server as this user; it keeps the chat messages it gets. */
    public static final class Phone {
        public final XMPPConnection connection;
        public final List<Message> received = new CopyOnWriteArrayList<>();

        public Phone(String userId, String resource) throws Exception {
            connection = MessageActions.device(userId, resource);
            phones.add(this);
            connection.addPacketListener(new PacketListener() {
                @Override
                public void processPacket(org.jivesoftware.smack.packet.Packet packet) {
                    received.add((Message) packet);
                }
            }, new PacketTypeFilter(Message.class));
        }

        public void send(String toUserId, String json) {
            Message message = new Message(toUserId + "@" + MessageActions.DOMAIN, Message.Type.chat);
            message.setBody(json);
            connection.sendPacket(message);
        }
    }
}
