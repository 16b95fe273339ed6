/*
 * Runs the app side of a UDP configuration exchange with a device through the device's own Wi-Fi
 * access point. A caller checks the access point with initSoftAp, calls start to open a background
 * receive loop and a main-thread send loop, and then runs one ConfigurationTask at a time through
 * performTask. performTask turns the task into a packet and stores it as currentPacket. The send
 * loop resends that packet to the gateway or broadcast address until handleResponse, fed by the
 * receive loop, decodes a reply, clears currentPacket and then either finishes the task or queues
 * an ACK. currentTask, currentPacket, the retry counters and lastCrc are the state shared by the
 * two loops, and results go out through statusCallback and errorCallback.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallActivity
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers.NetworkHelper
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers.joinBytes
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationData
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationPacket
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.ConfigurationTag
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DefaultConfigurationPacket
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.Encryption
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.PointDiagnostic
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallConfigurationListener
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.device.Device
import com.braridex.point.rxkotlin.errorMessage
import java.net.DatagramSocket
import java.util.Locale
import java.util.zip.CRC32
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Holds one configuration session. The activity is only handed to NetworkHelper, and the feature
 * model is kept so that a reply can switch a feature on.
 */
class PointConfiguration(activity: InstallActivity, featureAvailabilityModel: FeatureAvailabilityModel) {

    /*
        Crypto
    */
    var serializer: ConfigurationSerializer? = null
    /**
     * Used only by ConfigureP1, which gets its finished packet from this serializer and skips
     * buildPacket. Replies to it are still decoded with serializer in handleResponse.
     */
    var p1Serializer: P1ConfigurationSerializer? = null
    /**
     * Must be set together with encryptedNonce before InitCommunication. It is sent as the
     * SESSION_RESPONSE_NONCE tag inside the serializer-encrypted body.
     */
    var appNonce: List<Byte>? = null
    /**
     * Through Encryption.Rsa2048, buildPacket places these bytes in clear ahead of the encrypted
     * body of the InitCommunication packet, and they are part of the CRC input.
     */
    var encryptedNonce: List<Byte>? = null

    /*
        Callbacks
    */
    var statusCallback: InstallConfigurationListener? = null
    /**
     * Receives ConfigurationError values from handleResponse and from the retry limit in
     * scheduleSend. statusCallback gets ConfigurationStatus values, and each callback is invoked
     * only if it is set.
     */
    var errorCallback: InstallConfigurationListener? = null

    /*
        Device signature
    */
    var macAddress: String? = null
    /**
     * These device fields are filled from the MAC, FW_VERSION and HW_REV tags of any reply, and
     * they are copied into each diagnostic parsed afterwards.
     */
    var firmwareVersion: Int? = null
    var hardwareRevision: Int? = null

    /*
        Feature availability
    */
    private val featureAvailability = featureAvailabilityModel

    /*
        Configuration
    */
    private var listening: Boolean = false
    /**
     * listening gates the receive loop and sendEnabled gates the send loop. stop clears both, and
     * each loop only notices the change on its next turn.
     */
    private var sendEnabled: Boolean = false
    /**
     * Owns the UDP socket. initSoftAp creates it, and both loops use it.
     */
    internal val softApCommunication = DeviceSoftApCommunication()
    /**
     * Supplies the current SSID for initSoftAp and the Wi-Fi gateway address that the send loop
     * targets.
     */
    internal val networkHelper = NetworkHelper(activity)
    private var running: Boolean = false
    /**
     * Non-null while a task is in progress. performTask refuses a second task, and handleResponse
     * ignores replies while this is null. It is cleared on completion, on a device error, at the
     * retry limit, by stop and by closeCommunication.
     */
    private var currentTask: ConfigurationTask? = null
    /**
     * The packet the send loop keeps resending, where null means there is nothing to resend.
     * handleResponse clears it on each new reply, and buildPacket replaces it, for example with an
     * ACK.
     */
    private var currentPacket: ConfigurationPacket? = null
    /**
     * As a HashSet this keeps one entry per equal WiFiNetwork. Because add does not replace an
     * equal element, handleResponse removes it first so the newest decoded copy is stored.
     */
    val foundNetworks = HashSet<WiFiNetwork>()
    /**
     * handleResponse appends one entry here for each DIAGNOSTICS tag in a reply.
     */
    val diagnostics = ArrayList<PointDiagnostic>()
    /**
     * Stays POINT2 until a HW_REV tag arrives, and it is reported with CommunicationInitialized.
     */
    private var deviceType: DeviceType = DeviceType.POINT2
    /**
     * Holds the deviceId of the last accepted reply. A reply with the same deviceId is ignored,
     * and that includes a deviceId of 0 before any reply has been accepted.
     */
    var lastCrc: Long = 0
    
