/*
 * Runs the Wi-Fi step of a device install: the user picks a network from scan results or types one
 * in, gives its security and password, and asks the shared view model to send that configuration.
 * The chosen network, password and security live in an activity-scoped InstallActivityViewModel
 * that this fragment writes into and other screens can read. Between onStart and onStop a Wi-Fi
 * network request is kept open, and each network it makes available is published on RxBus. Install
 * errors from the same bus and scan results from the view model are shown through subscriptions
 * made in onViewCreated, which last until onDestroy.
 */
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
import com.braridex.point.features.devices.deviceinstall.wififlow.events.InstallErrorEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ReceivedAvailableNetworkEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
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
    /**
     * The same bus object both receives the available-network events published here and delivers
     * the error events read in onViewCreated.
     */
    val rxBus = RxBus
    private val analyticsManager = AnalyticsManager.instance

    private val binding by fragmentViewBinding(FragmentInstallSelectWifiBinding::bind)
    /**
     * Holds the bus and scan subscriptions; they are disposed only in onDestroy, not when the view
     * goes away.
     */
    private val disposables = CompositeDisposable()

    /**
     * Scoped to the activity, so the selected network and password set here are the same objects
     * other fragments of that activity see.
     */
    val viewModel: InstallActivityViewModel by viewModels({ requireActivity() })

    private var wifiErrorDialog: AlertDialog? = null
    /**
     * Kept so that a newer error dialog can dismiss the one still on screen.
     */
    private var installErrorDialog: AlertDialog? = null
    private var installBlockerDialog: InstallBlockerDialog? = null
    /**
     * Non-null only while a request made in onStart is registered; unregisterNetworkCallback sets
     * it back to null.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the inflated root is returned here; the binding property used elsewhere is a
        // separate delegate.
        return FragmentInstallSelectWifiBinding.bind(layoutInflater.inflate(R.layout.fragment_install_select_wifi, container, false)).root
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        addNoOpTextWatcher(binding.passwordInput)
        addNoOpTextWatcher(binding.ssidInput)
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, so coming back to this screen counts again.
        analyticsManager.trackScreen("Device Install Select WiFi", null)
    }

    override fun onStart() {
        super.onStart()

        // Register for network
        Timber.d("Android version >= LOLLIPOP_MR1, Register for available network callbacks")

        // Drops any earlier request first, so at most one callback is registered at a time.
        unregisterNetworkCallback()

        // The safe cast yields null when there is no context, and then no request is made.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (cm != null ) {
            val networkRequest = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // Listeners elsewhere get the Network object itself, for example to bind
                    // traffic to the Wi-Fi network.
                    rxBus.send(ReceivedAvailableNetworkEvent(network))
                }
            }
            // requestNetwork, unlike a passive listener, asks the system to bring up a matching
            // Wi-Fi network and keeps the request alive until it is unregistered.
            cm.requestNetwork(networkRequest, networkCallback as ConnectivityManager.NetworkCallback)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart so the request never outlives the visible fragment.
        unregisterNetworkCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentTitle(getString(R.string.install_select_wifi_title))

        // Hide the inputs until a network is chosen
        binding.valueRow.root.visibility = View.GONE
        binding.ssidInput.visibility = View.GONE
        binding.passwordInput.visibility = View.GONE
        binding.nextButton.visibility = View.GONE
        binding.passwordLayout.visibility = View.GONE
        binding.securityLayout.visibility = View.GONE
        binding.securitySpinner.visibility = View.GONE
        binding.refreshButton.visibility = View.GONE
        binding.valueRow.firstText.setText(R.string.generic_validate)

        // Each edit overwrites the password in the view model, so the last typed value is what
        // gets sent.
        binding.passwordInput.afterTextChanged { viewModel.wifiPassword = it }
        // A typed (hidden) SSID becomes the selected network, with the security chosen below.
        binding.ssidInput.afterTextChanged { ssid ->
            viewModel.selectedNetwork = WiFiNetwork(0, 0, 0, viewModel.securityMode, null, ssid)
        }

        // After sending, the manual controls appear so another network can be scanned for or typed
        // in.
        binding.nextButton.setOnClickListener {
            binding.valueRow.root.visibility = View.GONE
            binding.nextButton.visibility = View.GONE
            viewModel.sendWifiConfiguration()

            binding.passwordLayout.visibility = View.VISIBLE
            binding.securityLayout.visibility = View.VISIBLE
            binding.securitySpinner.visibility = View.VISIBLE
            binding.refreshButton.visibility = View.VISIBLE
            binding.ssidInput.visibility = View.VISIBLE
        }

        binding.valueRow.root.setOnClickListener {
            // Ask for a password only when the selected network is not open
            if (viewModel.selectedNetwork?.security != WiFiSecurityMode.OPEN) {
                binding.passwordInput.visibility = View.VISIBLE
            }

            binding.valueRow.root.visibility = View.GONE
            binding.nextButton.visibility = View.VISIBLE
        }

        // Results come back through ssidListSubject, handled below.
        binding.refreshButton.setOnClickListener { viewModel.requestSsidScan() }

        // A failed step of the exchange with the sensor is told in a dialog; a wrong Wi-Fi
        // password (code 1062) has its own text, a lost link or an unknown failure end the install.
        rxBus.subject.ioThenMainThread().subscribe { event ->
            val error = (event as? InstallErrorEvent)?.error ?: return@subscribe
            // For PointConnectWifiError the second argument depends on the code: with 1062 it is a
            // dedicated string holding "1062", with 5 it is "(5)", and with no code it is empty.
            val message = when (error) {
                is ConfigurationError.PointWriteNetworkConfigurationError -> getString(R.string.install_error_write_network_configuration)
                is ConfigurationError.PointStoreServerError -> getString(R.string.install_error_store_server)
                is ConfigurationError.PointConnectWifiError -> getString(R.string.install_error_connect_wifi, viewModel.selectedNetwork?.ssid ?: "Wi-Fi",
                    error.errorCode?.let { if (it == 1062) getString(R.string.install_error_wifi_code_1062, it.toString()) else "($it)" } ?: "")
                is ConfigurationError.PointReachServerError -> getString(R.string.install_error_reach_server)
                is ConfigurationError.PointSendHeartbeatError -> getString(R.string.install_error_send_heartbeat)
                is ConfigurationError.FailedToSendPacket, is ConfigurationError.MaxRetriesReached -> getString(R.string.install_error_send_packet)
                else -> getString(R.string.install_error_unknown)
            }
            // Only the five listed configuration errors count as non-fatal; FailedToSendPacket,
            // MaxRetriesReached and anything unknown get the fatal title.
            val fatal = error !is ConfigurationError.PointConnectWifiError && error !is ConfigurationError.PointWriteNetworkConfigurationError &&
                error !is ConfigurationError.PointStoreServerError && error !is ConfigurationError.PointReachServerError && error !is ConfigurationError.PointSendHeartbeatError
            installErrorDialog?.dismiss()
            // Without a context the event is dropped and no dialog is shown.
            installErrorDialog = MaterialAlertDialogBuilder(context ?: return@subscribe)
                .setTitle(if (fatal) R.string.install_error_fatal_title else R.string.install_error_title)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, null)
                .show()
        }.addTo(disposables)

        // Each finished scan shows the first network (one per SSID, sorted by SSID)
        viewModel.ssidListSubject.ioThenMainThread().subscribe {
            // An empty result passes null, which clears the row text and disables Next.
            showNetwork(it.firstOrNull())
        }.addTo(disposables)

        Timber.d("In select wifi fragment")

        // Initialize communication to the point
        viewModel.pointConfiguration?.let { pointConfigurationNotNull ->
            Timber.d("Init communication")
            // A failure is only logged; the screen stays usable.
            try {
                pointConfigurationNotNull.initSoftAp()
            } catch (e: Exception) {
                Timber.e("Failed to init communication with error: ${e.message}")
            }
        }

        context?.let {
            val securityAdapter = ArrayAdapter(it,
                android.R.layout.simple_spinner_item,
                WiFiSecurityMode.values().toMutableList())
            binding.securitySpinner.adapter = securityAdapter
        }

        // Only changes the security of a network that is already selected; with no selection the
        // choice is dropped.
        binding.securitySpinner.selected { position ->
            val securityMode = WiFiSecurityMode.values()[position]
            viewModel.selectedNetwork?.security = securityMode
        }
    }

    /**
     * Shows a scanned or cleared network and makes it the selection in the view model, syncing the
     * row, icon, Next button, spinner and password field.
     */
    fun showNetwork(network: WiFiNetwork?) {
        binding.valueRow.secondText.text = network?.ssid ?: ""
        network?.let {
            // The RSSI is mapped to a signal quality, and that quality's icon is used both beside
            // the SSID and as the large Wi-Fi icon.
            val signalQualityIcon = DeviceSignalQuality.fromSignalStrength(it.rssi).getSignalQualityIconRes()
            binding.valueRow.secondText.setCompoundDrawablesWithIntrinsicBounds(signalQualityIcon, 0, 0, 0)
            binding.valueRow.secondText.compoundDrawablePadding = 8
            binding.wifiIcon.setImageResource(signalQualityIcon)
        }

        // A null network also clears any earlier selection, including one typed by hand.
        viewModel.selectedNetwork = network
        binding.nextButton.isEnabled = network != null
        // The spinner reports its selection once it is laid out: it starts at the network's own
        // security, not at the first mode.
        network?.security?.let { binding.securitySpinner.setSelection(it.ordinal) }
        // The row shows the network found; tapping it asks for its password.
        if (network != null && binding.nextButton.visibility != View.VISIBLE) binding.valueRow.root.visibility = View.VISIBLE

        // An open network needs no password
        binding.passwordInput.visibility =
            if (network?.security != WiFiSecurityMode.OPEN) View.VISIBLE else View.GONE
    }

    /**
     * The field ends up null whether or not a ConnectivityManager could be reached to unregister
     * the callback.
     */
    private fun unregisterNetworkCallback() {
        if (networkCallback != null) {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            if (cm != null) {
                if (networkCallback != null) {
                    cm.unregisterNetworkCallback(networkCallback as ConnectivityManager.NetworkCallback)
                    networkCallback = null
                }
            }
            networkCallback = null
        }
    }
}

/**
 * Replaces any existing item-selected listener with one that passes only the position; "nothing
 * selected" is ignored.
 */
fun AdapterView<*>.selected(onSelected: (Int) -> Unit) {
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onSelected(position)
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
