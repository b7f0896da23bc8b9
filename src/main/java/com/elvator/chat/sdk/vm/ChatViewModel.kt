package com.elvator.chat.sdk.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.StarChatManagement
import com.elvator.chat.sdk.bean.AppConfigBean
import com.elvator.chat.sdk.bean.ChatFaqSearchBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.ComplaintStatusBean
import com.elvator.chat.sdk.bean.CusResultBean
import com.elvator.chat.sdk.bean.CustomerBtnMenuBean
import com.elvator.chat.sdk.bean.MsgClickRequest
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.ServiceBtnBean
import com.elvator.chat.sdk.bean.SessionsInfoBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.vm.PublicViewModel
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.socket.SocketUtil
import com.google.gson.JsonObject
import com.star.sdk.network.tools.NConstant
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.net.URLEncoder

/** The chat screen's server calls and what they bring. */
class ChatViewModel : PublicViewModel() {
    /** The bottom bar (to a human / evaluate); null hides it. */
    val liveDataButtonList = MutableLiveData<ServiceBtnBean?>()
    val liveDataBtnMenuList = MutableLiveData<MutableList<CustomerBtnMenuBean>?>()
    /** A page of messages: history, a gap or offline messages (null when the call failed). */
    val liveDataMsgList = MutableLiveData<MutableList<Message>?>()
    /** A speech row the player picked, to be sent as a message. */
    val liveDataSpeech = MutableLiveData<SpeechItem>()
    /** The position of an item whose content finished loading. */
    val liveDataJsoup = MutableLiveData<Int?>()
    val liveDataAppConfig = MutableLiveData<AppConfigBean?>()
    val liveDataComplaintStatus = MutableLiveData<ComplaintStatusBean>()
    val liveDataEmoResult = MutableLiveData<EmoResult?>()

    private var faqCall: Call? = null
    private var faqSearchId = 0

