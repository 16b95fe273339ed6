/*
 * Shows the closing screen of the network-update path in the install flow. It inflates the
 * completion layout, sets the header and picks the icon from the device type held in the
 * activity-scoped install model. Each tap on the action button then becomes an
 * InstallCompleteEvent on the shared RxBus.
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
import com.braridex.point.databinding.FragmentInstallUpdateNetworkCompleteBinding
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallCompleteEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallSetNameViewModel
import com.braridex.point.rxkotlin.RxBus

class InstallUpdateNetworkDoneFragment : Fragment() {

    private val rxBus: RxBus = RxBus
    private val binding: FragmentInstallUpdateNetworkCompleteBinding by fragmentViewBinding(
        FragmentInstallUpdateNetworkCompleteBinding::bind
    )

    private val viewModel: InstallSetNameViewModel by viewModels()
    /**
     * Scoped to the host activity, so this is the same instance the earlier fragments of the flow
     * used, and its deviceType carries what they set.
     */
    private val activityViewModel: InstallActivityViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root view itself.
        return FragmentInstallUpdateNetworkCompleteBinding.bind(layoutInflater.inflate(R.layout.fragment_install_update_network_complete, container, false)).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentTitle(getString(R.string.setup_header_where_is_device))
        binding.icon.setImageResource(
            // The device type at ordinal 3 gets its own image
            when (activityViewModel.deviceType.ordinal) {
                3 -> R.drawable.open_window
                else -> R.drawable.open_door
            }
        )
        // Each tap on the action button completes the flow; the subscription is never disposed
        // here.
        RxView.clicks(binding.actionButton).subscribe { rxBus.send(InstallCompleteEvent()) }
    }

}
