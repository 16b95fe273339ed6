/*
 * Wraps one of two no-argument actions on an IntegrationDetailsScreen, chosen by classId. With 0
 * it pops the screen's navigation stack and returns Unit. With any other value it reads the
 * screen's searchText state and returns a value reached from that TextFieldValue.
 */
package com.braridex.point.features.settings.integrations;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntegrationDetailsBackOrTextLength implements Function0 {
    public final int classId;
    public final IntegrationDetailsScreen screen;

    public IntegrationDetailsBackOrTextLength(IntegrationDetailsScreen integrationDetailsScreen, int i) {
        this.classId = i;
        this.screen = integrationDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            default:
                return ((TextFieldValue) this.screen.searchText.getValue()).a.n;
        }
    }
}
