package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

/** The server holds messages up to lastSeq that arrived while the socket was down. */
interface OfflineMessageListener {
    fun offlineMessageListener(chatId: String, lastSeq: Long)
}
