/*
 * Handles the two buttons of the services-provided step in organization onboarding, chosen by
 * `action`. Action 0 pops the current screen off the shared navigation stack. Any other value
 * tries to move forward. Moving forward first turns on the screen's warning flag. Then, only if at
 * least one service is selected, it collects the labels of the ticked boxes and pushes the
 * portfolio-size screen. That screen gets the labels, the free text, the earlier answers and the
 * next step number. All values are read from the screen when `invoke` runs, so the latest checkbox
 * state is used.
 */
package com.braridex.point.features.organization.onboarding;

import androidx.compose.ui.text.input.TextFieldValue;

import com.braridex.point.features.compose.navigation.NavigationStack;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class ServicesProvidedContinueHandler implements Function0 {
    /**
     * 0 selects going back; every other value, such as 1, selects continuing.
     */
    public final int action;
    public final OrganizationServicesProvidedScreen screen;

    public ServicesProvidedContinueHandler(OrganizationServicesProvidedScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                // Back navigation
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            default:
                {
                    OrganizationServicesProvidedScreen screen = this.screen;
                    // The warning flag is set before the selection check. With no box ticked, the
                    // user stays on this screen with the warning on. It is also set when the user
                    // does continue.
                    Boolean showWarning = Boolean.TRUE;
                    screen.showWarning.setValue(showWarning);
                    if (OrganizationServicesProvidedScreen.anyServiceSelected(screen)) {
                        ArrayList services = CollectionsKt.f0(EmptyList.INSTANCE);
                        // Labels are appended in checkbox order, so ticking boxes two and seven
                        // gives the list [Multi-family residential, Hotel].
                        if ((Boolean) screen.serviceOneChecked.getValue()) {
                            services.add("Vacation rentals");
                        }
                        if ((Boolean) screen.serviceTwoChecked.getValue()) {
                            services.add("Multi-family residential");
                        }
                        if ((Boolean) screen.serviceThreeChecked.getValue()) {
                            services.add("Student housing");
                        }
                        if ((Boolean) screen.serviceFourChecked.getValue()) {
                            services.add("Social housing");
                        }
                        if ((Boolean) screen.serviceFiveChecked.getValue()) {
                            services.add("Senior living");
                        }
                        if ((Boolean) screen.serviceSixChecked.getValue()) {
                            services.add("Apartment hotel");
                        }
                        if ((Boolean) screen.serviceSevenChecked.getValue()) {
                            services.add("Hotel");
                        }
                        if ((Boolean) screen.otherServiceChecked.getValue()) {
                            services.add("Other");
                        }
                        // The other-service text is read whether or not the Other box is ticked.
                        // It can therefore still hold text typed before that box was cleared.
                        String text = ((TextFieldValue) screen.otherServiceText.getValue()).a.n;
                        // The step counter advances by one, so step 2 of 5 becomes step 3, while
                        // `totalSteps` is passed on unchanged.
                        int nextStep = screen.currentStep + 1;
                        // The screen's existing services list is passed on next to the newly built
                        // list; the two are separate arguments.
                        ArrayList previousServices = screen.services;
                        String organizationId = screen.organizationId;
                        int totalSteps = screen.totalSteps;
                        NavigationStack navigationStack = screen.navigationStack;
                        OrganizationOnboardingFlowType onboardingType = screen.onboardingType;
                        String organizationName = screen.organizationName;
                        navigationStack.push(new OrganizationOnboardingPortfolioSizeScreen(navigationStack, onboardingType,
                                organizationName, previousServices, organizationId, services, text, nextStep, totalSteps));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
