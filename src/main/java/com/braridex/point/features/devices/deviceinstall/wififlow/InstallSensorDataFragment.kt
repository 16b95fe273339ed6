/*
 * Runs the final install step. It hides the content sections behind a progress indicator until the
 * sensor-info view model emits, then shows all three sections. The activity-scoped view model
 * supplies the configuration type and device id from earlier steps, and these are passed to the
 * fragment-scoped sensor-info view model before its subject is observed. The action button posts
 * an InstallCompleteEvent on the shared bus.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jakewharton.rxbinding2.view.RxView
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.databinding.FragmentInstallSensorDataBinding
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallSensorDataViewModel
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.observeOnMainThread
import io.reactivex.disposables.CompositeDisposable

class InstallSensorDataFragment : Fragment() {
    /**
     * Holds the click and sensor-info subscriptions. It is cleared only in onDestroy, so each
     * subscription made in onViewCreated lasts until the fragment itself is destroyed.
     */
    private val subscriptions = CompositeDisposable()
    val rxBus = RxBus

    private val vb by fragmentViewBinding(FragmentInstallSensorDataBinding::bind)

    /**
     * Fragment-scoped, so it is created fresh for this step and is given the pending id and device
     * before its subject is subscribed.
     */
    private val sensor_info_vm by viewModels<InstallSensorDataViewModel>()
    /**
     * Scoped to the hosting activity, so it holds the configuration type and device id chosen by
     * earlier steps of the flow.
     */
    private val vm by viewModels<InstallActivityViewModel>(ownerProducer = { requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = layoutInflater.inflate(R.layout.fragment_install_sensor_data, container, false)
        return FragmentInstallSensorDataBinding.bind(view).root
    }

    override fun onDestroy() {
        subscriptions.clear()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val t = getString(R.string.set_new_sensor_view_title)
        setFragmentTitle(t)

        // An enroll refreshes the home's devices before the new device's readings are shown.
        (vm.configurationType as? ConfigurationType.Enroll)?.let {
            // The pending id is set only for an enroll, and it takes the home id, not the device
            // id. Other configuration types leave it unchanged.
            sensor_info_vm.pendingDeviceId = it.homeId
        }
        // A missing device id becomes an empty string rather than skipping the call.
        sensor_info_vm.setDevice(vm.deviceId ?: "")

        // Only the progress indicator is shown until the sensor info arrives
        vb.secondLayout.visibility = View.GONE
        vb.thirdLayout.visibility = View.GONE
        // All three sections are hidden together so no partly filled content shows before the
        // first emission.
        vb.firstLayout.visibility = View.GONE
        vb.progressDialog.visibility = View.VISIBLE

        // The last step: done completes the install flow.
        subscriptions.add(RxView.clicks(vb.actionButton).subscribe { rxBus.send(InstallCompleteEvent()) })

        // Switches to the main thread because the handler touches views. Each emission hides the
        // indicator and reveals every section, and the emitted info itself is not read here.
        subscriptions.add(sensor_info_vm.sensorInfoSubject.observeOnMainThread().subscribe { info ->
            vb.progressDialog.visibility = View.GONE
            vb.firstLayout.visibility = View.VISIBLE
            vb.secondLayout.visibility = View.VISIBLE
            vb.thirdLayout.visibility = View.VISIBLE
        })
    }
}
