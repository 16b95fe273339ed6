/*
 * Turns a click on the rule screen into one action, chosen by the integer given at construction,
 * working through the activity's viewModel, binding and fragment manager. Name and message edits
 * open editor fragments seeded with snapshots of the current LiveData values and save through
 * viewModel callbacks. Scheduling opens the time picker only when both the delay and the trigger
 * are known. Toggling and deleting only write LiveData values, and what follows is left to their
 * observers.
 */
package com.braridex.point.features.settings.guestComunications

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.braridex.point.R
import com.braridex.point.features.settings.profiles.EditMultilineTextFragment
import com.braridex.point.features.settings.profiles.EditMultilineTextViewModel

/**
 * clickedId fixes the branch for the listener's lifetime: 0 to 4 each have a case, and every other
 * value opens the help page.
 */
class GuestCommunicationRuleClickListener(
        private val clickedId: Int,
        private val activity: GuestCommunicationRuleActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.apply {
            when (clickedId) {
                0 -> {
                    // lateinit var is needed because the save lambda refers to editModel, which is
                    // not yet assigned while its own constructor runs. By the time the lambda is
                    // called, the assignment has finished.
                    lateinit var editModel: EditMultilineTextViewModel
                    // The editor gets a new MutableLiveData holding the current title, so typing
                    // does not change viewModel.title until onSaveName runs.
                    editModel = EditMultilineTextViewModel(
                                    getString(R.string.edit_guest_connect_rule),
                                    getString(R.string.name),
                                    MutableLiveData(viewModel.title.value)
                            ) { name ->
                                viewModel.onSaveName(name)
                                // The name needs no request, so the editor closes at once.
                                editModel.saved.value = true
                            }
                    val editTextFragment = EditMultilineTextFragment(editModel)
                    editTextFragment.show(supportFragmentManager, null)
                }
                1 -> {
                    // Nothing happens if either delayMinutes or trigger is still null. The
                    // fragment is given seconds, so a 30 minute delay is passed as 1800.
                    viewModel.delayMinutes.value?.let { minutes ->
                        viewModel.trigger.value?.let { trigger ->
                            GuestCommunicationTimeSelectionFragment(
                                minutes * 60,
                                trigger,
                                viewModel::onSaveScheduledFor
                            ).show(supportFragmentManager, null)
                        }
                    }
                }
                2 -> {
                    // Unlike the name editor, this one also gets viewModel.templates. It saves
                    // through onSaveMessage, and no saved flag is set here.
                    val editTextFragment = EditMultilineTextShortcodeFragment(
                            EditMultilineTextShortcodeViewModel(
                                    resources.getString(R.string.edit_guest_connect_rule),
                                    resources.getString(R.string.message),
                                    MutableLiveData(viewModel.message.value),
                                    viewModel.templates,
                                    viewModel::onSaveMessage
                            )
                    )
                    editTextFragment.show(supportFragmentManager, null)
                }
                3 -> {
                    // Copies the switch's checked state, as read during the click, into
                    // viewModel.valid.
                    viewModel.valid.value =
                        binding.ruleEnabled.isChecked
                }
                4 -> {
                    analyticsManager.trackEvent("Delete Guest Connect Message", null)
                    // Nothing is deleted here; setting editingRule to RemoveRule hands the step to
                    // whatever observes editingRule.
                    viewModel.editingRule.value = GuestCommunicationDialog.RemoveRule
                }
                else -> {
                    // ACTION_VIEW lets whichever installed app handles the URI show the page.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example/redirect/help-shortcodes"))
                    startActivity(browserIntent)
                }
            }
        }
    }
}
