package com.star.union.ad.util

/** The ad SDK's own state. */
object MConstant {
    /** Added to each ad request as `sdk_token` when it is set. */
    var sdkToken: String? = null
}
