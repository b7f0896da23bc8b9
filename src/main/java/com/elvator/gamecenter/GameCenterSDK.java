/*
 * Process-wide game center state behind a lazily created singleton. init reads the account server
 * URL, game id and Play Games switch from the application's meta-data. bind, unBind, switchAccount
 * and authAccount each send a third-party identity through PublicVM under a different action, then
 * report to a snapshot of every registered listener. A success stores the returned account, except
 * for authAccount, which only reports.
 */
package com.elvator.gamecenter;

import android.app.Activity;

import com.elvator.gamecenter.domain.BaseResponse;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.domain.result.AccountInfo;
import com.elvator.gamecenter.listener.ElvaTorListener;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.elvator.gamecenter.vm.PublicVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The game center's state: the signed-in account, the registered listeners and the settings read
 * from the manifest's meta-data (account server URL, game id, Play Games route).
 */
public class GameCenterSDK {
    /**
     * Created by the first getInstance call and never reset.
     */
    private static GameCenterSDK instance;
    /**
     * The list is synchronized so listeners can be added or removed from any thread. Iterating
     * over it still needs its lock, which listeners() takes while copying.
     */
    private final List<ElvaTorListener> elvaTorListeners = Collections.synchronizedList(new ArrayList<>());
    private AccountInfo accountInfo;
    /**
     * The Activity from the last init, kept in a static singleton until the next init.
     */
    private Activity activity;
    private String serverUrl;
    private String gameId;
    /**
     * True only for the exact meta-data text "true". A missing value or "TRUE" gives false.
     */
    private boolean openPGS;

    /**
     * Synchronized, so two threads racing the first call still share one instance.
     */
    public static synchronized GameCenterSDK getInstance() {
        if (instance == null) instance = new GameCenterSDK();
        return instance;
    }

    /**
     * Each call rereads all three settings and overwrites anything set through setServerUrl or
     * setOpenPGS. Until the first call, getServerUrl and getGameId return null.
     */
    public void init(Activity activity) {
        this.activity = activity;
        serverUrl = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.gamecenter_SERVER_URL");
        gameId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.gamecenter_GAME_ID");
        openPGS = "true".equals(ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.gamecenter_OPEN_PGS"));
    }

    public Activity getActivity() { return activity; }
    public String getServerUrl() { return serverUrl; }
    public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
    public String getGameId() { return gameId; }
    public boolean isOpenPGS() { return openPGS; }
    public void setOpenPGS(boolean openPGS) { this.openPGS = openPGS; }
    /**
     * Returns the live list, not a copy, so adding to it registers a listener.
     */
    public List<ElvaTorListener> getElvaTorListeners() { return elvaTorListeners; }
    public AccountInfo getAccountInfo() { return accountInfo; }
    public void setAccountInfo(AccountInfo accountInfo) { this.accountInfo = accountInfo; }

    /** Signs the player out of the game center. */
    public void clear() { accountInfo = null; }

    /**
     * Both outcomes reach every listener with source passed back unchanged.
     */
    public void bind(String token, String secret, String extra, String userId, int type, String name, String avatar, int source) {
        third("bind", token, userId, type, name, r -> { for (ElvaTorListener l : listeners()) l.bindSuccess(r, source); },
                (code, msg) -> { for (ElvaTorListener l : listeners()) l.bindFailed(code, msg, source); });
    }

    public void unBind(String token, String secret, String extra, String userId, int type, String name, String avatar, int source) {
        third("unbind", token, userId, type, name, r -> { for (ElvaTorListener l : listeners()) l.unBindSuccess(r, source); },
                (code, msg) -> { for (ElvaTorListener l : listeners()) l.unBindFailed(code, msg, source); });
    }

    /**
     * A failure is reported through loginFailed, since there is no switch-specific failure
     * callback.
     */
    public void switchAccount(String token, String secret, String extra, String userId, int type, String name, String avatar, int source) {
        third("switch", token, userId, type, name, r -> { for (ElvaTorListener l : listeners()) l.switchAccountSuccess(r); },
                (code, msg) -> { for (ElvaTorListener l : listeners()) l.loginFailed(code, msg, source); });
    }

    /**
     * Uses action "verify", so a success leaves accountInfo unchanged; no source is passed.
     */
    public void authAccount(String token, String secret, String extra, String userId, int type, String name, String avatar) {
        third("verify", token, userId, type, name, r -> { for (ElvaTorListener l : listeners()) l.verifySuccess(r); },
                (code, msg) -> { for (ElvaTorListener l : listeners()) l.verifyFailed(code, msg); });
    }

    /**
     * Copies the list under its lock, so listener calls run without holding it and changes made
     * during the loop do not affect it.
     */
    private List<ElvaTorListener> listeners() {
        synchronized (elvaTorListeners) { return new ArrayList<>(elvaTorListeners); }
    }

    private interface Failure { void on(int code, String msg); }

    /** Sends a third-party identity to the account server; a success stores the returned account. */
    private void third(String action, String token, String userId, int type, String name,
                       java.util.function.Consumer<BaseResponse<AccountInfo>> ok, Failure failed) {
        // Three cases: a success code with a non-null object goes to ok. Any other response,
        // including a success code with a null object, goes to failed with the response's own code
        // and msg. A null response goes to failed with NETWORK_ERROR.
        Function1<BaseResponse<AccountInfo>, Unit> callback = r -> {
            if (r != null && r.getCode() == ErrorCode.Server.SUCCESS.getCode() && r.getObject() != null) {
                if (!"verify".equals(action)) accountInfo = r.getObject();
                ok.accept(r);
            } else if (r != null) failed.on(r.getCode(), r.getMsg());
            else failed.on(ErrorCode.Server.NETWORK_ERROR.getCode(), ErrorCode.Server.NETWORK_ERROR.getMsg());
            // A Kotlin function type called from Java must return Unit.INSTANCE.
            return Unit.INSTANCE;
        };
        PublicVM.INSTANCE.third(action, token, userId, type, name, callback);
    }
}
