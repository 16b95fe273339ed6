/*
 * Actions for the portfolio size step of onboarding, chosen by variant. Variant 0 submits, 1 to 5
 * each select one size, and any other value goes back. Selection writes selectedSize; submit reads
 * it through getSelectedSize, turns it into a text label and pushes the role type screen. That
 * push carries forward every earlier answer the screen holds, plus the step counters.
 */
package com.braridex.point.features.organization.onboarding;

import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrganizationPortfolioSizeAction implements Function0 {
    public final int variant;

    public final OrganizationOnboardingPortfolioSizeScreen screen;

    public OrganizationPortfolioSizeAction(OrganizationOnboardingPortfolioSizeScreen screen, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                OrganizationOnboardingPortfolioSizeScreen screen = this.screen;
                // submitAttempted is set before the null check, so the screen can show its
                // missing-selection state even when no size is chosen and nothing is pushed.
                screen.submitAttempted.setValue(Boolean.TRUE);
                if (screen.getSelectedSize() != null) {
                    PortfolioSize size = screen.getSelectedSize();
                    // getSelectedSize is read a second time here; if that read returns null, the
                    // size falls back to UNKNOWN.
                    PortfolioSize chosen = size == null ? PortfolioSize.UNKNOWN : size;
                    // Label of the chosen portfolio size
                    String sizeLabel;
                    // The switch is on ordinal, so each label depends on where its constant sits
                    // in PortfolioSize. For example, ordinal 2 gives "20-99 units" and ordinal 5
                    // gives "unknown". Reordering the enum would change which label each size
                    // gets, and any ordinal above 5 throws NoWhenBranchMatchedException.
                    switch (chosen.ordinal()) {
                        case 0:
                            sizeLabel = "1-5 units";
                            break;
                        case 1:
                            sizeLabel = "6-19 units";
                            break;
                        case 2:
                            sizeLabel = "20-99 units";
                            break;
                        case 3:
                            sizeLabel = "100-499 units";
                            break;
                        case 4:
                            sizeLabel = "500+ units";
                            break;
                        case 5:
                            sizeLabel = "unknown";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // The next screen sits one step later, for example 3 becomes 4, while
                    // totalSteps passes through unchanged.
                    int step = screen.step + 1;
                    NavigationStack stack = screen.navigationStack;
                    // The label, not the enum value, goes to the role type screen, in the slot
                    // after otherService.
                    stack.push(new OrganizationRoleTypeScreen(stack, screen.flowType, screen.organizationName, screen.reasons,
                            screen.otherReason, screen.services, screen.otherService, sizeLabel, null, step, screen.totalSteps, 29440));
                }
                return Unit.INSTANCE;
            }
            case 1:
                // Variants 1 to 5 map in order to the five sized constants from smallest to
                // largest; no variant selects UNKNOWN.
                this.screen.selectedSize.setValue(PortfolioSize.UNITS_1_5);
                return Unit.INSTANCE;
            case 2:
                this.screen.selectedSize.setValue(PortfolioSize.UNITS_6_19);
                return Unit.INSTANCE;
            case 3:
                this.screen.selectedSize.setValue(PortfolioSize.UNITS_20_99);
                return Unit.INSTANCE;
            case 4:
                this.screen.selectedSize.setValue(PortfolioSize.UNITS_100_499);
                return Unit.INSTANCE;
            case 5:
                this.screen.selectedSize.setValue(PortfolioSize.UNITS_500_PLUS);
                return Unit.INSTANCE;
            default:
                // Going back pops this screen and leaves selectedSize as it was.
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
        }
    }
}
