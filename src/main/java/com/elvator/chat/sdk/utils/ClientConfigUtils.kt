package com.elvator.chat.sdk.utils

import android.content.Context

object ClientConfigUtils {
    /** The asset's text, or null when it is missing or unreadable. */
    @JvmStatic
    fun readAssetFile(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}
