package com.elvator.chat.sdk.adapter.faq

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.databinding.StarItemAiFaqBinding

/**
 * The references under an AI answer; a tap opens the FAQ's details. With [showCustomer] the last row
 * offers the customer-service entry.
 */
class AiFaqAdapter :
    BaseQuickAdapter<FaqBean, BaseDataBindingHolder<StarItemAiFaqBinding>>(R.layout.star_item_ai_faq) {

    var showCustomer = false
    var entryCode: String? = null

    override fun convert(holder: BaseDataBindingHolder<StarItemAiFaqBinding>, item: FaqBean) {
        holder.dataBinding?.apply {
            tvTitle.text = item.question
            root.setOnClickListener {
                FaqDetailsActivity.start(context, faqId = item.id, source = 1)
            }
            bindCustomer(tvCustomer, showCustomer && holder.absoluteAdapterPosition == data.size - 1, entryCode)
        }
    }
}
