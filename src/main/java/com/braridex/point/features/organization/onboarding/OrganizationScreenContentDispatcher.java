/*
 * One composable content lambda shared by eleven onboarding destinations. The variant names the
 * concrete class that destination holds, and invoke casts to that class and calls its Content with
 * the Composer from the first argument. Variants 0 to 9 map, in order, to the code verification,
 * create intro, onboarding flow, join success, name, portfolio size, orphan, pending invitations
 * list, reason and role type destinations. Any other value maps to the services provided screen.
 * The caller must pair variant with the matching destination, or the cast throws
 * ClassCastException when Compose runs the lambda.
 */
package com.braridex.point.features.organization.onboarding;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.features.compose.navigation.Destination;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrganizationScreenContentDispatcher implements Function2 {
    public final int variant;

    /**
     * The field is typed as the shared Destination so one field serves every variant; the real
     * class is checked only by the cast in invoke.
     */
    public final Destination destination;

    public OrganizationScreenContentDispatcher(Destination destination, int changed, int variant) {
        this.variant = variant;
        this.destination = destination;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Every branch follows the same steps. It unboxes the Integer argument, builds the changed
        // mask from the constant 1 and casts destination. It then calls Content with the mask
        // first and the Composer second, the reverse of the lambda's own argument order.
        switch (this.variant) {
            case 0: {
                ((Integer) object2).intValue();
                // The mask is recomputed from 1 on each call rather than taken from the caller's
                // Integer, so Content is passed the same flags on every invocation.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 0 is the code verification screen, the one
                // OrganizationCodeVerificationHandler and variant 0 of
                // OrganizationOnboardingCallback act on.
                OrganizationCodeVerificationScreen organizationCodeVerificationScreen = (OrganizationCodeVerificationScreen) this.destination;
                Composer composer = (Composer) object;
                organizationCodeVerificationScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 1: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 1 is the create intro screen, which variant 1 of
                // OrganizationOnboardingNavigation leaves by pushing the name screen.
                OrganizationCreateIntroScreen organizationCreateIntroScreen = (OrganizationCreateIntroScreen) this.destination;
                Composer composer = (Composer) object;
                organizationCreateIntroScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 2: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 2 needs only a Content(int, Composer) method, like every other
                // destination here.
                OrganizationOnboardingFlow organizationOnboardingFlow = (OrganizationOnboardingFlow) this.destination;
                Composer composer = (Composer) object;
                organizationOnboardingFlow.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 3: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 3 is the join success screen that variant 1 of
                // OrganizationCodeVerificationHandler pushes.
                OrganizationOnboardingJoinSuccessScreen organizationOnboardingJoinSuccessScreen = (OrganizationOnboardingJoinSuccessScreen) this.destination;
                Composer composer = (Composer) object;
                organizationOnboardingJoinSuccessScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 4 is the name screen, reached from the create intro screen and from the
                // orphan screen.
                OrganizationOnboardingNameScreen organizationOnboardingNameScreen = (OrganizationOnboardingNameScreen) this.destination;
                Composer composer = (Composer) object;
                organizationOnboardingNameScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 5: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 5 is the portfolio size screen, whose submit pushes the role type screen
                // rendered by variant 9.
                OrganizationOnboardingPortfolioSizeScreen organizationOnboardingPortfolioSizeScreen = (OrganizationOnboardingPortfolioSizeScreen) this.destination;
                Composer composer = (Composer) object;
                organizationOnboardingPortfolioSizeScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 6: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 6 is the orphan screen, whose actions live in OrganizationOrphanAction.
                OrganizationOrphanScreen organizationOrphanScreen = (OrganizationOrphanScreen) this.destination;
                Composer composer = (Composer) object;
                organizationOrphanScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 7: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 7 is the pending invitations list, pushed by the default branch of
                // OrganizationOrphanAction.
                OrganizationPendingInvitationsListScreen organizationPendingInvitationsListScreen = (OrganizationPendingInvitationsListScreen) this.destination;
                Composer composer = (Composer) object;
                organizationPendingInvitationsListScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 8: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 8 is the reason screen, whose submit pushes the services provided screen
                // rendered by the default branch.
                OrganizationReasonScreen organizationReasonScreen = (OrganizationReasonScreen) this.destination;
                Composer composer = (Composer) object;
                organizationReasonScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            case 9: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Variant 9 is the role type screen, whose selections are stored by
                // OrganizationRoleTypeAction.
                OrganizationRoleTypeScreen organizationRoleTypeScreen = (OrganizationRoleTypeScreen) this.destination;
                Composer composer = (Composer) object;
                organizationRoleTypeScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
            // Any variant outside 0 to 9, negatives included, lands here. A wrong variant paired
            // with a services screen still renders, but with any other destination the cast fails.
            default: {
                ((Integer) object2).intValue();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                OrganizationServicesProvidedScreen organizationServicesProvidedScreen = (OrganizationServicesProvidedScreen) this.destination;
                Composer composer = (Composer) object;
                organizationServicesProvidedScreen.Content(changedFlags, composer);
                return Unit.INSTANCE;
            }
        }
    }
}
