package com.elvator.chat.sdk.http.result

/** The emoji panel's data: one page of emojis. */
class EmoResult {
    var emojis: List<Emoji>? = null

    class Emoji {
        /** The emoji character(s) put into the input. */
        var emoji: String? = null
        var name: String? = null
    }
}
