/*
 * Exercises the FAQ search and details screens under Robolectric against a local chat server.
 * After initialising the SDK it opens the search activity from the application context and submits
 * two words through the editor's search action. For each word it waits until the first result
 * mentions that word and its row is laid out. It then taps the first row, builds the details
 * activity from the intent that tap started, prints the question and answer, taps the first like
 * button, and prints the thank-you text with the faq/ calls the server recorded.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.elvator.chat.sdk.StarChatManagement;
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity;
import com.elvator.chat.sdk.activity.faq.FaqSearchActivity;
import com.elvator.chat.sdk.adapter.faq.FaqSearchAdapter;
import com.elvator.chat.sdk.bean.FaqBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ChatServer;

/** FAQ search against the chat server stand-in: two words, then one result's details. */
@RunWith(RobolectricTestRunner.class)
public class FaqExample {

    @Test
    public void run() throws Exception {
        ChatServer server = new ChatServer("key-1");
        try {
            Application app = RuntimeEnvironment.getApplication();
            StarChatManagement.init(app, server.url(), "key-1", "en");
            FaqSearchActivity.Companion.start(app, "Search", false, null);
            // The activity is built from the intent that start recorded on the application, so its
            // title and flags arrive as extras.
            var a = Robolectric.buildActivity(FaqSearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            var rv = a.getBinding().recyclerView;
            var edt = a.getBinding().inSearch.edtSearch;
            var list = (FaqSearchAdapter) rv.getAdapter();
            for (String word : new String[]{"crash", "password"}) {
                edt.setText(word);
                edt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                waitFor(() -> !list.getData().isEmpty() && list.getData().get(0).getQuestion().contains(word)
                        && rv.findViewHolderForAdapterPosition(0) != null);
                System.out.println("search \"" + word + "\" -> " + list.getData().stream().map(FaqBean::getQuestion).toList());
            }
            // This is the first row of the last search, the one for "password".
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            var d = Robolectric.buildActivity(FaqDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            var b = d.getBinding();
            waitFor(() -> b.tvTitle.getText().length() > 0);
            System.out.println("details question: " + b.tvTitle.getText());
            System.out.println("details answer: " + b.tvContent.getText());
            // The thank-you view may appear only after the feedback request answers, so the wait
            // below watches its visibility.
            b.imgLike1.performClick();
            waitFor(() -> b.tvThankFeedback.isShown());
            // Only recorded calls whose path starts with faq/ are printed, which leaves out the
            // SDK's other requests.
            System.out.println("helpful -> " + b.tvThankFeedback.getText() + "; server saw " + server.calls.stream().filter(c -> c.startsWith("faq/")).toList());
        } finally {
            server.stop();
        }
    }

    /**
     * Polls done up to 200 times. Each pass advances the main looper 20 ms and sleeps 30 ms in
     * real time, so network callbacks can land and their posted work can run. On timeout it
     * returns quietly and the caller goes on regardless.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
    }
}
