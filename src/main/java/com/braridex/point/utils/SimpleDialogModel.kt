/*
 * Holds a dialog's texts. Title and confirmAction are required, and the message, cancel and second
 * confirm texts default to null.
 */
package com.braridex.point.utils

data class SimpleDialogModel (val title: String,
                              val message: String? = null,
                              val cancelAction: String? = null,
                              val confirmAction: String,
                              val confirmSecondAction: String? = null)
