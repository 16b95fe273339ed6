package com.braridex.point.features.devices.deviceinstall.wififlow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.databinding.FragmentInstallConnectToPointBinding
import com.braridex.point.features.devices.deviceinstall.ViolettaManager
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ReceivedWiFiNetworkUpdateEvent
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.ioThenMainThread
import io.reactivex.disposables.CompositeDisposable
import android.widget.Toast
import com.braridex.point.utils.SupportUrl
import com.braridex.point.features.devices.deviceinstall.wififlow.events.ConnectToPointFailEvent
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Date

class InstallConnectToPointFragment : Fragment() {

    private val analyticsManager = AnalyticsManager.instance
    private val rxBus = RxBus
    val violettaManager = ViolettaManager
    val featureAvailabilityModel = FeatureAvailabilityModel.instance
    private val binding by fragmentViewBinding(FragmentInstallConnectToPointBinding::bind)
    private var handler: Handler? = null
    private var connectivityIntent: Intent? = null
    private val viewModel: InstallActivityViewModel by viewModels(ownerProducer = { requireActivity() })
    private val disposables = CompositeDisposable()
    private val wifiReceiver = WifiReceiver()
    var pendingWifiPrompt = false
    private var notConnectedShown = false

    /**
     * Re-posts itself every 5000 ms, so a network check is fired every 5 seconds while the handler
     * is set. onPause removes it and nulls the handler, which stops the loop.
     */
    private val checkNetworkRunnable = object : Runnable {
        override fun run() {
            rxBus.subject.onNext(ReceivedWiFiNetworkUpdateEvent())
            handler?.postDelayed(this, 5000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentInstallConnectToPointBinding.bind(layoutInflater.inflate(R.layout.fragment_install_connect_to_point, container, false)).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val deviceType = viewModel.deviceType

        // Amarillo hides the classic layout and renders the Compose content instead. Other device
        // types keep the XML layout with a title showing step "2/5".
        when (deviceType) {
            DeviceType.AMARILLO -> {
                binding.contentLayout.visibility = View.GONE
                // The composition is disposed with the view tree lifecycle, so it follows the
                // fragment view, not the fragment.
                binding.composeView.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                binding.composeView.setContent {
                    InstallConnectToPointContent(
                        context = binding.composeView.context,
                        fragment = this,
                    )
                }
                binding.composeView.visibility = View.VISIBLE
            }

            else -> {
                setFragmentTitle(getString(R.string.install_prepare_title, "2/5"))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    binding.titleText.text = getString(R.string.connect_point_h1_android_q)
                    binding.descriptionText.text = getString(R.string.install_prepare_text_ble_android_q)
                } else {
                    binding.titleText.text = getString(R.string.connect_point_h1_pre_android_q)
                    binding.descriptionText.text = getString(R.string.install_prepare_button_ble)
                }
            }
        }

        // The button joins the sensor's access point; the view model then waits for the phone to be
        // on it (network updates below) and reports success or failure.
        binding.connectButton.setOnClickListener { viewModel.pressedConnectToPoint("Point Configuration") }
        binding.descriptionText.setOnClickListener(ConnectToPointClickListener(this, 1))

        // Both the 5-second runnable and the connectivity broadcast feed this subscription.
        val newNetworkDisposable = rxBus.subject
            .ioThenMainThread()
            .subscribe { event ->
                when (event) {
                    is ReceivedWiFiNetworkUpdateEvent -> {
                        // The view model checks for the sensor's access point on the same event.
                        // Here the user is told once when the phone is on no Wi-Fi network.
                        val isConnected = viewModel.pointConfiguration?.networkHelper?.isConnected() ?: true
                        if (!isConnected && !notConnectedShown) {
                            // Device is not connected to the internet, notify the user that we should be on the point network
                            Toast.makeText(requireContext(), R.string.connect_point_error_not_connected, Toast.LENGTH_LONG).show()
                        }
                        notConnectedShown = !isConnected
                    }
                    // The phone did not join the sensor's access point in time: retry closes the
                    // dialog so the user can connect again, help opens the help center.
                    is ConnectToPointFailEvent -> context?.let { context ->
                        MaterialAlertDialogBuilder(context)
                            .setTitle(R.string.install_error_title)
                            .setMessage(R.string.install_error_connect_to_point)
                            .setPositiveButton(R.string.install_error_retry, InstallDialogClickListener(0))
                            .setNegativeButton(R.string.install_error_change_network) { _, _ ->
                                startActivity(Intent(Intent.ACTION_VIEW, SupportUrl.supportHomeUrl))
                            }
                            .show()
                    }
                    else -> {}
                }
            }
        disposables.add(newNetworkDisposable)
    }

    override fun onDestroyView() {
        // Clearing, rather than disposing, keeps the container reusable if the view is created
        // again for this fragment instance.
        disposables.clear()
        super.onDestroyView()
    }


    override fun onResume() {
        // A fresh main-looper handler is made on each resume and posts the check at once, so the
        // first update does not wait 5 seconds. The handler is paired with the teardown in
        // onPause.
        handler = Handler(Looper.getMainLooper()).also { it.post(checkNetworkRunnable) }
        // The returned sticky intent is kept only as a flag that registration happened. onPause
        // unregisters only when it is non-null, which avoids unregistering a receiver that was
        // never registered.
        connectivityIntent = context?.registerReceiver(
            wifiReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        super.onResume()

        // The prompt is deferred to resume so the message shows once the fragment is visible
        // again. The flag is cleared first so it shows only once.
        if (pendingWifiPrompt) {
            pendingWifiPrompt = false
            Toast.makeText(requireContext(), R.string.rn_connectivity_enable_wifi, Toast.LENGTH_LONG).show()
        }

        analyticsManager.trackScreen("Device Install Press Device", null)
    }

    // Android 10+ opens the system WiFi picker, older versions show a message instead
    fun openWifiPicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
            startActivity(intent)
        } else {
            Toast.makeText(requireContext(), R.string.rn_connectivity_enable_wifi, Toast.LENGTH_LONG).show()
        }
    }

    override fun onPause() {
        handler?.removeCallbacks(checkNetworkRunnable)
        handler = null

        if (connectivityIntent != null) {
            context?.unregisterReceiver(wifiReceiver)
            connectivityIntent = null
        }
        super.onPause()
    }

    /**
     * The handler is dropped again in case detach happens without a pause having cleared it.
     */
    override fun onDetach() {
        handler = null
        super.onDetach()
    }

    /* This receiver
        * is listening for network changes while this fragment is open.
        */
    inner class WifiReceiver : BroadcastReceiver() {
        /**
         * Post an event to trigger an update.
         */
        override fun onReceive(context: Context, intent: Intent) {
            rxBus.subject.onNext(ReceivedWiFiNetworkUpdateEvent())
        }
    }
}
