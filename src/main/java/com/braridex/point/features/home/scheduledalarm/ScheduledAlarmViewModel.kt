/*
 * Holds the scheduled-alarm screen's state as LiveData for the activity to observe, and turns the
 * alarm switch into a server update. toggleScheduledAlarm refuses to enable with no rules and
 * raises a warning dialog instead. Otherwise it logs an analytics event, calls the API in
 * viewModelScope, and stores the returned alarm into the shared Homes state. On failure it sets
 * turnOnWarning against the attempted state and shows an error dialog.
 */
package com.braridex.point.features.home.scheduledalarm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.datamodels.home.UpdateAlarmBody
import com.braridex.point.managers.ProfilesRepository
import com.braridex.point.managers.ScheduledAlarmRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.SimpleDialog
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber

class ScheduledAlarmViewModel : ViewModel() {
    internal val homes = Homes.instance
    private val apiService = ApiManager.instance.minutApiService
    private val scheduledAlarmRepository = ScheduledAlarmRepository.instance
    internal val profilesRepository = ProfilesRepository.instance
    private val analytics = AnalyticsManager.instance

    /**
     * Disposed in onCleared, so subscriptions added here end with the view model.
     */
    val disposables = CompositeDisposable()

    var counter: Int = 0
    /**
     * Reading this before it is assigned throws, so the owner must set it before toggling.
     */
    lateinit var homeId: String
    val alarms = MutableLiveData<List<ScheduledAlarmRule>>()
    val alarmDisabled = MutableLiveData(false)
    val turnOnWarning = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val ruleEvent = MutableLiveData<ScheduledAlarmRule?>()
    val dialogState = MutableLiveData<SimpleDialog?>()
    val dialogDismissal = MutableLiveData<Any?>()

    override fun onCleared() = disposables.dispose()

    fun toggleScheduledAlarm(checked: Boolean) {
        val alarms = alarms.value
        // Example: with checked true and alarms null or empty, turnOnWarning becomes false and the
        // method returns before any analytics or network call; unchecking is never blocked here.
        if (checked && (alarms == null || alarms.isEmpty())) {
            turnOnWarning.value = !checked
            dialogState.value = ScheduledAlarmDialog.AddRuleWarning

            return
        }

        val analyticsEvent =
            "Scheduled Alarm ${if (checked) "Enabled" else "Disabled"}"

        analytics.trackEvent(analyticsEvent, null)

        viewModelScope.launch {
            isLoading.value = true

            try {
                val alarm = apiService.updateAlarm(
                    homeId,
                    UpdateAlarmBody(scheduledAlarmActive = checked),
                ).also {
                    // If the home is no longer in Homes, the returned alarm is not stored.
                    homes.getHomesById()[homeId]?.let { home ->
                        homes.updateHome(home.copy(alarm = it))
                    }
                }
            } catch (error: Throwable) {
                Timber.e("Failed to toggle schedule alarm $error")

                turnOnWarning.value = !checked
                dialogState.value = ScheduledAlarmDialog.FailedToUpdate(error)
            }

            isLoading.value = false
        }
    }
}
