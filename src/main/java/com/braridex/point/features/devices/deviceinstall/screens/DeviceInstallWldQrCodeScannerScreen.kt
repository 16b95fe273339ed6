/*
 * Shows a camera preview that scans QR codes during device install. Camera permission is checked
 * when the screen appears and, if needed, requested through an activity-result launcher whose
 * callback pops the screen on refusal. A remembered LifecycleCameraController drives a
 * PreviewView, and the view's update step attaches an ML Kit barcode analyzer. Its results go to
 * DeviceInstallQrScanCallbacks in scan mode, which passes the navigation stack, home and install
 * model on to the next screen.
 */
package com.braridex.point.features.devices.deviceinstall.screens

import android.Manifest
import android.content.pm.PackageManager

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageAnalysis
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.braridex.point.R
import com.braridex.point.datamodels.home.Home
import com.braridex.point.features.compose.AppBarAddButton
import com.braridex.point.features.compose.Screen
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.lifecycle.OnAppear
import com.braridex.point.features.compose.navigation.Destination
import com.braridex.point.features.compose.navigation.fullscreenDialogLocal
import com.braridex.point.features.compose.navigation.NavigationStack
import com.braridex.point.features.compose.scrollStateToState
import com.braridex.point.features.devices.deviceinstall.DeviceInstallModel

import androidx.core.content.ContextCompat

import timber.log.Timber

/**
 * The three constructor properties are public so that DeviceInstallQrScanCallbacks can pop this
 * screen or build the next one from them.
 */
class DeviceInstallWldQrCodeScannerScreen(val navigationStack: NavigationStack,
                                          val home: Home,
                                          val installModel: DeviceInstallModel) : Destination {

    /**
     * Held on the screen object rather than in composition, so it lasts as long as this
     * destination; here it only feeds the app bar's scrolled state.
     */
    private val scrollState = ScrollState(initial = 0)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val fullscreenDialog = fullscreenDialogLocal.current

        // The launcher's callback gets the Boolean grant result, and mode 0 pops the screen when
        // it is false.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            DeviceInstallQrScanCallbacks(this, 0)
        )

        // Initialize camera controller
        val cameraController = remember {
            // remember keeps one controller across recompositions; without it every recomposition
            // would create and bind a new camera controller.
            LifecycleCameraController(context).apply {
                // Bind camera controller to the lifecycle
                bindToLifecycle(lifecycleOwner)
            }
        }

        // If permission is already granted, only a debug line is logged and the preview goes on;
        // otherwise the system prompt is shown.
        OnAppear {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Timber.d("Code requires camera permission")
            } else {
                launcher.launch(Manifest.permission.CAMERA)
            }
        }

        // The title is empty because the heading in the body names the step. The navigation icon
        // pops only this screen, while the app-bar action dismisses the whole fullscreen dialog.
        Screen(
            title = "",
            analyticsScreenName = "Device Install Water Leak QR Code Scanner",
            backgroundColor = Color.White,
            onNavigationClick = { navigationStack.pop() },
            actions = {
                AppBarAddButton { fullscreenDialog.dismiss() }
            },
            isScrolled = scrollState.scrollStateToState().value
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.add_water_leak),
                    style = TextStyles.heading
                )

                // The clip gives the camera preview inside 32dp rounded corners.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(32.dp))
                ) {
                    // onRelease unbinds the camera when the view leaves the composition.
                    AndroidView(
                        factory = { ctx ->
                            PreviewView(ctx).apply {
                                // FILL_START scales the preview to fill the box, aligns it
                                // top-start and crops the overflow.
                                scaleType = PreviewView.ScaleType.FILL_START
                                // COMPATIBLE renders through a TextureView, which is drawn in the
                                // view hierarchy, so the rounded clip applies to it.
                                implementationMode = PreviewView.ImplementationMode.COMPATIBLE
                                controller = cameraController
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        onRelease = { cameraController.unbind() },
                        update = { previewView ->
                            // Attach the barcode analyzer to the preview's controller
                            (previewView.controller as? LifecycleCameraController)?.apply {
                                val barcodeScanner = BarcodeScanning.getClient()
                                // View-referenced coordinates map barcode positions into the
                                // PreviewView's space. The main executor delivers results on the
                                // main thread, so the callback can change the navigation stack
                                // directly.
                                val mlKitAnalyzer = MlKitAnalyzer(
                                    listOf(barcodeScanner),
                                    ImageAnalysis.COORDINATE_SYSTEM_VIEW_REFERENCED,
                                    ContextCompat.getMainExecutor(context)
                                ) { result ->
                                    DeviceInstallQrScanCallbacks(this@DeviceInstallWldQrCodeScannerScreen, 1)
                                        .invoke(result.getValue(barcodeScanner))
                                }

                                // The controller holds one analyzer, so each update replaces the
                                // one set before.
                                setImageAnalysisAnalyzer(
                                    ContextCompat.getMainExecutor(context), mlKitAnalyzer)

                                // Binds again after the analyzer is attached, because the
                                // controller was already bound when it was remembered.
                                bindToLifecycle(lifecycleOwner)
                            }
                        }
                    )
                }
            }
        }
    }
}
