/*
 * Handles clicks in the time selection fragment, with the id given at construction choosing
 * cancel, trigger choice or delay choice. The two choice branches build an AlertDialog from the
 * fragment's context and send the picked position to TimeSelectionClickListener, tagged 0 for a
 * trigger and 1 for a delay. Trigger labels follow the order of viewModel.triggers, and delay
 * labels follow getTimeOptions, so a picked position matches the index in the list it came from.
 */
package com.braridex.point.features.settings.guestComunications

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import com.braridex.point.R
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.features.devices.deviceinstall.wififlow.InstallDialogClickListener

class GuestCommunicationTimeSelectionClickListener(
        private val clickedId: Int,
        private val fragment: GuestCommunicationTimeSelectionFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.apply {
            when (clickedId) {
                0 -> {
                    // Cancel.
                    dismiss()
                }
                1 -> {
                    // context is null when the fragment is not attached, and the click then does
                    // nothing.
                    context?.let { context ->
                        val builder = AlertDialog.Builder(context)
                                .setTitle(getString(R.string.select_a_trigger))

                        // The labels are mapped in order, so position n in the dialog is
                        // viewModel.triggers[n].
                        val triggers = viewModel.triggers.map { trigger ->
                            getString(trigger.titleRes)
                        }

                        // indexOf returns -1 when selectedTrigger is null or not in the list, and
                        // the dialog then opens with no item checked.
                        val selectedIndex = viewModel.triggers.indexOf(viewModel.selectedTrigger.value)

                        // Tapping a single-choice item does not close the dialog by itself, which
                        // is why a Close button is added below.
                        builder.setSingleChoiceItems(triggers.toTypedArray(), selectedIndex, TimeSelectionClickListener(this, 0))
                        // The 6 is passed as it stands to InstallDialogClickListener.
                        builder.setNegativeButton(R.string.close, InstallDialogClickListener(6))
                        builder.setCancelable(true)
                        builder.show()
                    }
                }
                else -> {
                    context?.let { context ->
                        val builder = AlertDialog.Builder(context)
                                .setTitle(getString(R.string.select_a_delay))

                        // These labels use formatOffset, while the fragment's observer shows the
                        // chosen delay with formatDelay.
                        val delays = GuestCommunicationTimeSelectionViewModel.getTimeOptions().map { option -> GuestCommunicationRule.formatOffset(resources, option) }
                        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, delays)
                        // An adapter list closes the dialog as soon as an item is tapped, so no
                        // button is needed here.
                        builder.setAdapter(adapter, TimeSelectionClickListener(
                            this,
                            1
                        ))

                        builder.setCancelable(true)
                        builder.show()
                    }
                }
            }
        }
    }
}
