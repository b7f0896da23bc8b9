/*
 * Exercises the chat screen (NewChatActivity) under Robolectric against a local ChatServer:
 * loading older history, drawing each message kind, list and menu actions, and the media preview.
 * Each test first calls opened, which launches the screen, waits for a given text, and records the
 * server's chat id for the logged-in uid. Messages are then pushed from the robot with row, which
 * waits until the new message is the adapter's last item and returns its bound view. The helpers
 * text and count turn views and server calls into strings and counts that assertions can check.
 * setUp must call StarChatManagement.init before any test opens the screen.
 */
package com.elvator.chat.sdk;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static com.elvator.chat.sdk.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.activity.NPreViewActivity;
import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter;
import com.elvator.chat.sdk.common.listener.MsgJavaScriptInterface;
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar;
import com.elvator.chat.sdk.entity.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubs.ChatServer;

/** Chat screen against the chat server stand-in: older history, message kinds, menu actions, preview. */
@RunWith(RobolectricTestRunner.class)
public class ChatKindsTest {
    private ChatServer server;
    private ActivityController<NewChatActivity> controller;
    private NewChatActivity chat;
    /**
     * chatId is filled by opened; f is an absolute file URL on the server, swapped in wherever
     * pushed content contains "~".
     */
    private String chatId, f;

    @Before
    public void setUp() throws Exception {
        server = new ChatServer("key-1");
        f = server.url() + "/files/avatar.png";
        StarChatManagement.init(getApplication(), server.url(), "key-1", "en");
    }

