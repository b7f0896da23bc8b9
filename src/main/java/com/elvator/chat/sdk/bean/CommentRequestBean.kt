package com.elvator.chat.sdk.bean

/** Comment submit (and, with order_id alone, the comment query). */
class CommentRequestBean(
    var order_id: Int? = null,
    var content: String? = null,
    var game_star: Int? = null,
    var star: Int? = null,
    var comment_list: List<CommentGlossaryBean>? = null,
    var chat_id: String? = null
)
