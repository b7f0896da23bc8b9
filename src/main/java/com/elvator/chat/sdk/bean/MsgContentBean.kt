package com.elvator.chat.sdk.bean

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/** Content of service (13), form (7) and comment (12, 18) messages, and a comment being written. */
class MsgContentBean {
    var msg_type: String? = null
    var type: String? = null
    var title: String? = null
    var url: String? = null
    var jump_url: String? = null
    var order_id: Int? = null
    var star: Int? = null
    var game_star: Int? = null
    /**
     * In a comment result, the words picked. A comment request carries here, per star count ("1".."5"),
     * a [CommentGlossaryConfigBean] object, which the comment view reads from the raw content.
     */
    @JsonAdapter(WordList::class)
    var comment_list: MutableList<String>? = null
    var commentContent: String? = null
    var commentGlossaryConfigList: MutableList<CommentGlossaryBean>? = null
}

/** Reads a list of words (strings, or glossary objects' content); anything else reads as null. */
class WordList : JsonDeserializer<MutableList<String>?> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?) =
        if (!json.isJsonArray) null
        else json.asJsonArray.mapNotNullTo(ArrayList()) {
            if (it.isJsonObject) it.asJsonObject.get("content")?.asString else it.asString
        }
}
