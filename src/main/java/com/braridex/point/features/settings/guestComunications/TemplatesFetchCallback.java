/*
 * Converts the outcome of a guest-communication templates request into view-model state, selected
 * by caseId. Case 0 publishes the templates' rules and then clears the loading flag. Any other
 * case logs the Throwable, clears the loading flag and posts FailedToLoadTemplates.
 */
package com.braridex.point.features.settings.guestComunications;

import com.braridex.point.datamodels.GuestCommunicationTemplates;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class TemplatesFetchCallback implements Function1 {
    public final int caseId;
    public final GuestCommunicationTemplatesViewModel model;

    public TemplatesFetchCallback(GuestCommunicationTemplatesViewModel guestCommunicationTemplatesViewModel, int caseId) {
        this.caseId = caseId;
        this.model = guestCommunicationTemplatesViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                {
                    GuestCommunicationTemplates templates = (GuestCommunicationTemplates) obj;
                    GuestCommunicationTemplatesViewModel this_apply = this.model;
                    // Unlike the rules callback, nothing is filtered: the list from getRules is
                    // published as is, and loading is turned off only after it.
                    this_apply.templates.k(templates.getRules());
                    this_apply.isLoading.k(Boolean.FALSE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Timber.b(com.google.android.gms.internal.measurement.a_2.m("Failed to fetch communication templates: ",
                            (Throwable) obj));
                    GuestCommunicationTemplatesViewModel this_apply2 = this.model;
                    this_apply2.isLoading.k(Boolean.FALSE);
                    // The error value is a shared singleton, so repeated failures post the same
                    // object.
                    this_apply2.error.k(GuestCommunicationDialog.FailedToLoadTemplates.INSTANCE);
                    return Unit.INSTANCE;
                }
        }
    }
}
