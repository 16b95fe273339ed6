/*
 * Serves the language selection dialog in two roles, fixed by the constructor. Variant 0 confirms,
 * passing the language held in the shared state to the dialog model's onLanguageSelected. Variant
 * 1 picks, writing one preset language into that same state, which a later confirm reads.
 */
package com.braridex.point.features.settings.accountsettings;

import androidx.compose.runtime.MutableState;

import com.braridex.point.managers.Language;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LanguageSelectionAction implements Function0 {
    // 0 confirms the selected language, 1 stores a new selection.
    public final int variant;
    public final MutableState state;
    /**
     * Holds a ModalLanguageSelectionDialogModel for variant 0 and a Language for variant 1.
     */
    public final Object dialogModelOrLanguage;

    public LanguageSelectionAction(MutableState mutableState, ModalLanguageSelectionDialogModel modalLanguageSelectionDialogModel) {
        this.variant = 0;
        this.state = mutableState;
        this.dialogModelOrLanguage = modalLanguageSelectionDialogModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Language language = (Language) this.state.getValue();
                // With no language picked yet, confirm does nothing, so the callback never
                // receives null. The callback must be the class EditAccountFieldAction builds, or
                // the cast below throws.
                if (language != null) {
                    ((AccountSettingsActivityKt$AccountSettingsScreen$2$1$3$2$1$1) ((ModalLanguageSelectionDialogModel) this.dialogModelOrLanguage).onLanguageSelected).invoke(language);
                }
                return unit;
            default:
                this.state.setValue((Language) this.dialogModelOrLanguage);
                return unit;
        }
    }

    public LanguageSelectionAction(Language language, MutableState mutableState) {
        this.variant = 1;
        this.dialogModelOrLanguage = language;
        this.state = mutableState;
    }
}
