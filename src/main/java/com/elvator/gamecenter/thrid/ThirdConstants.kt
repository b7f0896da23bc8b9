package com.elvator.gamecenter.thrid

object ThirdConstants {
    /** Identity types of the account server (bind_infos' identity_type) */
    enum class ThirdType(val type: Int) {
        GOOGLE(2),
        EMAIL(10)
    }
}
