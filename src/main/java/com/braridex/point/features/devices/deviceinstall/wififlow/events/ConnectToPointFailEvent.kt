package com.braridex.point.features.devices.deviceinstall.wififlow.events

/**
 * Event for the connect-to-point-wi-fi broadcasts
 */
class ConnectToPointFailEvent
