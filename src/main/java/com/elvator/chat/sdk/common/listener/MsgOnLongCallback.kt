package com.elvator.chat.sdk.common.listener

import android.view.View
import com.elvator.chat.sdk.entity.Message

/** A long press on a message's bubble. */
fun interface MsgOnLongCallback {
    fun onLong(view: View, msg: Message, position: Int)
}
