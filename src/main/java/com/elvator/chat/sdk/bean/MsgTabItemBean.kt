/*
 * One tab of a list message: its title and the rows it shows.
 */
package com.elvator.chat.sdk.bean

class MsgTabItemBean {
    var title: String? = null
    var items: MutableList<ContentListItemBean>? = null
}
