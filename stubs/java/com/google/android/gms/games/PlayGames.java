// Stand-in for Play Games sign-in (play-services-games is not served here): only the members the
// game center calls. It signs in this device's one stand-in player; see stubs/README.md.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private PlayGames() {}

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(activity);
    }
}
