/*
 * Supplies the text model for the smoking-detection reminder dialog. Reminder is its only case,
 * and all four strings are resolved through getStringSafely against the given resources.
 */
package com.braridex.point.features.home.homeoverview.smokingdetection

import android.content.res.Resources

import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

sealed class SmokingDetectionReminderDialog: SimpleDialog {
    data object Reminder : SmokingDetectionReminderDialog()
    override fun getModel(resources: Resources): SimpleDialogModel {
        return when (this) {
            // The cancel slot carries the OK label, and the confirm slot carries "remind
            // tomorrow".
            Reminder -> SimpleDialogModel(
                title = getStringSafely(R.string.smoking_detection_reminder_title, resources),
                message = getStringSafely(R.string.smoking_detection_reminder_message, resources),
                cancelAction = getStringSafely(R.string.dialog_ok_button, resources),
                confirmAction = getStringSafely(R.string.smoking_detection_reminder_remind_tomorrow, resources)
            )
        }
    }
}
