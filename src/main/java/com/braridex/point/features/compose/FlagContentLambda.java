/*
 * Compose restart callback taking (Composer, Integer) that replays a composable with the captured
 * boolean: kind 0 calls LoadingDialogKt.loadingDialog and any other kind calls
 * HomeUnmonitoredHeaderKt.ConnectionHelpContent.
 */
package com.braridex.point.features.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.home.homeoverview.HomeUnmonitoredHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagContentLambda implements Function2 {
    public final int kind;

    public final boolean flag;

    public FlagContentLambda(int ignored, int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composerObject, Object num) {
        int kind = this.kind;
        Composer composer = (Composer) composerObject;
        ((Integer) num).getClass();
        switch (kind) {
            case 0: {
                // Both branches build the changed word from the same constant, so only the
                // composable being called differs.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                LoadingDialogKt.loadingDialog(this.flag, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                HomeUnmonitoredHeaderKt.ConnectionHelpContent(this.flag, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
