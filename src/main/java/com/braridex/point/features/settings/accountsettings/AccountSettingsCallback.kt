/*
 * Routes one value into one of three effects, chosen by the integer type given at construction.
 * Type 0 turns an AccountSettingsIntentModel into a started settings or app screen, and type 1
 * fills the AccountSettingsViewModel's state from a User. Any other type fills a
 * ChangePasswordViewModel from a User. The target must be what that branch casts to: the activity
 * for 0 and the matching view model otherwise. The value must be the expected model or User, or
 * invoke throws ClassCastException.
 */
package com.braridex.point.features.settings.accountsettings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.braridex.point.datamodels.SubscriptionBillingPeriod
import com.braridex.point.datamodels.SubscriptionPlan
import com.braridex.point.datamodels.TemperatureUnit
import com.braridex.point.datamodels.User
import com.braridex.point.managers.Language
import com.braridex.point.utils.PhoneStringUtil

internal class AccountSettingsCallback(
    private val target: Any,
    private val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            // Opens the settings screen requested by the account settings view model
            0 -> {
                val activity = target as AccountSettingsActivity
                val model = value as AccountSettingsIntentModel
                // The intent starts empty, and each case fills in an action, category, data, extra
                // or explicit class; it is started once the when finishes.
                val intent = Intent().apply {
                    when (model) {
                        is AccountSettingsIntentModel.PhoneSettings -> {
                            action = Settings.ACTION_SETTINGS
                        }

                        is AccountSettingsIntentModel.AppSettings -> {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            addCategory(Intent.CATEGORY_DEFAULT)
                            // The package URI names which app's details page opens; for example, a
                            // package name a.b gives "package:a.b".
                            data = Uri.parse("package:" + activity.packageName)
                        }

                        is AccountSettingsIntentModel.PushSettings -> {
                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            // The extra names this app, so the notification settings open for it.
                            putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                        }

                        is AccountSettingsIntentModel.ChangePassword -> {
                            // An explicit component in this app, so no action is needed to resolve
                            // the screen.
                            setClassName(
                                activity.packageName,
                                ChangePasswordActivity::class.java.name
                            )
                        }

                        is AccountSettingsIntentModel.ManageSubscriptions -> {
                            // This case builds its own explicit intent and returns from invoke, so
                            // the shared intent below is never started for it.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    ManageSubscriptionScreenActivity::class.java
                                )
                            )
                            return
                        }
                    }
                }
                activity.startActivity(intent)
            }

            // Copies the loaded user into the account settings state
            1 -> {
                val user = value as User
                val viewModel = target as AccountSettingsViewModel
                viewModel.userId = user.userId
                // Nulls become empty strings, false or enum defaults, so every state value here
                // stays non-null.
                viewModel.fullname.value = user.fullname ?: ""
                viewModel.emailState.value = user.email ?: ""
                viewModel.profileImageUrl.value = user.profileImageUrl
                viewModel.emailNotifications.value = user.emailNotifications ?: false
                viewModel.temperatureUnit.value = user.temperatureUnit ?: TemperatureUnit.UNKNOWN
                viewModel.language.value = Language.fromCode(user.language)
                // With no number the formatter gives " +null", which the screen hides.
                viewModel.phoneNumberState.value = PhoneStringUtil.formatWithCountryFlag(user.phoneNumber)
                viewModel.emailVerified.value = user.emailVerification?.verified ?: false
                // A user with no plan is shown as STARTER rather than as an unknown plan.
                viewModel.subscriptionPlan.value = user.subscriptionPlan ?: SubscriptionPlan.STARTER
                viewModel.billingPeriod.value =
                    user.subscriptionBillingPeriod ?: SubscriptionBillingPeriod.UNKNOWN
            }

            // Copies the loaded user into the change password state
            else -> {
                val user = value as User
                val viewModel = target as ChangePasswordViewModel
                viewModel.user = user
                // The email goes into both the view model and its update request, so the request
                // already carries it before any password is typed; a missing email gives "" in
                // both.
                viewModel.email = user.email ?: ""
                viewModel.updatePasswordRequest.email = user.email ?: ""
            }
        }
    }
}
