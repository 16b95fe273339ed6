/*
 * Zero-argument callback for the water leak sheet and card that hands one of three coroutine
 * bodies, with the captured ContextScope, to BuildersKt.c. The sheet constructor takes its variant
 * from the caller and stores a WaterLeakDetectionSheet, a BottomSheetDialogPresenter and one
 * MutableState. The home constructor fixes variant 2 and stores a Home and two MutableStates.
 */
package com.braridex.point.features.home.homeoverview.waterleak;

import androidx.compose.runtime.MutableState;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class WaterLeakDetectionAction implements Function0 {
    public final int variant;
    public final ContextScope scope;
    public final MutableState state;
    public final Object first;
    public final Object second;

    /**
     * Callers must pass 0 or 1 here; any other value reaches the default branch, which casts the
     * sheet to Home and throws.
     */
    public WaterLeakDetectionAction(ContextScope scope, WaterLeakDetectionSheet waterLeakDetectionSheet, BottomSheetDialogPresenter bottomSheetDialogPresenter, MutableState state, int i) {
        this.variant = i;
        this.scope = scope;
        this.first = waterLeakDetectionSheet;
        this.second = bottomSheetDialogPresenter;
        this.state = state;
    }

    /**
     * Fixing the variant at 2 sends this shape to the default branch, whose casts match what this
     * constructor stores.
     */
    public WaterLeakDetectionAction(ContextScope scope, Home home, MutableState state, MutableState otherState) {
        this.variant = 2;
        this.scope = scope;
        this.first = home;
        this.state = state;
        this.second = otherState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                BuildersKt.c(this.scope, null, null, new WaterLeakDetectionSheet$Content$1$1$2$1$1$1((WaterLeakDetectionSheet) this.first, (BottomSheetDialogPresenter) this.second, this.state, null), 3);
                return Unit.INSTANCE;
            case 1:
                BuildersKt.c(this.scope, null, null, new WaterLeakDetectionSheet$Content$1$1$2$2$1$1((WaterLeakDetectionSheet) this.first, (BottomSheetDialogPresenter) this.second, this.state, null), 3);
                return Unit.INSTANCE;
            default:
                // state and then second are passed in that order, so the two MutableStates keep
                // the positional roles they had in the home constructor.
                BuildersKt.c(this.scope, null, null, new WaterLeakDetectionCardKt$WaterLeakDetectionCard$1$2$1$1((Home) this.first, this.state, (MutableState) this.second, null), 3);
                return Unit.INSTANCE;
        }
    }
}
