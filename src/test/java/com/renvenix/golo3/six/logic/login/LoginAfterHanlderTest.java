/*
 * Checks what a login sets off in the background: the user's common settings are saved on the
 * server with map 1 and auto_detect 0, and the icon URL config is fetched and stored with config
 * number 3. Once the app holds the server's number, a second request returns code 0 and no config.
 */
package com.renvenix.golo3.six.logic.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.renvenix.golo3.six.logic.icons.IconUrlsConfigLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;

import apiserver.AccountActions;
import testsupport.StartSteps;
import testsupport.TestApp;

/** What a start with a session (or a login) sends and fetches: the user's settings and the icon config. */
@RunWith(RobolectricTestRunner.class)
public class LoginAfterHanlderTest {

    /**
     * Runs both before and after each test so start state from one test cannot change what the
     * next one fetches.
     */
    @Before
    @After
    public void reset() {
        StartSteps.reset();
    }

    @Test
    public void settingsAreSavedAndTheIconConfigIsFetchedOnceUntilItChanges() throws Exception {
        String server = TestApp.startServers();
        TestApp.loginNewUser();
        String user = UserInfoManager.getInstance().getUserId();
        // The settings upload is asynchronous; waits until the server's record for the user has
        // the map key before reading it.
        TestApp.waitFor(() -> AccountActions.users.get(user).getJSONObject("common").containsKey("map"));
        assertEquals("1", AccountActions.users.get(user).getJSONObject("common").getString("map"));
        assertEquals("0", AccountActions.users.get(user).getJSONObject("common").getString("auto_detect"));

        Context app = RuntimeEnvironment.getApplication();
        // config_no in the icon_urls preferences becomes 3 once the fetched config is stored; 0 is
        // the default when nothing is stored.
        TestApp.waitFor(() -> app.getSharedPreferences("icon_urls", 0).getInt("config_no", 0) == 3);
        IconUrlsConfigLogic icons = new IconUrlsConfigLogic(app);
        assertEquals(server + "/files/icon_bht2.png", icons.getUrl4Key(IconUrlsConfigLogic.Config.SHARE_LOGO));
        // The stored URL must point at a file the server serves, which decodes as an image 48
        // pixels wide.
        try (InputStream in = new URL(icons.getUrl4Key(IconUrlsConfigLogic.Config.REPORT_TYPE_G)).openStream()) {
            assertEquals(48, javax.imageio.ImageIO.read(in).getWidth());
        }

        // The app holds the server's config number, so the server sends nothing.
        Object[] reply = new Object[2];
        // The stored number equals the server's, so the callback gets code 0 and a null config.
        icons.getIconsUrl((code, msg, config) -> {
            reply[0] = code;
            reply[1] = config;
        });
        TestApp.waitFor(() -> reply[0] != null);
        assertEquals(0, reply[0]);
        assertNull(reply[1]);
    }
}
