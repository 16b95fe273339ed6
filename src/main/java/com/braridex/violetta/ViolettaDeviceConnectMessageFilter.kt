/*
 * True only when the message equals DidConnect.
 */
package com.braridex.violetta

internal fun isDidConnect(message: ViolettaDeviceMessage) = message == ViolettaDeviceMessage.DidConnect
