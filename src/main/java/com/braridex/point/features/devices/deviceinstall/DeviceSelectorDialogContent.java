/*
 * Compose content lambda for the device selector dialog that draws either the Point 2 button (id
 * 0) or the Amarillo button (any other id). Each button gets the context, coroutine scope and
 * dialog presenter captured at construction. The Composer arrives as the first argument; the
 * second, the changed mask, is unboxed but ignored in favour of updateChangedFlags(1).
 */
package com.braridex.point.features.devices.deviceinstall;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.ContextScope;

public final class DeviceSelectorDialogContent implements Function2 {
    public final int id;

    public final DeviceInstallDeviceSelectorScreen screen;
    public final Context context;
    public final ContextScope scope;

    public final FullscreenDialogPresenter dialogPresenter;

    /**
     * As in the other selector lambdas, the next-to-last int is dropped and the final int selects
     * the button.
     */
    public DeviceSelectorDialogContent(DeviceInstallDeviceSelectorScreen deviceInstallDeviceSelectorScreen, Context context, ContextScope contextScope, FullscreenDialogPresenter fullscreenDialogPresenter, int i, int i2) {
        this.id = i2;
        this.screen = deviceInstallDeviceSelectorScreen;
        this.context = context;
        this.scope = contextScope;
        this.dialogPresenter = fullscreenDialogPresenter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                ((Number) obj2).intValue();
                this.screen.P2Button(this.context, this.scope, this.dialogPresenter, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ((Number) obj2).intValue();
                this.screen.AmarilloButton(this.context, this.scope, this.dialogPresenter, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
