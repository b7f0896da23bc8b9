/*
 * Account server result codes with English messages; callers compare a response's code with
 * SUCCESS, which is 0.
 */
package com.elvator.gamecenter.domain

class ErrorCode {
    enum class Server(val code: Int, val msg: String) {
        SUCCESS(0, "success"),
        NETWORK_ERROR(119001, "the account server could not be reached"),
        PGS_SIGN_IN_FAILED(919011, "Play Games sign-in failed"),
        GOOGLE_SERVICE_IS_NOT_Available(919010, "Google Play services is not available")
    }
}
