package com.elvator.gamecenter.domain.result

/** A code was sent: seconds before another may be asked for */
data class VerifyCodeResult(var interval_second: Long = 0)

/** is_bind 1: the e-mail is bound to an account */
data class EmailIsBindBean(var is_bind: Int = 0)
