package com.elvator.gamecenter.utils

import java.util.Locale

object MConstant {
    /** The player's language ("ar", "fa" lay the dialog out right to left) */
    val LANGUAGE_CODE: String get() = Locale.getDefault().language
}
