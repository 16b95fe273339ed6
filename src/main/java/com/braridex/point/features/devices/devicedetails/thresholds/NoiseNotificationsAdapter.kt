/*
 * Shows a list of strings as single-line platform list rows whose text is drawn in the app's blue
 * color, taking the color from the activity passed in.
 */
package com.braridex.point.features.devices.devicedetails.thresholds

import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.braridex.point.R

class NoiseNotificationsAdapter(private val activity: DeviceThresholdsSettingsActivity, list: List<String>) : ArrayAdapter<String>(activity,
    android.R.layout.simple_list_item_1, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The base adapter inflates or reuses the row and puts this position's string into its
        // text1 view; only the color is changed here.
        val view = super.getView(position, convertView, parent)

        (view.findViewById<TextView>(android.R.id.text1)).setTextColor(activity.getColor(R.color.pointBlue))

        return view
    }
}
