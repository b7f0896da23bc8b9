package com.elvator.chat.sdk.bean

/** Customer login (activateCustomer): the session the player speaks as. */
class CusResultBean {
    var session_id: String? = null
    var token: String? = null
}

/** The player's chat: its id and the seq range the server holds. */
class LoginResultBean {
    var chat_id: String = ""
    var first_SEQ: Long = 0
    var last_SEQ: Long = 0
    var language_code: String? = null
}

class AppConfigBean {
    var media_config: MediaConfigBean? = null
    var show_recall_message: Int? = null
    /** The top-right button. */
    var feedback: CustomerBtnMenuBean? = null
    var language_config: LanguageConfigBean? = null
}

/** max_media_size in MB. */
class MediaConfigBean {
    var max_media_size: Int? = null
}

class LanguageConfigBean {
    var language_list: MutableList<LanguageBean>? = null
}

class ComplaintStatusBean {
    var faq_search_flag: Int? = null
    var language_code: String? = null
}

/** The bottom bar: 1 shows "manual customer service" / "service evaluation". */
class ServiceBtnBean {
    var transfer_human: Int? = null
    var evaluate: Int? = null
}

class SessionsInfoBean {
    var items: MutableList<SessionInfoBean>? = null
}

/** A session's avatar and name; the one with an empty session_id is the robot. */
class SessionInfoBean {
    var session_id: String? = null
    var head: String? = null
    var name: String? = null
}

/** FAQ hints while typing: search_result_status 1 when found, search_result_tab the words to highlight. */
class ChatFaqSearchBean {
    var search_result_status: Int? = null
    var items: MutableList<FaqBean>? = null
    var search_result_tab: MutableList<String>? = null
}
