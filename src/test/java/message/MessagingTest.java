/*
 * Drives the instant-messaging side of the app end to end under Robolectric, starting each time
 * from a logged-in user. Each test logs in through TestApp and starts the message service through
 * MessageSteps. It then pushes messages through MessageActions or chats through Phone sessions,
 * and asserts on shadowed system services (alarms, notifications, vibrator, media player, text to
 * speech), on the local message database and on screens built with Robolectric. Because delivery
 * crosses threads and servers, assertions usually wait with TestApp.waitFor, while ShadowLooper
 * moves the main looper's clock on to run delayed work such as reconnects.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.find;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.RushingToBoardActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.OneKeyClearCodeLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.SelectPicActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.TripSingleActivity;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.activity.trip.activity.TripStatisticsActivity;
import com.velneria.activity.message.FriendDetailActivity;
import com.velneria.service.GoloMessageService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apiserver.MessageActions;
import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.event.XmppEvent;
import message.model.ChatMessage;
import message.service.GoloService;
import message.xmpp.XConnection;
import testsupport.MapSteps;
import testsupport.MessageSteps;
import testsupport.MessageSteps.Phone;
import testsupport.TestApp;

/** The IM from the app's start (logged in) against Prosody and the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * The application context that every helper and test uses to reach system services and string
     * resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The create listener set in start appends every ShadowMediaPlayer made during a test, in
     * order. So sounds.get(0) is the first sound the app played, and an empty list proves no sound
     * was made.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
    /**
     * Controller of the message service returned by MessageSteps.startIm. It is kept so a test can
     * deliver later start commands to the same service instance, as the reconnect and conflict
     * tests do.
     */
    private ServiceController<GoloMessageService> service;

    @Before
    public void start() throws Exception {
        // Begins from a newly started process, so the state of an earlier test does not carry into
        // this one.
        MessageSteps.newProcess();
        TestApp.startServers();
        // Every media source reports a 500 ms length and no preparation delay, so players can be
        // prepared and started without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Records the shadow of each player as it is created; the notification tests read its
        // source resource and playing state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        ((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(android.media.AudioManager.STREAM_RING, 5, 0);
    }

    /**
     * Ends the IM session and the servers after each test, whatever its outcome.
     */
    @After
    public void stop() {
        MessageSteps.stop();
    }

    /**
     * The logged-in user's id: the target of every push, and the account that a second Phone
     * session logs into.
     */
    private String me() {
        return UserInfoManager.getInstance().getUserId();
    }

    /**
     * Reads only the notification with id 0, and yields null when none was posted under it; the
     * quiet and offline tests rely on that null.
     */
    private Notification notification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0);
    }

    /**
     * Returns null for a null notification, so waitFor lambdas can poll before anything is posted.
     * String.valueOf turns a missing text extra into "null" instead of throwing.
     */
    private static String text(Notification n) {
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Counts the messages stored for a room in the local database. Tests wait on this count to
     * know a push or chat has been processed.
     */
    private static int stored(String room) {
        return DaoMaster.getInstance().getSession().getMessageDao().queryRoom(room).size();
    }

    /**
     * Returns the first attached support fragment of the given type. If none is attached, for
     * example because another tab opened, it fails with an AssertionError naming the type.
     */
    private static <T> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Common start for most tests: log in, wait until the earpiece setting reads "1", then start
     * IM. This keeps the later sound and notification checks from racing the settings download.
     */
    private void loginWithIm() {
        TestApp.loginNewUser();
        TestApp.waitFor(() -> "1".equals(new CommonInfoManager().getEarpiece())); // the settings came with the login
        service = MessageSteps.startIm();
    }

    /**
     * Keep-alive cycle: after login the service schedules an alarm at least 59 s ahead, firing it
     * while the service counts as running leaves an alarm scheduled, and a reported connection
     * failure restarts the service exactly 30 s later, which logs in again.
     */
    @Test
    public void imServiceLogsInAfterLoginKeepsItsHeartbeatAndReconnects() {
        loginWithIm();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(MessageParameters.ALARM, shadowOf(alarm.operation).getSavedIntent().getAction());
        // Only a lower bound is checked, measured from the current elapsed-realtime clock.
        assertTrue(alarm.triggerAtTime >= SystemClock.elapsedRealtime() + 59_000);
        // The alarm comes while the service runs: a ping is due, and the alarm is set again.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, GoloMessageService.class);
        // Makes ActivityManager list the message service as running, which is the situation in
        // which the fired alarm is handled as a heartbeat.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // peekNextScheduledAlarm leaves the alarm in place; firing it delivers its PendingIntent
        // to the app.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        // After the fired alarm is handled, an alarm with the ALARM action is scheduled again.
        assertEquals(MessageParameters.ALARM, shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());
        assertTrue(XConnection.getInstance().isConnected());

        // The heartbeat reports the connection lost: the service logs in again 30 s later.
        XConnection.getInstance().notifyConnectionChange(XmppEvent.Code.connect_failed);
        // Idling 29 s and then 1 s more pins the delay: there is no restart before 30 s, and there
        // is one at 30 s.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertFalse(XConnection.getInstance().isConnected());
        assertNull(shadowOf(app).getNextStartedService());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(GoloMessageService.class.getName(), restart.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the restart intent is delivered
        // by hand to the existing controller with start id 2.
        service.withIntent(restart).startCommand(0, 2);
        // Waits until the login has finished as well, not only until the socket is connected.
        TestApp.waitFor(() -> XConnection.getInstance().isConnected() && !XConnection.getInstance().isLogining());
    }

    /**
     * A second session of the same account (the Phone with resource "android") ends this one. The
     * app marks IM as logged out and, with no activity on top, posts the conflict notice as a
     * notification. Neither the 31 s after that nor a new service start logs in again.
     */
    @Test
    public void secondLoginOfTheAccountEndsTheFirstWithTheConflictNotice() throws Exception {
        loginWithIm();
        new Phone(me(), "android");
        TestApp.waitFor(() -> "0".equals(GoloService.getIsLoginIm()));
        // The 2 s idle lets the delayed handling of the conflict run before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(XConnection.getInstance().isConnected());
        // The app is in the background: a notification tells of it.
        assertEquals(app.getString(R.string.conflict_tips), text(notification()));
        // No new login: none is asked for, and a new start of the service makes none.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedService());
        // A new start command to the same service must not begin a login either.
        service.startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertFalse(XConnection.getInstance().isLogining() || XConnection.getInstance().isConnected());
    }

    /**
     * When GoloMainActivity is the top activity of the task, the conflict starts
     * RushingToBoardActivity instead of posting a notification. Confirming its dialog logs the
     * user out and stops the message service.
     */
    @Test
    public void conflictWhileTheAppIsShownOpensTheConflictScreenWhichLogsOut() throws Exception {
        loginWithIm();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, GoloMainActivity.class);
        // The top task is what makes the app count as shown.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        new Phone(me(), "android");
        TestApp.waitFor(() -> "0".equals(GoloService.getIsLoginIm()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(RushingToBoardActivity.class.getName(), screen.getComponent().getClassName());
        // The conflict screen is built from the very intent the app started, so its extras are the
        // ones the app sent.
        Robolectric.buildActivity(RushingToBoardActivity.class, screen).setup();
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertFalse(UserInfoManager.getInstance().checkIsLogin());
        assertEquals(GoloMessageService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * A type 8 push is stored in the helper room and posted as a notification, with the newmail
     * sound, a 1000 ms vibration and spoken text. In the second half, one-key clearing pushes
     * reach OneKeyClearCodeLogic's listeners.
     */
    @Test
    public void pushesNotifyByTheSettingsSpeakAndFeedOneKeyClearing() throws Exception {
        loginWithIm();
        MessageActions.push(me(), "{\"type\":8,\"item_id\":\"33\",\"text\":\"粤B12345车，行程结束\\n里程 12 km\"}");
        TestApp.waitFor(() -> notification() != null && notification().tickerText != null);
        assertEquals("粤B12345车，行程结束\n里程 12 km", text(notification()));
        // The first media player created after login is the notification sound.
        assertEquals(R.raw.newmail, sounds.get(0).getSourceResId());
        assertTrue(sounds.get(0).isReallyPlaying());
        assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The spoken text is checked only after the engine reports ready through this callback.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine is ready
        // The spoken form keeps only the first line of the pushed text, with commas between the
        // plate's last digits.
        assertEquals("粤B123,4,5车，行程结束", shadowOf(tts).getLastSpokenText());
        // The push counts as one unread message in the helper room.
        assertEquals(1, DaoMaster.getInstance().getSession().getMessageDao().getUnReadCount(MessageParameters.LITTLE_HELP_MSG));

        // One-key clearing: progress items go to the clearing screen's logic only, the result is kept.
        OneKeyClearCodeLogic clearing = OneKeyClearCodeLogic.getInstance(app);
        // init runs before the listener is added, so the logic is set up to receive push events.
        clearing.init();
        List<Object> events = new ArrayList<>();
        // Records the progress value for PROGRESS events and the first argument for SUEESSFUL
        // events, in arrival order. So events is [40] after the first push and [40, "Codes
        // cleared"] after the second.
        clearing.addListener((sender, what, args) -> events.add(what == OneKeyClearCodeLogic.PROGRESS
                ? ((OneKeyClearCodeLogic.ClearCodeEntity) args[0]).progress : args[0]),
                new int[]{OneKeyClearCodeLogic.PROGRESS, OneKeyClearCodeLogic.SUEESSFUL});
        MessageActions.push(me(), "{\"type\":8,\"item_id\":\"120\",\"notice_type\":\"1\",\"text\":\"{\\\"progress\\\":40}\"}");
        TestApp.waitFor(() -> events.size() == 1);
        assertEquals(40, events.get(0));
        MessageActions.push(me(), "{\"type\":8,\"item_id\":\"120\",\"notice_type\":\"3\",\"report_type\":\"c\",\"text\":\"Codes cleared\"}");
        // The helper room goes from 1 stored message to 2. The progress push adds none and the
        // result adds one, which is what "the result is kept" means.
        TestApp.waitFor(() -> events.size() == 2 && stored(MessageParameters.LITTLE_HELP_MSG) == 2);
        assertEquals("Codes cleared", events.get(1));
        TestApp.waitFor(() -> "Codes cleared".equals(text(notification())));
    }

    /**
     * Follows one conversation from arrival to read. A friend's text shows on the message tab with
     * unread count 1, and opening it shows the text. A typed reply and a picture reach the friend,
     * and the uploaded picture can be fetched back and opens in the viewer. A send without a
     * connection is marked failed, and back on the tab the unread count is hidden.
     */
    @Test
    public void chatFromTheMessageTabShowsAndSendsTextAndPictures() throws Exception {
        String friendPhone = TestApp.registerUser(TestApp.newPhone(), "secret123");
        String friend = MessageActions.userId(friendPhone);
        loginWithIm();
        Phone other = new Phone(friend, "android");
        other.send(me(), "{\"type\":1,\"text\":\"hi there\",\"nick_name\":\"Bob\"}");
        TestApp.waitFor(() -> stored(friend) == 1);

        // The "tag" extra, spelled as here, chooses the tab GoloMainActivity opens.
        Intent tab = new Intent(app, GoloMainActivity.class).putExtra("tag", "MsgHanlder");
        ActivityController<GoloMainActivity> main = Robolectric.buildActivity(GoloMainActivity.class, tab).setup();
        ListView list = (ListView) fragment(main.get(), MessageMainFragment.class).getView();
        // Header rows come first in the adapter, so the first conversation sits at the header
        // count.
        int position = list.getHeaderViewsCount();
        // The row view is built straight from the adapter, so no layout pass is needed.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.conversation_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.conversation_number)).getText().toString());
        list.performItemClick(row, position, 0);
        // Clicking the conversation starts MessageActivity, which is then built from that intent.
        Intent chatIntent = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, chatIntent).setup();
        ListView messages = (ListView) chat.get().findViewById(R.id.chat_list);
        assertEquals("hi there", ((ChatMessage) messages.getAdapter().getItem(0)).getText());

        ((EditText) chat.get().findViewById(R.id.chat_edit)).setText("hello Bob");
        chat.get().findViewById(R.id.chat_send).performClick();
        // The friend's Phone collects every stanza it receives; the first one is the reply.
        TestApp.waitFor(() -> other.received.size() == 1);
        assertEquals("hello Bob", new JSONObject(other.received.get(0).getBody()).getString("text"));

        chat.get().findViewById(R.id.chat_picture).performClick();
        Intent pick = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(SelectPicActivity.class.getName(), pick.getComponent().getClassName());
        ImgThumbBean bean = TestApp.photo();
        File picture = new File(bean.getImgthumb());
        // Acts as the picker returning the photo under the "imgPath" extra.
        shadowOf(chat.get()).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("imgPath", bean));
        TestApp.waitFor(() -> other.received.size() == 2);
        String uri = new JSONObject(other.received.get(1).getBody()).getString("uri");
        // The downloaded length equals the local file's, so the whole picture was uploaded to the
        // URI sent to the friend.
        assertEquals(picture.length(), new java.net.URL(uri).openStream().readAllBytes().length);
        // Three items: the received text, the sent text and the picture, which sits at position 2.
        TestApp.waitFor(() -> messages.getAdapter().getCount() == 3);
        messages.performItemClick(null, 2, 2);
        Intent show = shadowOf(chat.get()).getNextStartedActivity();
        ShowImageDetailActivity detail = Robolectric.buildActivity(ShowImageDetailActivity.class, show).setup().get();
        // The viewer's "1/1" counter shows it holds the one picture.
        assertNotNull(find(detail.getWindow().getDecorView(), "1/1"));

        // Without a connection a message is kept, marked as not sent.
        XConnection.getInstance().onDestroy();
        ((EditText) chat.get().findViewById(R.id.chat_edit)).setText("are you there");
        chat.get().findViewById(R.id.chat_send).performClick();
        // A failed send shows a toast and keeps the message in the list.
        TestApp.waitFor(() -> app.getString(R.string.im_send_failed).equals(ShadowToast.getTextOfLatestToast()));
        // The unsent message is the fourth item, at position 3, with failed status.
        assertEquals(ChatMessage.STATUS_FAILED, ((ChatMessage) messages.getAdapter().getItem(3)).getStatus());

        // Back on the message tab the conversation is read.
        chat.pause().stop().destroy();
        main.pause().resume();
        // The row is built again from the refreshed adapter; the old row view would still show the
        // count.
        row = list.getAdapter().getView(position, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.conversation_number).getVisibility());
    }

    /** A share from the screen's title-bar entry: the car group chosen on the share screen gets it. */
    private static JSONObject share(android.app.Activity screen, int entry, String group, Phone other) throws Exception {
        ((android.view.ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(entry).performClick();
        // The title-bar entry starts MyCarGroupActivity, which is built from that intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        MyCarGroupActivity activity = Robolectric.buildActivity(MyCarGroupActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.mygroup_list);
        // Waits for the group list to load; the helper expects exactly one group.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.group_check).performClick();
        // The count is taken before sending, so the share lands at index count.
        int count = other.received.size();
        activity.title_right_layout.getChildAt(0).performClick();
        // Waits for the friend to receive the share and for the share screen to finish.
        TestApp.waitFor(() -> other.received.size() == count + 1 && activity.isFinishing());
        JSONObject body = new JSONObject(other.received.get(count).getBody());
        // Every share names the group as its room and carries the serial number from MapSteps.
        assertEquals(group, body.getString("room_id"));
        assertEquals(MapSteps.SERIAL, body.getString("serial_no"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_send_suc), ShadowToast.getTextOfLatestToast());
        return body;
    }

    /**
     * A group created on the server comes down with the next login, members included. Three
     * screens each send a different share type to it. A group message then leads through the
     * sender's details to a chat with them.
     */
    @Test
    public void sharesGoToTheCarGroupAndItsMembersDetailsOpen() throws Exception {
        String friendPhone = TestApp.registerUser(TestApp.newPhone(), "secret123");
        String friend = MessageActions.userId(friendPhone);
        // The first login gives a user id for the group; after the group is created, a second
        // login fetches it.
        MapSteps.loginWithDrives();
        String group = MessageActions.createGroup("Weekend drivers", me(), friend);
        MapSteps.loginWithDrives();
        service = MessageSteps.startIm();
        // The user's groups came with the login, members and all.
        TestApp.waitFor(() -> DaoMaster.getInstance().getSession().getGroupDao().queryGroup(group) != null);
        GroupEntity entity = DaoMaster.getInstance().getSession().getGroupDao().queryGroup(group);
        assertEquals("Weekend drivers", entity.getGroup_name());
        // Member names hold the default name: "Driver" followed by the mobile number from index 7
        // on.
        assertTrue(entity.getUser_names().contains("Driver" + UserInfoManager.getInstance().getMobile().substring(7)));
        Phone other = new Phone(friend, "android");

        // The trip history shares the month's milestone, the month statistics the month, a trip's detail the trip.
        TripHistoryRecordActivity history = Robolectric.buildActivity(TripHistoryRecordActivity.class).setup().get();
        // "Trips: 4" shows the history has loaded before sharing.
        TestApp.waitFor(() -> find(history.getWindow().getDecorView(), "Trips: 4") != null);
        JSONObject milestone = share(history, 1, group, other);
        assertEquals("milestone", milestone.getString("share_type"));
        // The milestone text puts the sharer's default name and the share's own date around the
        // average fuel use.
        assertEquals("Driver" + UserInfoManager.getInstance().getMobile().substring(7) + " shared a trip on "
                + milestone.getString("date") + ": average fuel use 14.6 L/100 km", milestone.getString("text"));
        history.findViewById(R.id.rl_month_account).performClick();
        TripStatisticsActivity stats = Robolectric.buildActivity(TripStatisticsActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        // The statistics screen has loaded once its trip count reads "4".
        TestApp.waitFor(() -> "4".equals(((TextView) stats.findViewById(R.id.txt_trip_range)).getText().toString()));
        assertEquals("track_statistics", share(stats, 0, group, other).getString("share_type"));
        TripSingleActivity trip = Robolectric.buildActivity(TripSingleActivity.class,
                new Intent(app, TripSingleActivity.class).putExtra("id", MapSteps.tripB)).setup().get();
        // A filled date field shows that the trip detail has loaded.
        TestApp.waitFor(() -> ((TextView) trip.findViewById(R.id.date)).getText().length() > 0);
        JSONObject footprint = share(trip, 0, group, other);
        assertEquals("footprint", footprint.getString("share_type"));
        assertEquals("Start Street → End Road, 5.1 km", footprint.getString("text"));

        // In the group chat, tapping the friend's message shows the friend's details, whence a chat opens.
        other.send(me(), "{\"type\":1,\"text\":\"see you\",\"nick_name\":\"Ann\",\"room_type\":\"group\",\"room_id\":\"" + group + "\"}");
        // Four messages in the group room: the three shares and the friend's text, so that text is
        // at list position 3.
        TestApp.waitFor(() -> stored(group) == 4);
        Intent chatIntent = new Intent(app, MessageActivity.class).putExtra("ChatRoom",
                new message.model.ChatRoom(group, null, MessageParameters.Type.group));
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, chatIntent).setup().get();
        ((ListView) chat.findViewById(R.id.chat_list)).performItemClick(null, 3, 3);
        // Tapping another member's message starts the details screen, with that member's id as
        // "user_id".
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(friend, details.getStringExtra("user_id"));
        FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, details).setup().get();
        // The friend's phone number on screen shows that the details have loaded.
        TestApp.waitFor(() -> find(detail.getWindow().getDecorView(), friendPhone) != null);
        detail.findViewById(R.id.friend_detail_send_message).performClick();
        // "Send message" starts a chat whose ChatRoom id is the friend's id.
        assertEquals(friend, ((message.model.ChatRoom) shadowOf(detail).getNextStartedActivity()
                .getSerializableExtra("ChatRoom")).getId());
    }

    /**
     * A quiet period that is switched on and spans now keeps the push from making a notification,
     * sound or speech, though the message is still stored. With the period off and sound and
     * vibration set to "0", a notification appears with neither.
     */
    @Test
    public void doNotDisturbPeriodSilencesMessagesAndSettingsChooseSoundAndVibration() throws Exception {
        loginWithIm();
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis();
        // The period runs from an hour before now to an hour after, in HH:mm. For example, at
        // 14:20 it is "13:20-15:20", and at 23:30 it is "22:30-00:30".
        String period = hm.format(new Date(now - 3600_000)) + "-" + hm.format(new Date(now + 3600_000));
        CommonInfo info = new CommonInfo();
        info.setDisturb_time("[{\"isOn\":\"YES\",\"time\":\"" + period + "\"}]");
        // The settings are set on the shared CommonInfoManager instance only; nothing here sends
        // them to the server.
        Singlton.getInstance(CommonInfoManager.class).setCommonInfos(info);
        MessageActions.push(me(), "{\"type\":8,\"item_id\":\"36\",\"text\":\"Fine paid\"}");
        TestApp.waitFor(() -> stored(MessageParameters.LITTLE_HELP_MSG) == 1);
        // Runs any posted work before checking that nothing was posted.
        ShadowLooper.idleMainLooper();
        assertNull(notification());
        assertTrue(sounds.isEmpty());
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // The period switched off, sound and vibration off: a silent notification.
        info.setDisturb_time("[{\"isOn\":\"NO\",\"time\":\"" + period + "\"}]");
        // "0" turns sound off, as the silent notification below shows; setIsShock("0") does the
        // same for vibration.
        info.setSound("0");
        info.setIsShock("0");
        Singlton.getInstance(CommonInfoManager.class).setCommonInfos(info);
        MessageActions.push(me(), "{\"type\":8,\"item_id\":\"37\",\"text\":\"New violation\"}");
        TestApp.waitFor(() -> "New violation".equals(text(notification())));
        assertTrue(sounds.isEmpty());
        assertEquals(0, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    /**
     * Pushes made before IM starts arrive as offline messages. Both are stored as unread and no
     * notification is posted. After 3 s the offline batch is marked ended, with a single
     * UNREAD_CHANGED event.
     */
    @Test
    public void messagesKeptWhileOfflineArriveSilentlyAndEndTheOfflineBatch() {
        TestApp.loginNewUser();
        MessageActions.push(me(), "{\"type\":8,\"item_id\":\"33\",\"text\":\"Trip one\"}");
        MessageActions.push(me(), "{\"type\":8,\"item_id\":\"34\",\"text\":\"Trip two\"}");
        service = MessageSteps.startIm();
        List<Integer> events = new ArrayList<>();
        // Collects every UNREAD_CHANGED event; the check below expects exactly one for both
        // messages.
        Singlton.getInstance(UnReadMsg.class).addListener((sender, what, args) -> events.add(what), UnReadMsg.UNREAD_CHANGED);
        TestApp.waitFor(() -> stored(MessageParameters.LITTLE_HELP_MSG) == 2);
        // Still false just after the messages are stored; the batch ends only after the 3 s wait.
        assertFalse(GoloService.isRecOffMsgEnd);
        assertNull(notification());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Both flags are set once the batch has ended.
        assertTrue(GoloService.isRecOffMsgEnd && MessageParameters.isNoticeOfflineRecEnd);
        assertEquals(Collections.singletonList(UnReadMsg.UNREAD_CHANGED), events);
        assertNull(notification());
        assertEquals(2, DaoMaster.getInstance().getSession().getMessageDao().getUnReadCount(MessageParameters.LITTLE_HELP_MSG));
    }
}
