/*
 * Stores a label, an enabled flag and a click handler, and on invoke renders them through one of
 * three composables chosen by lambdaId: 0 for ButtonsKt.ContainedDestructiveButton, 1 for
 * RadioButtonRowKt.RadioButtonRow, and any other id for TasksScreenKt.TaskOptionRow. Neither
 * constructor stores its changed argument, so every branch passes updateChangedFlags(1).
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.taskManagement.TasksScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonRowLambda2 implements Function2 {

    public final String label;
    public final int lambdaId;
    public final boolean enabled;
    public final Function0 onClick;

    public ButtonRowLambda2(String label, boolean enabled, Function0 onClick, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    /**
     * Fixes lambdaId at 1, so instances built this way always render a radio button row. The
     * boolean comes first here, unlike in the other constructor.
     */
    public ButtonRowLambda2(boolean enabled, String label, Function0 onClick, int changed) {
        this.lambdaId = 1;
        this.enabled = enabled;
        this.label = label;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        switch (lambdaId) {
            case 0:
                // All three callees take the flags and composer first, then the label, handler and
                // enabled flag.
                ButtonsKt.ContainedDestructiveButton(RecomposeScopeImplKt.updateChangedFlags(1), composer, this.label, this.onClick, this.enabled);
                return Unit.INSTANCE;
            case 1:
                RadioButtonRowKt.RadioButtonRow(RecomposeScopeImplKt.updateChangedFlags(1), composer, this.label, this.onClick, this.enabled);
                return Unit.INSTANCE;
            default:
                String label = this.label;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                TasksScreenKt.TaskOptionRow(updateChangedFlags, composer, label, this.onClick, this.enabled);
                return Unit.INSTANCE;
        }
    }
}
