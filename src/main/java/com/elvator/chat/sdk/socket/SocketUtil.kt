package com.elvator.chat.sdk.socket

import android.annotation.SuppressLint
import android.content.Context
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.bean.UnreadReceiveMsgBean
import com.elvator.chat.sdk.common.listener.WebSocketClientListener
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil.wLog
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import java.net.URI
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The chat socket. Frames sent are a Message's JSON (MsgInfoBean); frames received carry a "type":
 * "msg" (a message), "ack" (a sent frame's seq and status, code 401 when the login has ended),
 * "read" (seqs of own messages the other side read) and "offline" (the last seq held while away).
 */
class SocketUtil private constructor(context: Context) {
    /** A customer's login asked for again, with the message to send once it is back. */
    interface ReLoginCustomListener {
        fun reLogin(msg: Message?, byteArray: ByteArray?)
    }

    private val db = IMDataBase.getInstance(context)
    private val scheduler = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "star-chat-socket").apply { isDaemon = true } }
    private var heartBeat: ScheduledFuture<*>? = null
    private var client: WebSocketClient? = null
    private var chatId: String? = null
    private var reLoginListener: ReLoginCustomListener? = null
    private var clientListener: WebSocketClientListener? = null

    /** Withdraw frames waiting for their ack: frame id → the withdrawn message. */
    val withdrawMsgMap: MutableMap<String, Message> = ConcurrentHashMap()

    /** Read receipts waiting for their ack: frame id → what they report. */
    val readMsgMap: MutableMap<String, UnreadReceiveMsgBean> = ConcurrentHashMap()

    /** Sent frames waiting for their ack: id → (message, frame, retry); text frames have no bytes kept. */
    private val pending = ConcurrentHashMap<String, Triple<Message, ByteArray?, Int>>()

    fun setChatID(chatId: String?) {
        this.chatId = chatId
    }

    fun setReLoginCustomListener(listener: ReLoginCustomListener?) {
        reLoginListener = listener
    }

    fun setWebSocketClientListener(listener: WebSocketClientListener?) {
        clientListener = listener
    }

    val isOpen: Boolean get() = client?.isOpen == true

    /** Starts the heartbeat: every 30 s a ping, or a connect while the socket is down. */
    fun sendHeartBeat() {
        heartBeat?.cancel(false)
        heartBeat = scheduler.scheduleWithFixedDelay({
            try {
                if (isOpen) client?.send("{\"type\":\"ping\"}") else connect()
            } catch (e: Exception) {
                "heartbeat failed: $e".wLog()
            }
        }, 0, HEARTBEAT_SECONDS, TimeUnit.SECONDS)
    }

    /**
     * Connects with the current login (blocking, up to 10 s); true once open. A login the server
     * refuses (close code 4001) asks for a new login.
     */
    @Synchronized
    fun connect(): Boolean {
        if (isOpen) return true
        val url = StarChatManagement.wsUrl ?: return false
        val token = MConstant.cusResultBean?.token ?: return false
        val c = object : WebSocketClient(URI("$url?token=${URLEncoder.encode(token, "UTF-8")}")) {
            override fun onOpen(handshakedata: ServerHandshake?) {
                clientListener?.onOpen(handshakedata)
            }

            override fun onMessage(message: String?) {
                message?.let { onFrame(it) }
            }

            override fun onMessage(bytes: ByteBuffer?) {
                bytes?.let { onFrame(Charsets.UTF_8.decode(it).toString()) }
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                clientListener?.onClose(code, reason, remote)
                if (code == 4001 && client === this) reLoginListener?.reLogin(null, null)
            }

            override fun onError(ex: Exception?) {
                clientListener?.onError(ex)
            }
        }
        c.isDaemon = true
        client = c
        return try {
            c.connectBlocking(10, TimeUnit.SECONDS) && c.isOpen
        } catch (e: InterruptedException) {
            false
        }
    }

    /** Closes the socket; [isManual] also stops the heartbeat, so nothing reconnects it. */
    fun closeConnect(isManual: Boolean) {
        if (isManual) {
            heartBeat?.cancel(false)
            heartBeat = null
        }
        val c = client
        client = null
        try {
            c?.close()
        } catch (e: Exception) {
            "close failed: $e".wLog()
        }
    }

    /** Sends a message the screen built; [retry] 1 when it is sent again after a new login. */
    fun sendMsg(msg: Message, retry: Int) = send(msg, retry, MsgInfoBean().toBytes(msg), true)

    /** Sends a frame (a withdraw, a read receipt, or a message after a new login). */
    fun sendMessage(msg: Message, retry: Int, byteArray: ByteArray) = send(msg, retry, byteArray, false)

    private fun send(msg: Message, retry: Int, frame: ByteArray, isText: Boolean) {
        if (msg.msg_type == 15) { // typing notice: sent while open, else dropped; no ack
            client?.takeIf { it.isOpen }?.send(frame)
            return
        }
        if (msg.msg_type != 16 && msg.msg_type != 17) db.saveMsg(msg)
        pending[msg.message_id] = Triple(msg, if (isText) null else frame, retry)
        val entry = pending[msg.message_id]
        // no ack in time (nor a resend after a new login): failed
        scheduler.schedule({ if (pending[msg.message_id] === entry) failed(msg) }, ACK_SECONDS, TimeUnit.SECONDS)
        val c = client
        if (c != null && c.isOpen) c.send(frame) else notSent(msg.message_id)
    }

    /** Not sent (socket down or login ended): a first try logs in again (and is sent again), a retry fails. */
    private fun notSent(id: String) {
        val (msg, frame, retry) = pending[id] ?: return
        val listener = reLoginListener
        if (retry == 0 && listener != null) listener.reLogin(msg, frame) else failed(msg)
    }

    private fun failed(msg: Message) {
        pending.remove(msg.message_id)
        withdrawMsgMap.remove(msg.message_id)
        readMsgMap.remove(msg.message_id)
        if (msg.msg_type == 16 || msg.msg_type == 17) return
        db.updateMsgStatus(msg.message_id, Constants.SEND_MESSAGE_FAILED, 0, 0)
        StarChatUtil.getInstance().dispatchStatus(Message().also {
            it.message_id = msg.message_id
            it.chatId = msg.chatId
            it.sender = msg.sender
            it.msg_status = Constants.SEND_MESSAGE_FAILED
        })
    }

    private fun onFrame(text: String) {
        "socket frame: $text".wLog()
        val json = JSONObject(text)
        val chat = StarChatUtil.getInstance()
        when (json.optString("type")) {
            "msg" -> chat.dispatchReceive(MConstant.gson.fromJson(text, Message::class.java))
            "offline" -> chat.dispatchOffline(json.getString("chatId"), json.getLong("last_seq"))
            "read" -> {
                val seqs = json.getJSONArray("seqs")
                for (i in 0 until seqs.length()) {
                    chat.dispatchStatus(Message().also {
                        it.chatId = json.getString("chatId")
                        it.seq = seqs.getLong(i)
                        it.read_num = 1
                    })
                }
            }
            "ack" -> onAck(json)
        }
    }

    private fun onAck(json: JSONObject) {
        val id = json.getString("message_id")
        if (json.optInt("code") == 401) return notSent(id)
        val sent = pending.remove(id)?.first ?: return
        val status = json.optInt("msg_status")
        val withdrawn = withdrawMsgMap.remove(id)
        val read = readMsgMap.remove(id)
        val update = Message()
        update.chatId = json.optString("chatId", sent.chatId)
        when {
            withdrawn != null -> {
                if (status != Constants.SEND_MESSAGE_SUCCESS) return
                update.message_id = withdrawn.message_id
                update.seq = withdrawn.seq
                update.msg_type = 16
            }
            read != null -> {
                read.messages?.forEach { it.read_num = 1 }
                return
            }
            else -> {
                update.message_id = id
                update.sender = sent.sender
                update.seq = json.optLong("seq")
                update.sendTime = json.optLong("sendTime")
                update.msg_status = status
                db.updateMsgStatus(id, status, update.seq, update.sendTime)
            }
        }
        StarChatUtil.getInstance().dispatchStatus(update)
    }

    companion object {
        private const val HEARTBEAT_SECONDS = 30L
        private const val ACK_SECONDS = 10L

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: SocketUtil? = null

        @JvmStatic
        fun getInstance(context: Context): SocketUtil =
            instance ?: synchronized(this) {
                instance ?: SocketUtil(context.applicationContext).also { instance = it }
            }
    }
}
