/*
 * Lists the dialogs shown while installing a device or updating its network, and turns each one
 * into a SimpleDialogModel of localized strings. A caller picks a subtype, often from a failure,
 * and calls getModel with the current Resources to get the title, the message and the button
 * labels. Some subtypes carry data that fills in the text: an error becomes the message, and a
 * home name goes into the title. Because the class is sealed, the when in getModel must cover
 * every subtype, so adding a subtype fails to compile until a branch is added.
 */
package com.braridex.point.features.devices.deviceinstall

import android.content.res.Resources

import com.braridex.point.R
import com.braridex.point.restservices.MinutBackendError
import com.braridex.point.restservices.getBackendErrorMessage
import com.braridex.point.restservices.localize
import com.braridex.point.utils.SimpleDialog
import com.braridex.point.utils.SimpleDialogModel
import com.braridex.point.utils.getStringSafely

/**
 * These are the dialogs shown during device installation and network update. Each subtype maps to
 * exactly one SimpleDialogModel built from string resources. Subtypes that carry no data are
 * objects. Subtypes that
 * carry an error or a home name are data classes, so two instances holding the same value are
 * equal.
 */
sealed class DeviceInstallDialog : SimpleDialog {
    /**
     * Builds a new model on every call from the given Resources, so the text follows the current
     * locale. Nothing is cached between calls.
     */
    override fun getModel(
        resources: Resources,
    ): SimpleDialogModel {
        // Six branches set a cancelAction: the two permission dialogs, the QR scan error, the two
        // Wi-Fi fallback dialogs and the failed Wi-Fi enroll. The rest set only a confirm label.
        // For messages, the two enroll-token failures use getBackendErrorMessage, the install and
        // network-update failures use localize on the error, and BssidBlocker passes homeName to
        // getStringSafely along with its title resource. The two fallback dialogs use the same
        // title, message and labels.
        return when (this) {
            is BluetoothHasToBeEnabled -> SimpleDialogModel(
                title = getStringSafely(R.string.bluetooth_off, resources),
                message = getStringSafely(R.string.bluetooth_on_to_add_device, resources),
                confirmAction = getStringSafely(R.string.ok, resources),
            )

            is NearbyDevicesPermissionsNotGranted -> SimpleDialogModel(
                title = getStringSafely(R.string.allow_nearby_devices, resources),
                message = getStringSafely(
                    R.string.install_bluetooth_permission_desc,
                    resources,
                ),
                confirmAction = getStringSafely(R.string.settings, resources),
                cancelAction = getStringSafely(R.string.cancel, resources),
            )

            is FineLocationPermissionsNotGranted -> SimpleDialogModel(
                title = getStringSafely(R.string.allow_location, resources),
                message = getStringSafely(
                    R.string.location_is_required_to_connect_wifi,
                    resources,
                ),
                confirmAction = getStringSafely(R.string.settings, resources),
                cancelAction = getStringSafely(R.string.cancel, resources),
            )

            is BssidBlocker -> SimpleDialogModel(
                title = getStringSafely(R.string.bssid_blocker_dialog_title, resources, homeName),
                message = getStringSafely(R.string.bssid_blocker_dialog_message, resources),
                confirmAction = getStringSafely(R.string.ok, resources),
            )

            is FailedToScanEsimQRCode -> SimpleDialogModel(
                title = getStringSafely(R.string.scan_error, resources),
                message = getStringSafely(R.string.qr_code_is_invalid, resources),
                confirmAction = getStringSafely(R.string.scan_again, resources),
                cancelAction = getStringSafely(R.string.exit, resources),
            )

            is NoEurekaSensorFound -> SimpleDialogModel(
                title = getStringSafely(R.string.eureka_not_found, resources),
                message = getStringSafely(R.string.eureka_not_found_info, resources),
                confirmAction = getStringSafely(R.string.got_it, resources),
            )

            is RequestEnrollTokenFailed -> SimpleDialogModel(
                title = getStringSafely(R.string.error_when_performing_action, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.ok, resources),
            )

            is RequestEnrollTokenFailedTooManyDevicesInHome -> SimpleDialogModel(
                title = getStringSafely(R.string.too_many_devices_home_title, resources),
                message = resources.getBackendErrorMessage(error),
                confirmAction = getStringSafely(R.string.ok, resources),
            )

            is FailedToInstall -> SimpleDialogModel(
                title = getStringSafely(R.string.failed_to_install_device_title, resources),
                message = error.localize(resources),
                confirmAction = getStringSafely(R.string.ok, resources),
            )

            is FailedToUpdateNetwork -> SimpleDialogModel(
                title = getStringSafely(R.string.auto_fw_update_error_general_title, resources),
                message = error.localize(resources),
                confirmAction = getStringSafely(R.string.ok, resources),
            )

            is FailedToInstallWillFallbackToWiFiDialog -> SimpleDialogModel(
                title = getStringSafely(R.string.enroll_over_forward_fails_first, resources),
                message = getStringSafely(R.string.enroll_over_forward_fails_sec, resources),
                confirmAction = getStringSafely(R.string.use_wifi_hotspot, resources),
                cancelAction = getStringSafely(R.string.exit, resources),
            )

            is FailedToInstallEnrollOverWiFiFailed -> SimpleDialogModel(
                title = getStringSafely(R.string.failed_to_install_device_title, resources),
                message = getStringSafely(R.string.enroll_over_wifi_failed, resources),
                confirmAction = getStringSafely(R.string.try_again, resources),
                cancelAction = getStringSafely(R.string.close, resources),
            )

            is FailedToInstallIncorrectWifiCredentials -> SimpleDialogModel(
                title = getStringSafely(R.string.failed_to_install_device_title, resources),
                message = getStringSafely(R.string.enroll_over_incorrect_wifi_data, resources),
                confirmAction = getStringSafely(R.string.ok, resources),
            )

            is FailedToUpdateNetworkWillFallbackToWifi -> SimpleDialogModel(
                title = getStringSafely(R.string.enroll_over_forward_fails_first, resources),
                message = getStringSafely(R.string.enroll_over_forward_fails_sec, resources),
                confirmAction = getStringSafely(R.string.use_wifi_hotspot, resources),
                cancelAction = getStringSafely(R.string.exit, resources),
            )

            is FailedToUpdateNetworkIncorrectDevice -> SimpleDialogModel(
                title = getStringSafely(R.string.auto_fw_update_error_general_title, resources),
                message = getStringSafely(R.string.auto_fw_update_error_incorrect_device, resources),
                confirmAction = getStringSafely(R.string.ok, resources),
            )

            is FailedToUpdateNetworkDeviceUnconfigured -> SimpleDialogModel(
                title = getStringSafely(R.string.auto_fw_update_error_general_title, resources),
                message = getStringSafely(R.string.auto_fw_update_error_unconfigured_device, resources),
                confirmAction = getStringSafely(R.string.ok, resources),
            )
        }
    }

