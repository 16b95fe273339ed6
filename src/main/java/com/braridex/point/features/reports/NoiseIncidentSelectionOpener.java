/*
 * Opens one of three bottom-sheet pickers for the noise incident report, chosen by `variant`: 0
 * for date, 1 for time, any other value for duration. Each branch gives its picker screen the
 * report screen's navigation stack, its home id and the matching state holder. It also builds a
 * dismiss action bound to the same presenter that shows the sheet. The report screen and the
 * picker therefore share one state holder per field.
 */
package com.braridex.point.features.reports;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.braridex.point.features.compose.BottomSheetActions;
import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.compose.navigation.NavigationStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoiseIncidentSelectionOpener implements Function0 {
    /**
     * 0 opens the date sheet, 1 the time sheet, and every other value the duration sheet.
     */
    public final int variant;
    public final BottomSheetDialogPresenter presenter;
    public final NoiseIncidentReportScreen screen;

    public NoiseIncidentSelectionOpener(BottomSheetDialogPresenter presenter, NoiseIncidentReportScreen screen, int variant) {
        this.variant = variant;
        this.presenter = presenter;
        this.screen = screen;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                {
                    // Date selection sheet
                    NoiseIncidentReportScreen screen = this.screen;
                    // The state holder itself is passed, not its current value, so the report
                    // screen and the picker refer to the same holder.
                    ParcelableSnapshotMutableState selectedDate = screen.selectedDate;
                    BottomSheetDialogPresenter presenter = this.presenter;
                    // Each sheet gets its own action object, bound to the presenter that shows the
                    // sheet.
                    BottomSheetActions onDismiss = new BottomSheetActions(presenter, 3);
                    String homeId = screen.homeId;
                    NavigationStack navigationStack = screen.navigationStack;
                    presenter.show(new NoiseIncidentCalendarSelectionScreen(navigationStack, homeId, selectedDate, onDismiss));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // Time selection sheet
                    NoiseIncidentReportScreen screen = this.screen;
                    ParcelableSnapshotMutableState selectedTime = screen.selectedTime;
                    BottomSheetDialogPresenter presenter = this.presenter;
                    // The time sheet's dismiss action is built from a different class than the
                    // date and duration actions, but it also wraps this presenter.
                    androidx.lifecycle.a_2 onDismiss = new androidx.lifecycle.a_2(presenter, 19);
                    String homeId = screen.homeId;
                    NavigationStack navigationStack = screen.navigationStack;
                    presenter.show(new TimeSelectionScreen(navigationStack, homeId, selectedTime, onDismiss));
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Duration selection sheet
                    NoiseIncidentReportScreen screen = this.screen;
                    // Like the other two branches, this passes the holder itself, here the
                    // selected duration.
                    ParcelableSnapshotMutableState selectedDuration = screen.selectedDuration;
                    BottomSheetDialogPresenter presenter = this.presenter;
                    BottomSheetActions onDismiss = new BottomSheetActions(presenter, 4);
                    String homeId = screen.homeId;
                    NavigationStack navigationStack = screen.navigationStack;
                    presenter.show(new NoiseIncidentDurationSelectionScreen(navigationStack, homeId, selectedDuration, onDismiss));
                    return Unit.INSTANCE;
                }
        }
    }
}
