/*
 * Shows one chat message's content in a full-screen dialog that closes when tapped. builder() has
 * to run first, because it creates the Dialog, attaches the lazily inflated binding root and
 * stretches it to the screen size. show(msg) then opens the dialog and makes one of two content
 * views visible according to the message's content type. If builder() was never called, the dialog
 * is null, so the views change but nothing appears.
 */
package com.elvator.chat.sdk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.databinding.StarPopMsgLookDetailsBinding
import com.elvator.chat.sdk.entity.Message

class MsgDetailsDialog(
    private val activity: Activity,
    private val chatControl: ChatControl? = null
) {
    /**
     * Inflated once per instance with no parent, so the size set in builder() replaces whatever
     * the layout root declares.
     */
    private val binding: StarPopMsgLookDetailsBinding by lazy {
        DataBindingUtil.inflate<StarPopMsgLookDetailsBinding>(
            LayoutInflater.from(activity),
            R.layout.star_pop_msg_look_details, null, false
        )
    }

    private val dp40 by lazy { ScreenUtils.dp2px(activity, 40f) }

    //dialog宽高
    private val dWidth by lazy { ScreenUtils.getScreenWidth(activity) }
    private val dHeight by lazy { ScreenUtils.getScreenHeight(activity) }

    private var dialog: Dialog? = null

    private val display: Display = (activity.getSystemService(AppCompatActivity.WINDOW_SERVICE) as WindowManager).defaultDisplay

    @SuppressLint("InflateParams")
    fun builder(): MsgDetailsDialog {
        // 获取Dialog布局
        dialog = Dialog(activity, R.style.AlertDialogStyle)
        // 设置Dialog布局
        val root = binding.root
        dialog?.setContentView(root)
        // 调整dialog背景大小
        root.layoutParams = FrameLayout.LayoutParams(dWidth, dHeight)

        // Tapping anywhere on the full-screen root closes the dialog.
        root.setOnClickListener {
            dismiss()
        }

        return this
    }

    fun show(msg: Message){
        show()

        // Both views are hidden first so a reused dialog never keeps the previous message's view.
        binding.tvReplyContent.visibility = View.GONE
        binding.layoutContent.visibility = View.GONE
        // Type 2 only reveals layoutContent; nothing from msg is written into it here.
        if (2 == msg.contentType){
            binding.layoutContent.visibility = View.VISIBLE
        }else{
            binding.tvReplyContent.apply {
                WCommonUtil.htmlToString(this, msg.contentTxt, true)
                visibility = View.VISIBLE
                setOnClickListener { dismiss() }
            }
        }
    }

    private fun show() {
        // Skipped while the activity is finishing, so no dialog window is added to an activity
        // that is going away.
        if (!activity.isFinishing) {
            dialog?.show()
        }
    }

    private fun dismiss() {
        dialog?.dismiss()
    }
}
