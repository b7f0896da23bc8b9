package com.elvator.gamecenter.domain.result

/**
 * 玩家风控
 */
data class RiskControl(
    var account_is_risk_control: Boolean = false,
    var device_is_risk_control: Boolean = false,
    var ip_is_risk_control: Boolean = false,
    var role_is_risk_control: Boolean = false,
    var risk_control_action: ControlAction? = null
)
