package com.elvator.chat.sdk.bean

class ContentListBean {
    var title: String? = null
    /** Business type reported back with a click. */
    var type: String? = null
    /** Rows shown at once; the refresh button pages through the rest. */
    var limit: Int? = null
    var item_list: MutableList<ContentListItemBean>? = null
    var table_list: MutableList<MsgTabItemBean>? = null
    var checkedTabIndex: Int? = null
}
