/*
 * Checks the application's start in the main process. Robolectric's application must be
 * GoloApplication and be registered both as GoloApplication.context and as the ExampleApplication
 * instance. ApplicationConfig must hold the values read from the app_six.properties asset, a
 * handler on the main looper and version 1.0. A share through ShareSdkManager must end in a
 * failure toast, which shows the share wrapper was started.
 */
package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivenex.tmps.chkj.ExampleApplication;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.utils.ShareSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Properties;

/** The application's start in the main process. */
@RunWith(RobolectricTestRunner.class)
public class GoloApplicationTest {

    @Test
    public void startReadsTheAppConfigAndStartsTheShareSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GoloApplication);
        assertSame(app, GoloApplication.context);
        assertSame(app, ExampleApplication.getInstance());
        Properties config = new Properties();
        // Reads the asset itself, so the expected values follow the file rather than fixed
        // strings.
        try (InputStream in = app.getAssets().open("app_six.properties")) {
            config.load(in);
        }
        assertEquals(config.getProperty("app_id"), ApplicationConfig.appInfo.app_id);
        assertEquals(config.getProperty("curPath"), ApplicationConfig.appInfo.curPath);
        assertEquals(config.getProperty("official_website"), ApplicationConfig.appInfo.official_website);
        // The shared handler must post to the main thread.
        assertEquals(Looper.getMainLooper(), ApplicationConfig.handler.getLooper());
        assertEquals("1.0", ApplicationConfig.app_version);

        // The share SDK was started: a share to WeChat Moments reaches the stand-in, which reports the
        // service as unavailable, and the wrapper tells the user.
        ShareSdkManager.getInstance().shareToWxfriends(app, "text", null, ApplicationConfig.appInfo.official_website, "title");
        // The failure is reported through the main looper; idling it delivers the toast before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());
    }
}
