package com.elvator.chat.sdk.common.tools

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.common.page.PublicWebActivity

object JumpUtils {

    /**
     * jump_type 0 opens the url in the in-app web page; any other type hands it to the system
     * (browser or the app that owns the link).
     */
    fun jump(jump_type: Int, url: String?) {
        if (TextUtils.isEmpty(url)) return
        val context = ChatApplication.INSTANT
        if (jump_type == 0) {
            PublicWebActivity.start(context, url)
            return
        }
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url!!.trim())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            WCommonUtil.wLog("jump failed ($url): $e")
        }
    }
}
