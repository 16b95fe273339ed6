/*
 * Turns the result of a guest-communication rules request into view-model state, as a one-argument
 * callback chosen by caseId. Case 0 takes a GuestCommunicationRules success value, clears the
 * loading flag and publishes the rules that have a template. Any other case treats the argument as
 * a Throwable: it logs it, clears the loading flag and posts a FailedToLoadRules error.
 */
package com.braridex.point.features.settings.guestComunications;

import androidx.lifecycle.MutableLiveData;

import com.braridex.point.datamodels.GuestCommunicationRule;
import com.braridex.point.datamodels.GuestCommunicationRules;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class RulesFetchCallback implements Function1 {
    public final int caseId;
    public final GuestCommunicationViewModel model;

    public RulesFetchCallback(GuestCommunicationViewModel guestCommunicationViewModel, int caseId) {
        this.caseId = caseId;
        this.model = guestCommunicationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                {
                    GuestCommunicationRules rules = (GuestCommunicationRules) obj;
                    GuestCommunicationViewModel this_apply = this.model;
                    // Loading is cleared first on both paths, before the list or the error is
                    // published.
                    this_apply.isLoading.k(Boolean.FALSE);
                    MutableLiveData mutableLiveData = this_apply.rules;
                    Iterable rules2 = rules.getRules();
                    ArrayList arrayList = new ArrayList<>();
                    // keep only rules that have a template
                    for (Object next : rules2) {
                        if (((GuestCommunicationRule) next).getTemplate() != null) {
                            arrayList.add(next);
                        }
                    }
                    mutableLiveData.k(arrayList);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Timber.b(com.google.android.gms.internal.measurement.a_2.m("Failed to fetch communication rules: ",
                            (Throwable) obj));
                    GuestCommunicationViewModel this_apply2 = this.model;
                    this_apply2.isLoading.k(Boolean.FALSE);
                    // The error is a shared singleton, so consecutive failures post the same
                    // object.
                    this_apply2.error.k(GuestCommunicationDialog.FailedToLoadRules.INSTANCE);
                    return Unit.INSTANCE;
                }
        }
    }
}
