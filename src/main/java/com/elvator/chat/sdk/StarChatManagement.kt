package com.elvator.chat.sdk

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.elvator.chat.sdk.bean.CusResultBean
import com.elvator.chat.sdk.bean.LoginResultBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.star.sdk.network.tools.NConstant
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The SDK's entry: its settings (server address, app key, language), the customer login and the
 * HTTP calls to the chat server (POST {server}/api/{path}, JSON in, {"code":0,"data":..} out).
 */
class StarChatManagement private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("star_chat", Context.MODE_PRIVATE)

    /** The customer this device speaks as, kept across runs. */
    val uid: String = prefs.getString("uid", null) ?: UUID.randomUUID().toString().also {
        prefs.edit().putString("uid", it).apply()
    }

    /**
     * Customer login: the session (also kept as MConstant.cusResultBean) and the chat with its seq
     * range, or (null, null) when it fails. The callback runs on a background thread.
     */
    fun activateCustomer(activity: Activity?, callback: (CusResultBean?, LoginResultBean?) -> Unit) {
        val body = JsonObject().apply {
            addProperty("app_key", NConstant.APP_KEY)
            addProperty("uid", uid)
            addProperty("language_code", MConstant.LANGUAGE_CODE)
        }
        post("customer/activate", body, JsonObject::class.java) { data: JsonObject? ->
            if (data == null) {
                callback(null, null)
            } else {
                val result = MConstant.gson.fromJson(data, CusResultBean::class.java)
                val login = MConstant.gson.fromJson(data, LoginResultBean::class.java)
                wsUrl = data.get("ws_url")?.asString
                MConstant.cusResultBean = result
                StarChatUtil.getInstance().isNeed_build_new_custom = false
                callback(result, login)
            }
        }
    }

    companion object {
        /** The chat server's base URL, e.g. http://host:port (init, or meta-data star_chat_server_url). */
        @Volatile
        var serverUrl: String? = null

        /** The socket address the login handed out. */
        @Volatile
        var wsUrl: String? = null

        private var instance: StarChatManagement? = null

        val http: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build()
        }
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /**
         * Sets the SDK up. Values left null come from the manifest's meta-data: star_chat_server_url,
         * star_app_key; the language defaults to the device's.
         */
        @JvmStatic
        @JvmOverloads
        fun init(context: Context, serverUrl: String? = null, appKey: String? = null, languageCode: String? = null) {
            val app = context.applicationContext
            ChatApplication.INSTANT = app
            val meta = try {
                app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            this.serverUrl = (serverUrl ?: meta?.getString("star_chat_server_url"))?.trimEnd('/')
            NConstant.APP_KEY = appKey ?: meta?.getString("star_app_key") ?: ""
            languageCode?.let { MConstant.LANGUAGE_CODE = it }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): StarChatManagement {
            if (!ChatApplication.applicationIsInitialized()) init(context)
            return instance ?: StarChatManagement(context.applicationContext).also { instance = it }
        }

        /**
         * POSTs [body] (as JSON, unless a RequestBody) to {server}/api/[path] and hands "data" parsed
         * as [type] to [callback] (on a background thread), or null on any failure or non-zero code.
         */
        fun <T> post(path: String, body: Any?, type: Type, callback: (T?) -> Unit): Call? {
            val base = serverUrl
            if (base == null) {
                "chat server address not set".wLog()
                callback(null)
                return null
            }
            val request = Request.Builder().url("$base/api/$path")
                .post(body as? RequestBody ?: MConstant.gson.toJson(body ?: JsonObject()).toRequestBody(JSON))
                .header("app_key", NConstant.APP_KEY)
                .header("token", MConstant.cusResultBean?.token ?: "").build()
            val call = http.newCall(request)
            call.enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    "$path failed: $e".wLog()
                    if (!call.isCanceled()) callback(null)
                }

                override fun onResponse(call: Call, response: Response) {
                    val data: T? = try {
                        val json = JsonParser.parseString(response.body!!.string()).asJsonObject
                        if (json.get("code").asInt != 0) {
                            "$path: ${json.get("msg")}".wLog()
                            null
                        } else {
                            MConstant.gson.fromJson<T>(json.get("data"), type)
                        }
                    } catch (e: Exception) {
                        "$path bad answer: $e".wLog()
                        null
                    } finally {
                        response.close()
                    }
                    callback(data)
                }
            })
            return call
        }
    }
}
