/*
 * Merges three add-home actions, and the two untyped fields change roles with the kind. Kind 0
 * takes a summary screen and a coroutine scope, and starts home creation in that scope. Kind 1
 * takes the find-address screen and a place prediction, and opens address verification for that
 * place. Any other kind takes a bottom-sheet presenter first and the preset-selection screen
 * second, and shows the noise preset chooser in that sheet.
 */
package com.braridex.point.features.home.addhome;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;
import com.braridex.point.features.settings.monitoringpresets.PresetsNoiseSelectionScreen;
import com.braridex.point.restservices.GooglePlacesAPIPrediction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class AddHomeStepAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public AddHomeStepAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            case 0:
                AddHomeSummaryScreen addHomeSummaryScreen = (AddHomeSummaryScreen) obj2;
                // Skips the tap while the summary is loading or a creation is already running, so
                // repeated taps do not start a second creation.
                if (!AddHomeSummaryScreen.isLoading(addHomeSummaryScreen) && !((Boolean) addHomeSummaryScreen.isCreatingHome.getValue()).booleanValue()) {
                    AddHomeSummaryScreen$Content$4$1$1$1$1 addHomeSummaryScreen$Content$4$1$1$1$1 = new AddHomeSummaryScreen$Content$4$1$1$1$1(addHomeSummaryScreen, null);
                    BuildersKt.c((ContextScope) obj, null, null, addHomeSummaryScreen$Content$4$1$1$1$1, 3);
                }
                return unit;
            case 1:
                AddHomeFindAddressScreen addHomeFindAddressScreen = (AddHomeFindAddressScreen) obj2;
                String id = ((GooglePlacesAPIPrediction) obj).getId();
                Function1 function1 = addHomeFindAddressScreen.closeCallback;
                NavigationStack navigationStack = addHomeFindAddressScreen.navigationStack;
                String str = addHomeFindAddressScreen.homeGroupId;
                // The prediction's id goes where AddHomeFindAddressAction passes null, so
                // verification starts from the chosen place.
                navigationStack.push(new AddHomeVerifyAddressScreen(navigationStack, str, id, function1));
                return unit;
            default:
                AddHomePresetSelectionScreen addHomePresetSelectionScreen = (AddHomePresetSelectionScreen) obj;
                ParcelableSnapshotMutableState mutableState = addHomePresetSelectionScreen.selectedPreset;
                ComposableLambdaImpl function3 = ComposableSingletons$AddHomePresetSelectionScreenKt.a;
                BottomSheetDialogPresenter bottomSheetDialogPresenter = (BottomSheetDialogPresenter) obj2;
                // The chooser is given the preset screen's own selectedPreset state object. Its
                // close callback is an AddHomeHelpAction of kind 1, which dismisses this same
                // sheet.
                bottomSheetDialogPresenter.showDestination(new PresetsNoiseSelectionScreen(addHomePresetSelectionScreen.navigationStack, addHomePresetSelectionScreen.organizationId, mutableState, new AddHomeHelpAction(bottomSheetDialogPresenter, 1), null, 96));
                return unit;
        }
    }
}
