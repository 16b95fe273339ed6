/*
 * Acts as a LiveData-style observer for the rule screen, and the selector given at construction
 * decides what it reacts to. It casts the incoming value to the type that selector expects, then
 * updates the activity's binding or leaves the screen through onBackPressed. The schedule
 * description depends on both the trigger and the delay. The branch for each one takes the other
 * value from the viewModel, so the text is rebuilt whichever of them changes, once both are set.
 */
package com.braridex.point.features.settings.guestComunications

import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.datamodels.GuestCommunicationTrigger

class GuestCommunicationRuleObserver(
    private val observerSelector: Int,
    private val activity: GuestCommunicationRuleActivity
) : (Any?) -> Unit {

    /**
     * arg must be a String? for 0 and 6, a Boolean for 3, a trigger for 4 and an Int for 5. Any
     * other type, or null where the cast is non-null, throws. Selector 1, selector 2 and every
     * other value ignore arg.
     */
    override fun invoke(arg: Any?) {
        val unit = Unit
        activity.apply {
            when (observerSelector) {
                0 -> {
                    val title = arg as String?
                    binding.title.text = title
                }
                1 -> {
                    onBackPressed()
                }
                2 -> {
                    onBackPressed()
                }
                3 -> {
                    val valid = arg as Boolean
                    binding.ruleEnabled.isChecked = valid
                }
                4 -> {
                    val trigger = arg as GuestCommunicationTrigger
                    // The delay is held in minutes and converted to seconds for formatting, so 15
                    // becomes 900. The text stays as it is while the delay is null.
                    viewModel.delayMinutes.value?.let { delayMinutes ->
                        binding.scheduledDescription.text = GuestCommunicationRule.formatOffsetWithTrigger(resources, delayMinutes * 60, trigger)
                    }
                }
                5 -> {
                    val delayMinutes = arg as Int
                    // This mirrors selector 4: the delay comes in arg and the trigger from the
                    // viewModel, and nothing changes while the trigger is null.
                    viewModel.trigger.value?.let { trigger ->
                        binding.scheduledDescription.text = GuestCommunicationRule.formatOffsetWithTrigger(resources, delayMinutes * 60, trigger)
                    }
                }
                6 -> {
                    val message = arg as String?
                    binding.message.text = message
                }
                else -> {
                    onBackPressed()
                }
            }
        }
        return unit
    }
}
