/*
 * Binds each bottom-menu entry to its row: the name always, and the icon only when one is given.
 */
package com.elvator.chat.sdk.adapter.chat

import android.view.View
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.common.tools.GlideUtils.imgLoad
import com.elvator.chat.sdk.databinding.StarItemCusBtnMenuBinding

/**
 * The chat screen's bottom menu buttons (name, optional icon); clicks are set by the screen.
 */
class BtnMenuAdapter :
    BaseQuickAdapter<CustomerBtnMenuBean, BaseDataBindingHolder<StarItemCusBtnMenuBinding>>(R.layout.star_item_cus_btn_menu) {

    override fun convert(holder: BaseDataBindingHolder<StarItemCusBtnMenuBinding>, item: CustomerBtnMenuBean) {
        holder.dataBinding?.apply {
            tvName.text = item.name
            // Visibility is set in both branches, so a recycled row never keeps the previous
            // entry's icon state; a null or empty icon hides the view and skips the load.
            imgIcon.visibility = if (TextUtils.isEmpty(item.icon)) View.GONE else {
                imgIcon.imgLoad(item.icon, 0f)
                View.VISIBLE
            }
        }
    }
}
