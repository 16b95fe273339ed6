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
import com.braridex.point.datamodels.home.ScheduledAlarmRule
import com.braridex.point.managers.analytics.AnalyticsManager
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

class ScheduledAlarmActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding : ActivityScheduledAlarmBinding
    var alertDialog: AlertDialog? = null

    val requestCode : Int = 1234
    private val analytics = AnalyticsManager.instance

    val viewModel : ScheduledAlarmViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_scheduled_alarm)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        //setup toolbar
        setupToolbar(this, binding.toolbar.toolbar, resources.getString(R.string.Home_ScheduledAlarmRules))

        binding.saveButton.setOnClickListener {
            finish()
        }

        binding.alarmSwitch.setOnClickListener {
            // Switching off while rules exist goes through a warning dialog instead of taking
            // effect at once.
            if(viewModel.counter != DEFAULT_VALUE && !binding.alarmSwitch.isChecked){
                viewModel.dialogState.value = ScheduledAlarmDialog.TurnOffWarning
            } else if (viewModel.counter == DEFAULT_VALUE){

                // turnOnWarning is the inverse of the switch: true unchecks it, false checks it.
                viewModel.turnOnWarning.value = !binding.alarmSwitch.isChecked
                // The counter only moves from zero once, so this first-toggle path and the warning
                // dialogs each run at most once.
                viewModel.counter++

                viewModel.alarms.value?.let {
                    reloadRuleList(it)
                }
            }
        }

        //load all rules
        intent.extras?.let { bundle ->
            val homeId = bundle.getString("HOME_ID",null)

            // Without a home id there is nothing to load, so the screen closes.
            if (homeId.isNullOrBlank()){
                finish()
                return@let
            }

            viewModel.homeId = homeId!!
            viewModel.ruleEvent.value = true

            //get scheduled alarm state
            val home = viewModel.homes.getHomes()[homeId!!]
            val state = home?.alarm?.scheduledAlarmActive ?: false
            viewModel.turnOnWarning.value = state

            // Rules are fetched on the io scheduler and posted back, since postValue is safe off
            // the main thread.
            viewModel.disposables.add(
                viewModel.scheduledAlarmRepository.getRestService().getRules(homeId)
                    .subscribeOn(Schedulers.io())
                    .map { response -> response.rules }
                    .subscribe({ alarms ->
                        viewModel.alarms.postValue(alarms)
                    }, { })
            )

            viewModel.viewModelScope.launch {
                //get rules for view
                viewModel.getAlarmRules(homeId)
            }

        } ?: finish()

        viewModel.dialogState.observe(
            this,
            { state ->
                if (state == ScheduledAlarmDialog.EditTextConflict || state == ScheduledAlarmDialog.ExceededRulesWarning) {
                    showHideDialog(AlertDialog.BUTTON_POSITIVE, { getString(R.string.Alerts_OK) }, { dialog, _ ->
                        viewModel.dialogDismissal.value = true
                        dialog.dismiss()
                    })
                } else if (state == ScheduledAlarmDialog.DeleteConfirmation) {
                    showHideDialog(AlertDialog.BUTTON_POSITIVE, { getString(R.string.Alerts_Delete) }, { dialog, _ ->
                        viewModel.onDeleteRuleConfirmed()
                        dialog.dismiss()
                    })
                } else if (state == ScheduledAlarmDialog.TurnOffWarning) {
                    showHideDialog(AlertDialog.BUTTON_POSITIVE, { getString(R.string.Alerts_TurnOff) }, { dialog, _ ->
                        viewModel.onTurnOffConfirmation()
                        // The click already flipped the switch, so confirming flips it again to
                        // match the stored state.
                        binding.alarmSwitch.isChecked = !binding.alarmSwitch.isChecked
                        dialog.dismiss()
                    })
                } else if (state == ScheduledAlarmDialog.TurnOnWarning) {
                    showHideDialog(AlertDialog.BUTTON_POSITIVE, { getString(R.string.Alerts_Ok) }, { dialog, _ ->
                        viewModel.onTurnOnConfirmation()
                        dialog.dismiss()
                        viewModel.alarms.value?.let {
                            reloadRuleList(it)
                        }
                    })
                }
            }
        )

        viewModel.alarms.observe(
            this,
            { list ->
                list?.let {
                    reloadRuleList(it)
                }
            }
        )

        viewModel.turnOnWarning.observe(
            this,
            { state ->
                state?.let {
                    if(state){
                        binding.alarmSwitch.isChecked = false
                    } else{
                        binding.alarmSwitch.isChecked = true
                    }
                }
            }
        )

        viewModel.dialogDismissal.observe(
            this,
            { state ->
                state?.let {
                    if(state){
                        // Closing an OK dialog for the first time turns the switch on and uses up
                        // the one-time counter.
                        if(viewModel.counter == 0){
                            viewModel.turnOnWarning.value = false
                            viewModel.counter++
                        }
                    }

                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        analytics.trackScreen("Scheduled Alarm", null)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    //reload rules after create, update or delete
    fun reloadRuleList(list : List<ScheduledAlarmRule>) {
        binding.contentLayout.removeAllViews()

        // The list is sorted by id so the order stays the same after adds, edits and deletes.
        list.sortedBy { it.id }.forEach { rule ->
            val state = binding.alarmSwitch.isChecked
            binding.contentLayout.addView(ScheduledAlarmRuleItem(this, rule, state, { clickedRule ->
                if(viewModel.counter == DEFAULT_VALUE){
                    val intent = Intent(this, ScheduledAlarmRuleActivity::class.java).apply {
                        putExtra("RULE_ID", clickedRule.id)
                        putExtra("HOME_ID", viewModel.homeId)
                    }
                    startActivityForResult(intent, requestCode)
                }
            }))
        }
    }

    private fun showHideDialog(type: Int, label: () -> String, action: (dialog: DialogInterface, which: Int) -> Unit) {
        // Only one dialog at a time; later dialog states are ignored while one is set.
        if (alertDialog != null) return

        alertDialog = AlertDialog.Builder(this).setMessage(viewModel.alertDialogMessage())
            .setPositiveButton(label.invoke(), action).also {
                // A Cancel button is added only for BUTTON_NEGATIVE; every caller here passes
                // BUTTON_POSITIVE.
                if (type == AlertDialog.BUTTON_NEGATIVE) {
                    it.setNegativeButton(getString(R.string.Filter_CancelButton)) { dialog, _ ->
                        run {
                            dialog.dismiss()
                        }
                    }
                }
            }.setCancelable(false).show()
    }

    override public fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                (data?.getSerializableExtra("RULE_ADDED") as? ScheduledAlarmRule)?.let { rule ->
                    viewModel.alarms.value = viewModel.alarms.value?.let { listOf(rule) + it }
                    // The first rule added while alarms are off offers to turn them on, once.
                    if(viewModel.turnOnWarning.value == false && viewModel.counter == 0){
                        viewModel.dialogState.value = ScheduledAlarmDialog.TurnOnWarning
                        viewModel.counter++
                    }
                }

                (data?.getSerializableExtra("RULE_UPDATED") as? ScheduledAlarmRule)?.let { rule ->
                    viewModel.alarms.value = viewModel.alarms.value?.map {
                        // The updated rule replaces the entry with the same id; the others stay as
                        // they were.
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
