package com.elvator.chat.sdk

import android.annotation.SuppressLint
import android.content.Context

/** The application context the SDK runs in, set by StarChatManagement.init (or its first use). */
@SuppressLint("StaticFieldLeak")
object ChatApplication {
    lateinit var INSTANT: Context

    fun applicationIsInitialized() = ::INSTANT.isInitialized
}
