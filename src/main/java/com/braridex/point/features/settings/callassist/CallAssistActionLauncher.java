/*
 * Runs one of two click actions chosen by caseId, as a no-argument Kotlin function handed to UI
 * code. Case 0 starts the activate screen's coroutine block in the scope held in target. Any other
 * case opens the web app's change-plan page through the UriHandler held in target. The caller must
 * therefore pair each caseId with the matching target type.
 */
package com.braridex.point.features.settings.callassist;

import androidx.compose.ui.platform.UriHandler;

import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.managers.BackendEnvironmentConfigurationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class CallAssistActionLauncher implements Function0 {
    public final int caseId;
    /**
     * The type depends on caseId: a ContextScope for case 0 and a UriHandler otherwise. A mismatch
     * throws ClassCastException when invoke runs.
     */
    public final Object target;
    public final Destination destination;

    public CallAssistActionLauncher(int caseId, Destination destination, Object target) {
        this.caseId = caseId;
        this.target = target;
        this.destination = destination;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                {
                    CallAssistActivateScreen$Content$4$1$1$1$1 block = new CallAssistActivateScreen$Content$4$1$1$1$1(
                            (CallAssistActivateScreen) this.destination, null);
                    // target holds the screen's coroutine scope here
                    BuildersKt.c((ContextScope) this.target, null, null, block, 3);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The URL is read at click time, so it follows whichever backend environment
                    // is current then. The path is appended with a plain concat and no separator
                    // check.
                    String url = BackendEnvironmentConfigurationManager.getCurrent().webAppUrl.concat("/change-plan");
                    // target holds the UriHandler here
                    ((UriHandler) this.target).openUri(url);
                    return Unit.INSTANCE;
                }
        }
    }
}
