/*
 * Holds the guests screen's add-guest actions: a click handler gated on the GUEST_CONNECT feature,
 * and a launcher that fills the guest form's extras from the current guest list.
 */
package com.braridex.point.features.home.guests

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName

/**
 * The add-guest click: runs onAvailable where the plan includes guest connect, otherwise opens the
 * update-plan dialog.
 */
fun createOnAdminClick(
    featureAvailabilityModel: FeatureAvailabilityModel,
    showUpdatePlanDialog: MutableState<Boolean>,
    onAvailable: () -> Unit
): () -> Unit = {
    if (featureAvailabilityModel.isAvailable(FeatureName.GUEST_CONNECT)) {
        onAvailable()
    } else {
        showUpdatePlanDialog.value = true
    }
}

/**
 * Opens the add-guest form for this home; the first listed guest's check-in and check-out times
 * are offered as the new guest's defaults.
 */
fun GuestsScreen.openGuestLink(context: Context) {
    analytics.trackEvent("Click On Guest Add", null)
    val intent = Intent(context, GuestActivity::class.java)
    intent.putExtra("HOME_ID", homeId)
    // The first guest that has a check-in time supplies it; with no guests, or none with a time
    // set, the extra is left out. The check-out line works the same way, independently.
    guests.value.mapNotNull { it.checkInTime }.firstOrNull()?.let { intent.putExtra("DEFAULT_CHECK_IN", it) }
    guests.value.mapNotNull { it.checkOutTime }.firstOrNull()?.let { intent.putExtra("DEFAULT_CHECK_OUT", it) }
    context.startActivity(intent)
}
