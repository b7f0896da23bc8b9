/*
 * Shows the guessed questions of a robot message, one text row each, in the robot-speech row
 * layout; each bind clears any compound drawables left on that shared view.
 */
package com.elvator.chat.sdk.adapter.chat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.SpeechGuessBean
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding

/**
 * The questions of an "ai_guess" robot message, numbered when there is more than one.
 */
class AiGuessAdapter :
    BaseQuickAdapter<SpeechGuessBean, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {

    override fun convert(holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>, item: SpeechGuessBean) {
        // With three questions the rows read "1.", "2." and "3."; a single question gets no
        // number.
        val prefix = if (data.size > 1) "${holder.absoluteAdapterPosition + 1}." else ""
        holder.dataBinding?.tvName?.apply {
            text = prefix + (item.text ?: "")
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
    }
}
