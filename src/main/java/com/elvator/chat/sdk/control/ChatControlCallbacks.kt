/*
 * Factory functions build the callbacks that ChatControl passes to view model requests, media
 * pickers and rich-text views. Each callback captures the message and views it must update.
 * Results that touch views are posted to a view, so they run on its main-thread queue. Camera and
 * album results share mediaCallback, and like and step-on results share likeCallback.
 * commentGlossaryBackCallback fills control.commentMap with the draft comment, and
 * submitCommentCallback removes that draft once submission succeeds.
 */
package com.elvator.chat.sdk.control

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.adapter.chat.AutoFlowAdapter
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.WebInfoBean
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import com.star.sdk.picselection.bean.LocalMediaBean
import com.star.sdk.picselection.listener.PicOnResultCallbackListener
import kotlin.jvm.internal.Ref

/*
 * The answers ChatControl hands to the view model, the pickers and its views.
 */

/** The flow's status from the server: 2 (ended) disables its buttons; a failed ask may be retried. */
internal fun bindAutomateFlowMsgCallback(
    item: Message, adapter: AutoFlowAdapter, webInfoBean: WebInfoBean, autoFlowRv: RecyclerView
): (Int?) -> Unit = { status ->
    autoFlowRv.post {
        // On failure only item.webInfoBean is touched; the webInfoBean and adapter passed in keep
        // their earlier status.
        if (status == null) {
            item.webInfoBean.loadStatus = null
        } else {
            // The status goes to both the bean and the adapter so the stored state and the buttons
            // agree. notifyDataSetChanged then redraws every button.
            webInfoBean.status = status
            adapter.status = status
            adapter.notifyDataSetChanged()
        }
    }
}

/**
 * Camera and album results are handled alike.
 */
internal fun openCameraCallback(
    activity: AppCompatActivity, videoSize: Int, control: ChatControl, msg: Message, callback: Callback
): PicOnResultCallbackListener = mediaCallback(activity, videoSize, msg, callback)

internal fun openPhotoCallback(
    activity: AppCompatActivity, videoSize: Int, control: ChatControl, msg: Message, callback: Callback
): PicOnResultCallbackListener = mediaCallback(activity, videoSize, msg, callback)

/** The picked file becomes an image (2) or video (3) message handed to callback; null when none. */
private fun mediaCallback(activity: AppCompatActivity, videoSize: Int, msg: Message, callback: Callback) =
    object : PicOnResultCallbackListener {
        override fun onResult(bean: LocalMediaBean?) {
            // With no bean or no path, msg is left unchanged and callback is not called; callback
            // gets null only from onFailure.
            val path = bean?.path ?: return
            // The picked size goes to the video thumb fields for a video and to the image fields
            // otherwise.
            if (bean.isVideo) {
                msg.msg_type = 3
                msg.video_path = path
                msg.duration = bean.duration
                msg.videoThumbWidth = bean.width
                msg.videoThumbHeight = bean.height
            } else {
                msg.msg_type = 2
                msg.image_path = path
                msg.imageWidth = bean.width
                msg.imageHeight = bean.height
            }
            callback.callback(msg)
        }

        override fun onFailure(code: Int, msg: String?) {
            WCommonUtil.wLog("picture selection failed $code: $msg")
            // Only code 1 shows the size-limit toast, built from videoSize. Other codes are only
            // logged.
            if (code == 1) toast(activity.getString(R.string.star_fileTooLarge, videoSize), activity)
            callback.callback(null)
        }
    }

/**
 * The server's record of the message: when it has it, the message was sent and only its status
 * was lost; otherwise it goes out again.
 */
internal fun resendMsgCallback(
    msg: Message, control: ChatControl, toResend: Message, source: Int, holder: BaseViewHolder
): (Message?) -> Unit = { record ->
    holder.itemView.post {
        /**
         * A positive seq means the server assigned the message a place. A record with seq 0 counts
         * as not received and leads to a resend.
         */
        if (record != null && record.seq > 0) {
            msg.seq = record.seq
            msg.sendTime = record.sendTime
            msg.msg_status = Constants.SEND_MESSAGE_SUCCESS
            // Storing the success status keeps queryUnsent, which picks loading and failed rows,
            // from sending the message again.
            IMDataBase.getInstance(control.context)
                .updateMsgStatus(msg.message_id, msg.msg_status, msg.seq, msg.sendTime)
        } else {
            // msg is the shown row and gets the loading status, while toResend is what goes out on
            // the socket.
            msg.msg_status = Constants.SEND_MESSAGE_LOADING
            SocketUtil.getInstance(control.context).sendMsg(toResend, 0)
        }
        /**
         * Runs in both branches, so the row always shows the new status.
         */
        control.setMessageStatus(holder, msg)
    }
}

/** A tap on a picture or video of the message opens the preview of all the chat's pictures. */
internal fun bindRichTextClickListener(
    msg: Message, control: ChatControl, richView: StarRichTextView, allMsg: List<Message>
): ImgClickBackListener = object : ImgClickBackListener {
    override fun onImgClickBackListener(position: Int, url: String?) {
        // getOrNull gives a null bean when position falls outside imgListBean.
        val bean = msg.imgListBean?.getOrNull(position)
        // indexOf gives -1 when msg is not in allMsg, which is coerced to the first message. The
        // tapped url is preferred over the bean's imgPath.
        control.preViewImg(allMsg, allMsg.indexOf(msg).coerceAtLeast(0), url ?: bean?.imgPath,
            msg.message_id, bean, 1)
    }
}

/** Submitted: the comment shows as given; failed: the button may be pressed again. */
internal fun submitCommentCallback(
    commentRequestBean: CommentRequestBean, control: ChatControl, holder: BaseViewHolder,
    ratingLevel: Int, gameRatingLevel: Int, item: Message, isSubmit: Ref.BooleanRef
): (Boolean) -> Unit = { ok ->
    holder.itemView.post {
        if (ok) {
            // Drops the draft that commentGlossaryBackCallback stored, now that the comment is
            // sent.
            control.commentMap.remove(item.message_id)
            control.bindCommentUI(holder, ratingLevel, gameRatingLevel, item.msg_type, commentRequestBean.comment_list)
        } else {
            // isSubmit is a Ref shared with the caller's submit handler, so resetting it there
            // reopens submission.
            isSubmit.element = false
        }
    }
}

/** The words ticked so far are kept with the comment being written. */
internal fun commentGlossaryBackCallback(
    control: ChatControl, item: Message, commentBean: MsgContentBean
): (List<CommentGlossaryBean>?) -> Unit = { list ->
    commentBean.commentGlossaryConfigList = list?.toMutableList()
    control.commentMap[item.message_id] = commentBean
}

internal fun bindRobotSpeechNodeLikeLikeCallback(
    control: ChatControl, item: Message, imgLike: ImageView, imgStepOn: ImageView
): (Boolean) -> Unit = likeCallback(control, item, imgLike, imgStepOn, 1)

internal fun bindRobotSpeechNodeLikeStepOnCallback(
    control: ChatControl, item: Message, imgLike: ImageView, imgStepOn: ImageView
): (Boolean) -> Unit = likeCallback(control, item, imgLike, imgStepOn, 2)

/**
 * type is 1 for like and 2 for step on. A failed request changes nothing on screen, and a
 * successful one redraws both icons, posted to imgLike.
 */
private fun likeCallback(control: ChatControl, item: Message, imgLike: ImageView, imgStepOn: ImageView, type: Int): (Boolean) -> Unit =
    { ok -> if (ok) imgLike.post { control.bindLikeAndStepOn(type, item, imgLike, imgStepOn) } }
