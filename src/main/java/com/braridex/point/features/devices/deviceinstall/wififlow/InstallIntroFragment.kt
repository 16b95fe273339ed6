/*
 * Runs the opening step of a device install. It checks location permission, then Bluetooth
 * permission and adapter state, then builds the enrollment crypto and asks for an enroll token.
 * Control passes from checkLocationPermission to checkBluetoothPermissions and then to
 * startEnrollment, with a dialog or the adapter-enable screen in between; those steps hand this
 * fragment to helper objects. startEnrollment writes nonces and ciphers into the
 * pointConfiguration of the activity-scoped InstallActivityViewModel, so later install steps share
 * that state. Token loading and errors come back through InstallIntroViewModel, and all
 * subscriptions sit in one CompositeDisposable tied to the view.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.braridex.point.R
import com.braridex.point.base.setFragmentTitle
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.databinding.FragmentInstallIntroBinding
import com.braridex.point.datamodels.device.EnrollToken
import com.braridex.point.features.devices.deviceinstall.ViolettaManager
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationSerializer
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.ConfigurationType
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.P1ConfigurationSerializer
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.helpers.ConfigurationHelper
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallActivityViewModel
import com.braridex.point.features.devices.deviceinstall.wififlow.viewmodels.InstallIntroViewModel
import com.braridex.point.managers.BleViewModel
import com.braridex.point.managers.BluetoothState
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.observeOnMainThread
import com.braridex.point.rxkotlin.ioThenMainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The AMARILLO device type gets a Compose screen; every other type uses the layout's start button.
 * When autoStart is true, both start the permission chain without a tap.
 */
