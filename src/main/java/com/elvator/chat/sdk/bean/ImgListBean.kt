package com.elvator.chat.sdk.bean

/** One image or video of a message; imgType 0 image, 1 video, 2 text part of rich content. */
data class ImgListBean(
    var imgPath: String? = null,
    var thumbPath: String? = null,
    var videoPath: String? = null,
    var imgType: Int = 0,
    var msgId: String? = null,
    var name: String? = null,
    var sendTime: Long = 0,
    var headUrl: String? = null,
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
    var videoDurationFormatTime: String? = null,
    var text: String? = null
)
