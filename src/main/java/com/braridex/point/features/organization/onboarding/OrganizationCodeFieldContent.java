/*
 * A composable content lambda that re-renders SingleDigitField with the value, change callback,
 * modifier, enabled flag, focus requester and error flag captured at construction. All of these
 * fields are final, so showing a different digit or error state needs a new instance.
 */
package com.braridex.point.features.organization.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OrganizationCodeFieldContent implements Function2 {
    public final String value;

    public final Function1 onValueChange;

    public final Modifier modifier;

    public final boolean enabled;

    public final FocusRequester focusRequester;

    public final boolean isError;

    public OrganizationCodeFieldContent(String value, Function1 onValueChange, Modifier modifier, boolean enabled,
            FocusRequester focusRequester, boolean isError, int changed) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.focusRequester = focusRequester;
        this.isError = isError;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((Integer) object2).intValue();
        // The changed mask is built from the constant 1 rather than the Integer argument. The
        // Composer, cast from the first argument, goes just before that mask in the call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        FocusRequester focusRequester = this.focusRequester;
        boolean isError = this.isError;
        OrganizationCodeVerificationScreenKt.SingleDigitField(this.value, this.onValueChange, this.modifier, this.enabled, focusRequester, isError,
                (Composer) object, changedFlags);
        return Unit.INSTANCE;
    }
}
