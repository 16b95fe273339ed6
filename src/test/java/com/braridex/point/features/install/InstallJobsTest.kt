package com.braridex.point.features.install

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.jsonObjectOf
import backend.str
import com.braridex.point.AppDriver
import com.braridex.point.R
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallActivity
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallConnectToPointFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallEnableWifiFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSelectWifiFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallWhereToMountFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSetNameFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallSensorDataFragment
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallUpdateNetworkDoneFragment
import sensor.AccessPointSensor
import sensor.SensorNetwork
import org.robolectric.shadows.ShadowLog
import android.graphics.Point
import android.graphics.Rect
import android.hardware.camera2.CameraManager
import androidx.camera.mlkit.vision.MlKitAnalyzer
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import org.robolectric.shadows.ShadowCameraCharacteristics
import sensor.WaterLeakDetector
import sensor.BluetoothSensor
import com.google.mlkit.common.internal.MlKitInitProvider
import org.robolectric.Robolectric

/**
 * Device install: from a home's overview, add a device. One class a job: each
 * starts the app afresh (only a JVM's first start runs the app's Compose frames).
 */
abstract class InstallJobsBase {
    protected val app = AppDriver()

    @Before
    fun setUp() {
        ShadowLog.stream = System.out
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
        )
        // The phone's Bluetooth is on (Robolectric's adapter stands for it).
        shadowOf(application.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }

    @After
    fun tearDown() = app.stop()

    /** The organization may install over Bluetooth (its feature). */
    protected fun allowBluetoothInstall() = app.backend.store.get("features", "dashtasks-features-seaside")!!.getAsJsonArray("features")
        .add(jsonObjectOf("name" to "amarillo_ble_install", "available" to true))

    protected fun setHome(vararg fields: Pair<String, Any?>) = app.backend.store.update("homes", HOME, jsonObjectOf(*fields))

    /** From the tabs: Homes, the home Anchor House, its menu's "Add device": the device selector. */
    protected fun openDeviceSelector() {
        app.startSignedIn()
        app.tap("Homes")
        app.tap("Anchor House")
        app.waitFor("Harbour Sensor")
        app.tapTag("Home Menu")
        app.tap("Add device")
        app.waitFor("Which device do you want to add?")
    }

    /** An Amarillo over Bluetooth (the organization's feature allows it) from the selector, its "Ready to connect" tapped. */
    protected fun startAmarilloBluetoothInstall() {
        allowBluetoothInstall()
        openDeviceSelector()
        app.tap("Amarillo")
        app.tap("Ready to connect")
    }

    /** From the tabs: Beach House's Living Room Sensor, its details' gear, advanced settings, "Change Wi-Fi network", "Ready to connect". */
    protected fun startChangeWifi() {
        app.startSignedIn()
        app.tap("Homes")
        app.tap("Beach House")
        app.tap("Living Room Sensor")
        app.waitFor("Day")
        app.idle(30)
        app.tapUnlabelled(0) // the details' gear
        app.tap("Advanced settings")
        app.tap("Change Wi-Fi network")
        app.tap("Ready to connect")
    }

    /** The Wi-Fi access-point install the selector started, with its intro's start tapped. */
    protected fun startAccessPointInstall(): InstallActivity {
        val activity = app.startedActivity(InstallActivity::class.java).get()
        app.waitUntil("intro shown") { activity.findViewById<View>(R.id.install_intro_start_button)?.isShown == true }
        activity.click(R.id.install_intro_start_button)
        return activity
    }

    /** The fragment the install activity shows now. */
    protected fun InstallActivity.step() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    protected fun InstallActivity.click(id: Int) {
        assertTrue(findViewById<View>(id)!!.isShown)
        findViewById<View>(id)!!.performClick()
        app.idle(3)
    }

