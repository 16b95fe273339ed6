/*
 * Two constants, one for each picture source the sheet offers.
 */
package com.braridex.point.custom.dialogs

/**
 * The source chosen in [CustomProfilePicturePickerBottomSheetDialogFragment].
 */
enum class ProfilePictureOption {
    Take,
    Pick
}