    /**
     * Runs on the main thread two seconds after a CloseConfiguration packet is built. Clearing the
     * packet stops the resends, while listening and sendEnabled keep their values.
     */
    private fun closeCommunication() {
        currentTask = null
        currentPacket = null
        statusCallback?.invoke(ConfigurationStatus.CommunicationClosed)
    }


    /*
        Initialization
    */
    fun start() {
        // Set before the coroutine starts, so the loop condition is already true on its first
        // check.
        listening = true
        CoroutineScope(Dispatchers.IO).launch {
            try {
                while (listening) {
                    val packet = softApCommunication.receivePacket()
                    // Checked again because stop may have run while the receive was waiting. A
                    // packet that arrives after stop is discarded.
                    if (listening) {
                        // handleResponse runs on this IO coroutine rather than the main thread, so
                        // the callbacks it invokes are also called from here.
                        handleResponse(this@PointConfiguration, packet.toList())
                    }
                }
            } catch (ex: Exception) {
                // Any exception from receiving ends the loop, and only a new call to start resumes
                // listening.
                Timber.e("Failed to receive packet $ex")
                ex.printStackTrace()
            }
        }
        Timber.d("Init send")
        // The send loop reposts itself every sendIntervalMs, and while no task is set it only
        // reschedules.
        sendEnabled = true
        scheduleSend()
    }

    /**
     * Stops both loops by flag and leaves currentPacket as it is. A send that is already posted
     * still runs once, but its follow-up scheduleSend returns without posting.
     */
    fun stop() {
        Timber.d("Close point config")

        // Clearing the task makes handleResponse ignore any reply that is still in flight.
        currentTask = null
        listening = false

        Timber.d("Stop send")
        sendEnabled = false
    }

    /**
     * Creates the socket only when the phone is joined to the device's access point SSID. An
     * unknown SSID or any other SSID throws IncorrectSsid.
     */
    fun initSoftAp() {
        Timber.d("Init soft ap on ssid ${networkHelper.getCurrentSsid()}")
        val ssid = networkHelper.getCurrentSsid()
        if (ssid == null) {
            throw ConfigurationException(ConfigurationError.IncorrectSsid)
        } else if (ssid == POINT_AP_SSID) {
            // An existing socket is kept, so calling this again does not replace it.
            if (softApCommunication.socket == null) {
                // The socket is created unbound, with a null address, so that reuseAddress is set
                // before any bind; the option only takes effect when it is set before binding.
                softApCommunication.socket = DatagramSocket(null).apply { reuseAddress = true }
            }
        } else {
            throw ConfigurationException(ConfigurationError.IncorrectSsid)
        }
    }