    /**
     * The phone joins the sensor's access point, as the app asked: Robolectric's Wi-Fi stands for
     * the phone's (the SSID "Point Configuration" with 127.0.0.1, where the stand-in sensor listens,
     * as its gateway), and the connectivity shadow reports the network the app requested.
     */
    protected fun joinSensorAccessPoint() {
        val application = RuntimeEnvironment.getApplication()
        val wifi = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("Point Configuration")
            shadowOf(it).setSupplicantState(SupplicantState.COMPLETED)
        })
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007f }) // 127.0.0.1
    }

    protected fun reportSensorNetworkAvailable() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        app.waitUntil("the app asks for the sensor's network") { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
    }

    /** Add device, Point 2, the intro, the connect step, the phone on the sensor's access point: its scan shown. */
    protected fun openSensorNetworks(): InstallActivity {
        openDeviceSelector()
        app.tap("Point 2")
        val activity = startAccessPointInstall()
        app.waitUntil("connect step") { activity.step() is InstallConnectToPointFragment }
        activity.click(R.id.install_connect_button)
        joinSensorAccessPoint()
        app.waitUntil("select Wi-Fi step") { activity.step() is InstallSelectWifiFragment }
        reportSensorNetworkAvailable()
        app.waitUntil("the sensor's scan shown") { activity.findViewById<TextView>(R.id.install_value_row_value)?.text?.toString() == "Harbour WiFi" }
        return activity
    }

    /** Taps the network the sensor found, types its password and goes on. */
    protected fun InstallActivity.chooseNetwork(password: String) {
        app.waitUntil("network row shown") { findViewById<View>(R.id.install_select_wifi_network_row)!!.isShown }
        click(R.id.install_select_wifi_network_row)
        findViewById<EditText>(R.id.install_select_wifi_password_input)!!.setText(password)
        click(R.id.install_connect_button)
    }

    protected fun latestDialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun AppDriver.tapTag(tag: String) {
        idle()
        nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }.config[SemanticsActions.OnClick].action!!()
        idle(30)
    }

    protected companion object {
        const val HOME = "overview-harbour"
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallEntryJobTest : InstallJobsBase() {
    @Test
    fun addDeviceOpensTheSelectorAndAPoint2GetsItsEnrollTokenUnlessTheHomeIsFull() {
        setHome("max_devices" to 1) // Anchor House holds one device already
        openDeviceSelector()
        app.tap("Point 2")
        val activity = startAccessPointInstall()
        app.waitUntil("too-many-devices dialog") { latestDialogMessage()?.contains("This home already has 1 devices") == true }
        ShadowDialog.getLatestDialog().dismiss()
        assertTrue(app.backend.store.all("enroll_tokens").isEmpty())

        setHome("max_devices" to 5)
        activity.click(R.id.install_intro_start_button)
        app.waitUntil("enroll token issued") { app.backend.store.all("enroll_tokens").size == 1 }
        assertEquals(HOME, app.backend.store.all("enroll_tokens").single().str("home_id"))
        app.waitUntil("the next step shown") {
            activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer).let { it is InstallConnectToPointFragment || it is InstallEnableWifiFragment }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallAccessPointJobTest : InstallJobsBase() {
    @Test
    fun aPoint2InstallsOverTheSensorsAccessPointAfterAWrongPasswordAndStandsInTheHome() {
        val sensor = AccessPointSensor(listOf(SensorNetwork("Harbour WiFi", "harbour-pass-1")))
        try {
            val activity = openSensorNetworks()
            activity.chooseNetwork("wrong-pass")
            app.waitUntil("wrong password told") { latestDialogMessage() == "The sensor could not join Harbour WiFi. The Wi-Fi password is wrong (1062)." }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The user reads the message a moment: the app's acknowledgement of the failure and the
            // sensor's answer to it go by before the rescan.
            app.idle(10)
            Thread.sleep(500)
            activity.click(R.id.install_select_wifi_refresh)
            activity.chooseNetwork("harbour-pass-1")
            app.waitUntil("where to mount step") { activity.step() is InstallWhereToMountFragment }
            val deviceId = sensor.enrolledDeviceId!!
            assertEquals(HOME, app.backend.store.get("devices", deviceId)!!.str("home"))
            activity.click(R.id.install_where_to_mount_button)
            app.waitUntil("set name step") { activity.step() is InstallSetNameFragment }
            activity.findViewById<EditText>(R.id.install_set_name_input)!!.setText("Harbour Hall")
            activity.click(R.id.confirm_button)
            app.waitUntil("named in the backend") { app.backend.store.get("devices", deviceId)!!.str("description") == "Harbour Hall" }
            app.waitUntil("sensor data step") { activity.step() is InstallSensorDataFragment }
            activity.click(R.id.install_sensor_data_button)
            app.waitUntil("install finished") { activity.isFinishing }
            app.waitFor("Harbour Hall") // the home's devices
        } finally {
            sensor.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallLostLinkJobTest : InstallJobsBase() {
    @Test
    fun aSensorThatLeavesItsAccessPointAfterEnrollingIsFoundInTheBackend() {
        val sensor = AccessPointSensor(listOf(SensorNetwork("Harbour WiFi", "harbour-pass-1")), answersEnroll = false)
        try {
            val activity = openSensorNetworks()
            activity.chooseNetwork("harbour-pass-1")
            app.waitUntil("where to mount step") { activity.step() is InstallWhereToMountFragment }
            assertEquals(HOME, app.backend.store.get("devices", sensor.enrolledDeviceId!!)!!.str("home"))
        } finally {
            sensor.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallBluetoothNotFoundJobTest : InstallJobsBase() {
    @Test
    fun anAmarilloGoesOverBluetoothWhenAllowedAndOffersTheAccessPointWhenNoSensorIsFound() {
        allowBluetoothInstall()
        setHome("max_devices" to 1)
        openDeviceSelector()
        app.tap("Amarillo")
        app.tap("Ready to connect")
        app.waitFor("Too many devices in this home")
        app.waitFor("This home already has 1 devices")
        app.tap("OK", topmostFirst = true)
        setHome("max_devices" to 5)
        app.tap("Ready to connect")
        // No sensor advertises (Robolectric's Bluetooth scanner finds nothing): after the 15 s scan
        // the install goes on over the sensor's access point.
        val started = { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() }
        app.waitUntil("access-point install started") { started()?.component?.className == InstallActivity::class.java.name }
        assertTrue(started()!!.getBooleanExtra("IS_FALLBACK_FROM_BLUETOOTH_FLOW", false))
        assertEquals(1, app.backend.store.all("enroll_tokens").size)
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallEurekaJobTest : InstallJobsBase() {
    @Test
    fun aEurekaShowsItsMountingFirstThenSearchesOverBluetoothAndTellsWhenNoneIsFound() {
        app.backend.store.get("features", "dashtasks-features-seaside")!!.getAsJsonArray("features")
            .add(jsonObjectOf("name" to "eureka_install", "available" to true))
        openDeviceSelector()
        app.tap("Eureka")
        app.tap("Done") // its mounting instructions come first
        app.tap("Ready to connect")
        // No sensor advertises: a Eureka has no access point to fall back on.
        app.waitFor("No sensor found")
        app.waitFor("Make sure the sensor is in setup mode")
        assertEquals(1, app.backend.store.all("enroll_tokens").size)
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallChangeWifiJobTest : InstallJobsBase() {
    @Test
    fun advancedSettingsChangeWifiMovesTheSensorToTheNewNetworkOverItsAccessPoint() {
        val sensor = AccessPointSensor(listOf(SensorNetwork("Harbour WiFi", "harbour-pass-1")))
        try {
            val devicesBefore = app.backend.store.all("devices").size
            startChangeWifi()
            // No sensor answers over Bluetooth: after the scan the change goes on over the sensor's access point.
            app.waitUntil("access-point flow started") {
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == InstallActivity::class.java.name
            }
            // Its intro goes on by itself (the sensor is in set-up mode already).
            val activity = app.startedActivity(InstallActivity::class.java).get()
            app.waitUntil("connect step") { activity.step() is InstallConnectToPointFragment }
            activity.click(R.id.install_connect_button) // the device's a Point 2: its own connect step
            joinSensorAccessPoint()
            app.waitUntil("select Wi-Fi step") { activity.step() is InstallSelectWifiFragment }
            reportSensorNetworkAvailable()
            app.waitUntil("the sensor's scan shown") { activity.findViewById<TextView>(R.id.install_value_row_value)?.text?.toString() == "Harbour WiFi" }
            activity.chooseNetwork("harbour-pass-1")
            app.waitUntil("update network done step") { activity.step() is InstallUpdateNetworkDoneFragment }
            assertEquals("Harbour WiFi", sensor.joined?.ssid)
            assertEquals(null, sensor.enrolledDeviceId) // not enrolled again
            activity.click(R.id.confirm_button)
            app.waitUntil("change finished") { activity.isFinishing }
            assertEquals(devicesBefore, app.backend.store.all("devices").size)
            assertEquals("home-beach", app.backend.store.get("devices", "devices-living")!!.str("home"))
        } finally {
            sensor.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallWaterLeakJobTest : InstallJobsBase() {
    @Test
    fun aWaterLeakDetectorFoundByItsScannedMacOverBluetoothIsEnrolledInTheHome() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application as Application).grantPermissions(Manifest.permission.CAMERA)
        val cameras = application.getSystemService(CameraManager::class.java)!!
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        WaterLeakDetector("A1:B2:C3:D4:E5:F6")
        // ML Kit's context starts with its provider, as at the app's start on a phone.
        Robolectric.setupContentProvider(MlKitInitProvider::class.java, "com.braridex.point.mlkitinitprovider")
        openDeviceSelector()
        app.tap("Water leak detector") // Anchor House has a Point 2, the detector's gateway
        app.waitFor("Add a water leak sensor")
        // No camera runs here: the QR code's MAC comes as the frame analysis would give it.
        app.waitUntil("the camera's analyzer set") { MlKitAnalyzer.latest != null }
        MlKitAnalyzer.latest!!.deliver(listOf(Barcode(ScannedCode("A1:B2:C3:D4:E5:F6"))))
        app.tap("Start scanning")
        app.waitFor("Where to place the sensor")
        val detector = app.backend.store.get("devices", "wld-a1b2c3d4e5f6")!!
        assertEquals(HOME, detector.str("home"))
    }

    /** A QR code's content, as ML Kit reads it. */
    private class ScannedCode(private val raw: String) : BarcodeSource {
        override fun getFormat() = Barcode.FORMAT_QR_CODE
        override fun getValueType() = Barcode.TYPE_TEXT
        override fun getBoundingBox(): Rect? = null
        override fun getCalendarEvent(): Barcode.CalendarEvent? = null
        override fun getContactInfo(): Barcode.ContactInfo? = null
        override fun getDriverLicense(): Barcode.DriverLicense? = null
        override fun getEmail(): Barcode.Email? = null
        override fun getGeoPoint(): Barcode.GeoPoint? = null
        override fun getPhone(): Barcode.Phone? = null
        override fun getSms(): Barcode.Sms? = null
        override fun getUrl(): Barcode.UrlBookmark? = null
        override fun getWifi(): Barcode.WiFi? = null
        override fun getDisplayValue() = raw
        override fun getRawValue() = raw
        override fun getRawBytes() = raw.toByteArray()
        override fun getCornerPoints(): Array<Point>? = null
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallBluetoothJobTest : InstallJobsBase() {
    @Test
    fun anAmarilloInstallsOverBluetoothAfterAWrongPasswordAndStandsInTheHome() {
        val sensor = BluetoothSensor(listOf(SensorNetwork("Harbour WiFi", "harbour-pass-1")))
        try {
            startAmarilloBluetoothInstall()
            // The sensor is found, connected, its logs turned on and its info read; then its Wi-Fi scan shows.
            app.waitFor("Harbour WiFi")
            app.type("Wi-Fi password", "wrong-pass")
            app.tap("Continue")
            app.waitFor("The Wi-Fi name or password is wrong.")
            app.tap("OK", topmostFirst = true)
            app.type("••••••••••", "harbour-pass-1") // the field shows what was typed, masked
            app.tap("Continue")
            app.waitFor("Where to mount it")
            assertEquals(HOME, app.backend.store.get("devices", sensor.enrolledDeviceId!!)!!.str("home"))
            app.tap("On a wall")
            app.tap("Done")
            app.type("Living room", "Harbour Bedroom") // the name field starts with the room's
            app.tap("Save")
            app.waitFor("What the sensor measures") // the success screen's button
            assertEquals("Harbour Bedroom", app.backend.store.get("devices", sensor.enrolledDeviceId!!)!!.str("description"))
            app.tap("What the sensor measures")
            app.waitUntil("install closed") { "What the sensor measures" !in app.shownTexts() }
            app.waitFor("Harbour Bedroom") // the home's devices
        } finally {
            sensor.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallBluetoothHiddenNetworkJobTest : InstallJobsBase() {
    @Test
    fun aNetworkTypedByHandIsTheOneTheSensorJoins() {
        // Typing a network's name is offered to users with the "manual-ssid" role.
        app.backend.store.update("users", "user-anna", jsonObjectOf("roles" to com.google.gson.JsonArray().apply { add("manual-ssid") }))
        val sensor = BluetoothSensor(listOf(SensorNetwork("Harbour WiFi", "harbour-pass-1"), SensorNetwork("Hidden Cove", "cove-pass-1", rssi = -80)))
        try {
            startAmarilloBluetoothInstall()
            app.waitFor("Harbour WiFi") // the strongest network, chosen first
            app.tap("Add a hidden network")
            app.type("Network name", "Hidden Cove")
            app.type("Wi-Fi password", "cove-pass-1")
            app.tap("Continue")
            app.waitFor("Where to mount it")
            assertEquals("Hidden Cove", sensor.joined?.ssid)
        } finally {
            sensor.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallBluetoothEthernetJobTest : InstallJobsBase() {
    @Test
    fun anAmarilloOnEthernetWaitsForItsAddressThenEnrollsWithNoWifiToChoose() {
        val sensor = BluetoothSensor(emptyList(), ethernet = true)
        try {
            startAmarilloBluetoothInstall()
            app.waitFor("Where to mount the sensor") // its name and place are fixed: the instructions come next
            assertEquals(HOME, app.backend.store.get("devices", sensor.enrolledDeviceId!!)!!.str("home"))
        } finally {
            sensor.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallBluetoothChangeWifiJobTest : InstallJobsBase() {
    @Test
    fun advancedSettingsChangeWifiMovesTheSensorToTheNewNetworkOverBluetooth() {
        // The installed sensor reports its MAC as the backend holds it.
        app.backend.store.update("devices", "devices-living", jsonObjectOf("device_mac" to "d0cf5e001122"))
        // The change looks for the install model's device type, which stays Amarillo for a change of network.
        val sensor = BluetoothSensor(listOf(SensorNetwork("Beach WiFi", "beach-pass-1")), enrolledAs = "d0cf5e001122")
        try {
            startChangeWifi()
            app.waitFor("Beach WiFi")
            app.type("Wi-Fi password", "beach-pass-1")
            app.tap("Continue")
            app.waitFor("The network details were updated.")
            assertEquals("Beach WiFi", sensor.joined?.ssid)
        } finally {
            sensor.stop()
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class InstallBluetoothCellularJobTest : InstallJobsBase() {
    @Test
    fun aCellularAmarilloPowersUpTakesItsCellSettingsRegistersAndEnrollsInTheHome() {
        val sensor = BluetoothSensor(emptyList(), cellular = true)
        try {
            startAmarilloBluetoothInstall()
            // Modem up, settings from the cell-configuration server for the cells it sees, registered, enrolled.
            app.waitFor("Where to mount it")
            assertEquals("plmn=24001;apn=iot", sensor.cellSettings)
            assertEquals(HOME, app.backend.store.get("devices", sensor.enrolledDeviceId!!)!!.str("home"))
        } finally {
            sensor.stop()
        }
    }
}
