/*
 * Handles two Call Assist button actions, selected by caseId, and both act through a
 * FullscreenDialogPresenter. Case 0 finishes the activation success screen: if the screen reports
 * enabled, it launches PresetsNavigationAction in the given coroutine scope; otherwise it only
 * dismisses the dialog. Any other case records an upsell-click analytics event and opens the
 * activation flow in a fresh navigation stack on the presenter.
 */
package com.braridex.point.features.settings.callassist;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class CallAssistSuccessAction implements Function0 {
    public final int caseId;
    /**
     * param and param2 change type with caseId. Case 0 expects the success screen and a
     * CoroutineScope; other cases expect an AnalyticsManager and the String passed to
     * CallAssistActivationFlow.
     */
    public final Object param;
    public final Object param2;
    public final FullscreenDialogPresenter presenter;

    public CallAssistSuccessAction(
            int caseId,
            FullscreenDialogPresenter fullscreenDialogPresenter,
            Object param,
            Object param2) {
        this.caseId = caseId;
        this.param = param;
        this.param2 = param2;
        this.presenter = fullscreenDialogPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                {
                    CallAssistActivationSuccessScreen screen = (CallAssistActivationSuccessScreen) this.param;
                    if (screen.getEnabled()) {
                        PresetsNavigationAction block = new PresetsNavigationAction(screen, this.presenter);
                        // The coroutine is launched with an empty context and default start in
                        // that scope, so it is cancelled with the scope, and invoke returns
                        // without waiting for it.
                        BuildersKt.launch((CoroutineScope) this.param2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> block.invoke(scope, continuation));
                    } else {
                        this.presenter.dismiss();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // The event is tracked before the dialog is shown, with a fixed context
                    // property, so every click on this path is logged identically.
                    Map properties = MapsKt.mapOf(TuplesKt.to("context", "home_view_log"));
                    AnalyticsManager analyticsManager = (AnalyticsManager) this.param;
                    String str = (String) this.param2;
                    analyticsManager.trackEvent("Call Assist Upsell Clicked", properties);
                    // A new stack is built on each click and holds only the activation flow with
                    // its flag set to false, so the dialog always opens at the flow's start.
                    NavigationStack navigationStack = new NavigationStack();
                    navigationStack.push(new CallAssistActivationFlow(str, false));
                    this.presenter.show(navigationStack, null);
                    return Unit.INSTANCE;
                }
        }
    }
}
