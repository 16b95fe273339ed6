package com.braridex.point.features.compose.navigation

/**
 * Presents a dialog
 */
interface BottomSheetDialogPresenter {
    /**
     * Present a destination.
     */
    fun showDestination(destination: Destination)

    /**
     * Hides whatever destination is currently being presented.
     */
    fun dismissBottomSheet()
}
