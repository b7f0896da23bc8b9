/*
 * One FAQ entry: its id, category id, question and answer, each nullable.
 */
package com.elvator.chat.sdk.bean

class FaqBean {
    var id: Int? = null
    var category_id: Int? = null
    var question: String? = null
    var answer: String? = null
}
