/*
 * Zero-argument action that, depending on the integer $type fixed at construction, either
 * dismisses the fullscreen dialog or opens an organization screen through the same
 * FullscreenDialogPresenter. Type 22 shows an OrganizationsListScreen, 23 an
 * OrganizationOnboardingFlow of type CreateOnly, and 24 one of type JoinOnly; every other value,
 * including 0 to 21, 25 to 28 and anything out of range, dismisses. Each call returns Unit.
 */
package com.braridex.point.features.compose;

import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.organization.OrganizationsListScreen;
import com.braridex.point.features.organization.onboarding.OrganizationOnboardingFlow;
import com.braridex.point.features.organization.onboarding.OrganizationOnboardingFlowType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FullscreenDialogActions implements Function0 {
    // Selects which action invoke() runs
    public final int $type;
    public final FullscreenDialogPresenter $presenter;

    /**
     * The arity argument is stored as the type selector, not used as a count.
     */
    public FullscreenDialogActions(FullscreenDialogPresenter fullscreenDialogPresenter, int arity) {
        this.$type = arity;
        this.$presenter = fullscreenDialogPresenter;
    }

    @Override
    public final Object invoke() {
        // Only 22, 23 and 24 behave differently, so a type that should dismiss needs no case of
        // its own because the default already dismisses.
        switch ($type) {
            case 0:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 1:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 2:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 3:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 4:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 5:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 6:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 7:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 8:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 9:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 10:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 11:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 12:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 13:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 14:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 15:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 16:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 17:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 18:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 19:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 20:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 21:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 22: {
                // A new screen instance is created on each call, so repeated invocations do not
                // reuse one.
                OrganizationsListScreen screen = new OrganizationsListScreen();
                // The second argument of show is passed as null in all three opening branches.
                this.$presenter.show(screen, null);
                return Unit.INSTANCE;
            }
            case 23: {
                // CreateOnly is a shared singleton instance, while the join branch builds a new
                // JoinOnly on each call.
                OrganizationOnboardingFlow flow = new OrganizationOnboardingFlow(OrganizationOnboardingFlowType.CreateOnly.INSTANCE);
                this.$presenter.show(flow, null);
                return Unit.INSTANCE;
            }
            case 24: {
                // JoinOnly is given null as its only argument.
                OrganizationOnboardingFlow flow = new OrganizationOnboardingFlow(new OrganizationOnboardingFlowType.JoinOnly(null));
                this.$presenter.show(flow, null);
                return Unit.INSTANCE;
            }
            // Types 25 to 28 follow the opening cases and dismiss again.
            case 25:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 26:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 27:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            case 28:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
            // Reached by any type above 28 or below 0, and dismisses like the numbered cases.
            default:
                this.$presenter.dismiss();
                return Unit.INSTANCE;
        }
    }
}
