package com.braridex.point.features.settings.monitoringpresets;

import com.braridex.point.features.compose.navigation.BottomSheetDialogPresenter;
import com.braridex.point.features.compose.navigation.Destination;
import com.braridex.point.features.compose.navigation.FullscreenDialogPresenter;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The type of presenter and of destination depends on kind. Kinds 0 and 1 expect a bottom sheet
 * presenter and a quiet hours screen; any other kind expects a fullscreen presenter and a presets
 * noise screen.
 */
public final class PresetsNoiseQuietHoursDateCallback implements Function1 {
    public final int kind;
    public final CoroutineScope scope;
    public final Object presenter;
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
                // The save is launched in the scope and the sheet is closed right away, without
                // waiting for the save to finish.
                BuildersKt.c(this.scope, null, null, new PresetsNoiseQuietHoursScreen$Content$4$1$1$1$2$1$1$1((Date) obj, (PresetsNoiseQuietHoursScreen) this.destination, null), 3);
                ((BottomSheetDialogPresenter) this.presenter).dismissSheet();
                return Unit.INSTANCE;
            case 1:
                BuildersKt.c(this.scope, null, null, new PresetsNoiseQuietHoursScreen$Content$4$1$1$1$3$1$1$1((Date) obj, (PresetsNoiseQuietHoursScreen) this.destination, null), 3);
                ((BottomSheetDialogPresenter) this.presenter).dismissSheet();
                return Unit.INSTANCE;
            default:
                // In this kind the incoming argument is ignored, and the fullscreen dialog is
                // dismissed while the work is still running.
                BuildersKt.c(this.scope, null, null, new PresetsNoiseScreen$Content$2$1$1$1$1((PresetsNoiseScreen) this.destination, null), 3);
                ((FullscreenDialogPresenter) this.presenter).dismiss();
                return Unit.INSTANCE;
        }
    }
}
