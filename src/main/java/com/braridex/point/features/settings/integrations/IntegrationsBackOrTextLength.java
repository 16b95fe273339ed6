/*
 * Wraps one of two no-argument actions on an IntegrationsScreen, chosen by classId. With 0 it pops
 * the screen's navigation stack and returns Unit. With any other value it returns a value reached
 * from the TextFieldValue held in searchQuery.
 */
package com.braridex.point.features.settings.integrations;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IntegrationsBackOrTextLength implements Function0 {
    public final int classId;
    public final IntegrationsScreen screen;

    public IntegrationsBackOrTextLength(IntegrationsScreen integrationsScreen, int i) {
        this.classId = i;
        this.screen = integrationsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            default:
                return ((TextFieldValue) this.screen.searchQuery.getValue()).a.n;
        }
    }
}
