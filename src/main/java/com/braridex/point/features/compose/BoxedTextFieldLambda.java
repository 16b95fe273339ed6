/*
 * Stores a full argument set for BoxedTextField and replays it on invoke, casting the first
 * argument to a Composer. The two changed masks are handled differently: the first gets its lowest
 * bit set before updateChangedFlags, while the second is only passed through updateChangedFlags.
 * The defaults mask reaches the callee untouched, and the text state and onValueChange callback
 * are shared by reference with the caller.
 */
package com.braridex.point.features.compose;

import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BoxedTextFieldLambda implements Function2 {
    /**
     * Same MutableState object the caller holds, so any write through it is visible to both sides.
     */
    public final MutableState textState;
    public final boolean enabled;
    public final String value;
    public final String label;
    public final String placeholder;
    public final long textColor;
    public final boolean singleLine;
    public final boolean readOnly;
    public final boolean isError;
    public final int minLines;
    public final int maxLines;
    public final KeyboardOptions keyboardOptions;
    public final Function1 onValueChange;
    /**
     * Paired with changed2 in invoke; only this one gets its lowest bit set.
     */
    public final int changed;
    public final int changed2;
    public final int defaults;
    public BoxedTextFieldLambda(MutableState textState, boolean enabled, String value, String label, String placeholder, long textColor, boolean singleLine, boolean readOnly, boolean isError, int minLines, int maxLines, KeyboardOptions keyboardOptions, Function1 onValueChange, int changed, int changed2, int defaults) {
        this.textState = textState;
        this.enabled = enabled;
        this.value = value;
        this.label = label;
        this.placeholder = placeholder;
        this.textColor = textColor;
        this.singleLine = singleLine;
        this.readOnly = readOnly;
        this.isError = isError;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.keyboardOptions = keyboardOptions;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.changed2 = changed2;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // No bit is set here; changed2 is only adjusted by updateChangedFlags before use.
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed2);
        Function1 onValueChange = this.onValueChange;
        int defaults = this.defaults;
        // Argument order must match BoxedTextField exactly: the composer follows onValueChange,
        // then come the two flag ints and defaults.
        BoxedTextFieldKt.BoxedTextField(this.textState, this.enabled, this.value, this.label, this.placeholder, this.textColor, this.singleLine, this.readOnly, this.isError, this.minLines, this.maxLines, this.keyboardOptions, onValueChange, composer, flags, flags2, defaults);
        return Unit.INSTANCE;
    }
}
