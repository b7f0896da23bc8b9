/*
 * Runs Google's intent-based sign-in and turns the returned ID token into a bind, unbind, account
 * switch, verification or Play Games login, chosen by the type given to login. init must run
 * first, since it builds the client; login then starts the sign-in screen, and the game activity
 * forwards the result to onActivityResult. The type is kept on the shared instance between those
 * two calls, so a second login before the answer changes how the first answer is handled.
 */
package com.elvator.gamecenter.thrid

import android.app.Activity
import android.content.Intent
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.utils.ElvaTorUtil
import com.elvator.gamecenter.utils.Logger
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException

/**
 * 第三方登录--Google (older sign-in, used when the credential manager finds no credential): the
 * sign-in screen's result comes back through the game activity's onActivityResult.
 */
class ThirdGoogleOld {
    private var mActivity: Activity? = null
    private var client: GoogleSignInClient? = null
    private var type = 0
    private val source = 0

    fun init(activity: Activity) {
        mActivity = activity
        val serverClientId = ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID")
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(serverClientId).requestEmail().build()
        client = GoogleSignIn.getClient(activity, options)
    }

    fun login(type: Int) {
        this.type = type
        // Without init the client is null, and login returns without any listener callback.
        val intent = client?.signInIntent ?: return
        mActivity?.startActivityForResult(intent, RC_SIGN_IN)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != RC_SIGN_IN) return
        val sdk = GameCenterSDK.getInstance()
        val listeners = sdk.elvaTorListeners.toList()
        try {
            // getResult throws ApiException when sign-in failed; the catch below reports it
            // according to the type.
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val token = account.idToken
            val name = account.displayName
            // The token is also handed to ThirdGoogle before the action is dispatched.
            ThirdGoogle.getInstance().setAuthToken(token)
            val google = ThirdConstants.ThirdType.GOOGLE
            when (type) {
                1 -> sdk.bind(token, "", "", "", google.type, name, "", source)
                2 -> sdk.unBind(token, "", "", "", google.type, name, "", source)
                3 -> sdk.switchAccount(token, "", "", "", google.type, name, "", source)
                4 -> sdk.authAccount(token, "", "", "", google.type, name, "")
                // Type 7 sends the enum name "GOOGLE" as the identity name, not the player's name,
                // and logs in with login type 8; types other than 1–4 and 7 do nothing.
                7 -> ThirdGPG.getInstance().apply {
                    setThirdParam(token, google.name, google.type, "")
                    login(8, source)
                }
            }
        } catch (e: ApiException) {
            val code = e.statusCode
            Logger.d("Google 授权异常-code：$code")
            // 12501: the player closed the sign-in screen
            listeners.forEach {
                when (type) {
                    1 -> if (code == 12501) it.cancelBind(source) else it.bindFailed(code, e.message, source)
                    2 -> if (code == 12501) it.cancelUnBind(source) else it.unBindFailed(code, e.message, source)
                    // A failed type 7 Play Games login reports through the login callbacks, the
                    // same as a switch.
                    3, 7 -> if (code == 12501) it.loginCancel(source) else it.loginFailed(code, e.message, source)
                    4 -> if (code == 12501) it.verifyCancel() else it.verifyFailed(code, e.message)
                }
            }
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult; GameCenterActivity forwards every result, so
         * the game's own request codes must differ from it.
         */
        const val RC_SIGN_IN = 9001
        private val INSTANCE by lazy { ThirdGoogleOld() }

        @JvmStatic
        fun getInstance(): ThirdGoogleOld = INSTANCE
    }
}
