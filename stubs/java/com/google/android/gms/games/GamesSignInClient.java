// Stand-in for Play Games' sign-in client (play-services-games is not served here): the player is
// this app's stand-in player, and the server auth code names that player ("pgs:<player id>").
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    private final String playerId;

    GamesSignInClient(Activity activity) {
        playerId = "player-" + Integer.toHexString(activity.getPackageName().hashCode());
    }

    public Task<AuthenticationResult> signIn() {
        return Tasks.forResult(new AuthenticationResult(true));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        if (serverClientId == null || serverClientId.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("no server client id"));
        }
        return Tasks.forResult("pgs:" + playerId);
    }
}