class InstallIntroFragment(
    val deviceType: DeviceType,
    val configurationType: ConfigurationType,
    val autoStart: Boolean,
) : Fragment()  {

    val locationPermissionRequestCode = 111
    val bluetoothPermissionRequestCode = 333

    private val rxBus = RxBus
    val analyticsManager = AnalyticsManager.instance
    private val violettaManager = ViolettaManager
    private val featureAvailabilityModel = FeatureAvailabilityModel.instance
    private val userRepository = UserRepository.instance
    private val bleViewModel = BleViewModel()

    val binding by fragmentViewBinding(FragmentInstallIntroBinding::bind)
    private val installIntroViewModel: InstallIntroViewModel by viewModels()
    /**
     * This is scoped to the activity through requireActivity(), so the pointConfiguration and
     * configurationType it holds are shared with every other user of that activity's instance.
     */
    private val installViewModel: InstallActivityViewModel by viewModels(ownerProducer = { requireActivity() })
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * It is registered in a property initializer so that registration happens before the fragment
     * starts, which registerForActivityResult requires. The enable-Bluetooth result goes to a
     * PermissionResultHandler built around this fragment.
     */
    private val bluetoothEnableLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        PermissionResultHandler(this))
    /**
     * This is Compose state: the AMARILLO content reads its value inside setContent, so setting it
     * in onViewCreated recomposes that screen with the new flag.
     */
    val autoStartState = mutableStateOf(false)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentInstallIntroBinding.bind(layoutInflater.inflate(R.layout.fragment_install_intro, container, false)).root
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.trackScreen("Device Install Intro", null)
    }

    override fun onDestroyView() {
        // clear() rather than dispose() disposes the current subscriptions but keeps the container
        // usable, so a recreated view can add new ones.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFragmentTitle(getString(R.string.install_wizard_name))

        // Events from the shared RxBus subject go to a PermissionResultHandler, the same handler
        // type that receives the Bluetooth-enable result.
        disposables.add(rxBus.subject.ioThenMainThread()
            .subscribe(PermissionResultHandler(this)))
        // The enroll token request publishes its loading state here
        disposables.add(installIntroViewModel.subject.observeOnMainThread()
            .subscribe { FragmentStateHandler(this, 1).invoke(it) })

        when (deviceType) {
            DeviceType.AMARILLO -> {
                // The loading layout is hidden for this type only; the other branch leaves its
                // visibility as the layout defines it.
                binding.layoutLoading.visibility = View.GONE
                binding.composeView.apply {
                    setViewCompositionStrategy(
                        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                    )
                    setContent {
                        InstallIntroScreen(
                            context,
                            configurationType,
                            this@InstallIntroFragment,
                            autoStartState.value
                        )
                    }
                }
                binding.composeView.visibility = View.VISIBLE
            }
            else -> {
                binding.startButton.setOnClickListener{ checkLocationPermission() }
            }
        }

        // This is set after the branch above, so an AMARILLO screen first composed with false
        // recomposes once it becomes true.
        autoStartState.value = autoStart
        if (autoStart) {
            // MainScope dispatches on Dispatchers.Main, so the check is queued on the main thread
            // rather than run inline, and it begins after onViewCreated has returned.
            MainScope().launch { checkLocationPermission() }
        }
    }

    private fun checkLocationPermission() {
        // O_MR1 is API 27, so below that the location check is skipped and the chain goes straight
        // to Bluetooth.
        if (SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // With no context, the let yields null, which never equals PERMISSION_GRANTED. The
            // flow then reaches the builder below, whose `context ?: return` ends the chain
            // quietly.
            if (context?.let {
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    )
                } != PackageManager.PERMISSION_GRANTED
            ) {
                // Ask individually from the user, OK -> OS request
                Timber.d("Android 8.1 or newer and no fine location permission, ask for fine location permissions")
                val builder = MaterialAlertDialogBuilder(context ?: return)
                builder.setTitle(R.string.install_location_permission_title)
                builder.setMessage(R.string.install_location_permission_text)
                builder.setPositiveButton(R.string.okay, InstallIntroPermissionClickListener(this, 1))
                builder.show()
                return
            }
        }
        checkBluetoothPermissions()
    }

    fun checkBluetoothPermissions() {
        // Unless bluetooth install is blocked, check the bluetooth permissions and state first
        val roles = userRepository.getUserState()?.roles
        if (!(roles?.contains("block_p2_ble_install") ?: false)) {
            // With no context this defaults to true, and the dialog builder then returns. The SCAN
            // and CONNECT results only matter on API 31 and newer, because of the SDK guard below.
            val bluetoothPermissionNeeded = context?.let {
                ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            } ?: true
            if (SDK_INT >= Build.VERSION_CODES.S && bluetoothPermissionNeeded) {
                // Ask the user for the bluetooth permissions first
                Timber.d("From API 31 ask for bluetooth scan permission")
                val builder = MaterialAlertDialogBuilder(context ?: return)
                builder.setTitle(R.string.athome_dialog_title)
                builder.setMessage(R.string.athome_dialog_body)
                builder.setPositiveButton(R.string.okay,
                    InstallIntroPermissionClickListener(this, 2))
                builder.show()
            } else {
                // Check the bluetooth state: a disabled adapter is asked to turn on first
                when (BleViewModel.checkBluetoothState()) {
                    BluetoothState.DISABLED -> {
                        val bluetoothEnableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        bluetoothEnableLauncher.launch(bluetoothEnableIntent)
                    }
                    else -> startEnrollment()
                }
            }
        } else {
            // Bluetooth enrollment is blocked
            startEnrollment()
        }
    }

    fun startEnrollment() {
        // Generate the nonces and load the firmware certificate
        val inputStream = resources.openRawResource(R.raw.cert_point_firmware)

        val nonce_device = ConfigurationHelper.generateRandomBytes()
        val nonce_app = ConfigurationHelper.generateRandomBytes()
        val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
        val certificate: Certificate = certificateFactory.generateCertificate(inputStream)
        val publicKey = (certificate as X509Certificate).publicKey
        val message = nonce_device.toByteArray()
        // If RSA encryption throws, the catch only logs, so this stays empty and encryptedNonce is
        // set to an empty list.
        var encryptedMessage = ByteArray(0)

        try{
            val cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, publicKey)
            encryptedMessage = cipher.doFinal(message)
        } catch (e: Exception) {
            Timber.d("Failed to encrypt nonce " + e.message)
        }

        val configuration = installViewModel.pointConfiguration
        // With no configuration, the nonces and ciphers are dropped, but the enroll token is still
        // requested below.
        if(configuration !== null) {

            configuration.appNonce = nonce_app
            // The app nonce is stored as is, while the device nonce is stored only in
            // RSA-encrypted form. The device nonce keys the outgoing cipher and the app nonce keys
            // the incoming one.
            configuration.encryptedNonce = encryptedMessage.toList()
            val confSerializer = ConfigurationSerializer()

            // Two 16 bytes long zero IVs
            val iv = ByteArray(16)
            val ivKey = ByteArray(16)

            // Generate encryption and decryption
            val encKey = SecretKeySpec(nonce_device.toByteArray(), "AES")
            val decKey = SecretKeySpec(nonce_app.toByteArray(), "AES")
            // With NoPadding, anything the serializer passes through these CBC ciphers must be a
            // multiple of 16 bytes long.
            val encCipher: Cipher = Cipher.getInstance("AES/CBC/NoPadding")
            val decCipher: Cipher = Cipher.getInstance("AES/CBC/NoPadding")

            // Create configuration cipher
            encCipher.init(Cipher.ENCRYPT_MODE, encKey, IvParameterSpec(ivKey))
            decCipher.init(Cipher.DECRYPT_MODE, decKey, IvParameterSpec(iv))
            confSerializer.encryptCipher = encCipher
            confSerializer.decryptCipher = decCipher

            configuration.serializer = confSerializer
            configuration.p1Serializer = P1ConfigurationSerializer(publicKey)//This is for P1
        }
        val userId: String
        val homeId: String

        // This reads the configurationType held by the activity-scoped view model, not the
        // constructor argument. Any type other than Enroll or UpdateNetwork returns before the
        // token request.
        when (val configType = installViewModel.configurationType) {
            is ConfigurationType.Enroll -> {
                userId = configType.userId
                homeId = configType.homeId
            }
            is ConfigurationType.UpdateNetwork -> {
                homeId = configType.homeId
                // UpdateNetwork takes the user id from the repository and falls back to an empty
                // string when there is no user state.
                userId = userRepository.getUserState()?.userId ?: ""
            }
            else -> return
        }

        // Show spinner and ask for enroll token
        val requestEnroll = installIntroViewModel.requestEnrollToken(userId, homeId)
            .subscribe({ }, { FragmentStateHandler(this, 0).invoke(it) })
        disposables.add(requestEnroll)
    }

    /**
     * Opens the system Wi-Fi settings; the flow goes on when the user comes back.
     */
    fun openWiFiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    /**
     * A refused permission: "try again" opens the app's settings, cancel stops the automatic start.
     */
    fun showErrorDialog(title: Int, message: Int) {
        // The context is captured once, so the same non-null value backs the builder and the
        // DialogClickHandler.
        val context = context ?: return
        val builder = MaterialAlertDialogBuilder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(R.string.try_again,
            DialogClickHandler(0, this, context))
        builder.setNegativeButton(R.string.cancel,
            InstallIntroPermissionClickListener(this, 0))
        builder.show()
    }
}
