/*
 * Screen for viewing an existing scheduled alarm rule or creating a new one for a home, driven by
 * the intent extras "HOME_ID", which is required, and an optional serializable "RULE". onCreate
 * binds the layout to ScheduledAlarmAddRuleViewModel and copies any passed rule into its LiveData
 * fields. It then wires row and button clicks to AddRuleClickListener and each LiveData to
 * AddRuleObserver, each told apart by an integer index. An edited rule is saved from the toolbar
 * menu: the update request runs on the IO scheduler, its subscription is held in the view model's
 * disposables, and results come back through the view model's endTime and dialogState.
 */
package com.braridex.point.features.home.scheduledalarm

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.ActivityScheduledAlarmAddRuleBinding
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.datamodels.home.Weekday
import com.braridex.point.managers.CreateUpdateRuleBody
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.utils.setVisible
import io.reactivex.schedulers.Schedulers
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduledAlarmAddRuleActivity : AppCompatActivity() {
    lateinit var viewBinding: ActivityScheduledAlarmAddRuleBinding
    private val viewModelLazy = viewModels<ScheduledAlarmAddRuleViewModel>()
    val viewModel: ScheduledAlarmAddRuleViewModel get() = viewModelLazy.value
    var dialog: AlertDialog? = null
    private val analytics = AnalyticsManager.instance
    /**
     * Full month name, then a two-digit day, in the device locale; in English, March 5 formats as
     * "March 05".
     */
    val timeFormat = SimpleDateFormat("MMMM dd", Locale.getDefault())
    val maxRules = 5
    /**
     * Step of the time picker's minute wheel, in minutes.
     */
    val minuteIncrement = 15

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_scheduled_alarm_add_rule)
        // Needed so the LiveData-backed binding expressions in the layout refresh on change;
        // without an owner the bound views would not follow the view model.
        viewBinding.lifecycleOwner = this
        viewBinding.setViewModel(viewModel)

        // The second argument selects which view the listener handles.
        viewBinding.thirdRow.root.setOnClickListener(AddRuleClickListener(this, 0))
        viewBinding.firstRow.root.setOnClickListener(AddRuleClickListener(this, 1))
        viewBinding.secondRow.root.setOnClickListener(AddRuleClickListener(this, 2))
        viewBinding.saveButton.setOnClickListener(AddRuleClickListener(this, 3))
        viewBinding.cancelButton.setOnClickListener(AddRuleClickListener(this, 4))

        // With no extras at all, the elvis branch finishes the activity, but onCreate still
        // continues and registers the observers below.
        intent.extras?.let { bundle ->

            val homeId = bundle.getString("HOME_ID", null)
            val rule = bundle.getSerializable("RULE") as ScheduledAlarmRule?
            if (homeId.isNullOrBlank()) { finish(); return }
            viewModel.homeId = homeId!!
            // Edit mode: the passed rule seeds the view model's LiveData fields, which the menu
            // save action later reads back.
            if (rule != null) {
                viewModel.rule = rule
                viewModel.state.value = rule.alarmState
                viewModel.selectedWeekdays.value = rule.weekDays
                viewModel.name.value = rule.timeOfDay
            }

            // An existing rule shows only the cancel button and is saved from the menu; a new rule
            // shows only the save button.
            if (rule != null) {
                setupToolbar(
                    viewBinding.toolbar.toolbar,
                    resources.getString(R.string.activityt_scheduled_alarm_rule_details_title)
                )
                viewBinding.saveButton.setVisible(false)
                viewBinding.cancelButton.setVisible(true)
            } else {
                setupToolbar(
                    viewBinding.toolbar.toolbar,
                    resources.getString(R.string.add_new_rule)
                )
                viewBinding.saveButton.setVisible(true)
                viewBinding.cancelButton.setVisible(false)

            }
        } ?: finish()

        // The second argument selects which value the observer handles.
        viewModel.state.observe(this, AddRuleObserver(this, 2))
        viewModel.selectedWeekdays.observe(this, AddRuleObserver(this, 3))
        viewModel.name.observe(this, AddRuleObserver(this, 4))
        viewModel.startTime.observe(this, AddRuleObserver(this, 5))
        viewModel.endTime.observe(this, AddRuleObserver(this, 6))
        // Observers are attached after the fields are seeded, but LiveData still delivers each
        // latest value once the activity starts, so the seeded values reach them.
        viewModel.ruleDeleted.observe(this, AddRuleObserver(this, 0))
        viewModel.dialogState.observe(this, AddRuleObserver(this, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_scheduled_alarm_edit_rule_activity, menu)
        // The save item appears only when an existing rule is being edited, which matches the
        // hidden save button in that mode.
        menu.findItem(R.id.save_rule)?.isVisible = viewModel.rule != null
        viewBinding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save_rule) {
            val model = viewModel
            val rule = model.rule
            val state = model.state.value
            val weekdays = model.selectedWeekdays.value
            val name = model.name.value
            // If any field is null, nothing is sent, but the click is still consumed by returning
            // true.
            if (rule != null && state != null && weekdays != null && name != null) {
                model.analytics.trackEvent("Update Scheduled Alarm Rule")
                model.isSaving.value = true
                val body = CreateUpdateRuleBody(state, name, weekdays)
                // No observeOn is applied, so both callbacks run on an IO thread; that is why they
                // use postValue instead of setting value directly.
                val observable = ApiManager.instance.restService
                    .updateAlarmRule(model.homeId, rule.id, body)
                    .subscribeOn(Schedulers.io())
                // Added to the view model's CompositeDisposable, so the request is disposed in
                // onCleared rather than being tied to this activity instance.
                model.disposables.add(
                    observable.subscribe({
                        model.isSaving.postValue(false)
                        // Success clears any pending dialog and returns the updated rule; failure
                        // posts the update-failed dialog carrying the error.
                        model.dialogState.postValue(null)
                        model.endTime.postValue(it)
                    }, { error ->
                        model.isSaving.postValue(false)
                        model.dialogState.postValue(
                            ScheduledAlarmAddRuleDialog.FailedToUpdateRule(error)
                        )
                    })
                )
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreen("Scheduled Alarm Details")
    }
    override fun onSupportNavigateUp(): Boolean {
        // Up navigation behaves exactly like the back button.
        onBackPressed()
        return true
    }

    /**
     * Always formats as 24-hour HH:mm with Locale.US, so the digits stay ASCII whatever the device
     * language; hour 7 with minutes 5 gives "07:05". The calendar is lenient, so out-of-range
     * input rolls over: minutes 75 at hour 7 yields "08:15".
     */
    fun formatTime(hour: Int, minutes: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minutes)
        return SimpleDateFormat("HH:mm", Locale.US).format(calendar.time)
    }

    /**
     * The weekday's short name in the device language, e.g. "Mon".
     */
    fun shorthandWeekday(weekday: Weekday): String = DateFormatSymbols().shortWeekdays[
        when (weekday) {
            // shortWeekdays is indexed by the Calendar day constants, where SUNDAY is 1 and index
            // 0 is unused, so each enum value is mapped explicitly rather than by ordinal; MONDAY
            // becomes index 2.
            Weekday.MONDAY -> Calendar.MONDAY
            Weekday.TUESDAY -> Calendar.TUESDAY
            Weekday.WEDNESDAY -> Calendar.WEDNESDAY
            Weekday.THURSDAY -> Calendar.THURSDAY
            Weekday.FRIDAY -> Calendar.FRIDAY
            Weekday.SATURDAY -> Calendar.SATURDAY
            Weekday.SUNDAY -> Calendar.SUNDAY
        }
    ]

    companion object {
        const val NO_SELECTION = 0
    }
}
