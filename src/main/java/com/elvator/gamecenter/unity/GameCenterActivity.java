package com.elvator.gamecenter.unity;

import android.app.Activity;

/**
 * Base of the game's activity: Unity's C# calls the public methods of the subclass, and the
 * subclass answers through {@link #callUnityFunc(String, String)}.
 */
public abstract class GameCenterActivity extends Activity {

    /** Sends {@code info} to the Unity method {@code func} of the game's receiver object. */
    public abstract void callUnityFunc(String func, String info);

    /** Free memory in bytes, as a decimal string. */
    public abstract String getAvailableMemory();

    /** Asks Firebase Messaging for the token; the answer goes to Unity. */
    public abstract void getFireBaseToken();
}
