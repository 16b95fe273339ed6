/*
 * One constant for each of the three ways the dialog can end.
 */
package com.braridex.point.custom.dialogs

/**
 * The choice made in [UpdatePlanDialog].
 */
enum class PremiumFeatureDialogAction {
    CANCEL,
    READ_MORE,
    CHANGE_PLAN
}
