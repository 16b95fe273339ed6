/*
 * Handles both callbacks of the QR scanner screen, chosen by result. Code 0 receives the camera
 * permission answer and pops the screen when it is refused. Any other code receives the analyzer's
 * barcode list and pushes the BLE scanner screen with the barcode's raw text.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import com.google.mlkit.vision.barcode.common.Barcode

import timber.log.Timber

class DeviceInstallQrScanCallbacks(private val screen: DeviceInstallWldQrCodeScannerScreen,
                                    private val result: Int) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (this.result) {
            0 -> {
                if (!(value as Boolean)) {
                    Timber.d("Permission denied")
                    screen.navigationStack.pop()
                }
            }

            else -> {
                value as List<*>
                // Only the first barcode is used, and an empty list or a null rawValue does
                // nothing.
                value.firstOrNull()?.let {
                    it as Barcode
                    it.rawValue?.let {
                        Timber.d("QR Code scanned: $it")
                        val navigationStack = screen.navigationStack
                        // Frames keep coming while the scanner shows: only the first scan moves on.
                        if (navigationStack.currentStack.lastOrNull() === screen) navigationStack.push(DeviceInstallWldBleScannerScreen(navigationStack,
                            screen.home, it, screen.installModel))
                    }
                }
            }
        }
    }
}
