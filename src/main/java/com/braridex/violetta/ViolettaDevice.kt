/*
 * Wraps a VDevice transport in suspend functions that send protobuf Requests and wait for the
 * matching Response. The device calls this class back as its delegate, which connect() installs.
 * Each packet is parsed in didReceiveData and emitted as a ViolettaDeviceMessage onto one shared
 * flow. request() stamps an id on each outgoing request, starts a collector on that flow, sends
 * the bytes, and resumes when a per-call mapping function returns non-null. The public commands
 * differ only in the Request they build and the private check, extract or update function they
 * pass; the update functions copy response fields into the public mutable properties.
 */
package com.braridex.violetta

import com.google.protobuf.ByteString
import com.braridex.app_point.AppPoint.CellularConfigInfoRequest
import com.braridex.app_point.AppPoint.CellularConfigSettingsRequest
import com.braridex.app_point.AppPoint.CellularInfoRequest
import com.braridex.app_point.AppPoint.CellularSetFunctionRequest
import com.braridex.app_point.AppPoint.CellularStatusRequest
import com.braridex.app_point.AppPoint.DeviceInfoRequest
import com.braridex.app_point.AppPoint.DeviceLogRequest
import com.braridex.app_point.AppPoint.DeviceLogType
import com.braridex.app_point.AppPoint.EnrollRequest
import com.braridex.app_point.AppPoint.EnrollStatus
import com.braridex.app_point.AppPoint.EthernetStatus
import com.braridex.app_point.AppPoint.EuiccRequest
import com.braridex.app_point.AppPoint.Loopback
import com.braridex.app_point.AppPoint.LpaRequest
import com.braridex.app_point.AppPoint.NetcfgRequest
import com.braridex.app_point.AppPoint.NetcfgRequest.NetcfgInterface
import com.braridex.app_point.AppPoint.ProxyRequest
import com.braridex.app_point.AppPoint.Request
import com.braridex.app_point.AppPoint.Response
import com.braridex.app_point.AppPoint.VariableRequest
import com.braridex.app_point.AppPoint.WlanScanRequest
import com.braridex.app_point.AppPoint.WlanScanResponse
import com.braridex.violetta.ViolettaDeviceError.EnrollFailed
import com.braridex.violetta.ViolettaDeviceError.FailedToApplyCellularConfigSettings
import com.braridex.violetta.ViolettaDeviceError.FailedToConfigureBurstMesh
import com.braridex.violetta.ViolettaDeviceError.FailedToConfigureWlan
import com.braridex.violetta.ViolettaDeviceError.FailedToDeserializeResponse
import com.braridex.violetta.ViolettaDeviceError.FailedToGetCellularConfigInfo
import com.braridex.violetta.ViolettaDeviceError.FailedToPerformWlanScan
import com.braridex.violetta.violetta.VDevice
import com.braridex.violetta.violetta.VDeviceDelegate
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.io.encoding.Base64
import kotlin.jvm.internal.Ref
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Every public command suspends until its own reply arrives, so commands can be issued one after
 * another from coroutines. The delegate callbacks only emit onto the flow and never block the
 * transport thread.
 */
@Suppress("TooManyFunctions")
class ViolettaDevice(val device: VDevice) : VDeviceDelegate {
    
    /**
     * A MutableSharedFlow created with no arguments has no replay and no buffer: emit suspends
     * until every current collector has taken the value, and a message emitted while nobody
     * collects is dropped.
     */
    private val deviceOutputStream = MutableSharedFlow<ViolettaDeviceMessage>()

    /**
     * Every emission, every response collector and the connect and disconnect waiters run in this
     * scope, on the main dispatcher.
     */
    private val scope = MainScope()
    /**
     * Incremented before each use, so the first request carries id 2 and the next carries 3. Ids
     * therefore stay clear of 0, which request() also accepts as a match.
     */
    private var incrementingSessionRequestId: Int = 1

    /**
     * The lock makes increment and read one step, so two concurrent requests never get the same
     * id. The caller's Request is left as it was, and a rebuilt copy is returned.
     */
    private fun setRequestId(request: Request): Request {
        synchronized(this) {
          incrementingSessionRequestId++
          return request.toBuilder().setRequestId(incrementingSessionRequestId).build()
        }
    }

