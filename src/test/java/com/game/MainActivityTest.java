/*
 * Checks MainActivity's helpers that reach outside the app: opening a browser, the Facebook page
 * and the app store, reading free memory and sending a Firebase token result to Unity. launch
 * starts the Firebase provider before the activity. Tests shape what the package manager reports,
 * by installing a package or an activity that handles a URL scheme, then read the intents the
 * activity started or the latest toast from Robolectric's shadows.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    /**
     * Robolectric's package manager shadow, used to add packages and intent filters so the
     * activity's lookups find a handler.
     */
    private ShadowPackageManager packages;

    @Before
    public void launch() {
        // Android starts the manifest's content providers before any activity; Robolectric leaves that to the test
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.game.firebaseinitprovider");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
    }

    private void installViewer(String scheme) {
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        // An activity with a VIEW filter for the scheme makes intents for that scheme resolve,
        // which openAppStore relies on when choosing a link.
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(viewer, filter);
    }

    /**
     * Pops the next started intent and returns null once none remain, so an assertNull after one
     * read shows exactly one intent was started.
     */
    private Uri startedUri() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getData();
    }

    @Test
    public void openBrowserStartsViewIntentOrToasts() {
        activity.OpenBrowser("https://example.com/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/page", started.getDataString());

        // With activity checking on, an intent no installed activity handles fails to start, and
        // OpenBrowser answers with the toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.OpenBrowser("https://example.com/other");
        assertEquals("NOT DETECTED BROWSER", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openFbUsesAppPageOnlyWhenFacebookIsInstalled() {
        String json = "{\"fb_url\":\"fb://page/42\",\"default_url\":\"https://facebook.com/game\"}";
        activity.OpenFB(json);
        assertEquals("https://facebook.com/game", startedUri().toString());
        assertNull(startedUri());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing a package named com.facebook.katana is enough for OpenFB to choose fb_url
        // over default_url.
        packages.installPackage(facebook);
        activity.OpenFB(json);
        assertEquals("fb://page/42", startedUri().toString());
        assertNull(startedUri());
    }

    @Test
    public void openAppStorePrefersMarketThenWebThenToast() {
        // With no handler for either scheme nothing is started and the browser toast is shown.
        activity.openAppStore();
        assertNull(startedUri());
        assertEquals("NOT DETECTED BROWSER", ShadowToast.getTextOfLatestToast());

        installViewer("https");
        activity.openAppStore();
        assertEquals("https://play.google.com/store/apps/details?id=com.game", startedUri().toString());

        // With both market and https handlers present, the market link is chosen.
        installViewer("market");
        activity.openAppStore();
        assertEquals("market://details?id=com.game", startedUri().toString());
    }

    @Test
    public void availableMemoryIsTheFreeBytesAsDecimal() {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        info.availMem = 123456789L;
        shadowOf((android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setMemoryInfo(info);
        // The free byte count comes back as a plain decimal string, with no unit or grouping.
        assertEquals("123456789", activity.getAvailableMemory());
    }

    @Test
    public void fireBaseTokenFailureReachesUnity() throws Exception {
        // Counting the messages first lets the loop wait for a new one only, since earlier tests
        // may have left messages in the list.
        int before = UnityPlayer.sentMessages().size();
        activity.getFireBaseToken();
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(20);
        List<UnityPlayer.Message> sent = UnityPlayer.sentMessages();
        // The token answer comes from another thread, so the loop idles the main looper and checks
        // every 50 ms for up to 20 seconds.
        while (sent.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            sent = UnityPlayer.sentMessages();
        }
        assertTrue("no message reached Unity", sent.size() > before);
        UnityPlayer.Message message = sent.get(sent.size() - 1);
        assertEquals("game_firstscene_go", message.gameObject);
        assertEquals("StarNativeBack", message.method);
        JSONObject json = new JSONObject(message.message);
        assertEquals("fireBaseToken", json.getString("event_name"));
        // Code 1 is what this test expects when the token fetch fails, with a message alongside.
        assertEquals(1, json.getInt("code"));
        assertNotNull(json.getString("message"));
    }
}
