/*
 * Holds the rule form's state for ScheduledAlarmAddRuleActivity as LiveData, so it survives
 * configuration changes, along with the home id and the rule being edited. The activity seeds
 * these fields, binds them to the layout and observes them. Network subscriptions started from the
 * activity are collected in disposables and dropped in onCleared.
 */
package com.braridex.point.features.home.scheduledalarm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.datamodels.home.ScheduledAlarmState
import com.braridex.point.datamodels.home.Weekday
import com.braridex.point.managers.ScheduledAlarmRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Homes
import com.braridex.point.utils.SimpleDialogModel
import io.reactivex.disposables.CompositeDisposable

class ScheduledAlarmAddRuleViewModel(
    scheduledAlarmRepository: ScheduledAlarmRepository = ScheduledAlarmRepository.instance,
    analytics: AnalyticsManager = AnalyticsManager.instance,
    homes: Homes = Homes.instance
) : ViewModel() {

    val repository = scheduledAlarmRepository
    val analytics = analytics
    val disposables = CompositeDisposable()

    val isSaving = MutableLiveData(false)
    val isSubmitEnabled = MutableLiveData(false)
    val dialogState = MutableLiveData<ScheduledAlarmAddRuleDialog?>()

    /**
     * Must be assigned before any read, or the read throws; the activity sets it from the intent
     * before registering its observers.
     */
    lateinit var homeId: String
    var rule: ScheduledAlarmRule? = null
    /**
     * A new rule starts in the ON state.
     */
    val state = MutableLiveData(ScheduledAlarmState.ON)
    val selectedWeekdays = MutableLiveData<List<Weekday>?>()
    val name = MutableLiveData<String>()
    val startTime = MutableLiveData<ScheduledAlarmRule?>()
    val endTime = MutableLiveData<ScheduledAlarmRule?>()
    val ruleDeleted = MutableLiveData<ScheduledAlarmRule?>()
    val dialogModel = MutableLiveData<SimpleDialogModel?>()

    val allStates = ScheduledAlarmState.values()
    val allWeekdays = Weekday.values()

    override fun onCleared() {
        disposables.clear()
    }

    fun updateSubmitState() {
        // Enabled only when at least one weekday is selected and the name is non-empty; [MONDAY]
        // with a null name gives false.
        isSubmitEnabled.value = !selectedWeekdays.value.isNullOrEmpty() && !name.value.isNullOrEmpty()
    }
}
