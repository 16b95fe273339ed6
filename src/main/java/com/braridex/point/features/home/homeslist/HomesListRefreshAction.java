/*
 * Starts the add-home flow from the homes list through HomesListScreen.presentAddHomeFlow, passing
 * the screen, both dialog presenters, the screen's homes state, the scope and the analytics
 * manager. Kind 0 always starts the flow; any other kind first checks HomesListScreen.isUserAdmin
 * and does nothing for non-admins. Both paths read homes from the screen when invoked, since the
 * constructor does not take it.
 */
package com.braridex.point.features.home.homeslist;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.managers.analytics.AnalyticsManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.internal.ContextScope;

public final class HomesListRefreshAction implements Function0 {
    final /* synthetic */ AnalyticsManager $analyticsManager;
    final /* synthetic */ BottomSheetDialogPresenter $bottomSheetPresenter;
    final /* synthetic */ FullscreenDialogPresenter $fullscreenPresenter;
    final /* synthetic */ ContextScope $scope;
    /**
     * Picks the unconditional path (0) or the admin-only path (any other value); it is the last
     * constructor argument.
     */
    public final /* synthetic */ int kind;
    final /* synthetic */ HomesListScreen this$0;

    public /* synthetic */ HomesListRefreshAction(HomesListScreen homesListScreen, FullscreenDialogPresenter fullscreenDialogPresenter, BottomSheetDialogPresenter bottomSheetDialogPresenter, ContextScope contextScope, AnalyticsManager analyticsManager, int kind) {
        this.kind = kind;
        this.this$0 = homesListScreen;
        this.$fullscreenPresenter = fullscreenDialogPresenter;
        this.$bottomSheetPresenter = bottomSheetDialogPresenter;
        this.$scope = contextScope;
        this.$analyticsManager = analyticsManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomesListScreen homesListScreen = this.this$0;
                FullscreenDialogPresenter fullscreenDialogPresenter = this.$fullscreenPresenter;
                BottomSheetDialogPresenter bottomSheetDialogPresenter = this.$bottomSheetPresenter;
                HomesListScreen.presentAddHomeFlow(homesListScreen, fullscreenDialogPresenter, bottomSheetDialogPresenter, homesListScreen.homes, this.$scope, this.$analyticsManager);
                return Unit.INSTANCE;
            default:
                HomesListScreen homesListScreen2 = this.this$0;
                // When the check fails the action just returns Unit with no visible effect, so a
                // tap by a non-admin is ignored.
                if (HomesListScreen.isUserAdmin(homesListScreen2)) {
                    HomesListScreen.presentAddHomeFlow(homesListScreen2, this.$fullscreenPresenter, this.$bottomSheetPresenter, homesListScreen2.homes, this.$scope, this.$analyticsManager);
                }
                return Unit.INSTANCE;
        }
    }
}
