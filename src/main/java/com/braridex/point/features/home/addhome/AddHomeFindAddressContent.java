/*
 * Re-runs the find-address screen's SearchField composable with the view model and focus manager
 * captured at construction. The first invoke argument is used as the Composer and the second is
 * ignored.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AddHomeFindAddressContent implements Function2 {
    public final AddHomeFindAddressScreen screen;
    public final AddHomeFindAddressViewModel viewModel;
    public final FocusManager focusManager;

    /**
     * The trailing int is not stored; invoke always passes changed flags derived from the constant
     * 1.
     */
    public AddHomeFindAddressContent(AddHomeFindAddressScreen addHomeFindAddressScreen, AddHomeFindAddressViewModel addHomeFindAddressViewModel, FocusManager focusManager, int i) {
        this.screen = addHomeFindAddressScreen;
        this.viewModel = addHomeFindAddressViewModel;
        this.focusManager = focusManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int a2 = RecomposeScopeImplKt.updateChangedFlags(1);
        AddHomeFindAddressViewModel addHomeFindAddressViewModel = this.viewModel;
        FocusManager focusManager = this.focusManager;
        this.screen.SearchField(addHomeFindAddressViewModel, focusManager, composer, a2);
        return Unit.INSTANCE;
    }
}
