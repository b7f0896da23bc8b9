/*
 * Shows the items of a list-type message as numbered rows, with an end icon on items whose num is
 * non-zero. Each row's tap builds a MsgClickRequest from the owning message (seq, id, chat id),
 * from the item (text, data id, type, and ext sent as node_id) and from the business type, then
 * hands it to the view model's customerClickMsg.
 */
package com.elvator.chat.sdk.adapter.chat

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * Items of a list message (V1), numbered; a tap reports the click, and the server answers it.
 */
class MsgListAdapter(
    private val activity: Activity,
    private val viewModel: ChatViewModel?,
    private val msg: Message,
    private val businessType: String?
) : BaseQuickAdapter<ContentListItemBean, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {

    /**
     * Loaded once, on first use, and shared by every row instead of being fetched on each bind.
     */
    private val drawableEnd: Drawable? by lazy {
        ContextCompat.getDrawable(activity, R.mipmap.star_ic_robot_right)
    }

    override fun convert(holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>, item: ContentListItemBean) {
        holder.dataBinding?.apply {
            // Numbering uses the adapter position plus one, so items read "1.", "2." and so on; a
            // list with a single item gets no prefix.
            val prefix = if (data.size > 1) "${holder.absoluteAdapterPosition + 1}." else ""
            tvName.text = prefix + (item.text ?: "")
            val num = item.num
            // The end drawable is set or cleared on every bind so a recycled row does not keep the
            // previous item's icon; a null or 0 num means no icon.
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, if (num != null && num != 0) drawableEnd else null, null
            )
            root.setOnClickListener {
                // With a null view model the tap does nothing.
                viewModel?.customerClickMsg(
                    MsgClickRequest(
                        seq = msg.seq,
                        msgId = msg.message_id,
                        chatId = msg.chatId,
                        content = item.text,
                        contentId = item.data_id,
                        contentType = item.type,
                        node_id = item.ext,
                        businessType = businessType
                    )
                )
            }
        }
    }
}
