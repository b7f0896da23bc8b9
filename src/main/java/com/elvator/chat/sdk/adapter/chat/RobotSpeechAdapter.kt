/*
 * Binds SpeechItem rows into the robot speech item layout. Rows are numbered from 1 only when
 * there is more than one item, and an end arrow is shown for rows with a non-zero node_num.
 */
package com.elvator.chat.sdk.adapter.chat

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding

/**
 * 自定义导航Adapter
 *
 */
class RobotSpeechAdapter : BaseQuickAdapter<SpeechItem, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {

    private val drawableEnd: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_robot_right)
    }

    override fun convert(holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>, item: SpeechItem) {
        // A single item stays unnumbered. With several items, position 0 reads "1.".
        val prifix = if (data.size > 1) {
            "${holder.absoluteAdapterPosition + 1}."
        } else {
            ""
        }
        holder.dataBinding?.tvName?.apply {
            // The name is preferred, then the text, then an empty string.
            text = prifix + (item.name ?: item.text ?: "")
            // Any node_num other than 0 shows the arrow. The icons are always reset, so recycled
            // rows lose old arrows.
            val endIcon = if (item.node_num != 0) {
                drawableEnd
            } else {
                null
            }
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, endIcon, null)
        }
    }
}
