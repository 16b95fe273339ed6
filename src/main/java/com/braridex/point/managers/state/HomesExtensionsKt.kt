/*
 * Sends a new smoking-detection status for a home to the API. It stores the returned value on the
 * cached home through updateHome. Any thrown error is surfaced as a FailedToUpdate dialog in the
 * given state.
 */
package com.braridex.point.managers.state

import androidx.compose.runtime.MutableState
import com.braridex.point.datamodels.home.SmokingDetectionStatus
import com.braridex.point.datamodels.home.UpdateSmokingDetectionBody
import com.braridex.point.features.main.ErrorDialog
import com.braridex.point.restservices.ApiManager

suspend fun Homes.updateSmokingDetectionStatus(
    homeId: String,
    errorStateObject: MutableState<in ErrorDialog?>,
    status: SmokingDetectionStatus,
) {
    val api = ApiManager.instance.minutApiService
    // The home is read before the call, so an uncached home still gets the API update but no cache
    // change.
    val home = getHomesById()[homeId]
    try {
        val updatedSmokingDetection = api.updateSmokingDetection(
            homeId,
            UpdateSmokingDetectionBody(status = status)
        )
        if (home != null) {
            updateHome(
                home.copy(
                    smokingDetection = updatedSmokingDetection
                )
            )
        }
    } catch (e: Throwable) {
        errorStateObject.value = ErrorDialog.FailedToUpdate(e)
    }
}
