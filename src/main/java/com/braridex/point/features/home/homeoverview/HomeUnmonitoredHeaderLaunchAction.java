/*
 * Starts the header's expand coroutine from a Function0 tap handler. invoke builds the
 * ExpandableTopBar coroutine body from the expanded state store, the text id and both MutableState
 * holders. It then passes that body to BuildersKt.c with the captured ContextScope.
 */
package com.braridex.point.features.home.homeoverview;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class HomeUnmonitoredHeaderLaunchAction implements Function0 {
    public final MutableState expanded;
    public final MutableState state;
    public final HomeUnmonitoredHeaderExpandedStateStore store;
    public final String text;
    public final ContextScope scope;

    public HomeUnmonitoredHeaderLaunchAction(ContextScope coroutineScope, HomeUnmonitoredHeaderExpandedStateStore expandedStateStore, String text, MutableState expanded, MutableState state) {
        this.scope = coroutineScope;
        this.store = expandedStateStore;
        this.text = text;
        this.expanded = expanded;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // The field expanded is passed before the field state, and this order must match the
        // coroutine constructor's parameters.
        MutableState state = this.expanded;
        MutableState expandedState = this.state;
        HomeUnmonitoredHeaderExpandedStateStore expandedStateStore = this.store;
        String topBarID = this.text;
        HomeUnmonitoredHeaderKt$HomeUnmonitoredHeader$ExpandableTopBar$1$1$1 coroutine = new HomeUnmonitoredHeaderKt$HomeUnmonitoredHeader$ExpandableTopBar$1$1$1(expandedStateStore, topBarID, state, expandedState, null);
        BuildersKt.c(this.scope, null, null, coroutine, 3);
        return Unit.INSTANCE;
    }
}
