/*
 * Function0 behind the feedback submit action. It reads the current event from the view model and
 * logs one analytics event when that event's type is smoking_detected_correctly. It then passes
 * the scope and a FeedbackScreen$sendFeedback$2 block to BuildersKt.c.
 */
package com.braridex.point.features.log;

import com.braridex.point.datamodels.HomeEvent;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.managers.DefaultDataStore;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class FeedbackSubmitAction implements Function0 {
    public final FeedbackScreen screen;
    public final FeedbackScreenViewModel viewModel;
    public final ContextScope scope;
    /**
     * Handed unchanged to the send-feedback block along with the presenter.
     */
    public final DefaultDataStore dataStore;
    public final FullscreenDialogPresenter presenter;

    public FeedbackSubmitAction(FeedbackScreen feedbackScreen, FeedbackScreenViewModel feedbackScreenViewModel, ContextScope contextScope, DefaultDataStore defaultDataStore, FullscreenDialogPresenter fullscreenDialogPresenter) {
        this.screen = feedbackScreen;
        this.viewModel = feedbackScreenViewModel;
        this.scope = contextScope;
        this.dataStore = defaultDataStore;
        this.presenter = fullscreenDialogPresenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FeedbackScreen feedbackScreen = this.screen;
        // Read when the action runs, not when it is built, so the view model's latest event is
        // used; a null event skips analytics.
        HomeEvent homeEvent = this.viewModel.getEvent();
        String eventType = homeEvent != null ? homeEvent.getEventType() : null;
        // Compared with equals, so the match is exact and case-sensitive; any other type, or a
        // null type, logs nothing.
        if (eventType != null && eventType.equals("smoking_detected_correctly")) {
            AnalyticsManager analyticsManager = AnalyticsManager.instance;
            feedbackScreen.analytics.logEvent("Cigarette Report Findings Confirmed", null);
        }
        // Runs asynchronously in the given scope with the screen's event id, store and presenter,
        // whether or not analytics ran.
        BuildersKt.c(this.scope, null, null, new FeedbackScreen$sendFeedback$2(feedbackScreen, feedbackScreen.eventId, this.dataStore, this.presenter, null), 3);
        return Unit.INSTANCE;
    }
}
