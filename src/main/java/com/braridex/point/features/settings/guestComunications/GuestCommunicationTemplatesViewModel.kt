/*
 * Loads the message templates from the REST service as soon as it is created. It exposes them, a
 * loading flag, an error dialog and a close event as LiveData. When a load fails, the
 * FailedToLoadTemplates dialog either retries through loadTemplates or emits closeEvent, depending
 * on the button pressed.
 */
package com.braridex.point.features.settings.guestComunications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.RestService
import com.braridex.point.utils.SimpleDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GuestCommunicationTemplatesViewModel(
    private val restService: RestService = ApiManager.instance.restService
) : ViewModel() {
    val templates = MutableLiveData<List<GuestCommunicationRule>>(emptyList())
    val loading = MutableLiveData<Boolean>(false)
    val error = MutableLiveData<SimpleDialog?>(null)
    val closeEvent = MutableLiveData<Unit>()
    private val disposables = CompositeDisposable()

    init {
        this.loadTemplates()
    }

    override fun onCleared() {
        this.disposables.dispose()
    }

    fun loadTemplates() {
        // This is set with setValue, so loadTemplates must be called on the main thread; both
        // callbacks later clear it with postValue.
        this.loading.value = true
        // Results arrive on the io scheduler, so the callbacks post their values
        val disposable = restService.getGuestCommunicationTemplates().map { it.rules }
                .subscribeOn(Schedulers.io())
                .subscribe(
                        {
                            // Only the rules list from the response is kept, and it replaces the
                            // previous list.
                            templates.postValue(it)
                            loading.postValue(false)
                        },
                        {
                            loading.postValue(false)
                            error.postValue(GuestCommunicationDialog.FailedToLoadTemplates)
                        }
                )
        this.disposables.add(disposable)
    }

    fun pressedDialogConfirm(dialog: SimpleDialog) {
        if (dialog is GuestCommunicationDialog.FailedToLoadTemplates) {
            // Retrying starts a fresh request and shows the loading flag again.
            loadTemplates()
        }
    }

    fun pressedDialogCancel(dialog: SimpleDialog) {
        if (dialog is GuestCommunicationDialog.FailedToLoadTemplates) {
            // Cancelling the failure dialog ends the screen through the activity's closeEvent
            // observer; both handlers ignore any other dialog.
            closeEvent.value = Unit
        }
    }
}
