/*
 * Selection action for one Wi-Fi security mode in a menu. It stores the mode in the shared
 * selected-mode state, closes the menu by setting its expanded state to false, and then reports
 * the selection through the callback.
 */
package com.braridex.point.features.devices.deviceinstall.screens;

import androidx.compose.runtime.MutableState;

import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SecurityModeSelectAction implements Function0 {
    public final MutableState $menuExpanded$delegate;
    public final MutableState $selectedMode$delegate;
    public final WiFiSecurityMode $mode;
    public final Function1 $onSelected;

    public SecurityModeSelectAction(final WiFiSecurityMode mode, final Function1 onSelected, final MutableState selectedMode, final MutableState menuExpanded) {
        this.$mode = mode;
        this.$onSelected = onSelected;
        this.$selectedMode$delegate = selectedMode;
        this.$menuExpanded$delegate = menuExpanded;
    }

    @Override
    public final Object invoke() {
        final WiFiSecurityMode $mode = this.$mode;
        final MutableState $selectedMode$delegate = this.$selectedMode$delegate;
        $selectedMode$delegate.setValue($mode);
        final MutableState $menuExpanded$delegate = this.$menuExpanded$delegate;
        $menuExpanded$delegate.setValue(Boolean.FALSE);
        // This runs last, after both state writes, so a callback that reads the menu or selection
        // state sees the menu already closed and the new mode stored.
        this.$onSelected.invoke((WiFiSecurityMode)$selectedMode$delegate.getValue());
        return Unit.INSTANCE;
    }
}
