/*
 * Shows tab RadioButtons and keeps one of them checked. Binding the row at checkedTabIndex, or
 * tapping a button that ends up checked, goes through switchTab. switchTab unchecks the last
 * remembered button, checks the new one, records the index and reports the position to the
 * callback. The callback therefore fires on taps and also whenever the row at checkedTabIndex is
 * bound again.
 */
package com.elvator.chat.sdk.adapter.chat

import android.widget.RadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.MsgTabItemBean
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarItemMsgTabBinding

/**
 * Receives the adapter position of the tab that became selected.
 */
typealias onRobotSpeechCallBack = (position: Int) -> Unit

/**
 * 自定义导航Adapter
 *
 */
class MsgTab4Adapter(private val callback: onRobotSpeechCallBack) :
    BaseQuickAdapter<MsgTabItemBean, BaseDataBindingHolder<StarItemMsgTabBinding>>(R.layout.star_item_msg_tab) {

    /** dp 12  */
    private val dp12: Int by lazy {
        ScreenUtils.dp2px(context, 12F)
    }
    var checkedTabIndex = 0
    private var lastPosition = 0
    /**
     * The button checked most recently, so the next switch can uncheck it.
     */
    private var lastRadioButton: RadioButton? = null


    override fun convert(holder: BaseDataBindingHolder<StarItemMsgTabBinding>, item: MsgTabItemBean) {
        holder.dataBinding?.apply {
            this.model = item
            val position = holder.absoluteAdapterPosition
            // The padding is mirrored for RTL. Only the first tab gets 12dp on its leading side,
            // and every tab gets 12dp on its trailing side.
            if (MConstant.isRTL) {
                root.setPadding(dp12, 0, if (position == 0) dp12 else 0, 0)
            } else {
                root.setPadding(if (position == 0) dp12 else 0, 0, dp12, 0)
            }
            if (position == checkedTabIndex) {
                switchTab(radioButton, position, item)
            } else {
                // A recycled button may still be checked from an earlier row, so it is cleared
                // explicitly.
                radioButton.isChecked = false
            }
            radioButton.setOnClickListener {
                // A switch happens only when the click leaves the button checked.
                if (radioButton.isChecked) {
                    switchTab(radioButton, position, item)
                }
            }
        }
    }

    private fun switchTab(radioButton: RadioButton, position: Int, item: MsgTabItemBean) {
        WCommonUtil.wLog("切换Tab-position:$position--checkedTabIndex：$checkedTabIndex")
        checkedTabIndex = position
        lastRadioButton?.apply {
            isChecked = false
        }
        radioButton.isChecked = true
        lastRadioButton = radioButton
        callback.invoke(position)
        lastPosition = position
    }
}
