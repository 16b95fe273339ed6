/*
 * Handles selecting a bottom navigation tab in the organization tab view. On the initial selection
 * it first has the router select the tab. On every call it then builds a block from the view and
 * the tab and passes it, with the stored scope, to BuildersKt.c.
 */
package com.braridex.point.features.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class OrganizationTabSelectAction implements Function0 {
    public final boolean isInitialOrganizationTabSelection;
    public final ContextScope scope;
    public final BottomNavigationTab tab;
    public final OrganizationTabView tabView;

    public OrganizationTabSelectAction(boolean z, OrganizationTabView organizationTabView, BottomNavigationTab bottomNavigationTab, ContextScope contextScope) {
        this.isInitialOrganizationTabSelection = z;
        this.tabView = organizationTabView;
        this.tab = bottomNavigationTab;
        this.scope = contextScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OrganizationTabView organizationTabView = this.tabView;
        // When the flag is false the router is not touched, and only the block below is passed on.
        if (this.isInitialOrganizationTabSelection) {
            organizationTabView.router.selectTab(this.tab);
        }
        OrganizationTabView$Content$4$1$2$1$1$1$1$1$1 block = new OrganizationTabView$Content$4$1$2$1$1$1$1$1$1(organizationTabView, this.tab, null);
        BuildersKt.c(this.scope, null, null, block, 3);
        return Unit.INSTANCE;
    }
}
