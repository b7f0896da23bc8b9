/*
 * Launches the game's main activity under Robolectric and calls the methods the engine side calls
 * on it. For each call it prints the intent started, the latest toast, the memory figure, or the
 * messages the UnityPlayer class recorded. The Firebase init provider is set up before the
 * activity, so the token request has an initialised Firebase to work with.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.game.MainActivity;
import com.google.firebase.provider.FirebaseInitProvider;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Launches the game's activity and plays Unity's part: calls the methods it uses and prints what each did. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityExample {

    @Test
    public void run() throws Exception {
        // Registered before the activity is built, so Firebase is initialised by the time the
        // activity asks for a token.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.game.firebaseinitprovider");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.OpenBrowser("https://example.com/news");
        System.out.println("OpenBrowser -> " + started(activity));

        // The JSON carries both an app link and a web fallback URL; started() shows which of the
        // two the activity launched.
        activity.OpenFB("{\"fb_url\":\"fb://page/42\",\"default_url\":\"https://facebook.com/game\"}");
        System.out.println("OpenFB (no Facebook app) -> " + started(activity));

        activity.openAppStore();
        System.out.println("openAppStore (no store, no browser) -> toast " + ShadowToast.getTextOfLatestToast());

        System.out.println("getAvailableMemory -> " + activity.getAvailableMemory());

        int before = UnityPlayer.sentMessages().size();
        activity.getFireBaseToken();
        // The token arrives asynchronously. The loop idles the main looper and sleeps 50 ms, up to
        // 400 times (about 20 s), until the recorded message count rises above the count taken
        // before the call.
        for (int i = 0; i < 400 && UnityPlayer.sentMessages().size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("getFireBaseToken -> Unity received " + UnityPlayer.sentMessages());
    }

    /**
     * Each call pops the next started intent, so it reports only what the preceding call launched,
     * or "nothing started".
     */
    private static String started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? "nothing started" : intent.getAction() + " " + intent.getDataString();
    }
}
