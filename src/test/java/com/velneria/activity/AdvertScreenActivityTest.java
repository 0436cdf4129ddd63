/*
 * Walks the advert flow from the main screen. GoloMainActivity starts AdvertScreenActivity with
 * the position-1 advert in its advert extra. The screen loads its picture and closes with
 * RESULT_OK on a tap, a skip or the end of its countdown. Handing that result back to the main
 * screen makes it start AdvertActivity for the popup advert. Activities are rebuilt from captured
 * intents, and StartSteps.reset runs around each test.
 */
package com.velneria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.bht.R;
import com.renvenix.golo3.activity.WebViewEntity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.velneria.activity.main.AdvertActivity;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import testsupport.StartSteps;
import testsupport.TestApp;

/** The full-screen advert (position 1) with its countdown, then the popup advert (position 2). */
@RunWith(RobolectricTestRunner.class)
public class AdvertScreenActivityTest {

    @Before
    @After
    public void reset() {
        // Runs before and after each test so state left by one test is cleared for the next.
        StartSteps.reset();
    }

    @Test
    public void fullScreenAdvertCountsDownOpensItsPageThenThePopupAdvertComes() throws Exception {
        GoloMainActivity main = StartSteps.startMain().get();
        // started returns the intent the main screen launched for AdvertScreenActivity; the advert
        // travels in its advert extra.
        Intent intent = StartSteps.started(main, AdvertScreenActivity.class);
        AdvertEntity advert = (AdvertEntity) intent.getSerializableExtra("advert");
        assertEquals("Winter tyre check", advert.title);
        AdvertScreenActivity screen = Robolectric.buildActivity(AdvertScreenActivity.class, intent).setup().get();
        ImageView picture = screen.findViewById(R.id.advert);
        // The picture loads asynchronously, so the test waits for a drawable before tapping it.
        TestApp.waitFor(() -> picture.getDrawable() != null);

        // Tapping the picture opens the advert's page, which the server serves, and closes the advert.
        picture.performClick();
        Intent web = StartSteps.started(screen, UrlWebViewActivity.class);
        WebViewEntity page = (WebViewEntity) web.getSerializableExtra("entity");
        assertEquals(advert.adv_url, page.getUrl());
        // Even when it closes by opening the page, the advert reports RESULT_OK to the main
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        UrlWebViewActivity webView = Robolectric.buildActivity(UrlWebViewActivity.class, web).setup().get();
        // The web screen must load exactly the advert's URL in the WebView found in its view tree.
        assertEquals(advert.adv_url, shadowOf(find(webView.getWindow().getDecorView())).getLastLoadedUrl());
        // The \A delimiter makes the scanner read the whole page as one token.
        try (Scanner s = new Scanner(new URL(page.getUrl()).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(s.next().contains("<h1>Winter tyre check</h1>"));
        }

        // Back on the main screen the popup advert is asked for; its close mark closes it.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        Intent popup = StartSteps.started(main, AdvertActivity.class);
        assertEquals("Free car wash this week", ((AdvertEntity) popup.getSerializableExtra("advert")).title);
        AdvertActivity pop = Robolectric.buildActivity(AdvertActivity.class, popup).setup().get();
        pop.findViewById(R.id.close).performClick();
        assertTrue(pop.isFinishing());
        // A second instance from the same intent checks that tapping the picture opens a web page.
        pop = Robolectric.buildActivity(AdvertActivity.class, popup).setup().get();
        pop.findViewById(R.id.advert).performClick();
        assertNotNull(StartSteps.started(pop, UrlWebViewActivity.class));
    }

    @Test
    public void skipOrTheEndOfTheCountdownClosesTheAdvert() {
        GoloMainActivity main = StartSteps.startMain().get();
        Intent intent = StartSteps.started(main, AdvertScreenActivity.class);
        AdvertScreenActivity screen = Robolectric.buildActivity(AdvertScreenActivity.class, intent).setup().get();
        screen.findViewById(R.id.skip).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Left alone it counts down from 3 and closes.
        StartSteps.reset();
        AdvertScreenActivity waited = Robolectric.buildActivity(AdvertScreenActivity.class, intent).setup().get();
        TextView label = waited.findViewById(R.id.skip);
        List<String> labels = new ArrayList<>();
        // Polls the label, recording each distinct countdown text once, until the screen finishes
        // by itself.
        TestApp.waitFor(() -> {
            String text = label.getText().toString();
            if (text.endsWith("秒 跳过") && !labels.contains(text)) {
                labels.add(text);
            }
            return waited.isFinishing();
        });
        List<String> countdown = new ArrayList<>(Arrays.asList("3秒 跳过", "2秒 跳过", "1秒 跳过", "0秒 跳过"));
        // Polls can miss labels, so the expected list is cut down to the ones seen; the labels
        // must then match it in descending order with nothing extra.
        countdown.retainAll(labels);
        assertEquals(countdown, labels);
        // The last label seen must be the 0-second one, so the screen closed only after counting
        // to zero.
        assertEquals("0秒 跳过", labels.get(labels.size() - 1));
        assertEquals(Activity.RESULT_OK, shadowOf(waited).getResultCode());
    }

    /**
     * Depth-first search of the view tree for the first WebView; returns null when there is none.
     */
    private static WebView find(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // The loop condition fails at once for a view that is not a group, so such a view falls
        // through to null.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
