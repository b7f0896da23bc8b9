/*
 * Writes debug lines to logcat under the one tag GameCenter.
 */
package com.elvator.gamecenter.utils

import android.util.Log

object Logger {
    fun d(msg: String) {
        Log.d("GameCenter", msg)
    }
}
