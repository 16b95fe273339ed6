/*
 * Navigation requests the view model emits on eventRelay; AppSettings is a plain class, so each
 * instance is distinct, unlike the singleton objects.
 */
package com.braridex.point.features.settings.accountsettings

sealed class AccountSettingsIntentModel {
    class AppSettings() : AccountSettingsIntentModel()
    object PushSettings : AccountSettingsIntentModel()
    object PhoneSettings : AccountSettingsIntentModel()
    object ManageSubscriptions : AccountSettingsIntentModel()
    object ChangePassword : AccountSettingsIntentModel()
}
