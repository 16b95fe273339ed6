/*
 * Holds the account settings screen's state as Compose MutableState fields and sends profile edits
 * to the user repository. init takes the manager singletons, sets defaults, subscribes to user
 * updates and the RxBus, and reads the push setting once. Edits go through the show...Dialog
 * helpers, which store a model whose save callback ends in an onChange handler that calls
 * updateUser. updateUser toggles isLoading around a coroutine and reports failure through
 * dialogState, while navigation requests go out on eventRelay for the activity.
 */
package com.braridex.point.features.settings.accountsettings

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.PublishRelay
import com.braridex.point.datamodels.SubscriptionBillingPeriod
import com.braridex.point.datamodels.SubscriptionPlan
import com.braridex.point.R
import com.braridex.point.datamodels.TemperatureUnit
import com.braridex.point.features.compose.EditTextDialogModel
import com.braridex.point.features.compose.EditTextType
import com.braridex.point.managers.Language
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.UpdateUserBody
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.managers.fcm.PushNotificationManager
import com.braridex.point.rxkotlin.RxBus
import com.braridex.point.rxkotlin.observeOnMainThread
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import timber.log.Timber

class AccountSettingsViewModel : ViewModel() {
    private val userRepository: UserRepository
    val userSessionManager: UserSessionManager
    @JvmField val pushNotificationManager: PushNotificationManager
    val organizationsRepository: OrganizationsRepository

    private val disposables = CompositeDisposable()
    /**
     * Must be assigned before any update. updateUser reads it inside its try, so an unassigned id
     * surfaces as a FailedToUpdateUser dialog rather than a crash.
     */
    lateinit var userId: String

    /**
     * Typed Any so it can carry intent models. A PublishRelay holds nothing, so only subscribers
     * present at accept time see an event.
     */
    val eventRelay = PublishRelay.create<Any>()
    val userErrorState: MutableState<Throwable?>
    val sessionErrorState: MutableState<Throwable?>
    val dialogState: MutableState<AccountSettingsDialog?>
    
    val isLoading: MutableState<Boolean>
    val selectedImageState: MutableState<Uri?>

    val phoneNumberState: MutableState<String>
    val countryCodeState: MutableState<String>
    val emailState: MutableState<String>

    val isTwoFactorEnabled: MutableState<Boolean>
    val isPushEnabled: MutableState<Boolean>
    val temperatureUnit: MutableState<TemperatureUnit>
    val profileImageState: MutableState<Uri?>
    val subscriptionPlan: MutableState<SubscriptionPlan>
    val billingPeriod: MutableState<SubscriptionBillingPeriod>

    val profileImageUrl: MutableState<String?> = mutableStateOf(null)
    val fullname: MutableState<String> = mutableStateOf("")
    val language: MutableState<Language?> = mutableStateOf(null)
    val emailVerified: MutableState<Boolean> = mutableStateOf(true)
    val emailNotifications: MutableState<Boolean> = mutableStateOf(false)
    // The open text edit dialog (an EditTextDialogModel), null when closed.
    val textEditDialog: MutableState<Any?> = mutableStateOf(null)
    val languageDialog: MutableState<ModalLanguageSelectionDialogModel?> = mutableStateOf(null)

    init {
        this.userRepository = UserRepository.instance
        this.userSessionManager = UserSessionManager.instance
        this.pushNotificationManager = PushNotificationManager.instance
        this.organizationsRepository = OrganizationsRepository.instance

        this.userErrorState = mutableStateOf(null)
        this.sessionErrorState = mutableStateOf(null)
        this.dialogState = mutableStateOf(null)

        this.isLoading = mutableStateOf(false)
        this.selectedImageState = mutableStateOf(null)

        this.phoneNumberState = mutableStateOf("")
        this.countryCodeState = mutableStateOf("")
        this.emailState = mutableStateOf("")

        this.isTwoFactorEnabled = mutableStateOf(false)
        this.isPushEnabled = mutableStateOf(false)
        this.temperatureUnit = mutableStateOf(TemperatureUnit.CELSIUS)
        this.profileImageState = mutableStateOf(null)
        this.subscriptionPlan = mutableStateOf(SubscriptionPlan.STARTER)
        this.billingPeriod = mutableStateOf(SubscriptionBillingPeriod.UNKNOWN)

        // Switched to the main thread before the consumer runs. The RxBus subscription below has
        // no such switch and runs on whatever thread the bus emits on.
        disposables.add(
            userRepository
                .observeUser()
                .observeOnMainThread()
                .subscribe(AccountSettingsEventConsumer(AccountSettingsCallback(this, 1), 1))
        )

        // Read once here, so this field does not follow later changes to the setting unless other
        // code writes it.
        isPushEnabled.value = PushNotificationManager.areNotificationsEnabled()

        disposables.add(
            RxBus
                .listen()
                .subscribe(AccountSettingsEventConsumer(this, 2))
        )
    }

