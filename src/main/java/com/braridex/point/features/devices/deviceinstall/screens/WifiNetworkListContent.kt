package com.braridex.point.features.devices.deviceinstall.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import com.braridex.violetta.ViolettaNetworkItem

import kotlin.Unit
import kotlin.jvm.functions.Function1

/**
 * Builds lazy-list rows for the network picker. Each row receives its own network, the selected
 * network, the select callback and the shared selection state.
 */
class WifiNetworkListContent(private val items: List<ViolettaNetworkItem>, private val selectedNetwork: ViolettaNetworkItem,
                             private val onSelect: (ViolettaNetworkItem) -> Unit, private val selectedState: MutableState<ViolettaNetworkItem?>) : Function1<LazyListScope, Unit> {

    /**
     * Emits exactly one row per network, so an empty list produces no rows.
     */
    override fun invoke(scope: LazyListScope) {
        scope.items(items
            .size) { index ->
            WifiNetworkSelectionItem(items[index], selectedNetwork, onSelect, selectedState)
        }
    }
}
