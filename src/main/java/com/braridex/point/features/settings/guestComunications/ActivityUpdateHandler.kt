/*
 * Applies a value to the guest communication screen according to its action code: 0 renders a list
 * of rules, 1 shows or hides the progress bar, and any other code closes the screen.
 */
package com.braridex.point.features.settings.guestComunications

import com.braridex.point.utils.setVisible

class ActivityUpdateHandler(private val activity: GuestCommunicationActivity, private val action: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
      when (action) {
          // A null value leaves the screen untouched, because the rules list is only read through
          // `?.also`.
          0 -> {
              (it as List<*>?)?.also { rules ->
                  activity.binding.rulesComposeView.setContent {
                      RuleListCard(rules, activity)
                  }
                  // An empty list shows the empty layout in place of the rules layout, and a
                  // non-empty list does the reverse.
                  activity.binding.emptyLayout.setVisible(rules.isEmpty())
                  activity.binding.rulesLayout.setVisible(!rules.isEmpty())
              }
          }
          1 -> {
              activity.binding.progressBar.setVisible(it as Boolean)
          }
          else -> {
              activity.onBackPressed()
          }
      }
    }

}
