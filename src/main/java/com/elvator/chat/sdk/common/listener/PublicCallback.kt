package com.elvator.chat.sdk.common.listener

/** A result handed back by code: 1 edit again (Message), 2 quote (Message), 3 jump to its seq (Message). */
fun interface PublicCallback {
    fun back(code: Int, any: Any?)
}
