/*
 * Adapts RxJava consumers and toolbar menu clicks for the guest communication screens into one
 * class keyed by caseId. accept casts the stored target to the callback type its case expects and
 * forwards the emitted value, so the caseId and target must be created together. onMenuItemClick
 * handles two toolbar save actions. Case 0 validates and saves the multiline shortcode text. Any
 * other case saves the selected time and trigger, then subscribes to the result with two more
 * instances of this class as the onNext and onError handlers.
 */
package com.braridex.point.features.settings.guestComunications;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;

import com.braridex.point.datamodels.GuestCommunicationTrigger;
import com.braridex.point.features.home.homeoverview.indoorclimatemonitoring.ClickHandler;
import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmResultMapper;
import com.braridex.point.features.settings.profiles.ProfileDialog;
import com.braridex.point.restservices.ValidationError;
import com.braridex.point.rxkotlin.RxUtilsKt;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.LambdaObserver;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;

public final class GuestCommunicationEventHandler
        implements Toolbar.OnMenuItemClickListener, Consumer {
    public final int caseId;
    /**
     * Despite its name, this holds whatever object the current case dispatches to: a callback for
     * accept, or a fragment for onMenuItemClick.
     */
    public final Object onComplete;

    public GuestCommunicationEventHandler(Object onComplete, int caseId) {
        this.caseId = caseId;
        this.onComplete = onComplete;
    }

    @Override
    public void accept(Object obj) {
        Object target = this.onComplete;
        // Cases 2 to 15 and the default each cast target to one fixed callback type. Cases 0 and 1
        // fall into the default and are cast to RulesFetchCallback, so an instance built for the
        // menu listener must not be used as a Consumer.
        switch (this.caseId) {
            case 2:
                {
                    int stable = GuestCommunicationActivity.$stable;
                    ((ClickHandler) target).invoke(obj);
                    return;
                }
            case 3:
                ((GuestCommunicationRuleViewModelObserver) target).invoke(obj);
                return;
            case 4:
                ((GuestCommunicationRuleViewModelObserver) target).invoke(obj);
                return;
            case 5:
                ((ScheduledAlarmResultMapper) target).invoke(obj);
                return;
            case 6:
                ((GuestCommunicationRuleViewModelObserver) target).invoke(obj);
                return;
            case 7:
                ((GuestCommunicationRuleViewModelObserver) target).invoke(obj);
                return;
            case 8:
                ((GuestCommunicationRuleViewModelObserver) target).invoke(obj);
                return;
            case 9:
                ((GuestCommunicationRuleViewModelObserver) target).invoke(obj);
                return;
            case 10:
                ((GuestCommunicationRuleViewModelObserver) target).invoke(obj);
                return;
            case 11:
                ((TemplatesFetchCallback) target).invoke(obj);
                return;
            case 12:
                ((TemplatesFetchCallback) target).invoke(obj);
                return;
            case 13:
                {
                    KProperty[] delegatedProperties = GuestCommunicationTimeSelectionFragment.$$delegatedProperties;
                    ((ScheduledAlarmResultMapper) target).invoke(obj);
                    return;
                }
            case 14:
                {
                    KProperty[] delegatedProperties = GuestCommunicationTimeSelectionFragment.$$delegatedProperties;
                    ((GuestCommunicationTimeSelectionObserver) target).invoke(obj);
                    return;
                }
            case 15:
                ((RulesFetchCallback) target).invoke(obj);
                return;
            default:
                ((RulesFetchCallback) target).invoke(obj);
                return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        // This method always returns true, so the toolbar treats the click as handled whatever the
        // branch or validation outcome.
        Object target = this.onComplete;
        switch (this.caseId) {
            case 0:
                {
                    EditMultilineTextShortcodeViewModel model = ((EditMultilineTextShortcodeFragment) target).viewModel;
                    String text = (String) model.text.d();
                    MutableLiveData dialog = model.dialog;
                    String fieldName = model.fieldName;
                    // Null and zero-length text post the same FailedToUpdate for this field.
                    // Whitespace-only text has a length above zero and goes on to save.
                    if (text == null) {
                        dialog.k(new ProfileDialog.FailedToUpdate(fieldName, new ValidationError()));
                    } else if (text.length() == 0) {
                        dialog.k(new ProfileDialog.FailedToUpdate(fieldName, new ValidationError()));
                    } else {
                        // isSaving is raised before the coroutine starts. The onSave coroutine
                        // then runs in a new MainScope created for this call, carrying the text
                        // already read.
                        model.isSaving.k(Boolean.TRUE);
                        BuildersKt.c(CoroutineScopeKt.MainScope(), null, null,
                                new EditMultilineTextShortcodeViewModel$onSave$1(model, text, null), 3);
                    }
                    return true;
                }
            default:
                {
                    KProperty[] delegatedProperties = GuestCommunicationTimeSelectionFragment.$$delegatedProperties;
                    GuestCommunicationTimeSelectionFragment fragment = (GuestCommunicationTimeSelectionFragment) target;
                    // Saving needs both a selected time and a trigger. If either LiveData holds no
                    // value, the click does nothing except return true.
                    Integer time = (Integer) fragment.getViewModel().selectedTime.d();
                    if (time != null) {
                        GuestCommunicationTrigger trigger = (GuestCommunicationTrigger) fragment.getViewModel().selectedTrigger.d();
                        if (trigger != null) {
                            // saveRule is cast to the editTextDialog lambda type and called with
                            // the time and trigger to get the save Observable; applySchedulers
                            // wraps it before subscribing.
                            Observable observable = RxUtilsKt.applySchedulers((Observable) ((GuestCommunicationRuleActivity$onCreate$13$editTextDialog$1) fragment.saveRule)
                                    .invoke(time, trigger));
                            GuestCommunicationTimeSelectionObserver observer = new GuestCommunicationTimeSelectionObserver(fragment, 2);
                            GuestCommunicationEventHandler onNext = new GuestCommunicationEventHandler(observer, 14);
                            ScheduledAlarmResultMapper mapper = new ScheduledAlarmResultMapper(5);
                            GuestCommunicationEventHandler onError = new GuestCommunicationEventHandler(mapper, 13);
                            // The LambdaObserver routes each emitted value to case 14 and an error
                            // to case 13, both back through accept.
                            observable.a(new LambdaObserver<>(onNext, onError));
                        }
                    }
                    return true;
                }
        }
    }
}
