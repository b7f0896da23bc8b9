package com.elvator.chat.sdk.activity.chat

import android.widget.EditText
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import java.util.TimerTask
import java.util.UUID

/**
 * Ticks while the player types: each tick whose input text changed since the last one sends the
 * typing notice (type 15, content `{"msg_type":1}`) so the agent sees it. Once the input has lost
 * the focus or is empty, the screen's timer is stopped.
 */
class NewChatFocusTask(private val edit: EditText, private val activity: NewChatActivity) : TimerTask() {

    private var lastText: String? = null

    override fun run() {
        edit.post {
            val text = edit.text?.toString() ?: ""
            if (!edit.isFocused || text.isEmpty() || activity.isFinishing) {
                activity.stopTimer()
            } else if (text != lastText) {
                lastText = text
                sendTyping()
            }
        }
    }

    private fun sendTyping() {
        val now = MConstant.currentUtcTime / 1000
        val msg = Message().apply {
            sender = MConstant.cusResultBean?.session_id
            message_id = Util.hashKeyForDisk("$sender${UUID.randomUUID()}")
            msg_type = 15
            content = "{\"msg_type\":1}"
            createTime = now
            sendTime = now
        }
        SocketUtil.getInstance(activity).sendMessage(msg, 1, MsgInfoBean().toBytes(msg))
    }
}
