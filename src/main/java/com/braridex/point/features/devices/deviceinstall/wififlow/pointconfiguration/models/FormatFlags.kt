/*
 * Declares an internal class with no members, state or behavior.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models

internal class FormatFlags
