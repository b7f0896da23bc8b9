// Stand-in for Google Play services on this host (a Robolectric shadow, used with
// @Config(shadows = GooglePlayServices.class)): a run sets it present or absent, and the older
// Google sign-in screen's results are made here for the stand-in account.
package stubs;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashSet;

@Implements(GoogleApiAvailability.class)
public class GooglePlayServices {
    public static boolean present = true;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return present ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return isGooglePlayServicesAvailable(context);
    }

    /** The sign-in screen's result when the player picks the Google account [email] */
    public static Intent signedIn(String email) {
        GoogleSignInAccount account = GoogleSignInAccount.zaa(email, CredentialProviderStandIn.TOKEN_PREFIX + email, email,
                email.substring(0, email.indexOf('@')), null, null, null, Long.MAX_VALUE, email, new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** The sign-in screen's result when the player closes it (status 12501) */
    public static Intent cancelled() {
        return new Intent().putExtra("googleSignInStatus", new Status(12501));
    }
}
