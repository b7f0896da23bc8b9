/*
 * Shows each MsgTabItemBean as a fixed-width page whose own rv gets a new MsgListAdapterV2 holding
 * that tab's items. Before handing the list to the base class, setNewInstance finds the largest
 * item count across all tabs. Every inner list then receives that count as its minimum row count,
 * so all pages share the same height. For example, tabs with 3, 5 and 2 items give maxItemSize 5.
 */
package com.elvator.chat.sdk.adapter.chat

import android.app.Activity
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.MsgTabItemBean
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarItemMsgTab3Binding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 自定义导航Adapter
 *
 */
class MsgTab3Adapter(private val activity: Activity, private val viewModel: ChatViewModel?, private val msg: Message, private  val businessType: String?) :
    BaseQuickAdapter<MsgTabItemBean, BaseDataBindingHolder<StarItemMsgTab3Binding>>(R.layout.star_item_msg_tab3) {

    /**
     * Largest items count among the current tabs. It is 0 for a null or empty list.
     */
    private var maxItemSize = 0

    /** dp 8  */
    private val dp8: Int by lazy {
        ScreenUtils.dp2px(context, 8F)
    }


    /**
     * Width of a page: the screen width in portrait or the screen height in landscape, minus
     * 185dp. For example, 1080px at density 3 gives 1080 − 555 = 525px. The value is computed
     * once, on first use.
     */
    private val contentMaxWidth: Int by lazy {
        val maxWidth = if (!WCommonUtil.isLandscape(context)) {//竖屏
            ScreenUtils.getScreenWidth(context)
        } else {
            ScreenUtils.getScreenHeight(context)
        }
        maxWidth - ScreenUtils.dp2px(context, 185F)
    }

    override fun setNewInstance(list: MutableList<MsgTabItemBean>?) {
        var tempMax = 0
        list?.apply {
            for (item in list) {
                val newSize = item.items?.size ?: 0
                if (tempMax < newSize) {
                    tempMax = newSize
                }
            }
        }
        // Stored before the list is handed over, so it is ready when the pages bind.
        maxItemSize = tempMax
        super.setNewInstance(list)
    }

    override fun convert(holder: BaseDataBindingHolder<StarItemMsgTab3Binding>, item: MsgTabItemBean) {
        holder.dataBinding?.apply {
            val position = holder.absoluteAdapterPosition
            // The existing params are copied into margin params. Only the first page gets a start
            // margin, and every page gets an 8dp end margin, which leaves an 8dp gap between
            // pages.
            root.layoutParams = ViewGroup.MarginLayoutParams(root.layoutParams).apply {
                width = contentMaxWidth
                marginStart = if (position == 0) dp8 else 0
                marginEnd = dp8
            }
            this.model = item
            // A new inner adapter is made on every bind. Its max size and attachment to rv come
            // before setNewInstance, because that method reads maxSize and the attached
            // RecyclerView.
            val adapter = MsgListAdapterV2(activity, viewModel, msg,businessType)
            adapter.setMaxSize(maxItemSize)
            rv.adapter = adapter
            adapter.setNewInstance(item.items)
        }
    }

    var checkedTabIndex = 0

}