    /**
     * Turns a task into currentPacket and sends nothing itself, because the send loop picks the
     * packet up. Only one task can run at a time. If building the packet throws, currentTask is
     * reset so that a new task can start.
     */
    fun performTask(task: ConfigurationTask) {
        if (currentTask != null) {
            throw ConfigurationException(ConfigurationError.OtherTaskInProgress)
        }
        currentTask = task
        Timber.d("Perform task $task")

        // Tags sent with zero-length data.
        val noData = emptyList<Byte>()
        try {
            when (task) {
                // Initial configuration
                is ConfigurationTask.InitCommunication -> {
                    // Both nonces must be set first. Otherwise CryptoNotInitialized is thrown, and
                    // the catch below resets currentTask.
                    val nonce = appNonce ?: throw ConfigurationException(ConfigurationError.CryptoNotInitialized)
                    val rsaPublicKey = encryptedNonce ?: throw ConfigurationException(ConfigurationError.CryptoNotInitialized)

                    // Only logged. The country code that is actually sent comes from the task.
                    val locale = Locale.getDefault().country
                    Timber.d("Current locale is ${locale.take(2)}")

                    // For example, "SE" becomes the bytes 0x53 0x45 0x00. A longer string is cut
                    // to its first two characters, and a one-character string gives two bytes.
                    val regulatoryRadioDomain =  ArrayList<Byte>().apply {
                        addAll(task.regulatoryRadioDomain.take(2).toByteArray(Charsets.UTF_8).toList())
                        add(0) // Add padding, it should be a zero terminated
                    }

                    // The only packet built with Rsa2048, which places encryptedNonce before the
                    // body.
                    buildPacket(
                        listOf(
                            ConfigurationTag.SESSION_RESPONSE_NONCE to nonce,
                            ConfigurationTag.CONFIG_TAG_WLAN_COUNTRY_CODE to regulatoryRadioDomain,
                            ConfigurationTag.DIAGNOSTIC_MESSAGE_SUPPORT to noData,
                            ConfigurationTag.DEVICE_INFO_SUPPORT to noData
                        ),
                        Encryption.Rsa2048(rsaPublicKey)
                    )
                }
                // WiFi scan
                is ConfigurationTask.RequestSsidList -> {
                    // Starts the scan. The device answers over several replies, and handleResponse
                    // acknowledges each one until AP_SSID_END arrives.
                    buildPacket(
                        listOf(ConfigurationTag.START_SSIDSCAN to listOf(0x01.toByte())),
                        Encryption.AesCbc128
                    )
                }
                // Connect
                is ConfigurationTask.ConnectToWiFi -> {
                    // The raw UTF-8 passphrase is what gets sent when security is null, when the
                    // mode is neither WPA nor WEP, or when no serializer is set.
                    var passphrase = task.passphrase.toByteArray(Charsets.UTF_8).toList()
                    task.network.security?.let {
                        // If the user inputted a passphrase, use key derivation if applicable
                        if ((it == WiFiSecurityMode.WPA_AES ||
                                        it == WiFiSecurityMode.WPA_MIXED ||
                                        it == WiFiSecurityMode.WPA_TKIP ||
                                        it == WiFiSecurityMode.WPA2_AES ||
                                        it == WiFiSecurityMode.WPA2_TKIP ||
                                        it == WiFiSecurityMode.WPA2_MIXED) &&
                                task.passphrase.isNotEmpty() && serializer != null) {
                            // For WPA modes with a non-empty passphrase, the key derived from the
                            // SSID and passphrase replaces the raw bytes.
                            passphrase = ConfigurationSerializer.deriveKey(task.network.ssid, task.passphrase)
                        }
                        // If wep, parse the ascii in as hex if it matches the requirements
                        if (it == WiFiSecurityMode.WEP && serializer != null) {
                            // If parseInput returns null, the raw passphrase bytes are kept.
                            ConfigurationSerializer.parseInput(task.passphrase)?.let { wepKey ->
                                passphrase = wepKey
                            }
                        }
                    }

                    // Tags go in this order: SSID, then PASSPHRASE, then SECURITY_MODE, which is
                    // added only if the network has a known security mode.
                    val tags = ArrayList<Pair<ConfigurationTag, List<Byte>>>()
                    tags.add(ConfigurationTag.SSID to task.network.ssid.toByteArray(Charsets.UTF_8).toList())
                    tags.add(ConfigurationTag.PASSPHRASE to passphrase)
                    task.network.security?.let {
                        // The mode's code is truncated to its low byte.
                        tags.add(ConfigurationTag.SECURITY_MODE to listOf(it.code.toByte()))
                    }

                    buildPacket(
                        tags,
                        Encryption.AesCbc128
                    )
                }

                // Enroll
                is ConfigurationTask.Enroll -> {
                    // A null accessToken is sent as an empty ENROLL_TOKEN rather than being left
                    // out.
                    buildPacket(
                        listOf(
                            ConfigurationTag.ENROLL_TOKEN to task.accessToken.orEmpty().toByteArray(Charsets.UTF_8).toList(),
                            ConfigurationTag.BACKEND_HOSTNAME to task.hostName.toByteArray(Charsets.UTF_8).toList()
                        ),
                        Encryption.AesCbc128
                    )
                }

                is ConfigurationTask.ConfigureP1 -> {
                    // This path does not go through buildPacket, so pendingCount and attempts keep
                    // their previous values.
                    val serializer = p1Serializer ?: throw ConfigurationException(ConfigurationError.CryptoNotInitialized)
                    currentPacket = serializer.serialize(
                        task.accessToken,
                        task.username,
                        task.password,
                        task.hostName)
                }

                is ConfigurationTask.CloseConfiguration -> {
                    // END_OF_EXCHANGE is resent like any other packet. handleResponse does not
                    // clear a CloseConfiguration task, so the delayed closeCommunication is what
                    // ends it.
                    buildPacket(
                        listOf(
                            ConfigurationTag.END_OF_EXCHANGE to noData
                        ),
                        Encryption.AesCbc128
                    )
                    // After 2000 ms, closeCommunication is launched in MainScope and clears the
                    // task and packet whether or not the device has answered.
                    closeHandler.postDelayed({
                        MainScope().launch {
                            closeCommunication()
                        }
                    }, 2000)
                }
            }
        } catch (ex: Exception) {
            // Resetting the task lets the caller start again after an error, and the exception is
            // still passed on to the caller.
            currentTask = null
            throw ex
        }
    }

