/*
 * Handles one of three set-name callbacks, chosen by id: 0 stores a description string in the view
 * model's update body, 1 shows or hides the error block from a (Boolean, String?) pair, and any
 * other id ends a save in progress.
 */
package com.braridex.point.features.devices.deviceinstall.wififlow

import android.view.View

class InstallSetNameCallback(
  private val fragment: InstallSetNameFragment,
  private val id: Int
) : (Any?) -> Unit {

  override fun invoke(t: Any?) {
    when (id) {
      0 -> {
        val description = t as String
        fragment.setNameViewModel.updateBody.description = description
      }
      1 -> with(fragment) {
        val pair = t as Pair<*, *>
        if (pair.first as Boolean) {
          fragment.binding.errorLayout.visibility = View.VISIBLE

          // A null second value keeps whatever error text is already shown.
          val button = pair.second as String?
          if (button != null) {
            fragment.binding.errorText.text = button
          }
        } else {
          fragment.binding.errorLayout.visibility = View.GONE
          fragment.binding.errorText.text = null
        }
      }
      else -> {
        fragment.binding.progressBar.visibility = View.GONE
        fragment.binding.saveButton.isEnabled = true
      }
    }
  }
}
