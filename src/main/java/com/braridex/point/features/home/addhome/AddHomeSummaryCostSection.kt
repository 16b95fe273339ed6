/*
 * Shows a progress indicator while isLoading(screen) is true. Otherwise it shows a column of cost
 * rows built from the estimate's line items, then a price breakdown when the estimate's amount is
 * positive. Plan and add-on items are drawn through screen.detailRows with their monthly and
 * annual amounts. The home-token item shows a pluralised count taken from screen.homeTokens rather
 * than from the line item.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.braridex.point.R
import com.braridex.point.datamodels.home.EntityType
import com.braridex.point.features.compose.SmallProgressIndicator
import com.braridex.point.features.compose.TextStyles

@Composable
internal fun AddHomeSummaryCostSection(screen: AddHomeSummaryScreen) {

    if (isLoading(screen)) {
        // The fixed 56dp height keeps the section at a set size while the estimate loads.
        SmallProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(vertical = 16.dp),
        )
    } else {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null estimate or a null line-item list draws no rows. Otherwise rows appear in the
            // list's order, one per item.
            screen.getEstimate()?.getLineItems()?.forEach { lineItem ->
                when (lineItem.getEntityType()) {
                    EntityType.PLAN -> {
                        // Plan rows use a fixed localised title instead of the item's name. A
                        // missing monthly or annual amount is passed as an empty string.
                        screen.detailRows(
                            title = stringResource(R.string.basic_package),
                            monthly = lineItem.getFormattedMonthlyAmount() ?: "",
                            annually = lineItem.getFormattedAnnualAmount() ?: "",
                        )
                    }
                    EntityType.ADDON -> {
                        // Add-on rows are titled with the line item's own name.
                        screen.detailRows(
                            title = lineItem.getName(),
                            monthly = lineItem.getFormattedMonthlyAmount() ?: "",
                            annually = lineItem.getFormattedAnnualAmount() ?: "",
                        )
                    }
                    EntityType.HOME_TOKEN -> {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                text = stringResource(R.string.flex_points),
                                style = TextStyles.titleMedium,
                            )

                            // The weighted spacer takes the free width, which pushes the count
                            // text to the end of the row.
                            Spacer(modifier = Modifier.weight(1f))

                            val count = screen.homeTokens.value.size
                            // The plural form is chosen without format arguments, so %d is
                            // replaced by hand. For example, 3 home tokens picks the form for 3
                            // and shows "3" in place of %d.
                            val pointsTier = pluralStringResource(R.plurals.flex_point_amount, count)
                            Text(
                                text = pointsTier.replace("%d", "$count"),
                                style = TextStyles.bodyMedium,
                                textAlign = TextAlign.End,
                            )
                        }
                    }
                }
            }

            // getEstimate() is read again here. A null estimate, or an amount of zero or below,
            // hides the breakdown.
            if (screen.getEstimate() != null && screen.getEstimate()!!.getAmount() > 0) {
                screen.priceBreakdown()
            }
        }
    }
}
