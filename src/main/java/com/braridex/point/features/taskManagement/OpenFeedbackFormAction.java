/*
 * Callback that opens a fixed feedback form URI through the Compose UriHandler. Both branches of
 * the switch open the same URI, so the variant chosen at construction does not change the result.
 */
package com.braridex.point.features.taskManagement;

import androidx.compose.ui.platform.UriHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenFeedbackFormAction implements Function0 {
    public final int variant;
    public final UriHandler handler;

    public OpenFeedbackFormAction(UriHandler uriHandler, int i) {
        variant = i;
        handler = uriHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.handler.openUri("https://forms.gle/exampleFeedbackForm");
                return Unit.INSTANCE;

            default:
                this.handler.openUri("https://forms.gle/exampleFeedbackForm");
                return Unit.INSTANCE;
        }
    }
}
