/*
 * Robolectric tests of the chat SDK's language dialog, FAQ hints, picture sending and web page,
 * each run against a local ChatServer that records each call's path. setUp points the SDK at that
 * server with the key key-1 and the language en, which the URL assertions rely on. Helpers open a
 * loaded chat screen, answer file pickers with a chosen file and open the web page; the tests then
 * drive the views and wait for the expected state.
 */
package com.elvator.chat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static com.elvator.chat.sdk.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter;
import com.elvator.chat.sdk.common.listener.JavaScriptInterface;
import com.elvator.chat.sdk.common.page.PublicWebActivity;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.dialog.SwitchLanguageDialog;
import com.elvator.chat.sdk.utils.IntentUrlParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubs.ChatServer;

/** Language switch, FAQ hints, pictures and the web page, against the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputWebTest {
    private ChatServer server;

    @Before
    public void setUp() throws Exception {
        StarChatManagement.init(getApplication(), (server = new ChatServer("key-1")).url(), "key-1", "en");
    }

    @After
    public void tearDown() throws Exception { server.stop(); }


    /**
     * Number of recorded server calls that start with the given path, e.g. "chat/language".
     */
    private long count(String call) {
        return server.calls.stream().filter(c -> c.startsWith(call)).count();
    }

    private NewChatActivity chat() {
        var chat = Robolectric.buildActivity(NewChatActivity.class).setup().get();
        // Waits until app/config was fetched, the menu has buttons and the label reads en, so that
        // tests start from a configured screen.
        waitFor(() -> count("app/config") > 0 && chat.getBinding().rvBtnMenu.getAdapter().getItemCount() > 0 && "en".contentEquals(chat.getBinding().tvSwitchLanguage.getText()));
        return chat;
    }

    private static void pick(Activity a, int button, String action, File file) {
        // Button 0 means a picker was already started elsewhere, as with webPage's file chooser.
        if (button != 0) a.findViewById(button).performClick();
        var pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, pick.intent.getAction());
        // The picked file comes back as a file Uri with RESULT_OK.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void languageSwitch() {
        var chat = chat();
        for (String pick : new String[]{"Eng", "Deu"}) {
            chat.getBinding().layoutLanguage.performClick();
            var d = ShadowDialog.getLatestDialog();
            RecyclerView list = d.findViewById(R.id.recyclerView);
            // The dialog lists four languages before filtering; typing then narrows it to one row
            // starting with the typed text.
            waitFor(() -> d.isShowing() && list.getAdapter().getItemCount() == 4);
            ((TextView) d.findViewById(R.id.edit_search)).setText(pick);
            waitFor(() -> list.getChildCount() == 1 && ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().startsWith(pick));
            list.getChildAt(0).performClick();
            d.findViewById(R.id.tv_determine).performClick();
        }
        waitFor(() -> "de".contentEquals(chat.getBinding().tvSwitchLanguage.getText()) && count("chat/language") > 0);
        // Two picks but only one call, carrying "de": choosing English while already on en sends
        // nothing.
        assertEquals(1, count("chat/language"));
        assertTrue(server.calls.toString().contains("\"de\""));
        // The dialog must still open when the activity's assets are the system's, without the
        // app's own files.
        new SwitchLanguageDialog(Robolectric.buildActivity(NoLanguageAsset.class).setup().get(), b -> null).builder().show("en");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    public static class NoLanguageAsset extends Activity {
        @Override
        public AssetManager getAssets() { return Resources.getSystem().getAssets(); }
    }

    @Test
    public void faqHints() {
        var b = chat().getBinding();
        b.editText.setText("reset password");
        // Typing swaps the menu buttons for FAQ hints, and the match in the first hint is
        // coloured.
        waitFor(() -> b.rvFaq.getVisibility() == View.VISIBLE && b.rvFaq.getChildCount() > 0);
        assertEquals(View.GONE, b.rvBtnMenu.getVisibility());
        var hint = (Spanned) ((TextView) b.rvFaq.getChildAt(0).findViewById(R.id.tv_name)).getText();
        assertTrue(hint.getSpans(0, hint.length(), ForegroundColorSpan.class).length > 0);
        b.editText.setText("avatar");
        waitFor(() -> b.rvFaq.getChildCount() == 1 && ((TextView) b.rvFaq.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().contains("avatar"));
        b.rvFaq.getChildAt(0).performClick();
        // Clicking the one avatar hint adds a chat message that points at the server's avatar.png.
        waitFor(() -> ((NewChatAdapter) b.recyclerView.getAdapter()).getData().stream().anyMatch(m -> m.getContent().contains(server.url() + "/files/avatar.png")));
        b.editText.setText("qqqq");
        // With no matching FAQ, the hints hide and the menu returns.
        waitFor(() -> b.rvFaq.getVisibility() == View.GONE && b.rvBtnMenu.getVisibility() == View.VISIBLE);
        b.editText.setText("password");
        b.editText.setText("");
        long t = System.currentTimeMillis();
        // Used as a 1.5-second pause, so any pending work for "password" can finish before the
        // cleared field's state is checked.
        waitFor(() -> System.currentTimeMillis() - t > 1500);
        assertEquals(View.GONE, b.rvFaq.getVisibility());
        assertEquals(View.VISIBLE, b.rvBtnMenu.getVisibility());
    }

    @Test
    public void pictures() throws Exception {
        var chat = chat();
        // The file starts empty, and the first upload sends it as it is.
        File png = File.createTempFile("shot", ".png");
        pick(chat, R.id.img_picture, Intent.ACTION_GET_CONTENT, png);
        // A message of type 2 must reach SEND_MESSAGE_SUCCESS with an uploaded /files/ URL.
        waitFor(() -> ((NewChatAdapter) chat.getBinding().recyclerView.getAdapter()).getData().stream()
                .anyMatch(m -> m.getMsg_type() == 2 && m.getMsg_status() == Constants.SEND_MESSAGE_SUCCESS && m.getContent().contains("/files/")));
        RecyclerView rv = chat.getBinding().recyclerView;
        var data = ((NewChatAdapter) rv.getAdapter()).getData();
        int row = data.indexOf(data.stream().filter(m -> m.getMsg_type() == 2).findFirst().get());
        // The row has to be laid out, with its view_rich container filled, before the test goes
        // on.
        waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null && ((ViewGroup) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.view_rich)).getChildCount() > 0);
        MConstant.INSTANCE.getMediaConfigBean().setMax_media_size(1);
        // 1100 × 1024 = 1,126,400 bytes, which is above 1 MB (1,048,576), so once the limit is set
        // to 1 the camera pick must be refused with a toast and no second upload.
        Files.write(png.toPath(), new byte[1100 * 1024]);
        pick(chat, R.id.img_camera, Intent.ACTION_CHOOSER, png);
        waitFor(() -> "The file is larger than 1 MB".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, count("file/upload"));
    }

    private static PublicWebActivity web(String url, boolean addArgument) {
        // The title "Help" and the JSON extra are what webPage later reads back from the top bar
        // and the script bridge.
        PublicWebActivity.Companion.start(getApplication(), url, "Help", addArgument, "{\"chat_id\":\"c1\"}");
        return Robolectric.buildActivity(PublicWebActivity.class, shadowOf(getApplication()).getNextStartedActivity()).setup().get();
    }

    private static String loaded(PublicWebActivity web) {
        return shadowOf(web.getBinding().webView).getLastLoadedUrl();
    }

    @Test
    public void webUrlRules() {
        // An empty URL closes the page at once.
        assertTrue(web("", true).isFinishing());
        assertEquals("https://h.test/p?app_key=key-1&lang=en", loaded(web("h.test/p", true)));
        assertEquals("http://h.test/p?a=1&app_key=key-1&lang=en", loaded(web("http://h.test/p?a=1", true)));
        assertEquals("https://h.test/p", loaded(web("h.test/p", false)));
    }

    @Test
    public void webPage() throws Exception {
        var web = web(server.url() + "/files/help.html", false);
        var wv = web.getBinding().webView;
        var view = shadowOf(wv);
        assertEquals("Help", ((TextView) web.getTopBar().getChildAt(1)).getText().toString());
        view.getWebChromeClient().onProgressChanged(wv, 100);
        assertEquals(View.GONE, web.getBinding().progressBar.getVisibility());
        ((JavaScriptInterface) view.getJavascriptInterface("android")).getExpandInfo("onInfo");
        // The bridge answers by calling the named JavaScript function with the expand info as an
        // escaped JSON string.
        waitFor(() -> "onInfo(\"{\\\"chat_id\\\":\\\"c1\\\"}\")".equals(view.getLastEvaluatedJavascript()));
        Uri[][] picked = new Uri[1][];
        view.getWebChromeClient().onShowFileChooser(wv, uris -> picked[0] = uris, null);
        File png = File.createTempFile("web", ".png");
        pick(web, 0, Intent.ACTION_GET_CONTENT, png);
        assertEquals(Uri.fromFile(png), picked[0][0]);
        boolean[] cancelled = {false};
        view.getWebChromeClient().onShowFileChooser(wv, uris -> cancelled[0] = uris == null, null);
        // A cancelled chooser must pass null to the page's callback.
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled[0]);
        var bridge = (JavaScriptInterface) view.getJavascriptInterface("android");
        bridge.getExpandInfo("first");
        bridge.getExpandInfo("second");
        var js = new HashSet<String>();
        String info = "(\"{\\\"chat_id\\\":\\\"c1\\\"}\")";
        var want = List.of("first" + info, "second" + info);
        // Only the last evaluated script is visible, so main-looper tasks run one at a time, for
        // up to 100 rounds of 10 ms, and each script is collected.
        for (int i = 0; i < 100 && !js.containsAll(want); i++) { // each answer goes to its own function
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).runOneTask();
            js.add(view.getLastEvaluatedJavascript());
        }
        assertTrue(js.toString(), js.containsAll(want));
        assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(wv, "intent://open#Intent;scheme=game;S.browser_fallback_url=https%3A%2F%2Fg.test;end"));
        assertEquals(Uri.parse("https://g.test"), shadowOf(web).getNextStartedActivity().getData());
        assertTrue(web.isFinishing());
    }

    @Test
    public void intentUrlParser() {
        var r = IntentUrlParser.parse("intent://item/7#Intent;scheme=game;package=com.g;S.browser_fallback_url=https%3A%2F%2Fg.test%2F7;S.ref=chat;end");
        // The deep link joins the scheme with the path, the fallback is URL-decoded, and S.
        // entries other than the fallback become extras.
        assertEquals("game://item/7 https://g.test/7 com.g {ref=chat}", r.getDeepLink() + " " + r.getFallbackUrl() + " " + r.getPackageName() + " " + r.getExtras());
        var store = "https://play.google.com/store/apps/details?id=com.g";
        assertEquals(store, IntentUrlParser.parse("intent://x#Intent;package=com.g;end").getFallbackUrl());
        assertEquals(store, IntentUrlParser.parse("market://details?id=com.g&x=1").getFallbackUrl());
        // A URL that isn't an intent link is returned unchanged as the deep link.
        assertEquals("tel:1", IntentUrlParser.parse("tel:1").getDeepLink());
    }
}
