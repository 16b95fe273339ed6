/*
 * Pins the plain rules on Device and its helper types. These map a hardware version to a
 * DeviceType, a battery percentage to a status, a signal strength to a quality band, and a mount
 * status to an icon resource. Only constructors and lookups are used, with no backend.
 */
package com.braridex.point.managers.device

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Date

class DeviceRulesTest {
    /**
     * Builds a Device with only the hardware version, offline flag and battery set, and the twelve
     * positional arguments must keep the constructor's order.
     */
    private fun device(offline: Boolean?, percent: Float? = 50f, hardwareVersion: Int = 120) = Device(
        hardwareVersion, offline, Date(), null, null, DeviceBattery(percent), null, null, null, null, null, null,
    )

    @Test
    fun typeFollowsHardwareVersionRangesAndName() {
        // Sample versions inside each range: 249 and 260 both give AMARILLO, and 10150 lies far
        // above the other types' versions.
        val expected = mapOf(
            42 to DeviceType.POINT1, 100 to DeviceType.POINT2, 150 to DeviceType.POINT2_BEATA,
            249 to DeviceType.AMARILLO, 300 to DeviceType.EUREKA, 10150 to DeviceType.WATER_LEAK, 260 to DeviceType.AMARILLO,
        )
        expected.forEach { (version, type) -> assertEquals("$version", type, Device.fromHardwareVersion(version)) }
        assertEquals(DeviceType.POINT2, Device.fromHardwareVersion(null))
        // Callers compare ordinals (AMARILLO is 3) and pass the type by name.
        assertEquals(3, DeviceType.AMARILLO.ordinal)
        assertEquals(DeviceType.EUREKA, DeviceType.fromString("EUREKA"))
        assertNull(DeviceType.fromString("POINT_PRO"))
    }

    @Test
    fun batteryStatusAndSignalQualityBands() {
        // Boundaries: 16 is still GOOD while 15 is already WARNING, 5 is EMERGENCY and 0 is EMPTY.
        // An unknown percentage counts as GOOD rather than as a problem.
        assertEquals(DeviceBatteryStatus.GOOD, DeviceBattery(16f).getBatteryStatus())
        assertEquals(DeviceBatteryStatus.WARNING, DeviceBattery(15f).getBatteryStatus())
        assertEquals(DeviceBatteryStatus.EMERGENCY, DeviceBattery(5f).getBatteryStatus())
        assertEquals(DeviceBatteryStatus.EMPTY, DeviceBattery(0f).getBatteryStatus())
        assertEquals(DeviceBatteryStatus.GOOD, DeviceBattery(null).getBatteryStatus())
        assertEquals(true, device(offline = false, percent = 4f).isBatteryCritical)

        // Strengths are negative, so a value closer to zero ranks higher: -45 is EXCELLENT and -90
        // is WEAK.
        assertEquals(DeviceSignalQuality.EXCELLENT, DeviceSignalQuality.fromSignalStrength(-45))
        assertEquals(DeviceSignalQuality.GOOD, DeviceSignalQuality.fromSignalStrength(-58))
        assertEquals(DeviceSignalQuality.FAIR, DeviceSignalQuality.fromSignalStrength(-65))
        assertEquals(DeviceSignalQuality.OK, DeviceSignalQuality.fromSignalStrength(-72))
        assertEquals(DeviceSignalQuality.WEAK, DeviceSignalQuality.fromSignalStrength(-90))
    }

    @Test
    fun mountStatusIconsAreOneBlockPerFamily() {
        fun icon(version: Int, status: MountStatus?, offline: Boolean) = Device(
            version, offline, null, null, null, null, null, null, null, null, status, null,
        ).getMountStatusIconRes()
        // Each hardware family gets four consecutive resource ids, in the order mounted, mounted
        // but offline, no status and unmounted. Version 210 uses the block right after version
        // 120's.
        assertEquals(
            listOf(2131166096, 2131166097, 2131166098, 2131166099),
            listOf(icon(120, MountStatus.MOUNTED, false), icon(120, MountStatus.MOUNTED, true), icon(120, null, false), icon(120, MountStatus.UNMOUNTED, false)),
        )
        assertEquals(
            listOf(2131166100, 2131166101, 2131166102, 2131166103),
            listOf(icon(210, MountStatus.MOUNTED, false), icon(210, MountStatus.MOUNTED, true), icon(210, null, false), icon(210, MountStatus.UNMOUNTED, false)),
        )
    }
}
