package com.elvator.chat.sdk.common.tools

import android.text.TextUtils
import android.view.View
import com.elvator.chat.sdk.bean.CusResultBean
import com.elvator.chat.sdk.bean.MediaConfigBean
import com.google.gson.Gson
import java.util.Locale

/** The chat SDK's shared state: language, login, server config. */
object MConstant {
    val gson = Gson()

    /** The language the SDK shows and asks the server for (set by the SDK's init). */
    var LANGUAGE_CODE: String = Locale.getDefault().language

    /** The customer login's session, set when activateCustomer succeeds. */
    var cusResultBean: CusResultBean? = null

    /** The app config's media settings (upload size limit). */
    var mediaConfigBean: MediaConfigBean? = null

    /** Whether a withdrawn message leaves a notice. */
    var showRecallMessage = false

    val currentUtcTime: Long get() = System.currentTimeMillis()

    /** Whether [LANGUAGE_CODE] is written right to left. */
    val isRTL: Boolean
        get() = TextUtils.getLayoutDirectionFromLocale(Locale.forLanguageTag(LANGUAGE_CODE)) == View.LAYOUT_DIRECTION_RTL
}
