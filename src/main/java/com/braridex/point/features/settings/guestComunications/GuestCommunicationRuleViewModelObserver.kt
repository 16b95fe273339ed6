/*
 * Handles the results of rule requests in GuestCommunicationRuleViewModel, with the selector
 * choosing which result this instance handles. Each outcome sets enabled and then publishes one
 * event or one dialog state. Failures are logged with Timber and turned into a
 * GuestCommunicationDialog in editingRule. The shortcode result only stores the list for the
 * message editor.
 */
package com.braridex.point.features.settings.guestComunications

import com.braridex.point.datamodels.GuestCommunicationShortcodes
import timber.log.Timber

class GuestCommunicationRuleViewModelObserver(
    private val observerSelector: Int,
    private val viewModel: GuestCommunicationRuleViewModel
) : (Any?) -> Unit {

    /**
     * arg must be a Throwable for 1 and 3, a Throwable? for 5 and a GuestCommunicationShortcodes
     * for 2. The other selectors ignore it.
     */
    override fun invoke(arg: Any?) {
        viewModel.apply {
            when (observerSelector) {
                0 -> {
                    // This is the only branch that sets enabled to true. Every other branch except
                    // 2 sets it to false.
                    enabled.value = true
                    saveEvent.value = Unit
                }
                1 -> {
                    val error = arg as Throwable
                    Timber.e("### Failed to create guest communication rule $error")
                    enabled.value = false
                    // The failure goes into editingRule, the same LiveData the click listener sets
                    // to RemoveRule, and the create and update failures carry their error with
                    // them.
                    editingRule.value = GuestCommunicationDialog.FailedToAddRule(error)
                }
                2 -> {
                    val templates = arg as GuestCommunicationShortcodes
                    // Only the shortcodes list is kept. viewModel here is the same object that
                    // apply uses as its receiver.
                    viewModel.templates.value = templates.shortcodes
                }
                3 -> {
                    val error = arg as Throwable
                    Timber.e("### Failed to update guest communication rule $error")
                    enabled.value = false
                    editingRule.value = GuestCommunicationDialog.FailedToUpdateRule(error)
                }
                4 -> {
                    enabled.value = false
                    successEvent.value = Unit
                }
                5 -> {
                    val t = arg as Throwable?
                    Timber.e("Failed to remove rule: $t")
                    enabled.value = false
                    // Unlike the create and update failures, this dialog state carries no error,
                    // and the Throwable, which may be null, is only logged.
                    editingRule.value = GuestCommunicationDialog.FailedToRemoveRule
                }
                else -> {
                    enabled.value = false
                    // Any selector outside 0 to 5 ends here.
                    updateEvent.value = Unit
                }
            }
        }
    }
}
