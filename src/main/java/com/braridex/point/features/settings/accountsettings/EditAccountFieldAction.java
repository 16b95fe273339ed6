/*
 * Opens one of the account edit dialogs by writing a dialog model into a view model state.
 * Variants 0 to 2 place an EditTextDialogModel in userErrorState. Each model has a title, a label,
 * a prefilled value, an input type, and a method reference that sends the confirmed text to a view
 * model update method. Any other variant places a language selection model in sessionErrorState.
 * Each call replaces the model the state already held.
 */
package com.braridex.point.features.settings.accountsettings;

import androidx.compose.runtime.MutableState;

import com.braridex.point.R;
import com.braridex.point.features.compose.EditTextDialogModel;
import com.braridex.point.features.compose.EditTextType;
import com.braridex.point.managers.Language;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EditAccountFieldAction implements Function0 {
    // Selects which edit dialog invoke() opens.
    public final int variant;
    public final AccountSettingsViewModel viewModel;

    public EditAccountFieldAction(AccountSettingsViewModel accountSettingsViewModel, int i) {
        this.variant = i;
        this.viewModel = accountSettingsViewModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.variant;
        AccountSettingsViewModel accountSettingsViewModel = this.viewModel;
        switch (i) {
            case 0:
                MutableState mutableState = accountSettingsViewModel.userErrorState;
                String str = (String) accountSettingsViewModel.phoneNumberState.getValue();
                // Name dialog: word-capitalised input prefilled from phoneNumberState, and the
                // confirmed text goes to onUpdateName.
                mutableState.setValue(new EditTextDialogModel(R.string.account_edit_text, R.string.account_name, str, EditTextType.Words.INSTANCE, new AccountSettingsActivityKt$AccountSettingsScreen$2$1$2$1$1$1(2, accountSettingsViewModel, AccountSettingsViewModel.class, "onUpdateName", "onUpdateName(Ljava/lang/String;)V", 4)));
                return unit;
            case 1:
                MutableState mutableState2 = accountSettingsViewModel.userErrorState;
                String str2 = (String) accountSettingsViewModel.countryCodeState.getValue();
                // Email dialog: email input prefilled from countryCodeState, and the confirmed
                // text goes to onUpdateEmail.
                mutableState2.setValue(new EditTextDialogModel(R.string.account_edit_text, R.string.account_email, str2, EditTextType.Email.INSTANCE, new AccountSettingsActivityKt$AccountSettingsScreen$2$1$2$2$1$1(2, accountSettingsViewModel, AccountSettingsViewModel.class, "onUpdateEmail", "onUpdateEmail(Ljava/lang/String;)V", 4)));
                return unit;
            case 2:
                MutableState mutableState3 = accountSettingsViewModel.userErrorState;
                String str3 = (String) accountSettingsViewModel.emailState.getValue();
                // Phone dialog: phone input prefilled from emailState, and the confirmed text goes
                // to onUpdatePhoneNumber.
                mutableState3.setValue(new EditTextDialogModel(R.string.account_edit_text, R.string.setting_phone_number, str3, EditTextType.Phone.INSTANCE, new AccountSettingsActivityKt$AccountSettingsScreen$2$1$2$3$1$1(2, accountSettingsViewModel, AccountSettingsViewModel.class, "onUpdatePhoneNumber", "onUpdatePhoneNumber(Ljava/lang/String;)V", 4)));
                return unit;
            default:
                MutableState mutableState4 = accountSettingsViewModel.sessionErrorState;
                // The language dialog starts at the Language held in profileImageState. Its
                // callback is the concrete class that LanguageSelectionAction later casts to
                // before it calls onChangeLanguage.
                mutableState4.setValue(new ModalLanguageSelectionDialogModel((Language) accountSettingsViewModel.profileImageState.getValue(), new AccountSettingsActivityKt$AccountSettingsScreen$2$1$3$2$1$1(1, accountSettingsViewModel, AccountSettingsViewModel.class, "onChangeLanguage", "onChangeLanguage(Lcom/braridex/point/managers/Language;)V", 0)));
                return unit;
        }
    }
}
