/*
 * Holds every argument of the Bluetooth installation content and replays it. The constructor
 * stores eleven values, and each invoke passes them in a fixed order, together with the given
 * Composer, to DeviceInstallBluetoothInstallationScreenKt.BluetoothInstallationContent. Three of
 * the values are ParcelableSnapshotMutableState holders, so the content reads and writes the
 * selected network, password and error message through the same objects on every call.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.DeviceType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BluetoothInstallationScreenComposable implements Function2 {
    public final ScrollState $scrollState;
    public final boolean $isEnabled;
    public final boolean $isLoading;
    public final boolean $showHelp;
    public final List $networks;
    public final DeviceType $deviceType;
    public final Function0 $onNext;
    public final Function0 $onBack;
    /**
     * The three delegate fields are state holders shared with whoever built this object. invoke
     * hands over the holders themselves, not their current values, so later writes stay visible to
     * both sides.
     */
    public final ParcelableSnapshotMutableState $selectedNetwork$delegate;
    public final ParcelableSnapshotMutableState $password$delegate;
    public final ParcelableSnapshotMutableState $errorMessage$delegate;

    /**
     * Parameters arrive in a different order from the fields. When adding a value, match it by
     * name in both the assignments and the call in invoke.
     */
    public BluetoothInstallationScreenComposable(final ParcelableSnapshotMutableState selectedNetwork, final ParcelableSnapshotMutableState password, final List networks, final boolean isLoading, final ParcelableSnapshotMutableState errorMessage, final boolean isEnabled, final boolean showHelp, final DeviceType deviceType, final Function0 onBack, final Function0 onNext, final ScrollState scrollState, final int changed) {
        this.$selectedNetwork$delegate = selectedNetwork;
        this.$password$delegate = password;
        this.$networks = networks;
        this.$isLoading = isLoading;
        this.$errorMessage$delegate = errorMessage;
        this.$isEnabled = isEnabled;
        this.$showHelp = showHelp;
        this.$deviceType = deviceType;
        this.$onBack = onBack;
        this.$onNext = onNext;
        this.$scrollState = scrollState;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();
        // The flags handed on are always updateChangedFlags(1), whatever came in as the second
        // argument, and the result is always Unit.INSTANCE.
        DeviceInstallBluetoothInstallationScreenKt.BluetoothInstallationContent(this.$selectedNetwork$delegate, this.$password$delegate, this.$networks, this.$isLoading, this.$errorMessage$delegate, this.$isEnabled, this.$showHelp, this.$deviceType, this.$onBack, this.$onNext, this.$scrollState, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
