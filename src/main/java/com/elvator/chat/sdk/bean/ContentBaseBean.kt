package com.elvator.chat.sdk.bean

/** Content of list messages (23): msg_type 4, 5, 6 for the list V2 kinds, data a [ContentListBean] or [ContentListItemBean]. */
class ContentBaseBean {
    var msg_type: Int? = null
    var data: Any? = null
}
