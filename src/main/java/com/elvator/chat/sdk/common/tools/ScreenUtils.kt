package com.elvator.chat.sdk.common.tools

import android.content.Context

/** Sizes from the display metrics. */
object ScreenUtils {

    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Status bar height in dp (0 when the system does not define it). */
    fun getStatusBarHeight(context: Context): Float {
        val res = context.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) / res.displayMetrics.density else 0f
    }
}