    //
    // Sending
    //
    private var sendIntervalMs: Long = 100
    /**
     * Posts run on the main looper, so the send loop and its counters run on the main thread,
     * while replies change currentPacket from the IO receive loop.
     */
    private val sendHandler = Handler(Looper.getMainLooper())
    /**
     * Used only as a multiplier for the broadcast limit. With sendIntervalMs at 100, the limit of
     * 300 broadcast sends spans about 30 seconds of intervals, plus the time the sends take.
     */
    private val timeoutSeconds = 30
    private val maxRetries = 10
    /**
     * Counts broadcast sends of the current packet, while pendingCount counts gateway sends and
     * nonce probes. buildPacket resets both.
     */
    private var attempts = 0
    private var pendingCount = 0
    /**
     * A separate handler used for the delayed close after CloseConfiguration.
     */
    private val closeHandler = Handler(Looper.getMainLooper())

    /**
     * One tick of the send loop. After sendIntervalMs it resends currentPacket, sends a nonce
     * probe while a task has no packet, or just reschedules. When sending is disabled it returns
     * without posting, which is how stop ends the loop.
     */
    private fun scheduleSend() {
        if (!sendEnabled) {
            Timber.d("Should send is false")
            return
        }
        val handler = sendHandler
        Timber.e("Post delayed send with handler $handler")
        handler.postDelayed({
            // The packet is captured here, so a reply that clears currentPacket during this run
            // does not stop this send.
            currentPacket?.let {
                // Gives up after maxRetries gateway sends or maxRetries * timeoutSeconds
                // broadcasts (10 * 30 = 300 at the default values). Clearing currentTask makes a
                // late reply get dropped, and clearing the packet ends its resending after this
                // last send.
                if (pendingCount >= maxRetries || attempts >= maxRetries * timeoutSeconds) {
                    Timber.d("max retries count reached")
                    val task = currentTask
                    currentTask = null
                    currentPacket = null
                    // A ConfigureP1 timeout is reported as a status, and a timeout of any other
                    // task is reported as an error.
                    if (task is ConfigurationTask.ConfigureP1) {
                        statusCallback?.invoke(ConfigurationStatus.SendingUserInfoTimeout)
                    } else {
                        errorCallback?.invoke(ConfigurationError.MaxRetriesReached)
                    }
                }
                val gateway = networkHelper.wifiGatewayAddress
                if (gateway != "0.0.0.0" && gateway != null) {
                    Timber.d("Retry at network gateway $gateway")
                    // Counted before the send starts. With maxRetries at 10, the limit is seen on
                    // the tick after the tenth gateway send.
                    pendingCount++
                    sendPacket(it.toBytes(), gateway, 5555)
                } else {
                    Timber.d("Retry at broadcast")
                    attempts++
                    sendPacket(it.toBytes(), "255.255.255.255", 5555)
                }
            } ?: run {
                // Reached when a reply has cleared the packet but the task is still open, and the
                // device is then prompted with a nonce packet. A CloseConfiguration task is left
                // to the delayed close.
                if (currentTask != null && currentTask !is ConfigurationTask.CloseConfiguration) {
                    Timber.d("Got current task but not current packet")
                    // Unlike the packet branch, this check returns before sending, so it
                    // reschedules directly because no sendPacket call will do it.
                    if (pendingCount >= maxRetries) {
                        Timber.d("max retries count reached")
                        val task = currentTask
                        currentTask = null
                        if (task is ConfigurationTask.ConfigureP1) {
                            statusCallback?.invoke(ConfigurationStatus.SendingUserInfoTimeout)
                        } else {
                            errorCallback?.invoke(ConfigurationError.MaxRetriesReached)
                        }
                        scheduleSend()
                        return@run
                    }
                    // Counted even when there is no gateway and nothing gets sent.
                    pendingCount++
                    val gateway = networkHelper.wifiGatewayAddress
                    // Only a gateway receives this probe. Without one, the loop just waits for the
                    // next tick.
                    if (gateway != "0.0.0.0" && gateway != null) {
                        Timber.d("Send init at network gateway $gateway")
                        sendPacket(NonceConfigurationPacket(0u).encode(), gateway, 5555)
                    } else {
                        scheduleSend()
                    }
                } else {
                    // Branches that send nothing reschedule directly. Every branch that sends
                    // reschedules through sendPacket after the send ends, so exactly one send loop
                    // stays alive while sendEnabled is true.
                    scheduleSend()
                }
            }
        }, sendIntervalMs)
    }

