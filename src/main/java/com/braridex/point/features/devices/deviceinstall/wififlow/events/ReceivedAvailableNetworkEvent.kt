package com.braridex.point.features.devices.deviceinstall.wififlow.events

import android.net.Network

/**
 * Event for the new device flow
 */
class ReceivedAvailableNetworkEvent(val network: Network)
