/*
 * Hands a new AlarmSheet content block, built from the stored sheet and presenter, to BuildersKt.c
 * together with the stored scope whenever it is invoked as a Function0. The variant decides which
 * of two content block classes is built, and every call returns Unit without waiting on anything.
 */
package com.braridex.point.features.home.homeoverview.alarm;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class AlarmSheetContentLauncher implements Function0 {
    // 0 launches the first sheet action, any other value the second one
    public final int variant;
    public final ContextScope scope;
    public final AlarmSheet sheet;
    public final BottomSheetDialogPresenter presenter;

    public AlarmSheetContentLauncher(ContextScope contextScope, AlarmSheet alarmSheet, BottomSheetDialogPresenter bottomSheetDialogPresenter, int i) {
        this.variant = i;
        this.scope = contextScope;
        this.sheet = alarmSheet;
        this.presenter = bottomSheetDialogPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // A new block is created on each invoke, so repeated invocations each hand over
                // their own instance; the trailing null and the 3 are passed unchanged.
                BuildersKt.c(this.scope, null, null, new AlarmSheet$Content$1$1$1$1$1$1(this.sheet, this.presenter, null), 3);
                return Unit.INSTANCE;
            default:
                BuildersKt.c(this.scope, null, null, new AlarmSheet$Content$1$1$1$2$1$1(this.sheet, this.presenter, null), 3);
                return Unit.INSTANCE;
        }
    }
}
