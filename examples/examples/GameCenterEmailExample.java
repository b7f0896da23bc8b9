/*
 * Walks the game center's e-mail dialog through several modes on the game's activity under
 * Robolectric, backed by a local account server with one e-mail account. Each scenario opens a
 * fresh dialog, fills fields through type, and gets verification codes through sendCode, which
 * reads them back from the server. It then presses verify through submit, which prints the toast,
 * the listener events that press raised, and whether the dialog is still open. The dialog field is
 * shared state: view, type, sendCode and submit all act on the most recently opened dialog.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.Recorder;
import com.elvator.gamecenter.dialog.EmailLoginDialog;
import com.elvator.gamecenter.sdk.R;
import com.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.AccountServer;

/** Opens the e-mail dialog on the game's activity for each mode, fills it in and taps as a player would. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterEmailExample {
    /**
     * Collects the events the SDK sends to its listeners; submit reads only the part added since
     * its own press.
     */
    private final Recorder listener = new Recorder();
    private AccountServer server;
    private EmailLoginDialog dialog;

    @Test
    public void run() throws Exception {
        server = new AccountServer("1001");
        server.addEmailAccount("ann@example.com", "secret1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GameCenterSDK sdk = GameCenterSDK.getInstance();
        System.out.println("account server stand-in at " + server.url());
        // Set before any dialog opens, so every request from the dialogs goes to the local server.
        sdk.setServerUrl(server.url());
        sdk.getElvaTorListeners().add(listener);

        dialog = open(activity, 0);
        type(R.id.edt_email, "ann@example.com");
        type(R.id.edt_pwd, "guess");
        submit("password login, wrong password");
        // Only the password is retyped; the e-mail typed before the failed attempt is still in the
        // field.
        type(R.id.edt_pwd, "secret1");
        submit("password login");

        dialog = open(activity, 3);
        System.out.println("reset password shows " + this.<TextView>view(R.id.tv_currentEmail).getText());
        // The send type passed must match the one this dialog requests with; otherwise lastCode
        // stays null and sendCode waits until the await gives up.
        type(R.id.edt_vCode, sendCode("ann@example.com", 3));
        type(R.id.edt_pwd, "secret2");
        type(R.id.edt_verifyPwd, "secret2");
        submit("reset password");

        dialog = open(activity, 5);
        type(R.id.edt_vCode, sendCode("ann@example.com", 2));
        type(R.id.edt_pwd, "secret2");
        submit("unbind e-mail");

        dialog = open(activity, 4);
        type(R.id.edt_email, "ann@example.org");
        type(R.id.edt_vCode, sendCode("ann@example.org", 1));
        type(R.id.edt_pwd, "secret3");
        type(R.id.edt_verifyPwd, "secret9");
        // The tip is checked right after typing, before any press, and the confirmation is then
        // corrected so the bind can succeed.
        System.out.println("confirmation differs: tip shown = " + view(R.id.tv_pwdErrorTips).isShown());
        type(R.id.edt_verifyPwd, "secret3");
        submit("bind e-mail");

        dialog = open(activity, 0);
        // The click comes before typing, so the code-login fields used below are the ones being
        // filled.
        view(R.id.tv_codeLoginOrPwd).performClick();
        type(R.id.edt_email, "bob@example.com");
        String code = sendCode("bob@example.com", 4);
        // Advances the main looper 51 seconds after the code was sent, then reads the send
        // button's text and whether it is enabled at that point in its countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        System.out.println("countdown shows " + this.<TextView>view(R.id.rb_sendVCode).getText()
                + ", send enabled = " + view(R.id.rb_sendVCode).isEnabled());
        type(R.id.edt_vCode, code);
        submit("code login");

        dialog = open(activity, 0);
        view(R.id.tv_forgotPwd).performClick();
        type(R.id.edt_email, "ann@example.org");
        type(R.id.edt_vCode, sendCode("ann@example.org", 3));
        type(R.id.edt_pwd, "secret4");
        type(R.id.edt_verifyPwd, "secret4");
        submit("forgot password");
        System.out.println("back to '" + this.<TextView>view(R.id.tv_title).getText() + "', signed in: " + (sdk.getAccountInfo() != null));

        // No new dialog is opened: this submit reuses the dialog left after the forgot-password
        // flow, now with setOpenPGS(true).
        sdk.setOpenPGS(true);
        type(R.id.edt_pwd, "secret4");
        submit("login through Play Games");
        server.close();
    }

    /**
     * Idling the main looper after show lets the dialog's layout and posted setup run before its
     * fields are looked up.
     */
    private EmailLoginDialog open(MainActivity activity, int mode) {
        EmailLoginDialog d = new EmailLoginDialog(activity, mode, 1);
        d.show();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /**
     * Generic, so each caller picks the view type it needs; a wrong type fails only where the
     * result is used.
     */
    private <T extends android.view.View> T view(int id) { return dialog.findViewById(id); }

    private void type(int id, String text) { this.<EditText>view(id).setText(text); }

    /**
     * Clicks the send icon, waits until the server has recorded a code for this address and send
     * type, and returns that code.
     */
    private String sendCode(String email, int sendType) {
        view(R.id.img_sendCode).performClick();
        Recorder.await(() -> server.lastCode(email, sendType) != null);
        System.out.println("   code " + server.lastCode(email, sendType) + " sent to " + email + " (send type " + sendType + ")");
        return server.lastCode(email, sendType);
    }

    /**
     * Resets toasts and notes the event count first, so the wait ends only on a toast or event
     * caused by this press and the print lists only the new events.
     */
    private void submit(String action) {
        ShadowToast.reset();
        int events = listener.events.size();
        view(R.id.tv_verify).performClick();
        Recorder.await(() -> ShadowToast.getTextOfLatestToast() != null || listener.events.size() > events);
        System.out.println(action + " -> toast: " + ShadowToast.getTextOfLatestToast() + "; listeners: "
                + listener.events.subList(events, listener.events.size()) + "; dialog open: " + dialog.isShowing());
    }
}
