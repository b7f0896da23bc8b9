/*
 * Switches the default Locale and the given context's resources to a language code; a null or
 * empty code changes nothing.
 */
package com.elvator.chat.sdk.common.tools.language

import android.content.Context
import android.text.TextUtils
import java.util.Locale

object LanguageUtil {

    /** Applies the language code (e.g. "en", "zh-CN", "pt_BR") to the context's resources. */
    fun changeLanguage(context: Context, languageCode: String?) {
        if (TextUtils.isEmpty(languageCode)) return
        // Underscores become hyphens, so "pt_BR" parses as the tag "pt-BR".
        val locale = Locale.forLanguageTag(languageCode!!.replace('_', '-'))
        Locale.setDefault(locale)
        val res = context.resources
        val config = res.configuration
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)
    }
}
