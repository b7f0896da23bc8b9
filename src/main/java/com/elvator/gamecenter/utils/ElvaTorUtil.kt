package com.elvator.gamecenter.utils

import android.content.Context
import android.content.pm.PackageManager

object ElvaTorUtil {
    /** The application's manifest meta-data value for [key], as text; empty when absent. */
    @JvmStatic
    fun readMetaDataFromApplication(context: Context, key: String): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get(key)?.toString() ?: ""
}
