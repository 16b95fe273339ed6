/*
 * Opens a time picker in a bottom sheet for the quiet hours screen: kind 0 edits the start time,
 * and any other kind edits the end time. Each branch passes the screen's navigation stack, a title
 * resource, the matching time state, and a PresetsNoiseQuietHoursDateCallback. That callback saves
 * the picked Date on the scope and then closes the sheet.
 */
package com.braridex.point.features.settings.monitoringpresets;

import com.braridex.point.features.compose.TimePickerListScreen;
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PresetsNoiseQuietHoursTimePickerAction implements Function0 {
    public final int kind;
    public final BottomSheetDialogPresenter presenter;
    public final PresetsNoiseQuietHoursScreen screen;
    public final CoroutineScope scope;

    public PresetsNoiseQuietHoursTimePickerAction(BottomSheetDialogPresenter bottomSheetDialogPresenter, PresetsNoiseQuietHoursScreen presetsNoiseQuietHoursScreen, CoroutineScope contextScope, int kind) {
        this.kind = kind;
        this.presenter = bottomSheetDialogPresenter;
        this.screen = presetsNoiseQuietHoursScreen;
        this.scope = contextScope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BottomSheetDialogPresenter bottomSheetDialogPresenter = this.presenter;
                // The callback receives this same presenter, so the sheet it dismisses after
                // saving is the one opened here.
                PresetsNoiseQuietHoursScreen presetsNoiseQuietHoursScreen = this.screen;
                // 2131887637 is the title string resource of the start time picker
                this.presenter.showDestination(new TimePickerListScreen(presetsNoiseQuietHoursScreen.getNavigationStack(), 2131887637, presetsNoiseQuietHoursScreen.getStartTimeState(), new PresetsNoiseQuietHoursDateCallback(this.scope, bottomSheetDialogPresenter, this.screen, 0)));
                return Unit.INSTANCE;
            default:
                BottomSheetDialogPresenter bottomSheetDialogPresenter2 = this.presenter;
                // Callback kind 1 routes the picked time to the end time save, and the end time
                // state seeds the picker.
                PresetsNoiseQuietHoursScreen presetsNoiseQuietHoursScreen2 = this.screen;
                // 2131887625 is the title string resource of the end time picker
                this.presenter.showDestination(new TimePickerListScreen(presetsNoiseQuietHoursScreen2.getNavigationStack(), 2131887625, presetsNoiseQuietHoursScreen2.getEndTimeState(), new PresetsNoiseQuietHoursDateCallback(this.scope, bottomSheetDialogPresenter2, this.screen, 1)));
                return Unit.INSTANCE;
        }
    }
}
