/*
 * Shows a destination as a full-screen dialog, with an optional dismiss callback.
 */
package com.braridex.point.features.compose.navigation

interface FullscreenDialogPresenter {

    fun show(destination: Destination, onDismiss: (() -> Unit)? = null)

    fun dismiss()
}