    private fun body(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) -> add(k, MConstant.gson.toJsonTree(v)) }
    }

    fun getAppConfigInfo() =
        request<AppConfigBean>("app/config", body("app_key" to NConstant.APP_KEY), AppConfigBean::class.java) {
            liveDataAppConfig.value = it
        }

    fun loadEmojiData() =
        request<EmoResult>("emoji/list", null, EmoResult::class.java) { liveDataEmoResult.value = it }

    /** The welcome of a chat opened from [entryCode]; the chat's status follows. */
    fun pushWelcome(chatId: String, entryCode: String?) =
        request<JsonObject>("chat/welcome", body("chat_id" to chatId, "entry_code" to entryCode), JsonObject::class.java) {
            customerStatus(chatId)
        }

    /** The bottom bar (shown when one of its buttons is on) and the menu. */
    fun customerBottomBtn(chatId: String) =
        request<JsonObject>("chat/bottom_button", body("chat_id" to chatId), JsonObject::class.java) { data ->
            if (data != null) {
                val btn = MConstant.gson.fromJson(data.get("button"), ServiceBtnBean::class.java)
                liveDataButtonList.value = btn?.takeIf { it.transfer_human == 1 || it.evaluate == 1 }
                liveDataBtnMenuList.value = MConstant.gson.fromJson(data.get("menu_list"), typeOf<MutableList<CustomerBtnMenuBean>>())
            }
        }

    fun customerStatus(chatId: String) =
        request<ComplaintStatusBean>("chat/status", body("chat_id" to chatId), ComplaintStatusBean::class.java) {
            it?.let { liveDataComplaintStatus.value = it }
        }

    fun getSessionsInfo(sessionIds: ArrayList<String>, callback: (SessionsInfoBean) -> Unit) =
        request<SessionsInfoBean>("session/info", body("session_ids" to sessionIds), SessionsInfoBean::class.java) {
            it?.let(callback)
        }

    /**
     * A page of history: up to [pageSize] messages with seqs from [minSeq] up to [lastSeq]. The first
     * page ([offset] 0) also brings the chat's own messages that never reached the server, as failed.
     * Content changed on this device (speech refresh, likes) is kept.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getHistoryMessages(
        context: Context, chatId: String, offset: Int, pageSize: Int = PAGE_SIZE,
        minSeq: Long, lastSeq: Long, isOffLine: Boolean = false
    ) {
        val db = IMDataBase.getInstance(context)
        records(db, chatId, pageSize, minSeq, lastSeq) { list ->
            if (list != null && offset == 0) {
                db.queryUnsent(chatId, Constants.SEND_MESSAGE_LOADING, Constants.SEND_MESSAGE_FAILED).forEach {
                    it.msg_status = Constants.SEND_MESSAGE_FAILED
                    list.add(it)
                }
            }
            liveDataMsgList.value = list
        }
    }

    /** Messages missed: the [pageSize] seqs up to [lastSeq] that [beans] lacks. */
    fun getMessageRecords(context: Context, chatId: String, pageSize: Int, minSeq: Long, lastSeq: Long, beans: List<Message>) {
        records(IMDataBase.getInstance(context), chatId, pageSize, minSeq, lastSeq) { list ->
            val have = beans.map { it.seq }.toHashSet()
            liveDataMsgList.value = list?.filterNot { it.seq in have }?.toMutableList()
        }
    }

    private fun records(db: IMDataBase, chatId: String, pageSize: Int, minSeq: Long, lastSeq: Long, callback: (MutableList<Message>?) -> Unit) =
        request<MutableList<Message>>(
            "msg/records",
            body("chat_id" to chatId, "page_size" to pageSize, "min_seq" to minSeq, "last_seq" to lastSeq),
            typeOf<MutableList<Message>>()
        ) { list ->
            list?.forEach { m -> db.queryMsg(chatId, m.message_id)?.let { m.content = it.content } }
            callback(list?.sortedBy { it.seq }?.toMutableList())
        }

    /** The server may stop telling of offline messages up to [seq]. */
    fun clearingOfflineMessages(chatId: String, seq: Long) =
        request<JsonObject>("msg/offline_clear", body("chat_id" to chatId, "seq" to seq), JsonObject::class.java)

    fun switchLanguage(chatId: String, languageCode: String?) =
        request<JsonObject>("chat/language", body("chat_id" to chatId, "language_code" to languageCode), JsonObject::class.java)

    fun customerClickMenu(sessionId: String, chatId: String, menuId: Int?) =
        request<JsonObject>("report/menu_click", body("session_id" to sessionId, "chat_id" to chatId, "menu_id" to menuId), JsonObject::class.java)

    fun customerClickMsg(request: MsgClickRequest) =
        request<JsonObject>("report/msg_click", request, JsonObject::class.java)

    fun transferHuman(chatId: String) =
        request<JsonObject>("chat/transfer_human", body("chat_id" to chatId), JsonObject::class.java)

    /** FAQ hints for the text being typed; a newer search or [cancelFaqSearch] drops an older answer. */
    fun chatFaqSearch(keyword: String?, languageCode: String?, callback: (ChatFaqSearchBean) -> Unit) {
        cancelFaqSearch()
        val id = faqSearchId
        faqCall = request<ChatFaqSearchBean>(
            "faq/chat_search", body("keyword" to keyword, "language_code" to languageCode), ChatFaqSearchBean::class.java
        ) { if (it != null && id == faqSearchId) callback(it) }
    }

    fun cancelFaqSearch() {
        faqSearchId++
        faqCall?.cancel()
        faqCall = null
    }

    /** Logs the customer in again and reconnects the socket with the new login; the session, or null when either fails. */
    fun loginCustomer(callback: (CusResultBean?) -> Unit) {
        val context = ChatApplication.INSTANT
        StarChatManagement.getInstance(context).activateCustomer(null) { result, _ ->
            val socket = SocketUtil.getInstance(context)
            val ok = result != null && socket.run {
                closeConnect(false)
                connect()
            }
            callback(if (ok) result else null)
        }
    }

    /** The automate flow's status (2 ended), or null when it could not be had. */
    fun getMsgViewConfigInfo(messageIds: ArrayList<String>, callback: (Int?) -> Unit) =
        request<List<JsonObject>>("msg/view_config", body("message_ids" to messageIds), typeOf<List<JsonObject>>()) {
            callback(it?.firstOrNull()?.get("status")?.asInt)
        }

    /** The server's record of a message, or null when it never arrived. */
    fun queryMessageRecordsFromMsgId(chatId: String, messageId: String, callback: (Message?) -> Unit) =
        request("msg/query", body("chat_id" to chatId, "message_id" to messageId), Message::class.java, callback)

    fun submitComment(bean: CommentRequestBean, callback: (Boolean) -> Unit) =
        request<JsonObject>("comment/submit", bean, JsonObject::class.java) { callback(it != null) }

    /** The comment given for the bean's order_id, or null when none was. */
    fun getCommentInfo(bean: CommentRequestBean, callback: (MsgContentBean?) -> Unit) =
        request("comment/info", bean, MsgContentBean::class.java, callback)

    /** The player's rating of a robot answer: 1 like, 2 step on, 0 none. */
    fun msgLikeInfo(messageId: String, callback: (Int?) -> Unit) =
        request<JsonObject>("msg/like_info", body("message_id" to messageId), JsonObject::class.java) {
            callback(it?.get("type")?.asInt)
        }

    fun msgLikeOrStepOn(chatId: String, messageId: String, flowId: String?, nodeId: String?, type: Int, callback: (Boolean) -> Unit) =
        request<JsonObject>(
            "msg/like",
            body("chat_id" to chatId, "message_id" to messageId, "flow_id" to flowId, "node_id" to nodeId, "type" to type),
            JsonObject::class.java
        ) { callback(it != null) }

    /** Uploads the picture or video at [path]; [callback] gets its URL, or null. */
    fun uploadFile(path: String, callback: (String?) -> Unit) {
        val file = File(path)
        request<JsonObject>(
            "file/upload?name=" + URLEncoder.encode(file.name, "UTF-8"),
            file.asRequestBody("application/octet-stream".toMediaType()), JsonObject::class.java
        ) { callback(it?.get("url")?.asString) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
