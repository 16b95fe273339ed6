/*
 * Composable content callback that renders one of three destinations by calling its compose method
 * with the rebuilt flags and the Composer. The variant must match the destination's type: 0 for
 * HomeDeleteScreen, 1 for HomePresetSettingsScreen and any other value for
 * HomeSettingsEditAddressScreen. A mismatch throws ClassCastException.
 */
package com.braridex.point.features.home.homesettings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.navigation.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeScreenContentLambda implements Function2 {
    public final int variant;
    public final Destination destination;

    /**
     * Only the third argument is kept as the variant; the second does not affect invoke.
     */
    public HomeScreenContentLambda(Destination destination, int i, int i2) {
        this.variant = i2;
        this.destination = destination;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                ((HomeDeleteScreen) this.destination).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 1:
                ((HomePresetSettingsScreen) this.destination).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            default:
                ((HomeSettingsEditAddressScreen) this.destination).compose(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
        }
    }
}