    /**
     * Matching compares onSave with bound references to this instance's handlers. Only passing
     * ::onChangeEmail or ::onChangePhoneNumber on this view model selects those fields; a lambda
     * wrapping them, or any other function, falls to the name row. The dialog's callback forwards
     * the entered text to onSave.
     */
    fun showTextEditDialog(onSave: (String) -> Unit) {
        // The field is told by the handler that saves it.
        textEditDialog.value = when (onSave) {
            ::onChangeEmail -> EditTextDialogModel(R.string.account_settings_row_email, R.string.account_settings_row_email, emailState.value, EditTextType.Email) { onSave(it) }
            ::onChangePhoneNumber -> EditTextDialogModel(R.string.account_settings_row_cellphone, R.string.account_settings_row_cellphone, phoneNumberState.value, EditTextType.Phone) { onSave(it) }
            else -> EditTextDialogModel(R.string.account_settings_row_username, R.string.account_settings_row_username, fullname.value, EditTextType.Words) { onSave(it) }
        }
    }

    fun onChangeName(name: String) = updateUser(this, UpdateUserBody(fullname = name))

    fun onChangeEmail(email: String) = updateUser(this, UpdateUserBody(email = email))

    fun onChangePhoneNumber(phoneNumber: String) = updateUser(this, UpdateUserBody(phoneNumber = phoneNumber))

    fun onChangeTemperatureUnit(unit: TemperatureUnit) = updateUser(this, UpdateUserBody(temperatureUnit = unit))

    fun onEmailNotifications(enabled: Boolean) = updateUser(this, UpdateUserBody(emailNotifications = enabled))

    fun showLanguageDialog(onSave: (Language?) -> Unit) {
        languageDialog.value = ModalLanguageSelectionDialogModel(language.value) { onSave(it) }
    }

    /**
     * Closing the language dialog first means it disappears even if the update later fails. The
     * code passed is null when no language is chosen.
     */
    fun onChangeLanguage(language: Language?) {
        languageDialog.value = null
        updateUser(this, UpdateUserBody(language = language?.code))
    }

    fun pressedManageSubscriptions() = eventRelay.accept(AccountSettingsIntentModel.ManageSubscriptions)

    fun pressedChangePassword() = eventRelay.accept(AccountSettingsIntentModel.ChangePassword)

    /**
     * Only asks for confirmation; the session is cleared by signOut.
     */
    fun pressedSignOut() {
        dialogState.value = AccountSettingsDialog.SignOutDialog
    }

    fun signOut() = userSessionManager.clearSession()

    /**
     * The ViewModel cancels viewModelScope itself, so only the Rx subscriptions need clearing
     * here.
     */
    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /**
         * A static helper that takes the view model explicitly. isLoading is set before launch and
         * reset on both the success and the failure path, so loading ends either way.
         */
        private fun updateUser(model: AccountSettingsViewModel, data: UpdateUserBody) {
            model.isLoading.value = true

            model.viewModelScope.launch {
                try {
                    // Suspends until the repository finishes. The lines after it run only on
                    // success, clearing both error states.
                    model.userRepository.updateUser(model.userId, data)
                    model.sessionErrorState.value = null
                    model.userErrorState.value = null
                    model.isLoading.value = false
                    // Only a body whose getLanguage() is non-null, as onChangeLanguage builds for
                    // a chosen language, follows up with the language instruction dialog.
                    if (data.getLanguage() != null) {
                        model.dialogState.value = AccountSettingsDialog.HowToSetMinutAppLanguage
                    }
                } catch (error: Throwable) {
                    // Catching Throwable turns any failure, including an unset userId, into the
                    // FailedToUpdateUser dialog built from the error.
                    Timber.e("Failed to update user: $error")
                    model.dialogState.value = AccountSettingsDialog.FailedToUpdateUser(error)
                    model.isLoading.value = false
                }
            }
        }
    }
}
