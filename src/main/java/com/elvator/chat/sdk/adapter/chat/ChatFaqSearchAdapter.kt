package com.elvator.chat.sdk.adapter.chat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.adapter.faq.highlight
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.databinding.StarItemChatFaqBinding
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * FAQ suggestions above the chat input while typing, the matched words highlighted; a tap
 * reports the chosen question in this chat, and the server answers it there.
 */
class ChatFaqSearchAdapter(private val viewModel: ChatViewModel?) :
    BaseQuickAdapter<FaqBean, BaseDataBindingHolder<StarItemChatFaqBinding>>(R.layout.star_item_chat_faq) {

    private var chatId: String? = null
    private var keys: List<String> = emptyList()

    fun setChatId(chatId: String?) {
        this.chatId = chatId
    }

    /** [tab]: the matched words, a list or one string. */
    fun highLight(tab: Any?) {
        keys = when (tab) {
            is Collection<*> -> tab.mapNotNull { it?.toString() }
            null -> emptyList()
            else -> listOf(tab.toString())
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseDataBindingHolder<StarItemChatFaqBinding>, item: FaqBean) {
        holder.dataBinding?.apply {
            tvName.text = highlight(item.question, keys, context)
            root.setOnClickListener {
                viewModel?.customerClickMsg(
                    MsgClickRequest(
                        chatId = chatId,
                        content = item.question,
                        contentId = item.id,
                        contentType = "faq"
                    )
                )
            }
        }
    }
}
