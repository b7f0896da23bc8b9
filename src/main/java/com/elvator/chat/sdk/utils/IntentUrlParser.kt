package com.elvator.chat.sdk.utils

import java.net.URLDecoder

/**
 * Reads a link that no app on the device opens as given:
 * `intent://HOST/PATH#Intent;scheme=S;package=P;S.browser_fallback_url=URL;S.key=v;end` gives the
 * deep link `S://HOST/PATH`, the package, the extras and the fallback URL; with no fallback URL, the
 * package's store page. `market://details?id=P` falls back to the store's web page. Any other link
 * is its own deep link, with no fallback ("").
 */
object IntentUrlParser {
    class Result(
        val deepLink: String,
        val fallbackUrl: String,
        val packageName: String?,
        val extras: Map<String, String>
    )

    private const val STORE = "https://play.google.com/store/apps/details?id="

    @JvmStatic
    fun parse(url: String): Result {
        if (url.startsWith("market://details?id=")) {
            return Result(url, STORE + url.substringAfter("id=").substringBefore('&'), null, emptyMap())
        }
        if (!url.startsWith("intent:")) return Result(url, "", null, emptyMap())
        val body = url.substringAfter("intent:").substringBefore("#Intent;")
        val params = HashMap<String, String>()
        url.substringAfter("#Intent;", "").removeSuffix("end").split(';').forEach {
            val i = it.indexOf('=')
            if (i > 0) params[it.substring(0, i)] = decode(it.substring(i + 1))
        }
        val scheme = params["scheme"]
        val deepLink = if (scheme != null) "$scheme:$body" else "intent:$body"
        val pkg = params["package"]
        val fallback = params["S.browser_fallback_url"] ?: pkg?.let { STORE + it } ?: ""
        val extras = params.filterKeys { it.length > 2 && it[1] == '.' && it != "S.browser_fallback_url" }
            .mapKeys { it.key.substring(2) }
        return Result(deepLink, fallback, pkg, extras)
    }

    private fun decode(s: String) = try {
        URLDecoder.decode(s, "UTF-8")
    } catch (e: Exception) {
        s
    }
}
