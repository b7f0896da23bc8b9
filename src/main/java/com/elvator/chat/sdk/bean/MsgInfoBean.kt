package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.entity.Message

/** Builds the socket frames: a message as its JSON (UTF-8 bytes). */
class MsgInfoBean {
    /** Withdraw (16): the frame carries the withdrawn message's seq. */
    fun getMsgWithdraw(msg: Message): ByteArray = toBytes(msg)

    /** Read receipt (17) to [receiver]: content is the JSON array of the seqs read. */
    fun getReadReceiveMsg(msg: Message, receiver: String?, relationSeqs: List<Long>): ByteArray {
        msg.receive = receiver
        msg.content = MConstant.gson.toJson(relationSeqs)
        return toBytes(msg)
    }

    fun toBytes(msg: Message): ByteArray = MConstant.gson.toJson(msg).toByteArray(Charsets.UTF_8)
}
