package com.braridex.point.features.compose;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.managers.state.Homes;
import com.braridex.point.utils.PagedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

/**
 * Callback run when the add-home flow finishes; the String result it receives is cast but not
 * otherwise used.
 */
public final class AddHomeFlowCallback implements Function1 {
    public final Homes $homes;
    public final FullscreenDialogPresenter $presenter;
    public final ContextScope $scope;
    public final Function0 $onAdded;

    public AddHomeFlowCallback(FullscreenDialogPresenter presenter, Homes homes, Function0 onAdded, ContextScope scope) {
        this.$homes = homes;
        this.$presenter = presenter;
        this.$scope = scope;
        this.$onAdded = onAdded;
    }

    @Override
    public final Object invoke(Object value) {
        String result = (String) value;
        // Reset the paged homes so the list reloads with the new home
        $homes.pagedHomes.setValue(PagedList.Companion.empty());
        this.$presenter.dismiss();
        ExpiringTokensBannerKt$presentAddHomeFlow$1$1 block = new ExpiringTokensBannerKt$presentAddHomeFlow$1$1($onAdded, null);
        // onAdded runs inside a coroutine on the scope, so it happens after this method returns.
        BuildersKt.c($scope, null, null, block, 3);
        return Unit.INSTANCE;
    }
}
