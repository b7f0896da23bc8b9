package com.elvator.chat.sdk.adapter.chat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.FlowOutputBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.bean.WebInfoBean
import com.elvator.chat.sdk.databinding.StarItemAutoFlowBinding
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * The choices of an automate-flow message. A tap sends the choice's text as the player's answer;
 * once the flow has ended ([status] 2), or a choice was made and [allowRepeat] is not 1, the
 * choices are disabled.
 */
class AutoFlowAdapter(
    private val viewModel: ChatViewModel?,
    private val messageId: String,
    webInfoBean: WebInfoBean,
    var status: Int?,
    private val allowRepeat: Int?
) : BaseQuickAdapter<FlowOutputBean, BaseDataBindingHolder<StarItemAutoFlowBinding>>(R.layout.star_item_auto_flow) {

    private var chosen = false

    override fun convert(holder: BaseDataBindingHolder<StarItemAutoFlowBinding>, item: FlowOutputBean) {
        holder.dataBinding?.tvName?.apply {
            text = item.text
            isEnabled = status != 2 && (!chosen || allowRepeat == 1)
            setOnClickListener {
                if (!isEnabled) return@setOnClickListener
                chosen = true
                viewModel?.liveDataSpeech?.postValue(SpeechItem().apply {
                    type = "automate_flow"
                    text = item.text
                    name = item.text
                    flow_id = messageId
                })
                notifyDataSetChanged()
            }
        }
    }
}
