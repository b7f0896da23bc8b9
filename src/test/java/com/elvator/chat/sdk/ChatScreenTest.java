/*
 * Drives the chat screen (NewChatActivity) under Robolectric against a local ChatServer, covering
 * opening and login retry, sending and resending, receiving, read receipts, withdrawing and the
 * seq rules for gaps. open only builds the screen. opened also waits for the greeting "Star
 * Assistant (vip)" and records chatId. preLogin logs in without the screen, so a test can seed the
 * server or the local database first. send waits for the success status, and longPress returns the
 * popup that a long click shows.
 */
package com.elvator.chat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static com.elvator.chat.sdk.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.database.IMDataBase;
import com.elvator.chat.sdk.entity.Message;
import com.elvator.chat.sdk.socket.SocketUtil;
import com.star.sdk.network.tools.NConstant;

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

/** The chat screen against the chat server stand-in: open, send, receive, read/withdraw, and the seq rules. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    private ChatServer server;
    private ActivityController<NewChatActivity> controller;
    private NewChatActivity chat;
    private String chatId;

    @Before
    public void setUp() throws Exception {
        server = new ChatServer("key-1");
        StarChatManagement.init(getApplication(), server.url(), "key-1", "en");
    }

    @After
    public void tearDown() throws Exception {
        // controller stays null if a test fails before open.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /**
     * Does not wait for the greeting, so a test can first observe a failed login.
     */
    private void open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewChatActivity.Companion.start(caller, "Help", "vip");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(NewChatActivity.class, intent).setup();
        chat = controller.get();
    }

    private void opened() {
        open();
        waitFor(() -> has("Star Assistant (vip)"));
        chatId = server.chatOf(StarChatManagement.getInstance(chat).getUid());
    }

    /**
     * Activates the customer without any screen and waits for the callback; the one-element array
     * lets the lambda set a flag. It returns the server chat id for the resulting uid.
     */
    private String preLogin() {
        boolean[] done = {false};
        StarChatManagement.getInstance(getApplication()).activateCustomer(null, (r, l) -> {
            done[0] = true;
            return null;
        });
        waitFor(() -> done[0]);
        return server.chatOf(StarChatManagement.getInstance(getApplication()).getUid());
    }

    /**
     * indexOf runs again on every poll, because a reply can arrive and shift positions while
     * waiting.
     */
    private View row(Message m) {
        waitFor(() -> { // a reply arriving meanwhile scrolls to the end
            chat.getBinding().recyclerView.scrollToPosition(data().indexOf(m));
            return chat.getBinding().recyclerView.findViewHolderForAdapterPosition(data().indexOf(m)) != null;
        });
        return chat.getBinding().recyclerView.findViewHolderForAdapterPosition(data().indexOf(m)).itemView;
    }

    private List<Message> data() {
        return ((NewChatAdapter) chat.getBinding().recyclerView.getAdapter()).getData();
    }

    private boolean has(String text) {
        return data().stream().anyMatch(m -> m.getContent() != null && m.getContent().contains(text));
    }

    /**
     * Matches the whole content exactly; Optional.get throws if no message has that text.
     */
    private Message find(String text) {
        return data().stream().filter(m -> text.equals(m.getContent())).findFirst().get();
    }

    private int count(String call) {
        return (int) server.calls.stream().filter(c -> c.startsWith(call)).count();
    }

    /**
     * Waits for both the text in the list and SEND_MESSAGE_SUCCESS, so a later step never acts on
     * a message that is still being sent.
     */
    private void send(String text) {
        chat.getBinding().editText.setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        waitFor(() -> has(text) && find(text).getMsg_status() == Constants.SEND_MESSAGE_SUCCESS);
    }

    private PopupWindow longPress(Message m) {
        row(m).findViewById(R.id.layout_msg_content).performLongClick();
        return shadowOf(getApplication()).getLatestPopupWindow();
    }


    @Test
    public void opensWithHistoryRobotButtonsAndConfig_refreshRetriesFailedLogin() {
        server.storeSilently(preLogin(), 3);
        NConstant.APP_KEY = "wrong";
        open();
        waitFor(() -> chat.getBinding().imgRefreshLogin.getVisibility() == View.VISIBLE);
        NConstant.APP_KEY = "key-1";
        chat.getBinding().imgRefreshLogin.performClick();
        waitFor(() -> has("missed 3") && has("Star Assistant (vip)"));
        assertEquals("missed 1", data().get(0).getContent());
        assertTrue(SocketUtil.getInstance(chat).isOpen());
        waitFor(() -> chat.getBinding().rvBtnMenu.getAdapter().getItemCount() == 5);
        assertEquals(View.VISIBLE, chat.getBinding().inService.layoutService.getVisibility());
        waitFor(() -> "en".contentEquals(chat.getBinding().tvSwitchLanguage.getText()));
        assertTrue(MConstant.INSTANCE.getShowRecallMessage());
        waitFor(() -> "Star Assistant".contentEquals(((TextView) row(find("missed 1")).findViewById(R.id.tv_name)).getText()));
    }

    @Test
    public void sendsByButtonAndKeyboardWithQuotedReply_resendsFailed() {
        IMDataBase.getInstance(getApplication()).saveMsg(MConstant.INSTANCE.getGson().fromJson("{\"message_id\":\"lost\",\"chatId\":\"" + preLogin()
                + "\",\"sender\":\"" + MConstant.INSTANCE.getCusResultBean().getSession_id() + "\",\"msg_type\":1,\"content\":\"lost one\",\"msg_status\":1}", Message.class));
        opened();
        assertEquals(Constants.SEND_MESSAGE_FAILED, find("lost one").getMsg_status());
        row(find("lost one")).findViewById(R.id.img_status).performClick();
        waitFor(() -> find("lost one").getMsg_status() == Constants.SEND_MESSAGE_SUCCESS && find("lost one").getSeq() > 0);
        assertTrue(server.messages(chatId).stream().anyMatch(m -> m.get("content").getAsString().equals("lost one")));

        send("How do I reset my password?");
        waitFor(() -> has("Tap Forgot password"));
        // Fetches the Message object for the last row through find, which returns the first item
        // with equal content.
        Message answer = find(data().get(data().size() - 1).getContent());
        longPress(answer).getContentView().findViewById(R.id.tv_reply).performClick();
        assertEquals(View.VISIBLE, chat.getBinding().inReply.inRoot.getVisibility());
        chat.getBinding().editText.setText("thanks");
        // Sending by the keyboard action must also carry the quoted reply. The new message's
        // reply_seq equals the answer's seq, its quote shows the answer text, and the reply bar
        // closes.
        chat.getBinding().editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> has("thanks") && find("thanks").getSeq() > 0);
        assertEquals(answer.getSeq(), find("thanks").getReply_seq());
        assertEquals(answer.getContent(), ((TextView) row(find("thanks")).findViewById(R.id.tv_reply)).getText().toString());
        assertEquals(View.GONE, chat.getBinding().inReply.inRoot.getVisibility());
    }

    @Test
    public void receivesTypingControlsGapAndOffline() {
        opened();
        server.sendTyping(chatId, true);
        waitFor(() -> chat.getString(R.string.star_inputting).contentEquals(chat.getBinding().tvAppName.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(!chat.getString(R.string.star_inputting).contentEquals(chat.getBinding().tvAppName.getText()));

        server.storeSilently(chatId, 2);
        server.pushAgentMessage(chatId, "agent here");
        waitFor(() -> has("agent here") && has("missed 1") && has("missed 2"));

        int status = count("chat/status");
        server.sendControl(chatId, "complaint_info_update");
        waitFor(() -> count("chat/status") > status);
        server.sendControl(chatId, "complaint_lang_change");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        chat.getBinding().inService.tvManualCustomerService.performClick();
        waitFor(() -> chat.getBinding().rvBtnMenu.getAdapter().getItemCount() == 4);

        // After the dropped socket reconnects, the message stored while it was closed is fetched,
        // so two messages starting with "missed 1" are listed.
        server.dropConnection(chatId);
        waitFor(() -> !SocketUtil.getInstance(chat).isOpen());
        server.storeSilently(chatId, 1);
        SocketUtil.getInstance(chat).connect();
        waitFor(() -> data().stream().filter(m -> m.getContent().startsWith("missed 1")).count() == 2);
    }

    @Test
    public void readReceiptsAndWithdrawWithinThreeMinutes() {
        opened();
        waitFor(() -> server.isRead(chatId, find(data().get(0).getContent()).getSeq()));
        send("first");
        send("second");
        longPress(find("first")).getContentView().findViewById(R.id.tv_withdraw).performClick();
        waitFor(() -> find("first").getMsg_type() == 16);
        assertTrue(server.messages(chatId).stream().anyMatch(m -> m.get("msg_type").getAsInt() == 16));
        find("second").setSendTime(find("second").getSendTime() - 200);
        assertEquals(View.GONE, longPress(find("second")).getContentView().findViewById(R.id.tv_withdraw).getVisibility());
    }

    @Test
    public void seqRules_offlinePageSizeAndStatusByIdOrSeq() {
        opened();
        long last = data().get(data().size() - 1).getSeq();
        chat.offlineMessageListener(chatId, last + 3);
        waitFor(() -> server.calls.stream().anyMatch(c -> c.startsWith("msg/records") && c.contains("\"page_size\":3")));
        int clears = count("msg/offline_clear");
        chat.offlineMessageListener(chatId, last);
        waitFor(() -> count("msg/offline_clear") > clears);

        // A status update carrying only chatId and seq must still find the listed message by seq
        // and set its read_num.
        Message bySeq = new Message();
        bySeq.setChatId(chatId);
        bySeq.setSeq(last);
        bySeq.setRead_num(1);
        chat.updateStatus(bySeq);
        assertEquals(1, data().stream().filter(m -> m.getSeq() == last).findFirst().get().getRead_num());

        server.storeSilently(chatId, 2); // the ack of the next message shows the gap
        send("after a gap");
        waitFor(() -> has("missed 1") && has("missed 2"));
    }
}
