package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.entity.Message

/** A read receipt waiting for its acknowledgement: the seqs it reports and their messages. */
class UnreadReceiveMsgBean(var relationSeqs: MutableList<Long>? = null, var messages: List<Message>? = null)
