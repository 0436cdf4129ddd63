package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.RushingToBoardActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.setting.activity.CarControlMainActivity;
import com.renvenix.golo3.setting.activity.MessageSettingActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.activity.message.FriendDetailActivity;
import com.velneria.service.GoloMessageService;

import java.util.ArrayList;

import message.business.MessageParameters;
import message.event.XmppEvent;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.MessageObj;
import message.service.GoloService;
import message.xmpp.XConnection;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The IM without a server: received packets, the message screens and the message settings. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {

    @Before
    public void login() {
        ApplicationConfig.setAppInfo(RuntimeEnvironment.getApplication());
        ApplicationConfig.setUserId("u1", "tok");
    }

    @After
    public void logout() {
        XConnection.getInstance().onDestroy();
        DaoMaster.release();
        MessageContent.msg_data.clear();
        MessageContent.public_data.clear();
        GoloService.setIsLoginIm("1");
    }

    /** Runs the main looper while the worker threads finish. */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void receive(String from, String body) {
        Message packet = new Message("u1@localhost");
        packet.setFrom(from);
        packet.setBody(body);
        XmppEvent event = new XmppEvent(XmppEvent.Code.receive_msg);
        event.setPacket(packet);
        event.sendToTarget();
    }

    @Test
    public void receivedMessagesAreStoredNamedAndNotified() throws Exception {
        Robolectric.buildService(GoloMessageService.class).create();
        receive("u2@localhost/android", "{\"type\":1,\"text\":\"hi [@001]\",\"nick_name\":\"Bob\"}");
        receive("golo_helper@localhost", "{\"type\":8,\"text\":\"trip done\",\"item_id\":\"33\"}");
        settle();
        assertEquals("hi [@001]", DaoMaster.getInstance().getSession().getMessageDao().queryRoom("u2").get(0).getText());
        assertEquals("Bob", MessageContent.getRoster("u2").getNick_name());
        assertEquals(1, MessageContent.getMessages(MessageParameters.LITTLE_HELP_MSG).size());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(0));
    }

    @Test
    public void conflictStopsAutomaticLogin() throws Exception {
        Robolectric.buildService(GoloMessageService.class).create();
        new XmppEvent(XmppEvent.Code.conflict).sendToTarget();
        settle();
        assertEquals("0", GoloService.getIsLoginIm());
        Robolectric.buildActivity(RushingToBoardActivity.class).setup();
    }

    @Test
    public void chatShowsRoomAndMarksFailedSend() throws Exception {
        MessageContent.addMessage(ChatMessage.receive("m1", "u3", "{\"type\":1,\"text\":\"hello\"}", 1000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        intent.putExtra("ChatRoom", new ChatRoom("u3", "Carl", MessageParameters.Type.single));
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.chat_list);
        ((EditText) activity.findViewById(R.id.chat_edit)).setText("yo");
        activity.findViewById(R.id.chat_send).performClick();
        settle();
        assertEquals(2, list.getAdapter().getCount());
        // Not connected: the message stays, marked failed.
        assertEquals(ChatMessage.STATUS_FAILED, ((ChatMessage) list.getAdapter().getItem(1)).getStatus());
        assertTrue(DaoMaster.getInstance().getSession().getMessageDao().queryRoom("u3").get(0).isRead());
    }

    @Test
    public void messageTabShowsHelperRowsAndConversations() throws Exception {
        MessageContent.addMessage(ChatMessage.receive("a", "golo_helper", "{\"type\":8,\"text\":\"trip\",\"item_id\":\"33\"}", 1000));
        MessageContent.addMessage(ChatMessage.receive("b", "u9", "{\"type\":1,\"text\":\"hey\"}", 2000));
        MessageSettingActivity host = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        MessageMainFragment fragment = new MessageMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        ListView list = (ListView) fragment.getView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1", ((TextView) list.findViewById(R.id.item_number_trip)).getText().toString());
        list.findViewById(R.id.item_trip).performClick();
        assertEquals(1, shadowOf(host).getNextStartedActivity().getIntExtra("item_row", -1));
    }

    @Test
    public void carGroupShareGoesToTheGroup() throws Exception {
        GroupEntity group = new GroupEntity("g1", 2);
        group.setGroup_name("Club");
        group.setUser_ids("u1,u5");
        DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCarGroupActivity.class);
        intent.putExtra("flag", MyCarGroupActivity.SHARE_TRACK);
        intent.putExtra("type", "2");
        intent.putExtra("text", "my trip");
        MyCarGroupActivity activity = Robolectric.buildActivity(MyCarGroupActivity.class, intent).setup().get();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.mygroup_list);
        ((GroupEntity) list.getAdapter().getItem(0)).setChecked(true);
        activity.getRightMenuView(0).performClick();
        settle();
        assertEquals("my trip", DaoMaster.getInstance().getSession().getMessageDao().queryRoom("g1").get(0).getText());
        assertEquals(activity.getString(R.string.share_failed_golo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageSettings() {
        MessageSettingActivity activity = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        CheckBox noti = (CheckBox) activity.findViewById(R.id.get_noti_cb);
        assertTrue(noti.isChecked());
        noti.performClick();
        assertEquals("0", new CommonInfoManager().getIsAccept());
        assertEquals(View.GONE, activity.findViewById(R.id.software_commomsetting_sound_rl).getVisibility());
        CommonInfo info = new CommonInfo();
        info.setDisturb_time("[{\"isOn\":\"YES\",\"time\":\"22:00-06:30\"},{\"isOn\":\"NO\",\"time\":\"12:00-13:00\"}]");
        new CommonInfoManager().setCommonInfos(info);
        assertEquals(1, new CommonInfoManager().getNotDisturbTimes().size());
        assertEquals("06:30", new CommonInfoManager().getNotDisturbTimes().get(0).getToTime());
    }

    @Test
    public void otherScreensStart() {
        Robolectric.buildActivity(CarControlMainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailActivity.class);
        intent.putExtra("user_id", "u7");
        intent.putExtra("user_name", "Ola");
        Robolectric.buildActivity(FriendDetailActivity.class, intent).setup();
        ArrayList<MessageObj> images = new ArrayList<MessageObj>();
        images.add(new MessageObj());
        images.add(new MessageObj());
        intent = new Intent(RuntimeEnvironment.getApplication(), ShowImageDetailActivity.class);
        intent.putExtra("BUNDLE", images);
        intent.putExtra("IMAGEPOSITION", 1);
        Robolectric.buildActivity(ShowImageDetailActivity.class, intent).setup();
    }
}
