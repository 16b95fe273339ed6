/*
 * Acts on a dismissed or confirmed dialog by its type. Sign-out runs the view model's signOut in
 * the given scope and then onSignOut. The language help dialog emits PhoneSettings through the
 * view model's event relay, and FailedToUpdateUser does nothing.
 */
package com.braridex.point.features.settings.accountsettings

import com.braridex.point.utils.SimpleDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AccountSettingsDialogHandler(
    private val scope: CoroutineScope,
    private val viewModel: AccountSettingsViewModel,
    private val onSignOut: () -> Unit
) : (SimpleDialog) -> Unit {
    override fun invoke(dialog: SimpleDialog) {
        when (dialog) {
            is AccountSettingsDialog.SignOutDialog -> scope.launch {
                // onSignOut runs only after signOut returns; if signOut throws, onSignOut is
                // skipped.
                viewModel.signOut()
                onSignOut()
            }

            is AccountSettingsDialog.FailedToUpdateUser -> Unit

            AccountSettingsDialog.HowToSetMinutAppLanguage -> {
                viewModel.eventRelay.accept(AccountSettingsIntentModel.PhoneSettings)
            }
        }
    }
}
