/*
 * On invoke, hands the stored scope and a newly built block wrapping the stored action to
 * BuildersKt.c, picking one of two block classes by caseId. Each call builds a new block, so
 * repeated invocations each pass a separate one.
 */
package com.braridex.point.features.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class CoroutineLaunchAction implements Function0 {
    public final int caseId;
    public final ContextScope scope;
    public final Function1 action;
    public CoroutineLaunchAction(ContextScope scope, Function1 action, int caseId) {
        this.caseId = caseId;
        this.scope = scope;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                BuildersKt.c(this.scope, null, null, new ScreenKt$MinutDefaultAppBar$1$1$1$1(this.action, null), 3);
                return Unit.INSTANCE;
            // Every caseId other than 0 takes this branch.
            default:
                BuildersKt.c(this.scope, null, null, new ScreenKt$MinutDefaultAppBar$3$1$2$1$1$1(this.action, null), 3);
                return Unit.INSTANCE;
        }
    }
}
