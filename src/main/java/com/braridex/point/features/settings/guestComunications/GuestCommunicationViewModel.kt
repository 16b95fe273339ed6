/*
 * Loads an organization's guest communication rules and exposes the result, a loading flag and any
 * error dialog as LiveData for the screen to observe. A failed load records a dialog. Confirming
 * it clears the error and loads again, while cancelling only clears it.
 */
package com.braridex.point.features.settings.guestComunications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.restservices.ApiManager
import com.braridex.point.rxkotlin.ioThenMainThread
import com.braridex.point.utils.SimpleDialog
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class GuestCommunicationViewModel : ViewModel() {

    var organizationId: String? = null

    private val restService = ApiManager.instance.restService
    val featureAvailability = FeatureAvailabilityModel.instance

    /**
     * Stays null until the first successful load.
     */
    val rules: MutableLiveData<List<GuestCommunicationRule>?> = MutableLiveData(null)
    val isLoading = MutableLiveData(false)
    val error = MutableLiveData<SimpleDialog?>(null)
    val messages = MutableLiveData<Array<String>>()
    
    private val disposables = CompositeDisposable()

    /**
     * Loads the organization's rules. When organizationId is null nothing is requested and the
     * loading state stays as it is.
     */
    fun fetchShortcodes() {
        organizationId?.let {
            isLoading.value = true
            // Each request is kept in disposables so that onCleared can cancel it. The callbacks
            // set LiveData values directly, which LiveData allows only on the main thread.
            disposables.add(restService.getGuestCommunicationRules(it).ioThenMainThread().subscribe({
                isLoading.value = false
                rules.value = it.rules
            }) {
                Timber.e("Failed to fetch communication rules: $it")
                // The error remains until one of the dialog handlers clears it.
                error.value = GuestCommunicationDialog.FailedToLoadRules
                isLoading.value = false
            })
        }
    }

    /** Confirming the failed-load dialog tries again. */
    fun pressedDialogConfirm(dialog: SimpleDialog) {
        error.value = null
        if (dialog is GuestCommunicationDialog.FailedToLoadRules) fetchShortcodes()
    }

    /**
     * Cancelling any dialog just dismisses it, with no retry.
     */
    fun pressedDialogCancel(dialog: SimpleDialog) {
        error.value = null
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
