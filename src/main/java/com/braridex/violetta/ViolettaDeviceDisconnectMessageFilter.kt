/*
 * True only when the message equals DidDisconnect.
 */
package com.braridex.violetta

internal fun isDidDisconnect(message: ViolettaDeviceMessage) =
    message == ViolettaDeviceMessage.DidDisconnect
