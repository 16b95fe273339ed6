package com.braridex.point.features.home.guests

import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.braridex.point.R
import com.braridex.point.base.setupToolbar
import com.braridex.point.databinding.ActivityGuestBinding
import com.braridex.point.datamodels.home.Guest
import com.braridex.point.features.dayCalendarPicker.DayCalendarTimePicker
import com.braridex.point.features.dayCalendarPicker.DayCalendarTimePickerConfiguration
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.point.rxkotlin.observeOnMainThread
import com.braridex.point.utils.setVisible
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GuestActivity : AppCompatActivity() {

    companion object {

        /**
         * Returns the date as "MMM d" when it falls in the current year and as "MMM d yyyy"
         * otherwise, prefixed with the localized "today" label and ", " when it is today's date.
         * For example, today in the same year gives "Today, Mar 5", while a date in another year
         * gives "Mar 5 2023".
         */
        fun formatDate(date: Date, res: Resources): String {
            val todayDate = Calendar.getInstance()
            todayDate.time = Date()
            val todayYear = todayDate.get(Calendar.YEAR)

            val bookingDate = Calendar.getInstance()
            bookingDate.time = date
            val bookingYear = bookingDate.get(Calendar.YEAR)
            val dateFormatter: DateFormat
            dateFormatter = if (todayYear == bookingYear) {
                SimpleDateFormat("MMM d", Locale.getDefault())
            } else {
                SimpleDateFormat("MMM d yyyy", Locale.getDefault())
            }

            val todayCalendar = Calendar.getInstance()
            todayCalendar.time = Date()
            val todayYearInt = todayCalendar.get(Calendar.YEAR)
            val todayDayOfYearInt = todayCalendar.get(Calendar.DAY_OF_YEAR)

            val bookingCalendar = Calendar.getInstance()
            bookingCalendar.time = date
            val bookingYearInt = bookingCalendar.get(Calendar.YEAR)
            val bookingDayOfYearInt = bookingCalendar.get(Calendar.DAY_OF_YEAR)

            var dateString = ""
            // Both year and day-of-year must match, because the same day-of-year number recurs
            // every year.
            if (todayYearInt == bookingYearInt && todayDayOfYearInt == bookingDayOfYearInt) {
                dateString += res.getString(R.string.guests_label_today) + ", "
            }

            dateString += dateFormatter.format(date)

            return dateString
        }
    }

    private val analyticsManager: AnalyticsManager =
        AnalyticsManager.getInstance()

    val viewModel by viewModels<GuestViewModel>()

    lateinit var binding: ActivityGuestBinding

    private val disposables = CompositeDisposable()
    private var updateMenuItem: MenuItem? = null
    private var alertDialog: AlertDialog? = null
    private var datePicker: DayCalendarTimePicker? = null

    // region life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guest)
        binding.lifecycleOwner = this

        binding.viewModel = viewModel

        // Activities started without extras, or with a blank HOME_ID, finish at once. GUEST,
        // DEFAULT_CHECK_IN and DEFAULT_CHECK_OUT may be absent.
        intent.extras?.let { extras ->
            // Required
            val homeId = extras.getString("HOME_ID", null)
            // Optional
            val editingGuest = extras.getSerializable("GUEST") as Guest?
            val defaultCheckInTime = extras.getSerializable("DEFAULT_CHECK_IN") as Date?
            val defaultCheckOutTime = extras.getSerializable("DEFAULT_CHECK_OUT") as Date?

            if (homeId.isNullOrBlank()) {
                finish()
                return
            }

            // homeId and editingGuest are assigned before setupSubscribers runs. An existing guest
            // fills the form through setupGuest; otherwise the relays are seeded with defaults.
            with(viewModel) {
                this.homeId = homeId
                this.editingGuest = editingGuest
                setupSubscribers()
                if (editingGuest != null) {
                    setupGuest(editingGuest)
                } else {
                    if (defaultCheckInTime != null) {
                        // Only the hour and minute come from the default. The date stays today,
                        // and seconds and milliseconds keep the current clock values. With a
                        // default of 15:30, check-in becomes today at 15:30.
                        val defaultCheckIn = Calendar.getInstance()
                        defaultCheckIn.time = defaultCheckInTime
                        val currentCheckInTime = Calendar.getInstance()
                        with(currentCheckInTime) {
                            set(Calendar.HOUR_OF_DAY, 12)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.HOUR_OF_DAY, defaultCheckIn.get(Calendar.HOUR_OF_DAY))
                            set(Calendar.MINUTE, defaultCheckIn.get(Calendar.MINUTE))
                        }
                        checkInTimeRelay.accept(currentCheckInTime)
                    } else {
                        // Without a default, check-in is today at 12:00.
                        val defaultCheckIn = Calendar.getInstance()
                        with(defaultCheckIn) {
                            set(Calendar.HOUR_OF_DAY, 12)
                            set(Calendar.MINUTE, 0)
                        }
                        checkInTimeRelay.accept(defaultCheckIn)
                    }
                    if (defaultCheckOutTime != null) {
                        // The date comes from GuestViewModel.defaultCheckoutTime(); only the hour
                        // and minute are taken from the passed default.
                        val defaultCheckOut = Calendar.getInstance()
                        defaultCheckOut.time = defaultCheckOutTime
                        val currentCheckOutTime = GuestViewModel.defaultCheckoutTime()
                        with(currentCheckOutTime) {
                            set(Calendar.HOUR_OF_DAY, defaultCheckOut.get(Calendar.HOUR_OF_DAY))
                            set(Calendar.MINUTE, defaultCheckOut.get(Calendar.MINUTE))
                        }
                        checkOutTimeRelay.accept(currentCheckOutTime)
                    } else {
                        checkOutTimeRelay.accept(GuestViewModel.defaultCheckoutTime())
                    }
                }
                // UI Setup
                if (editingGuest != null) { // Detail mode
                    setupToolbar(
                        binding.toolbar.toolbar,
                        this@GuestActivity.resources.getQuantityString(
                            R.plurals.guests_reservations_label, 1
                        )
                    )
                    binding.addGuestBtn.setVisible(false)
                    binding.removeGuestBtn.setVisible(!editingGuest.isReadOnly)
                    binding.termsAndConditionsLayout.setVisible(false)
                    binding.titleText.text = this@GuestActivity.resources.getString(R.string.edit_guest)
                    if (!editingGuest.isReadOnly) setupClickListeners()
                } else { // Create mode
                    setupToolbar(
                        binding.toolbar.toolbar,
                        getString(R.string.add_guest_title)
                    )
                    binding.addGuestBtn.setVisible(true)
                    binding.removeGuestBtn.setVisible(false)
                    setupClickListeners()
                }
            }
        } ?: run { finish() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val editingGuest = viewModel.editingGuest
        // The update menu and the back icon appear only for an existing guest that is not
        // read-only. Create mode and read-only guests get an empty menu.
        if (editingGuest != null && !editingGuest.isReadOnly) {
            menuInflater.inflate(R.menu.menu_guest_detail, menu)
            updateMenuItem = menu.findItem(R.id.update)
            binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_ios_24px)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.update -> {
                viewModel.pressedUpdateGuest()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Every Rx subscription, including those on an open picker's relays, is dropped here. The
        // picker is dismissed as well, because nothing would receive its selections until onResume
        // subscribes again.
        disposables.clear()
        this.datePicker?.apply {
            val dialog = dialog
            if (dialog is BottomSheetDialog) {
                dialog.behavior
            }
            dismiss()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Rx subscriptions are made again on each resume, because onPause clears them.
        viewModel.viewStateRelay.observeOnMainThread()
            .subscribe { viewState -> render(viewState) }
            .addTo(disposables)
        // The check-in and check-out relays drive the date and time text of their rows. The date
        // text uses formatDate's "today" and year rules.
        viewModel.checkInTimeRelay.observeOnMainThread()
            .subscribe { startTime: Calendar ->
                binding.startTimeRow.dateText.text = formatDate(startTime.time, resources)
                binding.startTimeRow.timeText.text = formatTime(startTime.time)
            }
            .addTo(disposables)
        viewModel.checkOutTimeRelay.observeOnMainThread()
            .subscribe { endTime: Calendar ->
                binding.endTimeRow.dateText.text = formatDate(endTime.time, resources)
                binding.endTimeRow.timeText.text = formatTime(endTime.time)
            }
            .addTo(disposables)
        viewModel.nameLiveData.observe(this) { name: String? ->
            with(binding.nameEdit) {
                // setText moves the cursor to the start, so a focused field has its cursor put
                // back at the end.
                setText(name)
                if (hasFocus()) setSelection(text.length)
            }
        }
        viewModel.phoneNumberLiveData.observe(this) { phone: String? ->
            with(binding.phoneEdit) {
                setText(phone)
                if (hasFocus()) setSelection(text.length)
            }
        }
        viewModel.isEditableLiveData.observe(this) { editable: Boolean? ->
            val enable = editable == true
            binding.guestHeaderLayout.setVisible(!enable)
            binding.toolbar.root.setVisible(enable)
            binding.guestEditRows.setVisible(enable)
            binding.termsAndConditionsLayout.setVisible(!enable)
            binding.readOnly = editable == false
        }
        viewModel.termsAcceptedLiveData.observe(this) { isAccepted: Boolean? ->
            binding.acceptedTerms.text = when (isAccepted) {
                null -> this@GuestActivity.getString(R.string.guests_status_invite_unsent_label)
                true -> this@GuestActivity.getString(R.string.guests_status_invite_accepted_label)
                else -> this@GuestActivity.getString(R.string.guests_status_invite_invited_label)
            }
            binding.emailUsername.text = viewModel.emailLiveData.value
            // A single space is shown only for an unsent invite. Otherwise the text is empty.
            binding.acceptedTextId.text = if (isAccepted == null) " " else ""
            binding.acceptedAccess.text = if (isAccepted == true) this@GuestActivity.getString(
                R.string.guests_status_invite_accepted_access_label)
            else this@GuestActivity.getString(R.string.guests_status_invite_not_accepted_access_label)
        }
        viewModel.doneRelay.observeOnMainThread()
            .subscribe { finish() }
            .addTo(disposables)
        if (viewModel.editingGuest != null) {
            analyticsManager.trackScreen("Guest Detail View Add", null)
        } else {
            analyticsManager.trackScreen("Guest Detail View Edit", null)
        }
    }

    override fun onStop() {
        super.onStop()
        with(viewModel) {
            emailLiveData.removeObserver(checkInSubscriber)
            phoneNumberLiveData.removeObserver(checkOutSubscriber)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    // endregion

    // region renderer
    private fun render(viewState: GuestViewState) {
        when (viewState) {
            is GuestViewState.Failure -> showErrors()
            else -> Unit
        }
    }

    private fun showErrors() {
        alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.error_unknown_title)
            .setMessage(R.string.error_addguest)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
    // endregion

    // region form action listeners
    private fun setupClickListeners() {
        binding.startTimeRow.dateLayout.setOnClickListener {
            showDatePicker(viewModel.checkInDateConfiguration())
        }
        binding.startTimeRow.timeLayout.setOnClickListener {
            showDatePicker(viewModel.checkInTimeConfiguration())
        }
        binding.endTimeRow.dateLayout.setOnClickListener {
            showDatePicker(viewModel.checkOutDateConfiguration())
        }
        binding.endTimeRow.timeLayout.setOnClickListener {
            showDatePicker(viewModel.checkOutTimeConfiguration())
        }
        binding.addGuestBtn.setOnClickListener { viewModel.pressedAddGuest() }
        binding.removeGuestBtn.setOnClickListener { viewModel.pressedRemoveGuest() }
    }

    /**
     * Sets up the date picker with the given configuration object.
     */
    fun showDatePicker(configuration: DayCalendarTimePickerConfiguration?) {
        // A null configuration opens no picker.
        if (configuration == null) return
        val dateTimePicker = DayCalendarTimePicker(configuration)
        dateTimePicker.show(
            supportFragmentManager,
            "datePicker"
        )
        // Picking a date closes the picker. Picking a time or changing the switch leaves it open
        // so more changes can be made.
        dateTimePicker.dateRelay
            .observeOnMainThread()
            .subscribe { date ->
                viewModel.onDatePicked(configuration, date)
                dateTimePicker.dismiss()
            }
            .addTo(disposables)
        dateTimePicker.timeRelay
            .observeOnMainThread()
            .subscribe { time -> viewModel.onTimePicked(configuration, time) }
            .addTo(disposables)
        dateTimePicker.switchRelay
            .observeOnMainThread()
            .subscribe { switchState -> viewModel.onPickerSwitchChanged(switchState) }
            .addTo(disposables)
        // The picker is kept so onPause can dismiss it. Opening another picker replaces the
        // reference.
        datePicker = dateTimePicker
    }
    // endregion

    /**
     * Formats the time of day with the locale's 24-hour or 12-hour pattern.
     */
    fun formatTime(date: Date?): String {
        // The "HH:mm" pattern is replaced below by the locale's best hour-minute pattern.
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // "Hm" asks for 24-hour time and "hm" for 12-hour time, following the device setting. For
        // example, 15:05 shows as "15:05" or as "3:05 PM" in an English locale.
        val bestPattern = if (android.text.format.DateFormat.is24HourFormat(this)) {
            "Hm"
        } else {
            "hm"
        }
        outputFormat.applyLocalizedPattern(
            android.text.format.DateFormat.getBestDateTimePattern(
                Locale.getDefault(),
                bestPattern
            )
        )
        return outputFormat.format(date)
    }
}
