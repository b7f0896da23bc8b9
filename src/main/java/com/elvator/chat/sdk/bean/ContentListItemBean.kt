package com.elvator.chat.sdk.bean

/** jump_type: 2 to a human, 3 comment, 4 web page (link), 5 other app (link), 6 FAQ data_id, 7 FAQ category data_id, else click report. */
class ContentListItemBean {
    var text: String? = null
    var num: Int? = null
    var jump_type: Int? = null
    var link: String? = null
    var data_id: Int? = null
    var type: String? = null
    var ext: String? = null
}
