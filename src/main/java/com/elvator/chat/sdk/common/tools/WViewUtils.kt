package com.elvator.chat.sdk.common.tools

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object WViewUtils {

    /**
     * Keeps a view clear of the system bars. type 0: top padding; 1: bottom padding;
     * 2: height of the bottom bar (spacer view); 3: height of the status bar (spacer view).
     */
    fun setOnApplyWindowInsetsListener(view: View, type: Int) {
        val left = view.paddingLeft
        val top = view.paddingTop
        val right = view.paddingRight
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            when (type) {
                0 -> v.setPadding(left, top + bars.top, right, bottom)
                1 -> v.setPadding(left, top, right, bottom + bars.bottom)
                2, 3 -> v.layoutParams?.let {
                    it.height = if (type == 2) bars.bottom else bars.top
                    v.layoutParams = it
                }
            }
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
