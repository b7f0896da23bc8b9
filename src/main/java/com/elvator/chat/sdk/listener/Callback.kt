package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

/** The message built from a picked picture or video, to upload and send (null when picking failed). */
fun interface Callback {
    fun callback(msg: Message?)
}
