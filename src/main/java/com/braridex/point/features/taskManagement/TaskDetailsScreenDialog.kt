/*
 * Defines the task-deletion confirmation as a sealed SimpleDialog with one case. Its texts are
 * looked up from string resources only when getModel is called.
 */
package com.braridex.point.features.taskManagement

import android.content.res.Resources
import com.braridex.point.R
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

internal sealed class TaskDetailsScreenDialog : SimpleDialog {

    /**
     * Each of the four strings goes through getStringSafely with the given Resources. A new model
     * is built on every call.
     */
    override fun getModel(res: Resources): SimpleDialogModel {
        return SimpleDialogModel(
            title = getStringSafely(R.string.delete_task, res),
            message = getStringSafely(R.string.delete_task, res),
            confirmAction = getStringSafely(R.string.delete_task_dialog_confirm, res),
            cancelAction = getStringSafely(R.string.cancel_dialog_button, res)
        )
    }

    object DeleteTaskConfirmation : TaskDetailsScreenDialog()
}
