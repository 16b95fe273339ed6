/*
 * App-side callbacks from VDevice, each delivered on the main thread.
 */
package com.braridex.violetta.violetta

interface VDeviceDelegate {
    fun didConnect()
    fun didDisconnect()
    fun didReceiveData(data: ByteArray)
}
