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
 * from saved state cannot rebuild them.
 */
class GuestCommunicationTimeSelectionFragment(private val titleRes: Int, private val trigger: GuestCommunicationTrigger, private val onTimeSelected: (GuestCommunicationTrigger, Int) -> Unit): DialogFragment() {

    private val binding by fragmentViewBinding(FragmentGuestCommunicationTimeSelectionBinding::bind)
    private val viewModel: GuestCommunicationTimeSelectionViewModel by viewModels()
    private val analyticsManager = AnalyticsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_DialogFullScreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentGuestCommunicationTimeSelectionBinding.bind(layoutInflater.inflate(R.layout.fragment_guest_communication_time_selection, container, false)).root
    }

    override fun onStart() {
        super.onStart()
        analyticsManager.trackScreen("Guest Connect Scheduled For", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The titleRes argument is stored as the selected time, so the picker starts with the
        // current offset highlighted and the check action returns it.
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
                    // Both values must be non-null before the callback fires and the dialog
                    // closes; otherwise the check press does nothing.
                    viewModel.selectedTime.value?.let {
                        viewModel.selectedTrigger.value?.let { trigger ->
                            onTimeSelected(trigger, it)
                            dismiss()
                        }
                    }
                }
            }
            // The click is always reported as handled, even for menu items other than the check
            // action.
            return@setOnMenuItemClickListener true
        }

        // Either value changing redraws the description, which needs both, so each one is
        // observed.
        viewModel.selectedTrigger.observe(viewLifecycleOwner) {
            updateDescription()
        }
        viewModel.selectedTime.observe(viewLifecycleOwner) {
            updateDescription()
        }

        binding.endTimeLayout.setOnClickListener {
            val timeOptions = GuestCommunicationTimeSelectionViewModel.getTimeOptions()
            val dialog =
                BottomSheetMenu<Int>(
                    getString(R.string.choose_after), null,
                )
            dialog.items = requireContext().timeOptions(timeOptions)
            // No item is marked current when the selected time is not one of the offered offsets.
            dialog.currentItem = dialog.items.firstOrNull { it.element == viewModel.selectedTime.value }

            dialog.listener = object : BottomSheetMenuClickListener {
                override fun onItemClick(id: Int, fromPopup: Boolean) {
                    // A negative id means no item was chosen, so the selection stays unchanged.
                    if (id >= 0) {
                        viewModel.selectedTime.value = dialog.items[id].element
                    }
                }
            }
            dialog.show(childFragmentManager, null)
        }

        binding.endTimeText.setOnClickListener {
            // Taps on the text go to the layout's handler so there is one place that opens the
            // picker.
            binding.endTimeLayout.performClick()
        }
    }

    private fun updateDescription() {
        viewModel.selectedTime.value?.let { time ->
            viewModel.selectedTrigger.value?.let { trigger ->
                binding.startTimeText.text = "${getString(R.string.guest_connect_occurs)} ${GuestCommunicationRule.describeTime(this.resources, time, trigger)}."
            }
        }
    }
}
