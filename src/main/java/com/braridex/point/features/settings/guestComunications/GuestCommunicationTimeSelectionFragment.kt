/*
 * Shows a full-screen dialog where the user picks a trigger and a time offset for a guest
 * communication, then hands both back through the constructor callback. The chosen values live in
 * a view model as LiveData. The toolbar's confirm item reads them, calls the callback and closes
 * the dialog, and a change to either value re-renders the descriptive sentence.
 */
package com.braridex.point.features.settings.guestComunications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.braridex.point.R
import com.braridex.point.base.fragmentViewBinding
import com.braridex.point.databinding.FragmentGuestCommunicationTimeSelectionBinding
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.datamodels.GuestCommunicationTrigger
import com.braridex.point.managers.analytics.AnalyticsManager

/**
 * The constructor arguments exist only on this instance, so a fragment recreated by the system
 * from saved state cannot rebuild them: it comes through the no-argument constructor and closes.
 */
class GuestCommunicationTimeSelectionFragment(private val titleRes: Int, private val trigger: GuestCommunicationTrigger, private val onTimeSelected: (GuestCommunicationTrigger, Int) -> Unit): DialogFragment() {
    /**
     * The defaults equal the view model's own starting values: offset 0 and the CHECKIN trigger.
     */
    constructor() : this(0, GuestCommunicationTrigger.CHECKIN, { _, _ -> })

    val binding by fragmentViewBinding(FragmentGuestCommunicationTimeSelectionBinding::bind)
    val viewModel: GuestCommunicationTimeSelectionViewModel by viewModels()
    private val analyticsManager = AnalyticsManager.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_DialogFullScreen)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the root view is returned here; the binding property used elsewhere is obtained
        // through its delegate from the created view.
        return FragmentGuestCommunicationTimeSelectionBinding.bind(layoutInflater.inflate(R.layout.fragment_guest_communication_time_selection, container, false)).root
    }

    override fun onStart() {
        super.onStart()
        analyticsManager.trackScreen("Guest Connect Scheduled For", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each time the view is created, the constructor's titleRes becomes the selected offset
        // and trigger becomes the selected trigger, replacing what the view model held.
        viewModel.selectedTime.value = titleRes
        viewModel.selectedTrigger.value = trigger
        binding.toolbar.title = resources.getString(R.string.schedule)
        binding.toolbar.inflateMenu(R.menu.add_menu)
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_check -> {
                    // The callback runs only when both values are non-null; otherwise the confirm
                    // tap does nothing and the dialog stays open.
                    viewModel.selectedTime.value?.let {
                        viewModel.selectedTrigger.value?.let { trigger ->
                            onTimeSelected(trigger, it)
                            dismiss()
                        }
                    }
                }
            }
            // Every menu click is reported as handled, including ones that match no case.
            return@setOnMenuItemClickListener true
        }

        // LiveData hands an observer its current value once the view is started, so the sentence
        // is filled in even before any change.
        viewModel.selectedTrigger.observe(viewLifecycleOwner) {
            updateDescription()
        }
        viewModel.selectedTime.observe(viewLifecycleOwner) {
            updateDescription()
        }

        // The trigger and the delay are each picked from a list dialog.
        binding.startTimeLayout.setOnClickListener(GuestCommunicationTimeSelectionClickListener(1, this))
        binding.endTimeLayout.setOnClickListener(GuestCommunicationTimeSelectionClickListener(2, this))

        // Tapping the end time text runs the same listener as its layout.
        binding.endTimeText.setOnClickListener {
            binding.endTimeLayout.performClick()
        }
    }

    fun updateDescription() {
        // The text is left as it is unless both the offset and the trigger are set.
        viewModel.selectedTime.value?.let { time ->
            viewModel.selectedTrigger.value?.let { trigger ->
                binding.startTimeText.text = "${getString(R.string.guest_connect_occurs)} ${GuestCommunicationRule.formatOffsetWithTrigger(this.resources, time, trigger)}."
            }
        }
    }
}