    /**
     * Encrypts the tags with serializer and stores the result as currentPacket with fresh retry
     * counters. It throws CryptoNotInitialized whenever no serializer is set, even for
     * Encryption.None.
     */
    private fun buildPacket(tags: List<Pair<ConfigurationTag, List<Byte>>>, encryptionMethod: Encryption) {
        val serializer = this.serializer ?: throw ConfigurationException(ConfigurationError.CryptoNotInitialized)
        // Each tag becomes a ConfigurationData that carries its byte count. For example, a 4-byte
        // SSID gets length 4, and an empty value gets length 0.
        val data = tags.map {
            ConfigurationData(it.first, it.second.size, it.second)
        }

        // The body is encrypted with serializer for every method. The method only changes the
        // flags and whether a head is added.
        val tail = serializer.encrypt(data)
        val head = ArrayList<Byte>()
        val type: Int = when (encryptionMethod) {
            is Encryption.AesCbc128 -> 0x6000
            is Encryption.Rsa2048 -> 0x7000
            is Encryption.None -> 0x4000
        }

        // Only Rsa2048 has a head, which holds the encryptedNonce bytes in clear ahead of the
        // body.
        if (encryptionMethod is Encryption.Rsa2048) {
            head.addAll(encryptionMethod.encryptedNonce)
        }

        val packetData = ArrayList<Byte>()

        packetData.addAll(head)
        packetData.addAll(tail)

        // The CRC32 of head plus body is an unsigned 32-bit value held in a Long and goes into
        // deviceId. handleResponse compares the deviceId of each reply with lastCrc.
        val crc = CRC32().apply {
            update(packetData.toByteArray())
        }.value
        // payload holds only the head, and the encrypted body goes in tail.
        val packet = DefaultConfigurationPacket(
            flags = type,
            deviceId = crc,
            payload = head,
            tail = tail
        )

        // Builds a log line only, for example ", SSID, PASSPHRASE" with a leading comma.
        var tagString = ""
        for(tag in tags) {
            tagString += ", ${tag.first}"
        }
        Timber.e("Send tags $tagString")

        // Setting currentPacket is the only thing needed to send. The scheduleSend loop resends it
        // every sendIntervalMs until a reply clears it or the retry limit is reached; each new
        // packet starts with the full retry budget.
        pendingCount = 0
        attempts = 0
        currentPacket = packet
    }

