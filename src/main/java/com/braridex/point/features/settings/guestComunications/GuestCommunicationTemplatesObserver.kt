/*
 * Keeps the templates screen in step with its data. Selector 0 rebuilds the list container with
 * one inflated row for each GuestCommunicationRule, showing its name and wired to a click listener
 * that holds that rule. Selector 1 shows or hides the progress bar, and every other value closes
 * the activity.
 */
package com.braridex.point.features.settings.guestComunications

import android.view.View
import com.braridex.point.R
import com.braridex.point.databinding.TemplateItemBinding
import com.braridex.point.datamodels.GuestCommunicationRule
import com.braridex.point.features.devices.deviceinstall.wififlow.MultiActionClickListener

class GuestCommunicationTemplatesObserver(
    private val observerSelector: Int,
    private val activity: GuestCommunicationTemplatesActivity
) : (Any?) -> Unit {

    /**
     * Selector 0 expects a List<GuestCommunicationRule> and selector 1 a Boolean; any other type
     * throws ClassCastException.
     */
    override fun invoke(arg: Any?) {
        activity.binding.apply {
            when (observerSelector) {
                0 -> {
                    val templates = arg as List<GuestCommunicationRule>
                    // Clearing the container first means each new list replaces the rows instead
                    // of adding to them. An empty list leaves the container empty.
                    templatesList.removeAllViews()
                    templates.forEachIndexed { i, rule ->
                        val view = activity.layoutInflater.inflate(R.layout.template_item, null, false)
                        val binding = TemplateItemBinding.bind(
                            view
                        )

                        binding.name.text = rule.name
                        templatesList.addView(view)

                        // Each row's listener is built with that row's own rule, so a click acts
                        // on the rule the row shows.
                        view.setOnClickListener(
                            MultiActionClickListener(3,
                                activity,
                                rule)
                        )

                        // No divider after the last template.
                        binding.divider.visibility =
                            if (i == templates.size - 1) View.GONE else View.VISIBLE
                    }
                }
                1 -> {
                    val loading = arg as Boolean
                    // GONE, rather than INVISIBLE, frees the bar's space while nothing is loading.
                    progressBar.visibility = if (loading) View.VISIBLE else View.GONE
                }
                else -> {
                    // Any selector other than 0 and 1 closes the screen.
                    activity.onBackPressed()
                }
            }
        }
    }
}
