package com.elvator.gamecenter.domain

/** The account server's answer: [code] ([ErrorCode.Server.SUCCESS] or an error code), [msg] and the data. */
data class BaseResponse<T>(
    var code: Int = 0,
    var msg: String? = null,
    var `object`: T? = null
)
