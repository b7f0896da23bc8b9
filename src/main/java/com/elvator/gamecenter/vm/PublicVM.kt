/*
 * Sends the account server's e-mail, third-party and Play Games requests through one private pair
 * of post functions. The reified post captures the response type for Gson and hands it to the
 * general post. That one adds the game id and current token, posts the JSON asynchronously and
 * delivers the parsed answer on the main thread. Transport failures, non-2xx statuses and
 * unparsable bodies all arrive as null.
 */
package com.elvator.gamecenter.vm

import android.os.Handler
import android.os.Looper
import com.elvator.gamecenter.GameCenterSDK
import com.elvator.gamecenter.domain.BaseResponse
import com.elvator.gamecenter.domain.ErrorCode
import com.elvator.gamecenter.domain.result.AccountInfo
import com.elvator.gamecenter.domain.result.EmailIsBindBean
import com.elvator.gamecenter.domain.result.VerifyCodeResult
import com.elvator.gamecenter.utils.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * The account server's calls (POST, JSON both ways, to the server URL from [GameCenterSDK]'s
 * settings); each answer, or null when the server can't be reached, goes to the callback on the
 * main thread.
 */
object PublicVM {
    private val client = OkHttpClient()
    private val gson = Gson()
    /**
     * Handler on the main looper, so every callback runs on the UI thread rather than on OkHttp's
     * worker thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /** A successful login becomes the SDK's signed-in account before the callback runs. */
    fun emailLogin(verifyType: Int, email: String, pwdOrCode: String, callback: (BaseResponse<AccountInfo>?) -> Unit) =
        post<AccountInfo>("/account/email/login", mapOf("verify_type" to verifyType, "email" to email, "credential" to pwdOrCode)) {
            // Saving before the callback lets the callback read the new account, and later
            // requests then send its token.
            if (it?.code == ErrorCode.Server.SUCCESS.code && it.`object` != null) GameCenterSDK.getInstance().accountInfo = it.`object`
            callback(it)
        }

    fun sendEmailVerifyCode(email: String, sendType: Int, callback: (BaseResponse<VerifyCodeResult>?) -> Unit) =
        post("/account/email/code", mapOf("email" to email, "send_type" to sendType), callback)

    fun resetPwdEmail(email: String, password: String, code: String, callback: (BaseResponse<Any>?) -> Unit) =
        post("/account/email/reset", mapOf("email" to email, "password" to password, "code" to code), callback)

    fun bindOrUnBindEmail(isBind: Boolean, email: String, password: String, code: String, callback: (BaseResponse<AccountInfo>?) -> Unit) =
        post(if (isBind) "/account/email/bind" else "/account/email/unbind",
            mapOf("email" to email, "password" to password, "code" to code), callback)

    fun emailIsBind(email: String?, callback: (BaseResponse<EmailIsBindBean>?) -> Unit) =
        post("/account/email/is_bind", mapOf("email" to email), callback)

    /** [action] bind, unbind, switch or verify, for a third-party identity's token */
    fun third(action: String, credential: String?, userId: String?, type: Int, name: String?, callback: (BaseResponse<AccountInfo>?) -> Unit) =
        post("/account/third/$action", mapOf("credential" to credential, "user_id" to userId, "identity_type" to type, "name" to name), callback)

    /** Sign-in through Play Games: its server auth code plus the e-mail or third-party credential */
    fun pgsLogin(params: Map<String, Any?>, callback: (BaseResponse<AccountInfo>?) -> Unit) =
        post("/account/pgs/login", params, callback)

    /**
     * Inline and reified so that the anonymous TypeToken keeps T, e.g. AccountInfo, which erasure
     * would otherwise lose; Gson needs it to fill the object field.
     */
    private inline fun <reified T> post(path: String, params: Map<String, Any?>, noinline callback: (BaseResponse<T>?) -> Unit) =
        post(path, params, object : TypeToken<BaseResponse<T>>() {}.type, callback)

    private fun <T> post(path: String, params: Map<String, Any?>, type: Type, callback: (BaseResponse<T>?) -> Unit) {
        val sdk = GameCenterSDK.getInstance()
        // The right-hand keys win in the map sum, so a caller's game_id or token is replaced;
        // before any login the token is null.
        val body = params + mapOf("game_id" to sdk.gameId, "token" to sdk.accountInfo?.token)
        Logger.d("request: $path")
        val request = Request.Builder().url(sdk.serverUrl + path)
            .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The callback still runs, with null, so callers can map it to NETWORK_ERROR.
                main.post { callback(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response; an empty body's !! or a parse error is caught by
                // runCatching and becomes null.
                val result = response.use {
                    if (it.isSuccessful) runCatching { gson.fromJson<BaseResponse<T>>(it.body!!.string(), type) }.getOrNull() else null
                }
                main.post { callback(result) }
            }
        })
    }
}
