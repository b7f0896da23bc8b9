/*
 * Callbacks through which the SDK reports each account action to the game: successes carry the
 * server's response, failures a code and message, and cancels nothing more; every method except
 * switchAccountSuccess and the verify ones also takes the source.
 */
package com.elvator.gamecenter.listener;

import com.elvator.gamecenter.domain.BaseResponse;
import com.elvator.gamecenter.domain.result.AccountInfo;

/** What the game center tells the game: sign-in, bind, unbind and verify results. */
public interface ElvaTorListener {
    void switchAccountSuccess(BaseResponse<AccountInfo> result);
    void loginFailed(int code, String msg, int source);
    void loginCancel(int source);
    void bindSuccess(BaseResponse<AccountInfo> result, int source);
    void bindFailed(int code, String msg, int source);
    void cancelBind(int source);
    void unBindSuccess(BaseResponse<AccountInfo> result, int source);
    void unBindFailed(int code, String msg, int source);
    void cancelUnBind(int source);
    void verifySuccess(BaseResponse<AccountInfo> result);
    void verifyFailed(int code, String msg);
    void verifyCancel();
}
