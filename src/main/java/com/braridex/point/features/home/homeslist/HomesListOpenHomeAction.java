/*
 * Provides two click actions for the homes list, chosen by which constructor was used. The first
 * stores a coroutine scope and sets kind 0, whose invoke hands a
 * HomesListScreen$Content$6$1$2$1$1$1 block to BuildersKt.c on that scope. The second stores a
 * Home and sets kind 1, whose invoke pushes a HomeScreen for that home. The shared Object field
 * holds either the scope or the home.
 */
package com.braridex.point.features.home.homeslist;

import com.braridex.point.datamodels.home.Home;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.home.homeoverview.HomeScreen;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.ContextScope;

public final class HomesListOpenHomeAction implements Function0 {
    /**
     * Despite its name this holds the ContextScope when kind is 0; invoke casts it by kind, and
     * only the two constructors set kind and this field together, which keeps them matched.
     */
    final /* synthetic */ Object $home;
    public final /* synthetic */ int kind;
    final /* synthetic */ HomesListScreen this$0;

    public /* synthetic */ HomesListOpenHomeAction(ContextScope contextScope, HomesListScreen homesListScreen) {
        this.kind = 0;
        this.$home = contextScope;
        this.this$0 = homesListScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function2<CoroutineScope, Continuation<? super Unit>, Object> homesListScreen$Content$6$1$2$1$1$1 = new HomesListScreen$Content$6$1$2$1$1$1(this.this$0, null);
                ContextScope contextScope = (ContextScope) this.$home;
                BuildersKt.c(contextScope, null, null, homesListScreen$Content$6$1$2$1$1$1, 3);
                return Unit.INSTANCE;
            default:
                // Navigation uses the screen's own stack, the screen's organization id and this
                // home's id; the stack is also handed to the new HomeScreen so it can navigate
                // further.
                Home home = (Home) this.$home;
                String homeId = home.getHomeId();
                HomesListScreen homesListScreen = this.this$0;
                String organizationId = homesListScreen.organizationId;
                NavigationStack navigationStack = homesListScreen.navigationStack;
                navigationStack.push(new HomeScreen(navigationStack, organizationId, homeId));
                return Unit.INSTANCE;
        }
    }

    public HomesListOpenHomeAction(HomesListScreen homesListScreen, Home home) {
        this.kind = 1;
        this.this$0 = homesListScreen;
        this.$home = home;
    }
}
