/*
 * Exercises FAQ search, AI search and FAQ details under Robolectric against a local ChatServer.
 * open starts FaqSearchActivity from the application, checks the hint and builds the screen from
 * the started Intent. next skips started Intents until one targets the wanted screen. details taps
 * a chat menu item by name and returns the binding of the details screen it opens. Each test gets
 * a fresh server and a fresh init.
 */
package com.elvator.chat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.elvator.chat.sdk.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.chat.sdk.activity.NPreViewActivity;
import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity;
import com.elvator.chat.sdk.activity.faq.FaqSearchActivity;
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean;
import com.elvator.chat.sdk.bean.FaqBean;
import com.elvator.chat.sdk.databinding.StarActFaqDetailsBinding;
import com.elvator.chat.sdk.databinding.StarInFaqSearchBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.ChatServer;

/** FAQ and AI search, FAQ details, against the chat server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaqScreensTest {
    private ChatServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new ChatServer("key-1");
        StarChatManagement.init(app, server.url(), "key-1", "en");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void searchesFaqAndAi() throws Exception {
        FaqSearchActivity a = open(true);
        StarInFaqSearchBinding s = a.getBinding().inSearch;
        RecyclerView rv = a.getBinding().recyclerView;
        BaseQuickAdapter<FaqBean, ?> list = (BaseQuickAdapter<FaqBean, ?>) rv.getAdapter();
        s.edtSearch.setText("password");
        s.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        Spanned title = (Spanned) ((TextView) row.findViewById(R.id.tv_title)).getText();
        assertEquals("How do I reset my password?", title.toString());
        assertEquals(title.toString().indexOf("password"), title.getSpanStart(title.getSpans(0, title.length(), ForegroundColorSpan.class)[0]));
        row.findViewById(R.id.tv_customer).performClick();
        assertEquals("shop", next(NewChatActivity.class).getStringExtra("entryCode"));
        row.performClick();
        assertEquals(3, next(FaqDetailsActivity.class).getIntExtra("faqId", 0));

        s.edtSearch.setText("avatar");
        s.rbAiSearch.performClick();
        // The AI answer is shown in the adapter's empty layout rather than as rows, so the row
        // data must be empty.
        waitFor(() -> list.getData().isEmpty() && list.getEmptyLayout().findViewById(R.id.tv_answer) != null);
        Spanned answer = (Spanned) ((TextView) list.getEmptyLayout().findViewById(R.id.tv_answer)).getText();
        assertTrue(answer.toString().startsWith("Open your profile and tap the avatar:"));
        int img = answer.getSpanStart(answer.getSpans(0, answer.length(), ImageSpan.class)[0]);
        assertEquals('\n', answer.charAt(img - 1));
        answer.getSpans(img, img + 1, ClickableSpan.class)[0].onClick(rv);
        assertTrue(next(NPreViewActivity.class).getStringExtra("json").contains(server.url() + "/files/avatar.png"));
        int second = answer.getSpanStart(answer.getSpans(0, answer.length(), ImageSpan.class)[1]);
        answer.getSpans(second, second + 1, ClickableSpan.class)[0].onClick(rv);
        assertEquals(0, next(NPreViewActivity.class).getIntExtra("position", -1)); // its list holds the tapped one alone
        RecyclerView refs = list.getEmptyLayout().findViewById(R.id.recyclerView);
        List<FaqBean> refData = ((BaseQuickAdapter<FaqBean, ?>) refs.getAdapter()).getData();
        assertEquals("How do I change my avatar?", refData.get(0).getQuestion());
    }

    @Test
    public void emptyKeySendsNothing() throws Exception {
        StarInFaqSearchBinding s = open(false).getBinding().inSearch;
        s.rbFaqSearch.performClick();
        s.rbAiSearch.performClick();
        s.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(300);
        assertTrue(server.calls.toString(), server.calls.stream().noneMatch(c -> c.startsWith("faq/")));
    }

    @Test
    public void emptyResultShowsEmptyView() throws Exception {
        FaqSearchActivity a = open(false);
        StarInFaqSearchBinding s = a.getBinding().inSearch;
        BaseQuickAdapter<FaqBean, ?> list = (BaseQuickAdapter<FaqBean, ?>) a.getBinding().recyclerView.getAdapter();
        String empty = app.getString(R.string.star_faq_empty);
        s.edtSearch.setText("zebra");
        s.rbAiSearch.performClick();
        waitFor(() -> list.hasEmptyView() && list.getEmptyLayout().getChildAt(0) instanceof TextView);
        assertEquals(empty, ((TextView) list.getEmptyLayout().getChildAt(0)).getText().toString());
        s.edtSearch.setText("password");
        s.rbFaqSearch.performClick();
        waitFor(() -> list.getData().size() == 1);
        s.edtSearch.setText("zebra");
        s.rbFaqSearch.performClick();
        waitFor(() -> list.getData().isEmpty());
        assertEquals(empty, ((TextView) list.getEmptyLayout().getChildAt(0)).getText().toString());
    }

    @Test
    public void detailsFromChatMenuReportFeedback() throws Exception {
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class).setup().get();
        RecyclerView rv = chat.getBinding().rvBtnMenu;
        waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > 3);
        StarActFaqDetailsBinding d = details(rv, "Top-up help");
        assertEquals("How do I top up my account?", d.tvTitle.getText().toString());
        assertTrue(d.tvContent.getText().toString().startsWith("Open the store"));
        d.imgLike1.performClick();
        waitFor(() -> d.tvThankFeedback.getVisibility() == View.VISIBLE && d.layoutDefault.getVisibility() == View.GONE);
        assertTrue(server.calls.contains("faq/useful {\"faq_id\":1,\"useful\":1}"));
        assertEquals("How do I reset my password?", details(rv, "Account help").tvTitle.getText().toString());
    }

    /**
     * Linear search by menu name; an unknown name runs past the list and throws. The item listener
     * is called directly, and the wait covers the details loading after the screen is set up.
     */
    private StarActFaqDetailsBinding details(RecyclerView menu, String name) throws Exception {
        BaseQuickAdapter<CustomerBtnMenuBean, ?> a = (BaseQuickAdapter<CustomerBtnMenuBean, ?>) menu.getAdapter();
        int i = 0;
        while (!name.equals(a.getData().get(i).getName())) i++;
        a.getOnItemClickListener().onItemClick(a, menu, i);
        FaqDetailsActivity d = Robolectric.buildActivity(FaqDetailsActivity.class, next(FaqDetailsActivity.class)).setup().get();
        waitFor(() -> d.getBinding().tvTitle.getText().length() > 0);
        return d.getBinding();
    }

    /**
     * Starts from the application context; the title passed in must become the search box hint.
     */
    private FaqSearchActivity open(boolean showCustomer) {
        FaqSearchActivity.Companion.start(app, "Ask us", showCustomer, "shop");
        Intent i = next(FaqSearchActivity.class);
        FaqSearchActivity a = Robolectric.buildActivity(FaqSearchActivity.class, i).setup().get();
        assertEquals("Ask us", a.getBinding().inSearch.edtSearch.getHint().toString());
        return a;
    }

    /**
     * Intents for other screens are consumed and dropped. If none for the wanted screen is left,
     * getNextStartedActivity returns null and the loop throws.
     */
    private Intent next(Class<?> screen) {
        Intent i;
        do i = shadowOf(app).getNextStartedActivity();
        while (!screen.getName().equals(i.getComponent().getClassName()));
        return i;
    }

}
