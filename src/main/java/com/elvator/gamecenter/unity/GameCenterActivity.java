package com.elvator.gamecenter.unity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.thrid.ThirdGoogleOld;

/**
 * Base of the game's activity: Unity's C# calls the public methods of the subclass, and the
 * subclass answers through {@link #callUnityFunc(String, String)}.
 */
public abstract class GameCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameCenterSDK.getInstance().init(this);
    }

    /** Google's older sign-in screen answers here (see ThirdGoogleOld). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdGoogleOld.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Sends {@code info} to the Unity method {@code func} of the game's receiver object. */
    public abstract void callUnityFunc(String func, String info);

    /** Free memory in bytes, as a decimal string. */
    public abstract String getAvailableMemory();

    /** Asks Firebase Messaging for the token; the answer goes to Unity. */
    public abstract void getFireBaseToken();
}
