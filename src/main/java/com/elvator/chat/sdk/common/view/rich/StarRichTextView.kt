/*
 * Turns parsed message parts into child views. setContent walks the list and collects each run of
 * text and link parts in one spannable builder. flush turns that run into a single TextView
 * whenever an image or video part comes up, and once more at the end. Each media part gets a frame
 * sized by RichTextAnalyzeUtils.getImgWidthAndHeight, with a click that reports to the listener.
 * addChildViews replaces all of this with one ready-made view.
 */
package com.elvator.chat.sdk.common.view.rich

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.ImgListBean
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import com.elvator.chat.sdk.common.tools.GlideUtils
import com.elvator.chat.sdk.common.tools.JumpUtils

/**
 * Shows the parts that [RichTextAnalyzeUtils] reads from a message, one under another: text (with
 * its links) as text, images and video posters fitted to the view's width. A tap on an image or
 * a video tells the listener the part's position in the list and its image (poster) address;
 * a link opens in the in-app web page.
 */
class StarRichTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Read only when a frame is tapped, so it may be set before or after setContent.
     */
    private var listener: ImgClickBackListener? = null

    init {
        orientation = VERTICAL
    }

    fun setRichClickBackListener(listener: ImgClickBackListener?) {
        this.listener = listener
    }

    /** Shows a view that a message builds for itself in place of the parts. */
    fun addChildViews(view: View) {
        // Drops whatever setContent or an earlier call added, so only the given view remains.
        removeAllViews()
        visibility = View.VISIBLE
        addView(view)
    }

    fun setContent(list: List<ImgListBean>?, isLandscape: Boolean?) {
        // Each call rebuilds from scratch, so calling it twice never duplicates parts.
        removeAllViews()
        val metrics = resources.displayMetrics
        // In landscape the longer side counts as the width, whatever the metrics report: 1080x2340
        // becomes 2340 wide and 1080 high.
        val (screenW, screenH) = if (isLandscape == true)
            maxOf(metrics.widthPixels, metrics.heightPixels) to minOf(metrics.widthPixels, metrics.heightPixels)
        else metrics.widthPixels to metrics.heightPixels
        // A positive layout width wins. WRAP_CONTENT and MATCH_PARENT are negative, so they fall
        // through to 60% of the screen width: 1080 gives 648. The height limit is 30% of the
        // screen height: 2340 gives 702.
        val maxW = (layoutParams?.width?.takeIf { it > 0 } ?: (screenW * 0.6).toInt()).toFloat()
        val maxH = (screenH * 0.3).toFloat()
        val sb = SpannableStringBuilder()
        // The copy keeps the TextView's text and spans apart from sb. Clearing sb and its spans
        // then leaves it empty for the next run.
        fun flush() {
            if (sb.isNotEmpty()) addView(textView(SpannableStringBuilder(sb)))
            sb.clear()
            sb.clearSpans()
        }
        list?.forEachIndexed { position, item ->
            if (item.imgType >= 2) {
                val start = sb.length
                sb.append(item.text ?: "")
                // The span covers only the label just appended, from start to the new length. A
                // tap passes the link's address, which is kept in imgPath.
                if (item.imgType == 3) sb.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        JumpUtils.jump(0, item.imgPath)
                    }
                }, start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Acts like continue: the part is done without a flush.
                return@forEachIndexed
            }
            // Flushing first puts the text that came before the media part above it.
            flush()
            // With independentWidth 0 the size is bounded by maxW and maxH. A 1200x800 image with
            // limits 648 and 702 shows at 648x432. An unknown size shows as a 324x324 square.
            val size = RichTextAnalyzeUtils.getImgWidthAndHeight(
                item.imageWidth.toFloat(), item.imageHeight.toFloat(), maxW, maxH, 0
            )
            val frame = FrameLayout(context)
            val image = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // The grey shows until the image loads, and stays if it does not.
                setBackgroundColor(Color.LTGRAY)
            }
            frame.addView(image, FrameLayout.LayoutParams(size[0].toInt(), size[1].toInt()))
            // thumbPath is preferred. For a video, imgPath holds the poster.
            Glide.with(image).load(GlideUtils.dealWithHttps(item.thumbPath ?: item.imgPath)).into(image)
            if (item.imgType == 1) {
                frame.addView(TextView(context).apply {
                    text = "▶ " + (item.videoDurationFormatTime ?: "")
                    setTextColor(Color.WHITE)
                    setBackgroundColor(0x80000000.toInt())
                    setPadding(12, 4, 12, 4)
                }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
            // position is the part's index in the whole list, text parts included, so it matches
            // the index into the message's imgListBean.
            frame.setOnClickListener {
                listener?.onImgClickBackListener(position, item.imgPath)
            }
            addView(frame, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { topMargin = 6; bottomMargin = 6 })
        }
        // Shows the text after the last media part, or all of the text when there is no media.
        flush()
    }

    /**
     * SPANNABLE keeps the spans, and LinkMovementMethod is what makes ClickableSpan taps fire.
     */
    private fun textView(content: CharSequence) = TextView(context).apply {
        setText(content, TextView.BufferType.SPANNABLE)
        setTextColor(ContextCompat.getColor(context, R.color.star_303133))
        setLinkTextColor(ContextCompat.getColor(context, R.color.star_217DFF))
        textSize = 15f
        movementMethod = LinkMovementMethod.getInstance()
    }
}
