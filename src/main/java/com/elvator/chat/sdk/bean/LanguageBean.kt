package com.elvator.chat.sdk.bean

/** A language of the switch list (asset star_chat_language.json or the app config). */
class LanguageBean {
    var code: String? = null
    var text: String = ""
    var check: Boolean = false
}
