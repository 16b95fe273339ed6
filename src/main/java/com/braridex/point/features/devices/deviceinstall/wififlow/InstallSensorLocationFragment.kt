/*
 * Hosts the device-location step as a Compose screen. onCreateView sets the title and returns a
 * ComposeView whose content, SensorLocationContent, is handed the shared RxBus. Each resume logs a
 * screen view with the analytics manager.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.braridex.point.R
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.rxkotlin.RxBus

class InstallSensorLocationFragment : Fragment() {
    private val analyticsManager = AnalyticsManager.instance
    val rxBus = RxBus

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val t = getString(R.string.title_device_location)
        setFragmentTitle(t)

        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed. This ties
            // it to the fragment's view, so it is released with that view and built again on the
            // next onCreateView.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SensorLocationContent(rxBus)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this step from another screen logs the screen
        // again.
        analyticsManager.trackScreen("Device Install Device Location", null)
    }
}
