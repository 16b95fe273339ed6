/*
 * Shows the dashboard noise insights card for one organization. Each time the screen appears or
 * the activity resumes, it loads weekly noise event totals for the last 30 days and keeps two
 * values in remembered state: the latest week's count and a single bar chart series. The card body
 * has three states: a compact warning row when locked, an OK row when the current week's count is
 * zero, and otherwise the count with a chart. Under each state, a tappable row passes paid-plan
 * status and the dialog flag to DashboardActionHandler2, and UpgradePlanDialog watches that flag.
 * refreshData sets the loading flag before the request and clears it afterwards.
 */
package com.braridex.point.features.dashboard

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import com.braridex.point.R
import com.braridex.point.datamodels.AggregatedNoiseAnalytics
import com.braridex.point.datamodels.SubscriptionPlan
import com.braridex.point.features.compose.Card
import com.braridex.point.features.compose.Colors
import com.braridex.point.features.compose.ProgressIndicator
import com.braridex.point.features.compose.TextStyles
import com.braridex.point.features.compose.UpgradePlanDialog
import com.braridex.point.features.compose.chart.Chart
import com.braridex.point.features.compose.chart.ChartContent
import com.braridex.point.features.compose.chart.ChartStyling
import com.braridex.point.features.compose.chart.DateRange
import com.braridex.point.features.compose.chart.ValueRange
import com.braridex.point.features.compose.chart.computeChartValueRange
import com.braridex.point.features.compose.chart.ChartDataPoint
import com.braridex.point.features.compose.chart.chartdata.BarChartContent
import androidx.compose.ui.graphics.Color
import com.braridex.point.features.compose.chart.extensions.LineStyle
import com.braridex.point.features.compose.chart.extensions.boxSize
import com.braridex.point.features.compose.lifecycle.OnAppearAndActivityResume
import com.braridex.point.features.compose.withOptionalClick
import com.braridex.point.features.main.LocalAppState
import com.braridex.point.managers.BackendEnvironmentConfigurationManager
import com.braridex.point.managers.OrganizationsRepository
import com.braridex.point.managers.Router
import com.braridex.point.restservices.ApiManager
import com.braridex.point.restservices.MinutApiService
import com.braridex.point.utils.addDays
import com.braridex.point.utils.findById
import com.braridex.point.utils.toApiDate
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@Composable
fun DashboardNoiseInsights(
	organizationId: String,
	isLocked: Boolean,
	router: Router = Router.instance,
	organizationsRepository: OrganizationsRepository = OrganizationsRepository.instance,
	backendEnvironmentConfigurationManager: BackendEnvironmentConfigurationManager = BackendEnvironmentConfigurationManager
) {

	// Stays null until a load succeeds. Null and 0 render differently: null falls into the chart
	// branch, while 0 shows the OK row.
	val weekCount = remember { mutableStateOf<Int?>(null) }
	// Recomputed on every recomposition, so the requested window always ends at the current moment
	// and starts 30 days before it.
	val today = Date()
	val start = today.addDays(-30)
	val dataByDate = remember { mutableStateOf<List<ChartContent>>(emptyList()) }
	val loading = remember { mutableStateOf(false) }
	val analyticsManager = LocalAppState.current

	val organization =
		findById(organizationId, organizationsRepository.organizations)

	// Only STANDARD, PRO and PRO_PLUS count as paid. An organization that findById cannot find
	// gives null here, which counts as unpaid.
	val hasPaidPlan = when (organization?.currentPlan) {
		SubscriptionPlan.STANDARD,
		SubscriptionPlan.PRO,
		SubscriptionPlan.PRO_PLUS,
		-> true

		else -> false
	}

	val showUpdatePlanDialog = remember { mutableStateOf(false) }

	// coroutineScope suspends until the job launched by refreshData completes, so this callback
	// returns only after the request has finished or failed.
	OnAppearAndActivityResume {
		coroutineScope {
			refreshData(
				loading,
				ApiManager.instance.minutApiService,
				organizationId,
				start,
				today
			) { data: AggregatedNoiseAnalytics ->
				// The last bucket is the current week.
				weekCount.value = data.data.lastOrNull()?.aggregation ?: 0
				// Each aggregation bucket becomes one point, with its count as the value and
				// groupedBy as its date. The whole list is replaced with a single bar layer, so
				// the previous data is never merged in.
				dataByDate.value = listOf(BarChartContent(
					data.data.map { ChartDataPoint(it.aggregation.toDouble(), null, null, it.groupedBy) }, 604800.0, Colors.chartBar, null, Colors.chartBar))
			}
		}
	}

	Column(
		modifier = Modifier
			.padding(top = 24.dp),
		verticalArrangement = Arrangement.spacedBy(16.dp),
		horizontalAlignment = Alignment.Start,
	) {
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.padding(horizontal = 16.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			Text(
				text = stringResource(id = R.string.dNoiseInsights),
				color = Colors.titleText,
				style = TextStyles.headlineSmall
			)
			Spacer(modifier = Modifier.weight(1f))
		}

		Card {
			Column(
				modifier = Modifier.padding(horizontal = 16.dp),
				verticalArrangement = Arrangement.Top
			) {
				// Branches are checked in order, so locked wins over everything. Before the first
				// successful load, or after a failed one, weekCount is still null, which shows the
				// chart branch with its loader rather than the OK row.
				if (isLocked) {
					IconTitleDescriptionRow(
						R.drawable.ic_comp_dashboard,
						Colors.warningBackground,
						16f,
						0f,
						R.string.dNoiseInsightsCompactTitle,
						R.string.dNoiseInsightsCompactSubtitle
					)
					Divider(
						color = Colors.selectedBorder,
						thickness = 1.dp
					)
				} else if (weekCount.value != 0) {
					Column(
						modifier = Modifier.padding(top = 16.dp),
						verticalArrangement = Arrangement.spacedBy(16.dp)
					) {
						Row(
							modifier = Modifier.fillMaxWidth(),
							verticalAlignment = Alignment.CenterVertically
						) {
							Text(
								text = stringResource(id = R.string.dNoiseInsightsWeeklyEvents),
								color = Colors.titleText,
								style = TextStyles.titleMedium
							)
							Spacer(modifier = Modifier.weight(1f))
							// The count is replaced by a spinner while loading. After loading, the
							// count is shown only if it is non-null, so a failed first load leaves
							// this spot empty.
							if (loading.value) {
								ProgressIndicator(
									modifier = Modifier.size(24.dp)
								)
							} else {
								weekCount.value?.let {
									Text(
										text = weekCount.value.toString(),
										color = Colors.titleText,
										style = TextStyles.headlineLarge
									)
								}
							}
						}

						// The drawn range is wider than the requested one. If today is day 0, data
						// covers day -30 to 0 and the axis runs from day -32 to day +6, a 38-day
						// span.
						DashboardNoiseInsightsChart(
							isLoading = loading.value,
							dateRange = DateRange(start.addDays(-2), today.addDays(6)),
							calendar = Calendar.getInstance(),
							chartData = dataByDate.value
						)

						Divider(
							color = Colors.selectedBorder,
							thickness = 1.dp
						)

					}
				} else {
					IconTitleDescriptionRow(
						R.drawable.ic_loxone_comp_ok,
						Colors.activeBackground,
						title = R.string.dNoiseInsightsCompactTitleOk,
						description = R.string.dNoiseInsightsCompactSubtitleOk
					)
					Divider(
						color = Colors.selectedBorder,
						thickness = 1.dp
					)
				}

				val interactionSource = remember { MutableInteractionSource() }
				// Rebuilt only when one of these three keys changes. showUpdatePlanDialog is
				// itself a remembered state object, so the handler keeps writing to the same flag.
				val onClick = remember(
					analyticsManager,
					hasPaidPlan,
					router
				) {
					DashboardActionHandler2(
						analyticsManager,
						hasPaidPlan,
						router,
						showUpdatePlanDialog
					)
				}

				Row(
					modifier = Modifier
						.indication(interactionSource, null)
						.defaultMinSize(minHeight = 48.dp)
						.fillMaxWidth()
						.padding(vertical = 16.dp)
						.withOptionalClick(onClick),
					horizontalArrangement = Arrangement.spacedBy(8.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					Text(
						text = stringResource(id = R.string.dNoiseInsightsIdentifySources),
						color = Colors.titleText,
						style = TextStyles.titleMedium,
						textAlign = TextAlign.Start,
						maxLines = 1
					)
					Spacer(modifier = Modifier.weight(1f))
					Image(
						painter = painterResource(id = R.drawable.ic_chev_left_primary),
						contentDescription = null,
						modifier = Modifier
							.height(24.dp)
					)
				}
			}
		}
	}

	// Placed outside the Column and bound to the same state the click handler receives, so it can
	// show no matter which body branch is displayed.
	UpgradePlanDialog(
		visible = showUpdatePlanDialog,
		trigger = "noise_insights"
	)
}

@Composable
fun DashboardNoiseInsightsChart(
	isLoading: Boolean,
	dateRange: DateRange,
	calendar: Calendar,
	chartData: List<ChartContent>
) {
	// Never reassigned in this function. The range stays 0 to 10,000, serving both as the Chart's
	// value limit and as the starting range passed to computeChartValueRange.
	val valueRange = remember { mutableStateOf(ValueRange(0.0, 10_000.0)) }
	// Initialised once from the first dateRange. Later dateRange arguments reach dateLimitRange
	// and drawContent but do not update this state.
	val chartDateRange = remember { mutableStateOf(dateRange) }
	val gridHeight = 5
	val gridWidth = 1.0
	// The first value is computed synchronously so the first frame already has a model.
	// LaunchedEffect below recomputes it whenever chartData changes, for example when the empty
	// list is replaced by loaded data.
	val chartModel = remember {
		mutableStateOf(
			computeChartValueRange(
				chartData,
				gridHeight,
				valueRange.value,
				gridWidth,
				null
			)
		)
	}
	// 5 rows times a width of 1.0 gives 5.0, which the Chart uses as the smallest value span it
	// will show.
	val gridSize = gridHeight * gridWidth
	// Highlighted date shared with the Chart, starting with no highlight.
	val hover = remember {
		mutableStateOf<Date?>(null)
	}
	LaunchedEffect(chartData) {
		chartModel.value = computeChartValueRange(
			chartData,
			gridHeight,
			valueRange.value,
			gridWidth,
			null
		)
	}

	Box(
		modifier = Modifier.height(180.dp),
		contentAlignment = Alignment.Center,
	) {


		// ---------- Chart
		Chart(
			valueLimitRange = valueRange.value,
			dateLimitRange = dateRange,
			minValueSpan = gridSize,
			calendar = calendar,
			valueFormatter = { value -> value.toInt().toString() },
			styling = ChartStyling(
				yAxisTextStyle = TextStyles.bodyMedium.copy(
					color = Colors.textPrimary
				),
				xAxisTextStyle = TextStyles.bodyMedium.copy(
					color = Colors.textPrimary
				),
				gridLineStyle = LineStyle(0.5.dp, listOf(2.dp, 2.dp)),
				majorGridLineStyle = LineStyle(0.7.dp, listOf(3.dp, 2.dp))
			),
			dragEnabled = false,
			dateRange = chartDateRange,
			valueRange = chartModel,
			highlightedDate = hover
		) {
			BoxWithConstraints {
				val size = boxSize()

				// Every layer draws into the same measured box using the parameter dateRange and
				// the current chart model, so the bars follow the recomputed value range.
				chartData.forEach { chartLayer ->
					chartLayer.drawContent(size, dateRange, chartModel.value)
				}
			}
		}
		// ---------- Loader
		if (isLoading)
			// Drawn over the chart inside the same Box while data loads, lifted 24dp from the
			// bottom.
			ProgressIndicator(
				modifier = Modifier
					.padding(bottom = 24.dp)
					.size(24.dp)
			)
	}
}

/**
 * Puts the icon in a 48dp card tinted with bgColor, with the title and description stacked beside
 * it. The modifier parameter applies only to that icon card, not to the row. The icon's top and
 * bottom padding are dp values given as Float: the locked state passes 16 and 0 to move the icon
 * down, and other callers keep the default 8 and 8.
 */
@Composable
fun IconTitleDescriptionRow(
	@DrawableRes icon: Int,
	bgColor: Color,
	paddingTop: Float = 8f,
	paddingBottom: Float = 8f,
	@StringRes title: Int,
	@StringRes description: Int,
	modifier: Modifier = Modifier
) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(vertical = 16.dp),
		horizontalArrangement = Arrangement.spacedBy(16.dp),
		verticalAlignment = Alignment.Top
	) {
		Card(
			modifier = modifier.size(48.dp),
			colorValue = bgColor
		) {
			Image(
				painter = painterResource(id = icon),
				contentDescription = stringResource(id = title),
				modifier = Modifier
					.padding(horizontal = 8.dp)
					.padding(top = paddingTop.dp)
					.padding(bottom = paddingBottom.dp)
					.size(32.dp),
				contentScale = ContentScale.Fit
			)
		}
		Column(
			modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp),
		) {
			Text(
				text = stringResource(id = title),
				style = TextStyles.titleMedium
			)
			Text(
				text = stringResource(id = description),
				style = TextStyles.bodyMedium
			)
		}
	}
}


/**
 * Returns the launched Job without waiting for it. Callers that need completion wrap the call in
 * coroutineScope, as DashboardNoiseInsights does.
 */
private fun CoroutineScope.refreshData(
	loadingState: MutableState<Boolean>,
	apiService: MinutApiService, organizationId: String, start: Date, end: Date,
	onSuccess: (data: AggregatedNoiseAnalytics) -> Unit
): Job {
	return launch {
		try {
			loadingState.value = true
			// Requests totals grouped by "week" between the two dates, both converted with
			// toApiDate.
			val data = apiService.getAggregatedNoiseEvents(
				organizationId,
				start.toApiDate(),
				end.toApiDate(),
				"week"
			)
			// Called only after the request returns. An exception thrown inside onSuccess is
			// caught and logged just like a request failure.
			onSuccess(data)
		} catch (error: Throwable) {
			// A failure is only logged, so the previous count and chart data stay as they were.
			Timber.e("Failed to load chart data: $error")
		} finally {
			// In finally so the spinner clears on success, failure and cancellation alike.
			loadingState.value = false
		}
	}
}
