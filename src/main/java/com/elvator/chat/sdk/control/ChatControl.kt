/*
 * Binds chat messages into RecyclerView item holders and carries out the message actions the chat
 * screen triggers. Most bind methods read a Message, choose a branch from its msg_type or a
 * content type string, and fill views of a BaseViewHolder. Some of them ask the ChatViewModel for
 * more data and finish in separately built callbacks. All content widths derive from
 * contentMaxWidth, which onConfigurationChanged recomputes, so it has to run before items are
 * rebound after a rotation. commentMap carries unsent comment drafts between
 * commentViewDetachedFromWindow, bindCommentData and commentViewToWindow, while SocketUtil's
 * withdrawMsgMap and readMsgMap receive outgoing withdraw and read-receipt entries before those
 * messages are sent.
 */
package com.elvator.chat.sdk.control

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.star.sdk.picselection.pic.PictureSelection
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.StarChatUtil
import com.elvator.chat.sdk.activity.NPreViewActivity
import com.elvator.chat.sdk.activity.chat.NewChatActivity
import com.elvator.chat.sdk.adapter.chat.AiGuessAdapter
import com.elvator.chat.sdk.adapter.chat.AutoFlowAdapter
import com.elvator.chat.sdk.adapter.chat.CommentGlossaryAdapter
import com.elvator.chat.sdk.adapter.chat.MsgListAdapter
import com.elvator.chat.sdk.adapter.chat.MsgListAdapterV2
import com.elvator.chat.sdk.adapter.chat.MsgTab3Adapter
import com.elvator.chat.sdk.adapter.chat.MsgTab4Adapter
import com.elvator.chat.sdk.adapter.chat.RobotSpeechAdapter
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.bean.CommentGlossaryConfigBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.ContentListBean
import com.elvator.chat.sdk.bean.ContentListItemBean
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.MsgInfoBean
import com.elvator.chat.sdk.bean.MsgTabItemBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.bean.UnreadReceiveMsgBean
import com.elvator.chat.sdk.common.listener.JsCallback
import com.elvator.chat.sdk.common.listener.MsgJavaScriptInterface
import com.elvator.chat.sdk.common.listener.MsgOnLongCallback
import com.elvator.chat.sdk.common.page.PublicWebActivity
import com.elvator.chat.sdk.common.tools.JumpUtils
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.ScreenUtils
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.view.MyLayoutManager
import com.elvator.chat.sdk.common.view.MyWebView
import com.elvator.chat.sdk.common.view.ratingbar.AndRatingBar
import com.elvator.chat.sdk.common.view.rich.RichTextAnalyzeUtils
import com.elvator.chat.sdk.common.view.rich.StarRichTextView
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.databinding.StarItemMsgServiceCommentBinding
import com.elvator.chat.sdk.databinding.StarItemMsgTxtBinding
import com.elvator.chat.sdk.databinding.StarLayoutFormBinding
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.Util
import com.elvator.chat.sdk.vm.ChatViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.UUID

/**
 * One instance serves one chat list and keeps per-list state: widths, the comment drafts and the
 * robot name. viewModel may be null; every server-backed step (auto-flow config, comment submit
 * and lookup, likes, resend) is then skipped through the safe calls, while plain view binding
 * still works. context defaults to the application instance, so string and dimension lookups do
 * not need an Activity.
 */