    /**
     * A failed send is only logged. The packet stays current, has already been counted, and is
     * tried again on the next tick.
     */
    private fun sendPacket(data: List<Byte>, address: String, port: Int) {
        // Send in the background, then schedule the next send on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            Timber.e("Send ${data.count()} bytes to $address")
            try{
                softApCommunication.sendPacket(data.toByteArray(), address, port)
            } catch (ex: Exception) {
                Timber.e("Error sending " + errorMessage(ex))
            }
            // Rescheduling through MainScope keeps the send loop's state changes on the main
            // thread.
            MainScope().launch {
                scheduleSend()
            }
        }
    }

    companion object {
        /**
         * initSoftAp creates the socket only on this SSID, and scanned networks with this SSID are
         * left out of foundNetworks.
         */
        private const val POINT_AP_SSID = "Point Configuration"

        /**
         * Decodes one received datagram and moves the current task forward. It returns with no
         * effect when no serializer is set and drops a reply whose deviceId repeats the last one.
         * Otherwise it clears currentPacket before decrypting, records diagnostics and device
         * info, and only then looks at the task. Any decode or decrypt failure is logged and
         * swallowed.
         */
        public fun handleResponse(configuration: PointConfiguration, list: List<Byte>) {
            val serializer = configuration.serializer ?: return

            try {
                val packet = ConfigurationSerializer.decodePacket(list)
                Timber.e("last crc ${configuration.lastCrc} received crc ${packet.deviceId}")
                // Only the last deviceId is kept, so in a sequence A, B, A the reply A is
                // processed twice.
                if (configuration.lastCrc == packet.deviceId) {
                    Timber.e("Crc received before")
                    return
                }
                configuration.lastCrc = packet.deviceId

                // Cleared before decryption, so the resends stop even for a reply that fails to
                // decrypt or arrives while no task is set.
                configuration.currentPacket = null
                val data = serializer.decrypt(packet.tail)

                var tagString = ""
                for(tag in data) {
                    tagString += ", ${tag.tag}"
                }
                Timber.e("Received tags $tagString")

                val currentTask = configuration.currentTask
                // Diagnostics and device info also need a task. Without one, the reply is dropped
                // after the packet has been cleared.
                if (currentTask == null) {
                    Timber.e("No current task")
                    return
                }
                val noData = emptyList<Byte>()

                // Point diagnostics
                data.filter {
                    it.tag == ConfigurationTag.DIAGNOSTICS
                }.forEach {
                    // Each diagnostic is stamped with the device info known before this reply,
                    // because the MAC, FW_VERSION and HW_REV tags of the same reply are read
                    // further down.
                    val diagnostic = ConfigurationSerializer.parseDiagnostic(it.data)
                    diagnostic.setDeviceMac(configuration.macAddress)
                    diagnostic.setDeviceFirmwareVersion(configuration.firmwareVersion)
                    diagnostic.setDeviceHwRevision(configuration.hardwareRevision)
                    // The JSON is only logged, with dates written as date, time with milliseconds,
                    // and a numeric zone offset.
                    var builder = GsonBuilder()
                    builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    Timber.d("{point_diagnostic:" + builder.create().toJson(diagnostic) + "}")
                    configuration.diagnostics.add(diagnostic)
                }

                // Device info
                data.firstOrNull() {
                    it.tag == ConfigurationTag.MAC
                }?.let {
                    // Only a 6-byte MAC is kept, and data of any other length sets macAddress to
                    // null.
                    configuration.macAddress = if (it.data.size == 6) it.data.toByteArray().joinBytes() else null
                }

                data.firstOrNull() {
                    it.tag == ConfigurationTag.FW_VERSION
                }?.let {
                    // Overwritten by every reply that carries this tag.
                    configuration.firmwareVersion = ConfigurationSerializer.decodeInt(it.data)
                }

                data.firstOrNull() {
                    it.tag == ConfigurationTag.HW_REV
                }?.let {
                    configuration.hardwareRevision = ConfigurationSerializer.decodeInt(it.data)
                    configuration.deviceType = Device.fromHardwareVersion(ConfigurationSerializer.decodeInt(it.data))
                    Timber.d("Device type from hardware version: ${configuration.deviceType}")

                }

                data.find { it.tag == ConfigurationTag.HW_REV }?.let {
                    configuration.deviceType = Device.fromHardwareVersion(ConfigurationSerializer.decodeInt(it.data))
                    Timber.d("Device type from hardware version: ${configuration.deviceType}")

                    // Only the fourth device type enables the BLE install feature
                    if (configuration.deviceType.ordinal == 3) {
                        configuration.featureAvailability.enableFeature(FeatureName.AMARILLO_BLE_INSTALL)
                    }
                }

                // Receive initial nonce
                if (currentTask is ConfigurationTask.InitCommunication) {
                    // Any non-empty reply finishes init. An empty reply leaves the task open, and
                    // the send loop then sends nonce probes to the gateway.
                    if (data.count() > 0) {
                        Timber.d("Init communication done!")
                        configuration.currentTask = null
                        // Reports the deviceType known at this point, which is POINT2 unless a
                        // HW_REV tag has been seen.
                        configuration.statusCallback?.invoke(ConfigurationStatus.CommunicationInitialized(configuration.deviceType))
                    }
                }
                // SSID list
                else if (currentTask is ConfigurationTask.RequestSsidList) {
                    // The three tag kinds tell decodeWiFiNetwork what to read: the plain SSID, the
                    // SSID with security, or the SSID with security and BSSID.
                    val networkTags = data.filter {
                        it.tag == ConfigurationTag.AP_SSID ||
                                it.tag == ConfigurationTag.AP_SSID_WITH_SECURITY ||
                                it.tag == ConfigurationTag.AP_SSID_WITH_SECURITY_AND_BSSID
                    }
                    networkTags.forEach { networkTag ->
                        // Remove duplicate, like a dictionary
                        val security = (networkTag.tag == ConfigurationTag.AP_SSID_WITH_SECURITY ||
                                networkTag.tag == ConfigurationTag.AP_SSID_WITH_SECURITY_AND_BSSID)
                        val includeWithBssid = networkTag.tag == ConfigurationTag.AP_SSID_WITH_SECURITY_AND_BSSID
                        val network = ConfigurationSerializer.decodeWiFiNetwork(networkTag.data, security, includeWithBssid)
                        // Skips entries that fail to decode, the device's own access point, and
                        // empty or blank SSIDs.
                        if (network != null && (network.ssid != POINT_AP_SSID && network.ssid.isNotEmpty() && network.ssid.isNotBlank() && network.ssid.replace("\\0", "").isNotEmpty())) {
                            configuration.foundNetworks.remove(network)
                            configuration.foundNetworks.add(network)
                        }
                    }

                    // Reported once per reply that has network tags, even when every entry was
                    // filtered out.
                    if (networkTags.isNotEmpty()) {
                        configuration.statusCallback?.invoke(ConfigurationStatus.UpdatedSsidList)
                    }
                    // AP_SSID_END at any position ends the scan. Otherwise an ACK becomes the new
                    // currentPacket and asks the device for the next part.
                    if (data.count() > 0 && data.any { tag -> tag.tag == ConfigurationTag.AP_SSID_END }) {
                        Timber.d("SSID scan done!")
                        configuration.currentTask = null
                        configuration.statusCallback?.invoke(ConfigurationStatus.SsidScanDone)
                    } else {
                        // Send an ack packet in order to continue the scan
                        configuration.buildPacket(listOf(ConfigurationTag.ACK to noData), Encryption.AesCbc128)
                    }
                }
                // Join WiFi
                else if (currentTask is ConfigurationTask.ConnectToWiFi) {
                    // Tags are handled in the order received, so a single reply can both report
                    // the stored config and report success or failure.
                    data.forEach {
                        when (it.tag) {
                            // Saved
                            ConfigurationTag.CONFIG_WRITE_NETWORK_CONFIGURATION_SUCCESS -> {
                                configuration.statusCallback?.invoke(ConfigurationStatus.WifiConfigurationStored)
                            }

                            // Connected masg
                            ConfigurationTag.WIFI_JOIN_SUCCESS -> {
                                Timber.d("Connected to WiFi")
                                configuration.currentTask = null
                                configuration.statusCallback?.invoke(ConfigurationStatus.WifiConnected)
                            }

                            // Failure
                            ConfigurationTag.CONFIG_JOIN_NETWORK_FAILURE -> {
                                configuration.currentTask = null
                                // decodeInt reads the device's error code, which is passed on
                                // unchanged.
                                val error = ConfigurationSerializer.decodeInt(it.data)
                                Timber.d("Connect to WiFi failed with code $error")
                                configuration.errorCallback?.invoke(ConfigurationError.PointConnectWifiError(error))
                            }

                            ConfigurationTag.WRITE_NETWORK_CONFIGURATION_FAILURE -> {
                                configuration.currentTask = null
                                configuration.errorCallback?.invoke(ConfigurationError.PointWriteNetworkConfigurationError)
                            }
                            else -> {}
                        }
                    }
                    if (data.count() > 0 && data.any { tag -> tag.tag == ConfigurationTag.WIFI_JOIN_SUCCESS }) {
                        // No ack necessary since it closes the communication anyway
                    } else {
                        // Send an ack packet in order to continue the receive
                        configuration.buildPacket(listOf(ConfigurationTag.ACK to noData), Encryption.AesCbc128)
                    }
                }
                // Enroll
                else if (currentTask is ConfigurationTask.Enroll) {
                    // Several progress tags can arrive in one reply, and each produces its own
                    // status call in the order received.
                    data.forEach {
                        when (it.tag) {
                            ConfigurationTag.ENROLL_WRITE_CONFIGURATION_SUCCESS -> {
                                configuration.statusCallback?.invoke(ConfigurationStatus.HostConfigurationStored)
                            }
                            ConfigurationTag.ENROLL_CONFIG_JOIN_NETWORK_SUCCESS -> {
                                configuration.statusCallback?.invoke(ConfigurationStatus.EnrollWifiConnected)
                            }
                            ConfigurationTag.ENROLL_CONNECT_TO_SERVER_SUCCESS -> {
                                configuration.statusCallback?.invoke(ConfigurationStatus.ConnectedToServer)
                            }
                            ConfigurationTag.SEND_INITIAL_HEARTBEAT_SUCCESS -> {
                                Timber.d("Enroll done!")
                                configuration.currentTask = null
                                configuration.statusCallback?.invoke(ConfigurationStatus.InitialHeartbeatSent)
                            }
                            ConfigurationTag.ENROLL_SUCCESS -> {
                                // The tag's bytes are passed on as UTF-8 text.
                                val data = String(it.data.toByteArray(), Charsets.UTF_8)
                                configuration.statusCallback?.invoke(ConfigurationStatus.EnrollSuccess(data))
                            }
                            ConfigurationTag.ENROLL_STORE_SERVER_ERROR -> {
                                configuration.currentTask = null
                                configuration.errorCallback?.invoke(ConfigurationError.PointStoreServerError)
                            }
                            ConfigurationTag.ENROLL_CONFIG_JOIN_NETWORK_ERROR -> {
                                configuration.currentTask = null
                                val errorCode = ConfigurationSerializer.decodeInt(it.data)
                                configuration.errorCallback?.invoke(ConfigurationError.PointConnectWifiError(errorCode))
                            }
                            ConfigurationTag.ENROLL_CONNECT_TO_SERVER_ERROR -> {
                                configuration.currentTask = null
                                configuration.errorCallback?.invoke(ConfigurationError.PointReachServerError)
                            }
                            ConfigurationTag.ENROLL_SEND_INITIAL_HEARTBEAT_ERROR -> {
                                configuration.currentTask = null
                                configuration.errorCallback?.invoke(ConfigurationError.PointSendHeartbeatError)
                            }

                            else -> {}
                        }
                    }
                    // Only the heartbeat success stops the ACKs. Error tags clear the task, but an
                    // ACK is still queued, and the send loop resends it until a reply arrives or
                    // the limit is reached.
                    if (data.count() > 0 && data.any { tag -> tag.tag == ConfigurationTag.SEND_INITIAL_HEARTBEAT_SUCCESS }) {
                        // No ack necessary since it closes the communication anyway
                    } else {
                        // Send an ack packet in order to continue the receive
                        configuration.buildPacket(listOf(ConfigurationTag.ACK to noData), Encryption.AesCbc128)
                    }
                }
                else if (currentTask is ConfigurationTask.ConfigureP1 ||
                        currentTask is ConfigurationTask.CloseConfiguration) {
                    // The P1 device's answer ends its task; the delayed close ends CloseConfiguration.
                    if (currentTask is ConfigurationTask.ConfigureP1) configuration.currentTask = null
                }
            }
            catch (error: Exception) {
                Timber.d("Failed to deserialize packet: $error")
            }
        }
    }
}
