package com.elvator.chat.sdk.common.view.rich

import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.utils.Util

/**
 * Reads the chat's rich text into its parts, in order. The format: plain text, with tags
 * `<text words>`, `<img src=".." width=".." height="..">`,
 * `<video src=".." poster=".." width=".." height=".." duration="seconds">`, `<a href="..">label</a>`
 * and `<br>` (a line break). Parts: imgType 0 image (imgPath), 1 video (videoPath, poster in imgPath),
 * 2 text (text), 3 link (text the label, imgPath the address).
 */
object RichTextAnalyzeUtils {

    private val tag = Regex("<(a)\\b([^>]*)>(.*?)</a>|<(text|img|video|br)\\b([^>]*)>", RegexOption.DOT_MATCHES_ALL)
    private val attr = Regex("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))")

    fun extractContent(content: String?, msgId: String?): MutableList<ImgListBean> {
        val list = mutableListOf<ImgListBean>()
        if (content.isNullOrEmpty()) return list
        fun text(t: String?) {
            if (t.isNullOrEmpty()) return
            val last = list.lastOrNull()
            if (last != null && last.imgType == 2) last.text += t
            else list += ImgListBean(imgType = 2, msgId = msgId, text = t)
        }
        var at = 0
        for (m in tag.findAll(content)) {
            text(content.substring(at, m.range.first))
            at = m.range.last + 1
            val g = m.groupValues
            val name = g[1].ifEmpty { g[4] }
            val body = g[2].ifEmpty { g[5] }
            val a = attr.findAll(body).associate { it.groupValues[1].lowercase() to
                    it.groupValues[2].ifEmpty { it.groupValues[3].ifEmpty { it.groupValues[4] } } }
            when (name) {
                "text" -> text(body.removePrefix(" "))
                "br" -> text("\n")
                "img" -> list += ImgListBean(
                    a["src"], imgType = 0, msgId = msgId,
                    imageWidth = a["width"]?.toIntOrNull() ?: 0, imageHeight = a["height"]?.toIntOrNull() ?: 0
                )
                "video" -> list += ImgListBean(
                    a["poster"], videoPath = a["src"], imgType = 1, msgId = msgId,
                    imageWidth = a["width"]?.toIntOrNull() ?: 0, imageHeight = a["height"]?.toIntOrNull() ?: 0,
                    videoDurationFormatTime = a["duration"]?.toLongOrNull()?.let { Util.second2Time(it) }
                )
                "a" -> list += ImgListBean(a["href"], imgType = 3, msgId = msgId, text = g[3].ifEmpty { a["href"] })
            }
        }
        text(content.substring(at))
        return list
    }

    /**
     * The size to show an image of width x height at: kept in proportion, no wider than maxWidth
     * (or exactly independentWidth when that is above 0) and no higher than maxHeight.
     * An unknown size shows as a square of half the width.
     */
    fun getImgWidthAndHeight(
        width: Float, height: Float, maxWidth: Float, maxHeight: Float, independentWidth: Int
    ): Array<Float> {
        if (width <= 0 || height <= 0) {
            val side = (if (independentWidth > 0) independentWidth.toFloat() else maxWidth) / 2
            return arrayOf(side, side)
        }
        var w = if (independentWidth > 0) independentWidth.toFloat() else minOf(width, maxWidth)
        var h = w * height / width
        if (independentWidth <= 0 && h > maxHeight) {
            h = maxHeight
            w = h * width / height
        }
        return arrayOf(w, h)
    }
}
