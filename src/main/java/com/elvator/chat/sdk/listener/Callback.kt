package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

/** What a picked picture or video became: the message sent, or null when it failed. */
fun interface Callback {
    fun callback(msg: Message?)
}
