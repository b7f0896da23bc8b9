/*
 * Runs Google sign-in through ThirdGoogle for each login type under Robolectric against a local
 * account server. The first round has Play services reported absent, the second has them present.
 * A listener registered on the SDK captures each login's result, and next() takes that result for
 * printing next to the type's name.
 */
package examples;

import android.os.Build;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.Recorder;
import com.elvator.gamecenter.thrid.ThirdGoogle;
import com.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.AccountServer;
import stubs.CredentialProviderStandIn;
import stubs.GooglePlayServices;

/**
 * Google sign-in as the game calls it: without Play services, then with the stand-in
 * Google account. The device says API 33, so androidx.credentials loads the manifest's provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GooglePlayServices.class)
public class GameCenterGoogleExample {

    @Test
    public void run() throws Exception {
        // Set by reflection and never restored, so every later check in this run sees API 33.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        try (AccountServer server = new AccountServer("1001")) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            GameCenterSDK.getInstance().setServerUrl(server.url());
            Recorder listener = new Recorder();
            GameCenterSDK.getInstance().getElvaTorListeners().add(listener);
            ThirdGoogle google = ThirdGoogle.Companion.getInstance();
            // Index 0 is empty because the login types used here run from 1 to 4.
            String[] names = {"", "bind", "unbind", "switch account", "verify"};

            // The shadow's flag is changed before each init, so init picks up the new availability
            // state.
            GooglePlayServices.present = false;
            google.init(activity);
            for (int type = 1; type <= 4; type++) {
                google.login(activity, type, 1);
                System.out.println("no Play services, type " + type + " (" + names[type] + ") -> " + listener.next());
            }

            GooglePlayServices.present = true;
            google.init(activity);
            System.out.println("Google account on the device: " + CredentialProviderStandIn.account);
            // With services present the order is 3, 4, 2, 1, so switch account and verify run
            // before bind and unbind.
            for (int type : new int[] {3, 4, 2, 1}) {
                google.login(activity, type, 1);
                System.out.println("type " + type + " (" + names[type] + ") -> " + listener.next());
            }
        }
    }
}
