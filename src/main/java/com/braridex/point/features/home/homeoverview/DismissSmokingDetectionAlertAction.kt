/*
 * Suspending wrapper that forwards directly to the screen's smoking-detection alert dismissal.
 */
package com.braridex.point.features.home.homeoverview

internal suspend fun HomeScreen.dismissSmokingDetectionAlertAction() {
    dismissSmokingDetectionAlert()
}
