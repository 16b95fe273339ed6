/*
 * Provides a no-argument callback that closes a fullscreen dialog. Every caseId branch, including
 * the default, calls presenter.dismiss and returns Unit, so any int gives the same result.
 */
package com.braridex.point.features.settings.callassist;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0 {
    public final int caseId;
    public final FullscreenDialogPresenter presenter;

    /**
     * The argument order here is presenter first and caseId second, unlike the constructors of the
     * other action classes in this package.
     */
    public DismissDialogAction(FullscreenDialogPresenter presenter, int caseId) {
        this.caseId = caseId;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                this.presenter.dismiss();
                return Unit.INSTANCE;
            case 1:
                this.presenter.dismiss();
                return Unit.INSTANCE;
            case 2:
                this.presenter.dismiss();
                return Unit.INSTANCE;
            default:
                this.presenter.dismiss();
                return Unit.INSTANCE;
        }
    }
}
