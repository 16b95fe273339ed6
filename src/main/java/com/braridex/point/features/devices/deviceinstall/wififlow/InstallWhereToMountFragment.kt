/*
 * Shows step 4 of 5 of the install wizard, which tells the user where to mount the device. Each
 * resume logs a screen view. Each click of the action button builds an
 * InstallWhereToMountEventPublisher on the shared RxBus and invokes it, so later steps react
 * through the bus rather than through this fragment.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding2.view.RxView
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.databinding.FragmentInstallWhereToMountBinding
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.rxkotlin.RxBus

class InstallWhereToMountFragment : Fragment() {
    private val rxBus = RxBus
    private val analyticsManager = AnalyticsManager.instance
    /**
     * Binds lazily to the fragment's view, so it is usable only between onViewCreated and the
     * destruction of the view.
     */
    private val binding by fragmentViewBinding(FragmentInstallWhereToMountBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentInstallWhereToMountBinding.bind(layoutInflater.inflate(R.layout.fragment_install_where_to_mount, container, false)).root

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this step logs the screen again.
        analyticsManager.trackScreen("Device Install Where To Mount", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The string "4/5" fills the wizard step template used for the title.
        val title = getString(R.string.install_wizard_steps_template, "4/5")
        setFragmentTitle(title)

        // Every click of the action button publishes the where-to-mount completion.
        RxView.clicks(binding.actionButton).subscribe { InstallWhereToMountEventPublisher(rxBus, 2).invoke() }
    }
}
