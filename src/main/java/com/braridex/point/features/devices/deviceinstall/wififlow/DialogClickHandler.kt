/*
 * Routes clicks from three different dialogs through one listener, picking the action by
 * handlerType and casting handlerObject and handlerVariable to whatever that type expects. A
 * mismatched pair is only detected at click time, as a ClassCastException. Type 0 opens the app's
 * system details screen from the install intro fragment, type 1 writes the ticked weekdays into
 * the rule view model, and any other type fills an empty rule name with a formatted time. The
 * `which` button index is not read, so every button of a dialog runs the same action.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.braridex.point.datamodels.home.Weekday
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmAddRuleActivity
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

class DialogClickHandler(
    private val handlerType: Int,
    private val handlerObject: Any,
    private val handlerVariable: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        // The handler type selects which dialog this listener serves
        when (handlerType) {
            // Type 0 expects an InstallIntroFragment in handlerObject and a Context in
            // handlerVariable.
            0 -> openAppDetailsSettings()
            // Type 1: handlerObject must be a ScheduledAlarmAddRuleActivity and handlerVariable the
            // BooleanArray of the ticked weekdays.
            1 -> onSelectedWeekdaysChanged()
            else -> onRuleTimeChanged()
        }
    }

    private fun openAppDetailsSettings() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            addCategory(Intent.CATEGORY_DEFAULT)
            // The settings screen reads the target app from a URI of the form package:<name>.
            data = Uri.parse("package:${(handlerVariable as Context).packageName}")
        }
        val fragment = handlerObject as InstallIntroFragment
        fragment.startActivity(intent)
        fragment.autoStartState.value = false
    }

    private fun onSelectedWeekdaysChanged(): Unit {
        val activity = handlerObject as ScheduledAlarmAddRuleActivity
        val ruleViewModel = activity.viewModel
        // Keeps each weekday whose index is true in the array, so seven weekdays with [true,
        // false, true, false, false, false, false] keep the first and third. The array must be at
        // least as long as allWeekdays, or indexing throws.
        val selectedWeekdays = activity.viewModel.allWeekdays.filterIndexed { index, _ ->
            (handlerVariable as BooleanArray)[index]
        }
        ruleViewModel.selectedWeekdays.value = ArrayList<Weekday>(selectedWeekdays)
    }

    private fun onRuleTimeChanged(): Unit {
        val activity = handlerObject as ScheduledAlarmAddRuleActivity
        // Only an empty or null name is replaced, so a name the user already typed is kept.
        if (activity.viewModel.name.value.isNullOrEmpty()) {
            val calendar = handlerVariable as Calendar
            // HOUR_OF_DAY is 0–23, so 18:05 passes (18, 5) to formatTime.
            val time = activity.formatTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
            activity.viewModel.name.value = time
        }
    }
}
