package com.elvator.chat.sdk.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.security.MessageDigest
import java.util.Locale

object Util {
    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** A video length: 75 s gives "01:15", 3675 s gives "1:01:15". */
    @JvmStatic
    fun second2Time(second: Long): String {
        val h = second / 3600
        val m = second % 3600 / 60
        val s = second % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }

    /** The MD5 of [key] in hex: message ids made from a sender and a random UUID. */
    @JvmStatic
    fun hashKeyForDisk(key: String): String =
        MessageDigest.getInstance("MD5").digest(key.toByteArray()).joinToString("") { "%02x".format(it) }
}