    @After
    public void tearDown() throws Exception {
        // Every test here calls opened before this runs, so controller is set.
        controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Launches through Companion.start from a throwaway Activity, so the Intent carries the same
     * extras a real caller would put in it ("Help", "vip"). The screen is then built from that
     * captured Intent, and chatId can only be looked up once login has produced a uid.
     */
    private void opened(String text) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewChatActivity.Companion.start(caller, "Help", "vip");
        controller = Robolectric.buildActivity(NewChatActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        chat = controller.get();
        waitFor(() -> data().stream().anyMatch(m -> m.getContent().contains(text)));
        chatId = server.chatOf(StarChatManagement.getInstance(chat).getUid());
    }

    /**
     * Returns the adapter's live list; indices shift whenever messages arrive or older pages load,
     * so callers look positions up again each time.
     */
    private List<Message> data() {
        return ((NewChatAdapter) chat.getBinding().recyclerView.getAdapter()).getData();
    }

    /**
     * Content is written with single quotes and "~" so JSON fits in Java literals: "{'URL':'~'}"
     * becomes {"URL":"<server url>/files/avatar.png"}. The wait matches on the message_id the
     * server returned, so a different message that happens to be last cannot satisfy it.
     */
    private View row(int type, String content, long replySeq) {
        String id = server.pushMessage(chatId, ChatServer.ROBOT, type, content.replace('\'', '"').replace("~", f), replySeq).get("message_id").getAsString();
        waitFor(() -> data().get(data().size() - 1).getMessage_id().equals(id));
        return row(data().get(data().size() - 1));
    }

    /**
     * Scrolling first makes the RecyclerView bind a holder for that position; click(..., false)
     * then only returns its view.
     */
    private View row(Message m) {
        chat.getBinding().recyclerView.scrollToPosition(data().indexOf(m));
        return click(chat.getBinding().recyclerView, data().indexOf(m), false);
    }

    private static View click(RecyclerView rv, int pos, boolean click) {
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        View v = rv.findViewHolderForAdapterPosition(pos).itemView;
        if (click) v.performClick();
        return v;
    }

    /**
     * Depth-first walk that appends each TextView's text followed by "|". For a row holding "Look"
     * and "the link" this gives "Look|the link|". Other views add nothing of their own, only their
     * children's text.
     */
    private static String text(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /**
     * Turns the next started Intent into URI form, so a test can substring-match its component,
     * data and extras such as "i.dataId=1".
     */
    private static String next() {
        return shadowOf(getApplication()).getNextStartedActivity().toUri(0);
    }

    /**
     * Server calls are logged as "path body", so a prefix match counts by endpoint; "msg/like "
     * keeps the space so that longer paths starting with msg/like are not counted.
     */
    private int count(String call) {
        return (int) server.calls.stream().filter(c -> c.startsWith(call)).count();
    }


    @Test
    public void pullDownLoadsOlderPagesToSeq1_quoteTapLoadsTheGapAndJumps() {
        // Reopening after storing 44 silent messages forces the history to come from the server.
        // The first page starts at seq 26. Each pull-down then loads older records, down to seq 6.
        // Tapping the quote of a reply to seq 3 loads the gap and binds position 0. At seq 1 a
        // further refresh makes no new msg/records call.
        opened("(vip)");
        server.storeSilently(chatId, 44);
        controller.pause().stop().destroy();
        opened("missed 44");
        assertEquals(26, data().get(0).getSeq());
        chat.onRefresh();
        waitFor(() -> data().get(0).getSeq() == 6);
        row(1, "see this", 3).findViewById(R.id.tv_reply).performClick();
        waitFor(() -> data().get(0).getSeq() == 3 && chat.getBinding().recyclerView.findViewHolderForAdapterPosition(0) != null);
        chat.onRefresh();
        waitFor(() -> data().get(0).getSeq() == 1);
        // Taken before the last refresh, so any extra request for records after seq 1 would change
        // the count.
        int records = count("msg/records");
        chat.onRefresh();
        assertEquals(records, count("msg/records"));
    }

    @Test
    public void eachKindDrawnByChatControl() {
        opened("(vip)");
        Object[][] kinds = {
                {1, "<text Look><img src='~'><a href='~'>the link</a>", "Look|the link|"},
                {13, "{'msg_type':'player_work_order','title':'Order 13'}", "Order 13"},
                {7, "{'type':'submit_form','title':'Form 7'}", "Form 7"},
                {12, "{'order_id':5,'comment_list':{'5':{'comment_config':[{'content':'Fast'}]}}}", chat.getString(R.string.str_pleaseCommentCustomerService)},
                {21, "{'type':'guess','item_list':[{'guess_you_want_item':[{'name':'G1'}]}]}", "G1"},
                {21, "{'type':'ai_guess','item_list':[{'text':'A1'}]}", "A1"},
                {21, "{'type':'node','item_list':[{'name':'N1'}]}", "N1"},
                {22, "{'text':'Node answer'}", "Node answer"},
                {23, "{'msg_type':0,'data':{'title':'Popular topics','limit':1,'item_list':[{'text':'L1'},{'text':'L2'}]}}", "L1"},
                {23, "{'msg_type':5,'data':{'table_list':[{'title':'T1'}]}}", "T1"},
                {23, "{'msg_type':6,'data':{'table_list':[{'title':'TA','items':[{'text':'RA'}]},{'title':'TB','items':[{'text':'RB'}]}]}}", "RA"},
                {24, "{'webContentBean':{'data':[{'output':[{'text':'Yes'}]}]}}", "Yes"},
                {25, "{'URL':'~'}", ""},
        };
        // Pushes each kind in order, then waits until the flattened row text contains the expected
        // piece; the last kind expects "", which any text satisfies.
        for (Object[] k : kinds) {
            View row = row((Integer) k[0], (String) k[1], 0);
            waitFor(() -> text(row).contains((String) k[2]));
        }
        // The 13 pushed rows are the last 13 items, so n + k is kinds[k]: n+12 is the URL kind,
        // n+10 the tab table, n+8 the list with limit 1, n+7 the node answer, n+3 the comment.
        int n = data().size() - 13;
        var web = shadowOf((WebView) row(data().get(n + 12)).findViewById(R.id.webView_msg));
        assertEquals(f, web.getLastLoadedUrl());
        ((MsgJavaScriptInterface) web.getJavascriptInterface("android")).getMsgInfo("onMsg");
        LockSupport.parkNanos(300_000_000);
        assertNull(web.getLastEvaluatedJavascript()); // the answer waits for the main thread
        waitFor(() -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("onMsg('"));
        // With the second tab selected, the row must show that tab's item "RB".
        View tabs = row(data().get(n + 10));
        ((RecyclerView) tabs.findViewById(R.id.rv_tab)).getChildAt(1).findViewById(R.id.radioButton).performClick();
        waitFor(() -> text(tabs).contains("RB"));
        // With limit 1 the list shows only L1; refreshing moves to L2 and hides L1.
        View list = row(data().get(n + 8));
        list.findViewById(R.id.img_speech_refresh).performClick();
        waitFor(() -> text(list).contains("L2|") && !text(list).contains("L1"));
        // One tap sends exactly one msg/like call and disables the button.
        View like = row(data().get(n + 7)).findViewById(R.id.img_like);
        like.performClick();
        waitFor(() -> count("msg/like ") == 1 && !like.isEnabled());

        // A rating of 5 shows the comment option configured for it ("Fast"); submitting replaces
        // the form with the thank-you text.
        View comment = row(data().get(n + 3));
        ((AndRatingBar) comment.findViewById(R.id.ratingBar)).setRating(5);
        waitFor(() -> text(comment).contains("Fast"));
        comment.findViewById(R.id.btn_submitComment).performClick();
        waitFor(() -> text(comment).contains(chat.getString(R.string.str_thankYouForYourFeedback)));

        // Binds the holder built for row n+8 with the data of row n+9. view_rich must then be
        // GONE, so views shown for one row do not stay visible after the holder is reused.
        row(data().get(n + 8));
        RecyclerView.ViewHolder recycled = chat.getBinding().recyclerView.findViewHolderForAdapterPosition(n + 8);
        chat.getBinding().recyclerView.getAdapter().bindViewHolder(recycled, n + 9);
        assertEquals(View.GONE, recycled.itemView.findViewById(R.id.view_rich).getVisibility());
        for (String noData : new String[]{"{'msg_type':0}", "{'msg_type':5}", "{'msg_type':1}"}) // list V1, V2, text-like
            assertEquals(0, ((RecyclerView) row(23, noData, 0).findViewById(R.id.rv_robot)).getChildCount());
    }

    @Test
    public void listRowsAndMenuByJumpType() {
        opened("(vip)");
        RecyclerView rv = row(23, "{'msg_type':4,'data':{'item_list':[{'jump_type':3},{'jump_type':4,'link':'~'},{'jump_type':5,'link':'~'},"
                + "{'jump_type':6,'data_id':1},{'jump_type':7,'data_id':2},{'data_id':3},{'jump_type':2}]}}", 0).findViewById(R.id.rv_robot);
        click(rv, 0, true);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((AndRatingBar) d.findViewById(R.id.ratingBar)).setRating(4);
        ((AndRatingBar) d.findViewById(R.id.ratingBar_game)).setRating(5);
        d.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> server.calls.stream().anyMatch(c -> c.startsWith("comment/submit") && c.contains("\"chat_id\":\"" + chatId)));
        // want[i] belongs to list item i + 1: jump_type 4 opens PublicWebActivity, 5 launches an
        // Intent whose URI starts with f, 6 carries dataId=1 and 7 carries faqId=2.
        String[] want = {"PublicWebActivity", f + "#Intent;launch", "i.dataId=1", "i.faqId=2"};
        for (int i = 0; i < 4; i++) {
            click(rv, i + 1, true);
            assertTrue(next().contains(want[i]));
        }
        click(rv, 5, true);
        waitFor(() -> count("report/msg_click") == 1);
        click(chat.getBinding().rvBtnMenu, 2, true);
        waitFor(() -> count("report/menu_click") == 1);
        assertTrue(next().contains("i.dataId=1"));
        click(rv, 6, true);
        waitFor(() -> count("chat/transfer_human") == 1);
    }

    @Test
    public void previewOpensAtTheTappedVideo() {
        opened("(vip)");
        ((ViewGroup) row(1, "<img src='~'><video src='~.mp4' poster='~?v'>", 0).findViewById(R.id.view_rich)).getChildAt(1).performClick();
        NPreViewActivity p = Robolectric.buildActivity(NPreViewActivity.class, shadowOf(getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) p.findViewById(R.id.tv_index)).getText().toString());
    }
}
