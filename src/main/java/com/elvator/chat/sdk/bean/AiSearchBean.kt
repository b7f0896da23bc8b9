/*
 * Holds an answer text and the FAQ entries it references.
 */
package com.elvator.chat.sdk.bean

class AiSearchBean {
    var answer: String? = null
    var reference: MutableList<FaqBean>? = null
}
