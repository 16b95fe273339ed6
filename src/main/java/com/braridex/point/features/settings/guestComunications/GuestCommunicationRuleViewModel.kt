/*
 * Holds the editable fields of one guest communication rule as LiveData and sends them to the REST
 * service to create, update or delete the rule. The onSave methods write the fields. body() reads
 * them back into a request, turning the stored minutes into seconds. Each request's results go to
 * a GuestCommunicationRuleViewModelObserver built with a numeric code and this view model. All
 * subscriptions share one CompositeDisposable, which is disposed when the view model is cleared.
 */
package com.braridex.point.features.settings.guestComunications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braridex.point.datamodels.GuestCommunicationShortcode
import com.braridex.point.datamodels.GuestCommunicationTrigger
import com.braridex.point.managers.CreateGuestCommunicationBody
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.RestService
import com.braridex.point.rxkotlin.ioThenMainThread
import com.braridex.point.utils.SimpleDialog
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class GuestCommunicationRuleViewModel(
    private val restService: RestService = ApiManager.instance.restService
) : ViewModel() {
    /**
     * Every request reads this, so it must be assigned first; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var organizationId: String
    /**
     * Only updateRule and removeRule read it, so a new rule can be created without setting it.
     */
    lateinit var ruleId: String
    val enabled = MutableLiveData<Boolean>(false)
    val editingRule = MutableLiveData<SimpleDialog?>(null)
    val title =  MutableLiveData<String?>("")
    val valid = MutableLiveData<Boolean>(false)
    val trigger = MutableLiveData<GuestCommunicationTrigger>(GuestCommunicationTrigger.CHECKIN)
    val delayMinutes = MutableLiveData<Int>(0)
    val message = MutableLiveData<String?>("")
    val errorEvent = MutableLiveData<Unit>()
    val successEvent = MutableLiveData<Unit>()
    val saveEvent = MutableLiveData<Unit>()
    val updateEvent = MutableLiveData<Unit>()
    val templates = MutableLiveData<List<GuestCommunicationShortcode>>(emptyList())
    private val disposables = CompositeDisposable()

    /** Loads the shortcodes the message editor offers. */
    fun reloadConfig() {
        // A failure here is only logged, and no dialog or event is raised for it.
        disposables.add(restService.getGuestCommunicationShortcodes().ioThenMainThread()
            .subscribe(GuestCommunicationRuleViewModelObserver(2, this)::invoke) { Timber.e("Failed to load shortcodes: $it") })
    }

    /**
     * Missing values fall back to empty text, false, CHECKIN and zero. The delay is sent in
     * seconds, so 15 stored minutes become 900.
     */
    private fun body() = CreateGuestCommunicationBody(
        title.value.orEmpty(),
        message.value.orEmpty(),
        valid.value == true,
        trigger.value ?: GuestCommunicationTrigger.CHECKIN,
        (delayMinutes.value ?: 0) * 60,
        emptyList(),
    )

    fun createRule() {
        disposables.add(restService.createGuestCommunicationRule(organizationId, body()).ioThenMainThread()
            .subscribe(GuestCommunicationRuleViewModelObserver(0, this)::invoke, GuestCommunicationRuleViewModelObserver(1, this)::invoke))
    }

    fun updateRule() {
        disposables.add(restService.updateGuestCommunicationRule(organizationId, ruleId, body()).ioThenMainThread()
            .subscribe(GuestCommunicationRuleViewModelObserver(6, this)::invoke, GuestCommunicationRuleViewModelObserver(3, this)::invoke))
    }

    fun removeRule() {
        disposables.add(restService.deleteGuestCommunicationRule(organizationId, ruleId).ioThenMainThread()
            .subscribe(GuestCommunicationRuleViewModelObserver(4, this)::invoke, GuestCommunicationRuleViewModelObserver(5, this)::invoke))
    }

    /** Confirming the remove dialog removes the rule; the error dialogs only close. */
    fun pressedDialogConfirm(dialog: SimpleDialog) {
        // Clearing first dismisses whichever dialog was pressed before any request starts.
        editingRule.value = null
        if (dialog is GuestCommunicationDialog.RemoveRule) removeRule()
    }

    fun onSaveName(name: String) {
        title.value = name
    }

    /** The time selection gives the offset in seconds; the rule keeps whole minutes. */
    fun onSaveScheduledFor(trigger: GuestCommunicationTrigger, seconds: Int) {
        this.trigger.value = trigger
        // Integer division drops leftover seconds: 90 seconds stores 1 minute, which body() later
        // sends as 60.
        delayMinutes.value = seconds / 60
    }

    fun onSaveMessage(message: String) {
        this.message.value = message
    }

    override fun onCleared() {
        // Disposing cancels requests still in flight, so no callback reaches this view model after
        // it is cleared.
        disposables.dispose()
    }
}
