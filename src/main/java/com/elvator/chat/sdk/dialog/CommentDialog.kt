/*
 * Shows a bottom-anchored, full-width dialog for rating a chat and sends the result through
 * ChatViewModel.submitComment. The binding and the dialog are built lazily on first use and then
 * reused, so each call to show rewires the same views.
 */
package com.elvator.chat.sdk.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.databinding.StarPopCommentBinding
import com.elvator.chat.sdk.vm.ChatViewModel

/**
 * The player's comment on the service of chat [chatId]: a service rating, a game rating and a
 * text. Submit is enabled once both ratings are given; a submitted comment closes the dialog with
 * thanks, a failed one leaves it open to try again.
 */
class CommentDialog(
    private val activity: Activity,
    private val chatId: String,
    private val viewModel: ChatViewModel
) {
    /**
     * Inflated with no parent, so the width and height come from the window layout set on the
     * dialog.
     */
    private val bind: StarPopCommentBinding by lazy {
        DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.star_pop_comment, null, false)
    }

    private val dialog: Dialog by lazy {
        Dialog(activity, R.style.AlertDialogStyle).apply {
            setContentView(bind.root)
            window?.setGravity(Gravity.BOTTOM)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun show() {
        if (activity.isFinishing) return
        bind.imgClose.setOnClickListener { dialog.dismiss() }
        // A rating below 1, such as 0 before any tap, keeps submit disabled.
        val update = { bind.btnSubmit.isEnabled = bind.ratingBar.rating >= 1 && bind.ratingBarGame.rating >= 1 }
        bind.ratingBar.setOnRatingChangeListener { _, _, _ -> update() }
        bind.ratingBarGame.setOnRatingChangeListener { _, _, _ -> update() }
        // Sets the button state before the user touches either bar.
        update()
        bind.btnSubmit.setOnClickListener {
            // Disabled while the request is in flight, so repeated taps do not send it twice.
            bind.btnSubmit.isEnabled = false
            val request = CommentRequestBean(
                chat_id = chatId,
                content = bind.editComment.text.toString(),
                game_star = bind.ratingBarGame.rating.toInt(),
                star = bind.ratingBar.rating.toInt()
            )
            viewModel.submitComment(request) { ok ->
                activity.runOnUiThread {
                    if (ok) {
                        toast(activity.getString(R.string.str_thankYouForYourFeedback), activity)
                        dialog.dismiss()
                    } else {
                        // After a failure, update() turns submit back on only if both ratings are
                        // still at least 1.
                        update()
                    }
                }
            }
        }
        dialog.show()
    }
}
