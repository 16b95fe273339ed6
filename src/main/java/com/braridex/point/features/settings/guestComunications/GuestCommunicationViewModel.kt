package com.braridex.point.features.settings.guestComunications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.managers.FeatureAvailabilityModel
import com.braridex.point.managers.GuestConnectRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class GuestCommunicationViewModel : ViewModel() {

    var shortcodeId: String? = null

    private val repository = GuestConnectRepository
    private val featureAvailability = FeatureAvailabilityModel

    val rules: MutableLiveData<List<GuestCommunicationRule>?> = MutableLiveData(null)
    val isLoading = MutableLiveData(false)
    val error = MutableLiveData<String?>(null)
    val messages = MutableLiveData<Array<String>>()
    
    private val disposables = CompositeDisposable()

    /**
     * When shortcodeId is null nothing is requested and the loading state stays as it is.
     */
    fun fetchShortcodes() {
        shortcodeId?.let {
            isLoading.value = true
            // The request is added to disposables so that onCleared can cancel it after the screen
            // goes away.
            disposables.add(repository.api.getShortcodes(it).subscribeOn(Schedulers.c).subscribe({
                isLoading.value = false
                // The messages use postValue, which is safe from any thread, while the other
                // fields are set with value, which must run on the main thread.
                messages.postValue(it.map { shortcode -> shortcode.name }.toTypedArray())
            }) {
                error.value = it.localizedMessage
                isLoading.value = false
            })
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
