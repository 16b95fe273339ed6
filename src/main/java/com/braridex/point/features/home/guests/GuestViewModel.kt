/*
 * Holds the guest form for one home. Text fields and flags live in LiveData, while the check-in
 * and check-out times, the view state and completion live in BehaviorRelays. setupSubscribers must
 * run first, so that every time change re-runs updateSaveEnabled. homeId must be assigned before
 * any save or removal, because the request functions read it. A save becomes an update or a create
 * depending on editingGuest, and each request reports back through doneRelay or a dialog on
 * viewStateRelay.
 */
package com.braridex.point.features.home.guests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jakewharton.rxrelay2.BehaviorRelay
import com.braridex.point.R
import com.braridex.point.datamodels.home.Guest
import com.braridex.point.features.dayCalendarPicker.DayCalendarTimePickerConfiguration
import com.braridex.point.features.dayCalendarPicker.DayTimePickerMode
import com.braridex.point.managers.Router
import com.braridex.point.managers.state.Homes
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.PhoneNumberValidationResult
import com.braridex.point.utils.PhoneStringUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import androidx.lifecycle.viewModelScope
import com.braridex.point.datamodels.SmsRestrictedCountry
import com.braridex.point.datamodels.integrations.Integration
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Calendar
import java.util.concurrent.TimeUnit

