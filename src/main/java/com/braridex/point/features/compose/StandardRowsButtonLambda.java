/*
 * Replays a StandardRowsKt.TextRowWithSelection call with the stored title, value, enabled state
 * and click callback whenever invoke receives a Composer.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StandardRowsButtonLambda implements Function2 {
    public final String title;
    public final String value;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Forwarded as TextRowWithSelection's last argument; invoke neither ORs nor transforms it.
     */
    public final int changedFlags;

    public StandardRowsButtonLambda(String title,
                             String value,
                             boolean enabled,
                             Function0 onClick,
                             int unusedFlags,
                             int changedFlags) {
        this.title = title;
        this.value = value;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed word right after the Composer is always built from the constant 1. The
        // stored changedFlags follows it unchanged, so a stored 12 arrives as 12.
        int n = RecomposeScopeImplKt.updateChangedFlags(1);
        Function0 onClick = this.onClick;
        int changedFlags = this.changedFlags;
        StandardRowsKt.TextRowWithSelection(
                this.title,
                this.value,
                this.enabled,
                onClick, composer, n, changedFlags);
        return Unit.INSTANCE;
    }
}
