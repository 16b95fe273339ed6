/*
 * Three constants, one for each way the dialog can end.
 */
package com.braridex.point.custom.dialogs

/**
 * The choice made in [InstallBlockerDialog]: install anyway, create a new home, or close.
 */
enum class InstallBlockerDialogAction {
    INSTALL,
    NEW_HOME,
    CANCEL
}
