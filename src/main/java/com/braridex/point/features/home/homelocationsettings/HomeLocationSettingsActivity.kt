/*
 * Lets the user choose a home location by panning a map, where the camera centre at the moment of
 * saving becomes the chosen point. Intent extras seed the view model's home id and start location,
 * and onMapReady then centres the camera on that location. A button toggles following the device
 * position through the fused location client; a map gesture stops following. Saving returns the
 * camera target as LAT/LON; for an existing home it also asks the view model to save, and it
 * finishes only when the combined state stream leaves LOADING without an ERROR.
 */
package com.braridex.point.features.home.homelocationsettings

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.jakewharton.rxbinding2.view.RxView
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.ActivityHomeLocationUpdateBinding
import com.braridex.point.rxkotlin.ioThenMainThread
import com.braridex.point.utils.Optional
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class HomeLocationSettingsActivity : AppCompatActivity(), OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        googleMap = map

        // Only an existing home, one whose id came from the intent, notifies the view model that
        // the map is ready.
        if (viewModel.homeId != null) {
            viewModel.onMapReady()
        }

        map.uiSettings.isMyLocationButtonEnabled = false

        // With an intent location the camera jumps to it at zoom 15; otherwise the map keeps its
        // default camera.
        viewModel.location?.let {
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), zoomLevel)
            map.moveCamera(cameraUpdate)
        }

        map.setOnCameraMoveStartedListener {
            // Only gesture-started moves end following; the animateCamera calls made while
            // following have a different reason, so they don't cancel it.
            it.takeIf { reason ->
                reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE
            }?.run {
                if (isFollowingUser) {
                    isFollowingUser = false
                    stopFollowUserLocation()
                }
            }
        }

        map.setOnMapLoadedCallback {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                map.mapType = GoogleMap.MAP_TYPE_NONE
                map.mapType = GoogleMap.MAP_TYPE_NORMAL
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Built on first access, which is setContentView in onCreate; NONE skips locking, and the
     * shown code touches it only from lifecycle callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHomeLocationUpdateBinding.inflate(layoutInflater)
    }

    private val viewModel: HomeLocationSettingsViewModel by viewModels()
    private val disposables = CompositeDisposable()
    /**
     * Null until onMapReady; every use null-checks it, so saving or following before the map loads
     * does nothing.
     */
    var googleMap: GoogleMap? = null
    private var marker: Marker? = null
    private var saveMenuItem: MenuItem? = null
    private val progressDialog: ProgressDialog by lazy { ProgressDialog(this) }

    private var isPermissionRequested = false
    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * True from startFollowUserLocation until a gesture or the button clears it.
     */
    var isFollowingUser = false
    private var errorDialog: AlertDialog? = null
    // Set while an existing home's location is being saved; the screen closes once it is stored.
    private var isSaving = false
    private val zoomLevel = 15f

    /**
     * Each update animates the camera to the newest fix; because updates arrive on the main
     * looper, the map calls run on the UI thread.
     */
    inner class FollowUserLocationCallback(
        private val activity: HomeLocationSettingsActivity
    ) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            Timber.e("Received location update ${locationResult.lastLocation}")
            locationResult.lastLocation?.let {
                activity.moveCameraTo(it)
            }
        }
    }

    var locationCallback: FollowUserLocationCallback? = null

    /**
     * Registered as a field initialiser, so it exists before the activity starts, as the result
     * API requires. Following starts only if every requested permission is granted: a result of
     * fine=false, coarse=true starts nothing.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.isNotEmpty() && it.all { (_, value) -> value }) {
                startFollowUserLocation()
            }
            if (!isPermissionRequested) {
                isPermissionRequested = true
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarBinding.toolbar, getString(R.string.home_location_title))
        WindowCompat.setDecorFitsSystemWindows(window, false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)

        // #region Retrieve data from intents
        this.intent.extras?.getString("HOME_ID", null)?.let { viewModel.homeId = it }
        // Bundle.getDouble yields 0.0 for a missing key, so these are null only when there are no
        // extras at all; extras with only HOME_ID give (0.0, 0.0).
        val latitude = this.intent.extras?.getDouble("LAT")
        val longitude = this.intent.extras?.getDouble("LON")
        // If a location is given by the intent then start with this location on the map
        if (latitude != null && longitude != null) {
            // The same point seeds both the initial camera (location) and the value saved if the
            // user never pans (selectedLocation).
            viewModel.location = LatLng(latitude, longitude)
            viewModel.location?.run {
                viewModel.selectedLocation = this
            }
            marker?.let {
                it.position = viewModel.location ?: LatLng(0.0, 0.0)
            }
        }
        // #endregion
        // Setup the ProgressDialog
        progressDialog.setMessage(getString(R.string.please_wait))
        // Not cancelable, so the user can't dismiss it while a save is LOADING.
        progressDialog.setCancelable(false)

        // Setup fusedLocationProviderClient
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // Setup MapView lifecycle and load it
        binding.mapView.getMapAsync(this)
        // MapView needs its lifecycle callbacks (onCreate to onDestroy) forwarded by hand,
        // otherwise it never renders.
        binding.mapView.onCreate(savedInstanceState)
        // Initialize Google Maps
        try {
            MapsInitializer.initialize(this.applicationContext)
        } catch (e: Exception) {
            Timber.e("Failed to initilaize map $e")
        }
        // Subscriptions go into disposables, which are cleared in onDestroy. combineLatest below
        // emits only after both subjects have a value, then again on every change to either one.
        RxView.clicks(binding.button).subscribe(this::onButtonClicked).addTo(disposables)
        // #region Subscribe to viewmodel state
        Observables.combineLatest(
            viewModel.stateSubject,
            viewModel.locationSubject
        ).ioThenMainThread()
            .subscribe(this::showProgressDialog)
            .addTo(disposables)
        // #endregion
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings, menu)
        saveMenuItem = menu.findItem(R.id.save)

        // If a state was already emitted before the menu existed, the save item starts as "retry";
        // later non-error states replace the title.
        if (viewModel.stateSubject.value != null) {
            saveMenuItem?.title = getString(R.string.retry)
        }

        return true
    }

    override fun onDestroy() {
        disposables.dispose()
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu selection, including the close/up item, ends location updates first.
        stopFollowUserLocation()
        if (item == saveMenuItem) {
            if (viewModel.homeId != null) {
                // The view model saves the visible map centre, so it is copied into
                // selectedLocation before saveHomeLocation is called.
                googleMap?.cameraPosition?.let { viewModel.selectedLocation = it.target }
                viewModel.saveHomeLocation()
            }
            // The result is taken from the camera target rather than from selectedLocation. If the
            // map never loaded, the screen neither sets a result nor finishes. An existing home
            // closes once its save has gone through, so a failed save still shows its error.
            googleMap?.cameraPosition?.run {
                val intent = Intent()
                intent.putExtra("LAT", target.latitude)
                intent.putExtra("LON", target.longitude)
                setResult(RESULT_OK, intent)
                // A new home has nothing to store here and closes at once; an existing home sets
                // isSaving so that showProgressDialog closes the screen after the save.
                if (viewModel.homeId == null) finish() else isSaving = true
            }
        }
        // Returning super's value lets the framework handle items that aren't the save item, such
        // as up navigation.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        stopFollowUserLocation()
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onStop() {
        binding.mapView.onStop()
        super.onStop()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // --- RxBinding subscription methods ---

    private fun onButtonClicked(unit: Any) {
        // The button is a toggle: it stops following, or it asks for permission, and following
        // starts in the launcher's callback.
        if (this.isFollowingUser) {
            this.isFollowingUser = false
            this.stopFollowUserLocation()
        } else {
            // If the permissions are already granted, the launcher reports them as granted without
            // prompting, so a second press restarts following straight away.
            this.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    // Runs on the main thread
    private fun showProgressDialog(tuple: Pair<HomeLocationSettingsState, Optional<LatLng>>) {
        // The location half of the pair is not used here; it only makes the subscription emit when
        // the location changes.
        val (state, latLng) = tuple
        when (state) {
            HomeLocationSettingsState.LOADING -> {
                this.progressDialog.show()
            }
            HomeLocationSettingsState.ERROR -> {
                this.progressDialog.dismiss()
                // Clearing isSaving stops a later non-error state from closing the screen;
                // pressing save again sets it anew.
                isSaving = false
                // One dialog is built and reused, and the isShowing check keeps repeated ERROR
                // emissions from stacking dialogs.
                if (this.errorDialog == null) {
                    this.errorDialog = AlertDialog.Builder(this)
                        .setTitle(R.string.incorrect_token_title)
                        .setMessage(R.string.contact_support)
                        .setPositiveButton(R.string.ok, null)
                        .create()
                }
                this.errorDialog?.takeIf { !it.isShowing }?.show()
            }
            else -> {
                this.progressDialog.dismiss()
                // Any state other than LOADING or ERROR counts as done. With a save pending, the
                // screen closes; otherwise the save item title reflects whether a home id exists.
                if (isSaving) finish()
                saveMenuItem?.title = if (viewModel.homeId == null) {
                    getString(R.string.save).uppercase()
                } else {
                    getString(R.string.home_settings_update_location)
                }
            }
        }
    }

    // --- Private methods ---

    @SuppressLint("MissingPermission")
    private fun startFollowUserLocation() {
        val locationCallback = FollowUserLocationCallback(this)
        // The callback is kept so that stopFollowUserLocation can remove exactly this
        // registration.
        this.locationCallback = locationCallback
        this.isFollowingUser = true
        val locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    /**
     * This only unregisters updates and leaves isFollowingUser as it is; callers that end
     * following clear the flag themselves.
     */
    private fun stopFollowUserLocation() {
        this.locationCallback
            ?.apply { this@HomeLocationSettingsActivity.fusedLocationProviderClient.removeLocationUpdates(this) }
    }

    private fun moveCameraTo(location: Location) {
        // Fixes that arrive before the map is ready are dropped.
        this.googleMap?.let {
            val cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), this.zoomLevel)
            it.animateCamera(cameraUpdate)
        }
    }
}
