/*
 * One shared hub that screens register with to get incoming messages, status changes and offline
 * notices. The socket side calls the dispatch methods, which pass each event to every listener
 * registered for that kind. It also holds a single face-click listener and the flag the login
 * clears.
 */
package com.elvator.chat.sdk

import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.MessageStatusListener
import com.elvator.chat.sdk.listener.OfflineMessageListener
import com.elvator.chat.sdk.listener.OnFaceClickListener
import com.elvator.chat.sdk.listener.ReceiveMessageListener
import java.util.concurrent.CopyOnWriteArrayList

/** Hands what the socket receives to the registered screens. */
class StarChatUtil private constructor() {
    /**
     * Copy-on-write lists let screens register or unregister during a dispatch; a running forEach
     * walks a snapshot and is not disturbed.
     */
    private val receiveListeners = CopyOnWriteArrayList<ReceiveMessageListener>()
    private val statusListeners = CopyOnWriteArrayList<MessageStatusListener>()
    private val offlineListeners = CopyOnWriteArrayList<OfflineMessageListener>()
    /**
     * Only one face-click listener is held, and setting a new one replaces the last.
     */
    private var faceClickListener: OnFaceClickListener? = null

    /** Set by the login when the server says the customer's chat has ended and a new one must be built. */
    var isNeed_build_new_custom = false

    /**
     * addIfAbsent ignores a listener that is already registered, so registering twice still
     * delivers each message once.
     */
    fun registerReceiveMessageListener(l: ReceiveMessageListener) = receiveListeners.addIfAbsent(l)
    fun unRegisterReceiveMessageListener(l: ReceiveMessageListener) = receiveListeners.remove(l)
    fun registerMessageStatusListener(l: MessageStatusListener) = statusListeners.addIfAbsent(l)
    fun unregisterMessageStatusListener(l: MessageStatusListener) = statusListeners.remove(l)
    fun registerOfflineMessageListener(l: OfflineMessageListener) = offlineListeners.addIfAbsent(l)
    fun unregisterOfflineMessageListener(l: OfflineMessageListener) = offlineListeners.remove(l)
    fun setOnFaceClickListener(l: OnFaceClickListener?) {
        faceClickListener = l
    }
    fun getOnFaceClickListener() = faceClickListener

    /**
     * Dispatch runs synchronously on the caller's thread, in registration order.
     */
    fun dispatchReceive(msg: Message) = receiveListeners.forEach { it.receive(msg) }
    fun dispatchStatus(msg: Message) = statusListeners.forEach { it.updateStatus(msg) }
    fun dispatchOffline(chatId: String, lastSeq: Long) =
        offlineListeners.forEach { it.offlineMessageListener(chatId, lastSeq) }

    companion object {
        /**
         * Created on the first getInstance call; lazy's default mode synchronises creation, so all
         * threads share one instance.
         */
        private val shared by lazy { StarChatUtil() }

        @JvmStatic
        fun getInstance() = shared
    }
}
