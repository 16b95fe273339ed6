/*
 * Captures every argument of a SingleSelectionDialogKt.SingleSelectionDialog call (state, title,
 * option list, enabled flag, content and selection callback) and repeats that call with a given
 * Composer on invoke. Both lambdaId branches make the identical call, so the id does not change
 * what is rendered.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SingleSelectionDialogLambda implements Function2 {

    public final String title;
    public final MutableState state;
    public final Function2 content;
    public final boolean enabled;
    public final Function1 onSelected;
    public final List options;
    public final int lambdaId;
    public final int changed;
    public final int defaults;

    public SingleSelectionDialogLambda(MutableState state, String title, List options, boolean enabled, Function2 content, Function1 onSelected, int changed, int defaults, int lambdaId) {
        this.lambdaId = lambdaId;
        this.state = state;
        this.title = title;
        this.options = options;
        this.enabled = enabled;
        this.content = content;
        this.onSelected = onSelected;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Taken once so that both branches return the same Unit instance.
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        int changed = this.changed;
        int defaults = this.defaults;
        switch (this.lambdaId) {
            case 0:
                // Bit 0 is set on the captured mask, so 8 becomes 9 before updateChangedFlags. The
                // defaults value is passed through as captured.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SingleSelectionDialogKt.SingleSelectionDialog(this.state, this.title, this.options, this.enabled, this.content, this.onSelected, composer, updateChangedFlags, defaults);
                return unit;
            // Any lambdaId other than 0, including negative ids and ids above 1, ends here with
            // the same call.
            default:
                int otherChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                SingleSelectionDialogKt.SingleSelectionDialog(this.state, this.title, this.options, this.enabled, this.content, this.onSelected, composer, otherChangedFlags, defaults);
                return unit;
        }
    }
}
