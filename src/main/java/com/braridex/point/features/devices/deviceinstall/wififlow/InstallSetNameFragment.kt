package com.braridex.point.features.devices.deviceinstall.wififlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.custom.addNoOpTextWatcher
import com.braridex.point.custom.afterTextChanged
import com.braridex.point.databinding.FragmentInstallSetNameBinding
import com.braridex.point.datamodels.device.DeviceMountingLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceLocation
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallSetNameViewModel
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.FeatureName
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.ioThenMainThread
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class InstallSetNameFragment: Fragment() {

    private val binding by fragmentViewBinding(FragmentInstallSetNameBinding::bind)
    private val setNameViewModel by viewModels<InstallSetNameViewModel>()
    private val installViewModel by viewModels<InstallActivityViewModel>({ requireActivity() })
    private val rxBus = RxBus
    private val disposables = CompositeDisposable()
    private val analyticsManager = AnalyticsManager.instance
    private val featureAvailability = FeatureAvailabilityModel.instance

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentInstallSetNameBinding.inflate(layoutInflater, container, false).root
    }

    override fun onDestroyView() {
        // Clears rather than disposes, so the same CompositeDisposable can take new subscriptions
        // if the view is created again for this fragment.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        addNoOpTextWatcher(binding.editTextName)
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen("Device Install Set Name", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentTitle(getString(R.string.wifi_flow_title))

        // prepare runs before deviceId, deviceLocation and deviceType are read below.
        installViewModel.prepare()
        setNameViewModel.deviceId = installViewModel.deviceId
        // The outdoors flag is written straight into the shared update body before the branch
        // below fills in description and room type, so all three are set before save can run.
        setNameViewModel.updateBody.value.setPlacedOutdoors(installViewModel.deviceLocation == DeviceLocation.OUTDOORS)

        when {
            // Only AMARILLO devices placed outdoors get the patio room and the sensor labels;
            // every other type and location falls through to the living room default.
            installViewModel.deviceType == DeviceType.AMARILLO && installViewModel.deviceLocation == DeviceLocation.OUTDOORS -> {
                setNameViewModel.updateBody.value.description =
                    getString(R.string.wifi_flow_name_device_type_outdoors)
                setNameViewModel.updateBody.value.roomType = DeviceMountingLocation.PATIO
                applyDeviceLabels(
                    R.string.wifi_flow_sensor_type,
                    R.string.wifi_flow_name_device_type_outdoors,
                    installViewModel.deviceType
                )
            }

            else -> {
                setNameViewModel.updateBody.value.description =
                    getString(R.string.wifi_flow_name_device_type_default)
                setNameViewModel.updateBody.value.roomType =
                    DeviceMountingLocation.LIVING_ROOM
                applyDeviceLabels(
                    R.string.wifi_flow_device_type,
                    R.string.wifi_flow_name_device_type_default,
                    installViewModel.deviceType
                )
            }
        }

        binding.editTextName.afterTextChanged { setNameViewModel.setDefaultName(it) }

        with(binding) {
            val location = installViewModel.deviceLocation

            actionButton.setOnClickListener { setNameViewModel.save() }

            // The location is read once when the view is created, so the options list shown
            // matches the location at that time.
            valueRow.root.setOnClickListener {
                if (location == DeviceLocation.OUTDOORS) {
                    setNameViewModel.showOptions(OptionsSelector.DEVICE_PATIO)
                } else {
                    setNameViewModel.showOptions(OptionsSelector.DEVICE_ROOM)
                }
            }
        }

        setNameViewModel.subject.ioThenMainThread().subscribe { event ->
            when (event) {
                is Event.Result -> {
                    // A result with no status is ignored, so only a definite SUCCESS advances the
                    // flow; any other non-null status shows the error dialog.
                    if (event.status == null) return@subscribe
                    if (event.status == Status.SUCCESS) {
                        rxBus.publish(Event.navigation(NavigationAction.Next))
                    } else {
                        (requireActivity() as InstallActivity).showErrorDialog(R.string.wifi_flow_name_device_update_error)
                    }
                }
                is Event.Error -> {
                    event.error.printStackTrace()
                    (requireActivity() as InstallActivity).showErrorDialog(R.string.wifi_flow_name_device_update_error)
                }
                else -> {}
            }
        }.addTo(disposables)

        // This subscription sees every event published on the app-wide RxBus, including the Next
        // navigation this fragment itself publishes; only OPEN_OPTIONS actions and RECORD_ROOM
        // results are acted on.
        rxBus.subject.ioThenMainThread().subscribe { event ->
            when (event) {
                is Event.Action -> {
                    if (event.name == StringConstants.OPEN_OPTIONS) {
                        (event.data as? AvailableOptions)?.let { setNameViewModel.showOptions(it) }
                    }
                }
                is Event.Result -> {
                    // Handle navigation back from OptionsFragment
                    if (event.name == StringConstants.RECORD_ROOM) {
                        // Options data arrives untyped on the global bus; anything that is not an
                        // Int, or an id with no matching AvailableOptions entry, is dropped
                        // without changing the name.
                        val selectedOption = event.data as? Int
                        selectedOption?.let { optionId ->
                            val option = AvailableOptions.values()
                                .firstOrNull { it.id == optionId } ?: return@let

                            // Update ViewModel with the returned room selection
                            setNameViewModel.recordRoom(option)

                            // Update device name with the selected room name and notify user
                            option.nameRes?.let { nameRes ->
                                val newName = getString(nameRes)
                                // An empty string resource would blank the field, so the name is
                                // only replaced when the resolved text has content.
                                if (newName.isNotEmpty()) {
                                    // setText fires the afterTextChanged listener, which already
                                    // calls setDefaultName; the explicit call after it repeats the
                                    // same value and changes nothing.
                                    binding.editTextName.setText(newName)
                                    setNameViewModel.setDefaultName(newName)
                                    Toast.makeText(
                                        requireContext(),
                                        "Device name updated to: $newName",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }.addTo(disposables)

        // Fires once, fifteen seconds after the view is created, and overwrites both the value row
        // and the name field with a fixed default. Any name typed or picked from the options
        // before then is replaced on screen, though the view model keeps the last name passed to
        // setDefaultName. The timer is disposed with the view, so it never fires after
        // onDestroyView.
        Observable.timer(SERVER_TIMEOUT, TimeUnit.SECONDS)
            .ioThenMainThread()
            .subscribe({
                if (installViewModel.deviceType == DeviceType.AMARILLO) {
                    binding.valueRow.value.setText(R.string.wifi_flow_place_sensor_outdoor_value)
                    binding.editTextName.setText(R.string.wifi_flow_place_sensor_outdoor_value)
                } else {
                    binding.valueRow.value.setText(R.string.wifi_flow_name_device_type_default)
                    binding.editTextName.setText(R.string.wifi_flow_name_device_type_default)
                }
            }, Throwable::printStackTrace).addTo(disposables)
    }

    private fun applyDeviceLabels(
        @StringRes deviceTypeRes: Int,
        @StringRes placeholderRes: Int,
        deviceType: DeviceType
    ) {
        binding.valueRow.title.setText(deviceTypeRes)
        binding.valueRow.value.setText(placeholderRes)
        binding.editTextName.setText(placeholderRes)

        val isAmarillo = deviceType == DeviceType.AMARILLO
        // The layout change needs both an AMARILLO device and the AMARILLO feature flag; otherwise
        // the guidelines and icon keep their layout values.
        if (isAmarillo && featureAvailability.isAvailable(FeatureName.AMARILLO)) {
            // Setting the bottom guideline to 0.1 and the top one to 0.9 swaps their usual order;
            // both values are fractions of the parent height.
            binding.bottomGuideline.setGuidelinePercent(0.1f)
            binding.topGuideline.setGuidelinePercent(0.9f)
            binding.icon.setImageResource(R.drawable.alert_wifi_ic_instalation)
        }
    }

    companion object {
        private const val SERVER_TIMEOUT = 15L
    }
}
