package com.braridex.point.features.dashboard

import com.braridex.point.managers.device.Device

/** Orders devices by battery level, lowest first; devices without a battery reading come first. */
class LowBatteryDeviceComparator : Comparator<Device> {
    /**
     * compareValues sorts null before any value, so devices missing a battery or percent lead.
     */
    override fun compare(o1: Device, o2: Device): Int =
            compareValues(o1.battery?.percent, o2.battery?.percent)
}
