/*
 * Holds several no-argument actions picked by kind. Kind 0 builds a block and passes it to
 * BuildersKt.c. Kind 1 and the default branch stop with an IllegalStateException that names the
 * missing analytics manager or the missing scaffold state.
 */
package com.braridex.point.features.main;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class MainCompositionLocalGuard implements Function0 {
    // Selects which action invoke() runs
    public final int kind;

    public MainCompositionLocalGuard(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MainAppBarKt$MainAppBar$2$1$2$1$1$1 block = new MainAppBarKt$MainAppBar$2$1$2$1$1$1(2, null);
                BuildersKt.c(null, null, null, block, 3);
                return Unit.INSTANCE;
            case 1:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal = MinutAppKt.LocalAppState;
                // Every call with kind 1 ends here, so no Unit is returned.
                throw new IllegalStateException("Analytics manager not set");
            case 2:
                throw null;
            case 3:
                throw null;
            default:
                DynamicProvidableCompositionLocal dynamicProvidableCompositionLocal4 = UserSessionContainerKt.UserSessionLocal;
                // Reached by kind 4 and above and by any negative kind.
                throw new IllegalStateException("ScaffoldState not set");
        }
    }
}
