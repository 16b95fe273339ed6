/*
 * Handles taps on the home shortcodes screen, either opening a dialog to edit the check-in
 * instructions or opening the shortcodes help page. The dialog takes its shortcode list and
 * current text from the activity's view model, and saves through that view model's
 * updateCheckInInstruction.
 */
package com.braridex.point.features.home.shortcodes

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.braridex.point.R
import com.braridex.point.features.settings.guestComunications.EditMultilineTextShortcodeFragment
import com.braridex.point.features.settings.guestComunications.EditMultilineTextShortcodeViewModel

// type 0 opens the check-in instructions editor, any other type opens the shortcodes help page
class HomeShortcodesClickListener(
    private val activity: HomeShortcodesActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // The dialog gets its own MutableLiveData seeded with the current text, so edits
                // in it leave checkInInstruction unchanged until the save callback updates the
                // home.
                EditMultilineTextShortcodeFragment(
                    EditMultilineTextShortcodeViewModel(
                        activity.resources.getString(R.string.check_in_instructions),
                        activity.resources.getString(R.string.hint_check_in_instructions),
                        MutableLiveData(activity.viewModel.checkInInstruction.value),
                        activity.viewModel.guestShortcodes,
                        activity.viewModel::updateCheckInInstruction
                    )
                ).show(activity.supportFragmentManager, "CHECK_IN_INSTRUCTIONS")
            }
            else -> {
                val url = Uri.parse("https://web.app.example/redirect/help-shortcodes")
                activity.startActivity(Intent(Intent.ACTION_VIEW, url))
            }
        }
    }
}
