package com.elvator.chat.sdk.bean

/** What a menu's web page gets through the JS bridge. */
class ExpandInfoBean(var chatId: String? = null, var menu: CustomerBtnMenuBean? = null)
