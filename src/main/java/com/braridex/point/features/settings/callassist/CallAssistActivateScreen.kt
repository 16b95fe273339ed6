/*
 * Draws a rounded summary card for a Call Assist subscription cost. The top row shows the monitor
 * count beside the monthly price, with the annual price as the alternative. Below a divider, a
 * second row shows the period from today to the renewal date next to the amount due today. A null
 * cost turns the count, due amount and renewal date into "-". The VAT note stays visible unless
 * the cost is explicitly VAT exempt.
 */
package com.braridex.point.features.settings.callassist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.CallAssistSubscriptionCost
import com.braridex.point.datamodels.SubscriptionBillingPeriod
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.Divider
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.utils.formatCurrency
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
internal fun CallAssistCostSummary(cost: CallAssistSubscriptionCost?) {

    // Wrapped in remember so one formatter lasts across recompositions. It formats both today's
    // date and the renewal date with the pattern "d MMM yy" in the device's default locale, so the
    // two ends of the range always match.
    val dateBillingFormat = remember { SimpleDateFormat("d MMM yy", Locale.getDefault()) }
    val resources = LocalContext.current.resources

    val monitorCountText = cost?.quantity?.toString() ?: "-"
    // run scopes to cost, so monthlyRenewalCost and currencyCode both come from that cost, and
    // each price is formatted in the subscription's own currency.
    val monthlyCost      = cost?.run { monthlyRenewalCost?.formatCurrency(currencyCode) }
    val annualCost       = cost?.run { annualRenewalCost?.formatCurrency(currencyCode) }
    val dueTodayText     = cost?.run { dueToday?.formatCurrency(currencyCode) } ?: "-"
    // The renewal date goes through the formatter only when both cost and renewalDate are present.
    // A null at either level falls through to "-", so the range reads as today's date followed by
    // " - -".
    val renewalText      = cost?.run { renewalDate?.let(dateBillingFormat::format) } ?: "-"
    
    Column(
        modifier = Modifier.fillMaxWidth()
                           .background(Colors.paletteH, RoundedCornerShape(8.dp))
                           .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // weight with fill = false lets the count label shrink if space is short without
            // stretching it. The Spacer below, with fill = true, takes the leftover width and
            // pushes the price column to the end of the row.
            Text(
                modifier = Modifier.weight(1f, false),
                text = stringResource(id = R.string.call_assist_monitor_count, monitorCountText),
                color = Colors.titleText,
                style = TextStyles.titleMedium,
            )
            Spacer(modifier = Modifier.weight(1f, true))
            Column(
                modifier = Modifier.wrapContentWidth(),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    modifier = Modifier.wrapContentWidth(),
                    text = "+ $monthlyCost" + SubscriptionBillingPeriod.MONTH.getLabel(resources),
                    style = TextStyles.bodyLarge,
                )
                Text(
                    text = stringResource(id = R.string.common_or) + " $annualCost" + SubscriptionBillingPeriod.YEAR.getLabel(resources),
                    style = TextStyles.captionSmall,
                )
            }
        }
        Divider(startIndent = 0.dp, endIndent = 0.dp)
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = R.string.call_assist_today_start_and_renewal),
                    color = Colors.titleText,
                    style = TextStyles.titleMedium,
                )
                // The start date is taken from Date() each time this recomposes, so it always
                // shows the current day rather than a date held in the cost.
                Text(
                    text = dateBillingFormat.format(Date()) + " - " + renewalText,
                    style = TextStyles.captionSmall,
                )
            }
            Spacer(modifier = Modifier.weight(1f, true))
            Column(
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.End,
            ) {
                Text(
                    text = dueTodayText,
                    color = Colors.titleText,
                    style = TextStyles.titleMedium,
                )
                // The comparison with true means a null cost or a null or false vatExempt still
                // shows the VAT-excluded caption. Only an explicit true hides it.
                if (cost?.vatExempt != true) {
                    Text(
                        text = stringResource(id = R.string.common_vat_excluded),
                        style = TextStyles.captionSmall,
                    )
                }
            }
        }
    }
}
