/*
 * Runs Google sign-in through Credential Manager and turns the result into a bind, unbind, account
 * switch, verify or Play Games login call on the SDK, or into listener callbacks when it fails.
 * One shared instance from getInstance keeps the activity, the built Google ID option, the last
 * token and the current type and source between calls, so init has to run before login can build a
 * credential request. login stores type and source and checks Play services. For types 1, 2, 3, 4
 * and 7 it starts auth, which asks Credential Manager on the main dispatcher and passes any
 * response to handleSignIn. When no credential exists the flow moves to ThirdGoogleOld, and type 5
 * uses a token set earlier through setAuthToken instead of showing a prompt.
 */
package com.elvator.gamecenter.thrid

import android.app.Activity
import android.text.TextUtils
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.utils.Logger
import com.elvator.gamecenter.utils.ElvaTorUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description 第三方登录--Google
 */
class ThirdGoogle {
    /**
     * Set by init. login(type) passes it on, and login(activity, type, source) dereferences it
     * with !! for the Play services check, so calling login before init throws.
     */
    private var mActivity: Activity? = null
    /**
     * Created again on every auth call from the activity passed in, so it is not reused across
     * activities.
     */
    private var credentialManager: CredentialManager? = null
    /**
     * Stays null until init finds Play services and a non-empty server client id. auth turns a
     * null here into a configuration exception, which is reported with code 919009.
     */
    private var googleIdOption: GetGoogleIdOption? = null
    /**
     * Holds either the token given to setAuthToken, which type 5 uses, or the ID token from the
     * last successful sign-in, which replaces it.
     */
    private var newToken: String? = null
    /**
     * Operation code from the most recent login call. handleSignIn and the error paths read it
     * only after the asynchronous request returns, so a second login started before the first
     * finishes changes where the first result is routed.
     */
    private var type = 0
    private var name: String? = null
    private var enterUserId: String? = null // 游戏内切换账号时使用的userId
    /**
     * Passed unchanged into the SDK calls and listener callbacks. login(type) always resets it to
     * 0.
     */
    private var source = 0
    /**
     * The activity is stored even when Play services are missing, so login can still run its
     * availability check. In that case, or when the manifest meta-data is empty, init returns
     * early and googleIdOption stays null.
     */
    fun init(activity: Activity) {
        mActivity = activity
        if (!isGooglePlayServicesAvailable(activity)) {
            Logger.d("google service is not available")
            return
        }
        val serverClientId =
            ElvaTorUtil.readMetaDataFromApplication(activity, "com.elvator.sdk.google_APP_ID")
        if (TextUtils.isEmpty(serverClientId)) {
            Logger.d("请在AndroidManifest.xml配置com.elvator.sdk.google_APP_ID的值")
            return
        }
        // With authorized-account filtering off, the picker lists every Google account on the
        // device. With auto-select off, the user must confirm an account even when only one is
        // present.
        googleIdOption =
            GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false).setServerClientId(
                serverClientId
            ).setAutoSelectEnabled(false).build()
    }

    /**
     * Short form that uses the activity stored by init and source 0.
     */
    fun login(type: Int) {
        login(mActivity, type, 0)
    }

    fun setAuthToken(token: String?) {
        newToken = token
    }

    /**
     * The activity parameter is used only to launch auth. The availability check runs against
     * mActivity instead.
     */
    fun login(activity: Activity?, type: Int, source: Int) {
        this.source = source
        this.type = type
        // Without Play services, each listener gets the failure callback that matches the type,
        // and the method returns. Types 3 and 7 both report loginFailed, verifyFailed for type 4
        // takes no source, and type 5 or any other value notifies no one.
        if (!isGooglePlayServicesAvailable(mActivity!!)) {
            val listeners = GameCenterSDK.getInstance().elvaTorListeners
            synchronized(listeners) {
                for (i in listeners.indices) {
                    when (type) {
                        1 -> {
                            listeners[i].bindFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg,
                                source
                            )
                        }

                        2 -> {
                            listeners[i].unBindFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg,
                                source
                            )
                        }

                        3 -> {
                            listeners[i].loginFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg,
                                source
                            )
                        }

                        4 -> {
                            listeners[i].verifyFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg
                            )
                        }

                        7 -> {
                            listeners[i].loginFailed(
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.code,
                                ErrorCode.Server.GOOGLE_SERVICE_IS_NOT_Available.msg,
                                source
                            )
                        }
                    }
                }
            }
            return
        }
        // Type 5 shows no account picker and depends on newToken having been set through
        // setAuthToken. When Play Games is enabled, the token goes through ThirdGPG with its login
        // type 8; otherwise it goes straight to switchAccount along with enterUserId.
        if (type == 5) {
            // 游戏内切换账号
            if (GameCenterSDK.getInstance().isOpenPGS()) {
                ThirdGPG.getInstance().setThirdParam(
                    newToken,
                    ThirdConstants.ThirdType.GOOGLE.name,
                    ThirdConstants.ThirdType.GOOGLE.type,
                    ""
                )
                ThirdGPG.getInstance().login(8, source)
            } else {
                GameCenterSDK.getInstance().switchAccount(
                    newToken,
                    "",
                    "",
                    enterUserId,
                    ThirdConstants.ThirdType.GOOGLE.type,
                    "",
                    "",
                    source
                )
            }
        }
        // Only these types open the Credential Manager prompt. A null activity skips the prompt
        // without telling any listener.
        if (type == 1 || type == 2 || type == 3 || type == 4 || type == 7) {
            if (activity != null) {
                auth(activity)
            }
        }
    }

    private fun auth(context: Activity) {
        // getCredential is a suspend call that shows UI, so it is launched on the main dispatcher
        // in a new scope on each call.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            try {
                // googleIdOption is set only when init found Play services and a non-empty server
                // client id; without it the request fails as a provider configuration problem.
                val request = GetCredentialRequest.Builder().addCredentialOption(
                    googleIdOption ?: throw GetCredentialProviderConfigurationException("com.elvator.sdk.google_APP_ID is not set")
                ).build()
                credentialManager = CredentialManager.create(context)
                // The call suspends until the user picks an account or the request fails. A
                // failure arrives as a GetCredentialException in the catch below.
                val result = credentialManager?.getCredential(context, request)
                if (result != null) {
                    handleSignIn(result)
                } else {
                    Logger.d("result为空！！！")
                }
            } catch (e: GetCredentialException) {
                e.printStackTrace()
                // Every credential error except a configuration error is reported as 12501, and
                // configuration errors use 919009. For example, if the user dismisses the picker
                // during a bind (type 1), listeners get bindFailed(12501, message, source) rather
                // than a cancel callback.
                var code = 12501
                if (e is GetCredentialProviderConfigurationException) {
                    code = 919009
                }
                // When the device has no usable credential, the same type is handed to
                // ThirdGoogleOld. That class is initialised with this context before its login
                // runs, and no listener of this class is called on that path.
                if (e is NoCredentialException) {
                    //使用老版本API登录
                    ThirdGoogleOld.getInstance().init(context)
                    ThirdGoogleOld.getInstance().login(type)
                    return@launch
                }
                val listeners = GameCenterSDK.getInstance().elvaTorListeners
                synchronized(listeners) {
                    for (i in listeners.indices) {
                        when (type) {
                            1 -> {
                                listeners[i].bindFailed(code, e.message, source)
                            }

                            2 -> {
                                listeners[i].unBindFailed(code, e.message, source)
                            }

                            3 -> {
                                listeners[i].loginFailed(code, e.message, source)
                            }

                            4 -> {
                                listeners[i].verifyFailed(code, e.message)
                            }

                            7 -> {
                                listeners[i].loginFailed(code, e.message, source)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a CustomCredential of the Google ID token type counts as success. Its token and display
     * name are stored in the fields, and the value of type decides which SDK call receives them.
     */
    private fun handleSignIn(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        val credential = result.credential
        if (credential is CustomCredential) {
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                try {
                    // Use googleIdTokenCredential and extract the ID to validate and
                    // authenticate on your server.
                    val googleIdTokenCredential =
                        GoogleIdTokenCredential.createFrom(credential.data)
                    // This replaces any token set earlier through setAuthToken, so a later type 5
                    // login reuses this sign-in's token.
                    newToken = googleIdTokenCredential.idToken
                    name = googleIdTokenCredential.displayName
                    // Empty strings fill the SDK parameters that Google sign-in does not supply.
                    // authAccount is the only call made without source, and a type outside 1, 2,
                    // 3, 4 and 7 does nothing after the token is stored.
                    when (type) {
                        1 -> {
                            GameCenterSDK.getInstance().bind(
                                newToken, "", "", "", ThirdConstants.ThirdType.GOOGLE.type,
                                name, "", source
                            )
                        }
                        2 -> {
                            GameCenterSDK.getInstance().unBind(
                                newToken, "", "", "", ThirdConstants.ThirdType.GOOGLE.type,
                                name, "", source
                            )
                        }
                        3 -> {
                            GameCenterSDK.getInstance().switchAccount(
                                newToken,
                                "",
                                "",
                                "",
                                ThirdConstants.ThirdType.GOOGLE.type,
                                name,
                                "",
                                source
                            )
                        }
                        4 -> {
                            GameCenterSDK.getInstance().authAccount(
                                newToken,
                                "",
                                "",
                                "",
                                ThirdConstants.ThirdType.GOOGLE.type,
                                name,
                                ""
                            )
                        }
                        // Type 7 passes the fresh token to ThirdGPG and continues with its login
                        // type 8, the same hand-off the type 5 path makes with a stored token.
                        7 -> {
                            ThirdGPG.getInstance().setThirdParam(
                                newToken,
                                ThirdConstants.ThirdType.GOOGLE.name,
                                ThirdConstants.ThirdType.GOOGLE.type,
                                ""
                            )
                            ThirdGPG.getInstance().login(8, source)
                        }
                    }
                } catch (e: ApiException) {
                    val listeners = GameCenterSDK.getInstance().elvaTorListeners
                    val code = e.statusCode
                    val msg = e.message
                    Logger.d("Google 授权异常-code：$code\nmsg:" + msg)
                    synchronized(listeners) {
                        // 12501 is treated as the user backing out, so only the cancel callbacks
                        // run. verifyCancel, like verifyFailed, takes no source.
                        if (code == 12501) {
                            for (i in listeners.indices) {
                                if (type == 1) {
                                    // 取消绑定
                                    listeners[i].cancelBind(source)
                                } else if (type == 3) {
                                    // 取消切换账号
                                    listeners[i].loginCancel(source)
                                } else if (type == 2) {
                                    // 取消解绑定
                                    listeners[i].cancelUnBind(source)
                                } else if (type == 7) {
                                    // 取消登录
                                    listeners[i].loginCancel(source)
                                } else if (type == 4) {
                                    // 取消验证
                                    listeners[i].verifyCancel()
                                }
                            }
                        } else {
                            for (i in listeners.indices) {
                                if (type == 1) {
                                    // 绑定失败
                                    listeners[i].bindFailed(code, msg, source)
                                } else if (type == 3) {
                                    // 切换账号失败
                                    listeners[i].loginFailed(code, msg, source)
                                } else if (type == 2) {
                                    // 解绑定失败
                                    listeners[i].unBindFailed(code, msg, source)
                                } else if (type == 7) {
                                    // 登录失败
                                    listeners[i].loginFailed(code, msg, source)
                                } else if (type == 4) {
                                    // Every other status code is passed to the listeners
                                    // unchanged, together with the exception message.
                                    listeners[i].verifyFailed(code, msg)
                                }
                            }
                        }
                    }
                }
            } else {
                // Catch any unrecognized custom credential type here.
                Logger.d("Unexpected type of credential")
                // A custom credential of any other type is reported with the fixed code 10002
                // through the same per-type failure callbacks.
                val listeners = GameCenterSDK.getInstance().elvaTorListeners
                for (i in listeners.indices) {
                    when (type) {
                        1 -> {
                            listeners[i].bindFailed(10002, "Unexpected type of credential", source)
                        }

                        2 -> {
                            listeners[i].unBindFailed(10002, "Unexpected type of credential", source)
                        }

                        3 -> {
                            listeners[i].loginFailed(10002, "Unexpected type of credential", source)
                        }

                        4 -> {
                            listeners[i].verifyFailed(10002, "Unexpected type of credential")
                        }

                        7 -> {
                            listeners[i].loginFailed(10002, "Unexpected type of credential", source)
                        }
                    }
                }
            }
        } else {
            // Catch any unrecognized credential type here.
            Logger.d("Unexpected type of credential")
            // A credential that is not a CustomCredential at all is reported the same way, with
            // code 10002 and the same message.
            val listeners = GameCenterSDK.getInstance().elvaTorListeners
            for (i in listeners.indices) {
                when (type) {
                    1 -> {
                        listeners[i].bindFailed(10002, "Unexpected type of credential", source)
                    }

                    2 -> {
                        listeners[i].unBindFailed(10002, "Unexpected type of credential", source)
                    }

                    3 -> {
                        listeners[i].loginFailed(10002, "Unexpected type of credential", source)
                    }

                    4 -> {
                        listeners[i].verifyFailed(10002, "Unexpected type of credential")
                    }

                    7 -> {
                        listeners[i].loginFailed(10002, "Unexpected type of credential", source)
                    }
                }
            }
        }
    }

    /**
     * Only an exact SUCCESS counts, so any other status, such as services that need an update or
     * are disabled, is treated as unavailable.
     */
    private fun isGooglePlayServicesAvailable(host: Activity): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(host) ==
                ConnectionResult.SUCCESS
    }

    companion object {
        private var instance: ThirdGoogle? = null

        /**
         * Created on first use. The lock on this method ensures that concurrent first calls get
         * the same instance, whose fields then persist across every caller.
         */
        @Synchronized
        fun getInstance(): ThirdGoogle {
            if (instance == null) {
                instance = ThirdGoogle()
            }
            return instance!!
        }
    }
}
