/*
 * Shows a list of ContentListItemBean rows in the robot speech item layout. The first three rows
 * get rank icons, and later rows get a 1-based number. A click on a row is dispatched on its
 * jump_type. setMaxSize must be called before setNewInstance, because setNewInstance reads maxSize
 * to give the owning RecyclerView a minimum height of maxSize rows of 36dp. The activity, view
 * model, message and businessType passed to the constructor are used only when a row is clicked.
 */
package com.elvator.chat.sdk.adapter.chat

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.databinding.StarItemRobotSpeechBinding
import com.elvator.chat.sdk.dialog.CommentDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * 自定义导航Adapter
 *
 */
class MsgListAdapterV2(private val activity: Activity, private val viewModel: ChatViewModel?, private val msg: Message, private val businessType: String?) :
    BaseQuickAdapter<ContentListItemBean, BaseDataBindingHolder<StarItemRobotSpeechBinding>>(R.layout.star_item_robot_speech) {


    /**
     * Number of rows the list reserves height for. A value of 0 or less sets no minimum height.
     */
    private var maxSize = 0
    fun setMaxSize(maxSize: Int) {
        this.maxSize = maxSize
    }

    /**
     * Arrow drawn at the end of rows with a non-zero num. It is loaded once, on first use, and
     * shared by all rows.
     */
    private val drawableEnd: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_robot_right)
    }


    private val drawableStartTop1: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_top1)
    }

    private val drawableStartTop2: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_top2)
    }

    private val drawableStartTop3: Drawable? by lazy {
        ContextCompat.getDrawable(context, R.mipmap.star_ic_top3)
    }

    /**
     * Indexed directly by adapter position 0 to 2 in convert. A null entry means that row shows no
     * start icon.
     */
    private val drawableTopArr: ArrayList<Drawable?> by lazy {
        arrayListOf(
            drawableStartTop1,
            drawableStartTop2,
            drawableStartTop3,
        )
    }

    /** dp 36  */
    private val dp36: Int by lazy {
        // Height of one row, used to turn maxSize into pixels.
        ScreenUtils.dp2px(context, 36F)
    }

    override fun setNewInstance(list: MutableList<ContentListItemBean>?) {
        // The data is replaced first, and the minimum height is set afterwards from the current
        // maxSize.
        super.setNewInstance(list)
        WCommonUtil.wLog("设置列表高度-$maxSize")
        if (maxSize > 0) {
            // Example: maxSize 5 at a density of 2 gives 5 × 72 = 360px. A short list therefore
            // keeps the height of the longest list it is paired with.
            recyclerView.minimumHeight = maxSize * dp36
        } else {
            recyclerView.minimumHeight = 0
        }
    }

    override fun convert(holder: BaseDataBindingHolder<StarItemRobotSpeechBinding>, item: ContentListItemBean) {
        holder.dataBinding?.apply {
            val position = holder.absoluteAdapterPosition
            // Rows at positions 0 to 2 carry rank icons instead of numbers. From position 3 the
            // label is 1-based, so position 3 reads "4.".
            val prifix = if (position < 3) {
                ""
            } else {
                "${position + 1}."
            }
            tvName.text = "$prifix${item.text ?: ""}"
            // The color and icons are set on every bind because holders are recycled and could
            // otherwise keep another row's state.
            tvName.setTextColor(ContextCompat.getColor(context, R.color.star_303133))
            val num = item.num
            val prifixIcon = if (position < 3) {
                drawableTopArr[position]
            } else {
                null
            }
            // A null num and a num of 0 both mean no end arrow.
            val endIcon = if (num != null && num != 0) {
                drawableEnd
            } else {
                null
            }
            // Relative start and end follow the layout direction. All four slots are set, so no
            // stale icon survives recycling.
            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(prifixIcon, null, endIcon, null)
            // The listener is rebound on each bind so it captures the item currently shown.
            root.setOnClickListener {
                clickJump(item)
            }
        }
    }

    private fun clickJump(item: ContentListItemBean) {
        // Any jump_type outside 2 to 7, including null, falls through to the click report at the
        // end.
        when (item.jump_type) {
            //转人工
            2 -> {
                // Nothing happens if no view model was supplied.
                viewModel?.transferHuman(msg.chatId)
            }

            //评价
            3 -> {
                viewModel?.apply {
                    // The dialog is built only when a view model exists, and it receives that view
                    // model.
                    CommentDialog(activity, msg.chatId, this).show()
                }
            }
            // 内部网页
            4 -> {
                PublicWebActivity.start(url = item.link)
            }
            //跳其他app
            5 -> {
                // The item's link is passed with a jump_type of -1, whatever the item's own
                // jump_type is.
                JumpUtils.jump(jump_type = -1, url = item.link)
            }
            //人工客服文本问答
            6 -> {
                // Case 6 passes data_id unchanged with type 1 and source 2.
                FaqDetailsActivity.start(dataId = item.data_id, type = 1, source = 2)
            }
            //类目ID
            7 -> {
                // Case 7 replaces a null data_id with 0 and uses source 3.
                FaqDetailsActivity.start(faqId = item.data_id ?: 0, source = 3)
            }
            //默认 最热知识库点击
            else -> {
                // The default case combines the message's seq, message_id and chatId with the
                // item's text, data_id, type and ext (sent as node_id) and the adapter's
                // businessType.
                viewModel?.customerClickMsg(
                    MsgClickRequest(
                        seq = msg.seq,
                        msgId = msg.message_id,
                        chatId = msg.chatId,
                        content = item.text,
                        contentId = item.data_id,
                        contentType = item.type,
                        node_id = item.ext,
                        businessType = businessType
                    )
                )
            }
        }
    }
}
