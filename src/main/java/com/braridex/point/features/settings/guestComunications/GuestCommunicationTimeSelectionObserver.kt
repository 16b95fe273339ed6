/*
 * Reacts to the fragment's selected trigger or delay, depending on the selector. It writes the
 * matching label into the binding and then calls updateDescription, and every other selector
 * dismisses the fragment.
 */
package com.braridex.point.features.settings.guestComunications

import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.datamodels.GuestCommunicationTrigger

class GuestCommunicationTimeSelectionObserver(
        private val observerSelector: Int,
        private val fragment: GuestCommunicationTimeSelectionFragment
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        val unit = Unit
        fragment.apply {
            when (observerSelector) {
                // arg must be a non-null GuestCommunicationTrigger, or the cast throws.
                0 -> {
                    val trigger = arg as GuestCommunicationTrigger
                    binding.delayTrigger.text = getString(trigger.titleRes)
                    // Both the trigger and delay branches end with updateDescription, so the
                    // description follows either change.
                    updateDescription()
                }
                1 -> {
                    // arg must be a non-null Int, and it is passed to formatDelay as it is.
                    val delay = arg as Int
                    binding.delayTime.text =
                        GuestCommunicationRule.formatDelay(
                            resources,
                            delay
                        )
                    updateDescription()
                }
                else -> {
                    // Every selector other than 0 and 1 closes the fragment.
                    dismiss()
                }
            }
        }
        return unit
    }
}
