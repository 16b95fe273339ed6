package com.braridex.point.features.settings.guestComunications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braridex.point.datamodels.GuestCommunicationTemplate
import com.braridex.point.datamodels.GuestCommunicationTrigger
import com.braridex.point.managers.GuestConnectRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * Holds the editable state of one guest communication rule; every field starts with a default, so
 * observers get a value before anything is loaded.
 */
class GuestCommunicationRuleViewModel(
    private val guestConnectRepository: GuestConnectRepository = GuestConnectRepository.instance
) : ViewModel() {
    /**
     * Both ids are lateinit and must be set before they are read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var organizationId: String
    lateinit var ruleId: String
    val enabled = MutableLiveData<Boolean>(false)
    val editingRule = MutableLiveData<Any?>(null)
    val title =  MutableLiveData<String?>("")
    val valid = MutableLiveData<Boolean>(false)
    val trigger = MutableLiveData<GuestCommunicationTrigger>(GuestCommunicationTrigger.CHECKIN)
    val delayMinutes = MutableLiveData<Int>(0)
    val message = MutableLiveData<String?>("")
    val errorEvent = MutableLiveData<Unit>()
    val successEvent = MutableLiveData<Unit>()
    val saveEvent = MutableLiveData<Unit>()
    val templates = MutableLiveData<List<GuestCommunicationTemplate>>(emptyList())
    private val disposables = CompositeDisposable()

    /**
     * Disposing here stops pending repository subscriptions once the owner is gone for good.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
