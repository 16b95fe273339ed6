/*
 * Lets any of the ten add-home destinations be redrawn through one Function2. invoke casts the
 * stored destination to the screen type that its kind names, then calls that screen's Content with
 * the Composer from the first argument and changed flags derived from 1. Kinds 0 to 8 each name
 * one screen, and every other value falls through to the verify-address screen. Kind and
 * destination must therefore match, or the cast throws a ClassCastException.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.navigation.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddHomeDestinationContent implements Function2 {
    // Selects which destination type this instance renders.
    public final int kind;
    public final Destination destination;

    /**
     * Only the last int sets the kind; the middle int is accepted but not kept.
     */
    public AddHomeDestinationContent(Destination destination, int i, int i2) {
        this.kind = i2;
        this.destination = destination;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Destination destination = this.destination;
        Composer composer = (Composer) obj;
        // For example, kind 6 draws an AddHomePresetSelectionScreen, while kind 12 or -1 lands on
        // the verify-address default.
        switch (i) {
            case 0:
                ((AddHomeCommunalAreaScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 1:
                ((AddHomeFindAddressScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 2:
                ((AddHomeFlow) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 3:
                ((AddHomeInitialScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 4:
                ((AddHomeLocationAndProfileScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 5:
                ((AddHomeNewLinkScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 6:
                ((AddHomePresetSelectionScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 7:
                ((AddHomePrivateAreaScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            case 8:
                ((AddHomeUnitTypeScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            default:
                ((AddHomeVerifyAddressScreen) destination).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
        }
    }
}
