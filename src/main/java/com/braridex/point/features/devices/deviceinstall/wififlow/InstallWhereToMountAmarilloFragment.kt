/*
 * Hosts the where-to-mount step of the install flow as Compose content inside a fragment. It sets
 * the header, then hands the shared RxBus and the activity-scoped model's deviceLocation to
 * WhereToMountContent, which draws the screen.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.braridex.point.R
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.rxkotlin.RxBus

class InstallWhereToMountAmarilloFragment : Fragment() {

    private val rxBus = RxBus

    private val activityViewModel: InstallActivityViewModel by viewModels(ownerProducer = { requireActivity() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setFragmentTitle(getString(R.string.setup_header_wheretomount))
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed. The
            // composition is therefore tied to each created view rather than to the fragment
            // instance, so a recreated view starts fresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WhereToMountContent(rxBus, activityViewModel.deviceLocation)
            }
        }
    }
}
