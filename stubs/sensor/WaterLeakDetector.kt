// Stands in for a water-leak detector waiting to be added: a Bluetooth LE
// peripheral that only advertises the 16-bit service 0xFFE1 (no GATT traffic) under the Bluetooth
// address printed in its QR code. It advertises through Robolectric's Bluetooth shadows: its
// advertisement is a scan result of the phone's LE scanner, reported to each scan whose filters it
// matches.
package sensor

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class WaterLeakDetector(val mac: String) {
    init {
        // The advertisement: flags (LE general discoverable), then the complete list of 16-bit
        // service UUIDs holding 0xFFE1 (little-endian).
        val advertisement = byteArrayOf(0x02, 0x01, 0x06, 0x03, 0x03, 0xE1.toByte(), 0xFF.toByte())
        val record = ReflectionHelpers.callStaticMethod<ScanRecord>(
            ScanRecord::class.java, "parseFromBytes", ClassParameter.from(ByteArray::class.java, advertisement),
        )
        val adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter
        // Added once with a fixed RSSI of -55 and its construction time, while a real advertiser
        // repeats with a varying signal.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(
            ScanResult(ShadowBluetoothDevice.newInstance(mac), record, -55, System.nanoTime()),
        )
    }
}
