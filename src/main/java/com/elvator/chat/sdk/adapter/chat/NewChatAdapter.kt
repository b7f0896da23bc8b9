/*
 * Binds the chat message list. Each message's itemType selects one of ten registered layouts, and
 * convert passes the row to the matching ChatControl binder after adding the time prompt and the
 * sender's head. The screen must call initAdapter so long presses caught inside ChatControl also
 * open the action popup. It must also call setListener so re-edit, quote and taps on a quoted
 * message reach it as PublicCallback codes 1, 2 and 3. Messages are matched by message_id when
 * added or updated, and at most one action popup is open at a time.
 */
package com.elvator.chat.sdk.adapter.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.tools.GlideUtils.imgLoad
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.databinding.StarPopOperationBinding
import com.elvator.chat.sdk.dialog.MsgDetailsDialog
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.vm.ChatViewModel
import kotlin.math.abs

/**
 * The chat list: one layout per message kind ([Message.itemType]), each drawn by [ChatControl]'s
 * binders. A long press on a bubble opens the actions (copy, quote, withdraw, details).
 */
class NewChatAdapter(
    private val activity: NewChatActivity,
    viewModel: ChatViewModel? = null
) : BaseMultiItemQuickAdapter<Message, BaseViewHolder>() {

    /**
     * Every binder call goes through this one instance, which also receives the robot identity and
     * the orientation changes from this adapter.
     */
    val chatControl = ChatControl(activity, viewModel)

    /** Messages at or below this seq belong to an ended session (no withdraw, flows closed). */
    var sessionEndSeq: Long? = null

    /**
     * Screen callback for re-edit (1), quote (2) and a tap on a quoted message (3); until
     * setListener is called it is null, and those actions do nothing.
     */
    private var listener: PublicCallback? = null
    private var robotAvatar: String? = null
    private var robotNickName: String? = null
    /**
     * The open action popup, if any, kept so that closePop can dismiss it before another opens or
     * when the screen asks.
     */
    private var pop: PopupWindow? = null

    /**
     * Each itemType used by Message must be registered here, because a type without an entry has
     * no layout to inflate.
     */
    init {
        addItemType(Message.ITEM_RIGHT, R.layout.star_layout_msg_service_right)
        addItemType(Message.ITEM_LEFT, R.layout.star_layout_msg_service_left)
        addItemType(Message.ITEM_SYSTEM, R.layout.star_system_message_layout)
        addItemType(Message.ITEM_COMMENT, R.layout.star_it_msg_comment)
        addItemType(Message.ITEM_ROBOT, R.layout.star_layout_msg_robot)
        addItemType(Message.ITEM_SPEECH, R.layout.star_layout_msg_robot_speech)
        addItemType(Message.ITEM_SPEECH_LIKE, R.layout.star_msg_speech_like)
        addItemType(Message.ITEM_LIST, R.layout.star_layout_msg_list)
        addItemType(Message.ITEM_AUTO_FLOW, R.layout.star_layout_msg_automate_flow)
        addItemType(Message.ITEM_WEB, R.layout.star_layout_msg_web)
    }

    /**
     * Call once after construction, so long presses that ChatControl's own views catch open the
     * same popup as a long press on the bubble.
     */
    fun initAdapter() {
        chatControl.setMsgOnLongCallback { view, msg, _ -> showPop(view, msg) }
    }

    fun setListener(listener: PublicCallback) {
        this.listener = listener
    }

    fun setRobotAvatarAndNickName(robotAvatar: String?, robotNickName: String?) {
        chatControl.setRobotAvatarAndNickName(robotAvatar, robotNickName)
        this.robotAvatar = robotAvatar
        // A null nickname falls back to the default robot name, and the full rebind redraws the
        // heads already on screen.
        this.robotNickName = robotNickName ?: context.getString(R.string.star_customerServiceRobot)
        notifyDataSetChanged()
    }

    fun onConfigurationChanged(isLandscape: Boolean) {
        chatControl.onConfigurationChanged(isLandscape)
        notifyDataSetChanged()
    }

    /** A message of this chat: replaces the one with its id, else is added at the end. */
    fun addDataMsg(message: Message) {
        // Matching by message_id means a message that arrives twice replaces its row rather than
        // adding a second one.
        val i = data.indexOfFirst { it.message_id == message.message_id }
        if (i >= 0) setData(i, message) else addData(message)
    }

    /** Takes over the status (failed, sent, read) of the message with the same id. */
    fun updateDataMsgStatus(message: Message) {
        val i = data.indexOfFirst { it.message_id == message.message_id }
        if (i < 0) return
        data[i].msg_status = message.msg_status
        // An update whose seq is 0 or negative leaves the stored seq as it was.
        if (message.seq > 0) data[i].seq = message.seq
        // Passing the item as a payload sends the rebind to the payload overload of convert, which
        // only refreshes the status icon; the header count is added because notify calls take
        // adapter positions.
        notifyItemChanged(i + headerLayoutCount, data[i])
    }

    fun closePop() {
        pop?.dismiss()
        pop = null
    }

    /**
     * The library calls this overload for any non-empty payload list, whatever the payload holds.
     */
    override fun convert(holder: BaseViewHolder, item: Message, payloads: List<Any>) {
        // A payload only changes the status icon.
        chatControl.setMessageStatus(holder, item)
    }

    override fun convert(holder: BaseViewHolder, item: Message) {
        // Indexes in data do not count header views, so the header count is subtracted before the
        // index is passed with the whole list to the time prompt.
        val pos = holder.bindingAdapterPosition - headerLayoutCount
        // System rows get no time prompt.
        if (item.itemType != Message.ITEM_SYSTEM) chatControl.addPromptTimeView(holder, data, pos)
        bindHead(holder, item)
        // Not every layout has this content view; where it exists, a long press opens the actions
        // and consumes the event.
        holder.getViewOrNull<View>(R.id.layout_msg_content)?.setOnLongClickListener {
            showPop(it, item)
            true
        }
        when (item.itemType) {
            Message.ITEM_RIGHT, Message.ITEM_LEFT -> bindService(holder, item)
            Message.ITEM_SYSTEM -> bindSystem(holder, item)
            Message.ITEM_COMMENT -> chatControl.bindCommentData(recyclerView, holder, item, data)
            Message.ITEM_ROBOT -> {
                chatControl.formattingData(item)
                chatControl.bindRichText(holder.getView(R.id.view_rich), item.contentTxt, data, item)
            }
            Message.ITEM_SPEECH -> chatControl.bindRobotSpeech(holder, data, item)
            Message.ITEM_SPEECH_LIKE -> chatControl.bindRobotSpeechNodeLike(holder, data, item)
            Message.ITEM_LIST -> {
                // The list styles share this layout and each binder sets only its own views.
                listOf(R.id.view_rich, R.id.tv_title, R.id.layout_left_root, R.id.rv_tab, R.id.img_speech_refresh).forEach { holder.setGone(it, true) }
                // Clearing the nested list's adapter keeps a recycled row from showing the
                // previous message's items before this message's binder sets its own.
                holder.getView<RecyclerView>(R.id.rv_robot).adapter = null
                holder.setText(R.id.tv_content, "")
                // msg_type 4, 5 and 6 use the V2 list binder and 1 the text-with-like binder; any
                // other value, such as 2, falls to the V1 list binder.
                when (item.contentBaseBean.msg_type) {
                    4, 5, 6 -> chatControl.bindListTypeMsgV2(activity, holder, item)
                    1 -> chatControl.bindTxtLike(holder, item)
                    else -> chatControl.bindListTypeMsg(activity, holder, data, item)
                }
            }
            Message.ITEM_AUTO_FLOW -> chatControl.bindAutomateFlowMsg(holder, data, item, sessionEndSeq)
            Message.ITEM_WEB -> chatControl.bindWebViewData(activity, holder, item)
        }
    }

    /** Text, pictures, videos, forms (7) and service messages (13), with the quoted message. */
    private fun bindService(holder: BaseViewHolder, item: Message) {
        // ITEM_RIGHT rows are the user's own, and only they show the send status and allow a
        // resend.
        val isSend = item.itemType == Message.ITEM_RIGHT
        holder.setGone(R.id.tv_commentContent, true)
        holder.getView<View>(R.id.img_triangle).visibility = View.INVISIBLE
        // Forms (7) and service messages (13) have their own binder; all other types are formatted
        // and drawn as rich text.
        if (item.msg_type == 7 || item.msg_type == 13) {
            chatControl.bindingServiceData(holder, item, isSend)
        } else {
            chatControl.formattingData(item)
            chatControl.bindRichText(holder.getView<StarRichTextView>(R.id.view_rich), item.content, data, item, isSend)
        }
        if (isSend) {
            chatControl.setMessageStatus(holder, item)
            // A tap on the status icon acts only when the send failed and is ignored in every
            // other state.
            holder.getView<View>(R.id.img_status).setOnClickListener {
                if (item.msg_status == Constants.SEND_MESSAGE_FAILED) chatControl.resendMsg(holder, item)
            }
        }
        holder.getViewOrNull<TextView>(R.id.tv_reply)?.apply {
            // The quote comes from reply_msg when present; otherwise it is looked up in the loaded
            // list by the absolute value of reply_seq, which can be negative. A reply_seq of 0
            // means there is no quote.
            val reply = item.reply_msg ?: data.firstOrNull { item.reply_seq != 0L && it.seq == abs(item.reply_seq) }
            visibility = if (reply == null || item.reply_seq == 0L) View.GONE else {
                // only tagged parts are formatted; a plain text shows as the reply bar shows it
                val quote = chatControl.formattingContent(reply).replyFormatContent
                if (quote.isNullOrEmpty()) WCommonUtil.htmlToString(this, reply.contentTxt) else text = quote
                // Only a positive reply_seq makes the quote tappable: with reply_seq -5, the
                // message with seq 5 is shown, but the tap does nothing.
                setOnClickListener { if (item.reply_seq > 0) listener?.back(3, reply) }
                View.VISIBLE
            }
        }
    }

    /** Notices (19) and withdrawn messages (16); an own withdrawn text can be edited again. */
    private fun bindSystem(holder: BaseViewHolder, item: Message) {
        // A withdrawn message counts as the user's own when its sender equals the current
        // session_id; a null sender never does.
        val own = item.sender != null && item.sender == MConstant.cusResultBean?.session_id
        // Withdrawn messages (16) appear only when MConstant.showRecallMessage is set; other
        // system messages always appear.
        val show = item.msg_type != 16 || MConstant.showRecallMessage
        holder.itemView.visibility = if (show) View.VISIBLE else View.GONE
        // Height is set together with visibility, so a recycled row that was hidden gets its
        // wrap-content height back once it is shown again.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            height = if (show) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        }
        holder.setText(
            R.id.tv_content, when {
                item.msg_type != 16 -> item.hint ?: item.content
                own -> context.getString(R.string.star_youWithdrewAMessage)
                else -> context.getString(R.string.star_otherWithdrewAMessage)
            }
        )
        val reEdit = holder.getView<TextView>(R.id.tv_reEdit)
        // Re-edit is offered only for the user's own withdrawn text: no image path, no video path
        // or URL, and non-empty content.
        reEdit.visibility = if (item.msg_type == 16 && own && item.imgPath == null &&
            item.video_path == null && item.video_url == null && !TextUtils.isEmpty(item.content)
        ) View.VISIBLE else View.GONE
        reEdit.setOnClickListener { listener?.back(1, item) }
    }

    private fun bindHead(holder: BaseViewHolder, item: Message) {
        // The user's own rows show no head or name.
        if (item.itemType == Message.ITEM_RIGHT) return
        // The message's own head and name come first; the robot's avatar and nickname fill in when
        // they are null.
        holder.getViewOrNull<ImageView>(R.id.img_head)?.imgLoad(item.headUrl ?: robotAvatar, 0f)
        holder.getViewOrNull<TextView>(R.id.tv_name)?.text = item.name ?: robotNickName
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only comment rows are forwarded to ChatControl on attach and detach; when item(holder)
        // finds no message for the holder, nothing is forwarded.
        if (holder.itemViewType == Message.ITEM_COMMENT) item(holder)?.let { chatControl.commentViewToWindow(holder, it) }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.itemViewType == Message.ITEM_COMMENT) item(holder)?.let { chatControl.commentViewDetachedFromWindow(holder, it) }
    }

    /**
     * getOrNull covers positions outside the list, such as NO_POSITION (-1) minus the header
     * count, and returns null for them.
     */
    private fun item(holder: BaseViewHolder): Message? =
        data.getOrNull(holder.bindingAdapterPosition - headerLayoutCount)

    /** Copy, quote, withdraw (own message within 3 minutes) and details of a message. */
    private fun showPop(anchor: View, msg: Message) {
        // Closing first keeps at most one popup open, even when the new one is not shown.
        closePop()
        // A message that is still sending gets no popup.
        if (msg.msg_status == Constants.SEND_MESSAGE_LOADING) return
        val bind = StarPopOperationBinding.inflate(LayoutInflater.from(activity))
        // The last argument makes the popup focusable, so it takes key input and the back key
        // dismisses it.
        val window = PopupWindow(bind.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val text = msg.contentTxt
        // Copy is offered only for msg_type 1 and 20, and it copies contentTxt as read when the
        // popup opened.
        bind.tvCopy.visibility = if (msg.msg_type == 1 || msg.msg_type == 20) View.VISIBLE else View.GONE
        bind.tvCopy.setOnClickListener {
            val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("msg", text))
            closePop()
        }
        // Quoting needs a positive seq, so a message without one yet cannot be quoted.
        bind.tvReply.visibility = if (msg.seq > 0) View.VISIBLE else View.GONE
        bind.tvReply.setOnClickListener {
            listener?.back(2, msg)
            closePop()
        }
        bind.tvWithdraw.visibility =
            if (chatControl.isPermitWithdraw(msg, sessionEndSeq)) View.VISIBLE else View.GONE
        bind.tvWithdraw.setOnClickListener {
            chatControl.msgWithdraw(msg)
            closePop()
        }
        bind.tvDetails.setOnClickListener {
            MsgDetailsDialog(activity, chatControl).builder().show(msg)
            closePop()
        }
        pop = window
        // Shown below the anchor and centred horizontally on it.
        window.showAsDropDown(anchor, 0, 0, Gravity.CENTER_HORIZONTAL)
    }
}
