/*
 * Two actions for the onboarding reason step: variant 0 goes back and any other value submits.
 * Submit marks the attempt and checks OrganizationReasonScreen.isValid. It then turns each ticked
 * box into a fixed reason string and pushes the services screen with those reasons, the typed
 * other reason and the next step number.
 */
package com.braridex.point.features.organization.onboarding;

import androidx.compose.ui.text.input.TextFieldValue;

import com.braridex.point.features.compose.navigation.NavigationStack;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class OrganizationReasonAction implements Function0 {
    public final int variant;

    public final OrganizationReasonScreen screen;

    public OrganizationReasonAction(OrganizationReasonScreen screen, int variant) {
        this.variant = variant;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.screen.navigationStack.pop();
                return Unit.INSTANCE;
            default: {
                OrganizationReasonScreen screen = this.screen;
                // submitAttempted is set before validation, so the screen can show its error even
                // when isValid fails and nothing is pushed.
                screen.submitAttempted.setValue(Boolean.TRUE);
                if (OrganizationReasonScreen.isValid(screen)) {
                    // reasons is the ArrayList that CollectionsKt.f0 returns for
                    // EmptyList.INSTANCE; the checks below append to it.
                    ArrayList reasons = CollectionsKt.f0(EmptyList.INSTANCE);
                    // Strings are appended in this fixed order, not the order the boxes were
                    // ticked. For example, ticking mold and then noise still puts the noise reason
                    // first and the mold reason second.
                    if ((Boolean) screen.reduceNoiseComplaints.getValue()) {
                        reasons.add("Reduce noise complaints");
                    }
                    if ((Boolean) screen.preventParties.getValue()) {
                        reasons.add("Prevent unwanted parties");
                    }
                    if ((Boolean) screen.preventSmoking.getValue()) {
                        reasons.add("Lower the risk of smoking indoors");
                    }
                    if ((Boolean) screen.saveOnUtilities.getValue()) {
                        reasons.add("Save on utility bills");
                    }
                    if ((Boolean) screen.preventMold.getValue()) {
                        reasons.add("Keep property mold free");
                    }
                    if ((Boolean) screen.reduceMaintenanceCosts.getValue()) {
                        reasons.add("Reduce maintenance costs");
                    }
                    if ((Boolean) screen.complyWithRegulations.getValue()) {
                        reasons.add("Comply with local regulations");
                    }
                    // A ticked Other box adds only the label "Other"; the typed text travels
                    // separately as otherReason.
                    if ((Boolean) screen.otherSelected.getValue()) {
                        reasons.add("Other");
                    }
                    // otherReason is read from the text field whatever otherSelected holds, and
                    // passed on as plain text without annotations.
                    String otherReason = ((TextFieldValue) screen.otherReasonText.getValue()).getAnnotatedString().getText();
                    // The services screen sits one step later, for example 1 becomes 2, and
                    // totalSteps passes through unchanged.
                    int step = screen.step + 1;
                    NavigationStack stack = screen.navigationStack;
                    stack.push(new OrganizationServicesProvidedScreen(stack, screen.flowType, screen.organizationName, reasons,
                            otherReason, step, screen.totalSteps));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
