/*
 * Callback that receives a value from a picker or flow, in three kinds. Kinds 0 and 1 take a Date,
 * launch a coroutine on the scope that saves it as the quiet hours start or end time of the
 * PresetsNoiseQuietHoursScreen destination, and dismiss the bottom sheet. Any other kind ignores
 * its argument, launches a reload of the PresetsNoiseScreen destination's items, and dismisses the
 * fullscreen dialog.
 */
package com.braridex.point.features.settings.monitoringpresets;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class PresetsNoiseQuietHoursDateCallback implements Function1 {
    public final int kind;
    public final CoroutineScope scope;
    /**
     * Typed as Object because kinds 0 and 1 cast it to BottomSheetDialogPresenter and other kinds
     * to FullscreenDialogPresenter.
     */
    public final Object presenter;
    /**
     * Cast to PresetsNoiseQuietHoursScreen for kinds 0 and 1 and to PresetsNoiseScreen otherwise,
     * so it must match the kind.
     */
    public final Destination destination;

    public PresetsNoiseQuietHoursDateCallback(CoroutineScope contextScope, Object obj, Destination destination, int kind) {
        this.kind = kind;
        this.scope = contextScope;
        this.presenter = obj;
        this.destination = destination;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // launch only schedules the save, so the sheet is dismissed right after, without
                // waiting for the save to finish within the scope.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PresetsNoiseQuietHoursStartTimeSaveAction((Date) obj, (PresetsNoiseQuietHoursScreen) this.destination).invoke(continuation));
                ((BottomSheetDialogPresenter) this.presenter).dismissBottomSheet();
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PresetsNoiseQuietHoursEndTimeSaveAction((Date) obj, (PresetsNoiseQuietHoursScreen) this.destination).invoke(continuation));
                ((BottomSheetDialogPresenter) this.presenter).dismissBottomSheet();
                return Unit.INSTANCE;
            // The argument is not read on this path, so any value, including null, leads to the
            // same reload and dismissal.
            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ((PresetsNoiseScreen) this.destination).reloadItems(continuation));
                ((FullscreenDialogPresenter) this.presenter).dismiss();
                return Unit.INSTANCE;
        }
    }
}
