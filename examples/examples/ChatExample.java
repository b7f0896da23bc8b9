/*
 * Drives the chat screen under Robolectric against a local chat server. It initialises the chat
 * SDK with the server's address and key, launches the chat activity from a plain host activity,
 * then types and sends two messages. After each send it pumps the main looper until the adapter's
 * message list has grown. At the end it prints the title, the number of menu buttons, and each
 * message with its seq, side and status.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.StarChatManagement;
import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter;
import com.elvator.chat.sdk.entity.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubs.ChatServer;

/** Opens the chat screen against the chat server stand-in, sends two messages and prints the replies. */
@RunWith(RobolectricTestRunner.class)
public class ChatExample {

    @Test
    public void run() throws Exception {
        ChatServer server = new ChatServer("example-key");
        try {
            StarChatManagement.init(RuntimeEnvironment.getApplication(), server.url(), "example-key", "en");
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            NewChatActivity.Companion.start(game, "Help", "settings");
            // Under Robolectric, start only records the intent on the host. The chat activity is
            // built from that recorded intent, so the title and extras given to start reach its
            // onCreate.
            NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
            List<Message> shown = ((NewChatAdapter) chat.getBinding().recyclerView.getAdapter()).getData();
            // Sends nothing until the screen has put up at least one message of its own after
            // opening.
            waitFor(shown, 1);
            for (String text : new String[]{"How do I reset my password?", "The game crashes on start"}) {
                // Each send is expected to add two entries, the player's message and a reply. For
                // example, with 1 message shown the wait ends once 3 are listed.
                int n = shown.size() + 2;
                chat.getBinding().editText.setText(text);
                chat.findViewById(R.id.tv_send).performClick();
                waitFor(shown, n);
            }
            System.out.println("title: " + chat.getBinding().tvAppName.getText() + ", menu items: "
                    + chat.getBinding().rvBtnMenu.getAdapter().getItemCount());
            for (Message m : shown) {
                // Item type 0 is printed as the player's own message; any other type is printed as
                // the robot's.
                System.out.println("seq " + m.getSeq() + " " + (m.getItemType() == 0 ? "me   " : "robot") + " [status "
                        + m.getMsg_status() + "] " + m.getContent());
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper until the list holds n messages (10 s at most). */
    private static void waitFor(List<Message> shown, int n) throws InterruptedException {
        // Each pass advances the main looper 10 ms and then sleeps in real time, so background
        // HTTP callbacks can arrive and whatever they posted to the main thread runs on the next
        // idle. On timeout it returns without error, and a missing reply shows only in the printed
        // list.
        for (int i = 0; i < 200 && shown.size() < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(50);
        }
    }
}
