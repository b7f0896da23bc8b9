package com.elvator.chat.sdk.bean

/** Click report of a list message's row. */
class MsgClickRequest(
    var seq: Long = 0,
    var msgId: String? = null,
    var chatId: String? = null,
    var content: String? = null,
    var contentId: Int? = null,
    var contentType: String? = null,
    var node_id: String? = null,
    var businessType: String? = null
)
