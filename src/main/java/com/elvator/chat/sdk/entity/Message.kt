package com.elvator.chat.sdk.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.elvator.chat.sdk.bean.ContentBaseBean
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.RobotContentMsgBean
import com.elvator.chat.sdk.bean.SpeechBean
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.bean.SpeechNodeBean
import com.elvator.chat.sdk.bean.WebInfoBean
import com.elvator.chat.sdk.common.tools.MConstant

/**
 * A chat message, as the server sends it (JSON with these field names) and as the screen keeps it.
 *
 * msg_type: 1 text (rich text `<text ..><img src=..><video src=..><a ..>`), 2 image, 3 video,
 * 7 form/evaluate and 13 service message (content: [MsgContentBean] JSON), 10 control signal
 * (content is the signal name), 12 comment request ([MsgContentBean] with order_id, comment_list),
 * 15 typing notice (content `{"msg_type":1}`), 16 withdrawn, 17 read receipt, 18 comment result
 * (`{"star":n}`), 19 system notice (hint), 20 robot text (content_type 2: [RobotContentMsgBean]),
 * 21 robot speech ([SpeechBean]), 22 robot node answer with like ([SpeechItem]), 23 list
 * ([ContentBaseBean]), 24 automate flow and 25 web message ([WebInfoBean]).
 * The parsed beans are read from [content] and follow it when it changes.
 */
class Message : MultiItemEntity {
    var message_id: String = ""
    var chatId: String = ""
    var seq: Long = 0
    /** Local seq a not yet acknowledged own message stands at. */
    var presetSeq: Long = 0
    var sender: String? = null
    var receive: String? = null
    var msg_type: Int = 1
    var msg_status: Int = 0
    var content: String = ""
    var contentType: Int = 0
    var sendTime: Long = 0
    var createTime: Long = 0
    var reply_seq: Long = 0
    var reply_msg: Message? = null
    var read_num: Int = 0
    var hint: String? = null
    var item_type: Int = 0
    var name: String? = null
    var headUrl: String? = null
    var image_path: String? = null
    var image_url: String? = null
    var thumbPath: String? = null
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var video_path: String? = null
    var video_url: String? = null
    var video_thumb_path: String? = null
    var video_thumb_url: String? = null
    var videoThumbWidth: Int = 0
    var videoThumbHeight: Int = 0
    /** Video length in seconds. */
    var duration: Long = 0

    @Transient var imgListBean: MutableList<ImgListBean>? = null
    @Transient var replyFormatContent: String? = null
    @Transient var tipsTimeToFormat: String? = null

    val imgPath: String? get() = if (!image_path.isNullOrEmpty()) image_path else image_url
    val videoImgPath: String? get() = if (!video_thumb_path.isNullOrEmpty()) video_thumb_path else video_thumb_url

    val msgContentBean: MsgContentBean get() = parse(MsgContentBean::class.java) ?: MsgContentBean()
    val webInfoBean: WebInfoBean get() = parse(WebInfoBean::class.java) ?: WebInfoBean()
    val contentBaseBean: ContentBaseBean get() = parse(ContentBaseBean::class.java) ?: ContentBaseBean()
    val speechBean: SpeechBean? get() = parse(SpeechBean::class.java)
    val speechNodeBean: SpeechNodeBean get() = parse(SpeechNodeBean::class.java) ?: SpeechNodeBean()
    val speechItem: SpeechItem get() = parse(SpeechItem::class.java) ?: SpeechItem()
    val robotContentMsgBean: RobotContentMsgBean? get() = parse(RobotContentMsgBean::class.java)

    /** The content's own msg_type (the typing notice's "1"). */
    val contentMsgType: String? get() = contentBaseBean.msg_type?.toString()

    /** The text a reply, copy or details dialog shows. */
    val contentTxt: String
        get() = (if (contentType == 2) robotContentMsgBean?.text else null) ?: content

    override val itemType: Int
        get() = when (msg_type) {
            16, 19 -> ITEM_SYSTEM
            12, 18 -> ITEM_COMMENT
            20 -> ITEM_ROBOT
            21 -> ITEM_SPEECH
            22 -> ITEM_SPEECH_LIKE
            23 -> ITEM_LIST
            24 -> ITEM_AUTO_FLOW
            25 -> ITEM_WEB
            else -> if (sender != null && sender == MConstant.cusResultBean?.session_id) ITEM_RIGHT else ITEM_LEFT
        }

    @Transient private var parsedOf: String? = null
    @Transient private var parsed: HashMap<Class<*>, Any?>? = null

    @Synchronized
    private fun <T> parse(cls: Class<T>): T? {
        var map = parsed
        if (map == null || parsedOf != content) {
            map = HashMap()
            parsed = map
            parsedOf = content
        }
        @Suppress("UNCHECKED_CAST")
        return map.getOrPut(cls) {
            try {
                MConstant.gson.fromJson(content, cls)
            } catch (e: Exception) {
                null
            }
        } as T?
    }

    companion object {
        /** Own message (right side, with its status icon). */
        const val ITEM_RIGHT = 0
        const val ITEM_LEFT = 1
        const val ITEM_SYSTEM = 2
        const val ITEM_COMMENT = 3
        const val ITEM_ROBOT = 4
        const val ITEM_SPEECH = 5
        const val ITEM_SPEECH_LIKE = 6
        const val ITEM_LIST = 7
        const val ITEM_AUTO_FLOW = 8
        const val ITEM_WEB = 9
    }
}
