package com.elvator.chat.sdk.bean

/** A word the player can tick in a comment. */
class CommentGlossaryBean(var content: String? = null, var isCheck: Boolean = false)
