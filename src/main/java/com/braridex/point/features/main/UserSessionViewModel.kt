/*
 * Resets a home's smoking detection to IDLE through Homes on the main thread, using the first
 * scope that is still active. Any exception is logged rather than thrown. The class also owns a
 * second, supervised main-thread scope, which onCleared cancels.
 */
package com.braridex.point.features.main

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.braridex.point.datamodels.home.SmokingDetectionStatus
import com.braridex.point.managers.state.Homes
import com.braridex.point.managers.state.updateSmokingDetectionStatus
import com.braridex.point.utils.SimpleDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

class UserSessionViewModel : ViewModel() {
    /**
     * SupervisorJob keeps one failed child from cancelling the others launched in this scope.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun updateSmokingDetectionToIdle(homeId: String, dialog: MutableState<SimpleDialog?>) {
        // Prefers the view model scope, then this scope, and only then the global scope
        val launchScope = if (viewModelScope.isActive) {
            viewModelScope
        } else if (scope.isActive) {
            scope
        } else {
            GlobalScope
        }
        // The work runs asynchronously, so the method returns before the status is written.
        launchScope.launch(Dispatchers.Main) {
            try {
                Homes.instance.updateSmokingDetectionStatus(homeId, dialog, SmokingDetectionStatus.IDLE)
            } catch (e: Exception) {
                Timber.e("Error updating smoking detection: " + e.message)
            }
        }
    }

    override fun onCleared() {
        scope.cancel()
    }
}