class ChatControl(
    val context: Context = ChatApplication.INSTANT,
    val viewModel: ChatViewModel? = null
) {

    /**
     * Pixel sizes are computed from the context density on first use. dp9 and dp10 pad robot
     * speech cards, and dp32 is subtracted from contentMaxWidth for auto-flow content; at density
     * 3, dp32 is 96 px.
     */
    private val dp10 by lazy { ScreenUtils.dp2px(context, 10f) }
    private val dp9 by lazy { ScreenUtils.dp2px(context, 9f) }
    private val dp20 by lazy { ScreenUtils.dp2px(context, 20f) }
    private val dp32 by lazy { ScreenUtils.dp2px(context, 32f) }

    internal val gson: Gson by lazy { Gson() }
    /**
     * Read once, lazily, on first use; a later change in VCaConfig is not seen by this instance.
     * It decides whether the read icon is shown for sent messages in setMessageStatus.
     */
    private val isShowReadStatus: Boolean by lazy { VCaConfig.getIsShowReadStatus() }

    /**
     * Stored by setMsgOnLongCallback; it is internal, so other code in the module can read it.
     */
    internal var msgOnLongListener: MsgOnLongCallback? = null

    /**
     * Stays null until onConfigurationChanged is first called, and is passed unchanged to
     * StarRichTextView.setContent in bindRichText.
     */
    private var isLandscape: Boolean? = null

    /**
     * Handed to every MsgJavaScriptInterface created in bindWebViewData. The key argument is
     * ignored: value is passed as the parameter and callback as the JavaScript function name to
     * executeJSFun.
     */
    private val jsCallback = object : JsCallback {
        override fun jsCallback(
            webView: MyWebView,
            key: Int,
            value: Any,
            callback: String?
        ) {
            // The JavaScript bridge calls into Java on a background thread, but WebView methods
            // such as evaluateJavascript must run on the UI thread, so the call is moved to
            // Dispatchers.Main.
            GlobalScope.launch(Dispatchers.Main) {
                executeJSFun(webView, value, callback)
            }
        }
    }

    /**
     * 客服昵称、头像
     */
    private var robotNickName: String? = null
    private var robotAvatar: String? = null

    /**
     * 屏幕最大可用宽度
     */
    var contentMaxWidth =
        ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 145f)
    /**
     * dWidth and dHeight are the default bounds of the image box. For example, with a 1080 x 2340
     * px screen at density 3, contentMaxWidth is 1080 - 435 = 645, so dWidth is 645f and dHeight
     * is 2340 * 0.3 = 702f. onConfigurationChanged recomputes both.
     */
    private var dWidth = contentMaxWidth.toFloat()
    private var dHeight = (ScreenUtils.getScreenHeight(context) * 0.3).toFloat()

    /**
     * Shared by every web-type message WebView. After each page finishes loading, two scripts are
     * injected into the document: one resizes its images and one attaches click handlers to them.
     */
    private val msgWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(
            webView: WebView?,
            url: String?
        ) {
            super.onPageFinished(webView, url)
            WCommonUtil.wLog("网页类型消息加载-onPageFinished-url:$url")
            // Both scripts query img elements, so they can only run once the page has loaded. Any
            // image that is added to the page later gets neither the new width nor the click
            // handler.
            webImgReset(webView)
            webClickImg(webView)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // A URL that starts with "http" (this includes https) is handed to JumpUtils.jump with
            // 0, and the WebView does not load it. Any other scheme is loaded into the same
            // WebView. Both branches return true, so the WebView never navigates on its own; only
            // a null request falls through to the default handling.
            request?.let {
                val url = it.url.toString()
                if (url.startsWith("http")) {
                    JumpUtils.jump(0, url)
                    return true
                } else {
                    view?.loadUrl(url)
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Holds comment drafts keyed by message_id: the text, both ratings and the chosen glossary
     * list. commentViewDetachedFromWindow writes an entry while the form is editable and removes
     * it otherwise. bindCommentData restores from it, and commentViewToWindow reads it and updates
     * it.
     */
    internal val commentMap = HashMap<String, MsgContentBean>()

    /**
     * A null nickname falls back to the built-in customer service robot string; a null avatar is
     * stored as null.
     */
    fun setRobotAvatarAndNickName(robotAvatar: String?, robotNickName: String?) {
        this.robotAvatar = robotAvatar
        this.robotNickName = robotNickName ?: context.getString(R.string.star_customerServiceRobot)
    }

    /**
     * In landscape the screen height is taken as the available width, and 145dp is subtracted in
     * both orientations. dHeight always uses the screen height. Items that are already bound keep
     * their old widths until they are bound again.
     */
    fun onConfigurationChanged(isLandscape: Boolean = false) {
        this.isLandscape = isLandscape
        val screenWidth =
            if (isLandscape) ScreenUtils.getScreenHeight(context)
            else ScreenUtils.getScreenWidth(context)
        contentMaxWidth = screenWidth - ScreenUtils.dp2px(context, 145f)

        dWidth = contentMaxWidth.toFloat()
        dHeight = (ScreenUtils.getScreenHeight(context) * 0.3).toFloat()
    }

    /**
     * 绑定服务类型消息的数据
     */
    fun bindingServiceData(
        holder: BaseViewHolder,
        msg: Message,
        isSendMessage: Boolean = false
    ) {
        // Inflated cards are appended to view_rich through addChildViews. msg_type 13 branches on
        // msgContentBean.msg_type, and msg_type 7 branches on msgContentBean.type; any other
        // msg_type leaves the holder untouched.
        val richView = holder.getView<StarRichTextView>(R.id.view_rich)
        when (msg.msg_type) {
            13 -> {
                holder.setVisible(R.id.img_triangle, true)
                // A null msgContentBean becomes "", which matches neither branch, so only the
                // triangle is made visible.
                when (msg.msgContentBean?.msg_type ?: "") {
                    "player_work_order" -> {
                        // The card is inflated with no parent and is not attached; addChildViews
                        // is what places it inside the rich view.
                        val binding = DataBindingUtil.inflate<StarLayoutFormBinding>(
                            LayoutInflater.from(context), R.layout.star_layout_form,
                            null, false
                        )
                        // When title is null the default form-details string is used. The click
                        // handler reads this label back, so the web page title always matches the
                        // text shown.
                        binding.tvForm.text =
                            msg.msgContentBean.title ?: context.getString(R.string.str_formDetails)
                        binding.layoutRoot.setOnClickListener {
                            PublicWebActivity.start(
                                context, msg.msgContentBean.jump_url,
                                binding.tvForm.text.toString()
                            )
                        }
                        richView.addChildViews(binding.root)
                    }
                    "player_comment" -> {
                        val binding = DataBindingUtil.inflate<StarItemMsgServiceCommentBinding>(
                            LayoutInflater.from(context), R.layout.star_item_msg_service_comment,
                            null, false
                        )
                        holder.setVisible(R.id.img_triangle, true)
                        holder.setGone(R.id.img_status, true)
                        // A missing service rating or game rating is shown as 5 stars in this
                        // read-only card.
                        binding.ratingBar.setRating((msg.msgContentBean.star ?: 5).toFloat())
                        binding.ratingBarGame.setRating((msg.msgContentBean.game_star ?: 5).toFloat())
                        holder.setVisible(R.id.tv_commentContent, true)
                        holder.setText(
                            R.id.tv_commentContent,
                            context.getString(R.string.star_thankYouForYourComments)
                        )
                        richView.addChildViews(binding.root)
                    }
                }
            }
            7 -> {
                // binding holds the root view picked by content type. "order" and "submit_form"
                // get the form card; every other type gets the text card, and the result is added
                // to the rich view after the when.
                val binding = when (msg.msgContentBean?.type) {
                    "order", "submit_form" -> {
                        holder.setVisible(R.id.img_triangle, true)
                        val bind = DataBindingUtil.inflate<StarLayoutFormBinding>(
                            LayoutInflater.from(context), R.layout.star_layout_form,
                            null, false
                        )
                        bind.tvForm.text = msg.msgContentBean.title
                        bind.layoutRoot.setOnClickListener {
                            PublicWebActivity.start(
                                context, msg.msgContentBean.url,
                                msg.msgContentBean.title
                            )
                        }
                        // Caps the label at contentMaxWidth minus 40 raw pixels, not dp.
                        bind.tvForm.maxWidth = contentMaxWidth - 40
                        bind.root
                    }
                    else -> {
                        val bind = DataBindingUtil.inflate<StarItemMsgTxtBinding>(
                            LayoutInflater.from(context), R.layout.star_item_msg_txt,
                            null, false
                        )
                        holder.setVisible(R.id.img_triangle, true)
                        // type falls back to msg_type. For example, type null with msg_type
                        // "order" reaches the inner "order" branch: the triangle is hidden and the
                        // form-fill label replaces the content. A value that matches neither inner
                        // branch leaves both texts as the layout defines them.
                        val type = msg.msgContentBean?.type ?: msg.msgContentBean?.msg_type ?: ""
                        when (type) {
                            "order" -> {
                                holder.setGone(R.id.img_triangle, true)
                                bind.tvContent.visibility = View.GONE
                                bind.tvOtherType.visibility = View.VISIBLE
                                bind.tvOtherType.text = context.getString(R.string.str_formFillOut)
                            }
                            "evaluate" -> {
                                bind.tvOtherType.visibility = View.VISIBLE
                                bind.tvContent.visibility = View.VISIBLE
                                bind.tvContent.text =
                                    context.getString(R.string.str_HelloPleaseCommentService)
                                bind.tvOtherType.text =
                                    context.getString(R.string.str_serviceEvaluation)
                            }
                        }
                        // The listener is set for every type and opens msgContentBean.url, titled
                        // with whatever label tvOtherType shows at click time.
                        bind.tvOtherType.setOnClickListener {
                            PublicWebActivity.start(
                                context, msg.msgContentBean.url,
                                bind.tvOtherType.text.toString()
                            )
                        }
                        bind.root
                    }
                }
                richView.addChildViews(binding)
            }
        }
    }

    /**
     * 绑定自动流消息
     */
    fun bindAutomateFlowMsg(
        holder: BaseViewHolder, allMsg: List<Message>, item: Message,
        sessionEndSeq: Long?
    ) {
        // Setting the minimum and maximum width to the same value fixes the bubble at
        // contentMaxWidth, whatever its content.
        val layoutMsgRoot = holder.getView<ConstraintLayout>(R.id.layout_msg_content)
        layoutMsgRoot.minWidth = contentMaxWidth
        layoutMsgRoot.maxWidth = contentMaxWidth

        val autoFlowRv = holder.getView<RecyclerView>(R.id.rv_autoFlow)
        val webInfoBean = item.webInfoBean
        // Only the first entry of data is used. Its desc feeds the rich text and its output feeds
        // the option list; if webContentBean or data is null, both receive null.
        val webContentData =
            webInfoBean.webContentBean?.data?.get(0)

        // A new adapter is created on every bind, so the options reflect the message's current
        // status and allow_repeat flag.
        val adapter = AutoFlowAdapter(
            viewModel, item.message_id, webInfoBean, webInfoBean.status,
            webInfoBean.webContentBean?.allow_repeat
        )
        autoFlowRv.adapter = adapter

        val richView = holder.getView<StarRichTextView>(R.id.view_rich)
        // Both lists are narrower than the bubble by dp32. For example, 645 - 96 = 549 px at
        // density 3.
        autoFlowRv.layoutParams.width = this.contentMaxWidth - dp32
        richView.layoutParams.width = this.contentMaxWidth - dp32

        bindRichText(richView, webContentData?.desc, allMsg, item)
        adapter.setNewInstance(webContentData?.output)

        // A session that ended after this message (for example sessionEndSeq 50, item seq 42)
        // forces status 2 on both the message and the adapter, and returns before any config is
        // requested. When status is already 2, the check below skips the request as well.
        if (sessionEndSeq != null && sessionEndSeq > item.seq) {
            if (item.webInfoBean.status == null || item.webInfoBean.status != 2) {
                item.webInfoBean.status = 2
                adapter.status = 2
                adapter.notifyDataSetChanged()
                return
            }
        }

        // loadStatus is set to 1 before the request, so binding the same message again while a
        // request is pending, or after one, does not fetch the config again. The result is applied
        // in bindAutomateFlowMsgCallback.
        if (webInfoBean.status == null || webInfoBean.status != 2) {
            if (webInfoBean.loadStatus == null) {
                item.webInfoBean.loadStatus = 1
                viewModel?.getMsgViewConfigInfo(
                    arrayListOf(item.message_id),
                    bindAutomateFlowMsgCallback(item, adapter, webInfoBean, autoFlowRv)
                )
            }
        }
    }

    /**
     * 绑定网页类型消息数据
     */
    fun bindWebViewData(activity: NewChatActivity, holder: BaseViewHolder, item: Message) {
        // The WebView is widened to contentMaxWidth plus 40 raw pixels.
        val webView = holder.getView<MyWebView>(R.id.webView_msg)
        val progressBar = holder.getView<ProgressBar>(R.id.progress_bar)
        val layoutParams = webView.layoutParams
        layoutParams.width = contentMaxWidth + 40
        webView.layoutParams = layoutParams
        // The interface is registered as "android", the name that the script from webClickImg
        // calls. It is added before loadUrl because an object injected into a WebView only becomes
        // visible to JavaScript from the next page load.
        webView.addJavascriptInterface(
            MsgJavaScriptInterface(activity, webView, progressBar, jsCallback, item), "android"
        )
        webView.webViewClient = msgWebViewClient
        // A null webInfoBean or a null URL leaves the WebView without a page.
        item.webInfoBean?.URL?.let {
            WCommonUtil.wLog("加载网页消息：$it")
            webView.loadUrl(it)
        }
    }

    /**
     * 执行jS中方法
     */
    internal fun executeJSFun(mWebView: MyWebView, parameter: Any?, executeJS: String?) {
        // The call is built as the function name applied to the parameter's string form in single
        // quotes; for example, callback "onResult" with value 3 runs onResult('3'). A null
        // function name does nothing. Below KitKat the same call is made through a javascript:
        // URL, because evaluateJavascript does not exist there.
        WCommonUtil.wLog("执行js方法-parameter：$parameter>>executeJS:$executeJS")
        if (executeJS != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("$executeJS('$parameter')", null)
            } else {
                mWebView.loadUrl("javascript:$executeJS('$parameter')")
            }
        }
    }

    /**
     * Only holders of view type 0 have the progress and status views handled here; any other view
     * type returns with its views unchanged.
     */
    fun setMessageStatus(holder: BaseViewHolder, message: Message) {
        if (holder.itemViewType != 0) {
            return
        }
        val msgStatus = message.msg_status
        WCommonUtil.wLog("消息状态 seq:${message.seq}>>msgStatus:$msgStatus>>>read_num:${message.read_num}" +
                ">>>msgType:${message.msg_type}")
        // Loading shows the spinner and hides the status icon. Failed and to-be-sent show the red
        // warning icon. Success shows the read or unread icon chosen by read_num, visible only
        // when isShowReadStatus is set.
        if (msgStatus == Constants.SEND_MESSAGE_LOADING) {
            holder.setVisible(R.id.progress_bar, true)
            holder.setGone(R.id.img_status, true)
        } else if (msgStatus == Constants.SEND_MESSAGE_FAILED || msgStatus ==
            Constants.SEND_MESSAGE_TO_BE_SENT){
            holder.setGone(R.id.progress_bar, true)
            holder.setVisible(R.id.img_status, true)
            holder.setImageResource(R.id.img_status, R.mipmap.star_warning_red)
        } else if (msgStatus == Constants.SEND_MESSAGE_SUCCESS) {
            holder.setGone(R.id.progress_bar, true)
            holder.setVisible(R.id.img_status, isShowReadStatus)
            if (message.read_num == 0) {
                holder.setImageResource(R.id.img_status, R.mipmap.star_ic_cb_0)
            } else {
                holder.setImageResource(R.id.img_status, R.mipmap.star_ic_cb_1)
            }
        } else {
            // msg_type 17, or msg_status 7 or 8, is treated like a sent message, with a read icon
            // when read_num is positive. Every other status hides both the icon and the spinner.
            if (message.msg_type == 17 || msgStatus == 7 || msgStatus == 8) {
                holder.setVisible(R.id.img_status, isShowReadStatus)
                holder.setGone(R.id.progress_bar, true)
                if (message.read_num > 0) {
                    holder.setImageResource(R.id.img_status, R.mipmap.star_ic_cb_1)
                } else {
                    holder.setImageResource(R.id.img_status, R.mipmap.star_ic_cb_0)
                }
            } else {
                holder.setGone(R.id.img_status, true)
                holder.setGone(R.id.progress_bar, true)
            }
        }
    }

    /**
     * Only msg_type 1003 yields text, taken from contentTxt; every other type gives an empty
     * string.
     */
    fun buildContent(
        firstName: String?,
        lastName: String?,
        message: Message
    ): String {
        return when (message.msg_type) {
            1003 -> {
                message.contentTxt
            }
            else -> ""
        }
    }

    //点击打开图片或视频
    fun preViewImg(
        msgList: List<Message>,
        pos: Int = 0,
        currentImgPath: String?,
        msgId: String? = null,
        imgListBean: ImgListBean? = null,
        source: Int = 0
    ) {
        // Builds one flat gallery across the whole list. msg_type 16 messages are left out, and so
        // is any message with no image, video or parsed media list.
        val imgList = ArrayList<ImgListBean>()
        val realAllData = msgList.filter { message ->
            message.msg_type != 16 &&
                    (!TextUtils.isEmpty(message.image_path) ||
                            !TextUtils.isEmpty(message.image_url) ||
                            !TextUtils.isEmpty(message.video_path) ||
                            !TextUtils.isEmpty(message.video_url) ||
                            message.imgListBean != null)
        }
        realAllData.forEach { msgData ->
            if (msgData.imgListBean != null) {
                // A message that already has imgListBean contributes every entry with imgType
                // below 2; in this file these are images (0) and video entries (1).
                imgList += (msgData.imgListBean!!.filter { it.imgType < 2 })
            } else {
                // A message without video contributes one image entry, using image_path when it is
                // set and image_url otherwise.
                if (TextUtils.isEmpty(msgData.video_path) && TextUtils.isEmpty(msgData.video_url)) {
                    val path = if (!TextUtils.isEmpty(msgData.image_path)) {
                        msgData.image_path
                    } else {
                        msgData.image_url
                    }
                    imgList += (ImgListBean(
                        path, imgType = 0, msgId = msgData.message_id,
                        name = msgData.name, sendTime = msgData.sendTime,
                        headUrl = msgData.headUrl
                    ))
                } else {
                    // A video entry shows its thumbnail (the thumb path first, then the thumb URL)
                    // and plays video_path, or video_url when video_path is null.
                    val imgUrl =
                        if (!TextUtils.isEmpty(msgData.video_thumb_path)) msgData.video_thumb_path else msgData.video_thumb_url
                    imgList += (ImgListBean(
                        imgUrl, videoPath = msgData.video_path ?: msgData.video_url,
                        imgType = 1, msgId = msgData.message_id
                        , name = msgData.name, sendTime = msgData.sendTime,
                        headUrl = msgData.headUrl
                    ))
                }
            }
        }

        // 如果当前点击的是图文消息就根据当前imgListBean找位置  如果不是就根据路径找
        val mPosition =
            if (source == 1) imgList.indexOfFirst { it.imgPath == currentImgPath && it.msgId == msgId }
            else imgList.indexOfFirst {
                // Outside source 1, an entry matches when its path equals currentImgPath or it
                // equals imgListBean, and its msgId equals msgId; when msgId is null, the id of
                // msgList[pos] is used instead. Source 1 requires both the path and the msgId to
                // match.
                if (it.imgPath == currentImgPath || imgListBean != null && it == imgListBean) {
                    it.msgId == (msgId ?: msgList[pos].message_id)
                } else {
                    false
                }
            }
        // No preview is opened when nothing in the list has media. The list reaches
        // NPreViewActivity as a Gson JSON string, together with the matched index.
        if (imgList.size > 0) {
            NPreViewActivity.start(context, mPosition, gson.toJson(imgList))
        }
    }

    /**
     * Messages loaded while their status is still loading are switched to failed, so
     * setMessageStatus shows the warning icon on them. item is the object taken from the list, so
     * the status change alone updates it; the indexed set then writes the same object back at the
     * first index that has its id.
     */
    fun updateHistoryMsgStatus(listMsg: LinkedList<Message>): LinkedList<Message> {
        listMsg.filter { Constants.SEND_MESSAGE_LOADING == it.msg_status }
            .forEach { item ->
                val index = listMsg.indexOfFirst { message -> message.message_id == item.message_id }
                if (index > -1) {
                    item.msg_status = Constants.SEND_MESSAGE_FAILED
                    listMsg[index] = item
                }
            }
        return listMsg
    }

    //启动照相机
    fun openCamera(activity: AppCompatActivity, msg: Message, callback: Callback) {
        // max_media_size, or 0 when there is no media config, is multiplied by 1024 and used as
        // the limit for both video and image files. The picked result is handled by
        // openCameraCallback together with this instance, the message and the callback.
        val videoSize = MConstant.mediaConfigBean?.max_media_size ?: 0
        PictureSelection.pictureBuild(activity)
            .setMaxVideoFileSize(videoSize * 1024)
            .setMaxImgFileSize(videoSize * 1024)
            .isCompression(true)
            .setMimeType(4)
            .build()
            .openCamera(openCameraCallback(activity, videoSize, this, msg, callback))
    }


    //启动相册
    fun openPhoto(activity: AppCompatActivity, msg: Message, callback: Callback) {
        // Same limits and settings as openCamera, with the gallery opened instead and the result
        // going to openPhotoCallback.
        val videoSize = MConstant.mediaConfigBean?.max_media_size ?: 0
        PictureSelection.pictureBuild(activity)
            .isCompression(true)
            .setMaxVideoFileSize(videoSize * 1024)
            .setMaxImgFileSize(videoSize * 1024)
            .setMimeType(4)
            .build()
            .openPhoto(openPhotoCallback(activity, videoSize, this, msg, callback))
    }

    //格式化信息数据
    fun formattingData(msg: Message): Message {
        // The media list is derived only once; if imgListBean is already set, the message is
        // returned unchanged.
        if (msg.imgListBean == null) {
            // Text for item type 4 with content type 2 comes from robotContentMsgBean.text; in
            // every other case, or when that text is null, content is used.
            val txtContent = (if (4 == msg.itemType && msg.contentType == 2) {
                msg.robotContentMsgBean?.text
            } else {
                null
            }) ?: msg.content
            val imgListBean = when {
              // Only the user's own messages (sender equal to the session id) can become a single
              // local media entry. Video wins over image, and a message with neither is parsed
              // from its text. Messages from anyone else are always parsed from text.
              msg.sender == MConstant.cusResultBean?.session_id -> {
                    when {
                        !TextUtils.isEmpty(msg.video_path) || !TextUtils.isEmpty(msg.video_url) ->
                            mutableListOf(
                                ImgListBean(
                                    imgPath = msg.videoImgPath,
                                    videoPath = msg.video_path,
                                    imgType = 1,
                                    msgId = msg.message_id,
                                    imageWidth = msg.videoThumbWidth,
                                    imageHeight = msg.videoThumbHeight,
                                    videoDurationFormatTime = Util.second2Time(msg.duration)
                                )
                            )
                        !TextUtils.isEmpty(msg.image_path) -> mutableListOf(
                            ImgListBean(
                                msg.imgPath, msg.thumbPath, imgType = 0,
                                msgId = msg.message_id, imageWidth = msg.imageWidth,
                                imageHeight = msg.imageHeight
                            )
                        )
                        else -> {
                            RichTextAnalyzeUtils.extractContent(txtContent, msg.message_id)
                        }
                    }
                }
                else -> RichTextAnalyzeUtils.extractContent(txtContent, msg.message_id)
            }
            msg.imgListBean = imgListBean
        }
        return msg
    }

    /**
     * A non-empty replyFormatContent is returned as it is, so the summary is built only once. An
     * empty result is not cached and is built again on the next call.
     */
    fun formattingContent(message: Message): Message {
        if (!TextUtils.isEmpty(message.replyFormatContent)) {
            return message
        }
        val contentSB = StringBuilder()
        // Splitting on ">" breaks tags into pieces. For example, "<text hello><img src=x>" gives
        // "<text hello", "<img src=x" and "", which become "hello" followed by the image label.
        // Pieces with any other start are dropped.
        val list = message.content.split(">")
        list.forEachIndexed { index, content ->
            if (!TextUtils.isEmpty(content)) {
                val oneContent = "$content>"
                when {
                    oneContent.startsWith("<a") -> {
                        // An anchor keeps its text and closing tag by taking the next piece as
                        // well. For example, "<a href=u>", "link</a" and ">" give "<a
                        // href=u>link</a>"; the following piece "link</a>" then matches no prefix
                        // and is skipped.
                        val tempStr = oneContent + list[index + 1] + ">"
                        WCommonUtil.wLog("被引用的超链接 解析 txtContent：$tempStr")
                        contentSB.append(tempStr)
                    }
                    // Only the part between "<text " and the next ">" is kept, which drops the tag
                    // itself.
                    oneContent.startsWith("<text") -> contentSB.append(oneContent.split("<text ")[1].split(">")[0])
                    oneContent.startsWith("<img") -> contentSB.append(context.getString(R.string.star_label_img))
                    oneContent.startsWith("<video") -> contentSB.append(context.getString(R.string.star_label_video))
                }
            }
        }
        message.replyFormatContent = contentSB.toString()
        return message
    }

    /**
     * 保证图片 不会超出屏幕
     */
    private fun getImgWidthAndHeight(
        mWidth: Float,
        mHeight: Float,
        mImgW: Float = dWidth,
        mImgH: Float = dHeight,
        independentWidth: Int = 0
    ): Array<Float> {
        return RichTextAnalyzeUtils.getImgWidthAndHeight(
            mWidth, mHeight,
            mImgW, mImgH,
            independentWidth
        )
    }

    /**
     * An empty richContent hides the view and leaves imgListBean untouched. Otherwise the media
     * list is reused if the message already has one, and built otherwise. For a message being
     * sent, that means its local video or image entry, or a parse of the text; for any other
     * message, a parse of the text.
     */
    fun bindRichText(
        richView: StarRichTextView,
        richContent: String?,
        allMsg: List<Message>,
        msg: Message,
        isSendMessage: Boolean = false
    ) {
        if (TextUtils.isEmpty(richContent)) {
            richView.visibility = View.GONE
            return
        }
        val imgListBean = msg.imgListBean ?: if (isSendMessage) {
            if (TextUtils.isEmpty(msg.video_path) && TextUtils.isEmpty(msg.video_url)) {
                if (!TextUtils.isEmpty(msg.image_path)) {
                    arrayListOf(
                        ImgListBean(
                            msg.imgPath, msg.thumbPath, imgType = 0,
                            msgId = msg.message_id, imageWidth = msg.imageWidth,
                            imageHeight = msg.imageHeight
                        )
                    )
                } else {
                    RichTextAnalyzeUtils.extractContent(richContent, msg.message_id)
                }
            } else {
                arrayListOf(
                    ImgListBean(
                        imgPath = msg.videoImgPath,
                        videoPath = msg.video_path,
                        imgType = 1,
                        msgId = msg.message_id,
                        imageWidth = msg.videoThumbWidth,
                        imageHeight = msg.videoThumbHeight,
                        videoDurationFormatTime = Util.second2Time(msg.duration)
                    )
                )
            }
        } else {
            RichTextAnalyzeUtils.extractContent(richContent, msg.message_id)
        }
        // Storing the list on the message lets later binds, and the gallery built in preViewImg,
        // reuse it without parsing again.
        msg.imgListBean = imgListBean
        richView.visibility = View.VISIBLE
        richView.setContent(imgListBean, isLandscape)
        // The click listener is given the whole message list, so taps on media can reach other
        // messages' media.
        richView.setRichClickBackListener(
            bindRichTextClickListener(
                msg, this,
                richView, allMsg
            )
        )
    }

    fun setMsgOnLongCallback(msgOnLongListener: MsgOnLongCallback) {
        this.msgOnLongListener = msgOnLongListener
    }

    /**
     * A positive currentSeq is returned unchanged. Otherwise the result is the last message's seq
     * plus one, or its presetSeq plus one when seq is 0; for example, seq 0 and presetSeq 41 give
     * 42. An empty or null list gives 1.
     */
    fun getPresetSeq(allMsg: List<Message>?, currentSeq: Long? = null): Long {
        return when {
            currentSeq != null && currentSeq > 0 -> currentSeq
            !allMsg.isNullOrEmpty() -> {
                val message = allMsg[allMsg.size - 1]
                (if (message.seq != 0L) message.seq else message.presetSeq) + 1
            }
            else -> 1
        }
    }

    /**
     * A null message does nothing. Otherwise the stored records for this chat and message id are
     * queried, and the resend goes on in resendMsgCallback with the source, which defaults to 2.
     */
    fun resendMsg(holder: BaseViewHolder, msg: Message?, source: Int = 2) {
        msg?.let {
            WCommonUtil.wLog("触发消息重发-：${msg.message_id}")
            viewModel?.queryMessageRecordsFromMsgId(
                msg.chatId, msg.message_id,
                resendMsgCallback(msg, this, it, source, holder)
            )
        }
    }

    //UI状态特殊处理
    fun addPromptTimeView(holder: BaseViewHolder, allMsg: List<Message>, pos: Int) {
        // The label starts hidden because holders are recycled. The computed text is cached in
        // tipsTimeToFormat, with "-" stored to mean that no label is shown, so the comparison runs
        // only once per message.
        holder.setGone(R.id.tv_promptTime, true)
        val message = allMsg[pos]
        var timeFormat = message.tipsTimeToFormat
        val msgStatus = message.msg_status
        // The first message, and messages that are loading, failed or waiting to be sent, get
        // nothing cached, so they are checked again on a later bind.
        if (TextUtils.isEmpty(timeFormat) && pos > 0 &&
            msgStatus != Constants.SEND_MESSAGE_LOADING &&
            msgStatus != Constants.SEND_MESSAGE_FAILED &&
            msgStatus != Constants.SEND_MESSAGE_TO_BE_SENT
        ) {
            val lastPreTime = allMsg[pos - 1].sendTime
            val curTime = message.sendTime
            // sendTime is in seconds (it is multiplied by 1000 for the conversion), and a gap of
            // 300 seconds or more shows the time. For example, previous 1000 and current 1300
            // shows the time, while a current of 1299 stores "-".
            timeFormat = if (curTime - lastPreTime >= 5 * 60) {
                WCommonUtil.convertUtcToLocal(curTime * 1000, "MM-dd HH:mm:ss")
            } else {
                "-"
            }
            message.tipsTimeToFormat = timeFormat
        }
        if (TextUtils.isEmpty(timeFormat) || timeFormat == "-") {
            return
        }
        holder.setText(R.id.tv_promptTime, timeFormat)
        holder.setVisible(R.id.tv_promptTime, true)
    }

    /**
     * 撤回消息
     */
    fun msgWithdraw(item: Message) {
        // currentUtcTime is in milliseconds and is converted to seconds. A message older than 180
        // seconds only shows a toast; for example, a message sent at 1000 cannot be withdrawn at
        // 1181.
        val now = MConstant.currentUtcTime / 1000
        if (now - item.sendTime > 180) {
            toast(context.getString(R.string.star_beenMoreThreeMinutes), context)
        } else {
            val msg = Message()
            // The withdraw message gets a fresh id, hashed from the receiver and a random UUID. It
            // carries msg_type 16 and reuses the target's seq as both seq and presetSeq.
            msg.message_id =
                Util.hashKeyForDisk("${item.receive}${UUID.randomUUID()}")
            msg.chatId = item.chatId
            msg.msg_type = 16
            msg.createTime = now
            msg.sendTime = now
            msg.sender = item.sender
            msg.seq = item.seq
            msg.presetSeq = item.seq
            msg.item_type = 0
            // The original message is registered under the withdraw message's id before
            // sendMessage is called.
            SocketUtil.getInstance(context).withdrawMsgMap[msg.message_id] = item
            val msgWithdraw = MsgInfoBean().getMsgWithdraw(msg)
            SocketUtil.getInstance(context).sendMessage(msg, 0, msgWithdraw)
        }
    }

    /**
     * 发送已读消息
     */
    @Synchronized
    fun sendReadReceiveMsg(items: List<Message>) {
        // @Synchronized keeps two calls from reading readMsgMap at the same time and both sending
        // receipts for the same seqs.
        if (items.isEmpty()) {
            return
        }
        val senderId =
            MConstant.cusResultBean?.session_id
        val pendingReceipts = SocketUtil.getInstance(context).readMsgMap.values
        val relationSeqs = mutableListOf<Long>()
        val finalList = mutableListOf<Message>()
        // A seq already listed in any pending receipt's relationSeqs is skipped. For example, with
        // a pending receipt for 5 and 6 and incoming seqs 5, 6 and 7, only 7 is sent.
        items.forEach { message ->
            if (pendingReceipts.isEmpty()) {
                relationSeqs.add(message.seq)
                finalList.add(message)
            } else {
                // 跳过已在待确认已读回执中的消息
                var isRepetition = false
                for (receipt in pendingReceipts) {
                    if ((receipt.relationSeqs?.lastIndexOf(message.seq) ?: -1) != -1) {
                        isRepetition = true
                        break
                    }
                }
                if (!isRepetition) {
                    relationSeqs.add(message.seq)
                    finalList.add(message)
                }
            }
        }
        WCommonUtil.wLog("发送已读消息 relationSeqs:$relationSeqs")
        // If every message was already covered by a pending receipt, nothing is sent.
        if (finalList.size == 0) {
            return
        }
        val message = Message()
        val messageId = Util.hashKeyForDisk(
            senderId + UUID.randomUUID()
        )
        // The receipt is registered under its new id before it is sent. Only the first message
        // supplies the chatId and the receipt's target sender, so all items are handled as one
        // chat.
        SocketUtil.getInstance(context).readMsgMap[messageId] =
            UnreadReceiveMsgBean(relationSeqs, finalList)
        val firstMsg = finalList[0]
        val now = System.currentTimeMillis() / 1000
        message.message_id = messageId
        message.chatId = firstMsg.chatId
        message.msg_type = 17
        message.createTime =
            now
        message.sender = senderId
        message.item_type = 0
        val readReceiveMsg = MsgInfoBean().getReadReceiveMsg(
            message, firstMsg.sender, relationSeqs
        )
        SocketUtil.getInstance(context).sendMessage(message, 0, readReceiveMsg)
    }

    /**
     * 计算img资源，按照view的宽度充满view
     */
    private fun webImgReset(webView: WebView?) {
        // Every image gets the width contentMaxWidth holds when the page finishes loading, and an
        // automatic height, which keeps its aspect ratio.
        webView?.loadUrl(
            "javascript:(function(){"
                    + "var objs = document.getElementsByTagName('img'); "
                    + "for(var i=0;i<objs.length;i++) "
                    + "{"
                    + "var img = objs[i];  "
                    + "   img.style.width = '$contentMaxWidth" + "px'; img.style.height = 'auto';"
                    + "}"
                    + "})()"
        )
    }

    /**
     * 给img绑定监听事件，方便点击获取img的url
     */
    private fun webClickImg(webView: WebView?) {
        // Each image's click calls viewLargerPicture on the object registered as "android" in
        // bindWebViewData, passing its src and its messageId attribute; the attribute is null when
        // an image lacks it.
        webView?.loadUrl(
            "javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<objs.length;i++)  " +
                    "{" +
                    "    objs[i].onclick=function()  " +
                    "    {  " +
                    "        window.android.viewLargerPicture(this.src,this.getAttribute(\"messageId\"));" +
                    "    }  " +
                    "}" +
                    "})()"
        )
    }

    fun bindCommentData(
        recyclerView: RecyclerView, holder: BaseViewHolder, item: Message,
        dataList: List<Message>
    ) {
        // Tapping anywhere on the item hides the soft keyboard.
        holder.itemView.setOnClickListener {
            Util.hideKeyboard(it)
        }
        val itemView = holder.itemView
        val layoutPar = itemView.layoutParams
        when (item.msg_type) {
            13 -> {
                // A type 13 item is collapsed to zero height. It is set back to wrap content in
                // the else branch, because holders are recycled across message types.
                layoutPar.height = 0
            }
            18 -> {
                val json = WCommonUtil.toJSONObject(item.content)
                // Type 18 takes the service star count from the JSON in content. bindCommentUI
                // then hides the game rating row for this type.
                bindCommentUI(holder, json?.optInt("star"), null, item.msg_type)
            }
            else -> {
                // holder.adapterPosition is used as an index into dataList, so dataList must be
                // the adapter's full list in the same order.
                val commentResult = findComment(holder.adapterPosition, item.msgContentBean.order_id, dataList)
                holder.setVisible(R.id.layout_gameStar, true)
                WCommonUtil.wLog("是否已经评价>>${holder.adapterPosition}：$commentResult")
                if (commentResult == null) {
                    val edtComment = holder.getView<EditText>(R.id.edit_comment)
                    // Once the field gains focus, the check waits 200 ms and then compares the
                    // field's bottom with the bottom of the visible window frame. A result above
                    // -300 px scrolls the list by that amount plus 220dp. For example, at density
                    // 3, a bottom of 2000 against a frame of 1400 scrolls 600 + 660 = 1260 px,
                    // while a field 500 px above the frame does not scroll.
                    edtComment.onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus ->
                            if (hasFocus) {
                                v.postDelayed({
                                    val rect = Rect()
                                    v.getGlobalVisibleRect(rect)
                                    val rootView: View = recyclerView.rootView
                                    val rootRect = Rect()
                                    rootView.getWindowVisibleDisplayFrame(rootRect)
                                    val obscuredByKeyboard = rect.bottom - rootRect.bottom
                                    WCommonUtil.wLog("评价输入框-obscuredByKeyboard：$obscuredByKeyboard")
                                    if (obscuredByKeyboard > -300) {
                                        val scrollAmount = obscuredByKeyboard + (220 * v.context.resources.displayMetrics.density).toInt()
                                        WCommonUtil.wLog("评价输入框-scrollAmount：$scrollAmount")
                                        recyclerView.smoothScrollBy(0, scrollAmount)
                                        WCommonUtil.wLog("Keyboard Scroll: Scrolling by $scrollAmount px")
                                    }
                                }, 200)
                            }
                        }
                    val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
                    val gameStartRating = holder.getView<AndRatingBar>(R.id.ratingBar_game)
                    val btnSubmitComment = holder.getView<Button>(R.id.btn_submitComment)
                    // The draft saved when the item last left the window restores the text and
                    // both ratings; without one, the ratings start at 0.
                    val bean = commentMap[item.message_id] ?: MsgContentBean()
                    WCommonUtil.wLog("未评价${item.seq}>msgId:${item.message_id}>>>>commentBean:${gson.toJson(bean)}")
                    //恢复暂存的评价内容
                    edtComment.setText(bean.commentContent ?: "")
                    holder.setText(R.id.tv_commentTitle,
                        context.getString(R.string.str_pleaseCommentCustomerService))
                    holder.setGone(R.id.tv_commentTips, true)
                    holder.setVisible(R.id.btn_submitComment, true)
                    holder.setVisible(R.id.edit_comment, true)
                    ratingBar.setIsIndicator(false)
                    gameStartRating.setIsIndicator(false)
                    ratingBar.setRating((bean.star?: 0).toFloat())
                    gameStartRating.setRating((bean.game_star ?: 0).toFloat())
                    // Submit becomes enabled only when both ratings are at least 1. The service
                    // rating's listener is set in commentViewToWindow.
                    gameStartRating.setOnRatingChangeListener { _, rating, _ ->
                        updateBtnSubmitStatus(btnSubmitComment, rating >= 1 && ratingBar.rating >= 1)
                    }
                    // The flag blocks repeated taps from sending a second request while one is
                    // under way. It is handed to submitCommentCallback along with the values that
                    // were sent.
                    val isSubmit = Ref.BooleanRef()
                    btnSubmitComment.setOnClickListener {
                        if (!isSubmit.element) {
                            isSubmit.element = true
                            val commentContent = edtComment.text.toString()
                            val ratingLevel = ratingBar.rating.toInt()
                            val gameRatingLevel = gameStartRating.rating.toInt()
                            // Selected glossary entries come only from the commentMap entry's
                            // checked items; with no entry, comment_list is null.
                            val commentGlossary = commentMap[item.message_id]?.commentGlossaryConfigList
                                ?.filter { it.isCheck }
                            val commentRequestBean = CommentRequestBean(
                                item.msgContentBean.order_id,
                                commentContent, gameRatingLevel, ratingLevel,
                                comment_list = commentGlossary
                            )
                            viewModel?.submitComment(
                                commentRequestBean,
                                submitCommentCallback(
                                    commentRequestBean, this,
                                    holder, ratingLevel, gameRatingLevel, item, isSubmit
                                )
                            )
                        }
                    }
                    // Unless this comment request is the last item, the server is asked for an
                    // existing comment, and a non-null answer turns the card into the read-only
                    // result.
                    if (holder.adapterPosition != dataList.size - 1) {
                        viewModel?.getCommentInfo(
                            CommentRequestBean(item.msgContentBean.order_id)
                        ) {
                            it?.let {
                                var customerList:  ArrayList<CommentGlossaryBean>? =  null
                                if (it.comment_list != null) {
                                    customerList = arrayListOf()
                                    it.comment_list?.forEach { item ->
                                        customerList.add(CommentGlossaryBean(item))
                                    }
                                }
                                bindCommentUI(holder, it.star, it.game_star, item.msg_type,
                                    customerList)
                            }
                        }
                    }
                } else {
                    // A comment found later in the list is shown read-only, with its comment_list
                    // converted to glossary beans.
                    WCommonUtil.wLog("评价结果：${commentResult.comment_list}")
                    var customerList:  ArrayList<CommentGlossaryBean>? =  null
                    if (commentResult.comment_list != null) {
                        customerList = arrayListOf()
                        commentResult.comment_list?.forEach { item ->
                            customerList.add(CommentGlossaryBean(item))
                        }
                    }
                    bindCommentUI(holder, commentResult.star, commentResult.game_star,
                        item.msg_type, customerList)
                }
                layoutPar.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The params are set again so that the height change is applied to the recycled item view.
        itemView.layoutParams = layoutPar
    }

    /**
     * Runs only while the editable form is visible. content holds a JSON object comment_list keyed
     * by the star count as a string; for example, a rating of 4 reads key "4" to get that level's
     * glossary config.
     */
    fun commentViewToWindow(holder: BaseViewHolder, item: Message) {
        val edtComment = holder.getView<EditText>(R.id.edit_comment)
        if (edtComment.visibility == View.VISIBLE) {
            val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
            val gameStartRating = holder.getView<AndRatingBar>(R.id.ratingBar_game)
            val btnSubmitComment = holder.getView<Button>(R.id.btn_submitComment)
            val commentBean = commentMap[item.message_id] ?: MsgContentBean()
            val jsonObject = WCommonUtil.toJSONObject(item.content)
            val commentListJson = jsonObject?.optString("comment_list")?.run {
                WCommonUtil.toJSONObject(this)
            }
            val rvCommentGlossary = holder.getView<RecyclerView>(R.id.rv_commentGlossary)
            rvCommentGlossary.visibility = View.VISIBLE
            rvCommentGlossary.layoutManager =
                MyLayoutManager(MConstant.LANGUAGE_CODE).apply {
                    this.isAutoMeasureEnabled = true
                }
            // The first adapter shows the stored glossary only when the service rating is already
            // at least 1, and has no selection callback.
            var commentGlossaryAdapter: CommentGlossaryAdapter? = CommentGlossaryAdapter()
            rvCommentGlossary.adapter = commentGlossaryAdapter
            commentGlossaryAdapter?.setNewInstance(
                if (ratingBar.rating >= 1) commentBean.commentGlossaryConfigList
                else null
            )
            updateBtnSubmitStatus(btnSubmitComment, ratingBar.rating >= 1 && gameStartRating.rating >= 1)
            // Every rating change hides the keyboard and installs a new adapter wired to
            // commentGlossaryBackCallback. The list for the new star count replaces the old one on
            // the bean, and in commentMap only if an entry for this message already exists.
            ratingBar.setOnRatingChangeListener { baseRatingBar, rating, fromUser ->
                Util.hideKeyboard(edtComment)
                val json = commentListJson?.optString(rating.toInt().toString())
                commentGlossaryAdapter = CommentGlossaryAdapter(null,
                        commentGlossaryBackCallback(this, item, commentBean)
                    )
                rvCommentGlossary.adapter = commentGlossaryAdapter
                WCommonUtil.wLog("评价-游戏评分发生改变${item.seq}>>>>rating:$rating")
                when {
                    !TextUtils.isEmpty(json) -> {
                        val commentGlossaryConfigBean =
                            gson.fromJson(json, CommentGlossaryConfigBean::class.java)
                        commentBean.commentGlossaryConfigList =
                            commentGlossaryConfigBean.comment_config
                        commentMap[item.message_id]?.commentGlossaryConfigList =
                            commentBean.commentGlossaryConfigList
                        commentGlossaryAdapter?.setNewInstance(commentGlossaryConfigBean?.comment_config)
                    }
                    else -> {
                        commentGlossaryAdapter?.setNewInstance(null)
                        commentMap[item.message_id]?.commentGlossaryConfigList = null
                    }
                }
                // Submit is re-evaluated with the new service rating and the current game rating.
                updateBtnSubmitStatus(btnSubmitComment, rating >= 1 && gameStartRating.rating >= 1)
            }
        }

    }

    /**
     * While the form is editable, the typed text and both ratings are saved into commentMap and
     * the rating listener is removed. A read-only card drops its entry.
     */
    fun commentViewDetachedFromWindow(holder: BaseViewHolder, item: Message) {
        val edtComment = holder.getView<EditText>(R.id.edit_comment)
        val messageId = item.message_id
        if (edtComment.visibility == View.VISIBLE) {
            val commentContent = edtComment.text.toString()
            val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
            val gameRatingBar = holder.getView<AndRatingBar>(R.id.ratingBar_game)
            ratingBar.setOnRatingChangeListener(null)
            val commentBean = commentMap[messageId] ?: MsgContentBean()
            commentBean.commentContent = commentContent
            commentBean.star = ratingBar.rating.toInt()
            commentBean.game_star = gameRatingBar.rating.toInt()
            commentMap[messageId] = commentBean
            WCommonUtil.wLog("更新评价内容seq:${item.seq}>>messageId：${item.message_id}>>>MsgContentBean:${gson.toJson(commentMap[messageId])}")
        } else {
            commentMap.remove(messageId)
        }
    }

    /**
     * Besides enabling or disabling the button, it switches between white text on a colored shape
     * and grey text on a grey shape.
     */
    private fun updateBtnSubmitStatus(
        btnSubmitComment: Button,
        canSubmit: Boolean
    ) {
        btnSubmitComment.isEnabled = canSubmit
        if (canSubmit) {
            btnSubmitComment.setTextColor(
                ContextCompat.getColor(
                    btnSubmitComment.context,
                    R.color.white
                )
            )
            btnSubmitComment.setBackgroundResource(R.drawable.star_shape_096dd9_14dp)
        } else {
            btnSubmitComment.setTextColor(
                ContextCompat.getColor(
                    btnSubmitComment.context,
                    R.color.star_97
                )
            )
            btnSubmitComment.setBackgroundResource(R.drawable.star_shape_d9_14dp)
        }
    }

    /**
     * Turns the card into a read-only result: thank-you title, tips shown, submit and input
     * hidden, input text cleared, and stars locked. A missing service rating shows 5 stars.
     */
    internal fun bindCommentUI(
        holder: BaseViewHolder,
        serverStar: Int?,
        gameStar: Int?,
        msgType: Int?,
        glossaryDataBean: List<CommentGlossaryBean>? = null
    ) {
        val ratingBar = holder.getView<AndRatingBar>(R.id.ratingBar)
        holder.setText(R.id.tv_commentTitle,
            context.getString(R.string.str_thankYouForYourFeedback))
        holder.setVisible(R.id.tv_commentTips, true)
        holder.setGone(R.id.btn_submitComment, true)
        holder.setGone(R.id.edit_comment, true)
        holder.setText(R.id.edit_comment, "")
        ratingBar.setRating((serverStar ?: 5).toFloat())
        ratingBar.setIsIndicator(true)
        val rvCommentGlossary = holder.getView<RecyclerView>(R.id.rv_commentGlossary)
        rvCommentGlossary.visibility = View.GONE
        // For every type except 18, the game rating is shown locked, defaulting to 0. A glossary
        // list, when one is given, is shown through an adapter created with 1; type 18 hides the
        // game row.
        if (msgType == null || 18 != msgType) {
            holder.setVisible(R.id.layout_gameStar, true)
            val gameStartRating = holder.getView<AndRatingBar>(R.id.ratingBar_game)
            gameStartRating.setRating((gameStar ?: 0).toFloat())
            gameStartRating.setIsIndicator(true)
            if (glossaryDataBean != null) {
                rvCommentGlossary.visibility = View.VISIBLE
                rvCommentGlossary.layoutManager =
                    MyLayoutManager(MConstant.LANGUAGE_CODE).apply {
                        this.isAutoMeasureEnabled = true
                    }
                val commentGlossaryAdapter = CommentGlossaryAdapter(1, null)
                rvCommentGlossary.adapter = commentGlossaryAdapter
                commentGlossaryAdapter.setNewInstance(glossaryDataBean)
            }
        } else {
            holder.setGone(R.id.layout_gameStar, true)
        }
    }

    /**
     * Returns null for the last item. Otherwise it searches every later message for a type 13
     * player_comment with the same order_id; for example, position 3 in a list of 10 searches 4
     * through 9.
     */
    private fun findComment(cPosition: Int, orderId: Int?, data: List<Message>): MsgContentBean? {
        val lastPosition = data.size - 1
        WCommonUtil.wLog("当前邀评 最后一条数据所在的位置 lastPosition：$lastPosition")
        if (cPosition == lastPosition) return null
        val msgContentBean = data.slice(cPosition + 1..lastPosition).firstOrNull {
            it.msg_type == 13 &&
                    "player_comment" == it.msgContentBean?.msg_type && orderId == it.msgContentBean?.order_id
        }?.msgContentBean
        if (msgContentBean != null) {
            return msgContentBean
        }
        // If that search finds nothing, only the message right after this one is checked, and it
        // is returned when it is a type 13 player_comment with no order_id.
        for (i in 1..3) {
            if (cPosition + i > lastPosition) break
            val item = data[cPosition + i]
            if (item.msg_type == 13) {
                if ("player_comment" == item.msgContentBean?.msg_type &&
                    item.msgContentBean?.order_id == null) {
                    return item.msgContentBean
                }
            }
            break
        }
        return null
    }

    private fun cCommentIsEnd(cPosition: Int, data: List<Message>): Boolean {
        val lastPosition = data.size - 1
        if (cPosition == lastPosition) return false
        val sessionId = MConstant.cusResultBean?.session_id
        for (i in 1..3) {
            if (cPosition + i > lastPosition) break
            val item = data[cPosition + i]
            if (item.sender == sessionId &&
                item.itemType != 2) {
                return true
            }
        }
        return false
    }

    fun bindRobotSpeech(holder: BaseViewHolder, allMsg: List<Message>, item: Message) {
        val richView = holder.getView<StarRichTextView>(R.id.view_rich)
        val imgSpeechRefresh = holder.getView<ImageView>(R.id.img_speech_refresh)
        val layoutMsgRoot = holder.getView<View>(R.id.layout_msg_content)
        // A message without speechBean binds nothing here.
        item.speechBean?.let { speechBean ->

            bindRichText(richView, speechBean.text, allMsg, item)

            val rvRobot = holder.getView<RecyclerView>(R.id.rv_robot)
            // "ai_guess" shows its item_list through AiGuessAdapter with no refresh button, and
            // leaves the divider and padding as they are.
            if (speechBean.type == "ai_guess") {
                holder.setGone(R.id.img_speech_refresh, true)
                val aiGuessAdapter = AiGuessAdapter()
                rvRobot.adapter = aiGuessAdapter
                aiGuessAdapter.setNewInstance(speechBean.item_list)
            } else {
                val robotSpeechAdapter = RobotSpeechAdapter()
                rvRobot.adapter = robotSpeechAdapter
                var speechItemList: MutableList<SpeechItem>? = null
                when (speechBean.type) {
                    "guess" -> {
                        // "guess" shows the group at guessYouIndex, or group 0 when it is null. A
                        // refresh button appears only when there is more than one group.
                        val index = speechBean.guessYouIndex ?: 0
                        speechItemList = speechBean.item_list?.get(index)?.guess_you_want_item
                        if (speechBean.item_list != null) {
                            if (speechBean.item_list!!.size > 1) {
                                holder.setVisible(R.id.img_speech_refresh, true)
                                holder.getView<ImageView>(R.id.img_speech_refresh)
                                    .setOnClickListener {
                                        //随机更改数据
                                        val randomIndex = speechBean.randomIndex()
                                        speechItemList = speechBean.item_list?.get(randomIndex)?.guess_you_want_item
                                        robotSpeechAdapter.setNewInstance(speechItemList)
                                        val json = gson.toJson(item.speechBean)
                                        IMDataBase.getInstance(context).updateMsgContent(
                                            item.message_id, json
                                        )
                                    }
                            } else {
                                holder.setGone(R.id.img_speech_refresh, true)
                            }
                        }  else {
                            holder.setGone(R.id.img_speech_refresh, true)
                        }
                    }
                    "node" -> {
                        holder.setGone(R.id.img_speech_refresh, true)
                        // "node" items come from speechNodeBean rather than speechBean.
                        speechItemList = item.speechNodeBean.item_list
                    }
                }
                robotSpeechAdapter.setNewInstance(speechItemList)
                // speechItemList is a captured var, so after a refresh the clicked position is
                // looked up in the list now shown. The clicked item is changed in place to type
                // "player_node", with text set to its name, then posted to liveDataSpeech;
                // postValue may be called from any thread.
                robotSpeechAdapter.setOnItemClickListener { adapter, view, position ->
                    speechItemList?.get(position)?.apply {
                        type = "player_node"
                        text = name
                        viewModel?.liveDataSpeech?.postValue(this)
                    }
                }
                // The divider and the top padding appear only when there is something above the
                // options, either the rich text or the refresh button.
                val isShow = richView.visibility == View.VISIBLE || imgSpeechRefresh.visibility == View.VISIBLE
                holder.getView<View>(R.id.view_divider).visibility = if (isShow) View.VISIBLE else View.GONE
                if (isShow) {
                    layoutMsgRoot.setPadding(0, dp9, 0, dp10)
                    rvRobot.setPadding(0, dp9, 0, 0)
                } else {
                    layoutMsgRoot.setPadding(0, 0, 0, 0)
                    rvRobot.setPadding(0, 0, 0, 0)
                }

            }

        }
    }

    fun bindRobotSpeechNodeLike(holder: BaseViewHolder, allData: List<Message>, item: Message) {
        val imgLike = holder.getView<ImageView>(R.id.img_like)
        val imgStepOn = holder.getView<ImageView>(R.id.img_stepOn)
        holder.getView<View>(R.id.view_divider)
        val richTextView = holder.getView<StarRichTextView>(R.id.view_rich)

        val msgId = item.message_id
        val chatId = item.chatId
        item.speechItem?.apply {
            // Trailing newlines are removed before binding; for example, "Hi\n\n" becomes "Hi".
            bindRichText(richTextView, text?.replace(Regex("(\\n)+$"), ""), allData, item)
            // An unknown likeType is fetched from the server; a known one is applied from the
            // message without a request.
            if (likeType == null) {
                viewModel?.msgLikeInfo(msgId) {
                    bindLikeAndStepOn(it, item, imgLike, imgStepOn)
                }
            } else {
                bindLikeAndStepOn(likeType, item, imgLike, imgStepOn)
            }

            // Like sends 1 and step-on sends 2 with the flow and node ids. Each result is handled
            // by its own callback, which is given this instance, the message and both icons.
            imgLike.setOnClickListener {
                viewModel?.msgLikeOrStepOn(chatId, msgId, flow_id,
                    node_id, 1,
                    bindRobotSpeechNodeLikeLikeCallback(this@ChatControl, item, imgLike, imgStepOn)
                )
            }
            imgStepOn.setOnClickListener {
                viewModel?.msgLikeOrStepOn(chatId, msgId, flow_id,
                    node_id, 2,
                    bindRobotSpeechNodeLikeStepOnCallback(this@ChatControl, item, imgLike, imgStepOn)
                )
            }
        }
    }

    internal fun bindLikeAndStepOn(
        type: Int?,
        item: Message,
        imgLike: ImageView,
        imgStepOn: ImageView
    ) {
        // A changed value is written into speechItem and saved to the database, so a later bind
        // finds likeType and skips msgLikeInfo.
        if (type != item.speechItem.likeType) {
            item.speechItem.likeType = type
            val json = gson.toJson(item.speechItem)
            IMDataBase.getInstance(context).updateMsgContent(
                item.message_id, json)
        }

        // 1 highlights like and 2 highlights step-on, and both disable the two icons, so a message
        // takes only one vote. Any other value, null included, shows both icons unselected and
        // clickable.
        when (type) {
            1 -> {
                imgLike.setImageResource(R.mipmap.star_ic_like_1)
                imgLike.isEnabled = false
                imgStepOn.setImageResource(R.mipmap.star_ic_stepon_0)
                imgStepOn.isEnabled = false
            }
            2 -> {
                imgLike.setImageResource(R.mipmap.star_ic_like_0)
                imgLike.isEnabled = false
                imgStepOn.setImageResource(R.mipmap.star_ic_stepon_1)
                imgStepOn.isEnabled = false
            }
            else -> {
                imgLike.setImageResource(R.mipmap.star_ic_like_0)
                imgLike.isEnabled = true
                imgStepOn.setImageResource(R.mipmap.star_ic_stepon_0)
                imgStepOn.isEnabled = true
            }
        }
    }

    fun isPermitWithdraw(msg: Message, sessionEndSeq: Long?): Boolean {
        // Withdraw is offered only for the user's own, non-type-18 messages that were neither
        // failed nor still loading. Building a new session must not be required, the session must
        // not have ended after the message, and no more than 180 seconds may have passed. For
        // example, a message sent at 1000 is allowed until 1180. msgWithdraw checks the time again
        // when the action runs.
        return msg.sender == MConstant.cusResultBean?.session_id &&
                msg.msg_type != 18 &&
                !StarChatUtil.getInstance().isNeed_build_new_custom &&
                (sessionEndSeq == null || sessionEndSeq <= msg.seq) &&
                Constants.SEND_MESSAGE_FAILED != msg.msg_status &&
                Constants.SEND_MESSAGE_LOADING != msg.msg_status &&
                MConstant.currentUtcTime / 1000 - msg.sendTime <= 180
    }

    fun bindListTypeMsg(
        activity: Activity,
        holder: BaseViewHolder,
        allMsg: List<Message>,
        item: Message
    ) {
        item.contentBaseBean.apply {
            // data may already be a ContentListBean. Otherwise it is turned to JSON and parsed
            // back into one, so a loosely typed parse result becomes the typed bean. A failed
            // conversion or a null result becomes an empty bean.
            val contentBean = (if (data != null &&
                    ContentListBean::class.java.isInstance(data)) {
                data as ContentListBean
            } else {
                try {
                    MConstant.gson.fromJson(Gson().toJson(data),
                        ContentListBean::class.java)
                } catch (e: Exception) {
                    null
                }
            }) ?: ContentListBean()


            val richView = holder.getView<StarRichTextView>(R.id.view_rich)
            richView.visibility = if (TextUtils.isEmpty(contentBean.title)) {
                View.GONE
            } else {
                bindRichText(richView, contentBean.title, allMsg, item)
                View.VISIBLE
            }

            val rvRobot = holder.getView<RecyclerView>(R.id.rv_robot)
            val adapter = MsgListAdapter(activity, viewModel, item, contentBean.type)
            rvRobot.adapter = adapter
            val imgSpeechRefresh = holder.getView<ImageView>(R.id.img_speech_refresh)
            var itemList: MutableList<ContentListItemBean>? = null
            var start = 0
            var end = 0
            // limit is the page size. Paging applies only when limit and item_list are both
            // present and limit is smaller than the item count; otherwise all items are shown and
            // the refresh button is hidden.
            val step = (contentBean.limit ?: 0)
            val size = contentBean.item_list?.size ?: 0
            imgSpeechRefresh.visibility = if (contentBean.limit != null &&
                contentBean.item_list != null && step < size) {
                end = contentBean.limit ?: 0
                itemList = contentBean.item_list?.subList(start, end)?.let { ArrayList(it) }
                // Each tap moves to the next page and is clamped at the end; when no items are
                // left, it starts over at the first page. For example, limit 3 with 7 items gives
                // [0,3), then [3,6), then [6,7), then back to [0,3). start and end are captured
                // per bind, so binding again shows the first page.
                imgSpeechRefresh.setOnClickListener {
                    start = end
                    end = Math.min(end + step, size)
                    if (start == end) {
                        start = 0
                        end = step
                    }
                    if (end <= size) {
                        itemList = contentBean.item_list?.subList(start, end)?.let { ArrayList(it) }
                        adapter.setNewInstance(itemList)
                    }
                }
                View.VISIBLE
            } else {
                contentBean.item_list?.let {
                    itemList = ArrayList(it)
                }
                View.GONE
            }

            // The divider shows only when something sits above the list, either the title or the
            // refresh button.
            holder.getView<View>(R.id.view_divider).visibility = if (
                imgSpeechRefresh.visibility == View.VISIBLE ||
                richView.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }
            adapter.setNewInstance(itemList)
        }
    }

    fun bindListTypeMsgV2(
        activity: Activity,
        holder: BaseViewHolder,
        item: Message
    ) {
        item.contentBaseBean.apply {
            val types = msg_type
            val llLeftRoot = holder.getView<LinearLayout>(R.id.layout_left_root)
            val tvTitle = holder.getView<TextView>(R.id.tv_title)
            holder.getView<View>(R.id.img_speech_refresh)
            // Converts data the same way as bindListTypeMsg; a failure gives an empty bean.
            val contentBean = (if (data != null &&
                ContentListBean::class.java.isInstance(data)) {
                data as ContentListBean
            } else {
                try {
                    MConstant.gson.fromJson(Gson().toJson(data),
                        ContentListBean::class.java)
                } catch (e: Exception) {
                    null
                }
            }) ?: ContentListBean()
            // These views are reset on every bind because holders are recycled, and type 6 changes
            // the title color.
            holder.setGone(R.id.img_speech_refresh, true)
            holder.setGone(R.id.img_refresh, true)
            holder.setGone(R.id.rv_tab, true)
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.star_217DFF))

            val rvRobot = holder.getView<RecyclerView>(R.id.rv_robot)
            val adapter = MsgListAdapterV2(activity, viewModel, item, contentBean.type)
            var itemList = contentBean.item_list
            rvRobot.adapter = adapter
            when (types) {
                4 -> {
                    val size = (itemList?.size ?: 0)
                    // For type 4, fewer than 4 items give a maximum of 3, exactly 4 give 5, and
                    // more keep their count; for example, sizes 2, 4 and 6 give 3, 5 and 6. Fewer
                    // than 4 items also select the smaller background.
                    val newSize = if (size < 4) {
                        3
                    } else if (size == 4) {
                        5
                    } else {
                        size
                    }
                    adapter.setMaxSize(newSize)
                    // Mirroring horizontally with scaleX -1 flips the background for right-to-left
                    // languages.
                    llLeftRoot.scaleX = if (MConstant.isRTL) -1f else 1f
                    llLeftRoot.setBackgroundResource(
                        if (size < 4) R.mipmap.star_min_bg_que
                        else R.mipmap.star_bg_que)
                    tvTitle.visibility = View.GONE
                    llLeftRoot.visibility = View.VISIBLE
                    holder.getView<View>(R.id.img_refresh)
                }
                5 -> {
                    llLeftRoot.visibility = View.GONE
                    tvTitle.visibility = if (TextUtils.isEmpty(contentBean.title)) {
                        View.GONE
                    } else {
                        tvTitle.text = contentBean.title
                        View.VISIBLE
                    }
                    val rvTab = holder.getView<RecyclerView>(R.id.rv_tab)
                    rvTab.visibility = View.VISIBLE
                    // Type 5 shows table_list through MsgTab3Adapter. In right-to-left layouts the
                    // tab row is scrolled back to position 0 after 50 ms, once it has been laid
                    // out.
                    val adapterTab = MsgTab3Adapter(activity, viewModel, item, contentBean.type)
                    rvTab.adapter = adapterTab
                    adapterTab.setNewInstance(contentBean.table_list)
                    if (MConstant.isRTL){
                        rvTab.postDelayed({ rvTab.scrollToPosition(0) }, 50)
                    }
                }
                6 -> {
                    llLeftRoot.visibility = View.GONE
                    tvTitle.visibility = if (TextUtils.isEmpty(contentBean.title)) {
                        View.GONE
                    } else {
                        tvTitle.text = contentBean.title
                        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.star_303133))
                        View.VISIBLE
                    }
                    val rvTab = holder.getView<RecyclerView>(R.id.rv_tab)
                    rvTab.visibility = View.VISIBLE
                    // 取各分页中最多的条目数
                    adapter.setMaxSize(contentBean.table_list?.maxOf { it.items?.size ?: 0 } ?: 0)

                    // The list starts from item_list. It switches to a tab's items when
                    // MsgTab4Adapter calls back with a position, and getOrNull turns an
                    // out-of-range position into a null list.
                    val adapterTab = MsgTab4Adapter { pos -> val tab: MsgTabItemBean? = contentBean.table_list?.getOrNull(pos)
                        itemList = tab?.items
                        adapter.setNewInstance(itemList)
                    }
                    rvTab.adapter = adapterTab
                    // The checked tab defaults to 0, and the row scrolls to it 50 ms later, after
                    // it has been laid out.
                    val tabIndex = contentBean.checkedTabIndex ?: 0
                    adapterTab.checkedTabIndex = tabIndex
                    adapterTab.setNewInstance(contentBean.table_list)
                    rvTab.postDelayed({ rvTab.scrollToPosition(tabIndex) }, 50)
                }
                else -> {
                    llLeftRoot.visibility = View.GONE
                    tvTitle.let {
                        if (TextUtils.isEmpty(contentBean.title)) {
                            it.visibility = View.GONE
                        } else {
                            it.text = contentBean.title
                            it.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // itemList is the value it holds at this point; tab clicks later replace the adapter's
            // data directly.
            adapter.setNewInstance(itemList)
        }
    }

    fun bindTxtLike(holder: BaseViewHolder, item: Message) {
        val imgLike = holder.getView<ImageView>(R.id.img_like)
        val imgStepOn = holder.getView<ImageView>(R.id.img_stepOn)
        val viewDivider = holder.getView<View>(R.id.view_divider)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val viewBg = holder.getView<View>(R.id.view_bg)
        val msgId = item.message_id
        val chatId = item.chatId

        // Converts data into ContentListItemBean the same way the list binders convert theirs,
        // with an empty bean as the fallback.
        val contentBean = item.contentBaseBean.run {
            (if (data != null &&
                ContentListItemBean::class.java.isInstance(data)) {
                data as ContentListItemBean
            } else {
                try {
                    MConstant.gson.fromJson(Gson().toJson(data),
                        ContentListItemBean::class.java)
                } catch (e: Exception) {
                    null
                }
            }) ?: ContentListItemBean()
        }

        // Trailing newlines are removed and the text is rendered as HTML into tv_content. The like
        // and step-on icons, the divider and the background are all hidden for this item.
        val text = contentBean.text?.replace(Regex("(\\n)+$"), "")
        WCommonUtil.htmlToString(tvContent, text, true)
        viewDivider.visibility = View.GONE
        imgLike.visibility = View.GONE
        imgStepOn.visibility = View.GONE
        viewBg.visibility = View.GONE
    }
}
