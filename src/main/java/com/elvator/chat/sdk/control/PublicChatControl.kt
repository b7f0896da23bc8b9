package com.elvator.chat.sdk.control

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.adapter.chat.NewChatAdapter
import com.elvator.chat.sdk.bean.CusResultBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarActChatBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import java.util.UUID

/**
 * What the chat screen sends: texts (with a quoted reply), robot speech picks, pictures and videos,
 * read receipts; and the customer login kept fresh while the screen is open.
 * [source] is the screen it serves (3: the chat screen).
 */
class PublicChatControl(
    private val activity: AppCompatActivity,
    private val binding: StarActChatBinding,
    private val viewModel: ChatViewModel,
    private val adapter: NewChatAdapter,
    private val chatId: String,
    val source: Int,
    private val cusResult: CusResultBean?
) {
    val handler: Handler? = Handler(Looper.getMainLooper())

    private val control get() = adapter.chatControl

    private val tokenRunnable = object : Runnable {
        override fun run() {
            viewModel.loginCustomer { }
            handler?.postDelayed(this, TOKEN_REFRESH_MS)
        }
    }

    /** Logs the customer in again every [TOKEN_REFRESH_MS], so the socket's token stays valid. */
    fun startUpdateTokenTimer() {
        stopUpdateTokenTimer()
        handler?.postDelayed(tokenRunnable, TOKEN_REFRESH_MS)
    }

    fun stopUpdateTokenTimer() {
        handler?.removeCallbacks(tokenRunnable)
    }

    /** Sends the input's text, quoting [replyMsg] when given; empty input sends nothing. */
    fun sendMsg(replyMsg: Message?) {
        val text = binding.editText.text?.toString()?.trim()
        if (text.isNullOrEmpty()) return
        binding.editText.setText("")
        send(newMsg(1).apply {
            content = text
            replyMsg?.let {
                reply_seq = it.seq
                reply_msg = it
            }
        })
    }

    /** A robot speech row the customer picked, sent as the customer's text. */
    fun sendSpeechMsg(item: SpeechItem) {
        val text = item.text ?: item.name ?: return
        send(newMsg(1).apply { content = text })
    }

    /** 0 camera, else the album; the file is uploaded, then sent as a picture or video message. */
    fun selectImg(type: Int) {
        val callback = Callback { msg -> msg?.let { upload(it) } }
        if (type == 0) control.openCamera(activity, newMsg(2), callback)
        else control.openPhoto(activity, newMsg(2), callback)
    }

    fun sendReadReceiveMsg(items: List<Message>) = control.sendReadReceiveMsg(items)

    /** Own messages still on their way when an earlier screen closed go out again. */
    fun sendDeletedMsg() {
        val loading = Constants.SEND_MESSAGE_LOADING
        IMDataBase.getInstance(activity).queryUnsent(chatId, loading, loading)
            .forEach { SocketUtil.getInstance(activity).sendMsg(it, 0) }
    }

    /** Puts the emoji at the input's cursor. */
    fun addEmojiToInput(editText: EditText, emoji: EmoResult.Emoji?) {
        val text = emoji?.emoji ?: return
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(start)
        editText.text?.replace(start, end, text)
    }

    private fun upload(msg: Message) {
        val isVideo = msg.msg_type == 3
        val path = (if (isVideo) msg.video_path else msg.image_path) ?: return
        msg.presetSeq = control.getPresetSeq(adapter.data)
        adapter.addDataMsg(msg)
        scrollToEnd()
        viewModel.uploadFile(path) { url ->
            activity.runOnUiThread {
                if (url == null) {
                    msg.msg_status = Constants.SEND_MESSAGE_FAILED
                    adapter.updateDataMsgStatus(msg)
                } else {
                    if (isVideo) msg.video_url = url else msg.image_url = url
                    msg.content = if (isVideo) "<video src=\"$url\">" else "<img src=\"$url\">"
                    adapter.addDataMsg(msg) // its row was added before it had content
                    SocketUtil.getInstance(activity).sendMsg(msg, 0)
                }
            }
        }
    }

    private fun newMsg(type: Int) = Message().apply {
        val now = MConstant.currentUtcTime / 1000
        sender = cusResult?.session_id
        message_id = Util.hashKeyForDisk("$sender${UUID.randomUUID()}")
        chatId = this@PublicChatControl.chatId
        msg_type = type
        createTime = now
        sendTime = now
        item_type = 0
        msg_status = Constants.SEND_MESSAGE_LOADING
    }

    private fun send(msg: Message) {
        msg.presetSeq = control.getPresetSeq(adapter.data)
        adapter.addDataMsg(msg)
        scrollToEnd()
        SocketUtil.getInstance(activity).sendMsg(msg, 0)
    }

    private fun scrollToEnd() {
        binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    companion object {
        private const val TOKEN_REFRESH_MS = 20 * 60 * 1000L
    }
}
