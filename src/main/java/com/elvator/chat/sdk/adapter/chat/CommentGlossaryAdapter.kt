package com.elvator.chat.sdk.adapter.chat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.databinding.StarItemCommentGlossaryBinding

/**
 * Comment tags under the ratings. [type] 1 shows a given comment's tags (all shown as chosen, no
 * taps); otherwise a tap toggles the tag's isCheck and hands the ticked tags to [callback].
 */
class CommentGlossaryAdapter(
    private val type: Int? = null,
    private val callback: ((List<CommentGlossaryBean>?) -> Unit)? = null
) : BaseQuickAdapter<CommentGlossaryBean, BaseDataBindingHolder<StarItemCommentGlossaryBinding>>(R.layout.star_item_comment_glossary) {

    /** The tags of a given comment, which arrive as a read-only list. */
    @JvmName("setNewList")
    fun setNewInstance(list: List<CommentGlossaryBean>?) = super.setNewInstance(list?.toMutableList())

    override fun convert(holder: BaseDataBindingHolder<StarItemCommentGlossaryBinding>, item: CommentGlossaryBean) {
        holder.dataBinding?.tvName?.apply {
            text = item.content
            isSelected = type == 1 || item.isCheck
            if (type == 1) {
                setOnClickListener(null)
            } else {
                setOnClickListener {
                    item.isCheck = !item.isCheck
                    isSelected = item.isCheck
                    callback?.invoke(data.filter { it.isCheck })
                }
            }
        }
    }
}
