package com.elvator.gamecenter.domain.result

/**
 * 账号信息 (the account server's account, with the password attempt counts on 110096/110097)
 */
data class AccountInfo(
    var account_id: Long = 0,
    var token: String? = null,
    var name: String? = null,
    var bind_infos: List<BindInfo?>? = null,
    var password_remain_cnt: Int? = null,
    var password_incorrectly_cnt: Int? = null,
    var identity_freeze_time: Long? = null
)

/** 绑定信息: identity_type 10 is the e-mail */
data class BindInfo(
    var identity_type: Int = 0,
    var email: String? = null,
    var name: String? = null
)
