/*
 * Shows short toasts from text or a resource id; with a null context, such as no SDK activity,
 * nothing shows.
 */
package com.elvator.gamecenter.utils

import android.content.Context
import android.widget.Toast
import com.elvator.gamecenter.GameCenterSDK

fun toast(resId: Int, context: Context) = toast(context.getString(resId), context)

fun toast(text: String, context: Context? = GameCenterSDK.getInstance().activity) {
    if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