class GuestViewModel(
    val apiService: MinutApiService = ApiManager.instance.minutApiService,
    val router: Router = Router.instance,
    homes: Homes = Homes.instance,
) : ViewModel() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before createAndInviteGuest or removeGuest.
     */
    lateinit var homeId: String

    /**
     * When non-null, a save updates this guest and the terms-accepted check is skipped in both
     * showErrors and updateSaveEnabled.
     */
    var editingGuest: Guest? = null

    val nameLiveData = MutableLiveData<String>()
    /**
     * Starts null; whatever it holds at save time is sent as the email in both the create and
     * update bodies.
     */
    val emailLiveData = MutableLiveData<String?>(null)
    val phoneNumberLiveData = MutableLiveData<String>()

    val saveEnabledLiveData = MutableLiveData<Boolean>()
    val integrationLiveData = MutableLiveData<Integration>()
    val inviteEnabledLiveData = MutableLiveData(false)
    val termsAcceptedLiveData = MutableLiveData(false)
    /**
     * True only while loadSmsRestrictedCountries is running.
     */
    val loadingLiveData = MutableLiveData(false)
    val isEditableLiveData = MutableLiveData(false)
    val smsRestrictedCountriesLiveData = MutableLiveData<List<SmsRestrictedCountry>?>()

    /**
     * True for a read-only guest: the times are shown in a fixed colour and can't be picked.
     */
    val timesLockedLiveData = MutableLiveData(false)


    /**
     * Starts at Normal; the request functions push Loading or a Dialog here.
     */
    val viewStateRelay = BehaviorRelay.createDefault<GuestViewState>(GuestViewState.Normal)
    /**
     * Both times default to the moment the view model is built, not to defaultCheckOutTime.
     */
    val checkInTimeRelay = BehaviorRelay.createDefault<Calendar>(Calendar.getInstance())
    val checkOutTimeRelay = BehaviorRelay.createDefault<Calendar>(Calendar.getInstance())

    /**
     * Has no initial value, so observers see nothing until a request succeeds; after that, a new
     * subscriber gets the last Unit straight away.
     */
    val doneRelay = BehaviorRelay.create<Unit>()

    /**
     * A BehaviorRelay delivers its current value on subscribe, so each consumer also runs once
     * from setupSubscribers.
     */
    private val checkInSubscriber = Consumer<Calendar> { updateSaveEnabled() }
    private val checkOutSubscriber = Consumer<Calendar> { updateSaveEnabled() }

    private val disposables = CompositeDisposable()

    /**
     * Any change of either time re-checks whether the guest can be saved; the SMS-restricted
     * countries are loaded for the phone number check.
     */
    fun setupSubscribers() {
        // Subscribing delivers the current time at once, so save enablement is computed here
        // without waiting for a pick.
        checkInTimeRelay.subscribe(checkInSubscriber).addTo(disposables)
        checkOutTimeRelay.subscribe(checkOutSubscriber).addTo(disposables)
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared.
        viewModelScope.launch { loadSmsRestrictedCountries(this@GuestViewModel) }
    }

    /**
     * Fills the form with an existing guest; a read-only guest's times are locked.
     */
    fun setupGuest(guest: Guest) {
        nameLiveData.value = guest.name
        phoneNumberLiveData.value = guest.phoneNumber
        // A missing time keeps the relay's current value. A fresh Calendar is built around the
        // Date, so the relay emits and updateSaveEnabled re-runs.
        guest.checkInTime?.let { time -> checkInTimeRelay.accept(Calendar.getInstance().apply { this.time = time }) }
        guest.checkOutTime?.let { time -> checkOutTimeRelay.accept(Calendar.getInstance().apply { this.time = time }) }
        timesLockedLiveData.value = guest.readOnly
        // The integration is only looked up when the guest has a source.
        guest.source?.let { source -> viewModelScope.launch { loadGuestIntegration(this@GuestViewModel, source) } }
    }

    /**
     * Saves the form: an existing guest is updated, otherwise a new guest is created and invited.
     */
    suspend fun createAndInviteGuest(name: String, phoneNumber: String, checkInTime: Calendar, checkOutTime: Date?) {
        // Copied into a local because a mutable property can't be smart-cast to non-null for the
        // update call.
        val guest = editingGuest
        if (guest != null) updateGuestRequest(name, phoneNumber, this, checkInTime, checkOutTime, guest)
        else addGuestRequest(name, phoneNumber, this, checkInTime, checkOutTime)
    }

    /**
     * The request shows Loading first, then fires doneRelay or posts a FailedToRemoveGuest dialog.
     */
    suspend fun removeGuest(guest: Guest) = removeGuestRequest(this, guest)

    /**
     * A picked day keeps the time of day, a picked time keeps the day; the picker's identifier
     * says whether check-in or check-out changes.
     */
    fun onDatePicked(configuration: DayCalendarTimePickerConfiguration, date: Triple<Int, Int, Int>) {
        // Works on a clone, so the value the relay already holds is never mutated and a new
        // instance is emitted. Calendar.set takes the second value as a zero-based month. For
        // example, picking a new day while the value reads 14:30 keeps 14:30.
        relayFor(configuration).let { relay ->
            relay.accept((relay.value?.clone() as? Calendar ?: Calendar.getInstance()).apply { set(date.first, date.second, date.third) })
        }
    }

    /**
     * Hour is HOUR_OF_DAY (0–23). Seconds and milliseconds are kept from the previous value, so
     * 14:30:12 picked to 9:00 becomes 09:00:12.
     */
    fun onTimePicked(configuration: DayCalendarTimePickerConfiguration, time: Pair<Int, Int>) {
        relayFor(configuration).let { relay ->
            relay.accept((relay.value?.clone() as? Calendar ?: Calendar.getInstance()).apply { set(Calendar.HOUR_OF_DAY, time.first); set(Calendar.MINUTE, time.second) })
        }
    }

    /**
     * Any identifier other than the check-in one, including an unknown one, selects the check-out
     * relay.
     */
    private fun relayFor(configuration: DayCalendarTimePickerConfiguration) =
        if (configuration.identifier == GuestIdentifier.CHECK_IN_TIME.toString()) checkInTimeRelay else checkOutTimeRelay

    /**
     * True when check-out is not strictly after check-in, or when the stay is longer than the
     * allowed number of days.
     */
    fun isCheckOutTimeInvalid() = !isCheckoutAfterCheckIn() || !checkoutDayValidator()

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * Check-in can't be picked earlier than now, and check-out can't be picked earlier than the
     * current check-in. The picker echoes the identifier string back to relayFor.
     */
    fun createTimePickerConfiguration(
        identifier: GuestIdentifier,
        mode: DayTimePickerMode
    ) = when (identifier) {
        GuestIdentifier.CHECK_IN_TIME ->
            checkInTimeRelay.value?.let { checkInTime ->
                DayCalendarTimePickerConfiguration(
                    currentDate = checkInTime,
                    startDate = Calendar.getInstance(),
                    identifier = identifier.toString(),
                    mode = mode,
                )
            }
        GuestIdentifier.CHECK_OUT_TIME ->
            checkOutTimeRelay.value?.let { checkOutTime ->
                DayCalendarTimePickerConfiguration(
                    currentDate = checkOutTime,
                    startDate = checkInTimeRelay.value ?: Calendar.getInstance(),
                    identifier = identifier.toString(),
                    mode = mode,
                )
            }
    }

    /**
     * compareTo must be above 0, so equal times are rejected. A missing check-out counts as 0 and
     * a missing check-in gives false, so both cases fail.
     */
    fun isCheckoutAfterCheckIn() =
        (checkInTimeRelay.value?.let { checkInTime ->
            (checkOutTimeRelay.value?.compareTo(checkInTime) ?: 0) > 0
        }) ?: false

    /**
     * Gathers every missing-field message into one dialog. Check-out order is reported only when
     * no field is missing, and the stay length isn't checked here.
     */
    fun showErrors(showInfo: Int) {
        val errors = arrayListOf<Int>()
        val name = nameLiveData.value
        if (name.isNullOrBlank())
            errors.add(R.string.name_required)
        // A null phone number is validated as an empty string.
        if (PhoneStringUtil.validatePhoneNumber(phoneNumberLiveData.value ?: "") != PhoneNumberValidationResult.VALID)
            errors.add(R.string.phone_number_required)
        if (editingGuest == null) {
            if (termsAcceptedLiveData.value != true)
                errors.add(R.string.accept_terms)
        }
        if (errors.isNotEmpty()) {
            val reason = GuestDialog.RequiredFieldsMissing(
                errors,
                showInfo,
            )
            val guestDialog = GuestViewState.Dialog(reason)
            viewStateRelay.accept(guestDialog)
        } else if (!isCheckoutAfterCheckIn()) {
            val reason = GuestDialog.InvalidCheckoutDay(showInfo)
            val guestDialog = GuestViewState.Dialog(reason)
            viewStateRelay.accept(guestDialog)
        }
    }

    /**
     * Applies the same field rules as showErrors, and also requires the stay to be within the day
     * limit.
     */
    fun updateSaveEnabled() {
        val name = nameLiveData.value
        var basicValidation = !name.isNullOrBlank() &&
                PhoneStringUtil.validatePhoneNumber(phoneNumberLiveData.value ?: "") == PhoneNumberValidationResult.VALID &&
                isCheckoutAfterCheckIn() && checkoutDayValidator()
        if (editingGuest == null)
            basicValidation = basicValidation && termsAcceptedLiveData.value == true
        saveEnabledLiveData.value = basicValidation
    }

    /**
     * Requires the stay to last at most guestsMaxCheckoutDays whole days, across month and year
     * ends too.
     */
    private val checkoutDayValidator = {
        checkInTimeRelay.value?.let { checkInTime ->
            checkOutTimeRelay.value?.let { checkOutTime ->
                if (TimeUnit.MILLISECONDS.toDays(checkOutTime.timeInMillis - checkInTime.timeInMillis) > Configuration.instance.guestsMaxCheckoutDays)
                    // toDays truncates, so with a limit of 3 a stay of 3 days 23 hours passes (3)
                    // and a stay of exactly 4 days fails. The lambda is initialized in declaration
                    // order, after the subscribers, and is only invoked later from methods.
                    false
                else
                    true
            }
        } ?: false
    }

    companion object {
        // Tomorrow at 12:00
        fun defaultCheckOutTime(): Calendar =
            Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 12)
                set(Calendar.MINUTE, 0)
                // Seconds and milliseconds stay as they are now, and adding a day rolls over month
                // and year ends.
                add(Calendar.DATE, 1)
            }
    }
}
