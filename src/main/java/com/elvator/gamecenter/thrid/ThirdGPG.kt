/*
 * Signs the player in with Play Games and then with the account server, sending the Play Games
 * server auth code together with the credential stored by the last setEmailParams or setThirdParam
 * call. The shared instance keeps that credential and the e-mail dialog between calls, so a setter
 * must run before login, and a later setter replaces the earlier one. The result goes to every
 * registered listener; on the e-mail path a failure also shows a tip and a success closes the
 * dialog.
 */
package com.elvator.gamecenter.thrid

import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.controls.ErrorCodeTipsUtils
import com.elvator.gamecenter.dialog.EmailLoginDialog
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.sdk.R
import com.elvator.gamecenter.utils.ElvaTorUtil
import com.elvator.gamecenter.utils.Logger
import com.elvator.gamecenter.utils.toast
import com.elvator.gamecenter.vm.PublicVM
import com.google.android.gms.games.PlayGames

/**
 * 第三方登录--Play Games: signs in to Play Games, then to the account server with the Play Games
 * server auth code and the credential set before (an e-mail login or a third-party token).
 */
class ThirdGPG {
    private var dialog: EmailLoginDialog? = null
    /**
     * Request fields for the Play Games login; the keys login adds override equal keys here.
     */
    private var params: Map<String, Any?> = emptyMap()

    fun setEmailParams(dialog: EmailLoginDialog, verifyType: Int, email: String, pwdOrCode: String, name: String, type: Int) {
        this.dialog = dialog
        params = mapOf("verify_type" to verifyType, "email" to email, "credential" to pwdOrCode, "identity_name" to name, "identity_type" to type)
    }

    fun setThirdParam(token: String?, name: String, type: Int, userId: String) {
        // With the dialog cleared, the third-party path shows no tips and closes no dialog.
        dialog = null
        params = mapOf("credential" to token, "identity_name" to name, "identity_type" to type, "user_id" to userId)
    }

    fun login(loginType: Int, source: Int) {
        // With neither the dialog's owner nor the SDK activity available, login returns without
        // telling any listener.
        val activity = dialog?.ownerActivity ?: GameCenterSDK.getInstance().activity ?: return
        // Local copy, so the callback uses the dialog that was set when login began, even if a
        // setter changes the field meanwhile.
        val dialog = dialog
        val client = PlayGames.getGamesSignInClient(activity)
        val serverClientId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID")
        client.signIn().continueWithTask { client.requestServerSideAccess(serverClientId, false) }
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Logger.d("Play Games sign-in failed: ${task.exception}")
                    val error = ErrorCode.Server.PGS_SIGN_IN_FAILED
                    // The listener list is copied, so a listener that registers or unregisters
                    // during the callback doesn't disturb the loop.
                    GameCenterSDK.getInstance().elvaTorListeners.toList().forEach { it.loginFailed(error.code, error.msg, source) }
                    return@addOnCompleteListener
                }
                PublicVM.pgsLogin(params + mapOf("pgs_code" to task.result, "login_type" to loginType)) {
                    val listeners = GameCenterSDK.getInstance().elvaTorListeners.toList()
                    if (it != null && it.code == ErrorCode.Server.SUCCESS.code && it.`object` != null) {
                        GameCenterSDK.getInstance().accountInfo = it.`object`
                        dialog?.dismiss()
                        listeners.forEach { listener -> listener.switchAccountSuccess(it) }
                    } else {
                        // A null response (server unreachable or answer unreadable) is reported
                        // with NETWORK_ERROR's code.
                        val code = it?.code ?: ErrorCode.Server.NETWORK_ERROR.code
                        val info = it?.`object`
                        // The e-mail dialog's tips, as for its own login
                        if (dialog != null) when (code) {
                            // For example, password_remain_cnt 2 shows the remaining-attempts tip
                            // with 2; 0 or null shows the freeze tip with the wrong-attempt count
                            // and freeze time.
                            110096, 110097 -> toast(
                                if ((info?.password_remain_cnt ?: 0) > 0) activity.getString(R.string.star_pwdErrorTipsXX, info?.password_remain_cnt.toString())
                                else activity.getString(R.string.star_accountFreezingTipsXX, info?.password_incorrectly_cnt.toString(), info?.identity_freeze_time.toString()),
                                activity
                            )
                            110043 -> toast(R.string.star_gc_theGameHasNotBeenBound_tips, activity)
                            else -> ErrorCodeTipsUtils.showErrorTip(activity, code)
                        }
                        listeners.forEach { listener -> listener.loginFailed(code, it?.msg, source) }
                    }
                }
            }
    }

    companion object {
        private val INSTANCE by lazy { ThirdGPG() }

        @JvmStatic
        fun getInstance(): ThirdGPG = INSTANCE
    }
}
