/*
 * Runs the device naming step of the Wi-Fi install flow. It reads the device id, type and location
 * from the activity-scoped install view model. It fills this fragment's own view model update body
 * with a description, an outdoor flag and a room type, and sets the labels and name field to
 * match. The action button passes the typed name to the view model. A bus subscription, alive from
 * onViewCreated until onDestroyView, shows a dialog when a name-save failure event arrives.
 */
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
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallSetDeviceNameFailEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import timber.log.Timber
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

    val binding by fragmentViewBinding(FragmentInstallSetNameBinding::bind)
    val setNameViewModel by viewModels<InstallSetNameViewModel>()
    /**
     * Scoped to the activity, so it holds the device id, type and location chosen in earlier steps
     * of the flow. setNameViewModel is scoped to this fragment only.
     */
    private val installViewModel by viewModels<InstallActivityViewModel>({ requireActivity() })
    /**
     * A shared bus: every subscriber sees every event, so the subscriber below filters by event
     * type.
     */
    private val rxBus = RxBus
    private val disposables = CompositeDisposable()
    private val analyticsManager = AnalyticsManager.instance
    private val featureAvailability = FeatureAvailabilityModel.instance

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentInstallSetNameBinding.bind(layoutInflater.inflate(R.layout.fragment_install_set_name, container, false)).root
    }

    override fun onDestroyView() {
        // clear() disposes the bus subscription but leaves the composite usable, so a recreated
        // view can add a new subscription in onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        addNoOpTextWatcher(binding.nameEditText)
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen("Device Install Set Name", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentTitle(getString(R.string.wifi_flow_title))

        setNameViewModel.deviceId = installViewModel.deviceId
        // Any location other than OUTDOORS, including indoors, leaves placedOutdoors false.
        setNameViewModel.updateBody.placedOutdoors = installViewModel.deviceLocation == DeviceLocation.OUTDOORS

        when {
            // Only an outdoor AMARILLO gets the patio defaults. An indoor AMARILLO and any other
            // type, even outdoors, fall to the living-room branch.
            installViewModel.deviceType == DeviceType.AMARILLO && installViewModel.deviceLocation == DeviceLocation.OUTDOORS -> {
                // The description is preset to the same string that applyDeviceLabels puts in the
                // name field, so the body matches the field before any typing.
                setNameViewModel.updateBody.description =
                    getString(R.string.wifi_flow_name_device_type_outdoors)
                setNameViewModel.updateBody.roomType = DeviceMountingLocation.PATIO
                applyDeviceLabels(
                    R.string.wifi_flow_sensor_type,
                    R.string.wifi_flow_name_device_type_outdoors,
                    installViewModel.deviceType
                )
            }

            else -> {
                setNameViewModel.updateBody.description =
                    getString(R.string.wifi_flow_name_device_type_default)
                setNameViewModel.updateBody.roomType =
                    DeviceMountingLocation.LIVING_ROOM
                applyDeviceLabels(
                    R.string.wifi_flow_device_type,
                    R.string.wifi_flow_name_device_type_default,
                    installViewModel.deviceType
                )
            }
        }

        // The watcher is attached only after applyDeviceLabels has set the field's text, so that
        // initial setText does not reach this callback.
        binding.nameEditText.afterTextChanged { setNameViewModel.updateBody.description = it }

        with(binding) {
            val location = installViewModel.deviceLocation

            // The current field text is passed in directly, separately from the description that
            // the watcher keeps in updateBody.
            actionButton.setOnClickListener { setNameViewModel.updateDevice(nameEditText.text.toString()) }

            // The location is read once when the view is created, so the room list shown matches
            // the location at that time.
            valueRow.root.setOnClickListener(MultiActionClickListener(0, this@InstallSetNameFragment, location))
        }

        // The name is saved: the view model publishes InstallSetNameCompleteEvent, which leads on.
        // A failed save only tells the user, who can try again.
        rxBus.subject.ioThenMainThread().subscribe { event ->
            if (event is InstallSetDeviceNameFailEvent) {
                // Logs the failure cause carried by the event before telling the user.
                Timber.d("Failed to set device name ${event.cause}")
                // If the fragment is no longer attached, context is null and no dialog is shown.
                context?.let { context ->
                    MaterialAlertDialogBuilder(context)
                        .setTitle(R.string.install_set_name_failed_title)
                        .setMessage(R.string.install_set_name_failed_message)
                        .setPositiveButton(R.string.general_ok, null)
                        .show()
                }
            }
        }.addTo(disposables)
    }

    /**
     * Sets the row's type label and value, plus the editable name, from string resources, and may
     * adjust the layout for AMARILLO devices.
     */
    private fun applyDeviceLabels(
        @StringRes deviceTypeRes: Int,
        @StringRes placeholderRes: Int,
        deviceType: DeviceType
    ) {
        binding.valueRow.firstText.setText(deviceTypeRes)
        binding.valueRow.secondText.setText(placeholderRes)
        // The name field starts with the same placeholder string that the value row shows.
        binding.nameEditText.setText(placeholderRes)

        val isAmarillo = deviceType == DeviceType.AMARILLO
        // Both the device type and the feature flag must hold. Otherwise the guidelines and icon
        // keep their layout values.
        if (isAmarillo && featureAvailability.isAvailable(FeatureName.AMARILLO)) {
            binding.bottomGuideline.setGuidelinePercent(0.1f)
            binding.topGuideline.setGuidelinePercent(0.9f)
            binding.icon.setImageResource(R.drawable.alert_wifi_ic_instalation)
        }
    }
}
