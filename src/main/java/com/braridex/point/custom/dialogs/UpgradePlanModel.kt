/*
 * Each constant carries its trigger string; only one reason is declared.
 */
package com.braridex.point.custom.dialogs

/**
 * Why [UpdatePlanDialog] is shown; trigger is sent with its screen event.
 */
enum class UpgradePlanModel(val trigger: String) {
    GUEST_CONNECT_PHONE_CALL("guest_connect_phone_call")
}
