/*
 * Acts as a CameraX ImageAnalysis.Analyzer that holds a zzh value and a
 * DeviceInstallWldQrCodeScannerScreen, both set once in the constructor and exposed as final
 * fields.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.camera.core.ImageAnalysis;

import com.google.mlkit.vision.barcode.internal.zzh;

public final class QrCodeAnalyzer
implements ImageAnalysis.Analyzer {
    public final zzh analyzer;
    public final DeviceInstallWldQrCodeScannerScreen scanner;

    public QrCodeAnalyzer(zzh analyzer, DeviceInstallWldQrCodeScannerScreen scanner) {
        this.analyzer = analyzer;
        this.scanner = scanner;
    }
}
