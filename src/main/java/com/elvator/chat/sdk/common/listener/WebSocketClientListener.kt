package com.elvator.chat.sdk.common.listener

import org.java_websocket.handshake.ServerHandshake

/** The chat socket's state, for the screen. */
interface WebSocketClientListener {
    fun onOpen(serverHandshake: ServerHandshake?)
    fun onClose(code: Int, reason: String?, remote: Boolean)
    fun onError(ex: Exception?)
}
