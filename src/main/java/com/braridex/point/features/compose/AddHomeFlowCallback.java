/*
 * Single-argument callback for when a home has been added: it replaces the paged home list in
 * Homes with an empty PagedList, dismisses the fullscreen dialog, then launches a coroutine in the
 * stored scope that runs onAdded, and returns Unit.
 */
package com.braridex.point.features.compose;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.managers.state.Homes;
import com.braridex.point.utils.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class AddHomeFlowCallback implements Function1 {
    public final Homes $homes;
    public final FullscreenDialogPresenter $presenter;
    public final CoroutineScope $scope;
    public final Function0 $onAdded;

    public AddHomeFlowCallback(FullscreenDialogPresenter presenter, Homes homes, Function0 onAdded, CoroutineScope scope) {
        this.$homes = homes;
        this.$presenter = presenter;
        this.$scope = scope;
        this.$onAdded = onAdded;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast throws ClassCastException for a non-String argument; a null argument passes the
        // cast.
        String result = (String) value;
        // Reset the paged homes so the list reloads with the new home
        $homes.getPagedHomes().setValue(PagedList.Companion.empty());
        this.$presenter.dismiss();
        // onAdded is launched on $scope instead of being called inline, so its timing follows the
        // scope's dispatcher and it does not run if the scope is already cancelled.
        BuildersKt.launch($scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> $onAdded.invoke());
        return Unit.INSTANCE;
    }
}
