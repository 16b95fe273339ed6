/*
 * Turns a tap on the delete-organization screen into a block bound to that screen, which is passed
 * with the stored scope to BuildersKt.c; invoke() returns Unit right after.
 */
package com.braridex.point.features.organization;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class OrganizationDeleteDetailsLaunchAction implements Function0 {
    public final ContextScope scope;
    public final OrganizationDeleteDetailsScreen screen;

    public OrganizationDeleteDetailsLaunchAction(OrganizationDeleteDetailsScreen organizationDeleteDetailsScreen, ContextScope contextScope) {
        this.scope = contextScope;
        this.screen = organizationDeleteDetailsScreen;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // A fresh block is built on each call, so two taps produce two separate blocks.
        OrganizationDeleteDetailsScreen$Content$3$1$1$1 block = new OrganizationDeleteDetailsScreen$Content$3$1$1$1(this.screen, null);
        BuildersKt.c(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
    }
}
