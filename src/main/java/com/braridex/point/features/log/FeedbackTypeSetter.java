/*
 * Function0 that records the user's answer on the feedback screen by writing one FeedbackType into
 * the screen's feedbackType state. Which value it writes depends on the kind fixed at
 * construction.
 */
package com.braridex.point.features.log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FeedbackTypeSetter implements Function0 {
    // 0 sets YES, 1 sets NO, anything else sets UNKNOWN
    public final int kind;
    public final FeedbackScreen screen;

    public FeedbackTypeSetter(FeedbackScreen feedbackScreen, int i) {
        this.kind = i;
        this.screen = feedbackScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        FeedbackScreen feedbackScreen = this.screen;
        switch (this.kind) {
            case 0:
                feedbackScreen.feedbackType.setValue(FeedbackScreen.FeedbackType.YES);
                return Unit.INSTANCE;
            case 1:
                feedbackScreen.feedbackType.setValue(FeedbackScreen.FeedbackType.NO);
                return Unit.INSTANCE;
            // Negative kinds and kinds of 2 or more all land here and write UNKNOWN.
            default:
                feedbackScreen.feedbackType.setValue(FeedbackScreen.FeedbackType.UNKNOWN);
                return Unit.INSTANCE;
        }
    }
}
