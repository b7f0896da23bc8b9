/*
 * Receives a tap on an image: its index and source address.
 */
package com.elvator.chat.sdk.common.listener

fun interface ImgClickBackListener {
    fun onImgClickBackListener(position: Int, url: String?)
}
