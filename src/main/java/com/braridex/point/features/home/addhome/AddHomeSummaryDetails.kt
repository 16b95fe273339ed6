/*
 * Builds one address text from the screen's fields, then draws the header, cost and terms sections
 * in that order. When a unit type is selected, the text is the home name, a type label, an
 * optional floor and, for apartments, the unit, each on its own line. With no unit type it falls
 * back to a comma-separated postal address.
 */
package com.braridex.point.features.home.addhome

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.SpaceUseType

@Composable
internal fun AddHomeSummaryDetails(
    screen: AddHomeSummaryScreen,
    context: Context,
) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val addressText = buildString {
            val street = screen.street
            val unit = screen.apartmentOrRoom
            val floor = screen.floorNumber
            val postcode = screen.postcode
            val city = screen.city
            val region = screen.region
            val country = screen.country

            val unitType = screen.selectedUnitType
            // The labelled multi-line form is used only when a unit type is set. A null unit type
            // takes the postal form below.
            if (unitType != null) {
                val title = screen.homeName
                when (unitType) {
                    SpaceUseType.HOUSE -> {
                        append(title)
                        append("\n")
                        append(context.getString(R.string.neighborhood_type_wholeHome_label))
                        // The floor line is added only when floor is neither null nor empty. For
                        // example, floor "2" adds the floor label followed by " 2".
                        if (!floor.isNullOrEmpty()) {
                            append("\n")
                            append(context.getString(R.string.home_floor) + " $floor")
                        }
                    }
                    SpaceUseType.APARTMENT -> {
                        append(title)
                        append("\n")
                        append(context.getString(R.string.neighborhood_type_apartment_label))
                        if (!floor.isNullOrEmpty()) {
                            append("\n")
                            append(context.getString(R.string.home_floor) + " $floor")
                        }
                        // The unit is checked only for null, so an empty unit still adds a line
                        // break.
                        if (unit != null) {
                            append("\n")
                            append(unit)
                        }
                    }
                }
            } else {
                // For example, street "Main St", floor "2", a null unit, postcode "1000", city
                // "Town", a blank region and country "Land" give "Main St, 2, 1000, Town, Land".
                append("$street, ")
                append(if(!floor.isNullOrEmpty()) "$floor, " else "")
                append(if(unit!=null) "$unit, " else "")
                append("$postcode, $city, ")
                if (!region.isNullOrBlank()) append("$region, ")
                append("$country")
            }
        }

        // header (Address)
        val spaceAddress = addressText
        // The finished address string becomes the header text.
        screen.headerSection(spaceAddress)

        // section 2: cost
        screen.costSection()

        // section 3: terms

        screen.termsSection()
    }
}
