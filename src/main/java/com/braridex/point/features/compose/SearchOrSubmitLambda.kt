/*
 * Provides two function objects for a search-or-submit field. SearchOrSubmitLambda returns the
 * list, narrowed by a case-insensitive substring match on each item's label while filtering is on
 * and the query is not empty. SearchOrSubmitLambda1 can build a WLAN item from the typed SSID and
 * the chosen security mode and store it as the selection. It then runs its callback.
 */
package com.braridex.point.features.compose

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.braridex.app_point.AppPoint
import com.braridex.point.features.devices.deviceinstall.wififlow.pointconfiguration.models.WiFiSecurityMode
import com.braridex.violetta.ViolettaNetworkItem

class SearchOrSubmitLambda<T>(
    private val state: MutableState<TextFieldValue>,
    private val isFiltered: Boolean,
    private val list: List<T>,
    private val itemContent: (T, Resources) -> String,
    private val context: Context
) : () -> List<T> {
    override fun invoke(): List<T> {
        val query = state.value.text
        // If filtering is off or the query is empty, the same list is returned unfiltered.
        return if (isFiltered && query.isNotEmpty()) {
            // Item text is lowercased before the check, and so is the query typed in the
            // text field.
            list.filter {
                // The label is computed again for each item on every call. For example, the label
                // "Kitchen" and the query "KIT" match, because both are lowercased to "kitchen"
                // and "kit".
                itemContent(
                    it,
                    context.resources
                ).lowercase().contains(query.lowercase())
            }
        } else {
            list
        }
    }

}

class SearchOrSubmitLambda1(
    private val shouldSubmit: Boolean,
    private val selection: MutableState<ViolettaNetworkItem.ViolettaWlanItem?>,
    private val function: () -> Unit,
    private val state: MutableState<String?>,
    private val item: MutableState<WiFiSecurityMode>
) : () -> Unit {
    override fun invoke() {
        // Only a manually entered network is stored as the selection
        if (shouldSubmit) {
            // A null SSID state becomes an empty string.
            val ssid = state.value ?: ""
            // This when is used as a value, so it must cover every WiFiSecurityMode. A new enum
            // constant will not compile until it is mapped here. OPEN maps to OPEN, and each other
            // mode maps to its PSK counterpart.
            val security = when (item.value) {
                WiFiSecurityMode.OPEN -> AppPoint.NetcfgRequest.NetcfgSecurity.OPEN
                WiFiSecurityMode.WEP -> AppPoint.NetcfgRequest.NetcfgSecurity.WEP_PSK
                WiFiSecurityMode.WPA_AES -> AppPoint.NetcfgRequest.NetcfgSecurity.WPA_AES_PSK
                WiFiSecurityMode.WPA_TKIP -> AppPoint.NetcfgRequest.NetcfgSecurity.WPA_TKIP_PSK
                WiFiSecurityMode.WPA_MIXED -> AppPoint.NetcfgRequest.NetcfgSecurity.WPA_MIXED_PSK
                WiFiSecurityMode.WPA2_AES -> AppPoint.NetcfgRequest.NetcfgSecurity.WPA2_AES_PSK
                WiFiSecurityMode.WPA2_TKIP -> AppPoint.NetcfgRequest.NetcfgSecurity.WPA2_TKIP_PSK
                WiFiSecurityMode.WPA2_MIXED -> AppPoint.NetcfgRequest.NetcfgSecurity.WPA2_MIXED_PSK
            }
            // Only the SSID and the mapped security come from input, and the other two arguments
            // are fixed.
            selection.value = ViolettaNetworkItem.ViolettaWlanItem(ssid, "", security, 0)
        }
        // The callback runs whether or not a submission happened. When one did, it runs after the
        // selection is stored.
        function.invoke()
    }

}
