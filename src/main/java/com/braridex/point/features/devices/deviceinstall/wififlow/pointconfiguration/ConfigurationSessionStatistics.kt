/*
 * Collects the outcome of one device-configuration session as a flat record that Gson can turn
 * into JSON. Each field is bound to a snake_case key by its annotation. Every field starts at a
 * "not reached" value (false, zero or null), and the mark and set methods move it forward as the
 * flow advances. Only some fields can be read back through the is and get accessors. The state is
 * mutable and has no synchronization, so callers update one shared instance in whatever order the
 * steps happen.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import com.google.gson.annotations.SerializedName
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork
import java.util.UUID

/**
 * Because this is a data class over private vars, equals, hashCode, toString and copy cover every
 * field, including sessionId. A copy keeps the same session id unless a new one is passed in,
 * while a fresh instance draws a new random UUID. The message field holds a fixed default text
 * that is serialized with the rest.
 */
data class ConfigurationSessionStatistics(

    @SerializedName("session_id")
    private val sessionId: String = UUID.randomUUID().toString(),

    @SerializedName("got_enroll_token")
    private var gotEnrollToken: Boolean = false,

    @SerializedName("init_crypto_done")
    private var initCryptoDone: Boolean = false,

    @SerializedName("configuration_type")
    private var configurationType: String? = null,

    @SerializedName("point_ap_connection_tries")
    private var pointApConnectionTries: Int = 0,

    @SerializedName("init_communication_done")
    private var initCommunicationDone: Boolean = false,

    @SerializedName("dhcp_time")
    private var dhcpTime: Double? = null,

    @SerializedName("init_communication_time")
    private var initCommunicationTime: Double? = null,

    @SerializedName("ssid_scan_done")
    private var ssidScanDone: Boolean = false,

    @SerializedName("ssic_scan_tries")
    private var ssidScanTries: Int = 0,

    @SerializedName("network_connect_done")
    private var networkConncetDone: Boolean = false,

    @SerializedName("network_connect_tries")
    private var networkConnectTries: Int = 0,

    @SerializedName("network_connect_time")
    private var networkConnectTime: Double? = null,

    @SerializedName("network_ssid")
    private var networkSsid: String? = null,

    @SerializedName("network_bssid")
    private var networkBssid: String? = null,

    @SerializedName("network_channel")
    private var networkChannel: Int? = null,

    @SerializedName("network_security")
    private var networkSecurity: Int? = null,

    @SerializedName("network_security_name")
    private var networkSecurityName: String? = null,

    @SerializedName("network_data_rate")
    private var networkDataRate: Int? = null,

    @SerializedName("enroll_done")
    private var enrollDone: Boolean = false,

    @SerializedName("enroll_tries")
    private var enrollTries: Int = 0,

    @SerializedName("enroll_time")
    private var enrollTime: Double? = null,

    @SerializedName("error_code")
    private var errorCode: Int? = null,

    @SerializedName("device_id")
    private var deviceId: String? = null,

    @SerializedName("device_mac")
    private var deviceMac: String? = null,

    @SerializedName("hw_rev")
    private var deviceHwRevision: Int? = null,

    @SerializedName("fw_version")
    private var deviceFirmwareVersion: Int? = null,

    @SerializedName("configuration_complete")
    private var configurationComplete: Boolean = false,

    @SerializedName("got_sound_data")
    private var gotSoundData: Boolean = false,

    @SerializedName("got_temperature_data")
    private var gotTemperatureData: Boolean = false,

    @SerializedName("got_humidity_data")
    private var gotHumidityData: Boolean = false,

    @SerializedName("y_visible_networks")
    private var visibleNetworks: List<WiFiNetwork>? = null,

    @SerializedName("message")
    private val message: String = "Configuration session statistics"
) {

    // Each mark method only sets its flag to true, and nothing in the class sets a flag back to
    // false. A step that has been recorded as done stays done for this instance.
    fun markGotEnrollToken() {
        gotEnrollToken = true
    }

    fun markInitCryptoDone() {
        initCryptoDone = true
    }

    fun setConfigurationType(type: String?) {
        configurationType = type
    }

    // The tries setters replace the count rather than add to it, so the caller keeps the running
    // total. Calling setPointApConnectionTries(2) and then setPointApConnectionTries(1) leaves 1.
    fun setPointApConnectionTries(tries: Int) {
        pointApConnectionTries = tries
    }

    fun markInitCommunicationDone() {
        initCommunicationDone = true
    }

    // The time setters accept null, which clears a value recorded earlier. The unit is whatever
    // the caller measured.
    fun setDhcpTime(time: Double?) {
        dhcpTime = time
    }

    fun setInitCommunicationTime(time: Double?) {
        initCommunicationTime = time
    }

    fun markSsidScanDone() {
        ssidScanDone = true
    }

    fun setSsidScanTries(tries: Int) {
        ssidScanTries = tries
    }

    fun markNetworkConnectDone() {
        networkConncetDone = true
    }

    fun setNetworkConnectTries(tries: Int) {
        networkConnectTries = tries
    }

    fun setNetworkConnectTime(time: Double?) {
        networkConnectTime = time
    }

    // Copies the chosen network's details into the flat network fields, overwriting any network
    // applied before. This lets them serialize as separate keys instead of a nested object.
    fun applyNetwork(network: WiFiNetwork) {
        networkSsid = network.ssid
        networkBssid = network.bssid
        networkChannel = network.channel
        // When the network has no security, the numeric value and the name both become null
        // together.
        networkSecurity = network.security?.value
        networkSecurityName = network.security?.name
        networkDataRate = network.dataRate
    }

    fun markEnrollDone() {
        enrollDone = true
    }

    fun setEnrollTries(tries: Int) {
        enrollTries = tries
    }

    fun setEnrollTime(time: Double?) {
        enrollTime = time
    }

    // Passing null removes an error code recorded earlier, so the last call wins.
    fun setErrorCode(code: Int?) {
        errorCode = code
    }

    fun setDeviceId(id: String?) {
        deviceId = id
    }

    fun setDeviceMac(mac: String?) {
        deviceMac = mac
    }

    fun setDeviceHwRevision(rev: Int?) {
        deviceHwRevision = rev
    }

    fun setDeviceFirmwareVersion(fw: Int?) {
        deviceFirmwareVersion = fw
    }

    fun markConfigurationComplete() {
        configurationComplete = true
    }

    // Unlike the mark methods, these sensor flags take a value, so they can be set back to false.
    fun setGotSoundData(gotData: Boolean) {
        gotSoundData = gotData
    }

    fun setGotTemperatureData(gotData: Boolean) {
        gotTemperatureData = gotData
    }

    fun setGotHumidityData(gotData: Boolean) {
        gotHumidityData = gotData
    }

    // Stores the list reference exactly as given, and null clears any list stored before.
    fun setVisibleNetworks(networks: List<WiFiNetwork>?) {
        visibleNetworks = networks
    }

    // The read-back accessors cover only configuration, enrollment, communication,
    // network-connect, access-point and scan progress. The other fields can be written, but they
    // leave the object only through serialization or the data-class methods.
    fun isConfigurationComplete(): Boolean {
        return configurationComplete
    }

    fun isEnrollDone(): Boolean {
        return enrollDone
    }

    // Returns the last value passed to setEnrollTries, or 0 if it was never called. It is not a
    // count of enroll attempts kept by this class.
    fun getEnrollTries(): Int {
        return enrollTries
    }

    fun isInitCommunicationDone(): Boolean {
        return initCommunicationDone
    }

    fun isNetworkConnectDone(): Boolean {
        return networkConncetDone
    }

    fun getNetworkConnectTries(): Int {
        return networkConnectTries
    }

    fun getPointApConnectionTries(): Int {
        return pointApConnectionTries
    }

    fun isSsidScanDone(): Boolean {
        return ssidScanDone
    }

    fun getSsidScanTries(): Int {
        return ssidScanTries
    }
}
