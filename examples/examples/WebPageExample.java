/*
 * Opens the in-app web page activity under Robolectric on the local chat server's help page. It
 * prints the title from the top bar, the URL the WebView was asked to load, and the start of the
 * page the server actually returns. It then calls the bridge's getExpandInfo as page script would,
 * and waits for the JavaScript the activity evaluates in response.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.elvator.chat.sdk.StarChatManagement;
import com.elvator.chat.sdk.common.listener.JavaScriptInterface;
import com.elvator.chat.sdk.common.page.PublicWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import stubs.ChatServer;

/** The in-app web page on the chat server stand-in's help page; its JS bridge called as the page would. */
@RunWith(RobolectricTestRunner.class)
public class WebPageExample {

    @Test
    public void run() throws Exception {
        var server = new ChatServer("key-1");
        try {
            var app = RuntimeEnvironment.getApplication();
            StarChatManagement.init(app, server.url(), "key-1", "en");
            PublicWebActivity.Companion.start(app, server.url() + "/files/help.html", "Help center", true, "{\"chat_id\":\"c1\"}");
            var web = Robolectric.buildActivity(PublicWebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            var view = shadowOf(web.getBinding().webView);
            // The title is read as the top bar's second child, so this depends on the bar's child
            // order.
            System.out.println("title: " + ((TextView) web.getTopBar().getChildAt(1)).getText());
            System.out.println("loads: " + view.getLastLoadedUrl());
            // The page is fetched directly over HTTP, since Robolectric's WebView records the URL
            // without loading it. substring(0, 99) throws if the page is shorter than 99
            // characters.
            System.out.println("served: " + new String(new URL(view.getLastLoadedUrl()).openStream().readAllBytes()).substring(0, 99));
            ((JavaScriptInterface) view.getJavascriptInterface("android")).getExpandInfo("show");
            // Polls up to 100 times, idling the main looper and sleeping 20 ms, until the WebView
            // has recorded evaluated JavaScript.
            for (int i = 0; i < 100 && view.getLastEvaluatedJavascript() == null; i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
            System.out.println("bridge getExpandInfo('show') runs: " + view.getLastEvaluatedJavascript());
        } finally {
            server.stop();
        }
    }
}
