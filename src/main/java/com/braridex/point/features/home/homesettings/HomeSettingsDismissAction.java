/*
 * Zero-argument callback that dismisses the captured fullscreen dialog presenter and returns Unit.
 */
package com.braridex.point.features.home.homesettings;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeSettingsDismissAction implements Function0 {
    public final int variant;
    public final FullscreenDialogPresenter presenter;

    public HomeSettingsDismissAction(FullscreenDialogPresenter presenter, int i) {
        this.variant = i;
        this.presenter = presenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // All three branches make the same dismiss call, so the stored variant does not change the
        // outcome.
        switch (this.variant) {
            case 0:
                this.presenter.dismiss();
                return Unit.INSTANCE;
            case 1:
                this.presenter.dismiss();
                return Unit.INSTANCE;
            default:
                this.presenter.dismiss();
                return Unit.INSTANCE;
        }
    }
}
