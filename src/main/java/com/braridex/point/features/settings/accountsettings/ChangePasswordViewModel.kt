/*
 * Backs the change-password screen. It first checks a candidate password against the
 * non-authenticated service. It then sends the update for the session user and, on success, signs
 * in again with the new password. Progress goes out through publish(loading = ...), and the
 * outcome goes out through updateResultSubject. signOutUser does nothing while user is null or the
 * session has no user id.
 */
package com.braridex.point.features.settings.accountsettings

import androidx.lifecycle.viewModelScope
import com.braridex.point.base.BaseViewModel
import com.braridex.point.datamodels.Password
import com.braridex.point.datamodels.PasswordValidationBody
import com.braridex.point.datamodels.PasswordValidationErrorResult
import com.braridex.point.datamodels.UpdatePasswordRequest
import com.braridex.point.datamodels.User
import com.braridex.point.managers.UserRepository
import com.braridex.point.managers.UserSessionManager
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.restservices.NonAuthenticatedMinutApiService
import io.reactivex.subjects.BehaviorSubject
import retrofit2.HttpException
import timber.log.Timber
import kotlinx.coroutines.launch

class ChangePasswordViewModel : BaseViewModel() {
    private val apiService: MinutApiService = ApiManager.instance.minutApiService
    @JvmField val sessionManager: UserSessionManager = UserSessionManager.instance
    private val nonAuthApiService: NonAuthenticatedMinutApiService = ApiManager.instance.nonAuthenticatedMinutApiService // To validate password

    internal var user: User? = null
    /**
     * A single request object is reused, and each signOutUser call overwrites it.
     */
    internal val updatePasswordRequest = UpdatePasswordRequest(Password())

    var email: String = ""
    var currentPassword: String = ""
    var newPassword: String = ""

    /**
     * Emits (true, null) on success, or (false, error). The error is null when the failure was not
     * an HttpException.
     */
    val updateResultSubject: BehaviorSubject<Pair<Boolean, HttpException?>> = BehaviorSubject.create()

    init {
        // take(1) keeps only the first user emission, so later user changes are not seen here.
        disposables.add(
            UserRepository.instance.observeUser().take(1)
                .subscribe(AccountSettingsEventConsumer(AccountSettingsCallback(this, 2), 5))
        )
    }

    internal suspend fun validatePassword(): String? {
        publish(loading = true)

        return try {
            nonAuthApiService.validatePassword(PasswordValidationBody(newPassword))
            publish(loading = false)
            null
        } catch (error: PasswordValidationErrorResult) {
            publish(loading = false)
            val warning = error.context?.warning
            val suggestions = error.context?.suggestion?.map { it }?.joinToString(".") { it}

            when {
                // For example, warning "Too short" with suggestions ["Add digits", "Avoid names"]
                // gives "Too short.\nAdd digits.Avoid names". If either part is missing, the
                // exception message is used instead.
                warning != null && suggestions != null -> "$warning.\n$suggestions"
                else -> error.message.toString()
            }
        }
    }

    fun signOutUser(isSignout: Boolean) {
        if (user == null) return
        updatePasswordRequest.password.signout = isSignout
        updatePasswordRequest.password.oldPassword = currentPassword
        updatePasswordRequest.password.newPassword = newPassword
        sessionManager.userId?.let { updatePassword(it) }
    }

    private fun updatePassword(userId: String) {
        publish(loading = true)

        viewModelScope.launch {
            try {
                apiService.updatePassword(userId, updatePasswordRequest)
                // Reached only if the update call did not throw. It signs in with the stored email
                // and the new password before reporting success.
                sessionManager.signInUser(email, newPassword)
                updateResultSubject.onNext(Pair(true, null))
            } catch (exceptionObj: Throwable) {
                Timber.e("Error change password $exceptionObj")
                publish(loading = false)
                updateResultSubject.onNext(Pair(false, exceptionObj as? HttpException))
            }
            publish(loading = false)
        }
    }
}