    /**
     * Sends one request and suspends until onResponse maps a received Response to a non-null
     * value. A Response whose request id is 0 or this request's is offered to onResponse, which
     * returns null for responses it does not want. A request error (not supported, unreadable
     * response) fails the request; log events never reach onResponse.
     */
    suspend fun <T> request(
        request: Request,
        onResponse: (Response) -> T?,
    ): T {
    
        // From here on only requestWithId is used, both on the wire and for matching replies.
        val requestWithId = setRequestId(request)

        // The continuation may be resumed only once, either by the collector with a mapped value
        // or error, or by the send coroutine on failure.
        return suspendCoroutine { continuation ->
            val messageObserverJob = Ref.ObjectRef<Job?>()

            // The collector is launched before the send so that a fast reply is not emitted before
            // anyone is listening; the shared flow has no replay, so a reply emitted earlier would
            // be lost. It checks the request id and fails the request on a device error.
            messageObserverJob.element = scope.launch {
                deviceOutputStream.collect(
                    ViolettaDeviceRequestCollector(continuation, requestWithId, onResponse, messageObserverJob)
                )
            }

            // A send failure stops the collector, so no later response can resume the
            // continuation again.
            scope.launch {
                try {
                    // Sending runs in its own coroutine, so suspendCoroutine returns at once and
                    // the caller waits only for the collector's result.
                    device.send(requestWithId.toByteArray())
                } catch (e: Throwable) {
                    // After this the caller gets the send exception, not a device error.
                    Timber.e("Failed to send data: $e")
                    messageObserverJob.element?.cancel()
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * imei, eid, cellularModel, cellularFirmwareVersion, isEsimRspSupported and isCatM1Supported
     * stay null until getCellularInfo() succeeds.
     */
    var imei: String? = null
    var eid: String? = null
    /**
     * iccid, imsi, the registration, access type, cell and signal fields, isCellularModemPowered
     * and isCellularWanAvailable are filled by getCellularStatus().
     */
    var iccid: String? = null
    var imsi: String? = null
    var cellularModel: String? = null
    var cellularFirmwareVersion: String? = null
    /**
     * bleBdaddr and wlanMac are hex strings built in updateDeviceInfo. Bytes 0x0A and 0xFF give
     * "0a, ff" for bleBdaddr and "0aff" for wlanMac.
     */
    var bleBdaddr: String? = null
    var wlanMac: String? = null
    /**
     * ethernetStatus, firmwareVersion, productId, hardwareRevision, isEnrolled and
     * isCellularSupported are set by getDeviceInfo(); ethernetStatus also drives
     * isConnectedToEthernet.
     */
    var ethernetStatus: EthernetStatus? = null
    var firmwareVersion: Int? = null
    var productId: Int? = null
    var hardwareRevision: Int? = null
    var isEnrolled: Boolean? = null
    var isCellularSupported: Boolean? = null
    var isCellularWanAvailable: Boolean? = null
    var isEsimRspSupported: Boolean? = null
    var isCatM1Supported: Boolean? = null
    var isCellularModemPowered: Boolean? = null
    var cellularRegistrationStatus: ViolettaCellularRegistrationStatus? = null
    var cellularAccessType: ViolettaCellularAccessType? = null
    var cellId: Int? = null
    var cellularTrackingAreaCode: Int? = null
    /**
     * rsrp and rsrq are stored exactly as the status response reports them, with no scaling.
     */
    var rsrp: Int? = null
    var rsrq: Int? = null

    /**
     * Installs this object as the delegate, so no packets reach the flow before this runs. The
     * DidConnect waiter is launched before device.connect(). There is no timeout: the call
     * suspends until a DidConnect message is emitted.
     */
    suspend fun connect(): Unit = suspendCoroutine { continuation ->
        device.delegate = this@ViolettaDevice

        scope.launch {
            val message = deviceOutputStream.first { it is ViolettaDeviceMessage.DidConnect }
            continuation.resume(Unit)
        }
        
        device.connect()
    }

    /**
     * Same pattern as connect(): resumes on the first DidDisconnect emitted after the waiter
     * starts collecting, with no timeout.
     */
    @Throws(IOException::class)
    suspend fun disconnect(): Unit = suspendCoroutine { continuation ->
        scope.launch {
            val message = deviceOutputStream.first { it is ViolettaDeviceMessage.DidDisconnect }
            Timber.d("Disconnect continuation")
            continuation.resume(Unit)
        }

        device.disconnect()
    }

    /**
     * Maps the transport's handler class to a protocol type, and gives null for any handler that
     * is neither GATT nor L2CAP.
     */
    val bluetoothCommunicationProtocolType: ViolettaBluetoothCommunicationProtocolType?
        get() =
            when (device.bluetoothProtocolHandler) {
                is VGATTProtocolHandler -> ViolettaBluetoothCommunicationProtocolType.GATT
                is VL2CAPProtocolHandler -> ViolettaBluetoothCommunicationProtocolType.L2CAP
                else -> null
            }

    /**
     * Outside observers share the same flow as request(), so they also see every response, error
     * and log event. While they collect, a slow observer delays emit for every other collector.
     */
    fun observeDeviceOutput(): Flow<ViolettaDeviceMessage> = deviceOutputStream

    /**
     * emit suspends and delegate callbacks are plain functions, so each emission is launched as a
     * coroutine.
     */
    override fun didConnect() {
        Timber.d("Connected to device")
        scope.launch { deviceOutputStream.emit(ViolettaDeviceMessage.DidConnect) }
    }

    override fun didDisconnect() {
        Timber.d("Device disconnected")
        scope.launch { deviceOutputStream.emit(ViolettaDeviceMessage.DidDisconnect) }
    }

    /**
     * Sorts every packet into exactly one message: a request error, a log event, or an ordinary
     * response. Request errors reach the waiting request() through its collector.
     */
    override fun didReceiveData(data: ByteArray) {

        try {
            // Malformed bytes make parseFrom throw, and the catch below then reports
            // FailedToDeserializeResponse.
            val deviceResponse = Response.parseFrom(data)
            Timber.e("Did receive response $deviceResponse")

            // A request error wins over a log event, and a log event wins over anything else the
            // Response carries. Only the last branch delivers a Response that request() can map.
            if (deviceResponse.hasRequestError()) {

                if (deviceResponse.requestError.hasNotSupported()) {
                    // The tag names the request kind the device rejected; it is not the request
                    // id.
                    val requestTag = deviceResponse.requestError.notSupported.requestTag
                    Timber.e("request $requestTag not supported")
                    scope.launch {
                        deviceOutputStream.emit(ViolettaDeviceMessage.Error(ViolettaDeviceError.RequestNotSupported(requestTag)))
                    }
                } else {
                    Timber.e("Unknown error from violetta device")
                    scope.launch {
                        deviceOutputStream.emit(ViolettaDeviceMessage.Error(ViolettaDeviceError.UnknownErrorFromVDevice))
                    }
                }

            } else if (deviceResponse.hasDeviceLogEvent()) {
                val deviceLogResponse = deviceResponse.deviceLogEvent
                scope.launch {
                    deviceOutputStream.emit(
                        ViolettaDeviceMessage.LogEvent(
                            DeviceLogEvent(
                                deviceId = this@ViolettaDevice.wlanMac ?: "",
                                uptimeMilliseconds = deviceLogResponse.uptimeMs,
                                deviceLogLevel = deviceLogResponse.logLevelValue,
                                module = deviceLogResponse.module,
                                message = deviceLogResponse.logMessage,
                            )
                        ),
                    )
                }
            } else {
                // Everything that is neither an error nor a log event goes out as a Response,
                // including proxy, scan and unsolicited replies.
                scope.launch { deviceOutputStream.emit(ViolettaDeviceMessage.Response(deviceResponse)) }
            }

        } catch (e: Exception) {
            Timber.e("Could not handle violetta response: $data")
            scope.launch {
                // This error carries no request id, so any request waiting at the time may see it.
                deviceOutputStream.emit(ViolettaDeviceMessage.Error(FailedToDeserializeResponse))
            }
        }
    }

    /**
     * Completes normally only when the enroll status is OK; checkHeartbeatResponse throws
     * EnrollFailed with the raw status for any other status.
     */
    suspend fun doHeartbeat() {
        Timber.d("Heartbeat")
        val request =
            Request.newBuilder().setEnroll(EnrollRequest.newBuilder().setHeartbeat(true)).build()

        request(request, this@ViolettaDevice::checkHeartbeatResponse)
    }

    /**
     * The enroll token goes to the device as its UTF-8 bytes. The returned string is the device's
     * response token, or "" when those bytes are not valid UTF-8.
     */
    suspend fun enroll(
        btAddr: String,
        accountIdPrimaryHex: Int,
        enrollToken: String,
    ): String {
        Timber.d("Enroll")
        val request =
            Request.newBuilder()
                .setEnroll(
                    EnrollRequest.newBuilder()
                        .setBtAddr(btAddr)
                        .setAccountIdPrimaryHex(accountIdPrimaryHex)
                        .setEnrollToken(ByteString.copyFromUtf8(enrollToken))
                )
                .build()

        return request(request, this@ViolettaDevice::extractEnrollToken)
    }

    /**
     * Example: responses carrying a WLAN item with SCANNING, a burst mesh item with SCANNING, then
     * COMPLETE return a list of two items. SCAN_FAILED throws FailedToPerformWlanScan and discards
     * any items already collected.
     */
    suspend fun runNetworkScan(allChannels: Boolean): List<ViolettaNetworkItem> {
        Timber.d("Run network scan")

        // The lambda below appends here across many responses, so results lives outside the
        // request() call.
        val results: MutableList<ViolettaNetworkItem> = mutableListOf()

        val networkScanRequest =
            Request.newBuilder()
                .setWlanScanRequest(WlanScanRequest.newBuilder().setAllChannels(allChannels))
                .build()

        // The result is true for COMPLETE and false for SCAN_FAILED; progress statuses
        // (SCANNING, SCAN_STARTED) keep the wait going. A false result reports the scan as failed.
        val succeeded =
            request(networkScanRequest) {
                // Scan items arrive one per response; returning null keeps request() waiting
                // until a final scan status arrives.
                if (it.hasWlanScanResponse()) {
                    // The item is added before the status is read, so an item that arrives on the
                    // same response as COMPLETE is still included.
                    if (it.wlanScanResponse.hasScanItem()) {
                        // The field is called interface, a Kotlin keyword, so it needs backticks.
                        when (val networkInterface = it.wlanScanResponse.scanItem.`interface`) {
                            NetcfgInterface.WLAN -> {
                                // Both branches call the same helper, which builds the item type
                                // for the interface. Items from any other interface are skipped.
                                results += collectWlanScanResults(networkInterface, it)
                            }
                            NetcfgInterface.BURSTMESH -> {
                                results += collectWlanScanResults(networkInterface, it)
                            }
                            else -> {}
                        }
                    }

                    when (it.wlanScanResponse.status) {
                        WlanScanResponse.Status.SCAN_FAILED -> false
                        WlanScanResponse.Status.COMPLETE -> true
                        else -> null
                    }
                } else {
                    null
                }
            }

        // succeeded can only be true or false here, because request() returns only non-null
        // results of the lambda.
        if (succeeded) {
            return results
        } else {
            throw FailedToPerformWlanScan
        }
    }

    /**
     * A null password is sent as an empty PSK. The network is always marked primary.
     */
    suspend fun configureWlan(
        wlanItem: ViolettaNetworkItem.ViolettaWlanItem,
        wlanPassword: String?,
    ) {
        Timber.d("Configure wlan")
        val wlanConfigRequest =
            Request.newBuilder()
                .setNetcfgRequest(
                    NetcfgRequest.newBuilder()
                        .setInterface(NetcfgInterface.WLAN)
                        .setSsid(ByteString.copyFromUtf8(wlanItem.ssid))
                        .setSecurity(wlanItem.security)
                        .setPsk(ByteString.copyFromUtf8(wlanPassword ?: ""))
                        .setPrimary(true)
                )
                .build()

        // Finishes on a netcfg response with result code 0. A non-zero code makes
        // checkWlanConfigResponse throw FailedToConfigureWlan with that code.
        request(wlanConfigRequest, this::checkWlanConfigResponse)
    }

    /**
     * The activation code is decoded from Base64 while the request is built, so malformed input
     * throws before anything is sent.
     */
    @OptIn(ExperimentalEncodingApi::class)
    suspend fun configureBurstMesh(
        burstMeshInfo: ViolettaNetworkItem.ViolettaBurstMeshItem,
        activationCode: String,
    ) {
        Timber.d("Configure burst mesh")
        val burstMeshConfigRequest =
            Request.newBuilder()
                .setNetcfgRequest(
                    NetcfgRequest.newBuilder()
                        .setInterface(NetcfgInterface.BURSTMESH)
                        .setNetworkId(burstMeshInfo.networkId)
                        .setActivationCode(ByteString.copyFrom(Base64.decode(activationCode)))
                        .setPrimary(true)
                )
                .build()

        // Same result handling as configureWlan, but a non-zero code gives
        // FailedToConfigureBurstMesh.
        request(burstMeshConfigRequest, this::checkBurstMeshResponse)
    }

    /**
     * Completes on any CellularSetFunctionResponse; its contents are not checked.
     */
    suspend fun setCellularFunction(enabled: Boolean) {
        Timber.d("Set cellular function")
        val cellularSetFunctionRequest =
            Request.newBuilder()
                .setCellularSetFunctionRequest(
                    CellularSetFunctionRequest.newBuilder().setEnabled(enabled)
                )
                .build()

        request(cellularSetFunctionRequest, this@ViolettaDevice::checkCellularSetFunctionResponse)
    }

    /**
     * The bytes are forwarded unchanged. A non-zero error code in the reply throws
     * FailedToApplyCellularConfigSettings.
     */
    suspend fun applyCellularConfigSettings(data: ByteArray) {
        Timber.d("Apply cellular config settings")
        val cellularConfigRequest =
            Request.newBuilder()
                .setCellularConfigSettingsRequest(
                    CellularConfigSettingsRequest.newBuilder().setData(ByteString.copyFrom(data))
                )
                .build()

        request(cellularConfigRequest, this@ViolettaDevice::checkCellularConfigResponse)
    }

    /**
     * Returns the device's info bytes when the error code is 0. Otherwise it throws
     * FailedToGetCellularConfigInfo with the code.
     */
    suspend fun getCellularConfigInfo(): ByteArray {
        Timber.d("Get cellular config info")
        val cellularConfigInfoRequest =
            Request.newBuilder()
                .setCellularConfigInfoRequest(CellularConfigInfoRequest.newBuilder())
                .build()

        return request(
            cellularConfigInfoRequest,
            this@ViolettaDevice::extractCellularConfigInfo,
        )
    }

    /**
     * The payload goes out as is, and the LPA response payload comes back as raw bytes.
     */
    suspend fun lpaRequest(data: ByteArray): ByteArray {
        Timber.d("LPA request")
        val cellularConfigInfoRequest =
            Request.newBuilder()
                .setLpaRequest(LpaRequest.newBuilder().setPayload(ByteString.copyFrom(data)))
                .build()

        return request(cellularConfigInfoRequest, this@ViolettaDevice::extractLpaResponse)
    }

    /**
     * Returns the device's response APDU bytes as they arrived, without checking them.
     */
    suspend fun sendEuiccApdu(apdu: ByteArray): ByteArray {
        Timber.d("Send euicc apdu")
        val euiccRequest =
            Request.newBuilder()
                .setEuiccRequest(
                    EuiccRequest.newBuilder().setApdu(ByteString.copyFrom(apdu))
                )
                .build()

        return request(euiccRequest, this@ViolettaDevice::extractEuiccResponse)
    }

    /**
     * Returns nothing; the results are only visible through the cellular status properties after
     * the call completes.
     */
    suspend fun getCellularStatus() {
        Timber.d("Get cellular status")
        val statusRequest =
            Request.newBuilder()
                .setCellularStatusRequest(CellularStatusRequest.newBuilder())
                .build()
        request(statusRequest, this@ViolettaDevice::updateCellularStatus)
    }

    /**
     * Fills the cellular info properties; see updateCellularInfo for which fields.
     */
    suspend fun getCellularInfo() {
        Timber.d("Get cellular info")
        val cellularInfoRequest =
            Request.newBuilder().setCellularInfoRequest(CellularInfoRequest.newBuilder()).build()
        request(cellularInfoRequest, this@ViolettaDevice::updateCellularInfo)
    }

    /**
     * Fills the device info properties, including wlanMac, which log events use as their device
     * id.
     */
    suspend fun getDeviceInfo() {
        Timber.d("Get device info")
        val deviceInfoRequest =
            Request.newBuilder().setDeviceInfoRequest(DeviceInfoRequest.newBuilder()).build()
        request(deviceInfoRequest, this@ViolettaDevice::updateDeviceInfo)
    }

    /**
     * Returns the device's logRequestAccepted flag. A false reply still ends the request, because
     * false is non-null.
     */
    suspend fun setDeviceLogs(enabled: Boolean): Boolean {
        Timber.d("Set device logs enabled=$enabled")
        val deviceLogType =
            if (enabled) DeviceLogType.LOGS_ON_ONE_PER_PDU else DeviceLogType.LOGS_OFF

        val setDeviceLogRequest =
            Request.newBuilder()
                .setDeviceLogRequest(DeviceLogRequest.newBuilder().setLogType(deviceLogType))
        return request(setDeviceLogRequest.build(), this@ViolettaDevice::checkDeviceLogResponse)
    }

    /**
     * The variable request travels as the payload of a proxy request aimed at the NRF_COMPANION
     * target.
     */
    suspend fun disableL2CAPRetryLogs() {
        Timber.d("Set ll_v.l2cap to 0")
        val proxyRequest = ProxyRequest.newBuilder().setTarget(ProxyRequest.Target.NRF_COMPANION)

        // The variable request is wrapped in a full request and forwarded through the proxy.
        val variableRequest =
            VariableRequest.newBuilder()
                .setKey("ll_v.l2cap")
                .setValue("0")
                .setAction(VariableRequest.VariableAction.SET)
        val companionRequest = Request.newBuilder().setVariableRequest(variableRequest)
        // Only the outer request gets an id from setRequestId; the inner serialized Request is
        // sent without one.
        proxyRequest.setPayload(companionRequest.build().toByteString())

        val request = Request.newBuilder().setProxyRequest(proxyRequest)
        // The reply comes back as a proxy response whose payload holds another serialized
        // Response.
        request(request.build(), this@ViolettaDevice::checkL2capRetryResponse)
    }

    /**
     * Returns whatever data the device echoes back, which the caller can compare with what it
     * sent.
     */
    suspend fun sendLoopback(data: ByteArray): ByteArray {
        val request =
            Request.newBuilder()
                .setLoopback(Loopback.newBuilder().setData(ByteString.copyFrom(data)))
                .build()

        return request(request, this@ViolettaDevice::extractLoopbackData)
    }

    /**
     * The proxy payload is parsed as a second Response. The result is true when the first variable
     * info has key ll_v.l2cap and false for any other key. An empty list gives null, so the
     * request keeps waiting. The result code is only logged.
     */
    private fun checkL2capRetryResponse(response: Response): Boolean? {
        if (response.hasProxyResponse()) {
            // Malformed payload bytes make parseFrom throw inside this mapper.
            val proxyResponse = Response.parseFrom(response.proxyResponse.payload)
            return proxyResponse.variableResponse.variableInfoList
                .firstOrNull()
                ?.let {
                    Timber.d("Set ll_v.l2cap to 0 result: " + proxyResponse.variableResponse.result)
                    it.key == "ll_v.l2cap"
                }
        }

        return null
    }

    /**
     * Any enroll response ends the wait: OK gives true, and every other status throws EnrollFailed
     * with the raw status value.
     */
    private fun checkHeartbeatResponse(response: Response): Boolean? {
        if (response.hasEnroll()) {

            when (response.enroll.status) {
                EnrollStatus.OK -> return true
                else -> {
                    Timber.e("Heartbeat failed with code: ${response.enroll.status}")
                    throw EnrollFailed(response.enroll.statusValue)
                }
            }
        }

        return null
    }

    /**
     * Any netcfg response with a matching id counts; result code 0 means success.
     */
    private fun checkWlanConfigResponse(response: Response): Boolean? {
        if (response.hasNetcfgResponse()) {
            return if (response.netcfgResponse.resultCode == 0) {
                true
            } else {
                throw FailedToConfigureWlan(response.netcfgResponse.resultCode)
            }
        }

        return null
    }

    /**
     * The same rule as checkWlanConfigResponse, with a burst mesh specific error.
     */
    private fun checkBurstMeshResponse(response: Response): Boolean? {
        if (response.hasNetcfgResponse()) {
            return if (response.netcfgResponse.resultCode == 0) {
                true
            } else {
                throw FailedToConfigureBurstMesh(response.netcfgResponse.resultCode)
            }
        }

        return null
    }

    /**
     * The presence of the response is the whole check.
     */
    private fun checkCellularSetFunctionResponse(response: Response): Boolean? {
        if (response.hasCellularSetFunctionResponse()) {
            return true
        }

        return null
    }

    /**
     * Error code 0 is success; any other code is thrown inside
     * FailedToApplyCellularConfigSettings.
     */
    private fun checkCellularConfigResponse(response: Response): Boolean? {
        if (response.hasCellularConfigSettingsResponse()) {
            return if (response.cellularConfigSettingsResponse.errorCode == 0) {
                true
            } else {
                throw FailedToApplyCellularConfigSettings(
                    response.cellularConfigSettingsResponse.errorCode
                )
            }
        }

        return null
    }

    /**
     * Returns the info bytes only for error code 0. An empty info payload still counts as a
     * result, because an empty array is non-null.
     */
    private fun extractCellularConfigInfo(response: Response): ByteArray? {
        if (response.hasCellularConfigInfoResponse()) {
            return if (response.cellularConfigInfoResponse.errorCode == 0) {
                response.cellularConfigInfoResponse.info.toByteArray()
            } else {
                throw FailedToGetCellularConfigInfo(
                    response.cellularConfigInfoResponse.errorCode
                )
            }
        }

        return null
    }

    /**
     * An empty payload gives an empty, non-null array, so the request still completes.
     */
    private fun extractLpaResponse(response: Response): ByteArray? {
        if (response.hasLpaResponse()) {
            return response.lpaResponse.payload.toByteArray()
        }

        return null
    }

    /**
     * As with the LPA reply, an empty response APDU ends the request with an empty array.
     */
    private fun extractEuiccResponse(response: Response): ByteArray? {
        if (response.hasEuiccResponse()) {
            return response.euiccResponse.responseApdu.toByteArray()
        }

        return null
    }

    /**
     * Returns the echoed bytes, which may be empty.
     */
    private fun extractLoopbackData(response: Response): ByteArray? {
        if (response.hasLoopbackResponse()) {
            return response.loopbackResponse.data.toByteArray()
        }

        return null
    }

    /**
     * Registration status and access type are converted from their raw numbers through fromRaw.
     * All other fields are copied as they are. Returns true so the request completes.
     */
    private fun updateCellularStatus(response: Response): Boolean? {
        if (response.hasCellularStatusResponse()) {
            val status = response.cellularStatusResponse
            this@ViolettaDevice.isCellularModemPowered = status.isPoweredUp
            this@ViolettaDevice.iccid = status.iccid
            this@ViolettaDevice.imsi = status.imsi
            this@ViolettaDevice.cellularRegistrationStatus =
                ViolettaCellularRegistrationStatus.fromRaw(status.registrationStatusValue)
            this@ViolettaDevice.cellId = status.cellId
            this@ViolettaDevice.cellularTrackingAreaCode = status.trackingAreaCode
            this@ViolettaDevice.cellularAccessType =
                ViolettaCellularAccessType.fromRaw(status.accessTypeValue)
            this@ViolettaDevice.rsrp = status.rsrp
            this@ViolettaDevice.rsrq = status.rsrq
            this@ViolettaDevice.isCellularWanAvailable = status.isWanAvailable

            return true
        }

        return null
    }

    /**
     * Overwrites every device info property at once, each time a device info response is mapped.
     */
    private fun updateDeviceInfo(response: Response): Boolean? {
        if (response.hasDeviceInfoResponse()) {
            val deviceInfo = response.deviceInfoResponse
            this@ViolettaDevice.productId = deviceInfo.productId
            this@ViolettaDevice.hardwareRevision = deviceInfo.hardwareRevision
            this@ViolettaDevice.firmwareVersion = deviceInfo.firmwareVersion
            this@ViolettaDevice.isEnrolled = deviceInfo.isEnrolled
            // Two lowercase hex digits per byte with no separator; bytes 0x0A and 0xFF give
            // "0aff".
            this@ViolettaDevice.wlanMac =
                deviceInfo.wlanMac.joinToString("") {
                    ViolettaDevice.hexByteForWlanMac(it)
                }
            // joinToString with no separator argument uses ", ", so the same bytes give "0a, ff".
            this@ViolettaDevice.bleBdaddr =
                deviceInfo.bleBdaddr.joinToString {
                    ViolettaDevice.hexByteForBleAddress(it)
                }
            this@ViolettaDevice.isCellularSupported = deviceInfo.cellularSupported
            this@ViolettaDevice.ethernetStatus = deviceInfo.ethernetStatus

            return true
        }

        return null
    }

    /**
     * Returns a list of at most one item, because each scan response carries a single scan item.
     */
    private fun collectWlanScanResults(
        networkInterface: NetcfgInterface,
        response: Response,
    ): List<ViolettaNetworkItem> {

        when (networkInterface) {
            NetcfgInterface.WLAN -> {
                val ssid = response.wlanScanResponse.scanItem.ssid.toStringUtf8()
                // Formatted like bleBdaddr: bytes 0x0A and 0xFF give "0a, ff".
                val bssid =
                    response.wlanScanResponse.scanItem.bssid.joinToString {
                        hexByteForScanBssid(it)
                    }
                val security = response.wlanScanResponse.scanItem.security
                val rssi = response.wlanScanResponse.scanItem.rssi
                val wlanItem = ViolettaNetworkItem.ViolettaWlanItem(ssid, bssid, security, rssi)
                return listOf(wlanItem)
            }

            NetcfgInterface.BURSTMESH -> {
                val networkId = response.wlanScanResponse.scanItem.networkId
                val rssi = response.wlanScanResponse.scanItem.rssi
                val burstItem = ViolettaNetworkItem.ViolettaBurstMeshItem(networkId, rssi)
                return listOf(burstItem)
            }

            else -> {
                // Other interfaces add no scan items.
                return emptyList()
            }
        }
    }

    /**
     * Copies the six cellular info fields and returns true.
     */
    private fun updateCellularInfo(response: Response): Boolean? {
        if (response.hasCellularInfoResponse()) {
            val cellularInfo = response.cellularInfoResponse
            this@ViolettaDevice.imei = cellularInfo.imei
            this@ViolettaDevice.eid = cellularInfo.eid
            this@ViolettaDevice.cellularModel = cellularInfo.model
            this@ViolettaDevice.cellularFirmwareVersion = cellularInfo.firmwareVersion
            this@ViolettaDevice.isEsimRspSupported = cellularInfo.esimRspSupported
            this@ViolettaDevice.isCatM1Supported = cellularInfo.catM1Supported

            return true
        }

        return null
    }

    /**
     * Unlike the other check functions, this passes the device's boolean through rather than
     * always returning true.
     */
    private fun checkDeviceLogResponse(response: Response): Boolean? {
        if (response.hasDeviceLogResponse()) {
            return response.deviceLogResponse.logRequestAccepted
        }

        return null
    }

    /**
     * OK with valid UTF-8 returns the token, OK with invalid bytes returns "", and any other
     * status throws EnrollFailed with the raw status.
     */
    private fun extractEnrollToken(response: Response): String? {
        if (response.hasEnroll()) {
            when (response.enroll.status) {
                EnrollStatus.OK -> {
                    return if (response.enroll.enrollResponseToken.isValidUtf8) {
                        response.enroll.enrollResponseToken.toStringUtf8()
                    } else {
                        Timber.e("Could not convert enrollResponseToken to a string")
                        return ""
                    }
                }

                else -> {
                    Timber.e("Unrecognized enroll status code: ${response.enroll.status}")
                    throw EnrollFailed(response.enroll.statusValue)
                }
            }
        }

        return null
    }

    /**
     * The three link states and a link with an assigned IP count as connected. A null status,
     * meaning device info has not been read yet, gives false.
     */
    val isConnectedToEthernet: Boolean
        get() =
            when (this@ViolettaDevice.ethernetStatus) {
                EthernetStatus.LINK_100M_FULL_DUPLEX -> true
                EthernetStatus.LINK_100M_HALF_DUPLEX -> true
                EthernetStatus.LINK_1000M_FULL_DUPLEX -> true
                EthernetStatus.ADAPTER_ATTACHED_LINK_UP_IP_ASSIGNED -> true
                else -> false
            }
    
    /**
     * All three helpers print a byte as two lowercase hex digits. A negative byte is printed as
     * its unsigned value, so -1 becomes "ff".
     */
    companion object {

        private fun hexByteForWlanMac(b: Byte) =
            String.format("%02x", b)
        
        private fun hexByteForScanBssid(b: Byte) =
            String.format("%02x", b)

        private fun hexByteForBleAddress(b: Byte) =
            String.format("%02x", b)
    }
}
