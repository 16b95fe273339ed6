/*
 * Runs the Wi-Fi device install flow in one fragment container, and events on the shared RxBus
 * decide which step is shown. onCreate subscribes to the bus first, then builds a
 * PointConfiguration with status and error listeners, copies the launch extras into the view model
 * and forwards the view model's events onto the bus. Each recognised event replaces the shown
 * fragment through showFragment. On a fresh start the intro is shown directly when the AMARILLO
 * feature is on, and otherwise by posting InstallIntroEvent to the bus. Permission results are
 * republished on the bus, and onDestroy ends every subscription.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.ActivityInstallBinding
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ConnectToPointSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.EnrollSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallEnableWifiDoneEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallSetNameCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallWhereToMountAmarilloCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallWhereToMountCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.RequestEnrollTokenSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.UpdateNetworkSuccessEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallIntroEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.OnRequestPermissionsResultEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.PointConfiguration
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallConfigurationListener
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.state.Devices
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.ioThenMainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class InstallActivity : AppCompatActivity() {

    /**
     * Inflated on first use; NONE drops synchronisation, so it must only be read from the main
     * thread.
     */
    private val binding: ActivityInstallBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityInstallBinding.inflate(layoutInflater) }

    val analyticsManager: AnalyticsManager = AnalyticsManager.instance

    /**
     * Scoped to the activity, so the configuration type, device type and pointConfiguration
     * survive a configuration change while this activity's bus subscriptions are created again.
     */
    private val viewModel: InstallActivityViewModel by viewModels()

    /**
     * Contains the RX subscribers of the class. It allows to shut down them in the onDestroy method.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    val rxBus = RxBus
    val featureAvailability = FeatureAvailabilityModel.instance
    val devices: Devices = Devices.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupToolbar(binding.toolbar, "")

        // Replaces the up arrow with a hamburger drawable; tapping it still goes through
        // onSupportNavigateUp.
        supportActionBar?.setHomeAsUpIndicator(ResourcesCompat.getDrawable(resources, R.drawable.menu_hamburger, null))

        supportActionBar?.setTitle(R.string.install_install_point)

        // We listen to the buses
        rxBus.subject
            .ioThenMainThread()
            .subscribe(
                {
                    // Each step's event shows the next step; other events pass through here
                    // unhandled, and fragments subscribed to the same bus handle them.
                    when(it) {
                        is InstallIntroEvent ->  viewModel.configurationType?.let {
                            // A network update is for the stored device's type, as the routing of kind 22 sets it.
                            if (it is ConfigurationType.UpdateNetwork) viewModel.deviceType = devices.getDevicesById()[it.deviceId]?.deviceType ?: DeviceType.AMARILLO
                            // The screen uses the view model's device type and the autoStart flag
                            // from the launch extras; with a null configurationType the let skips
                            // and no screen is shown.
                            this.showFragment(InstallIntroFragment(deviceType = viewModel.deviceType, configurationType = it, autoStart = viewModel.autoPressNextOnTurnOnSensorScreen)) }
                        // Wi-Fi counts as off without a configuration, which leads to the
                        // enable-Wi-Fi screen.
                        is RequestEnrollTokenSuccessEvent -> this.showFragment(
                            if (viewModel.pointConfiguration?.networkHelper?.getWifiManager()?.isWifiEnabled == true) InstallConnectToPointFragment()
                            else InstallEnableWifiFragment()
                        )
                        is InstallEnableWifiDoneEvent -> this.showFragment(InstallConnectToPointFragment())
                        is ConnectToPointSuccessEvent -> this.showFragment(InstallSelectWifiFragment())
                        // Amarillo reaches the sensor-location screen only while its feature is on;
                        // other device types show nothing.
                        is EnrollSuccessEvent -> when (it.deviceType) {
                            // POINT1 skips the mounting step and goes straight to naming, the
                            // POINT2 variants go to the mounting screen, and AMARILLO goes to
                            // sensor location only when its feature is available and to the
                            // mounting screen otherwise.
                            DeviceType.POINT1 -> InstallSetNameFragment()
                            DeviceType.POINT2, DeviceType.POINT2_BEATA -> InstallWhereToMountFragment()
                            DeviceType.AMARILLO ->
                                if (featureAvailability.isAvailable(FeatureName.AMARILLO)) InstallSensorLocationFragment()
                                else InstallWhereToMountFragment()
                            else -> null
                        }?.let { fragment -> this.showFragment(fragment) }
                        is InstallWhereToMountCompleteEvent -> this.showFragment(InstallSetNameFragment())
                        is InstallWhereToMountAmarilloCompleteEvent -> {
                            // A null location keeps the previously stored deviceLocation, but the
                            // flow still moves to the next screen.
                            it.location?.let { location -> viewModel.deviceLocation = location }
                            this.showFragment(InstallWhereToMountAmarilloFragment())
                        }
                        is UpdateNetworkSuccessEvent -> this.showFragment(InstallUpdateNetworkDoneFragment())
                        is InstallSetNameCompleteEvent -> this.showFragment(InstallSensorDataFragment())
                        is InstallCompleteEvent -> {
                            // Marked before finish; finish leads to onDestroy, which disposes this
                            // subscription.
                            viewModel.sessionStatistics.markConfigurationComplete()
                            finish()
                        }
                    }
                }
            ).addTo(disposables)

        // Sent on every onCreate, including recreation after rotation, because savedInstanceState
        // is not checked here.
        analyticsManager.trackEvent("Device Install Started", null)

        // Initialize point configuration helper
        val pointConfiguration = PointConfiguration(this, featureAvailability)
        // Held by the view model so the Wi-Fi check for RequestEnrollTokenSuccessEvent can reach
        // its networkHelper; each onCreate builds a new one and replaces the previous one.
        viewModel.pointConfiguration = pointConfiguration
        // Listen for status updates
        pointConfiguration.statusCallback = InstallConfigurationListener(viewModel, pointConfiguration, 0)
        // Listen for errors
        pointConfiguration.errorCallback = InstallConfigurationListener(viewModel, pointConfiguration, 1)
        Timber.d("Created Point Configuration Controller")

        // Read the launch parameters
        val extras = intent.extras
        // Without extras, configurationType stays null, so neither start path shows an intro
        // screen.
        if (extras != null) {
            // Null when the key is missing; startInstallActivity stores the configuration under
            // this key.
            val configurationType = BundleCompat.getParcelable(extras, "CONFIGURATION_TYPE", ConfigurationType::class.java)
            viewModel.configurationType = configurationType
            val statistics = viewModel.sessionStatistics
            // A null configuration is recorded as the text "null".
            statistics.setConfigurationType(configurationType.toString())
            if (configurationType is ConfigurationType.UpdateNetwork) {
                statistics.setDeviceId(configurationType.deviceId)
            }
            viewModel.homeId = extras.getString("HOME_ID")
            // Falls back to POINT2 whenever fromString returns null, as when the caller passed a
            // null deviceType and the extra is absent.
            viewModel.deviceType = DeviceType.fromString(extras.getString("DEVICE_TYPE")) ?: DeviceType.POINT2
            // getBoolean yields false when the key is missing, and the same holds for the next
            // flag.
            viewModel.isFallbackFromBluetoothFlow = extras.getBoolean("IS_FALLBACK_FROM_BLUETOOTH_FLOW")
            viewModel.autoPressNextOnTurnOnSensorScreen = extras.getBoolean("AUTO_PRESS_NEXT_ON_TURN_ON_SENSOR_SCREEN")
            Timber.d("Set configuration type to $configurationType, device type ${viewModel.deviceType}")
        }

        // We listen to the Point configuration progress
        viewModel.events
            .ioThenMainThread()
            .subscribe({ RxBus.subject.onNext(it!!) }).addTo(disposables)

        // Only a fresh launch picks the first screen; after recreation the fragment manager
        // restores the step that was shown, and showing the intro again would replace it.
        if (savedInstanceState == null) {
            // Choose welcome fragment based on configuration type
            when {
                // With AMARILLO on, the intro is shown synchronously here. Otherwise the posted
                // event reaches the bus handler above after the ioThenMainThread hop and builds
                // the same screen there.
                featureAvailability.isAvailable(FeatureName.AMARILLO) -> {
                    when (val configType = viewModel.configurationType) {
                        is ConfigurationType.UpdateNetwork -> {
                            // For a network update the stored device's type overrides the launch
                            // extra; an unknown deviceId falls back to AMARILLO.
                            viewModel.deviceType = devices.getDevicesById()[configType.deviceId]?.deviceType
                                ?: DeviceType.AMARILLO
                            this.showFragment(
                                InstallIntroFragment(
                                    deviceType = viewModel.deviceType,
                                    configurationType = configType,
                                    autoStart = viewModel.autoPressNextOnTurnOnSensorScreen
                                )
                            )
                        }

                        is ConfigurationType.Enroll -> {
                            this.showFragment(
                                InstallIntroFragment(
                                    deviceType = viewModel.deviceType,
                                    configurationType = configType,
                                    autoStart = viewModel.autoPressNextOnTurnOnSensorScreen
                                )
                            )
                        }
                        // No configuration: nothing is shown and the container stays empty.
                        null -> {}
                    }
                }
                else -> RxBus.subject.onNext(InstallIntroEvent())
            }
        }
    }

    /**
     * Disposing before super stops later bus events from calling showFragment on a destroyed
     * activity.
     */
    override fun onDestroy() {
        // Dispose subscribers when necessary
        disposables.dispose()

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The activity's own bus handler has no branch for this event type; it only republishes
        // the result for other subscribers on the bus.
        val event = OnRequestPermissionsResultEvent(requestCode, permissions, grantResults)
        RxBus.subject.onNext(event)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves exactly like the back button.
        onBackPressed()
        return true
    }

    /**
     * Sets as first fragment of the Fragment Manager.
     *
     * @param  fragment Fragment that will replace the current top fragment.
     */
    fun showFragment(fragment: Fragment) {
        val FRAGMENT_CONTAINER = R.id.fragmentContainer
        val INITIAL_INDEX = 0

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        // Clear last backstack entry
        val fragmentManager = supportFragmentManager
        // INITIAL_INDEX serves both as the index of the first entry and as the pop flags. Flags 0
        // is not POP_BACK_STACK_INCLUSIVE, so entries above the first entry are popped and the
        // first entry stays.
        if(fragmentManager.backStackEntryCount > INITIAL_INDEX) {
            val firstEntry = fragmentManager.getBackStackEntryAt(INITIAL_INDEX)
            fragmentManager.popBackStackImmediate(firstEntry.name, INITIAL_INDEX)
        }

        // replace removes whatever is in the container and adds the new fragment; the transaction
        // is not added to the back stack, so back does not return to the previous step.
        fragmentTransaction.replace(FRAGMENT_CONTAINER, fragment)
        // The changes are set
        fragmentTransaction.commit()
    }
}
