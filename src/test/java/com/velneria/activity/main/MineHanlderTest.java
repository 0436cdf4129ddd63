/*
 * Runs the main screen through pause and resume cycles while changing
 * ApplicationConfig.app_version, checking AppUpdate.updateInfo and the Me tab's badge each time.
 * Version 1.0 against a server at 1.1 shows the badge with is_force "0". Version 1.1 hides the
 * badge and clears updateInfo, and 0.8 brings up the forced update dialog. The test then accepts
 * that dialog, waits for the unknown-sources settings screen and reads the downloaded apk. Last,
 * it destroys the activity and compares AppUpdate's listener count under key 1 with its value
 * before the screen started.
 */
package com.velneria.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.bht.R;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.utils.AppUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import testsupport.StartSteps;
import testsupport.TestApp;

/** The Me tab's update check on resume: a newer version marks the tab, none clears it, a forced one is offered. */
@RunWith(RobolectricTestRunner.class)
public class MineHanlderTest {

    /**
     * AppUpdate is a singleton, so it is torn down before and after each test; otherwise an
     * earlier run's updateInfo and listeners would carry over.
     */
    @Before
    @After
    public void reset() {
        StartSteps.reset();
        AppUpdate.getInstance().destory();
    }

    @Test
    public void updateCheckMarksTheTabClearsItAndOffersAForcedUpdate() throws Exception {
        TestApp.loginNewUser();
        // Taken before the main screen exists, so the last assertion can show the screen removed
        // whatever listener it added.
        int listeners = AppUpdate.getInstance().getListenerCount(1);
        ActivityController<GoloMainActivity> controller = StartSteps.startMain();
        // The badge is the text2 view inside the fifth bottom-menu entry.
        View badge = ((ViewGroup) controller.get().findViewById(R.id.bottom_menu_layout)).getChildAt(4).findViewById(android.R.id.text2);
        // 1.0 runs; the server holds 1.1.
        TestApp.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1.1", AppUpdate.getInstance().updateInfo.vision_no);
        assertEquals("0", AppUpdate.getInstance().updateInfo.is_force);

        // Up to date: the server has nothing newer, and the mark goes.
        ApplicationConfig.app_version = "1.1";
        // Pausing and resuming reruns the on-resume check, this time with the new version.
        controller.pause().resume();
        TestApp.waitFor(() -> badge.getVisibility() == View.GONE);
        assertNull(AppUpdate.getInstance().updateInfo);

        // Older than a forced release (0.9): the newest is offered at once.
        ApplicationConfig.app_version = "0.8";
        controller.pause().resume();
        // getLatestDialog stays null until a dialog has been created, so null is tested before
        // isShowing.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String shown = StartSteps.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("New version found") && shown.contains("1.1") && shown.contains("Faster start and fixes."));
        assertEquals("1", AppUpdate.getInstance().updateInfo.is_force);

        // Download fetches the version's package from the server, then installing needs the grant.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With this grant denied, the test expects the app to open
        // ACTION_MANAGE_UNKNOWN_APP_SOURCES, which the wait below watches for.
        shadowOf(controller.get().getPackageManager()).setCanRequestPackageInstalls(false);
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        // A lambda cannot assign a local variable, so the one-element array carries the polled
        // intent out of it.
        Intent[] next = new Intent[1];
        // Each poll takes the next started activity off the queue, so started intents that do not
        // match are used up while waiting.
        TestApp.waitFor(() -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null
                && Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next[0].getAction()));
        File apk = new File(FileTool.getApkPath(), "app-1.1.apk");
        // The file's bytes are compared as UTF-8 text with the content the server holds for
        // version 1.1.
        assertEquals("placeholder package of version 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // A closed main screen leaves no handler behind.
        controller.pause().stop().destroy();
        // Equal counts mean that destroying the screen removed the listener it had added.
        assertEquals(listeners, AppUpdate.getInstance().getListenerCount(1));
    }
}
