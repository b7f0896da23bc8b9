package com.elvator.chat.sdk.adapter.faq

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.databinding.StarFaqItemSearchBinding

/**
 * FAQ search results: the question with the search key highlighted; a tap opens the details.
 * With [showCustomer] the last row offers the customer-service entry, which opens the chat with
 * [entryCode].
 */
class FaqSearchAdapter :
    BaseQuickAdapter<FaqBean, BaseDataBindingHolder<StarFaqItemSearchBinding>>(R.layout.star_faq_item_search) {

    var showCustomer = false
    var entryCode: String? = null
    private var searchKey: String? = null

    fun setSearchKey(key: String?) {
        searchKey = key
    }

    override fun convert(holder: BaseDataBindingHolder<StarFaqItemSearchBinding>, item: FaqBean) {
        holder.dataBinding?.apply {
            tvTitle.text = highlight(item.question, listOfNotNull(searchKey), context)
            root.setOnClickListener {
                FaqDetailsActivity.start(context, faqId = item.id, source = 1)
            }
            bindCustomer(tvCustomer, showCustomer && holder.absoluteAdapterPosition == data.size - 1, entryCode)
        }
    }
}

/** Shows the customer-service entry when [show]; a tap opens the chat with [entryCode]. */
internal fun bindCustomer(view: View, show: Boolean, entryCode: String?) {
    view.visibility = if (show) View.VISIBLE else View.GONE
    view.setOnClickListener {
        NewChatActivity.start(view.context as? Activity, null, entryCode)
    }
}

/** [text] with each occurrence of every key (case-insensitive) coloured. */
internal fun highlight(text: String?, keys: Collection<String>, context: android.content.Context): CharSequence {
    val str = text ?: return ""
    val span = SpannableString(str)
    val color = ContextCompat.getColor(context, R.color.star_217DFF)
    keys.filter { !TextUtils.isEmpty(it) }.forEach { key ->
        var i = str.indexOf(key, ignoreCase = true)
        while (i >= 0) {
            span.setSpan(ForegroundColorSpan(color), i, i + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            i = str.indexOf(key, i + key.length, ignoreCase = true)
        }
    }
    return span
}
