/*
 * Bundles four separate no-argument actions for noise preset and call assist settings, picked by
 * kind, with primary and secondary holding the objects each action needs; both are cast only on
 * use. Kind 0 launches a coroutine on the primary scope that deletes the preset through the
 * secondary edit screen. Kind 1 logs an analytics event and opens a multiline text editor for a
 * guest alert message by writing a model into the secondary state. Kind 2 dismisses a bottom sheet
 * and then runs the call assist sheet's presenter. Any other kind shows the call assist activation
 * flow for the secondary organization.
 */
package com.braridex.point.features.settings.monitoringpresets;

import androidx.compose.runtime.MutableState;

import com.braridex.point.datamodels.Organization;
import com.braridex.point.features.compose.EditMultilineTextDialogModel;
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;
import com.braridex.point.features.settings.callassist.CallAssistActivationFlow;
import com.braridex.point.features.settings.profiles.noise.NoiseMonitoringWarningLevel;
import com.braridex.point.managers.analytics.AnalyticsManager;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PresetsNoiseDeferredAction implements Function0 {
    public final int kind;
    /**
     * Cast to CoroutineScope, PresetsNoiseGuestAlertScreen, BottomSheetDialogPresenter or
     * FullscreenDialogPresenter for kinds 0 to 3 in that order; a mismatch throws
     * ClassCastException on invoke.
     */
    public final Object primary;
    /**
     * Cast to PresetsNoiseEditScreen, MutableState, CallAssistInfoSheet or Organization for kinds
     * 0 to 3 in that order.
     */
    public final Object secondary;

    public PresetsNoiseDeferredAction(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (this.kind) {
            case 0:
                // launch only schedules the deletion, so invoke returns Unit before
                // deleteNoisePreset has finished.
                BuildersKt.launch((CoroutineScope) obj2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((PresetsNoiseEditScreen) obj).deleteNoisePreset(continuation));
                return unit;
            case 1:
                PresetsNoiseGuestAlertScreen presetsNoiseGuestAlertScreen = (PresetsNoiseGuestAlertScreen) obj2;
                NoiseMonitoringWarningLevel warningLevel = presetsNoiseGuestAlertScreen.getWarningLevel();
                String event = String.format("Noise Settings SMS To Guest Edit Interacted", Arrays.copyOf(new Object[]{warningLevel.getAnalyticsName()}, 1));
                AnalyticsManager analyticsManager = AnalyticsManager.Companion.getInstance();
                presetsNoiseGuestAlertScreen.getAnalyticsManager().trackEvent(event, null);
                // A null result from buildGuestAlertMessage becomes an empty string, so the editor
                // never starts with null text. Saving the edited message goes through
                // onSaveAlertMessage on the same guest alert screen.
                String buildGuestAlertMessage;
                ((MutableState) obj).setValue(new EditMultilineTextDialogModel(presetsNoiseGuestAlertScreen.getConfigurationHelper().getTitleRes(), presetsNoiseGuestAlertScreen.getConfigurationHelper().getTitleRes(), null, null, (buildGuestAlertMessage = PresetsNoiseGuestAlertScreen.buildGuestAlertMessage(presetsNoiseGuestAlertScreen)) == null ? "" : buildGuestAlertMessage, (message, continuation) -> presetsNoiseGuestAlertScreen.onSaveAlertMessage(message, continuation), String.format("Profile Sms Guest %s Edit Message", Arrays.copyOf(new Object[]{warningLevel.getAnalyticsName()}, 1))));
                return unit;
            // The bottom sheet is dismissed first, and only then does the call assist sheet's
            // presenter run.
            case 2:
                ((BottomSheetDialogPresenter) obj2).dismissBottomSheet();
                ((CallAssistInfoSheet) obj).presenter.invoke();
                return unit;
            // The organization's id and the flag true build the activation flow, which is shown
            // with null as the second argument.
            default:
                ((FullscreenDialogPresenter) obj2).show(new CallAssistActivationFlow(((Organization) obj).getId(), true), null);
                return unit;
        }
    }
}
