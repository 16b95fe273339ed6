/*
 * Screen for adding a guest to a home or showing and editing an existing one, driven by a
 * GuestViewModel that holds the form state. onCreate reads the home id, the optional guest and the
 * default times from the intent extras, hands them to the view model, seeds the check-in and
 * check-out relays and sets up the toolbar and buttons for the chosen mode. Each onResume
 * subscribes the UI updaters and observers to the view model's relays and LiveData. All of these
 * subscriptions share one CompositeDisposable, and onPause clears it. Date and time picks flow
 * from a DayCalendarTimePicker back into the view model.
 */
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
import com.braridex.point.databinding.ActivityGuestBindingImpl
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
         * Prefixes the today label when the date falls on the current day, and adds the year only
         * when it differs from the current year. For example, a date later today gives the label,
         * a comma, then the "MMM d" text, while a date in another year uses "MMM d yyyy" with no
         * label.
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
            // Both year and day of year must match, since a day-of-year value alone repeats every
            // year.
            if (todayYearInt == bookingYearInt && todayDayOfYearInt == bookingDayOfYearInt) {
                dateString += res.getString(R.string.guests_label_today) + ", "
            }

            dateString += dateFormatter.format(date)

            return dateString
        }
    }

    private val analyticsManager: AnalyticsManager =
        AnalyticsManager.instance

    /**
     * Obtained through viewModels, so the form state lives outside this activity instance.
     */
    val viewModel by viewModels<GuestViewModel>()

    lateinit var binding: ActivityGuestBinding

    /**
     * Holds every Rx subscription made in onResume and showDatePicker, so a single clear in
     * onPause ends them all.
     */
    private val disposables = CompositeDisposable()
    private var updateMenuItem: MenuItem? = null
    var alertDialog: AlertDialog? = null
    var datePicker: DayCalendarTimePicker? = null

    // region life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is built directly from an inflated root with no parent and no binding
        // component, and that root becomes the content view.
        binding = ActivityGuestBindingImpl(null, layoutInflater.inflate(R.layout.activity_guest, null)).also { setContentView(it.root) }
        // A lifecycle owner is needed for the layout's LiveData-backed bindings to update.
        binding.lifecycleOwner = this

        binding.setViewModel(viewModel)

        // If there are no extras, the elvis branch below finishes the activity. The let block ends
        // in a non-null value, so that branch runs only when extras is null.
        intent.extras?.let { extras ->
            // Required
            val homeId = extras.getString("HOME_ID", null)
            // Optional
            val editingGuest = extras.getSerializable("GUEST") as Guest?
            val defaultCheckInTime = extras.getSerializable("DEFAULT_CHECK_IN") as Date?
            val defaultCheckOutTime = extras.getSerializable("DEFAULT_CHECK_OUT") as Date?

            if (homeId.isNullOrBlank()) {
                finish()
                // Returns from onCreate itself, because let is inlined.
                return
            }

            with(viewModel) {
                this.homeId = homeId
                this.editingGuest = editingGuest
                // Runs after homeId and editingGuest are assigned and before the relays are seeded
                // below.
                setupSubscribers()
                if (editingGuest != null) {
                    setupGuest(editingGuest)
                } else {
                    // Only the time of day comes from the extra. The date stays today's. For
                    // example, a default check-in at 15:30 on any day becomes today at 15:30, with
                    // seconds carried over from the current time.
                    if (defaultCheckInTime != null) {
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
                        val defaultCheckIn = Calendar.getInstance()
                        with(defaultCheckIn) {
                            set(Calendar.HOUR_OF_DAY, 12)
                            set(Calendar.MINUTE, 0)
                        }
                        checkInTimeRelay.accept(defaultCheckIn)
                    }
                    if (defaultCheckOutTime != null) {
                        val defaultCheckOut = Calendar.getInstance()
                        defaultCheckOut.time = defaultCheckOutTime
                        // Keeps the date and other fields of the view model's default check-out
                        // and replaces only its hour and minute with those of the extra.
                        val currentCheckOutTime = GuestViewModel.defaultCheckOutTime()
                        with(currentCheckOutTime) {
                            set(Calendar.HOUR_OF_DAY, defaultCheckOut.get(Calendar.HOUR_OF_DAY))
                            set(Calendar.MINUTE, defaultCheckOut.get(Calendar.MINUTE))
                        }
                        checkOutTimeRelay.accept(currentCheckOutTime)
                    } else {
                        checkOutTimeRelay.accept(GuestViewModel.defaultCheckOutTime())
                    }
                }
                // UI Setup
                if (editingGuest != null) { // Detail mode
                    // The quantity 1 selects the singular form of the plural resource for the
                    // title.
                    setupToolbar(
                        binding.toolbar.toolbar,
                        this@GuestActivity.resources.getQuantityString(
                            R.plurals.guests_reservations_label, 1
                        )
                    )
                    // In detail mode the save button is hidden and the update menu item takes its
                    // place. Read-only guests get neither the cancel button nor the click
                    // listeners, so the form cannot be changed.
                    binding.saveButton.setVisible(false)
                    binding.cancelButton.setVisible(!editingGuest.readOnly)
                    binding.termsSwitch.setVisible(false)
                    binding.titleText.text = this@GuestActivity.resources.getString(R.string.edit_guest)
                    if (!editingGuest.readOnly) setupClickListeners()
                } else { // Create mode
                    setupToolbar(
                        binding.toolbar.toolbar,
                        getString(R.string.add_guest_title)
                    )
                    binding.saveButton.setVisible(true)
                    binding.cancelButton.setVisible(false)
                    setupClickListeners()
                }
            }
        } ?: run { finish() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val editingGuest = viewModel.editingGuest
        // The update menu and back icon appear only for an editable existing guest. Returning true
        // still displays the (possibly empty) menu.
        if (editingGuest != null && !editingGuest.readOnly) {
            menuInflater.inflate(R.menu.menu_guest_detail, menu)
            updateMenuItem = menu.findItem(R.id.update)
            binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_ios_24px)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.update -> {
                // Reuses the same listener kind and index that setupClickListeners gives the save
                // button, so updating runs the save path.
                GuestClickListener(this, 0).onClick(binding.saveButton)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Clearing also drops the picker's subscriptions made in showDatePicker, so the open
        // picker is dismissed instead of being left up with picks that no longer reach the view
        // model.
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

    /**
     * The subscriptions are remade on every resume because onPause cleared them. This keeps UI
     * updates limited to the foreground period.
     */
    override fun onResume() {
        super.onResume()
        viewModel.viewStateRelay.observeOnMainThread()
            .subscribe { viewState -> GuestUiUpdater(this, 0)(viewState) }
            .addTo(disposables)
        viewModel.checkInTimeRelay.observeOnMainThread()
            .subscribe { startTime: Calendar -> GuestUiUpdater(this, 3)(startTime) }
            .addTo(disposables)
        viewModel.checkOutTimeRelay.observeOnMainThread()
            .subscribe { endTime: Calendar -> GuestUiUpdater(this, 4)(endTime) }
            .addTo(disposables)
        // The form fields are bound two-way by the binding; these re-check the save state and
        // show the e-mail field where the phone number's country can't get SMS.
        viewModel.nameLiveData.observe(this, GuestObserver(this, 1))
        viewModel.emailLiveData.observe(this, GuestObserver(this, 1))
        viewModel.termsAcceptedLiveData.observe(this, GuestObserver(this, 1))
        viewModel.isEditableLiveData.observe(this, GuestObserver(this, 0))
        viewModel.phoneNumberLiveData.observe(this, GuestPhoneNumberObserver(viewModel, 0))
        viewModel.phoneNumberLiveData.observe(this, GuestPhoneNumberObserver(viewModel, 1))
        // The activity closes when the view model signals it is done.
        viewModel.doneRelay.observeOnMainThread()
            .subscribe { finish() }
            .addTo(disposables)
        // The analytics screen name depends on whether an existing guest is being shown or a new
        // one is being added.
        if (viewModel.editingGuest != null) {
            analyticsManager.trackScreen("Guest Detail View Edit", null)
        } else {
            analyticsManager.trackScreen("Guest Detail View Add", null)
        }
    }


    override fun onSupportNavigateUp(): Boolean {
        // Makes the toolbar's up arrow behave like the back button.
        onBackPressed()
        return true
    }
    // endregion

    // region form action listeners
    private fun setupClickListeners() {
        // Both the start and end views of each time row get their own listener index, so each
        // opens its own picker configuration.
        binding.startTimeRow.startTimeView.setOnClickListener(GuestClickListener(this, 1))
        binding.startTimeRow.endTimeView.setOnClickListener(GuestClickListener(this, 2))
        binding.endTimeRow.startTimeView.setOnClickListener(GuestClickListener(this, 3))
        binding.endTimeRow.endTimeView.setOnClickListener(GuestClickListener(this, 4))
        binding.saveButton.setOnClickListener(GuestClickListener(this, 0))
        binding.cancelButton.setOnClickListener(GuestClickListener(this, 5))
    }

    /**
     * Sets up the date picker with the given configuration object.
     */
    fun showDatePicker(configuration: DayCalendarTimePickerConfiguration?) {
        // A null configuration shows nothing.
        if (configuration == null) return
        val dateTimePicker = DayCalendarTimePicker(configuration)
        dateTimePicker.show(
            supportFragmentManager,
            "datePicker"
        )
        // Picking a date updates the view model and closes the picker. Picking a time only updates
        // the view model, so the picker stays open for more changes.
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
        // The latest picker is kept so onPause can dismiss it.
        datePicker = dateTimePicker
    }
    // endregion

    /**
     * Formats the time of day with the locale's 24-hour or 12-hour pattern.
     */
    fun formatTime(date: Date?): String {
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        // The skeleton "Hm" or "hm" follows the device's 24-hour setting. getBestDateTimePattern
        // then turns it into the locale's own ordering and separators, and that pattern replaces
        // the initial "HH:mm".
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
