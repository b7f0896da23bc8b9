/*
 * Turns each ElvaTorListener callback into a short string, kept in arrival order and handed back
 * one at a time through next(). An event is the callback name followed by its arguments: a
 * BaseResponse becomes its AccountInfo's account id and message strings are dropped, so
 * bindSuccess(r, 7) for account 10002 becomes "bindSuccess 10002 7". await keeps the main looper
 * running while it polls, because answers come from other threads.
 */
package com.elvator.gamecenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvator.gamecenter.domain.BaseResponse;
import com.elvator.gamecenter.domain.result.AccountInfo;
import com.elvator.gamecenter.listener.ElvaTorListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Records what the game center tells its listeners, e.g. "bindFailed 919010 5", "switchAccountSuccess 10001". */
public class Recorder implements ElvaTorListener {
    /**
     * A copy-on-write list lets a callback append from another thread while the test thread reads
     * its size and entries.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();

    /** Runs the main looper until [done] holds (the account server answers on its own threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // fail throws, so the loop ends here once 10 seconds have passed without the condition
            // holding.
            if (System.currentTimeMillis() > end) fail("timed out");
            // Idling delivers whatever the other threads posted to the main looper; the 5 ms sleep
            // gives those threads time to progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * Index of the first event next() has not yet returned; it only grows, so clearing events
     * lines up with it only while it is still 0.
     */
    private int read;

    /** Waits for the next event not yet read and returns it. */
    public String next() {
        await(() -> events.size() > read);
        return events.get(read++);
    }

    private void add(String name, Object... values) {
        StringBuilder event = new StringBuilder(name);
        // Only the success callbacks pass a BaseResponse, each typed BaseResponse<AccountInfo>, so
        // the cast matches; any other value, null included, is appended in its string form.
        for (Object v : values) event.append(' ').append(v instanceof BaseResponse ? ((AccountInfo) ((BaseResponse<?>) v).getObject()).getAccount_id() : v);
        events.add(event.toString());
    }

    @Override public void switchAccountSuccess(BaseResponse<AccountInfo> r) { add("switchAccountSuccess", r); }
    @Override public void loginFailed(int code, String msg, int source) { add("loginFailed", code, source); }
    @Override public void loginCancel(int source) { add("loginCancel", source); }
    @Override public void bindSuccess(BaseResponse<AccountInfo> r, int source) { add("bindSuccess", r, source); }
    @Override public void bindFailed(int code, String msg, int source) { add("bindFailed", code, source); }
    @Override public void cancelBind(int source) { add("cancelBind", source); }
    @Override public void unBindSuccess(BaseResponse<AccountInfo> r, int source) { add("unBindSuccess", r, source); }
    @Override public void unBindFailed(int code, String msg, int source) { add("unBindFailed", code, source); }
    @Override public void cancelUnBind(int source) { add("cancelUnBind", source); }
    @Override public void verifySuccess(BaseResponse<AccountInfo> r) { add("verifySuccess", r); }
    @Override public void verifyFailed(int code, String msg) { add("verifyFailed", code); }
    @Override public void verifyCancel() { add("verifyCancel"); }
}
