/*
 * Save callback for the noise preset creation screen, which validates its input first. If no base
 * preset is chosen or the name text is empty, it sets the screen's errorDialog state to
 * MissingNameDialog.Reminder and stops. Otherwise it wraps a call to the screen's saveNoisePreset
 * with the chosen preset in a Function2. It then passes that Function2 to BuildersKt.c together
 * with the stored scope.
 */
package com.braridex.point.features.settings.profiles.profile;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.TextFieldValue;

import com.braridex.point.datamodels.NoisePreset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.ContextScope;

public final class PresetsNoiseSaveAction implements Function0 {
    public final PresetsNoiseCreateScreen screen;
    public final ContextScope scope;

    public PresetsNoiseSaveAction(PresetsNoiseCreateScreen presetsNoiseCreateScreen, ContextScope contextScope) {
        screen = presetsNoiseCreateScreen;
        scope = contextScope;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;

        MutableState basePreset = screen.basePreset;
        MutableState presetName = screen.presetName;

        // The name counts as missing only when the string reached through the TextFieldValue has
        // length zero. A name of a single space has length 1 and passes.
        if (basePreset.getValue() == null || ((TextFieldValue) presetName.getValue()).a.n.length() <= 0) {
            MutableState errorDialog = screen.errorDialog;
            MissingNameDialog.Reminder reminder = MissingNameDialog.Reminder.INSTANCE;
            errorDialog.setValue(reminder);
            return result;

        } else {
            // basePreset is read a second time here. If this read yields null, the action returns
            // without saving and without showing the dialog.
            NoisePreset value = (NoisePreset) basePreset.getValue();

            if (value != null) {
                // The lambda ignores its scope argument. It forwards only the continuation to
                // saveNoisePreset, together with the preset captured above.
                Function2 createPreset = (coroutineScope, continuation) -> screen.saveNoisePreset(value, (Continuation) continuation);

                ContextScope scope = this.scope;
                BuildersKt.c(scope, null, null, createPreset, 3);
            }
            return result;
        }
    }
}
