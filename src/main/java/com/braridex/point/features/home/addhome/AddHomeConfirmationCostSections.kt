/*
 * Builds the cost card on the add-home confirmation screen from state held by
 * AddHomeConfirmationViewModel. CostWarningSection is the entry point: it checks the HOME_TOKENS
 * feature flag and renders either the token section or the plain additional-cost section. Both
 * sections only read the model's values (costs, tokens, estimate, Call Assist flags) and never
 * write back. They are read during composition, so the card reflects whatever the model holds when
 * it recomposes.
 */
package com.braridex.point.features.home.addhome

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.f
import androidx.compose.animation.h
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.v
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.braridex.point.R
import com.braridex.point.datamodels.SubscriptionBillingPeriod
import com.braridex.point.datamodels.home.formatTokenCount
import com.braridex.point.datamodels.home.formatTokenPrice
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.managers.FeatureName
import com.braridex.point.utils.formatCurrency

/**
 * Shows a heading row with "+ 1 home" and the monthly total, then an indented row for each service
 * in the breakdown. When costs is null, the total shows only the month suffix and no breakdown
 * appears.
 */
@Composable
fun AdditionalCostSection(model: AddHomeConfirmationViewModel) {
    Card(
        backgroundColor = Colors.cardBackground
    ) {
        val costs = model.additionalHomeCosts.value
        val localContext = LocalContext.current
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Quantity 1 picks the singular form of the home plural.
                Text(
                    text = "+ 1 ${pluralStringResource(R.plurals.home, 1)}",
                    modifier = Modifier.v(),
                    style = TextStyles.heading,
                    color = Colors.highlight
                )
                // The weighted spacer takes the free width, pushing the total to the row's right
                // edge.
                Spacer(Modifier.weight(1f))

                // Total cost per month
                val totalCostText =
                    "${costs?.totalCost?.formatCurrency(costs.currency) ?: ""}${SubscriptionBillingPeriod.MONTH.periodSuffix(localContext.resources)}"
                // The formatted amount is followed by the month suffix. A missing totalCost leaves
                // an empty string, so only the suffix remains.
                Text(
                    text = totalCostText,
                    modifier = Modifier.v(),
                    style = TextStyles.heading,
                    color = Colors.highlight
                )
            }

            // Breakdown of the cost per item
            val homeCosts = costs?.breakdown
            if (homeCosts != null) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Rows follow the breakdown's own order, each indented 16dp from the heading.
                    for (service in homeCosts) {
                        Row(
                            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = service.name,
                                modifier = Modifier.v(),
                                style = TextStyles.body
                            )
                            Spacer(Modifier.weight(1f))

                            // Show item cost only if have more than one item in list
                            if (homeCosts.size > 1) {
                                // The per-service amount is shown only when the breakdown has more
                                // than one entry; a single entry shows just its name. costs is
                                // non-null here because homeCosts came from costs?.breakdown and
                                // passed the null check. If costOf returns null, only the suffix
                                // is printed.
                                val serviceText =
                                    "${
                                        costs!!.costOf(service)
                                            ?.formatCurrency(costs.currency) ?: ""
                                    }${
                                        SubscriptionBillingPeriod.MONTH.periodSuffix(
                                            localContext.resources
                                        )
                                    }"
                                Text(
                                    text = serviceText,
                                    modifier = Modifier.v(),
                                    style = TextStyles.body
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Chooses between two views. If the model has a non-empty token list, it confirms the allocation
 * and may add Call Assist costs. Otherwise it shows the purchase estimate with a yearly price.
 */
@Composable
fun HomeTokensCostSection(model: AddHomeConfirmationViewModel) {
    // The whole card is hidden while getHomeTokens() returns null or while isCreating is true.
    // getHomeTokens() is called again inside the content below.
    AnimatedVisibility(
        visible = model.getHomeTokens() != null && !model.isCreating.value,
        enter = f(),
        exit = h()
    ) {
        Card(
            backgroundColor = Colors.cardBackground
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // If home tokens were allocated
                val homeTokens = model.getHomeTokens()
                // A non-null but empty token list falls through to the estimate branch, not the
                // allocation branch.
                if (homeTokens != null && homeTokens.isNotEmpty()) {
                    // Show how many home tokens have been allocated
                    Column(
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.all_tokens_has_been_allocated),
                            color = Colors.textPrimary,
                            style = TextStyles.heading
                        )
                        val tokenCount = homeTokens.size
                        // tokenCount is both the plural quantity and the format argument. For
                        // example, 3 picks the "other" form with 3 substituted.
                        Text(
                            text = pluralStringResource(R.plurals.x_of_x_home_tokens, tokenCount, tokenCount),
                            color = Colors.textSecondary,
                            style = TextStyles.body
                        )
                    }

                    // If Call Assist is available
                    val callAssistCost = model.callAssistCost.value
                    // The Call Assist block needs both a known cost and isCallAssistRequired set;
                    // otherwise only the allocation text shows.
                    if (callAssistCost != null) {
                        if (model.isCallAssistRequired.value) {
                            // Call Assist is requested by the user, show Call Assist's cost
                            Divider(thickness = 1.dp, color = Colors.divider)
                            Column(
                                verticalArrangement = Arrangement.spacedBy(2.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Shows the price formatted in its own currency, or "-" when the
                                // cost or its price is null.
                                Text(
                                    text = stringResource(
                                        R.string.callassist_extra_cost,
                                        if (model.callAssistCost.value != null && model.callAssistCost.value?.price != null)
                                            model.callAssistCost.value?.price
                                                ?.formatCurrency(model.callAssistCost.value?.currency)
                                        else "-"
                                    ),
                                    color = Colors.textPrimary,
                                    style = TextStyles.heading
                                )
                                // Both this line and the total below use the same
                                // getFormattedCallAssistCost() string, so they always show the
                                // same amount.
                                Text(
                                    text = stringResource(
                                        R.string.price_per_x,
                                        model.getFormattedCallAssistCost()
                                    ),
                                    color = Colors.textSecondary,
                                    style = TextStyles.body
                                )
                            }
                            // Add label to indicate how much will be charged in total
                            Divider(thickness = 1.dp, color = Colors.divider)
                            Text(
                                text = stringResource(
                                    R.string.total_extra_cost,
                                    model.getFormattedCallAssistCost()
                                ),
                                style = TextStyles.emphasis
                            )
                        }
                    }
                } else {
                    // Forecast based on estimate, show estimated list of home tokens to allocated
                    Text(
                        text = stringResource(
                            R.string.credits_available_to_purchase,
                            model.homeTokenPurchaseEstimate.value?.let { formatTokenCount(it) } ?: ""
                        ),
                        style = TextStyles.heading
                    )
                    // Stays empty when there is no estimate, so the price line shows the template
                    // with an empty argument.
                    var creditsPrice = ""
                    model.homeTokenPurchaseEstimate.value?.let { estimate ->
                        val price = when (estimate.billingPeriod) {
                            // The divided price is scaled to a yearly figure. For example, a
                            // monthly price of 500 gives (500 / 100) * 12 = 60, a yearly 500 gives
                            // 5, and any other period passes the raw price to formatTokenPrice.
                            SubscriptionBillingPeriod.MONTH -> (estimate.price / 100) * 12
                            SubscriptionBillingPeriod.YEAR -> estimate.price / 100
                            else -> estimate.price
                        }
                        creditsPrice = formatTokenPrice(estimate, price)
                    }
                    Text(
                        text = stringResource(R.string.price_per_x, creditsPrice),
                        color = Colors.textSecondary,
                        style = TextStyles.body
                    )
                    // The extra top padding separates this caption from the 16dp-spaced lines
                    // above.
                    Text(
                        text = stringResource(R.string.credits_maximum_amount),
                        modifier = Modifier.padding(
                            top = 16.dp
                        ),
                        style = TextStyles.caption
                    )
                }
            }
        }
    }
}

/**
 * Entry point for the cost card. The flag is checked on each recomposition, so a change in feature
 * availability swaps the section shown.
 */
@Composable
fun CostWarningSection(model: AddHomeConfirmationViewModel) {
    if (model.featureAvailabilityModel.isEnabled(FeatureName.HOME_TOKENS)) {
        // Feature available, show estimate cost based on home tokens
        HomeTokensCostSection(model)
    } else {
        // Feature unavailable, show additional home cost
        AdditionalCostSection(model)
    }
}
