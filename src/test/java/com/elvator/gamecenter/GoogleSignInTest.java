package com.elvator.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.elvator.gamecenter.thrid.ThirdGoogle;
import com.game.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubs.AccountServer;
import stubs.CredentialProviderStandIn;
import stubs.CredentialProviderStandIn.Answer;
import stubs.GooglePlayServices;

/** androidx.credentials asks the system's credential service from API 34 on: the device here says API 33, so it loads the manifest's provider (the stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GooglePlayServices.class)
public class GoogleSignInTest {
    private AccountServer server;
    private MainActivity activity;
    private final Recorder listener = new Recorder();
    private final GameCenterSDK sdk = GameCenterSDK.getInstance();
    private final ThirdGoogle google = ThirdGoogle.Companion.getInstance();

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        GooglePlayServices.present = true;
        CredentialProviderStandIn.available = true;
        CredentialProviderStandIn.answer = Answer.GOOGLE_ID_TOKEN;
        CredentialProviderStandIn.account = "gail@gmail.com";
        server = new AccountServer("1001");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk.setServerUrl(server.url());
        sdk.setOpenPGS(false);
        sdk.clear();
        sdk.getElvaTorListeners().clear();
        sdk.getElvaTorListeners().add(listener);
        // playGamesAndInGameSwitch sets a token on this singleton, so it must be cleared or a
        // later test would sign in with it.
        google.setAuthToken(null);
    }

    @After
    public void tearDown() { server.close(); }

    @Test
    public void withoutPlayServicesEachTypeFails() {
        GooglePlayServices.present = false;
        google.init(activity);
        // Types 1, 2, 3, 4 and 7 give bind, unbind, login, verify and login failures in that
        // order; verify events carry no source.
        for (int type : new int[] {1, 2, 3, 4, 7}) google.login(activity, type, 5);
        assertEquals("[bindFailed 919010 5, unBindFailed 919010 5, loginFailed 919010 5, verifyFailed 919010, loginFailed 919010 5]",
                listener.events.toString());
        // Clearing stays in step with next() below only because no next() call has moved the
        // Recorder's read index off 0 yet.
        listener.events.clear();
        GooglePlayServices.present = true; // but no server client id in the manifest
        // Removing the client id from the app's meta-data needs a fresh ThirdGoogle, since the
        // singleton was already initialised while the id was present.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove("com.elvator.sdk.google_APP_ID");
        ThirdGoogle unset = new ThirdGoogle();
        unset.init(activity);
        unset.login(activity, 1, 5);
        assertEquals("bindFailed 919009 5", listener.next());
    }

    @Test
    public void tokenReachesTheAccountServerForEachType() {
        google.init(activity);
        // Type 3 signs gail in as the server's first account, 10001, and the one-argument login(4)
        // then verifies that same account.
        google.login(activity, 3, 5);
        assertEquals("switchAccountSuccess 10001", listener.next());
        google.login(4);
        assertEquals("verifySuccess 10001", listener.next());
        google.login(activity, 2, 5);
        assertEquals("unBindSuccess 10001 5", listener.next());
        // After the unbind succeeds, verify fails with 110047; a new bind succeeds, and an unbind
        // from a different Google account, gwen, fails with that same code.
        google.login(activity, 4, 5);
        assertEquals("verifyFailed 110047", listener.next());
        google.login(activity, 1, 5);
        assertEquals("bindSuccess 10001 5", listener.next());
        CredentialProviderStandIn.account = "gwen@gmail.com";
        google.login(activity, 2, 5);
        assertEquals("unBindFailed 110047 5", listener.next());
    }

    @Test
    public void playGamesAndInGameSwitch() {
        google.init(activity);
        sdk.setOpenPGS(true);
        // With Play Games on, types 7 and 5 both reach account 10001.
        google.login(activity, 7, 5);
        assertEquals("switchAccountSuccess 10001", listener.next());
        google.login(activity, 5, 5);
        assertEquals("switchAccountSuccess 10001", listener.next());
        sdk.setOpenPGS(false);
        // With Play Games off, type 5 uses the auth token set here: the provider still answers for
        // gail, yet the result is a new account, 10002.
        google.setAuthToken(CredentialProviderStandIn.TOKEN_PREFIX + "gwen@gmail.com");
        google.login(activity, 5, 5);
        assertEquals("switchAccountSuccess 10002", listener.next());
    }

    @Test
    public void credentialErrorsAndTheOlderSignIn() {
        google.init(activity);
        // An unavailable credential provider gives 919009, the same code as the missing client id
        // above.
        CredentialProviderStandIn.available = false;
        google.login(activity, 1, 5);
        assertEquals("bindFailed 919009 5", listener.next());
        CredentialProviderStandIn.available = true;
        CredentialProviderStandIn.answer = Answer.CANCELLED;
        google.login(activity, 3, 5);
        assertEquals("loginFailed 12501 5", listener.next());
        CredentialProviderStandIn.answer = Answer.PASSWORD;
        google.login(activity, 4, 5);
        assertEquals("verifyFailed 10002", listener.next());
        CredentialProviderStandIn.answer = Answer.NO_CREDENTIAL;
        google.login(activity, 3, 5);
        // With no credential ThirdGoogle starts an activity for result instead; the test answers
        // it by hand, first cancelled, which reports loginCancel with source 0 rather than 5, then
        // signed in as gail, which reaches account 10001.
        Recorder.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, GooglePlayServices.cancelled());
        assertEquals("loginCancel 0", listener.next());
        google.login(activity, 3, 5);
        Recorder.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, GooglePlayServices.signedIn("gail@gmail.com"));
        assertEquals("switchAccountSuccess 10001", listener.next());
    }
}
