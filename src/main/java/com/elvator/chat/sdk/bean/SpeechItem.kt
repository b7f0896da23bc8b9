package com.elvator.chat.sdk.bean

/** A robot speech row (or a node answer with likes); likeType 1 like, 2 step on. */
class SpeechItem {
    var name: String? = null
    var text: String? = null
    var type: String? = null
    var node_num: Int? = null
    var flow_id: String? = null
    var node_id: String? = null
    var likeType: Int? = null
}
