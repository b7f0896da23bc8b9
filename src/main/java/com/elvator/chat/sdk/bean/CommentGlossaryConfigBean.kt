/*
 * Wraps a list of tickable comment words; the list may be null.
 */
package com.elvator.chat.sdk.bean

class CommentGlossaryConfigBean(var comment_config: MutableList<CommentGlossaryBean>? = null)
