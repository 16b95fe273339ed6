/*
 * Function0 with two uses whose untyped fields are cast per kind. Kind 0 launches
 * FeedbackScreenRefreshOnResume in the host scope for the given feedback screen and view model.
 * Any other kind builds a new navigation stack holding a FeedbackScreen for the log detail
 * screen's event. It shows that stack through the fullscreen dialog presenter, together with a
 * FeedbackDialogAction tied to the detail screen and a MutableState.
 */
package com.braridex.point.features.log;

import androidx.compose.runtime.MutableState;

import com.braridex.point.datamodels.HomeEvent;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class FeedbackActionHandler implements Function0 {
    // Selects which action this instance performs
    public final int kind;
    /**
     * A CoroutineScope for kind 0 and a LogEventDetailScreen otherwise; subject is a
     * FeedbackScreen or a FullscreenDialogPresenter, and data is a view model or a MutableState.
     */
    public final Object host;
    public final Object subject;
    public final Object data;

    public FeedbackActionHandler(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.host = obj;
        this.subject = obj2;
        this.data = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BuildersKt.launch((CoroutineScope) this.host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FeedbackScreenRefreshOnResume((FeedbackScreen) this.subject, (FeedbackScreenViewModel) this.data));
                return Unit.INSTANCE;
            default:
                // A separate instance, so pushes and pops inside the dialog stay apart from the
                // log screens' stack.
                NavigationStack navigationStack = new NavigationStack();
                LogEventDetailScreen logEventDetailScreen = (LogEventDetailScreen) this.host;
                HomeEvent homeEvent = logEventDetailScreen.event;
                String eventId;
                // With no event, or an event whose id is null, the id falls back to an empty
                // string, while the event type stays null when there is no event.
                if (homeEvent == null || (eventId = homeEvent.getEventId()) == null) {
                    eventId = "";
                }
                String eventType = homeEvent != null ? homeEvent.getEventType() : null;
                String homeId = logEventDetailScreen.homeId;
                navigationStack.push(new FeedbackScreen(navigationStack, eventId, eventType, homeId, logEventDetailScreen.organizationId, null, null));
                MutableState state = (MutableState) this.data;
                FeedbackDialogAction dialogAction = new FeedbackDialogAction(1, logEventDetailScreen, state);
                ((FullscreenDialogPresenter) this.subject).show(navigationStack, dialogAction);
                return Unit.INSTANCE;
        }
    }
}
