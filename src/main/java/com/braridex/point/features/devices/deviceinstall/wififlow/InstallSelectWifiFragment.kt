package com.braridex.point.features.devices.deviceinstall.wififlow

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.custom.addNoOpTextWatcher
import com.braridex.point.custom.afterTextChanged
import com.braridex.point.custom.dialogs.InstallBlockerDialog
import com.braridex.point.databinding.FragmentInstallSelectWifiBinding
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ReceivedAvailableNetworkEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiNetwork
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.managers.device.DeviceSignalQuality
import com.braridex.point.managers.device.getSignalQualityIconRes
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.ioThenMainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class InstallSelectWifiFragment : Fragment() {
    val rxBus = RxBus.instance
    private val analyticsManager = AnalyticsManager.instance

    private val binding by fragmentViewBinding(FragmentInstallSelectWifiBinding::bind)
    private val disposables = CompositeDisposable()

    private val viewModel: InstallActivityViewModel by viewModels({ requireActivity() })

    private var wifiErrorDialog: AlertDialog? = null
    private var installErrorDialog: AlertDialog? = null
    private var installBlockerDialog: InstallBlockerDialog? = null
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentInstallSelectWifiBinding.bind(layoutInflater.inflate(R.layout.fragment_install_select_wifi, container, false)).root
    }

    override fun onDestroy() {
        disposables.d()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.editTextWifiPassword.addNoOpTextWatcher()
        binding.editTextp1Ssid.addNoOpTextWatcher()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen("Device Install Select WiFi", null)
    }

    override fun onStop() {
        super.onStop()
        unregisterNetworkCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentTitle(getString(R.string.install_select_wifi_title))

        // Hide the inputs until a network is chosen
        binding.valueRow.root.visibility = View.GONE
        binding.editTextp1Ssid.visibility = View.GONE
        binding.editTextWifiPassword.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        binding.passwordLayout.visibility = View.GONE
        binding.securityLayout.visibility = View.GONE
        binding.securitySpinner.visibility = View.GONE
        binding.refreshButton.visibility = View.GONE
        binding.valueRow.label.setText(R.string.generic_validate)

        binding.editTextWifiPassword.afterTextChanged { viewModel.passwordSubject.onNext(it) }
        binding.editTextp1Ssid.afterTextChanged { viewModel.manualSsidSubject.onNext(it) }

        // Hides the confirmation controls and sends the configuration, then reveals the manual
        // entry and refresh controls.
        binding.nextButton.setOnClickListener {
            binding.valueRow.root.visibility = View.GONE
            binding.nextButton.visibility = View.GONE
            viewModel.sendWifiConfiguration()

            binding.passwordLayout.visibility = View.VISIBLE
            binding.securityLayout.visibility = View.VISIBLE
            binding.securitySpinner.visibility = View.VISIBLE
            binding.refreshButton.visibility = View.VISIBLE
            binding.editTextp1Ssid.visibility = View.VISIBLE
        }

        binding.valueRow.root.setOnClickListener {
            // Ask for a password only when the selected network is not open
            if (viewModel.selectedNetwork?.security != WiFiSecurityMode.OPEN) {
                binding.editTextWifiPassword.visibility = View.VISIBLE
            }

            binding.valueRow.root.visibility = View.GONE
            binding.nextButton.visibility = View.VISIBLE
        }

        binding.refreshButton.setOnClickListener { viewModel.scanWifiNetworks() }

        // Check the WiFi scan
        rxBus.listen().ioThenMainThread().distinctUntilChanged().subscribe {
            // distinctUntilChanged drops an event equal to the one just before it, so a repeated
            // identical scan error does not open a second dialog.
            when (it) {
                is InstallWifiScanError -> wifiErrorDialog = InstallWifiErrorDialog.show(
                    requireContext(),
                    onCancel = { activity?.finish() },
                    onRetry = { viewModel.retryWifiScan() },
                )
                is InstallWifiScanStartedEvent -> {
                    wifiErrorDialog?.dismiss()
                    wifiErrorDialog = null
                }
                is InstallWifiScanStoppedEvent -> {
                    // An empty scan result shows a blank SSID and clears the selected network.
                    showNetwork(it.accessPoints.firstOrNull())
                }
                is InstallWifiScanReceivedSsidsEvent -> {
                    // An empty SSID list keeps the network already shown.
                    if (it.value.isNotEmpty()) {
                        showNetwork(it.value.first())
                    }
                }
            }
        }.addTo(disposables)

        // Rescan once the network state settles
        viewModel.networkStateSubject.ioThenMainThread().subscribe {
            // Only the Ended state triggers a rescan; other states are ignored.
            if (it is State.Ended) {
                viewModel.scanWifiNetworks()
            }
        }.addTo(disposables)

        // Enable the next button once an SSID and a point configuration are available
        Observables.combineLatest(viewModel.manualSsidSubject, viewModel.pointConfigurationSubject)
            .ioThenMainThread()
            .map { (manualSsid, pointConfig) -> !manualSsid.isNullOrEmpty() && pointConfig != null }
            .subscribe { isReady -> binding.nextButton.isEnabled = isReady }
            .addTo(disposables)

        Timber.d("In select wifi fragment")

        // Initialize communication to the point
        viewModel.pointConfiguration?.let { pointConfigurationNotNull ->
            Timber.d("Init communication")
            // A failed soft AP setup is only logged; the screen stays usable.
            try {
                pointConfigurationNotNull.initSoftAp()
            } catch (e: Exception) {
                Timber.e("Failed to init communication with error: ${e.message}")
            }
        }

        // Register for network
        Timber.d("Android version >= LOLLIPOP_MR1, Register for available network callbacks")

        // ConnectivityManager rejects a callback that is already registered, so any earlier one is
        // released before a new request is made.
        unregisterNetworkCallback()

        // With no attached context this is null and no network callback is registered.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm != null ) {
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    rxBus.send(ReceivedAvailableNetworkEvent(network))
                }
            }
            // The request stays active until unregisterNetworkCallback runs, which onStop calls.
            cm.requestNetwork(networkRequest, networkCallback as ConnectivityManager.NetworkCallback)
        }

        binding.securityInput.afterTextChanged {
            viewModel.userEapMethod = it
        }
        binding.identityInput.afterTextChanged {
            viewModel.userIdentifier = it
        }

        context?.let {
            val securityAdapter = ArrayAdapter(it,
                R.layout.view_spinner_item,
                WiFiSecurityMode.values().toMutableList())
            binding.securitySpinner.adapter = securityAdapter
        }

        // Android also reports the spinner's initial selection, so this can run without user
        // action.
        binding.securitySpinner.selected { position ->
            val securityMode = WiFiSecurityMode.values()[position]
            // Does nothing while no network is selected.
            viewModel.selectedNetwork?.security = securityMode
        }
    }

    fun showNetwork(network: WiFiNetwork?) {
        // A null network blanks the text but keeps the previous signal icons.
        binding.valueRow.value.text = network?.ssid ?: ""
        network?.let {
            val signalQualityIcon = getSignalQualityIconRes(DeviceSignalQuality.fromRssi(it.rssi))
            binding.valueRow.value.setCompoundDrawablesWithIntrinsicBounds(signalQualityIcon, 0, 0, 0)
            // setCompoundDrawablePadding takes pixels, not dp.
            binding.valueRow.value.compoundDrawablePadding = 8
            binding.wifiIcon.setImageResource(signalQualityIcon)
        }

        viewModel.selectedNetwork = network

        // An open network needs no password
        binding.editTextWifiPassword.visibility =
            if (network?.security != WiFiSecurityMode.OPEN) View.VISIBLE else View.GONE
    }

    private fun unregisterNetworkCallback() {
        if (networkCallback != null) {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                if (networkCallback != null) {
                    cm.unregisterNetworkCallback(networkCallback as ConnectivityManager.NetworkCallback)
                    networkCallback = null
                }
            }
            // The reference is cleared even when no ConnectivityManager could be obtained, so a
            // later call does not try again.
            networkCallback = null
        }
    }
}

/**
 * Routes only the selected position to the callback; clearing the selection is ignored.
 */
fun AdapterView<*>.selected(onSelected: (Int) -> Unit) {
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onSelected(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
