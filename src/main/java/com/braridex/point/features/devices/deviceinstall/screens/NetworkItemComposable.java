/*
 * Replays one network list entry. It keeps the selected-network state holder, the full network
 * list, the entry itself as a ViolettaNetworkItem, and a selection callback. invoke passes all
 * four with the Composer to NetworkListItem. Entries built from the same holder share one common
 * selection.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.violetta.ViolettaNetworkItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NetworkItemComposable implements Function2 {
    public final int classId;
    public final List $networks;
    /**
     * This is the entry this instance renders; the list in $networks is passed alongside it.
     */
    public final ViolettaNetworkItem $item;
    public final Function1 $onSelected;
    public final ParcelableSnapshotMutableState $selectedNetwork$delegate;

    public NetworkItemComposable(final ParcelableSnapshotMutableState selectedNetwork, final List networks, ViolettaNetworkItem item, final Function1 onSelected, final int changed, final int classId) {
        this.classId = classId;
        this.$selectedNetwork$delegate = selectedNetwork;
        this.$networks = networks;
        this.$item = item;
        this.$onSelected = onSelected;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        // Both classId branches make the identical call, so any classId value gives the same
        // NetworkListItem call.
        switch (classId) {
            case 0: {
                final Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                DeviceInstallBluetoothInstallationScreenKt.NetworkListItem(this.$selectedNetwork$delegate, this.$networks, this.$item, this.$onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer)composerArg;
                ((Number)changedArg).intValue();
                DeviceInstallBluetoothInstallationScreenKt.NetworkListItem(this.$selectedNetwork$delegate, this.$networks, this.$item, this.$onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
