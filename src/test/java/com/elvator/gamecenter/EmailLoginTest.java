/*
 * Drives EmailLoginDialog on a real MainActivity against an AccountServer started for each test,
 * through password and code login, password resets, binding, unbinding, the Play Games route and
 * field hints. Each test opens the dialog in a mode, types into fields by id, taps views and reads
 * back either the latest toast or the next event from the Recorder registered with the
 * GameCenterSDK singleton. Server replies arrive off the main thread, so the helpers wait with
 * Recorder.await, which keeps the main looper running. setUp rebinds the shared singleton to the
 * new server and listener, and tearDown closes the server and restores the default locale.
 */
package com.elvator.gamecenter;

import static com.elvator.gamecenter.Recorder.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvator.gamecenter.dialog.EmailLoginDialog;
import com.elvator.gamecenter.sdk.R;
import com.elvator.gamecenter.vm.PublicVM;
import com.game.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import stubs.AccountServer;
import stubs.CredentialProviderStandIn;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {
    private static final String EMAIL = "ann@example.com";
    private AccountServer server;
    private MainActivity activity;
    private EmailLoginDialog dialog;
    private final Recorder listener = new Recorder();
    private final GameCenterSDK sdk = GameCenterSDK.getInstance();

    @Before
    public void setUp() throws Exception {
        // The server is built with "1001"; passwordLoginRules shows that a server built with
        // another value refuses this game. The account made here for EMAIL is the server's first,
        // seen by the tests as account 10001.
        server = new AccountServer("1001");
        server.addEmailAccount(EMAIL, "secret1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk.setServerUrl(server.url());
        sdk.setOpenPGS(false);
        // The SDK is a singleton, so clearing its account and listener list keeps a previous
        // test's sign-in and Recorder out of this one.
        sdk.clear();
        sdk.getElvaTorListeners().clear();
        sdk.getElvaTorListeners().add(listener);
    }

    @After
    public void tearDown() {
        server.close();
        // The default locale is JVM-wide; formatTipAndEyeIcon switches it to Arabic, which would
        // otherwise carry into later tests.
        Locale.setDefault(Locale.US);
    }

    private void open(int mode) {
        // The last argument, 7, comes back as the source in listener events, as in "bindSuccess
        // 10002 7".
        dialog = new EmailLoginDialog(activity, mode, 7);
        dialog.show();
        // Idling runs the work show() posts to the main looper before the test looks at any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) { return dialog.findViewById(id); }

    private void type(int id, String text) { this.<EditText>view(id).setText(text); }

    private String submitForToast() {
        // Resetting first means a toast from an earlier step can't satisfy the wait below.
        ShadowToast.reset();
        view(R.id.tv_verify).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for a code the way the player does and returns the one the server sent. */
    private String sendCode(String email, int sendType) {
        view(R.id.img_sendCode).performClick();
        // Also waiting for the send button to turn disabled makes sure the countdown has started,
        // so later timing checks count from here.
        await(() -> server.lastCode(email, sendType) != null && !view(R.id.rb_sendVCode).isEnabled());
        return server.lastCode(email, sendType);
    }

    private void signIn(String email, String password) {
        // Goes through PublicVM directly, without the dialog, and ignores its result; the wait
        // ends once the SDK holds an account.
        PublicVM.INSTANCE.emailLogin(1, email, password, r -> null);
        await(() -> sdk.getAccountInfo() != null);
    }

    @Test
    public void passwordLoginClosesTheDialogAndTellsTheListeners() {
        open(0);
        type(R.id.edt_email, EMAIL);
        type(R.id.edt_pwd, "secret1");
        view(R.id.tv_verify).performClick();
        assertEquals("switchAccountSuccess 10001", listener.next());
        assertFalse(dialog.isShowing());
        assertEquals(EMAIL, sdk.getAccountInfo().getName());
    }

    @Test
    public void passwordLoginRules() throws Exception {
        open(0);
        // Empty fields are rejected before any request, so these toasts are there at once and need
        // no wait.
        view(R.id.tv_verify).performClick();
        assertEquals("Please enter your e-mail", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_email, EMAIL);
        view(R.id.tv_verify).performClick();
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_pwd, "wrong");
        // Each wrong password lowers the count from 4 to 1; the fifth reports the freeze, after
        // which even the right password is refused and the dialog stays open.
        for (int left = 4; left > 0; left--) assertEquals("Wrong password, " + left + " attempts left", submitForToast());
        assertEquals("Wrong password 5 times: the account is frozen for 30 minutes", submitForToast());
        type(R.id.edt_pwd, "secret1");
        assertEquals("Wrong password 5 times: the account is frozen for 30 minutes", submitForToast());
        assertTrue(dialog.isShowing());
        // A second server built with "2002" reports this game as unbound; try-with-resources
        // closes it, while tearDown closes only the first.
        try (AccountServer other = new AccountServer("2002")) {
            sdk.setServerUrl(other.url());
            assertEquals("This game is not bound to the account server", submitForToast());
        }
    }

    @Test
    public void codeLoginCountsDownBeforeAnotherCode() {
        open(0);
        view(R.id.tv_codeLoginOrPwd).performClick();
        assertEquals(View.VISIBLE, view(R.id.layout_vCode).getVisibility());
        assertEquals(View.GONE, view(R.id.edt_pwd).getVisibility());
        RadioButton send = view(R.id.rb_sendVCode);
        // The send button is enabled only for a complete address, so "bob@" keeps it off.
        type(R.id.edt_email, "bob@");
        assertFalse(send.isEnabled());
        type(R.id.edt_email, "bob@example.com");
        assertTrue(send.isEnabled());
        // Code login asks with send type 4; bob's address has no account, so signing in with its
        // code later gives a new account, 10002.
        String code = sendCode("bob@example.com", 4);
        // 51 seconds after sending, the button reads "09", so the countdown ends about 60 seconds
        // after the send; the next 10 seconds carry it past its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("09", send.getText().toString());
        assertFalse(send.isEnabled());
        // During the countdown, a different valid address does not re-enable the button.
        type(R.id.edt_email, "bob@example.org");
        assertFalse(send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(send.isEnabled());
        assertEquals(View.VISIBLE, view(R.id.img_sendCode).getVisibility());
        type(R.id.edt_email, "bob@example.com");
        // Picks a code certain to differ from the one sent, so the failure never depends on
        // chance.
        type(R.id.edt_vCode, "000000".equals(code) ? "111111" : "000000");
        assertEquals("Wrong or expired verification code", submitForToast());
        type(R.id.edt_vCode, code);
        view(R.id.tv_verify).performClick();
        assertEquals("switchAccountSuccess 10002", listener.next());
    }

    @Test
    public void forgotPasswordResetsAndReturnsToLogin() {
        // Signing in first lets the end of the test show that a password reset signs the account
        // out.
        signIn(EMAIL, "secret1");
        open(0);
        view(R.id.tv_forgotPwd).performClick();
        assertEquals("Forgot password", this.<TextView>view(R.id.tv_title).getText().toString());
        view(R.id.tv_back).performClick();
        assertEquals("Log in with e-mail", this.<TextView>view(R.id.tv_title).getText().toString());
        view(R.id.tv_forgotPwd).performClick();
        type(R.id.edt_email, EMAIL);
        type(R.id.edt_vCode, sendCode(EMAIL, 3));
        type(R.id.edt_pwd, "newpass");
        // A confirmation that differs from the new password shows the mismatch tip as soon as it
        // is typed, with no tap.
        type(R.id.edt_verifyPwd, "newpast");
        assertEquals(View.VISIBLE, view(R.id.tv_pwdErrorTips).getVisibility());
        type(R.id.edt_verifyPwd, "newpass");
        assertEquals("Done", submitForToast());
        assertEquals("Log in with e-mail", this.<TextView>view(R.id.tv_title).getText().toString());
        // After the reset the dialog is back on login with the password field emptied, so the new
        // password can be typed and used straight away.
        assertEquals("", this.<EditText>view(R.id.edt_pwd).getText().toString());
        assertNull(sdk.getAccountInfo());
        type(R.id.edt_pwd, "newpass");
        view(R.id.tv_verify).performClick();
        assertEquals("switchAccountSuccess 10001", listener.next());
    }

    @Test
    public void resetPasswordOfTheBoundEmail() {
        signIn(EMAIL, "secret1");
        // Mode 3 resets the password of the held account's e-mail: the address is shown as text
        // and the e-mail field is hidden.
        open(3);
        assertEquals("E-mail: " + EMAIL, this.<TextView>view(R.id.tv_currentEmail).getText().toString());
        assertEquals(View.GONE, view(R.id.edt_email).getVisibility());
        type(R.id.edt_vCode, sendCode(EMAIL, 3));
        type(R.id.edt_pwd, "other12");
        type(R.id.edt_verifyPwd, "other12");
        assertEquals("Done", submitForToast());
        assertFalse(dialog.isShowing());
        // signIn waits for an account to be present, so without clearing it would return at once
        // and never prove the new password works.
        sdk.clear();
        signIn(EMAIL, "other12");
    }

    @Test
    public void bindEmailStoresTheAccountAndTellsTheListeners() {
        // Signs in with a token built from CredentialProviderStandIn.TOKEN_PREFIX and a Gmail
        // address, giving account 10002 for the e-mail bind to attach to.
        sdk.switchAccount(CredentialProviderStandIn.TOKEN_PREFIX + "gus@gmail.com", "", "", "", 2, "gus", "", 0);
        assertEquals("switchAccountSuccess 10002", listener.next());
        open(4);
        EditText email = view(R.id.edt_email);
        email.requestFocus();
        type(R.id.edt_email, EMAIL);
        ShadowToast.reset();
        // Moving focus off the e-mail field makes the dialog check the address with the server,
        // and one already used by account 10001 is refused with a toast.
        view(R.id.edt_pwd).requestFocus();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This e-mail is already bound to an account", ShadowToast.getTextOfLatestToast());
        type(R.id.edt_email, "gus@example.com");
        type(R.id.edt_vCode, sendCode("gus@example.com", 1));
        type(R.id.edt_pwd, "gus1234");
        type(R.id.edt_verifyPwd, "gus12");
        view(R.id.tv_verify).performClick();
        assertEquals(View.VISIBLE, view(R.id.tv_pwdErrorTips).getVisibility());
        type(R.id.edt_verifyPwd, "gus1234");
        assertEquals("Done", submitForToast());
        assertEquals("bindSuccess 10002 7", listener.next());
        assertFalse(dialog.isShowing());
        // The bound address is stored as the first bind entry of the account the SDK holds.
        assertEquals("gus@example.com", sdk.getAccountInfo().getBind_infos().get(0).getEmail());
    }

    @Test
    public void unbindEmail() {
        signIn(EMAIL, "secret1");
        // Mode 5 unbinds the held account's e-mail, confirmed by a code of send type 2 and the
        // current password.
        open(5);
        assertEquals("E-mail: " + EMAIL, this.<TextView>view(R.id.tv_currentEmail).getText().toString());
        type(R.id.edt_vCode, sendCode(EMAIL, 2));
        type(R.id.edt_pwd, "secret1");
        assertEquals("E-mail unbound", submitForToast());
        assertEquals("unBindSuccess 10001 7", listener.next());
        assertTrue(sdk.getAccountInfo().getBind_infos().isEmpty());
    }

    @Test
    public void playGamesRouteWhenOpen() {
        // With Play Games on, a wrong password also reaches the listeners as loginFailed 110096
        // with the dialog's source 7, besides the toast.
        sdk.setOpenPGS(true);
        open(0);
        type(R.id.edt_email, EMAIL);
        type(R.id.edt_pwd, "wrong");
        assertEquals("Wrong password, 4 attempts left", submitForToast());
        assertEquals("loginFailed 110096 7", listener.next());
        type(R.id.edt_pwd, "secret1");
        view(R.id.tv_verify).performClick();
        assertEquals("switchAccountSuccess 10001", listener.next());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void formatTipAndEyeIcon() {
        open(0);
        EditText email = view(R.id.edt_email);
        email.requestFocus();
        type(R.id.edt_email, "nobody");
        assertEquals(View.GONE, view(R.id.tv_emailFormatTips).getVisibility());
        view(R.id.edt_pwd).requestFocus();
        assertEquals(View.VISIBLE, view(R.id.tv_emailFormatTips).getVisibility());
        EditText pwd = view(R.id.edt_pwd);
        // tap sends a lone ACTION_UP; at x=1, on the left, the password stays masked, while near
        // the right edge the eye icon shows it as plain text.
        tap(pwd, 1);
        assertFalse(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(pwd, pwd.getWidth() - 2);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // With a right-to-left default locale the icon is taken to sit on the left, so the same
        // tap at x=1 now masks the password again.
        Locale.setDefault(new Locale("ar"));
        tap(pwd, 1);
        assertFalse(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
    }

    private static void tap(View v, float x) {
        long now = SystemClock.uptimeMillis();
        // Only the UP event is needed to reach the field's tap handling; the event is recycled
        // afterwards because obtain takes it from a shared pool.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0);
        v.dispatchTouchEvent(up);
        up.recycle();
    }
}
