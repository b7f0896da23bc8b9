package com.elvator.chat.sdk.adapter.chat

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.LanguageBean
import com.elvator.chat.sdk.databinding.StarItemLanguageBinding

/**
 * Language list of the switch dialog: one language checked at a time; a tap checks it and hands
 * it to the callback.
 */
class SwitchLanguageAdapter(private val callback: (LanguageBean) -> Unit) :
    BaseQuickAdapter<LanguageBean, BaseDataBindingHolder<StarItemLanguageBinding>>(R.layout.star_item_language) {

    override fun convert(holder: BaseDataBindingHolder<StarItemLanguageBinding>, item: LanguageBean) {
        holder.dataBinding?.apply {
            tvName.text = item.text
            tvName.isSelected = item.check
            imgCheck.visibility = if (item.check) View.VISIBLE else View.INVISIBLE
            root.setOnClickListener {
                data.forEach { it.check = it === item }
                notifyDataSetChanged()
                callback.invoke(item)
            }
        }
    }
}
