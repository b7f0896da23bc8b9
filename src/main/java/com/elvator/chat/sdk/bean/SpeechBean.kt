package com.elvator.chat.sdk.bean

/** Robot speech (21): type "guess" (groups, one shown, refresh picks another), "ai_guess", "node". */
class SpeechBean {
    var type: String? = null
    var text: String? = null
    var item_list: MutableList<SpeechGuessBean>? = null
    var guessYouIndex: Int? = null

    /** Moves to another group at random and returns its index. */
    fun randomIndex(): Int {
        val size = item_list?.size ?: 0
        val current = guessYouIndex ?: 0
        if (size < 2) return current
        var i = (0 until size - 1).random()
        if (i >= current) i++
        guessYouIndex = i
        return i
    }
}

class SpeechGuessBean {
    var text: String? = null
    var guess_you_want_item: MutableList<SpeechItem>? = null
}

class SpeechNodeBean {
    var item_list: MutableList<SpeechItem>? = null
}

class RobotContentMsgBean {
    var text: String? = null
}
