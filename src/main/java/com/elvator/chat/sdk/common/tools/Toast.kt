/*
 * Shows msg as a short toast in the given context.
 */
package com.elvator.chat.sdk.common.tools

import android.content.Context
import android.widget.Toast

fun toast(msg: String?, context: Context) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
