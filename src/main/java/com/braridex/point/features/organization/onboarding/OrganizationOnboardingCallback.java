/*
 * Three no-argument actions whose target and argument types depend on variant; if the caller pairs
 * them wrongly, a ClassCastException is thrown at invoke. Variant 0 marks the code verification
 * screen as verifying and hands a verification block to BuildersKt.c with the scope in argument.
 * Variant 1 stores an invitation as the selected one. Any other value leaves the pending
 * invitations list in a way that depends on its flow type.
 */
package com.braridex.point.features.organization.onboarding;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.datamodels.organization.OrganizationInvitation;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class OrganizationOnboardingCallback implements Function0 {
    public final int variant;

    public final Object target;

    public final Object argument;

    public OrganizationOnboardingCallback(int variant, Object target, Object argument) {
        this.variant = variant;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                OrganizationCodeVerificationScreen screen = (OrganizationCodeVerificationScreen) this.target;
                // isVerifying is set to true before the block is created and handed on, so the
                // screen's verifying state is already set when BuildersKt.c receives it.
                screen.isVerifying.setValue(Boolean.TRUE);
                OrganizationCodeVerificationScreen$Content$5$1$1$1$1$1 block = new OrganizationCodeVerificationScreen$Content$5$1$1$1$1$1(screen,
                        null);
                BuildersKt.c((ContextScope) this.argument, null, null, block, 3);
                return Unit.INSTANCE;
            }
            case 1:
                ((ParcelableSnapshotMutableState) this.target).setValue((OrganizationInvitation) this.argument);
                return Unit.INSTANCE;
            default: {
                OrganizationPendingInvitationsListScreen screen = (OrganizationPendingInvitationsListScreen) this.target;
                OrganizationOnboardingFlowType flowType = screen.flowType;
                // JoinOnly dismisses the dialog through the presenter in argument, OrphanWithCode
                // does nothing, and every other flow type pops this screen from its stack.
                if (flowType instanceof OrganizationOnboardingFlowType.JoinOnly) {
                    ((FullscreenDialogPresenter) this.argument).dismiss();
                } else if (!(flowType instanceof OrganizationOnboardingFlowType.OrphanWithCode)) {
                    screen.navigationStack.pop();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
