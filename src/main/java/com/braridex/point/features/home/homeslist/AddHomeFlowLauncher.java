/*
 * Opens the add-home flow when invoked. It builds an AddHomeFlowResultHandler from the presenter,
 * screen, homes state and scope it captured, wraps it in an AddHomeFlow and shows that flow
 * through the fullscreen presenter. A new handler and flow are made on each invoke, so each
 * showing gets its own result callback.
 */
package com.braridex.point.features.home.homeslist;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.home.addhome.AddHomeFlow;
import com.braridex.point.managers.state.Homes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.internal.ContextScope;

public final class AddHomeFlowLauncher implements Function0 {
    final /* synthetic */ FullscreenDialogPresenter $fullscreenPresenter;
    final /* synthetic */ Homes $homes;
    final /* synthetic */ ContextScope $scope;
    final /* synthetic */ HomesListScreen this$0;

    public AddHomeFlowLauncher(FullscreenDialogPresenter fullscreenDialogPresenter, HomesListScreen homesListScreen, Homes homes, ContextScope contextScope) {
        this.this$0 = homesListScreen;
        this.$fullscreenPresenter = fullscreenDialogPresenter;
        this.$homes = homes;
        this.$scope = contextScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HomesListScreen homesListScreen = this.this$0;
        // The handler gets the same presenter so it can dismiss the very fullscreen dialog this
        // call shows once the flow reports a result.
        AddHomeFlowResultHandler addHomeFlowResultHandler = new AddHomeFlowResultHandler(this.$fullscreenPresenter, homesListScreen, this.$homes, this.$scope);
        this.$fullscreenPresenter.show(new AddHomeFlow(addHomeFlowResultHandler), null);
        return Unit.INSTANCE;
    }
}