    /**
     * Holds a MinutBackendError rather than any Throwable. Its message comes from
     * getBackendErrorMessage, like RequestEnrollTokenFailed, but its title is about too many
     * devices in the home.
     */
    data class RequestEnrollTokenFailedTooManyDevicesInHome(val error: MinutBackendError) :
        DeviceInstallDialog()

    /**
     * The title is the general action-failure string. The message depends on the error passed in.
     */
    data class RequestEnrollTokenFailed(val error: Throwable) : DeviceInstallDialog()

    /**
     * Offers a try-again confirm and a close cancel, unlike the other install failures, which
     * offer only OK.
     */
    object FailedToInstallEnrollOverWiFiFailed : DeviceInstallDialog()

    /**
     * A plain class, not an object or data class, so equality is identity and two separately
     * created instances are not equal. It shows the same text as
     * FailedToInstallWillFallbackToWiFiDialog.
     */
    class FailedToUpdateNetworkWillFallbackToWifi : DeviceInstallDialog()

    object FailedToUpdateNetworkIncorrectDevice : DeviceInstallDialog()

    object FailedToUpdateNetworkDeviceUnconfigured : DeviceInstallDialog()

    object FailedToInstallWillFallbackToWiFiDialog : DeviceInstallDialog()

    /**
     * Used by toDeviceInstallDialog below. Being a data class, two instances are equal when they
     * wrap equal errors.
     */
    data class FailedToInstall(val error: Throwable) : DeviceInstallDialog()

    /**
     * Shares its title with the two other network-update failures. Only this one takes its message
     * from the error.
     */
    data class FailedToUpdateNetwork(val error: Throwable) : DeviceInstallDialog()

    object BluetoothHasToBeEnabled : DeviceInstallDialog()

    /**
     * The message says why Bluetooth needs the permission. The confirm action is labelled
     * settings.
     */
    object NearbyDevicesPermissionsNotGranted : DeviceInstallDialog()

    /**
     * Same layout as the nearby-devices dialog: a settings confirm and a cancel, with text about
     * location instead.
     */
    object FineLocationPermissionsNotGranted : DeviceInstallDialog()

    /**
     * homeName is only used as an argument for the title string. The message and button are fixed.
     */
    data class BssidBlocker(val homeName: String) : DeviceInstallDialog()

    /**
     * Reuses the general install-failure title with a message about Wi-Fi credentials, and offers
     * only OK.
     */
    object FailedToInstallIncorrectWifiCredentials : DeviceInstallDialog()

    /**
     * A plain class like FailedToUpdateNetworkWillFallbackToWifi, so each instance is equal only
     * to itself. Its confirm label offers to scan again and its cancel label offers to exit.
     */
    class FailedToScanEsimQRCode : DeviceInstallDialog()

    object NoEurekaSensorFound : DeviceInstallDialog()
}

/**
 * The dialog for an error that ends an install step: its message comes from localize.
 */
fun Throwable.toDeviceInstallDialog(): DeviceInstallDialog = DeviceInstallDialog.FailedToInstall(this)
