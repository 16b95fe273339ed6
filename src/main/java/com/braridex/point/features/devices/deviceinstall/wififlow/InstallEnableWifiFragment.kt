/*
 * Walks the user through turning Wi-Fi on during device install and reports back once it is on.
 * While the fragment is resumed, a runnable on the main looper checks the Wi-Fi state from the
 * activity-scoped view model every 500 ms. When Wi-Fi is on, it posts an
 * InstallEnableWifiDoneEvent on RxBus. The enable button opens the system Wi-Fi settings so the
 * user can switch it on. onResume starts the polling and onPause stops it.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.jakewharton.rxbinding2.view.RxView
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.databinding.FragmentInstallEnableWifiBinding
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallEnableWifiDoneEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.rxkotlin.RxBus

class InstallEnableWifiFragment : Fragment() {

    private val rxBus = RxBus
    private val binding: FragmentInstallEnableWifiBinding by fragmentViewBinding(FragmentInstallEnableWifiBinding::bind)
    /**
     * Scoped to the host activity, so pointConfiguration is the same object the other steps of the
     * install flow use.
     */
    private val viewModel: InstallActivityViewModel by viewModels(ownerProducer = { requireActivity() })
    private var handler: Handler? = null
    /**
     * Reschedules itself through the handler field rather than a captured handler. Once onPause
     * nulls that field, any pending or running pass stops without posting again.
     */
    private val checkNetworkRunnable: Runnable = object : Runnable {
        override fun run() {
            // check if wifi is enabled and if it is move to next step
            // if not, retry
            val pointConfiguration = viewModel.pointConfiguration
            // A missing configuration, network helper or Wi-Fi manager counts as disabled, so the
            // loop keeps polling instead of finishing.
            val isWifiEnabled: Boolean = pointConfiguration?.networkHelper?.getWifiManager()?.isWifiEnabled ?: false
            if (isWifiEnabled) {
                val installEnableWifiDoneEvent = InstallEnableWifiDoneEvent()
                // This branch posts nothing further, so polling ends after the first success.
                // Coming back to the fragment later starts a new poll, which sends the event
                // again.
                rxBus.subject.onNext(installEnableWifiDoneEvent)
            } else {
                // wait half a second then re-run this runnable again, until wifi is enabled
                handler?.postDelayed(this, 500)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentInstallEnableWifiBinding.bind(
            layoutInflater.inflate(R.layout.fragment_install_enable_wifi, container, false)
        ).root
    }

    override fun onPause() {
        // Removes the queued check before dropping the handler so no poll runs while the fragment
        // is paused.
        handler?.removeCallbacks(checkNetworkRunnable)
        handler = null
        super.onPause()
    }

    override fun onResume() {
        // Builds a fresh handler on each resume and posts the first check right away. A user
        // coming back from Wi-Fi settings with Wi-Fi now on is detected at once.
        handler = Handler(Looper.getMainLooper()).also { handler ->
            handler.post(checkNetworkRunnable)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // call after view is loaded and inflated
        setFragmentTitle(getString(R.string.install_add_minut))
        // Opens the system Wi-Fi settings screen. Returning from it triggers onResume, which
        // restarts the check.
        RxView.clicks(binding.enableButton)
            .subscribe {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                startActivity(intent)
            }
    }
}
