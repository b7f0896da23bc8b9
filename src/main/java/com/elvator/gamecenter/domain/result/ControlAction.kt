package com.elvator.gamecenter.domain.result

/**
 * 玩家风控动作
 */
data class ControlAction(
    var allow_private_speech: Boolean = false,
    var block_account: Boolean = false,
    var block_create_role: Boolean = false,
    var block_device: Boolean = false,
    var block_device_account: Boolean = false,
    var block_loading: Boolean = false,
    var block_register: Boolean = false,
    var frequent_chats: Boolean = false,
    var only_visible_self: Boolean = false
)
