/*
 * Gathers small UI helpers for the chat screens: logging under one tag, HTML display, keyboard and
 * touch handling, text watching, and starting screens with a fade. Both HTML helpers go through
 * fromHtml, which turns null into empty text and trims trailing line breaks. htmlToImgStr gives
 * each image a placeholder drawable that Glide fills later, then redraws the text. It also makes
 * every image tappable, reporting the image's index and address to the listener.
 */
package com.elvator.chat.sdk.common.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elvator.chat.sdk.common.listener.ImgClickBackListener
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object WCommonUtil {

    private const val TAG = "StarChat"

    fun wLog(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    /**
     * The JvmName is needed because this extension and wLog(String?) would otherwise compile to
     * the same JVM signature.
     */
    @JvmName("wLogExt")
    fun String.wLog() = wLog(this)

    fun String.wLogE() {
        Log.e(TAG, this)
    }

    /**
     * An empty label or any failure gives null.
     */
    fun getAppName(context: Context): String? = try {
        context.applicationInfo.loadLabel(context.packageManager).toString().ifEmpty { null }
    } catch (e: Exception) {
        null
    }

    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Formats a UTC instant (ms) in the device's time zone. */
    fun convertUtcToLocal(utcMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(utcMillis))

    /**
     * Null, empty or malformed JSON gives null instead of throwing.
     */
    fun toJSONObject(json: String?): JSONObject? = try {
        if (json.isNullOrEmpty()) null else JSONObject(json)
    } catch (e: Exception) {
        null
    }

    /** Shows html (trailing line breaks dropped); links are tappable when clickLink is true. */
    fun htmlToString(textView: TextView, html: String?, clickLink: Boolean = false) {
        textView.text = fromHtml(html)
        if (clickLink) textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun fromHtml(html: String?, imageGetter: Html.ImageGetter? = null): SpannableStringBuilder {
        val sb = SpannableStringBuilder(Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY, imageGetter, null))
        // Example: "Hi\n\n" becomes "Hi"; empty text ends the loop.
        while (sb.isNotEmpty() && sb[sb.length - 1] == '\n') sb.delete(sb.length - 1, sb.length)
        return sb
    }

    /**
     * Shows html with its images (loaded with Glide, scaled to maxWidth px or the view's width
     * when 0); a tap on the n-th image calls listener with n and its address.
     */
    fun htmlToImgStr(context: Context, textView: TextView, html: String?, maxWidth: Int, listener: ImgClickBackListener?) {
        // The width is maxWidth if above 0, else the view's width once it is laid out, else the
        // screen width; e.g. maxWidth 0 on an unmeasured view and a 1080 px screen gives 1080.
        val width = if (maxWidth > 0) maxWidth else textView.width.takeIf { it > 0 }
            ?: context.resources.displayMetrics.widthPixels
        val sb = fromHtml(html) { source ->
            val holder = LevelListDrawable()
            holder.addLevel(0, 0, ColorDrawable(0x22000000))
            // Until the image arrives, level 0 reserves width by width/2, e.g. 1080 by 540.
            holder.setBounds(0, 0, width, width / 2)
            // The application context keeps the load from being tied to the lifecycle of the
            // screen.
            Glide.with(context.applicationContext).load(source).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The image is never wider than width and keeps its aspect ratio. With width
                    // 1000, a 400×300 image stays 400×300 and a 2000×1000 image becomes 1000×500.
                    // The coerceAtLeast(1) calls avoid dividing by zero when the drawable reports
                    // no size.
                    val w = minOf(width, resource.intrinsicWidth.coerceAtLeast(1))
                    val h = w * resource.intrinsicHeight.coerceAtLeast(1) / resource.intrinsicWidth.coerceAtLeast(1)
                    holder.addLevel(1, 1, resource)
                    holder.setBounds(0, 0, w, h)
                    holder.level = 1
                    // Assigning the text again makes the TextView lay out the new bounds.
                    textView.text = textView.text
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
            holder
        }
        // Each image span gets a ClickableSpan over the same range; index counts images in the
        // order getSpans returns them.
        sb.getSpans(0, sb.length, ImageSpan::class.java).forEachIndexed { index, span ->
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.onImgClickBackListener(index, span.source)
                }
            }, sb.getSpanStart(span), sb.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = sb
        // Without LinkMovementMethod, the ClickableSpans receive no taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    fun showKeyboard(editText: EditText) {
        editText.requestFocus()
        // The keyboard is asked for after a post, once focus has been taken.
        editText.post {
            (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * True when v is an input field and the touch falls outside it (the area extends offset px
     * above the field, where a list attached to the input sits).
     */
    fun isShouldHideInput(v: View?, event: MotionEvent, offset: Int = 0): Boolean {
        // A view that is not an EditText gives false, so the keyboard stays.
        if (v !is EditText) return false
        val location = intArrayOf(0, 0)
        v.getLocationInWindow(location)
        // Window coordinates are compared with the event's x and y, so the event should come from
        // the window root, as in Activity.dispatchTouchEvent. Example: a 300×100 field at (0, 500)
        // with offset 200 covers y 300..600, so a touch at y 350 gives false.
        val rect = Rect(location[0], location[1] - offset, location[0] + v.width, location[1] + v.height)
        return !rect.contains(event.x.toInt(), event.y.toInt())
    }

    fun onTextChanged(editText: EditText, block: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // A null Editable reaches block as "".
            override fun afterTextChanged(s: Editable?) = block(s?.toString() ?: "")
        })
    }

    fun startActivityAnimation(activity: Activity, intent: Intent) {
        activity.startActivity(intent)
        // The fade applies to the start just made.
        @Suppress("DEPRECATION")
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
