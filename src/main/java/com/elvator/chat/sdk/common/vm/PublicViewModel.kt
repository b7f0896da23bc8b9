package com.elvator.chat.sdk.common.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.elvator.chat.sdk.StarChatManagement
import com.google.gson.reflect.TypeToken
import okhttp3.Call
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList

/** Base of the chat SDK's view models: server calls whose answers arrive on the main thread. */
open class PublicViewModel : ViewModel() {
    private val main = Handler(Looper.getMainLooper())
    private val calls = CopyOnWriteArrayList<Call>()

    /** POSTs [body] to the chat server's [path]; [callback] gets "data" as [type] (null on failure) on the main thread. */
    protected fun <T> request(path: String, body: Any?, type: Type, callback: (T?) -> Unit = {}): Call? {
        var call: Call? = null
        call = StarChatManagement.post<T>(path, body, type) { data ->
            call?.let { calls.remove(it) }
            main.post { callback(data) }
        }
        call?.let { calls.add(it) }
        return call
    }

    protected inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type

    override fun onCleared() {
        calls.forEach { it.cancel() }
    }
}
