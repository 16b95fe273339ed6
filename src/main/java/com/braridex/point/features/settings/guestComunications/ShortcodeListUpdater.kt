/*
 * Applies a value to the shortcode editor according to its action code: 0 rebuilds the row of
 * shortcode buttons, 1 shows or hides the progress bar, and any other code loads the shortcodes
 * again when the value is true.
 */
package com.braridex.point.features.settings.guestComunications

import android.widget.Button
import com.google.android.flexbox.FlexboxLayout
import com.braridex.point.R
import com.braridex.point.datamodels.GuestCommunicationShortcode
import com.braridex.point.features.devices.deviceinstall.wififlow.MultiActionClickListener
import com.braridex.point.utils.setVisible

class ShortcodeListUpdater(private val fragment: EditMultilineTextShortcodeFragment, private val action: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
      when (action) {
          0 -> {
              @Suppress("UNCHECKED_CAST")
              val shortcodes = it as List<GuestCommunicationShortcode>
              // Clearing first keeps repeated updates from stacking duplicate buttons.
              fragment.binding.shortcodeFlexbox.removeAllViews()
              for (shortcode in shortcodes) {
                  val button = Button(fragment.requireContext(), null, 0, R.style.AppTheme_Button_PlaceholderButton)
                  button.text = shortcode.name
                  fragment.binding.shortcodeFlexbox.addView(button)
                  // The cast relies on addView having given the button the flexbox's own
                  // LayoutParams, so it must come after addView.
                  val layoutParams = button.layoutParams as FlexboxLayout.LayoutParams
                  // These margins are in pixels, not density-independent units.
                  layoutParams.marginStart = 16
                  layoutParams.marginEnd = 16
                  layoutParams.topMargin = 16
                  layoutParams.bottomMargin = 16
                  button.layoutParams = layoutParams
                  button.setOnClickListener(MultiActionClickListener(1, shortcode, fragment))
              }
          }
          1 -> fragment.binding.progressBar.setVisible(it as Boolean)
          else -> {
              if (it as Boolean) {
                  fragment.fetchShortcodes()
              }
          }
      }
    }

}
