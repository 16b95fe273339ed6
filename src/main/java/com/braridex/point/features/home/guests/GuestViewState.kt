/*
 * Guest screen states; Dialog carries which dialog to show.
 */
package com.braridex.point.features.home.guests

sealed class GuestViewState {
    object Normal : GuestViewState()
    object Loading : GuestViewState()
    data class Dialog(val model: GuestDialog) : GuestViewState()
}
