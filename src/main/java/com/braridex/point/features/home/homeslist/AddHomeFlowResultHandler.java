/*
 * Handles the result of the add-home flow, a home id string or null. It replaces the paged homes
 * with an empty list, dismisses the fullscreen dialog, and hands a
 * HomesListScreen$presentAddHomeFlow$1$1 block for the screen to BuildersKt.c on the captured
 * scope. When an id is present, it then pushes a HomeScreen for that home onto the screen's
 * navigation stack.
 */
package com.braridex.point.features.home.homeslist;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.home.homeoverview.HomeScreen;
import com.braridex.point.managers.state.Homes;
import com.braridex.point.utils.PagedList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.internal.ContextScope;

public final class AddHomeFlowResultHandler implements Function1 {
    final /* synthetic */ ContextScope $scope;
    final /* synthetic */ FullscreenDialogPresenter $fullscreenPresenter;
    final /* synthetic */ Homes $homes;
    final /* synthetic */ HomesListScreen this$0;

    public AddHomeFlowResultHandler(FullscreenDialogPresenter fullscreenDialogPresenter, HomesListScreen homesListScreen, Homes homes, ContextScope contextScope) {
        this.$homes = homes;
        this.$fullscreenPresenter = fullscreenDialogPresenter;
        this.$scope = contextScope;
        this.this$0 = homesListScreen;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        String homeId = (String) result;
        // Replacing the value with an empty PagedList drops every home loaded before the flow ran,
        // so the list holds no entries that predate the new home.
        this.$homes.pagedHomes.setValue(PagedList.Companion.empty());
        // The dismiss runs for null results too, so the dialog the launcher opened is closed
        // whatever the flow returned.
        this.$fullscreenPresenter.dismiss();
        Function2<CoroutineScope, Continuation<? super Unit>, Object> homesListScreen$presentAddHomeFlow$1$1 = new HomesListScreen$presentAddHomeFlow$1$1(this.this$0, null);
        ContextScope contextScope = this.$scope;
        HomesListScreen homesListScreen = this.this$0;
        BuildersKt.c(contextScope, null, null, homesListScreen$presentAddHomeFlow$1$1, 3);
        // A null id skips navigation: the list is reset and the dialog closed, but the user stays
        // on the homes list.
        if (homeId != null) {
            NavigationStack navigationStack = homesListScreen.navigationStack;
            // The new HomeScreen receives the same stack it is pushed onto, plus the screen's
            // organization id and the returned home id.
            navigationStack.push(new HomeScreen(navigationStack, homesListScreen.organizationId, homeId));
        }
        return Unit.INSTANCE;
    }
}
