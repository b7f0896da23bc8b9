package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

/** Status updates of sent messages (acknowledged, failed, withdrawn, read). */
interface MessageStatusListener {
    fun updateStatus(message: Message?)
}
