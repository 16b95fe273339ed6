/*
 * Shows and edits the scheduled alarm rules of one home. onCreate reads the home id from the
 * intent and sets the switch from cached home data. It then fetches the rules from the REST
 * service and connects the view model's LiveData to observers that update the view, show dialogs,
 * open the add-rule screen or close the activity. reloadRuleList rebuilds the rule rows from a
 * list. onActivityResult merges rules that the add-rule screen added, updated or deleted back into
 * the alarms LiveData.
 */
package com.braridex.point.features.home.scheduledalarm

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.ActivityScheduledAlarmBinding
import com.braridex.point.databinding.ActivityScheduledAlarmBindingImpl
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.restservices.ApiManager
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ScheduledAlarmActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding : ActivityScheduledAlarmBinding
    var alertDialog: AlertDialog? = null

    /**
     * Only results that come back with this code are handled in onActivityResult.
     */
    val requestCode : Int = 1234
    private val analytics = AnalyticsManager.instance

    val viewModel : ScheduledAlarmViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The binding is built directly from an inflated layout and then set as the content.
        // Setting lifecycleOwner next is what lets LiveData bound in the layout refresh the views.
        binding = ActivityScheduledAlarmBindingImpl(null, layoutInflater.inflate(R.layout.activity_scheduled_alarm, null)).also { setContentView(it.root) }
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        //setup toolbar
        setupToolbar(binding.toolbar.toolbar, resources.getString(R.string.Home_ScheduledAlarmRules))

        // "Add a rule" opens the add-rule screen; the switch sends its new state to the view
        // model, which refuses to turn on without rules.
        binding.saveButton.setOnClickListener(ScheduledAlarmClickListener(this, 0))
        binding.alarmSwitch.setOnClickListener(ScheduledAlarmClickListener(this, 1))

        //load all rules
        intent.extras?.let { bundle ->
            val homeId = bundle.getString("HOME_ID",null)

            // A missing or blank id closes the screen. return@let leaves only the lambda and
            // yields Unit, so the elvis finish() does not run a second time, and the observers
            // below are still registered.
            if (homeId.isNullOrBlank()){
                finish()
                return@let
            }

            viewModel.homeId = homeId!!

            //get scheduled alarm state
            val home = viewModel.homes.getHomesById()[homeId!!]
            // A home missing from the cache, or one with no alarm, counts as inactive.
            val state = home?.alarm?.scheduledAlarmActive ?: false
            viewModel.turnOnWarning.value = state

            // There is no observeOn, so the success callback runs on an io thread, which is why
            // postValue is used. A null rules field becomes an empty list. Errors are only logged,
            // and alarms stays unset.
            viewModel.disposables.add(
                ApiManager.instance.restService.getAlarmRules(homeId)
                    .subscribeOn(Schedulers.io())
                    .map { response -> response.rules ?: listOf() }
                    .subscribe({ alarms ->
                        viewModel.alarms.postValue(alarms)
                    }, { Timber.e("Error get rules: $it") })
            )

        } ?: finish()

        // These observers are registered after the request has started. Results still arrive
        // because LiveData delivers the latest value once the activity is started.
        viewModel.dialogState.observe(this, ScheduledAlarmObserver(this, 0))
        viewModel.alarms.observe(this, ScheduledAlarmObserver(this, 1))
        viewModel.alarmDisabled.observe(this, ScheduledAlarmObserver(this, 2))
        // A rule, or null for a new one, opens the add-rule screen.
        viewModel.ruleEvent.observe(this, ScheduledAlarmObserver(this, 3))

        viewModel.turnOnWarning.observe(
            this,
            { state ->
                // The switch follows the value: true checks it, false unchecks it.
                state?.let {
                    // Setting isChecked in code does not fire the switch's click listener, so this
                    // does not send a new state back.
                    binding.alarmSwitch.isChecked = state
                }
            }
        )

        // Save and the add-rule warning's confirm clear dialogDismissal, which closes the screen.
        viewModel.dialogDismissal.observe(this) { finish() }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the screen is tracked again each time the user returns from
        // another screen.
        analytics.trackScreen("Scheduled Alarm", null)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }

    //reload rules after create, update or delete
    fun reloadRuleList(list : List<ScheduledAlarmRule>) {
        // The rows are rebuilt from scratch each time, so a rule missing from the list simply
        // disappears.
        binding.contentLayout.removeAllViews()

        // Rows are drawn in ascending id order whatever order the list has. For example, ids 3, 1,
        // 2 are shown as 1, 2, 3.
        list.sortedBy { it.id }.forEach { rule ->
            val state = binding.alarmSwitch.isChecked
            // Every row receives the switch state as it is at reload time. Tapping a row publishes
            // that row's rule as ruleEvent.
            binding.contentLayout.addView(ScheduledAlarmRuleItem(this, rule, state, { clickedRule ->
                viewModel.ruleEvent.value = clickedRule
            }))
        }
    }

    override public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            // Each of the three extras below is checked on its own, so one result could apply more
            // than one change.
            if (resultCode == Activity.RESULT_OK) {
                (data?.getSerializableExtra("RULE_ADDED") as? ScheduledAlarmRule)?.let { rule ->
                    viewModel.alarms.value = viewModel.alarms.value?.let { listOf(rule) + it }
                    // The turn-on prompt is shown only when the switch state is known to be false
                    // (not null) and counter is still 0. The increment then stops the prompt from
                    // appearing again.
                    if(viewModel.turnOnWarning.value == false && viewModel.counter == 0){
                        viewModel.dialogState.value = ScheduledAlarmDialog.TurnOnWarning
                        viewModel.counter++
                    }
                }

                (data?.getSerializableExtra("RULE_UPDATED") as? ScheduledAlarmRule)?.let { rule ->
                    viewModel.alarms.value = viewModel.alarms.value?.map {
                        // The rule with a matching id is replaced. If no id matches, the list is
                        // unchanged.
                        if (it.id == rule.id) rule else it
                    }
                }

                (data?.getSerializableExtra("RULE_DELETED") as? ScheduledAlarmRule)?.let { rule ->
                    viewModel.alarms.value = viewModel.alarms.value?.minus(rule)
                }
            }
        }
    }

}
