/*
 * Helpers: debug logging, an e-mail syntax check with Android's pattern, and a test for running on
 * the main thread.
 */
package com.elvator.gamecenter.utils

import android.os.Looper
import android.util.Patterns

object WCommonUtils {
    fun wLog(msg: String) = Logger.d(msg)

    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
