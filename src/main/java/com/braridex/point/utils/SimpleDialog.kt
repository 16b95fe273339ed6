/*
 * Describes a dialog's texts through one model built from resources. Each getter calls getModel
 * again, so implementers supply only that method, and it may be computed several times.
 */
package com.braridex.point.utils

import android.content.res.Resources

interface SimpleDialog {
    fun getModel(resources: Resources): SimpleDialogModel

    fun getMessage(resources: Resources): String? = getModel(resources).message

    fun getConfirmAction(resources: Resources): String = getModel(resources).confirmAction

    fun getConfirmSecondAction(resources: Resources): String? = getModel(resources).confirmSecondAction

    fun getTitle(resources: Resources): String = getModel(resources).title

    fun getCancelAction(resources: Resources): String? = getModel(resources).cancelAction

}
