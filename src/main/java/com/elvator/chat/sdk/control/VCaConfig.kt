package com.elvator.chat.sdk.control

/** Display settings of the chat screen the host app may change before opening it. */
object VCaConfig {
    /** Whether own messages show the read/unread tick. */
    var showReadStatus = true

    @JvmStatic
    fun getIsShowReadStatus() = showReadStatus
}
