/*
 * Walks the settings screens and the Me tab under Robolectric, starting from a logged-in user.
 * Tests open GoloMainActivity on a tab and click through the screens, checking what the server
 * stores, which screens start and which toasts show. started drains Robolectric's queue of started
 * activities until it finds the wanted class or action, and next builds that screen, so each test
 * follows the app's navigation one screen at a time. The last test checks the keep-alive job and
 * that it brings IM back in a process started in the background.
 */
package message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.click;
import static testsupport.TestApp.find;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.setting.activity.AboutActivity;
import com.renvenix.golo3.setting.activity.CarControlMainActivity;
import com.renvenix.golo3.setting.activity.MessageSettingActivity;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.setting.activity.NotDisturbTimeActivity;
import com.renvenix.golo3.setting.activity.QuestionsListActivity;
import com.renvenix.golo3.setting.activity.VersionInformationActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.view.timepicker.WheelView;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.OfflineMapActivity;
import com.velneria.activity.mine.PersonalInfoActivity;
import com.velneria.activity.mine.TradingRecordActivity;
import com.velneria.service.AliveJobService;
import com.velneria.service.GoloMessageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import apiserver.MessageActions;
import message.xmpp.XConnection;
import testsupport.MessageSteps;
import testsupport.TestApp;

/** The settings, the Me tab's rows and the keep-alive job, from the app's start (logged in). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application context used to reach system services, string resources and the
     * started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Begins from a newly started process, so nothing carries over from an earlier test.
        MessageSteps.newProcess();
        TestApp.startServers();
    }

    @After
    public void stop() {
        // Ends IM and the servers after each test.
        MessageSteps.stop();
    }

    /** The next screen started whose class or action is this (others, e.g. permission requests, are passed over). */
    private Intent started(String what) {
        // A one-element array, because the lambda cannot assign a local variable. Each poll drains
        // the queue until it finds a match or the queue is empty. Intents that do not match are
        // consumed and lost.
        Intent[] found = new Intent[1];
        TestApp.waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                // An intent matches on its action (as the installer's VIEW intent does) or on its
                // component class. Without a component, only the action is compared.
                found[0] = what.equals(i.getAction()) || i.getComponent() != null
                        && what.equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits for the screen of that class to be started, then builds, creates and resumes it from
     * that same intent.
     */
    private <T extends android.app.Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type.getName())).setup().get();
    }

    private ActivityController<GoloMainActivity> main(String tab) {
        // Waits for the earpiece setting that comes with the login before building the main screen
        // on the given tab.
        TestApp.waitFor(() -> "1".equals(new CommonInfoManager().getEarpiece())); // the settings came with the login
        return Robolectric.buildActivity(GoloMainActivity.class, new Intent(app, GoloMainActivity.class).putExtra("tag", tab)).setup();
    }

    /**
     * Reads the settings back from the server through the app's own interface, waiting until the
     * callback sets them. The response code is not checked.
     */
    private CommonInfo serverSettings() {
        CommonInfo[] info = new CommonInfo[1];
        new CommonInterface(app).getCommonInfo(new BaseInterface.HttpResponseEntityCallBack<CommonInfo>() {
            @Override
            public void onResponse(int code, String msg, CommonInfo data) {
                info[0] = data;
            }
        });
        TestApp.waitFor(() -> info[0] != null);
        return info[0];
    }

    /**
     * Turning sound off and notifications off saves each one locally and on the server, and hides
     * the vibration row. A 22:00–06:30 quiet period is chosen, an overlapping 21:00–23:00 is
     * refused, and leaving the screen saves the period.
     */
    @Test
    public void messageSettingsAndQuietPeriodsAreSavedToTheServerAndKept() {
        TestApp.loginNewUser();
        GoloMainActivity main = main("MsgHanlder").get();
        click(main.title_right_layout.getChildAt(0));
        MessageSettingActivity settings = next(MessageSettingActivity.class);
        click(settings.findViewById(R.id.soundCheck));
        assertEquals("0", new CommonInfoManager().getSound());
        // The local value changes at once, but the server's has to be polled.
        TestApp.waitFor(() -> "0".equals(serverSettings().getSound()));
        click(settings.findViewById(R.id.get_noti_cb));
        assertEquals(View.GONE, settings.findViewById(R.id.software_commomsetting_shock_rl).getVisibility());
        TestApp.waitFor(() -> "0".equals(serverSettings().getIsAccept()));

        click(settings.findViewById(R.id.donot_disturb_time_lr));
        Intent intent = started(NotDisturbTimeActivity.class.getName());
        ActivityController<NotDisturbTimeActivity> quiet = Robolectric.buildActivity(NotDisturbTimeActivity.class, intent).setup();
        // No period yet: the picker is open.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.from_hour)).setCurrentItem(22);
        ((WheelView) picker.findViewById(R.id.from_minute)).setCurrentItem(0);
        ((WheelView) picker.findViewById(R.id.to_hour)).setCurrentItem(6);
        ((WheelView) picker.findViewById(R.id.to_minute)).setCurrentItem(1);
        // Minute item 1 shows as 30 in the saved period, so 22:00 to 06:30 is set.
        picker.findViewById(R.id.btnSetDateConfirm).performClick();
        ShadowLooper.idleMainLooper();
        // The screen lists the period with a double dash.
        assertNotNull(find(quiet.get().findViewById(R.id.not_disturb_time_list), "22:00--06:30"));
        // A second period that overlaps its evening end is refused.
        quiet.get().getRightMenuView(0).performClick();
        android.app.Dialog second = ShadowDialog.getLatestDialog();
        ((WheelView) second.findViewById(R.id.from_hour)).setCurrentItem(21);
        ((WheelView) second.findViewById(R.id.from_minute)).setCurrentItem(0);
        ((WheelView) second.findViewById(R.id.to_hour)).setCurrentItem(23);
        ((WheelView) second.findViewById(R.id.to_minute)).setCurrentItem(0);
        second.findViewById(R.id.btnSetDateConfirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.not_disturb_time_repeat), ShadowToast.getTextOfLatestToast());
        // The period is saved when the screen is destroyed; the success toast confirms the save.
        quiet.pause().stop().destroy();
        TestApp.waitFor(() -> app.getString(R.string.change_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps a single switched-on entry, written with one dash.
        assertEquals("[{\"isOn\":\"YES\",\"time\":\"22:00-06:30\"}]", serverSettings().getDisturb_time());
        assertEquals("06:30", new CommonInfoManager().getNotDisturbTimes().get(0).getToTime());
    }

    /**
     * The car-control and offline-map rows open their screens. Changing the number first asks for
     * the password and refuses a short one. Sharing fails and closes its dialog. Logging out stops
     * the message service, drops IM and ends at the login screen.
     */
    @Test
    public void softwareSettingsLeadToTheirScreensShareAndLogOut() {
        TestApp.loginNewUser();
        MessageSteps.startIm();
        GoloMainActivity main = main("MineHanlder").get();
        click(main.findViewById(R.id.soft_setting));
        MineSoftwareSettingActivity settings = next(MineSoftwareSettingActivity.class);

        click(settings.findViewById(R.id.control_pwd));
        started(CarControlMainActivity.class.getName());
        click(settings.findViewById(R.id.offline_map));
        started(OfflineMapActivity.class.getName());
        // The phone number is changed only after the password is checked; a short one is refused here.
        click(settings.findViewById(R.id.bind_mobile));
        MaterialDialog check = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Three characters is short enough to get the short-password toast.
        check.getInputEditText().setText("abc");
        check.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(app.getString(R.string.pwd_short), ShadowToast.getTextOfLatestToast());

        // Sharing the app goes through the share SDK, which can't be reached here.
        click(settings.findViewById(R.id.share_friends));
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        // Choosing a share target closes the dialog and shows the failure toast.
        click(share.findViewById(R.id.ll_trip_share_qq));
        ShadowLooper.idleMainLooper();
        assertFalse(share.isShowing());
        assertEquals(app.getString(R.string.share_failed_golo), ShadowToast.getTextOfLatestToast());

        click(settings.findViewById(R.id.logout_button));
        // Logging out stops the message service started above.
        assertEquals(GoloMessageService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        assertFalse(XConnection.getInstance().isConnected());
        assertFalse(UserInfoManager.getInstance().checkIsLogin());
        started(LoginActivity.class.getName());
    }

    /**
     * The server offers a newer version, so the Me tab gets a badge. About shows "1.1", the
     * version screen shows the release notes, and "update" downloads the package and hands it to
     * the installer. An FAQ entry opens its page in the web view screen.
     */
    @Test
    public void newVersionBadgesTheMeTabAndDownloadsFromAbout() throws Exception {
        // The app runs 1.0 and the server holds 1.1 (apiserver.StartActions).
        byte[] apk = "placeholder package of version 1.1".getBytes();
        TestApp.loginNewUser();
        // The phone's package installer, which the user let this app use.
        android.content.ComponentName installer = new android.content.ComponentName("com.android.packageinstaller", "Installer");
        android.content.IntentFilter apkFilter = new android.content.IntentFilter(Intent.ACTION_VIEW);
        apkFilter.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apkFilter);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // External storage is mounted, so the download has somewhere to go.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ActivityController<GoloMainActivity> controller = main("MineHanlder");
        GoloMainActivity main = controller.get();
        // Child 4 of the bottom bar is the Me tab; its text2 view is the badge the test waits on.
        View meTab = ((android.view.ViewGroup) main.findViewById(R.id.bottom_menu_layout)).getChildAt(4);
        TestApp.waitFor(() -> meTab.findViewById(android.R.id.text2).getVisibility() == View.VISIBLE);

        click(main.findViewById(R.id.about_golo));
        AboutActivity about = next(AboutActivity.class);
        assertNotNull(find(about.getWindow().getDecorView(), "1.1"));
        View items = about.findViewById(R.id.items);
        // The second-to-last row of About opens the version information.
        click(((android.view.ViewGroup) items).getChildAt(((android.view.ViewGroup) items).getChildCount() - 2));
        VersionInformationActivity version = next(VersionInformationActivity.class);
        assertTrue(((EditText) version.findViewById(R.id.version_imfo)).getText().toString().contains("Faster start and fixes."));
        click(version.findViewById(R.id.update));
        Intent install = started(Intent.ACTION_VIEW);
        // The file the install intent points to holds exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        click(main.findViewById(R.id.questions));
        QuestionsListActivity faq = next(QuestionsListActivity.class);
        click(((android.view.ViewGroup) faq.findViewById(R.id.items)).getChildAt(2));
        // The third FAQ entry opens a URL ending in the page for id 34.
        assertTrue(((com.renvenix.golo3.activity.WebViewEntity) started(UrlWebViewActivity.class.getName())
                .getSerializableExtra("entity")).getUrl().endsWith("shownews.php?lang=cn&id=34"));
    }

    /**
     * The personal info screen shows the default name and the phone number, and the trading
     * records list a payment made on the server.
     */
    @Test
    public void meTabShowsPersonalInfoAndTradingRecords() {
        String phone = TestApp.loginNewUser();
        MessageActions.paid(UserInfoManager.getInstance().getUserId(), "Remote control, 1 year", "98.00");
        GoloMainActivity main = main("MineHanlder").get();
        click(main.findViewById(R.id.info_area));
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        // The default name is "Driver" followed by the phone number from index 7 on.
        assertNotNull(find(info.getWindow().getDecorView(), "Driver" + phone.substring(7)));
        assertNotNull(find(info.getWindow().getDecorView(), phone));

        click(main.findViewById(R.id.trace_record));
        TradingRecordActivity records = next(TradingRecordActivity.class);
        // The record shows the item and its price, separated by two spaces.
        TestApp.waitFor(() -> find(records.getWindow().getDecorView(), "Remote control, 1 year  ¥98.00") != null);
    }

    /**
     * After IM starts, a job for AliveJobService is pending with a 15-minute interval. The process
     * is then restarted with SERVICE importance, as when the system starts it in the background.
     * Running the job returns true, it is marked finished once the main looper idles, and IM is
     * connected again after startIm.
     */
    @Test
    public void keepAliveJobRevivesTheSessionOfAProcessStartedInTheBackground() throws Exception {
        TestApp.loginNewUser();
        MessageSteps.startIm();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job is taken as the keep-alive job.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(AliveJobService.class.getName(), job.getService().getClassName());
        assertEquals(15 * 60 * 1000, job.getIntervalMillis());

        // The process ends; the system starts it again in the background for the job.
        MessageSteps.newProcess();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // SERVICE importance makes the process look as if it was started in the background, not by
        // the user.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        AliveJobService alive = Robolectric.buildService(AliveJobService.class).create().get();
        // Returning true means the job keeps working after onStartJob returns; it is marked
        // finished only after the looper runs.
        assertTrue(alive.onStartJob(null));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(alive).getIsJobFinished());
        MessageSteps.startIm();
        // The connection is checked right after startIm returns, with no waiting.
        assertTrue(XConnection.getInstance().isConnected());
    }
}
