/*
 * Repeats one of two composable calls with arguments captured at construction: lambdaId 1 draws
 * ConfiguredMapKt.HomeLocationMap for a location, and lambdaId 0 draws
 * ButtonsKt.ContainedWideButton for a text label. The two constructors share the untyped target
 * and callback fields, so the lambdaId each one sets decides how invoke casts them back. Both
 * branches pass the stored defaults unchanged and the changed mask with bit 0 set.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.google.android.gms.maps.model.LatLng;
import com.braridex.point.features.home.ConfiguredMapKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonMapLambda implements Function2 {

    /**
     * Holds a LatLng when lambdaId is 1 and a String otherwise. Invoke casts it by lambdaId, so a
     * mismatched pair would throw ClassCastException.
     */
    public final Object target;
    public final int lambdaId;
    public final int defaults;
    public final int changed;
    public final boolean enabled;
    public final Modifier modifier;
    /**
     * A Function1 for the map branch and a Function0 for the button branch.
     */
    public final Function callback;

    public ButtonMapLambda(LatLng location, Modifier modifier, boolean enabled, Function1 onLocationChange, int changed, int defaults) {
        this.lambdaId = 1;
        this.target = location;
        this.modifier = modifier;
        this.enabled = enabled;
        this.callback = onLocationChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ButtonMapLambda(String text, boolean enabled, Modifier modifier, Function0 onClick, int changed, int defaults) {
        this.lambdaId = 0;
        this.target = text;
        this.enabled = enabled;
        this.modifier = modifier;
        this.callback = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        int defaults = this.defaults;
        switch (this.lambdaId) {
            case 1:
                LatLng latLng = (LatLng) this.target;
                boolean mapEnabled = this.enabled;
                Modifier mapModifier = this.modifier;
                Function1 onLocationChange = (Function1) this.callback;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ConfiguredMapKt.HomeLocationMap(latLng, mapModifier, mapEnabled, onLocationChange, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            // Any lambdaId other than 1 lands here, and only the text constructor, which sets 0,
            // produces such an instance.
            default:
                String text = (String) this.target;
                boolean buttonEnabled = this.enabled;
                Modifier buttonModifier = this.modifier;
                Function0 onClick = (Function0) this.callback;
                int buttonChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ButtonsKt.ContainedWideButton(text, buttonEnabled, buttonModifier, onClick, composer, buttonChangedFlags, defaults);
                return Unit.INSTANCE;
        }
    }
}
