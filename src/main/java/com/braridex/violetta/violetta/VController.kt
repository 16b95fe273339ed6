/*
 * Scans for Bluetooth LE advertisements and keeps only those with manufacturer data under the
 * company identifier. It parses that data and, when parsing succeeds, passes a VDevice to the
 * delegate. start() fetches the adapter and throws if there is none or it is off. It then stops
 * any earlier scan and begins a new one, storing the callback so stop() can cancel it. stop()
 * depends on that stored callback, so it does nothing before start().
 */
package com.braridex.violetta.violetta

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.braridex.violetta.ViolettaError
import timber.log.Timber

class VController(val context: Context) {
    var delegate: VControllerDelegate? = null

    private var scanCallback: ScanCallback? = null
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Unconfigured advertisements go to their own delegate method and every other parsed type goes
     * to didDiscoverDevice. With no delegate set, the device is built and then dropped.
     */
    private fun didDiscoverDevice(peripheral: BluetoothDevice, mfgData: ByteArray, rssi: Int) {
        // Also logged when no delegate received the device
        VAdvertisement.parse(mfgData)?.let { ad ->
            Timber.v("Found violetta device " + peripheral)
            val device = VDevice(
                context, this, peripheral, ad, rssi
            )
            when (ad) {
                is VUnconfiguredAdvertisement -> {
                    delegate?.didDiscoverUnconfiguredDevice(device)
                }
                else -> {
                    delegate?.didDiscoverDevice(device)
                }
            }
        } ?: run {
            Timber.w("Failed to parse advertisement, unsupported type?")
        }
    }

    /// Start or re-start device discovery scanning. Only enabled if Bluetooth is on.
    @SuppressLint("MissingPermission")
    @Throws(ViolettaError.BluetoothNotEnabled::class, ViolettaError.DeviceDoesNotSupportBluetooth::class)
    fun start() {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter
        if (bluetoothAdapter == null) {
            throw ViolettaError.DeviceDoesNotSupportBluetooth
        }

        // The null check above must come first, because the !! here would otherwise throw a
        // NullPointerException instead of the library error.
        if (!bluetoothAdapter!!.isEnabled) {
            throw ViolettaError.BluetoothNotEnabled
        }

        val bleScanner = bluetoothManager.adapter.bluetoothLeScanner

        Timber.v("Start scan")
        val callback = object : ScanCallback() {
            // Batch results are only logged here and are never passed on to didDiscoverDevice.
            override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                super.onBatchScanResults(results)
                Timber.v("On batch scan results " + results)
            }

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                Timber.w("On scan failed $errorCode")
            }

            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)
                // Find the correct device
                val scanRecord = result?.scanRecord ?: return
                // Results without a scan record, or without data for this company identifier, are
                // dropped silently before parsing.
                val mfgData = scanRecord.getManufacturerSpecificData(MINUT_BLUETOOTH_COMPANY_ID) ?: return
                Timber.v("On scan result, discovered Halden device " + result.device + " " + result.device?.name)
                didDiscoverDevice(result.device, mfgData, result.rssi)
            }
        }

        // Stop if started
        stop()

        bleScanner.startScan(callback)
        // The callback is stored only after startScan, so the stop() call above cancels the
        // previous scan and not this one.
        scanCallback = callback
    }

    @SuppressLint("MissingPermission")
    fun stop() {
        // The scanner is looked up only while a callback is stored. Otherwise this is null and
        // nothing is stopped.
        val bluetoothLeScanner = scanCallback?.run { bluetoothAdapter?.bluetoothLeScanner } ?: null

        bluetoothLeScanner?.stopScan(scanCallback)
        scanCallback = null
    }
}
